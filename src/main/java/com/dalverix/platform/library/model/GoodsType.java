package com.dalverix.platform.library.model;

/** Kinds of goods the core can list; the ordinal is the value the native receives. */
public enum GoodsType {
    Wallet
}
