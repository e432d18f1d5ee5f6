/*
 * Reports game and payment events to the Analysys analytics agent through one shared instance.
 * initConfig must run first, and every reporting path checks mInitConfig and only logs when it is
 * false. Incoming NotifyData goes through track(Context, String, NotifyData), which refreshes the
 * cached role, channel, user and ad-channel fields, sets user profile properties for some actions
 * and builds an event map. That map then passes through track(Context, String, Map), which adds
 * the common attributes from getAttribute and drops null or blank values in deleteEmpty before
 * sending. Cached fields persist between calls, so later events carry values captured by earlier
 * ones.
 */
package com.belrevex.access.open.fastaccess.channel.data;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.dalverix.platform.library.model.notify.jni.NotifyData;
import com.alibaba.fastjson.JSON;
import com.analysys.AnalysysAgent;
import com.analysys.AnalysysConfig;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.VersionUtils;

import java.util.HashMap;
import java.util.Map;

public class AnalyseSysUtil {

    private  static  final  String TAG="fangzhou----";
    private static AnalyseSysUtil mAnalyseSysUtil;
    private String mRoleId;
    private String mRoleLevel;
    private String mVip;
    private String mServerId;
    private String mChannel;
    private String mUid;
    private String mVersionName;
    /**
     * Set only by initConfig; each reporting method returns early while it is false, so events
     * sent before init are dropped, not queued.
     */
    private boolean mInitConfig = false;//判断是否配置初始化，默认没有
    /**
     * Public and static so FzDataReport can assign it from local config after init; it is sent as
     * gameid on every event and in the role-creation profile.
     */
    public static String mGameId="0";//游戏ID
    /**
     * Assigned from local config by FzDataReport and sent as channelid with every tracked event.
     */
    public static String mChannelId="0";//渠道Id
    private final String mSnid = "200";
    private final String mAppsFlyerId = "";//保留字段，总为空
    /**
     * Reused by deleteEmpty on every call: the map it returns is this same instance and is cleared
     * on the next call, so callers must not keep it.
     */
    private Map<String,Object> data;

    /**
     * Sticky value, replaced only when a later event carries a non-empty package_belong, and sent
     * with every event as package_belong.
     */
    private String mPackageBelong="";//小包包体
    /**
     * Sticky value, replaced only by a non-empty huawei_Adchanel in a huawei_ad event, and sent
     * with every event under that key.
     */
    private String mHwAdChannel="";//华为广告渠道
    public AnalyseSysUtil(){
        data = new HashMap<>();

    }
    /**
     * Lazily creates the shared instance under the class lock; the second null check stops two
     * threads that both saw null from creating two instances.
     */
    public static AnalyseSysUtil getInstance() {
        if (mAnalyseSysUtil == null) {
            synchronized (AnalyseSysUtil.class) {
                if (mAnalyseSysUtil == null) {
                    mAnalyseSysUtil = new AnalyseSysUtil();
                }
            }
        }
        return mAnalyseSysUtil;
    }
    /**
     * 初始化sdk
     *
     * @param context
     * @param appKey
     * @param fzApi  fangzhou api upload url
     * @param fzDebug
     */
    public void initConfig(final Context context, String appKey, String fzApi, int fzDebug) {
        // 初始化sdk
        AnalysysAgent.setDebugMode(context, fzDebug);//0不输出log，1正常输出log
        AnalysysConfig config = new AnalysysConfig();
        config.setAppKey(appKey);
        config.setAutoProfile(true);//自动采集用户Profile相关属性
        config.setAutoTrackCrash(true);
        config.setAutoTrackDeviceId(true);
        // The agent is initialized with the key before setUploadURL redirects uploads to fzApi,
        // and mInitConfig becomes true only if both calls return without throwing.
        AnalysysAgent.init(context, config);
        AnalysysAgent.setUploadURL(context, fzApi);
        mInitConfig = true;
    }


    /**
     * 设置用户属性
     *
     * @param context
     * @param key
     * @param value
     */
    public void setUserProfile(Context context, String key, Object value) {
        if(!mInitConfig){
            Logger.data(TAG,"analysysAgent don't init or parameter not configured");
            return;
        }
        Logger.data(TAG, "用户属性设置 key:" + key + ",value:" + value);
        AnalysysAgent.profileSet(context, key, value);
    }


    /**
     * 设置用户属性
     *
     * @param context
     * @param property
     */
    public void setUserProfile(Context context, Map<String, Object> property) {
        if(!mInitConfig){
            Logger.data(TAG,"analysysAgent don't init or parameter not configured");
            return;
        }
        Logger.data(TAG, "用户属性设置:" + JSON.toJSONString(property));
        AnalysysAgent.profileSet(context, property);
    }
    //创建角色信息
    private  void  createRoleInfo(Context context){
        if(!mInitConfig){
            Logger.data(TAG,"analysysAgent don't init or parameter not configured");
            return;
        }
        // This profile map goes to the agent without deleteEmpty, so a null mChannel or mRoleId is
        // passed as is; only server is normalized to an empty string.
        Map<String,Object>  createData=new HashMap<>();
        createData.put("role_id", mRoleId);
        createData.put("server",TextUtils.isEmpty(mServerId)?"":mServerId);
        createData.put("install_date", System.currentTimeMillis()+"");
        createData.put("install_creative",mChannel);
        createData.put("snid",mSnid);
        createData.put("gameid",mGameId);
        createData.put("appsflyer_id",mAppsFlyerId);//总是为空
        setUserProfile(context,createData);
    }

    /**
     * 通用事件上报
     * @param context
     * @param action
     * @param event
     */
    public void track(Context context, String action, Map<String, Object> event) {
        if(!mInitConfig){
            Logger.data(TAG,"analysysAgent don't init or parameter not configured");
            return;
        }

        // Mutates the caller's map, and the common attributes are added after the event's own
        // values, so a key such as snid or gameid supplied by the event is overwritten.
        event.putAll(getAttribute(context));
       // The filtered map is the shared data field, so it has to reach the agent before another
       // track call clears it.
       Map<String,Object>  newEventMap= deleteEmpty(event);
        Logger.data(TAG, "用户通用事件报送 action:" + action + ", values:" + JSON.toJSONString(newEventMap));
        AnalysysAgent.track(context,action,newEventMap);

    }
    /**
     * 剔除不符合标准的数据
     *
     * @param
     * @return
     */
    private Map<String, Object> deleteEmpty(Map<String, Object> event) {
        data.clear();
        try {
            for (Map.Entry<String, Object> entry : event.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                // String.valueOf makes every value type comparable: "" or "  " is dropped, while 0
                // and false stay because their text is "0" and "false".
                if (value != null && !String.valueOf(value).trim().isEmpty()) {// 去除空值和空字符串
                    data.put(key, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the unfiltered map is returned, so empty values can reach the agent.
            return event;
        }
        return data;
    }

    private Map<String, String> getAttribute(Context context) {
        Map<String, String> dataJson = new HashMap<>();
        String sdk=VersionUtils.getSdkVersion(context);
        // Falls back to "1.0" when no SDK version is found.
        dataJson.put("sdk_version",TextUtils.isEmpty(sdk)?"1.0":sdk );
        // The version name is looked up once and cached; if the lookup yields an empty value it is
        // tried again on the next event.
        if(TextUtils.isEmpty(mVersionName)){
             mVersionName=getVersionName(context);
        }
        dataJson.put("game_version", mVersionName);
        // Until a login event stores the user id this is an empty string, which deleteEmpty
        // removes, so events before login omit belrevex_id.
        if(!TextUtils.isEmpty(mUid)){
            dataJson.put("belrevex_id", mUid);
        }
        else {
            dataJson.put("belrevex_id", "");
        }
        dataJson.put("snid", mSnid);
        dataJson.put("gameid", mGameId);
        dataJson.put("package_name", getPackageName(context));
        dataJson.put("channel", mChannel);
        dataJson.put("channelid", mChannelId);
        dataJson.put("appsflyer_id", mAppsFlyerId);//总为空
         dataJson.put("package_belong",mPackageBelong);
         dataJson.put("huawei_Adchanel",mHwAdChannel);
        return dataJson;
    }


    /**
     * Reads the package name back from the PackageManager entry for this app and returns an empty
     * string if that entry is not found.
     */
    private String getPackageName(Context context) {
        String pkName = "";
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            pkName = info.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pkName;
    }

    /**
     * Same lookup as getPackageName but returns versionName, an empty string when the package
     * entry is missing.
     */
    private String getVersionName(Context context) {
        String versionName = "";
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
    /**
     * @param action 事件名
     * @param notifyData  数据
     */
    public void track(Context context,String action, NotifyData notifyData) {
        Map<String, String> gameData = notifyData.getGameData();
        //渠道小包
        String packageBelong = gameData.get("package_belong");
        // package_belong and the ad channel are updated for every action before routing, so the
        // new values already go out with this event's common attributes.
        if (!TextUtils.isEmpty(packageBelong)) {
            mPackageBelong = packageBelong;
        }
        String adChannel = notifyData.getAdChannel();//渠道
        if (!TextUtils.isEmpty(adChannel)) {
            mChannel = adChannel;
        }

        // Role actions overwrite all cached role fields, which later pay events reuse through
        // getPayData; level and vip are normalized to empty strings, but the server id may stay
        // null.
        if (action.equals("create_role") || action.equals("level_up") ||
                action.equals("enter_server")) {
            mRoleId = notifyData.getRoleId();
            mRoleLevel = notifyData.getRoleLevel();
            mRoleLevel=TextUtils.isEmpty(mRoleLevel)?"":mRoleLevel;
            mVip = notifyData.getVip();
            mVip=TextUtils.isEmpty(mVip)?"":mVip;
            mServerId = notifyData.getServerId();//服务器ID
            String roleName=notifyData.getRoleName();
            roleName=TextUtils.isEmpty(roleName)?"":roleName;
            switch (action){
                case  "create_role":
                    createRoleInfo(context);
                    break;
                case "level_up":
                    setUserProfile(context,"level_up",mRoleLevel);
                    break;
                case "enter_server":
                    Map<String,Object> enterServer=new HashMap<>();
                    enterServer.put("role_name",roleName);
                    enterServer.put("vip_level",mVip);
                    setUserProfile(context,enterServer);
                    break;
            }
            // After the profile update the role event itself is tracked with the fresh role
            // fields, and empty ones are dropped by deleteEmpty.
            Map<String, Object> eventData = new HashMap<>();
            eventData.put("role_id",   mRoleId);
            eventData.put("zone_id",  mServerId);
            eventData.put("vip_level", mVip);
            eventData.put("role_level", mRoleLevel );
            getInstance().track(context, action, eventData);
        } else {
            boolean isSuccess = notifyData.isResult();//成功 or 失败
            String currency = notifyData.getCurrency();//货币名
            String price = notifyData.getPrice();//货币数目
            Map<String, Object> eventData = new HashMap<>();

            // Matched on the extend action rather than on action and checked first, so open_app
            // never reaches the branches below; it only sets the alias and then tracks an event
            // holding the common attributes alone.
            if ("open_app".equals(notifyData.getExtendAction())) {
                // String.valueOf turns a missing udid into the text "null", which is why that
                // string is rejected below; in that case the alias is set to an empty string.
                String udid = String.valueOf(gameData.get("udid"));
                if(!TextUtils.isEmpty(udid)&&!"null".equalsIgnoreCase(udid)){
                    Logger.i("udid："+udid);
                    AnalysysAgent.alias(context, udid);
                }else {
                    Logger.i("注意：udid是null或'null'");
                    AnalysysAgent.alias(context, "");
                }
            }else if (action.equals("start_pay")) {
                long mPrice = 0;
                try {
                    // Only whole numbers parse: "600" gives 600, while "6.00", null or an empty
                    // price leave 0.
                    mPrice = Long.parseLong(price);
                } catch (Exception ignored) {
                }

                eventData.put("price", mPrice);
                Map<String, Object> payData = getPayData(notifyData);
                eventData.putAll(payData);

            } else if (action.equals("invoke_login")) {
                // Records the login time in epoch milliseconds as text; the invoke_login event
                // tracked afterwards carries only the common attributes.
                Map<String, Object> map = new HashMap<>();
                map.put("last_login_date", System.currentTimeMillis()+"");
                setUserProfile(context,map);
            } else if (action.equals("login")) {//当游戏登陆成功时，调用。传入用户的hoolaiId
               // The stored id is sent as belrevex_id on this event and on every later one.
               mUid = notifyData.getUserId();

            } else if (action.equals("payment")) {//上报结果

                // Being an empty string, fail_reason is removed by deleteEmpty and is not sent.
                eventData.put("fail_reason", "");//错误信息 总传空字符串
                eventData.put("currency", currency);
                long mPrice = 0;
                try {
                    mPrice = Long.parseLong(price);
                } catch (Exception ignored) {
                }
                eventData.put("price", mPrice);
                //以下数据统计用户支付
                if (isSuccess) {
                    eventData.put("pay_status", "success");
                    Map<String, Object> map = new HashMap<>();
                    map.put("first_pay_time", System.currentTimeMillis()+"");
                    map.put("first_pay_amount", mPrice);
                    map.put("first_day_pay", mPrice);
                    // first_* keep the first payment's values; total_payment adds up every payment
                    AnalysysAgent.profileSetOnce(context, map);
                    AnalysysAgent.profileIncrement(context, "total_payment", mPrice);
                } else {
                    eventData.put("pay_status", "fail");
                }

                String payType = gameData.get("payType");//支付类型
                if (TextUtils.isEmpty(payType)) {//没有值传空字符串
                    payType = "";
                }
                eventData.put("provider", payType);//充值渠道
                eventData.put("transactionid", notifyData.getOrderId());//订单号
                // Role fields come from the most recent role event; if none has been seen they are
                // null and deleteEmpty drops them.
                Map<String, Object> payData = getPayData(notifyData);
                eventData.putAll(payData);
            }
            else {
                // A huawei_ad event updates the sticky ad channel before the common attributes are
                // built, so the new value is sent with this same event.
                if(action.equals("huawei_ad")){
                    String channel =gameData.get("huawei_Adchanel");
                    if (!TextUtils.isEmpty(channel)){
                        mHwAdChannel =channel;
                    }
                }
                // All game data is forwarded, but keys shared with the common attributes, such as
                // package_belong or channel, are overwritten by the cached values in track.
                eventData.putAll(gameData);
            }


            // Reached by every non-role branch, including open_app and login, and goes to the Map
            // overload of the shared instance.
            getInstance().track(context, action, eventData);
        }

    }

    /**
     * Combines the role state cached by the last role event with this order's item, and always
     * reports an item count of 1.
     */
    private Map<String, Object> getPayData(NotifyData notifyData) {
        Map<String, Object> payData = new HashMap<>();
        payData.put("role_id", mRoleId);//角色id
        payData.put("role_level", mRoleLevel);//角色等级
        payData.put("vip_level", mVip);//vip等级
        payData.put("zone_id", mServerId);//服务器ID
        payData.put("item_id", notifyData.getItemId());//购买商品ID
        payData.put("item_name", notifyData.getItemName());//购买商品名称
        payData.put("item_count", 1);//购买数量，固定为1
        return payData;
    }



}
