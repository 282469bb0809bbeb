package com.tordedex.terminalmanager.aidl.device.entity;

parcelable AppPermissionInfo;
