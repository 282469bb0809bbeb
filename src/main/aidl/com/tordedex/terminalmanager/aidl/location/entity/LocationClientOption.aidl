package com.tordedex.terminalmanager.aidl.location.entity;

parcelable LocationClientOption;
