/*
 * A child (sub) account of the logged-in user.
 */
package com.dalverix.platform.library.model;

public class ChildAccount {
}
