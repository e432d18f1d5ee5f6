/*
 * Orders and goods through the core; results arrive on the registered CorePayNotify.
 */
package com.dalverix.platform.library;

import com.dalverix.platform.library.model.GoodsType;
import com.dalverix.platform.library.model.PayInfo;
import com.dalverix.platform.library.service.PaymentNative;

public class AccessPayMgr {

    /**
     * Eager singleton; the constructor loads the native library before any PaymentNative call.
     */
    private static final AccessPayMgr INSTANCE = new AccessPayMgr();

    private AccessPayMgr() {
        AccessConfigMgr.loadCore();
    }

    public static AccessPayMgr payInstance() {
        return INSTANCE;
    }

    public void CheckPay(PayInfo payInfo) {
        // The PayInfo object is handed over whole, so fill it completely before calling.
        PaymentNative.checkPay(payInfo);
    }

    public void FetchGoods(GoodsType type) {
        // Only the ordinal is sent; Wallet, the single GoodsType, goes out as 0.
        PaymentNative.fetchGoods(type.ordinal());
    }

    //渠道支付界面关闭后查询当前订单结果
    public void FinishChannelOrder() {
        PaymentNative.finishChannelOrder();
    }

    public void FinishOrder(String orderId) {
        // Takes an explicit order id, where FinishChannelOrder takes none.
        PaymentNative.finishOrder(orderId);
    }
}
