/*
 * Callback contract for payment events. Implementers must handle success, failure and order
 * attachment, while CheckOk and GoodsList have empty defaults and may be left unimplemented.
 */
package com.dalverix.platform.library.model.notify;

import com.dalverix.platform.library.model.GoodsItem;
import com.dalverix.platform.library.model.OrderInfo;
import com.dalverix.platform.library.model.PayType;

import java.util.List;

public interface CorePayNotify {

  //点击支付闭包发起后触发该方法
  void PaySuccess();

  //点击支付闭包发起后触发该方法
  void PayFailed();

  default void CheckOk(List<PayType> payTypes) {
    //主动调用检测订单方法后触发该方法
  }

  void AttachmentSuccess(PayType payType, OrderInfo orderInfo);

  default void GoodsList(List<GoodsItem> goodsList) {
    //主动调用拉取商品列表后触发该方法
  }

}
