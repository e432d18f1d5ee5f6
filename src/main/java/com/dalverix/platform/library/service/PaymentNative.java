/*
 * Static native payment calls: checkPay takes a PayInfo, fetchGoods and startPayChannel take an
 * int, and optionalOrderInfo pairs an order id with an extra string. The finish methods close the
 * channel order or a given order id. nativeInit runs at class initialization.
 */
package com.dalverix.platform.library.service;

import com.dalverix.platform.library.model.PayInfo;

public class PaymentNative {

    static {
        nativeInit();
    }

    private static native void nativeInit();

    public static native void checkPay(PayInfo payInfo);

    public static native void fetchGoods(int type);

    public static native void startPayChannel(int payWay);

    public static native void optionalOrderInfo(String orderId, String opOrderInfo);

    public static native void finishChannelOrder();

    public static native void finishOptOrder(String orderId);

    public static native void finishOrder(String orderId);

}
