/*
 * Keys of the app info passed to the core; the ordinal is the value the native receives.
 */
package com.dalverix.platform.library.model;

public enum AppInfoType {
    AppName
}
