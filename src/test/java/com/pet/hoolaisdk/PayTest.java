/*
 * Runs orders from Unity through game.doPay and collects the OnPayResult messages, the UCGameSdk
 * orders and the AnalysysAgent calls they produce. pay() does the shared setup: it starts the
 * game, logs in and registers an event receiver, then sends each order and settles after it.
 * Without a shadow, orders end unpaid and fail. With PaidPayment they are settled as paid, and the
 * profile calls are checked. Invalid amounts or items fail before any order starts, and a goods
 * query hands the configured goods to the listener.
 */
package com.pet.hoolaisdk;

import com.analysys.AnalysysAgent;
import com.belrevex.access.open.fastaccess.channel.FastSdk;
import com.belrevex.access.open.fastaccess.channel.request.GoodsInfo;
import com.belrevex.access.open.fastaccess.interf.HLPaymentListener;
import com.dalverix.platform.library.service.PaymentNative;
import com.unity3d.player.UnityHost;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.uc.gamesdk.UCGameSdk;
import corestub.NativeCore;
import corestub.ShadowPaymentNative;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PayTest extends GameTest {
    /**
     * Order JSON from Unity; the tests derive invalid orders from it with replace, and its dmoney
     * of 600 reaches UCGameSdk as an order amount of 6.0.
     */
    private static final String GEMS = "{\"ditemId\":\"hunter.gem.60\",\"ditemName\":\"60钻石\",\"dmoney\":600,\"dext\":\"ext1\"}";

    /**
     * Shadow whose finishChannelOrder settles the core's order as paid, so orders succeed.
     */
    @Implements(PaymentNative.class)
    public static class PaidPayment extends ShadowPaymentNative {
        @Implementation
        protected static void finishChannelOrder() {
            NativeCore.settleOrder(null, true);
        }
    }

    /**
     * OrderInfo objects delivered by UCGameSdk event 8; an instance field, so each test starts
     * with an empty list.
     */
    private final List<OrderInfo> ucOrders = new ArrayList<>();

    /**
     * Sends the orders one at a time, settling after each, and returns only the OnPayResult
     * messages, in the order they were sent.
     */
    private List<String> pay(String... orders) {
        startGame();
        game.doLogin("");
        UnityHost.settle();
        UCGameSdk.defaultSdk().registerSDKEventReceiver(new SDKEventReceiver() {
            @Subscribe(event = 8)
            private void payScreenClosed(OrderInfo order) {
                ucOrders.add(order);
            }
        });
        for (String order : orders) {
            game.doPay(order);
            UnityHost.settle();
        }
        List<String> results = new ArrayList<>();
        for (String message : unity()) {
            if (message.startsWith("OnPayResult")) {
                results.add(message);
            }
        }
        return results;
    }

    @Test
    public void unpaidOrderFails() {
        assertEquals("[OnPayResult;faild]", pay(GEMS).toString());
        assertEquals(6.0f, ucOrders.get(0).getOrderAmount(), 0f);
        // The regex requires the order id to be followed by "," or "}", so it must be the whole
        // transactionid value and not a prefix of it.
        assertTrue(AnalysysAgent.calls.toString().matches(".*transactionid=" + ucOrders.get(0).getOrderId() + "[,}].*"));
    }

    @Test
    @Config(shadows = PaidPayment.class)
    public void paidOrdersSucceedAndAddUpInTheProfile() {
        assertEquals("[OnPayResult;success, OnPayResult;success]", pay(GEMS, GEMS).toString());
        List<String> profile = new ArrayList<>();
        for (String call : AnalysysAgent.calls) {
            if (call.startsWith("profile")) {
                // first_pay_time is a timestamp, so it is masked before comparing.
                profile.add(call.replaceAll("first_pay_time=\\d+", "first_pay_time=T"));
            }
        }
        String first = "profileSetOnce {first_day_pay=600, first_pay_amount=600, first_pay_time=T}";
        // Each paid order adds both a profileSetOnce and a total_payment increment of 600, so the
        // last four profile calls are the pair twice.
        assertEquals(asList(first, "profileIncrement total_payment=600", first, "profileIncrement total_payment=600"),
                profile.subList(profile.size() - 4, profile.size()));
    }

    @Test
    public void zeroAmountOrEmptyItemFailsWithoutAnOrder() {
        // One order has dmoney 0 and the other an empty ditemId; both fail.
        assertEquals("[OnPayResult;faild, OnPayResult;faild]",
                pay(GEMS.replace("600", "0"), GEMS.replace("hunter.gem.60", "")).toString());
        // No start_pay is tracked, so both invalid orders are rejected before an order is started.
        assertFalse(AnalysysAgent.calls.toString().contains("start_pay"));
    }

    @Test
    public void goodsQueryHandsTheConfigsGoodsToTheListener() {
        startGame();
        List<GoodsInfo> goods = new ArrayList<>();
        // Only onQuerySuccess records anything; the goods arrive through this static listener.
        FastSdk.hlPaymentListener = new HLPaymentListener() {
            @Override
            public void onPaySuccess(String msg) {
            }

            @Override
            public void onPayFailed(String msg) {
            }

            @Override
            public void onQuerySuccess(List<GoodsInfo> list) {
                goods.addAll(list);
            }
        };
        FastSdk.queryGoodsInfo();
        UnityHost.settle();
        assertEquals(3, goods.size());
        // Index 1 is the second of the three configured goods.
        GoodsInfo gems = goods.get(1);
        assertEquals("hunter.gem.300 300钻石 3000 300 hot", gems.getItemId() + " " + gems.getItemName() + " "
                + gems.getItemPrice() + " " + gems.getItemCount() + " " + gems.getShowTag());
    }
}
