/*
 * Kinds of goods the core can list; the ordinal is the value the native receives.
 */
package com.dalverix.platform.library.model;

public enum GoodsType {
    Wallet
}
