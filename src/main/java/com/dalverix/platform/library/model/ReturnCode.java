/*
 * Result type of the core's verify-code request.
 */
package com.dalverix.platform.library.model;

public class ReturnCode {
}
