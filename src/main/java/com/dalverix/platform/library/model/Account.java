/*
 * An account the core remembers on this device.
 */
package com.dalverix.platform.library.model;

public class Account {
}
