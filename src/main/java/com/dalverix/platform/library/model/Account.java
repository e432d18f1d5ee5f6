package com.dalverix.platform.library.model;

/** An account the core remembers on this device. */
public class Account {
}
