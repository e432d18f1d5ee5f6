/*
 * Stand-in for the UC game SDK's log levels.
 */
package cn.gundam.sdk.shell.open;

public enum UCLogLevel {
    DEBUG, WARN, ERROR
}
