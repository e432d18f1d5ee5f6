/*
 * An order the core created: its id and the channel's pay parameters (amount, accountId, notifyUrl,
 * signature, ...).
 */
package com.dalverix.platform.library.model;

import java.util.Map;

public class OrderInfo {

    private final String orderId;
    private final Map<String, String> optInfo;

    public OrderInfo(String orderId, Map<String, String> optInfo) {
        this.orderId = orderId;
        this.optInfo = optInfo;
    }

    public String getOrderId() {
        return orderId;
    }

    public Map<String, String> getOptInfo() {
        return optInfo;
    }

    @Override
    public String toString() {
        return "OrderInfo{orderId='" + orderId + "', optInfo=" + optInfo + "}";
    }
}
