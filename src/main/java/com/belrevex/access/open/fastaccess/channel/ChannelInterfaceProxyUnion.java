/*
 * Bridges the core SDK's callbacks to the channel implementation held in mImpl and to the game's
 * FastSdk listeners, and passes game-facing calls such as login, goods queries and proxy setup the
 * other way into the core managers. onCreate hands the three channel listeners to mImpl and reads
 * the cloudEnv manifest flag. register uploads the app label and registers data, UI, system, user
 * and pay notify handlers, most of which post their work to the UI thread with runOnUiThread
 * before calling mImpl. State shared across these paths includes mInitInfo, set when the core
 * reports InitSuccess and read by systemListener.onInitSuccess, the dialog message, and the static
 * isRefresh flag that onResume consumes.
 */
package com.belrevex.access.open.fastaccess.channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalverix.platform.library.AccessChannelMgr;
import com.dalverix.platform.library.AccessConfigMgr;
import com.dalverix.platform.library.AccessDataMgr;
import com.dalverix.platform.library.AccessDynamicMgr;
import com.dalverix.platform.library.AccessFetchMgr;
import com.dalverix.platform.library.AccessPayMgr;
import com.dalverix.platform.library.AccessUserMgr;
import com.dalverix.platform.library.model.AdType;
import com.dalverix.platform.library.model.AppInfoType;
import com.dalverix.platform.library.model.Dialog;
import com.dalverix.platform.library.model.DialogService;
import com.dalverix.platform.library.model.DialogType;
import com.dalverix.platform.library.model.DynamicType;
import com.dalverix.platform.library.model.GoodsItem;
import com.dalverix.platform.library.model.GoodsType;
import com.dalverix.platform.library.model.InitInfo;
import com.dalverix.platform.library.model.MethodInvoke;
import com.dalverix.platform.library.model.OrderInfo;
import com.dalverix.platform.library.model.PayType;
import com.dalverix.platform.library.model.SdkViewFlag;
import com.dalverix.platform.library.model.UserInfo;
import com.dalverix.platform.library.model.notify.CoreDataNotify;
import com.dalverix.platform.library.model.notify.CorePayNotify;
import com.dalverix.platform.library.model.notify.CoreSystemNotify;
import com.dalverix.platform.library.model.notify.CoreUINotify;
import com.dalverix.platform.library.model.notify.CoreUserNotify;
import com.dalverix.platform.library.model.notify.jni.NotifyData;
import com.alibaba.fastjson.JSON;
import com.belrevex.access.open.crash.CrashSightUtils;
import com.belrevex.access.open.fastaccess.channel.interf.ChannelAccountListener;
import com.belrevex.access.open.fastaccess.channel.interf.ChannelAgreementListener;
import com.belrevex.access.open.fastaccess.channel.interf.ChannelPaymentListener;
import com.belrevex.access.open.fastaccess.channel.interf.ChannelSystemListener;
import com.belrevex.access.open.fastaccess.channel.request.EventType;
import com.belrevex.access.open.fastaccess.channel.request.GoodsInfo;
import com.belrevex.access.open.fastaccess.channel.request.PlayerInfo;
import com.belrevex.access.open.fastaccess.channel.request.ShareParams;
import com.belrevex.access.open.fastaccess.channel.request.ShareType;
import com.belrevex.access.open.fastaccess.channel.result.InitResult;
import com.belrevex.access.open.fastaccess.data.FzDataInfo;
import com.belrevex.access.open.fastaccess.interf.HLShareListener;
import com.belrevex.access.open.fastaccess.utils.ClsUtils;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.PermissionUtils;
import com.belrevex.access.open.fastaccess.utils.SPUtils;
import com.belrevex.access.open.fastaccess.utils.ThreadPoolManager;
import com.belrevex.access.open.fastaccess.utils.ToastUtils;
import com.belrevex.access.open.fastaccess.utils.VersionUtils;
import com.belrevex.access.open.fastaccess.view.CommonDialog;
import com.belrevex.access.open.fastaccess.view.LoadingManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChannelInterfaceProxyUnion extends ChannelInterfaceProxy {

    /**
     * Null until the core's InitSuccess callback assigns it on the UI thread;
     * systemListener.onInitSuccess dereferences it, so that listener must only fire after
     * InitSuccess.
     */
    public InitInfo mInitInfo;
    /**
     * Records the activity on top of the stack at the moment a real-name dialog notification
     * arrives.
     */
    private Activity mTopActivity;
    /**
     * Volatile because PopDialog writes it on the callback thread. The COMMON_TIP and fallback
     * dialogs copy it before posting, so a later PopDialog cannot change a dialog's text.
     */
    private volatile String message = "";//dialog内容

    /**
     * When true, the next onResume asks the pay manager to finish the channel order on a pool
     * thread and resets the flag, so one set triggers one call.
     */
    public static boolean isRefresh = false;

    /**
     * False unless the manifest meta-data has cloudEnv set to true; decides whether noPolicy
     * finishes the dialog directly or shows the own agreement dialog.
     */
    private boolean isCloudEnv;

    public ChannelInterfaceProxyUnion(AbstractChannelInterfaceImpl impl) {
        super(impl);
    }

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        // Assigned before any channel code can run, so channel results reported by mImpl reach
        // these proxy listeners rather than the game directly.
        mImpl.hlSystemListener = systemListener;
        mImpl.hlAccountListener = accountListener;
        mImpl.hlPaymentListener = paymentListener;
        try {
            // GET_META_DATA is required; without it applicationInfo.metaData is not filled in and
            // the cloudEnv flag would never be read.
            ApplicationInfo applicationInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo.metaData != null) {
                //判断是否是云游戏环境
                isCloudEnv = applicationInfo.metaData.getBoolean("cloudEnv");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册核心SDK回调
     */
    @Override
    protected void register(Activity activity) {
        // 上传应用名称
        try {
            // Flags of 0 are enough here because only the application label is needed, not its
            // meta-data.
            ApplicationInfo applicationInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), 0);
            String appName = (String) activity.getPackageManager().getApplicationLabel(applicationInfo);
            AccessDynamicMgr.dynamicInstance().UpdateAppInfo(AppInfoType.AppName, appName);
            Logger.i("上传应用名称");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Only reports whose extend action is open_app are used; their udid becomes the crash
        // reporter's user id.
        AccessDataMgr.dataInstance().Register(AdType.Access, new CoreDataNotify() {

            @Override
            public void ReportData(NotifyData notifyData) {
                Logger.i("收到报送回调: " + notifyData.getExtendAction());
                //获取到Udid设置到崩溃系统中
                if ("open_app".equals(notifyData.getExtendAction())) {
                    // String.valueOf turns a missing udid into the text "null", which is why the
                    // next line rejects "null" as well as empty.
                    String udid = String.valueOf(notifyData.getGameData().get("udid"));
                    if (!TextUtils.isEmpty(udid) && !"null".equalsIgnoreCase(udid)) {
                        Logger.i("udid：" + udid);
                        CrashSightUtils.setUserId(udid);
                    } else {
                        Logger.i("注意：udid是null或'null'");
                    }
                }
            }
        });

        //注册UI回调
        AccessConfigMgr.cfgInstance().Register(new CoreUINotify() {

            @Override
            public void ShowSDKView(SdkViewFlag viewFlag) {
                // Core callbacks may arrive off the main thread, so the login view selected by
                // viewFlag is opened through runOnUiThread.
                activity.runOnUiThread(() -> {
                    mImpl.login(viewFlag);
                });
            }

            @Override
            public void PopAloneToast(String content) {
                Logger.i("register callback CoreUINotify PopAloneToast:" + content);
                // Empty or null content produces no toast at all.
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                activity.runOnUiThread(() -> ToastUtils.toast(content));
            }

            @Override
            public void PopViewToast(String content) {
                Logger.i("register callback CoreUINotify PopViewToast:" + content);
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                Logger.i("popViewToast:" + content);
                activity.runOnUiThread(() -> {
                    ToastUtils.toast(content);
                    // Exact text match: only this one server message also fails the login, every
                    // other message is just shown as a toast.
                    if (content.equals("授权信息不正确")) {
                        mImpl.loginFailed(content);
                    }
                });
            }

            @Override
            public void PopDialog(Dialog dialog) {
                DialogType dialogType = dialog.getType();
                // Null when the dialog map has no message entry; only the fallback branch replaces
                // an empty value.
                message = dialog.getMap().get("message");
                DialogService service = dialog.getService();
                Logger.i("register callback dialog:" + message + ",type:" + dialogType + ",service:" + service);
                if (service == DialogService.POLICY_AUTH) {
                    //非官网渠道隐私协议
                    activity.runOnUiThread(() -> {
                        // An empty or "none" channelPolicyType means the channel has no agreement
                        // of its own, so the own agreement flow in noPolicy runs instead.
                        String type = AccessFetchMgr.fetchInstance().LocalConfigVal("channelPolicyType");
                        Logger.i("隐私弹框开关：" + type);
                        if(TextUtils.isEmpty(type) || TextUtils.equals("none", type)){
                            agreementListener.noPolicy(dialog.getMap());
                        }else {
                            mImpl.showChannelAgreement(dialog.getMap(), agreementListener);
                        }

                    });
                } else if (service == DialogService.COMMON_TIP) {
                    try {
                        Logger.i("关闭登录页面");
                        // The account activity is looked up by name; when that class is not in the
                        // build the ClassNotFoundException is only logged and the tip is still
                        // shown.
                        AbsActivityManager.getInstance().finishActivity(Class.forName("com.belrevex.access.account.ui.HLAccountActivity"));
                    } catch (ClassNotFoundException e) {
                        Logger.i("未找到HLAccountActivity类：" + e.getMessage());
                    }
                    // Captured on the callback thread and read later by the UI runnable, so the
                    // dialog uses the activity and message current at notification time.
                    Activity topActivity = AbsActivityManager.getInstance().getCurrentActivity();
                    String tipMessage = message;

                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            //显示dialog提示框，并回调关闭
                            String tip = AccessFetchMgr.fetchInstance().LocalizationDes("tip");
                            if (TextUtils.isEmpty(tip)) {
                                tip = "提示";
                            }

                            // The dialog is attached to the activity captured on the callback
                            // thread, not to the activity passed to register.
                            CommonDialog commonDialog = new CommonDialog(topActivity);
                            commonDialog.setTitle(tip)
                                    .setContent(tipMessage)
                                    .setConfirmClickListener(() -> {
                                        //通知游戏UI已显示完成
                                        AccessDynamicMgr.dynamicInstance().FinishDialog();
                                    });

                            // Only non-modal tips get a cancel action reporting CancelDialog; a
                            // modal tip can only be confirmed, which reports FinishDialog.
                            if (dialogType == DialogType.NON_MODAL) {
                                commonDialog.setCancelClickListener(new CommonDialog.OnCancelClickListener() {

                                    @Override
                                    public void cancel() {
                                        AccessDynamicMgr.dynamicInstance().CancelDialog();
                                    }
                                });
                            }

                            commonDialog.show();
                        }
                    });
                } else if (service == DialogService.REAL_AUTH_NAME) {
                    mTopActivity = AbsActivityManager.getInstance().getCurrentActivity();
                    // The real-name flow is started directly on the callback thread, without
                    // runOnUiThread, unlike the other branches.
                    mImpl.onRealName(activity);
                } else if (service == DialogService.CHILD_ACCOUNT) {
                    Logger.i("JNI通知开启小号HLSubAccountActivity界面");
                    // The sub-account screen opens only when the core returns a non-empty list;
                    // with null or zero entries nothing is shown from here.
                    List childAccountModelList = AccessFetchMgr.fetchInstance().AccountChildren();
                    Logger.i("获取小号列表，数量：" + (childAccountModelList == null ? 0 : childAccountModelList.size()));
                    if (childAccountModelList != null && childAccountModelList.size() > 0) {
                        activity.runOnUiThread(() -> {
                            mImpl.startSubAccount(activity);
                        });
                    }

                } else {
                    // Writes the placeholder back into the shared message field, then copies it so
                    // the posted lambda keeps this exact text.
                    if (TextUtils.isEmpty(message)) message = "这里展示了一个message回调为空的dialog通知";
                    String dialogMessage = message;
                    activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                            .setMessage(dialogMessage)
                            .setPositiveButton("OK", (DialogInterface dialog1, int which) -> {
                                ToastUtils.toast("ok");
                                AccessDynamicMgr.dynamicInstance().FinishDialog();
                            }).show());
                }
            }

            @Override
            public void ShowLoading(String message) {
                Logger.i("show loading：" + message);
                // Captured before posting so the spinner attaches to the activity on top when the
                // notification arrived.
                Activity topActivity = AbsActivityManager.getInstance().getCurrentActivity();
                Logger.i("当前栈顶Activity:" + topActivity.getClass());
                activity.runOnUiThread(() -> {
                    LoadingManager.show(topActivity, message);
                });
            }

            @Override
            public void HideLoading() {
                Logger.i("hide loading...");
                activity.runOnUiThread(() -> {
                    LoadingManager.hide();
                });
            }

            @Override
            public void CloseCurrentView() {

            }
        });

        //注册系统回调
        AccessConfigMgr.cfgInstance().Register(new CoreSystemNotify() {

            @Override
            public void LoadSystemSuccess() {
                Logger.i("loadSystemSuccess");
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        initCrashSight(activity.getApplicationContext());
                        ClsUtils.init(activity.getApplicationContext());
                    }
                });
                AccessConfigMgr.cfgInstance().SetContext(activity.getApplicationContext());
                updateDeviceInfo(activity);
                // The cached OAID has three states. Empty on first launch: store "0", fetch via
                // setOaid(activity) and call setOaid(0). Still "0" on a later launch: fetch again
                // and call setOaid(2000). Any other value is used directly for mImpl, the crash
                // user id and the core device info, with no fetch.
                final String oaid = SPUtils.getInstance().getStringValue("OAID");
                Logger.i("缓存的oaid:" + oaid);
                if (TextUtils.isEmpty(oaid)) {
                    SPUtils.getInstance().setStringValue("OAID", "0");
                    setOaid(activity);
                    setOaid(0);
                } else if ("0".equals(oaid)) {
                    setOaid(activity);
                    setOaid(2000);
                } else {
                    mImpl.mOaid = oaid;
                    CrashSightUtils.setUserId(oaid);
                    AccessDynamicMgr.dynamicInstance().UpdateDeviceInfo(DynamicType.Oaid, oaid);
                }
                registerOtherDataSend(activity);
                activity.runOnUiThread(() -> mImpl.loadSystemSuccess(activity));
            }

            private void registerOtherDataSend(Activity activity) {
                FzDataInfo.getInstance().init(activity);
            }

            @Override
            public void InitSuccess(InitInfo initInfo) {
                Logger.i("JNI初始化成功，初始化结果：" + initInfo.toString());
                GlobalConfig.uiType = initInfo.getUiType();
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        mInitInfo = initInfo;
                        mImpl.applicationInit(activity);
                    }
                });
            }

            @Override
            public void InitFailed() {
                Logger.i("JNI初始化失败");
                // Going through systemListener reports the channel_init_failed event before
                // mImpl.initFailed runs.
                activity.runOnUiThread(() -> systemListener.onInitFailed("JNI初始化失败"));
            }

            @Override
            public void LoadHotFix(String version) {
                // Clears the hotfix exception flag, then records the hotfix version under the
                // current SDK version string as key; nothing is stored when that version string is
                // empty.
                SPUtils.getInstance().setStatus("hotfixException", false);
                String curVersion = VersionUtils.getSdkVersion(activity).trim();
                if (!TextUtils.isEmpty(curVersion)) {
                    SPUtils.getInstance().setStringValue(curVersion, version);
                }
            }

            @Override
            public void DoLoadingUI() {

            }
        });

        AccessConfigMgr.cfgInstance().Register(new CoreUserNotify() {

            @Override
            public void LoginSuccess(UserInfo userInfo) {
                Logger.i("register 登录成功:" + userInfo.toString());

                // Closes the login and sub-account screens on the callback thread before the
                // success is handed to mImpl on the UI thread.
                closeLoginView();

                activity.runOnUiThread(() -> {
                    mImpl.loginSuccess(userInfo);
                    // The uid is concatenated with an empty string to turn it into text for the
                    // crash reporter.
                    CrashSightUtils.setUserId(userInfo.getUid() + "");
                });
            }

            @Override
            public void RefreshUser(UserInfo userInfo) {
                Logger.i("RefreshUser:" + userInfo.toString());
                activity.runOnUiThread(() -> mImpl.refreshUser(userInfo));
            }

            @Override
            public void LoginFailed() {
                Logger.i("登录失败");
                activity.runOnUiThread(() -> {
                    // The loading spinner is hidden first so it does not stay on screen after a
                    // failed login.
                    LoadingManager.hide();
                    mImpl.loginFailed("登录失败");
                });
            }

            @Override
            public void Logout() {
                Logger.i("登出logout");
                activity.runOnUiThread(() -> mImpl.sdkLogoutSuccess());
            }
        });

        AccessConfigMgr.cfgInstance().Register(new CorePayNotify() {

            @Override
            public void CheckOk(List<PayType> payTypes) {
                Logger.i("checkOk:" + JSON.toJSONString(payTypes));
                activity.runOnUiThread(() -> mImpl.checkOkStartPay(payTypes));
            }

            @Override
            public void AttachmentSuccess(final PayType payType, OrderInfo orderRsp) {
                // Pre-order created: the chosen pay type and the order returned by the core are
                // passed to mImpl to start the actual payment.
                Logger.i("预订单成功回调:" + orderRsp.toString());
                activity.runOnUiThread(() -> mImpl.createOrderIdSuccess(payType, orderRsp));
            }

            @Override
            public void PaySuccess() {
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // The core gives no message for payment results, so mImpl receives an
                        // empty string for success and failure alike.
                        mImpl.paySuccess("");
                    }
                });
            }

            @Override
            public void PayFailed() {
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        mImpl.payFailed("");
                    }
                });
            }

            @Override
            public void GoodsList(final List<GoodsItem> items) {
                activity.runOnUiThread(() -> {
                    List<GoodsInfo> goodsInfoList = new ArrayList<>();
                    for (GoodsItem goodsItem : items) {
                        GoodsInfo goodsItemInfo = new GoodsInfo();
                        goodsItemInfo.setItemPrice(goodsItem.getItemPrice());
                        goodsItemInfo.setItemId(goodsItem.getItemId());
                        goodsItemInfo.setItemName(goodsItem.getItemName());
                        goodsItemInfo.setShowTag(goodsItem.getShowTag());
                        goodsItemInfo.setItemCount(goodsItem.getItemCount());
                        goodsInfoList.add(goodsItemInfo);
                    }
                    mImpl.queryGoodsInfo(goodsInfoList);
                });
            }

        });
    }

    /**
     * Finishes the sub-account screen before the account screen; if the first class is missing,
     * the exception skips the second call too.
     */
    private void closeLoginView() {
        try {
            Logger.i("关闭登录和小号界面!");
            AbsActivityManager.getInstance().finishActivity(Class.forName("com.belrevex.access.account.ui.HLSubAccountActivity"));
            AbsActivityManager.getInstance().finishActivity(Class.forName("com.belrevex.access.account.ui.HLAccountActivity"));
        } catch (ClassNotFoundException e) {
            Logger.i("非官网渠道:" + e.getMessage());
        }
    }

    /**
     * Receives channel init and exit results from mImpl, reports init events and forwards to the
     * game's FastSdk system listener.
     */
    protected ChannelSystemListener systemListener = new ChannelSystemListener() {

        @Override
        public void onInitSuccess() {
            InitResult initResult = new InitResult();
            // Needs mInitInfo, which is only set after the core's InitSuccess.
            initResult.setChannelId(mInitInfo.getChannelId());
            initResult.setGameId(mInitInfo.getGameId());
            initResult.setChannel(mInitInfo.getChannel());
            mImpl.initSuccess(initResult);

            PlayerInfo playerInfo = new PlayerInfo();
            // Reports a channel_init_success customer event with fixed class and phylum values
            // before the game is told.
            playerInfo.setClassField("ok");
            playerInfo.setExtendAction("channel_init_success");
            playerInfo.setPhylum("1.0");
            report(EventType.CustomerAction, playerInfo);

            // The game is notified last, after mImpl and the event report.
            FastSdk.hlSystemListener.onInitSuccess(initResult);
        }

        @Override
        public void onInitFailed(String initMsg) {

            PlayerInfo playerInfo = new PlayerInfo();
            // An empty failure message is reported as "failed".
            playerInfo.setClassField(TextUtils.isEmpty(initMsg) ? "failed" : initMsg);
            playerInfo.setExtendAction("channel_init_failed");
            playerInfo.setPhylum("1.3");
            report(EventType.CustomerAction, playerInfo);

            // Failure is passed to mImpl; this listener does not call the game's FastSdk listener
            // itself.
            mImpl.initFailed();
        }

        @Override
        public void onCustomExit() {
            FastSdk.hlSystemListener.onCustomExit();

        }

        @Override
        public void onExitSuccess(String exitMsg) {
            mImpl.exitSuccess(exitMsg);
        }

        @Override
        public void onUpdate(String filePath) {
            FastSdk.hlSystemListener.onUpdate(filePath);
        }
    };

    /**
     * Result of the channel privacy agreement step started from PopDialog's POLICY_AUTH branch.
     */
    ChannelAgreementListener agreementListener = new ChannelAgreementListener() {

        @Override
        public void isAgree() {
            Logger.i("同意了渠道的隐私协议");
            //要通知JNI已经完成弹框的显示了
            AccessDynamicMgr.dynamicInstance().FinishDialog();
        }

        @Override
        public void noPolicy(Map<String, String> map) {//无隐私协议
            // In a cloud environment no agreement is shown at all and the core is told the dialog
            // finished right away.
            if(isCloudEnv){
                Logger.i("云环境，无隐私弹框");
                AccessDynamicMgr.dynamicInstance().FinishDialog();
            }else {
                Logger.i("无渠道隐私协议，开始执行自有隐私协议");
                try {
                    // Any exception from the own agreement dialog is sent to the crash reporter
                    // and logged; FinishDialog is not called on that path.
                    ChannelInterfaceProxy.showAgreementDialog(mImpl.mActivity, map);
                }catch (Exception e){
                    CrashSightUtils.report(mImpl.mActivity.getApplicationContext(), e);
                    Logger.i("关闭隐私弹框时异常：" + e.getMessage());
                }
            }
        }
    };

    protected ChannelAccountListener accountListener = new ChannelAccountListener() {

        @Override
        public void onLoginSuccess(final String channelUid, final String token, final Map<String, String> map) {
            AccessChannelMgr.cfgInstance().EndChannelAuth(true, "");
            ThreadPoolManager.CACHED_EXECUTOR.execute(new Runnable() {

                @Override
                public void run() {
                    Logger.i("channel login validate --- " + Thread.currentThread().getName());
                    if (map == null) {
                        AccessChannelMgr.cfgInstance().ChannelLogin(channelUid, token);
                    } else {
                        AccessChannelMgr.cfgInstance().ChannelLogin(channelUid, token, map);
                    }
                }
            });
        }

        @Override
        public void onLoginFailed(String fMsg) {
            // The core's channel auth is closed with the failure text before the game's listener
            // receives the same text.
            AccessChannelMgr.cfgInstance().EndChannelAuth(false, fMsg);
            FastSdk.hlAccountListener.onLoginFailed(fMsg);
        }

        @Override
        public void onLogout(Object... logoutValues) {
            Logger.i("ChannelInterfaceProxyUnion登出");
            // The core is told about the logout before the game's listener, passing the channel's
            // values through unchanged.
            AccessDynamicMgr.dynamicInstance().GameInvoke(MethodInvoke.M_LOGOUT);
            FastSdk.hlAccountListener.onLogout(logoutValues);
        }

    };

    protected ChannelPaymentListener paymentListener = new ChannelPaymentListener() {

        @Override
        public void onPaySuccess() {
            // Success is reported to the game with a fixed text; failure forwards the channel's
            // message as is.
            FastSdk.hlPaymentListener.onPaySuccess("支付成功");
        }

        @Override
        public void onPayFailed(String fMsg) {
            FastSdk.hlPaymentListener.onPayFailed(fMsg);

        }
    };

    @Override
    public void onResume(Activity activity) {
        if (isRefresh) {
            ThreadPoolManager.CACHED_EXECUTOR.execute(new Runnable() {

                @Override
                public void run() {
                    AccessPayMgr.payInstance().FinishChannelOrder();
                }
            });
            // Reset on the calling thread before the pool task runs, so later resumes do not
            // finish the order again.
            isRefresh = false;
        }
        mImpl.onResume();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        mImpl.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        mImpl.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void login() {
        Logger.i("login");
        mImpl.mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (FastSdk.hlAccountListener == null) {
                    ToastUtils.toast("请检查代码, 是否实例化账号回调接口!");
                    return;
                }

                //通知游戏调用者开始登录游戏
                AccessDynamicMgr.dynamicInstance().GameInvoke(MethodInvoke.M_LOGIN);
                // Official builds authenticate with a token on the thread pool; other channels
                // open channel auth and show the channel login without an SDK view, and
                // accountListener later ends that auth.
                if (mImpl.isOfficial()) {
                    ThreadPoolManager.CACHED_EXECUTOR.execute(new Runnable() {

                        @Override
                        public void run() {
                            Logger.i("start TokenAuth --- " + Thread.currentThread().getName());
                            AccessUserMgr.userInstance().TokenAuth(0L);
                        }
                    });
                } else {
                    AccessChannelMgr.cfgInstance().StartChannelAuth();
                    mImpl.login(SdkViewFlag.NO_VIEW);
                }
            }
        });
    }

    /**
     * 游戏数据上报
     *
     * @param action 事件名称
     * @param map    事件内容
     */
    @Override
    public void gameDataReport(String action, Map<String, Object> map) {
        // Forwards the game event to the data sender set up in LoadSystemSuccess, using mImpl's
        // activity.
        FzDataInfo.getInstance().sendData(mImpl.mActivity, action, map);
    }

    @Override
    public boolean checkPermission(Activity activity, String permission, boolean showRefusedTip) {
        // A null activity is rejected with false instead of being passed to PermissionUtils.
        if (null == activity) {
            Logger.i("checkPermission: Activity can not be null!");
            return false;
        }
        return PermissionUtils.checkPermission(activity, permission, showRefusedTip);
    }

    @Override
    public void checkPermissions(Activity activity, String[] permissions, boolean showRefusedTip) {
        if (null == activity) {
            Logger.i("checkPermission: Activity can not be null!");
            return;
        }
        PermissionUtils.checkPermissions(activity, permissions, showRefusedTip);
    }

    private void update(Activity activity) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
            }
        });
    }

    @Override
    public void getChannelInterface() {

    }

    @Override
    public void queryGoodsInfo() {
        // Always asks for wallet goods; results come back asynchronously through the GoodsList
        // callback in register.
        AccessPayMgr.payInstance().FetchGoods(GoodsType.Wallet);
    }

    @Override
    public void setRpc(String reqUrl, String reqName) {
        AccessDynamicMgr.dynamicInstance().ProxyRequest(reqUrl, reqName);
    }

    @Override
    public void setProxy(int type, String secret, String host, String port) {
        // Type 0 configures a proxy, type 1 opens a socket with the port parsed as an int, which
        // throws NumberFormatException for non-numeric text; other types do nothing.
        if (type == 0) {
            AccessDynamicMgr.dynamicInstance().ConfigProxy(secret, host, port);
        } else if (type == 1) {
            AccessConfigMgr.cfgInstance().StartSocket(host, Integer.parseInt(port), secret);
        }
    }

    @Override
    public void setOutputLevel() {
        // The output level is fixed at 3 regardless of any caller input.
        AccessDynamicMgr.dynamicInstance().SetOutputLevel(3);
    }

    @Override
    public void share(Activity activity, ShareType shareType, ShareParams shareParams, HLShareListener shareListener) {
        // Sharing is fully delegated to mImpl, including delivery of the result to shareListener.
        mImpl.share(activity, shareType, shareParams, shareListener);
    }

    @Override
    public void share(ShareType shareType, ShareType.ChildType childType, ShareParams shareParams, HLShareListener shareListener) {
        mImpl.share(shareType, childType, shareParams, shareListener);
    }
}
