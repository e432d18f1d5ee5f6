/*
 * A way to pay offered by the channel: its pay way code and name.
 */
package com.dalverix.platform.library.model;

public class PayType {

    private final int payWay;
    private final String name;

    public PayType(int payWay, String name) {
        this.payWay = payWay;
        this.name = name;
    }

    public int getPayWay() {
        return payWay;
    }

    public String getName() {
        return name;
    }
}
