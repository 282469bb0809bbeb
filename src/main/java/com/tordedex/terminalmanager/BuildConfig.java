package com.tordedex.terminalmanager;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.tordedex.terminalmanager";
  public static final String BUILD_TYPE = "release";
  public static final String CLIENT_VERSION = "1.3.0";
}
