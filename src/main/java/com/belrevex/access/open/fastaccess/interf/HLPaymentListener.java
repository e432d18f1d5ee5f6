/*
 * Callbacks to the game for the payment outcome and for a goods query, which delivers a GoodsInfo
 * list.
 */
package com.belrevex.access.open.fastaccess.interf;

import com.belrevex.access.open.fastaccess.channel.request.GoodsInfo;

import java.util.List;

/**
 * 支付与商品查询回调
 */
public interface HLPaymentListener {
    void onPaySuccess(String msg);

    void onPayFailed(String msg);

    void onQuerySuccess(List<GoodsInfo> goodsInfos);
}
