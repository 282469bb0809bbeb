/*
 * Holds device error codes as int constants counting down from -20000 to -20004, one per failure
 * kind.
 */
package com.tordedex.terminalmanager.errorcode;

public class DeviceError {
    public static final int DEVICE_ERROR_INIT = -20000;
    public static final int DEVICE_OTHER_ERROR = -20001;
    public static final int DEVICE_PARAMETERS_INVALID = -20002;
    public static final int PCI_REBOOT_TIME_INVALID = -20003;
    public static final int PCI_REBOOT_MODE_INVALID = -20004;
}
