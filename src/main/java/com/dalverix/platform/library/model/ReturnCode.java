package com.dalverix.platform.library.model;

/** Result type of the core's verify-code request. */
public class ReturnCode {
}
