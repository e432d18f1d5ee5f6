/*
 * Stand-in for the UC game SDK's event receiver: games subclass it and mark methods with
 * Subscribe; UCGameSdk calls them.
 */
package cn.gundam.sdk.shell.even;

public abstract class SDKEventReceiver {
}
