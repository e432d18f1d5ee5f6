/*
 * Mutable holder for one payment request. Amount and count are ints that default to 0, and the
 * text fields default to null.
 */
package com.belrevex.access.open.fastaccess.channel.request;

/**
 * 支付参数, amount 单位为分
 */
public class PayParams {
    private String itemId;
    private String itemName;
    /**
     * The amount is in the smallest currency unit, so 600 means 6.00. As an int it cannot exceed
     * 2147483647.
     */
    private int amount;
    private int count;
    private String currency;
    private String notifyUrl;
    private String callbackInfo;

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

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCurrency() {
        return currency;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getCallbackInfo() {
        return callbackInfo;
    }

    public void setCallbackInfo(String callbackInfo) {
        this.callbackInfo = callbackInfo;
    }

    /**
     * Lists every field, so this is the one place count shows up when a request is logged. A null
     * text field prints as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "PayParams{itemId='" + itemId + "', itemName='" + itemName + "', amount=" + amount
                + ", count=" + count + ", currency='" + currency + "', notifyUrl='" + notifyUrl
                + "', callbackInfo='" + callbackInfo + "'}";
    }
}
