package com.dalverix.platform.library.model;

/** App lifecycle states reported to the core; the ordinal is the value the native receives. */
public enum AppStatus {
    ACTIVE,
    BACKGROUND,
    TERMINATE
}
