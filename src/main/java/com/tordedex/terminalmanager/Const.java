/*
 * Names the intent action, package and full class used to reach the terminal manager service, plus
 * generic results where 0 means success and -1 an error.
 */
package com.tordedex.terminalmanager;

public class Const {
    public static final String TERMINAL_MANAGER_SERVICE_ACTION = "android.intent.action.XC_TERMINAL_MANAGER_SERVICE";
    public static final String TERMINAL_MANAGER_SERVICE_PACKAGE = "com.tordedex.terminalmanager.service";
    public static final String TERMINAL_MANAGER_SERVICE_CLASS = TERMINAL_MANAGER_SERVICE_PACKAGE + ".TerminalManagerService";

    public static final int FUN_ERROR = -1;
    public static final int FUN_SUCC = 0;
}
