// Stands in for the platform's native core library: PaymentNative (orders and goods). Billing
// answers unpaid here; a test that wants a paid answer shadows PaymentNative with a subclass whose
// finishChannelOrder/finishOrder call NativeCore.settleOrder(id, true).
package corestub;

import com.alibaba.fastjson.JSONObject;
import com.dalverix.platform.library.model.DataFlag;
import com.dalverix.platform.library.model.DataType;
import com.dalverix.platform.library.model.GoodsItem;
import com.dalverix.platform.library.model.OrderInfo;
import com.dalverix.platform.library.model.PayInfo;
import com.dalverix.platform.library.model.PayType;
import com.dalverix.platform.library.service.PaymentNative;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Under Robolectric these replace PaymentNative's static methods and answer on NativeCore's worker
 * from the loaded config: checkPay builds the order id from the clock and a counter, writes the
 * price with two decimals (1234 gives "12.34"), and signs the order fields with an MD5 of them
 * plus the config's signKey.
 */
@Implements(PaymentNative.class)
public class ShadowPaymentNative {

    private static int orderSeq;

    /**
     * Without a session PayFailed. Else a `start_pay` event, CheckOk with the channel's pay types
     * and AttachmentSuccess with a new order signed for the channel.
     */
    @Implementation
    protected static void checkPay(PayInfo payInfo) {
        NativeCore.post(() -> {
            if (NativeCore.session == null) {
                NativeCore.pay.PayFailed();
                return;
            }
            NativeCore.orderId = String.format(Locale.US, "%d%04d", System.currentTimeMillis(), ++orderSeq % 10000);
            NativeCore.order = payInfo;
            NativeCore.report(DataType.CUSTOMER_ACTION, NativeCore.payEvent("start_pay"));

            List<PayType> payTypes = new ArrayList<>();
            for (JSONObject type : NativeCore.configList("payTypes")) {
                payTypes.add(new PayType(type.getIntValue("payWay"), type.getString("name")));
            }
            NativeCore.pay.CheckOk(payTypes);

            Map<String, String> opt = new HashMap<>();
            opt.put("amount", String.format(Locale.US, "%d.%02d", payInfo.getPrice() / 100, payInfo.getPrice() % 100));
            opt.put("accountId", NativeCore.session.getChannelUid());
            opt.put("notifyUrl", NativeCore.config("notifyUrl"));
            opt.put("signature", md5("accountId=" + opt.get("accountId") + "amount=" + opt.get("amount")
                    + "callbackInfo=" + NativeCore.orderId + "cpOrderId=" + NativeCore.orderId
                    + "notifyUrl=" + opt.get("notifyUrl") + NativeCore.config("signKey")));
            opt.put("roleId", NativeCore.lastRole.getOrDefault(DataFlag.ROLE_ID, ""));
            opt.put("roleName", NativeCore.lastRole.getOrDefault(DataFlag.ROLE_NAME, ""));
            opt.put("roleLevel", NativeCore.lastRole.getOrDefault(DataFlag.ROLE_LEVEL, ""));
            opt.put("zoneId", NativeCore.lastRole.getOrDefault(DataFlag.ZONE_ID, ""));
            opt.put("serverId", NativeCore.lastRole.getOrDefault(DataFlag.SERVER_ID, ""));
            opt.put("sandbox", NativeCore.config("sandbox"));
            NativeCore.pay.AttachmentSuccess(payTypes.get(0), new OrderInfo(NativeCore.orderId, opt));
        });
    }

    /** GoodsList with the config's goods. */
    @Implementation
    protected static void fetchGoods(int type) {
        NativeCore.post(() -> {
            List<GoodsItem> goods = new ArrayList<>();
            for (JSONObject item : NativeCore.configList("goods")) {
                goods.add(new GoodsItem(item.getString("itemId"), item.getString("itemName"), item.getString("itemPrice"),
                        item.getString("itemCount"), item.getString("showTag")));
            }
            NativeCore.pay.GoodsList(goods);
        });
    }

    @Implementation
    protected static void finishChannelOrder() {
        NativeCore.settleOrder(null, false);
    }

    @Implementation
    protected static void finishOrder(String orderId) {
        NativeCore.settleOrder(orderId, false);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
