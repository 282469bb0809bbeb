package com.tordedex.terminalmanager.errorcode;

/**
 * Resource codes count down from -50000. -50003..-50005 cover MCU upgrade and -50006..-50012 cover
 * app upgrade.
 */
public class ResourceError {
    public static final int RESOURCE_ERROR_INIT = -50000;
    /**
     * Unknown reason
     */
    public static final int RESOURCE_OTHER_ERROR = -50001;

    public static final int RESOURCE_REGISTER_UPGRADE_LISTENER_ERROR = -50002;

    /**
     * MCU upgrade errors
     */
    public static final int RESOURCE_MCU_UPGRADE_FILE_PATH_ERROR = -50003;
    public static final int RESOURCE_MCU_UPGRADE_FILE_ERROR = -50004;
    public static final int RESOURCE_MCU_UPGRADE_ERROR = -50005;

    /**
     * The codes below narrow this general app upgrade failure to a specific cause.
     */
    public static final int RESOURCE_APP_UPGRADE_ERROR = -50006;
    /**
     * Indicate the installation was aborted.
     */
    public static final int RESOURCE_APP_UPGRADE_ERROR_ABORTED = -50007;
    /**
     * Indicate the installation was blocked.
     */
    public static final int RESOURCE_APP_UPGRADE_ERROR_BLOCKED = -50008;
    /**
     * Indicate specified package conflict with an existing package.
     */
    public static final int RESOURCE_APP_UPGRADE_ERROR_CONFLICT = -50009;
    /**
     * Indicate the package is incompatible.
     */
    public static final int RESOURCE_APP_UPGRADE_ERROR_INCOMPATIBLE = -50010;
    /**
     * Indicate invalid APK.
     */
    public static final int RESOURCE_APP_UPGRADE_ERROR_INVALID = -50011;
    /**
     * Indicate storage issue.
     */
    public static final int RESOURCE_APP_UPGRADE_ERROR_STORAGE = -50012;
}
