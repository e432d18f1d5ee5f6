/*
 * Stand-in for the UC game SDK's exception for a call made before initSdk succeeded.
 */
package cn.gundam.sdk.shell.exception;

public class AliNotInitException extends Exception {
    public AliNotInitException() {
        super("sdk not initialized");
    }
}
