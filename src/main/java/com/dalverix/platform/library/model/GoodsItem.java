/*
 * A goods entry from the core's list; the price is in cents.
 */
package com.dalverix.platform.library.model;

/**
 * Immutable value object; every field, including price and count, is a String.
 */
public class GoodsItem {

    private final String itemId;
    private final String itemName;
    /**
     * Cents as text, so "600" means 6.00 and needs parsing before any arithmetic.
     */
    private final String itemPrice;
    private final String itemCount;
    private final String showTag;

    /**
     * All five parameters are Strings, so arguments passed in the wrong order still compile; keep
     * id, name, price, count, showTag.
     */
    public GoodsItem(String itemId, String itemName, String itemPrice, String itemCount, String showTag) {
        this.itemId = itemId;
        this.itemName = itemName;
        this.itemPrice = itemPrice;
        this.itemCount = itemCount;
        this.showTag = showTag;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public String getItemCount() {
        return itemCount;
    }

    public String getShowTag() {
        return showTag;
    }
}
