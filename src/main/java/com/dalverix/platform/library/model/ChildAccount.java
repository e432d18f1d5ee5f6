package com.dalverix.platform.library.model;

/** A child (sub) account of the logged-in user. */
public class ChildAccount {
}
