/*
 * Receives the init outcome as an integer code plus an error description.
 */
package com.tordedex.terminalmanager;

public interface InitCallBack {
    public void onInitResult(int result, String errDesc);
}
