/*
 * Manages app signatures by package name: update one, delete one, or list all signature info as
 * strings.
 */
package com.tordedex.terminalmanager.certification;

import java.util.List;

public interface ICertificationManager {
    int updateAppSignature(String packageName);
    int deleteAppSignature(String packageName);
    List<String> getAppSignatureInfo();
}
