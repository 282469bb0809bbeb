package com.tordedex.terminalmanager.aidl.network.entity;

parcelable WifiNetwork;
