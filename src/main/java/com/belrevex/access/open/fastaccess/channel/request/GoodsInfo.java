/*
 * Plain mutable holder for one goods entry, as delivered in the list that
 * HLPaymentListener.onQuerySuccess receives. Every field, price and count included, is a String
 * and starts out null.
 */
package com.belrevex.access.open.fastaccess.channel.request;

/**
 * 商品信息
 */
public class GoodsInfo {
    private String itemId;
    private String itemName;
    /**
     * Kept as text with no parsing, so its format is whatever the setter received.
     */
    private String itemPrice;
    private String itemCount;
    private String showTag;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }

    public String getItemCount() {
        return itemCount;
    }

    public void setItemCount(String itemCount) {
        this.itemCount = itemCount;
    }

    public String getShowTag() {
        return showTag;
    }

    public void setShowTag(String showTag) {
        this.showTag = showTag;
    }
}
