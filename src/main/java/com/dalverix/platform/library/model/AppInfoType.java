package com.dalverix.platform.library.model;

/** Keys of the app info passed to the core; the ordinal is the value the native receives. */
public enum AppInfoType {
    AppName
}
