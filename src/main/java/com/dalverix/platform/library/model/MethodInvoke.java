/*
 * Game calls announced to the core before they start; the ordinal is the value the native receives.
 */
package com.dalverix.platform.library.model;

public enum MethodInvoke {
    M_INIT,
    M_LOGIN,
    M_PAY,
    M_LOGOUT
}
