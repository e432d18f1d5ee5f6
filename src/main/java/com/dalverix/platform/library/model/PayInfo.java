/*
 * A pay request handed to the core's CheckPay; the price is in cents.
 */
package com.dalverix.platform.library.model;

/**
 * Mutable bean filled through setters before AccessPayMgr.CheckPay; unset strings stay null and an
 * unset price stays 0.
 */
public class PayInfo {

    private String goodsName;
    private String goodsId;
    /**
     * Whole cents, e.g. 6.00 is 600; an int holds up to 2147483647 cents.
     */
    private int price;
    /**
     * Free-form currency text; nothing here checks its format.
     */
    private String currency;
    private String gameInfo;
    private String notifyUrl;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public int getPrice() {
        return price;
    }

    /**
     * No range check: zero or negative prices are stored as given.
     */
    public void setPrice(int price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setGameInfo(String gameInfo) {
        this.gameInfo = gameInfo;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }
}
