/*
 * App lifecycle states reported to the core; the ordinal is the value the native receives.
 */
package com.dalverix.platform.library.model;

public enum AppStatus {
    ACTIVE,
    BACKGROUND,
    TERMINATE
}
