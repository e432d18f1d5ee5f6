/*
 * Adapts UCGameSdk to the AbstractChannelInterfaceImpl contract. applicationInit reads cpId,
 * gameId, orientation and isDebug from local config, registers eventReceiver and starts the SDK.
 * The receiver's @Subscribe handlers then turn SDK events into calls on hlSystemListener,
 * hlAccountListener and the Access managers. An account switch takes three steps. First, the
 * switch-request handler stores the sid, sets isSwitchAccount, logs out and re-reports a login.
 * Next, loginSuccess sees the flag, caches the result in mLoginResult and confirms the switch to
 * the SDK. Finally, the next login() call delivers that cached result instead of opening the SDK
 * login.
 */
package com.belrevex.access.channel.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCLogLevel;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.dalverix.platform.library.AccessFetchMgr;
import com.dalverix.platform.library.AccessPayMgr;
import com.dalverix.platform.library.AccessUserMgr;
import com.dalverix.platform.library.model.PayType;
import com.dalverix.platform.library.model.SdkViewFlag;
import com.dalverix.platform.library.model.UserInfo;
import com.belrevex.access.open.fastaccess.channel.AbstractChannelInterfaceImpl;
import com.belrevex.access.open.fastaccess.channel.FastSdk;
import com.belrevex.access.open.fastaccess.channel.result.LoginResult;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.ThreadPoolManager;
import com.belrevex.access.open.fastaccess.utils.ToastUtils;

public class AccessChannelImpl extends AbstractChannelInterfaceImpl {

    /**
     * Set true only by the switch-request handler and cleared in loginSuccess or loginFailed, so
     * it marks one pending switch.
     */
    private boolean isSwitchAccount;
    /**
     * Session id from the latest switch request, sent back with the switch's result.
     */
    private String mSid;
    /**
     * Data string of the launching intent, forwarded as pullup_info; null when the intent carries
     * no data URI.
     */
    private String pullupInfo;
    /**
     * Login result cached during an account switch; login() hands it to the listener once and then
     * clears it.
     */
    private LoginResult mLoginResult;

    @Override
    public void applicationInit(Activity activity) {
        pullupInfo = activity.getIntent().getDataString();
        // Registered before initSdk so that the init success and failure events reach
        // eventReceiver; onDestroy unregisters it.
        UCGameSdk.defaultSdk().registerSDKEventReceiver(eventReceiver);

        ParamInfo gameParams = new ParamInfo();

        int cpId;
        int gameId;
        //游戏在UC的cpId
        String cpIdStr = AccessFetchMgr.fetchInstance().LocalConfigVal("cpId");
        String gameIdStr = AccessFetchMgr.fetchInstance().LocalConfigVal("gameId");

        // Both ids must parse as ints. A null, empty or non-numeric value shows a toast, reports
        // the init failed and returns early, leaving initSdk uncalled.
        try {
            Logger.i("cpId = " + cpIdStr + " ,gameId = " + gameIdStr);
            cpId = Integer.parseInt(cpIdStr);
            gameId = Integer.parseInt(gameIdStr);
        } catch (Exception e) {
            ToastUtils.toast("cpId, gameId配置为空或不是纯数字!");
            hlSystemListener.onInitFailed("cpId, gameId配置为空或不是纯数字!");
            return;
        }

        gameParams.setCpId(cpId);
        //游戏在UC的gameId
        gameParams.setGameId(gameId);
        //区服ID，无则用0表示
        gameParams.setServerId(0);
        //游戏屏幕显示的方式，分横屏和竖屏
        String orientation = AccessFetchMgr.fetchInstance().LocalConfigVal("orientation");
        // Only the exact string landscape selects LANDSCAPE; null, empty or any other value,
        // including Landscape, gives PORTRAIT.
        gameParams.setOrientation(TextUtils.equals("landscape", orientation) ?
                UCOrientation.LANDSCAPE : UCOrientation.PORTRAIT);
        //是否启用支付历史查询
        gameParams.setEnablePayHistory(true);
        //是否启用用户切换
        gameParams.setEnableUserChange(false);

        SDKParams sdkParams = new SDKParams();
        sdkParams.put("logLevel", UCLogLevel.DEBUG);
        // debugMode is true only when isDebug is exactly true; a null value compares false because
        // the literal is the receiver.
        sdkParams.put("debugMode", "true".equals(AccessFetchMgr.fetchInstance().LocalConfigVal("isDebug")));
        sdkParams.put("gameParams", gameParams);
        sdkParams.put("pullup_info", pullupInfo);

        // Only AliLackActivityException is caught; success arrives later through onInitSucc, which
        // calls initFinish on the UI thread.
        try {
            UCGameSdk.defaultSdk().initSdk(mActivity, sdkParams);
        } catch (AliLackActivityException e) {
            Logger.i("uc init failed. message:" + e.getMessage());
            hlSystemListener.onInitFailed("uc init failed.");
        }
    }

    @Override
    protected void login(SdkViewFlag sdkViewFlag) {
        // A cached result exists only right after an account switch. It is delivered once and
        // cleared, so the next login opens the SDK login again.
        if (mLoginResult != null) {
            FastSdk.hlAccountListener.onLoginSuccess(mLoginResult);
            mLoginResult = null;
        } else {
            try {
                // Results come back through the onLoginSucc and onLoginFailed handlers; an
                // exception here is a failed login.
                UCGameSdk.defaultSdk().login(mActivity, null);
            } catch (Exception e) {
                Logger.i("uc login failed" + e);
                hlAccountListener.onLoginFailed("uc login failed");
            }
        }
    }

    @Override
    protected void logout() {
        // Delegates to AccessUserMgr; the UCGameSdk logout call is made in sdkLogoutSuccess, not
        // here.
        AccessUserMgr.userInstance().Logout();
    }

    @Override
    protected void sdkLogoutSuccess() {
        super.sdkLogoutSuccess();
        try {
            Logger.i("------logout");
            // The listener is told first, with an empty message, and then the SDK is logged out;
            // an exception from either is swallowed.
            if (null != hlAccountListener) {
                hlAccountListener.onLogout("");
            }

            UCGameSdk.defaultSdk().logout(mActivity, null);
        } catch (Exception e) {

        }
    }

    @Override
    public void createOrderIdSuccess(PayType payType, com.dalverix.platform.library.model.OrderInfo orderInfo) {
        super.createOrderIdSuccess(payType, orderInfo);
        //游戏嵌入uc 支付
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A missing optInfo key puts null into SDKParams, and a non-String signature
                // throws ClassCastException outside the try.
                String sign = (String) orderInfo.getOptInfo().get("signature");

                SDKParams sdkParams = new SDKParams();
                sdkParams.put("amount", orderInfo.getOptInfo().get("amount"));
                sdkParams.put("cpOrderId", orderInfo.getOrderId());
                sdkParams.put("accountId", orderInfo.getOptInfo().get("accountId"));
                sdkParams.put("notifyUrl", orderInfo.getOptInfo().get("notifyUrl"));
                // The order id is used both as cpOrderId and as callbackInfo, so the payment
                // callback carries the same id.
                sdkParams.put("callbackInfo", orderInfo.getOrderId());
                sdkParams.put("signType", "MD5");
                sdkParams.put("sign", sign);
                Logger.i("uc params：" + sdkParams.toString());
                try {
                    UCGameSdk.defaultSdk().pay(mActivity, sdkParams);
                } catch (Exception e) {
                    // Only a synchronous failure from pay reaches here; later pay events go to
                    // onPaySucc and onPayUserExit.
                    hlPaymentListener.onPayFailed("pay failed");
                }
            }
        });
    }

    @Override
    protected void exit() {
        try {
            // Exit confirmation comes back through onExitSucc, which reports to hlSystemListener;
            // onExitCanceled does nothing. When UC cannot exit, the game exits its own way.
            UCGameSdk.defaultSdk().exit(mActivity, null);
        } catch (Exception e) {
            hlSystemListener.onCustomExit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(eventReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    protected LoginResult loginSuccess(UserInfo userInfo) {
        // Only a pending switch takes this branch; a normal login falls straight through to the
        // return.
        if (isSwitchAccount) {
            isSwitchAccount = false;
            // Caches the base result so the next login() call replays it to
            // FastSdk.hlAccountListener instead of opening the SDK login.
            mLoginResult = super.loginSuccess(userInfo);
            Logger.i("sdk login succ!");
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Confirms the switch to the SDK, using the sid from the request and the
                        // user's channel uid as account_id.
                        SDKParams sdkParams = new SDKParams();
                        sdkParams.put("success", true);
                        sdkParams.put("sid", mSid);
                        sdkParams.put("account_id", userInfo.getChannelUid());
                        UCGameSdk.defaultSdk().switchAccountCallback(mActivity, sdkParams);
                    } catch (AliLackActivityException e) {
                        e.printStackTrace();
                    } catch (AliNotInitException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        return super.loginSuccess(userInfo);
    }

    @Override
    protected void loginFailed(String desc) {
        // A pending switch is ended and reported to the SDK as failed, with an empty account_id;
        // then the failure goes to the base class.
        if (isSwitchAccount) {
            isSwitchAccount = false;
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        SDKParams sdkParams = new SDKParams();
                        sdkParams.put("success", false);
                        sdkParams.put("sid", mSid);
                        sdkParams.put("account_id", "");
                        UCGameSdk.defaultSdk().switchAccountCallback(mActivity, sdkParams);
                    } catch (AliLackActivityException e) {
                        e.printStackTrace();
                    } catch (AliNotInitException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        super.loginFailed(desc);
    }

    private SDKEventReceiver eventReceiver = new SDKEventReceiver() {
        @Subscribe(event = 1)
        private void onInitSucc() {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initFinish();
                }
            });
        }

        @Subscribe(event = 2)
        private void onInitFailed(String msg) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hlSystemListener.onInitFailed(msg);
                }
            });
        }

        @Subscribe(event = 4)
        private void onLoginSucc(String sid) {
            // Passes the SDK session id straight to the account listener with "1" as the second
            // argument, without moving to the UI thread.
            hlAccountListener.onLoginSuccess(sid, "1", null);
        }

        @Subscribe(event = 5)
        private void onLoginFailed(String msg) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hlAccountListener.onLoginFailed(msg);
                }
            });
        }

        @Subscribe(event = 8)
        private void onPayUserExit(final OrderInfo orderInfo) {
            // A null orderInfo skips both steps, so FinishChannelOrder runs only when the SDK
            // supplies order data.
            if (orderInfo != null) {
                // FinishChannelOrder runs on a background executor while the log line is posted to
                // the UI thread, and the two are not ordered relative to each other.
                ThreadPoolManager.CACHED_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        AccessPayMgr.payInstance().FinishChannelOrder();
                    }
                });

                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.i("支付界面关闭: callback orderInfo = " +
                                String.format("'orderId':'%s'", orderInfo.getOrderId()) +
                                String.format("'orderAmount':'%s'", orderInfo.getOrderAmount()) +
                                String.format("'payWay':'%s'", orderInfo.getPayWay()) +
                                String.format("'payWayName':'%s'", orderInfo.getPayWayName()));
                    }
                });
            }
        }

        @Subscribe(event = 7)
        private void onPaySucc(OrderInfo orderInfo) {
            // Only logs the order; nothing here notifies the payment listener.
            if (orderInfo != null) {
                Logger.i("下单成功: callback orderInfo = " +
                        String.format("'orderId':'%s'", orderInfo.getOrderId()) +
                        String.format("'orderAmount':'%s'", orderInfo.getOrderAmount()) +
                        String.format("'payWay':'%s'", orderInfo.getPayWay()) +
                        String.format("'payWayName':'%s'", orderInfo.getPayWayName()));
            }
        }

        @Subscribe(event = 13)
        private void onLogoutSucc() {
            // An SDK-side logout is mirrored into AccessUserMgr through logout().
            logout();
        }

        @Subscribe(event = 14)
        private void onLogoutFailed() {

        }

        @Subscribe(event = 23)
        private void onAccountSwitchRequest(final String sid) {
            // The sid and flag are set before logout, so the login reported below is treated by
            // loginSuccess as a switch.
            mSid = sid;
            isSwitchAccount = true;
            logout();

            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The Handler is created on the UI thread, so the delayed report also runs
                    // there, 100 ms after posting, and passes on the switch sid as a fresh login.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (null != hlAccountListener) {
                                hlAccountListener.onLoginSuccess(sid, "1", null);
                            }
                        }
                    }, 100);
                }
            });

        }

        @Subscribe(event = 15)
        private void onExitSucc() {
            hlSystemListener.onExitSuccess("");
        }

        @Subscribe(event = 16)
        private void onExitCanceled() {
        }
    };
}
