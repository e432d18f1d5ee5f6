/*
 * Connects a Unity game to the FastSdk channel SDK. Lifecycle events are passed on to FastSdk.
 * Public methods turn Unity's JSON strings into SDK calls for login, pay, reporting, sharing,
 * permissions and exit. Listeners installed in onCreate send the results back. Every result except
 * the splash signal reaches Unity as one OnMsg message on the object bound by doBindUObj, encoded
 * by callUnityFunc. Init can finish before or after the main and splash objects are bound, so
 * initState, initFlag and splashFlag hold the outcome until the later side arrives and delivers
 * it.
 */
package com.pet.hoolaisdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSON;
import com.belrevex.access.open.fastaccess.channel.FastSdk;
import com.belrevex.access.open.fastaccess.channel.request.EventType;
import com.belrevex.access.open.fastaccess.channel.request.GoodsInfo;
import com.belrevex.access.open.fastaccess.channel.request.PayParams;
import com.belrevex.access.open.fastaccess.channel.request.PlayerInfo;
import com.belrevex.access.open.fastaccess.channel.request.ShareParams;
import com.belrevex.access.open.fastaccess.channel.request.ShareType;
import com.belrevex.access.open.fastaccess.channel.result.InitResult;
import com.belrevex.access.open.fastaccess.channel.result.LoginResult;
import com.belrevex.access.open.fastaccess.interf.HLAccountListener;
import com.belrevex.access.open.fastaccess.interf.HLPaymentListener;
import com.belrevex.access.open.fastaccess.interf.HLShareListener;
import com.belrevex.access.open.fastaccess.interf.HLSystemListener;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainHunterActivity extends UnityPlayerActivity {

    private static final String TAG = "MainActivity";
    /**
     * Unity object that receives every OnMsg message; until doBindUObj sets it, callUnityFunc
     * drops messages.
     */
    private String gameObjectName = null;
    /**
     * Last init outcome: the InitResult as JSON on success, or the SDK's error text on failure; it
     * is also the DoSplash payload.
     */
    protected String initRet = "";
    /**
     * Init outcome still owed to the main object: 1 success, -1 failure, 0 nothing pending or
     * already delivered.
     */
    protected int initState = 0;
    /**
     * Holds an empty placeholder from onCreate and is replaced only on init success, so reads
     * after onCreate get default values rather than null until then.
     */
    protected InitResult initSuccessResult;
    private String splashGoName = null;
    /**
     * Set once DoSplash has been sent, so the splash object gets at most one message whether init
     * or WaitSplah comes last.
     */
    private boolean splashFlag = false;
    /**
     * True once either init callback has run; WaitSplah reads it to know that initRet is ready.
     */
    private boolean  initFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG,"MainActivity onCreate set initCallBack");
        super.onCreate(savedInstanceState);
        // FastSdk keeps its listeners in static fields. They are assigned before FastSdk.onCreate,
        // so any callback that call triggers finds them in place.
        FastSdk.hlSystemListener = new HLSystemListener() {
            @Override
            public void onInitSuccess(InitResult result) {
                initRet = JSON.toJSONString(result);
                Log.d(TAG, "onInitSuccess:" + initRet);
                // Marks the success as pending. If a game object is already bound, it is delivered
                // at once and the mark cleared; otherwise doBindUObj delivers it later.
                initState = 1;
                initFlag = true;
                // Replacing the placeholder makes GetSDKChannel and GetSDKProductId, and so the
                // productId in login results, carry the real init data.
                initSuccessResult = result;
                if (!TextUtils.isEmpty(gameObjectName)) {
                    callUnityFunc("OnInitSuccess", initRet);
                    initState = 0;
                }
                // DoSplash goes straight through UnitySendMessage rather than callUnityFunc. It
                // carries the bare initRet with no name prefix and works without the main object
                // being bound.
                if (!TextUtils.isEmpty(splashGoName) && !splashFlag ) {
                    splashFlag = true;
                    UnityPlayer.UnitySendMessage(splashGoName,"DoSplash",initRet);
                }
            }

            @Override
            public void onInitFailed(String s) {
                // initSuccessResult stays the placeholder here, so later channel and product id
                // reads return its defaults.
                initRet = s;
                initState = -1;
                initFlag = true;
                Log.d(TAG, "onInitFail:" + s);
                if (!TextUtils.isEmpty(gameObjectName)) {
                    callUnityFunc("OnInitFailed", initRet);
                    initState = 0;
                }
                if (!TextUtils.isEmpty(splashGoName) && !splashFlag ) {
                    splashFlag = true;
                    UnityPlayer.UnitySendMessage(splashGoName,"DoSplash",initRet);
                }
            }
            @Override
            public void onCustomExit() {
                // Leaves the exit decision to Unity, which receives OnExit;exit.
                callUnityFunc("OnExit", "exit");
            }

            @Override
            public void onExitSuccess(String msg) {
                // Sends the task back, finishes this activity, shows the home screen, then ends
                // the process with killProcess; nothing after that call runs.
                moveTaskToBack(true);
                finish();
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                Process.killProcess(Process.myPid());
            }

            //检查更新, 有更新时会调用
            @Override
            public void onUpdate(String newVersion) {
                callUnityFunc("OnUpdate", newVersion);
            }
        };
        setLoginCallback();
        setPayCallback();
        setShareCallback();
        // Placeholder so GetSDKChannel and GetSDKProductId return defaults instead of failing
        // before init succeeds. It is set before FastSdk.onCreate, so a success delivered during
        // that call is not overwritten.
        initSuccessResult=new InitResult();
        FastSdk.onCreate(this);
    }

    public String GetSDKChannel(){
        return initSuccessResult.getChannel();
    }

    public int GetSDKProductId(){
        return initSuccessResult.getGameId();
    }

    private void setLoginCallback(){
        FastSdk.hlAccountListener = new HLAccountListener() {
            @Override
            public void onRefreshUser(LoginResult loginResult) {
                callUnityFunc("OnRefreshUser", JSON.toJSONString(loginResult));
            }

            @Override
            public void onLoginSuccess(LoginResult loginResult) {
                // Taken from the init result, so it is the placeholder's default if init has not
                // succeeded.
                Integer productId = GetSDKProductId();
                String token = loginResult.getAccessToken();
                Long uid = loginResult.getUid();
                String channel = loginResult.getChannel();
                String channelUid = loginResult.getChannelUid();

                // Sent even if a put throws, with whatever keys were added before the failure,
                // e.g.
                // OnLoginSuccess;{"uid":...,"accessToken":...,"channel":...,"channelUid":...,"productId":...}.
                JSONObject json = new JSONObject();
                try {
                    json.put("uid", uid);
                    json.put("accessToken", token);
                    json.put("channel", channel);
                    json.put("channelUid", channelUid);
                    json.put("productId", productId);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                callUnityFunc("OnLoginSuccess", json.toString());
            }

            @Override
            public void onLoginFailed(String error) {
                callUnityFunc("OnLoginFailed", error);
            }

            @Override
            public void onLogout(Object... objects) {
                // Empty data still adds the separator, so Unity receives OnLoginOut; with nothing
                // after it.
                callUnityFunc("OnLoginOut", "");
            }
        };
    }

    private void setPayCallback(){
        FastSdk.hlPaymentListener = new HLPaymentListener() {
            // Unity gets only the text success or faild; the SDK's detail string s is only logged.
            @Override
            public void onPaySuccess(String s) {
                Log.d(TAG,"支付成功" + s);
                callUnityFunc("OnPayResult","success");
            }

            @Override
            public void onPayFailed(String s) {
                Log.d(TAG,"支付失败" + s);
                callUnityFunc("OnPayResult","faild");
            }

            @Override
            public void onQuerySuccess(List<GoodsInfo> list) {

            }
        };
    }

    private void setShareCallback(){
        // Share results reach Unity the same way as pay results: OnShareResult;success or
        // OnShareResult;faild.
        FastSdk.hlShareListener=new HLShareListener() {
            @Override
            public void onShareSuccess() {
                callUnityFunc("OnShareResult","success");

            }

            @Override
            public void onShareFailed(String s) {
                Log.d(TAG,s);
                callUnityFunc("OnShareResult","faild");

            }
        };
    }

    /**
     * Binds the splash object. If init has finished and no DoSplash was sent yet, it sends one now
     * with initRet; otherwise an init callback sends it when it arrives.
     */
    public void WaitSplah(final String goName)
    {
        splashGoName = goName;
        Log.e(TAG, "bind WaitSplah gameObjectName=" + goName);
        if (!splashFlag && initFlag) {
            splashFlag = true;
            UnityPlayer.UnitySendMessage(splashGoName,"DoSplash",initRet);
        }
    }

    /**
     * Binds the main object and flushes an init outcome that came earlier: with init success
     * first, this call sends OnInitSuccess;<initRet>. Resetting initState afterwards stops a later
     * rebind from sending it again.
     */
    public void doBindUObj(final String goName)
    {
        gameObjectName = goName;
        Log.e(TAG, "bind gameObjectName=" + goName);
        switch (initState) {
            case 0:
                break;
            case 1:
                callUnityFunc("OnInitSuccess", initRet);
                break;
            case -1:
                callUnityFunc("OnInitFailed", initRet);
                break;
            default:
                break;
        }
        initState = 0;
    }

    /**
     * Every result except DoSplash passes through here. It is joined as name;data and sent to the
     * bound object's OnMsg method, e.g. (OnPayResult, success) becomes OnPayResult;success. Null
     * data sends the name alone. With no object bound, the message is logged and dropped, not
     * queued.
     */
    public void callUnityFunc(String subFuncName, String data) {
        if (TextUtils.isEmpty(gameObjectName)) {
            Log.e("unity.support", "gameObject is null, please set gameObject first");
            return;
        }
        String funcName = subFuncName;
        if (data != null)
        {
            funcName += ";" + data;
        }
        UnityPlayer.UnitySendMessage(gameObjectName, "OnMsg", funcName);
    }

    public void doLogin(String param)
    {
        Log.d(TAG,"doLogin");
        FastSdk.login();
    }

    public void doLogout(String param)
    {
        Log.d(TAG,"MainActivity doLogout");
        FastSdk.logout();
    }

    /**
     * Expects JSON with ditemId, ditemName, dmoney as a number and dext, plus an optional
     * notifyUrl; the count is always 1. A missing required key throws JSONException, so the SDK is
     * not called and Unity gets no pay result.
     */
    public void doPay(final String jsonStr) {
        Log.d(TAG,"MainActivity doPay " +jsonStr);

        try {

            JSONObject jsonDObj = new JSONObject(jsonStr);
            PayParams params = new PayParams();
            params.setItemId(jsonDObj.getString("ditemId"));
            params.setItemName(jsonDObj.getString("ditemName"));
            // getInt also accepts numeric text, and a fractional value such as 6.5 becomes 6.
            params.setAmount(jsonDObj.getInt("dmoney"));
            params.setCount(1);

            String dext = jsonDObj.getString("dext");
            if (jsonDObj.has("notifyUrl")) {
                params.setNotifyUrl(jsonDObj.getString("notifyUrl"));
            }

            Log.d(TAG,"dext:" + dext + "  length:" + dext.length());
            params.setCallbackInfo(dext);

            FastSdk.pay(this, params);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void Exit(){
        FastSdk.exit();
    }

    /**
     * Turns one JSON event into a PlayerInfo report. diy_data_key, if present, must be an object
     * and is flattened into the extra text: {"a":1,"b":"x"} becomes a:1,b:x, in the order the keys
     * iterate.
     */
    public void reportData(final String jsonStr){
        try {
            JSONObject jsonDObj = new JSONObject(jsonStr);
            PlayerInfo playerInfo = new PlayerInfo();
            String diy_data_key = "";
            if(jsonDObj.has("diy_data_key")){
                JSONObject diy_data = jsonDObj.getJSONObject("diy_data_key");
                Iterator<String> it = diy_data.keys();
                while (it.hasNext())
                {
                    String  key = it.next();
                    // The comma goes only between entries, never before the first.
                    if (!diy_data_key.isEmpty()) {
                        diy_data_key += ",";
                    }
                    diy_data_key += key +":" + diy_data.getString(key);
                }
                Log.d("report", diy_data_key);
            }
            String eid = "";
            // Used when eid is absent or matches none of the known values.
            EventType eventType = EventType.CustomerAction;
            playerInfo.setExtra(diy_data_key);
            // eid 1, 2 and 3 map to EnterServer, LevelUp and CreateRole. Any other value stays
            // CustomerAction with eid copied to the extend action, so eid 7 gives CustomerAction
            // with extend action 7.
            if(jsonDObj.has("eid"))
            {
                eid = jsonDObj.getString("eid");
                if (eid.equals("1")) {
                    eventType = EventType.EnterServer;
                } else if (eid.equals("3")) {
                    eventType = EventType.CreateRole;
                } else if (eid.equals("2")) {
                    eventType = EventType.LevelUp;
                } else {
                    playerInfo.setExtendAction(eid);
                }
            }
            // Each optional field is copied only when present and read with getString, so numbers
            // arrive as their text form.
            if (jsonDObj.has("phylum")) playerInfo.setPhylum(jsonDObj.getString("phylum"));
            if (jsonDObj.has("clsid")) playerInfo.setClassField(jsonDObj.getString("clsid"));
            if (jsonDObj.has("drid")) playerInfo.setRoleId(jsonDObj.getString("drid"));
            if (jsonDObj.has("drname")) playerInfo.setRoleName(jsonDObj.getString("drname"));
            if (jsonDObj.has("drlevel")) playerInfo.setRoleLevel(jsonDObj.getString("drlevel"));
            // dsid and dsname fill both the zone and the server fields, so the two pairs always
            // match.
            if (jsonDObj.has("dsid")) playerInfo.setZoneId(jsonDObj.getString("dsid"));
            if (jsonDObj.has("dsname")) playerInfo.setZoneName(jsonDObj.getString("dsname"));
            if (jsonDObj.has("dsid")) playerInfo.setServerId(jsonDObj.getString("dsid"));
            if (jsonDObj.has("dsname")) playerInfo.setServerName(jsonDObj.getString("dsname"));
            if (jsonDObj.has("drbalance")) playerInfo.setBalance(jsonDObj.getString("drbalance"));
            if (jsonDObj.has("drvip")) playerInfo.setVip(jsonDObj.getString("drvip"));
            if (jsonDObj.has("gname")) playerInfo.setPartyName(jsonDObj.getString("gname"));
            if (jsonDObj.has("roleCreateTime")) playerInfo.setRoleCreateTime(jsonDObj.getString("roleCreateTime"));

            if (jsonDObj.has("appVersion")) playerInfo.setAppVersion(jsonDObj.getString("appVersion"));
            if (jsonDObj.has("appResVersion")) playerInfo.setAppResVersion(jsonDObj.getString("appResVersion"));

            Log.d(TAG,"打点数据! " + eventType + " " + eid +" "+playerInfo.getZoneId());
                FastSdk.report(eventType, playerInfo);
        }
        catch (JSONException e)
        {
            // Malformed JSON, or a diy_data_key that is not an object, ends the method without any
            // report.
            e.printStackTrace();
        }
    }

    public void RealName(){
        Log.d(TAG, "Unity Call Java RealName Method!");
    }
    public void queryGoodsInfo(){}

    /**
     * ShareType is required; without it the method returns without sharing or replying. Every
     * other key is optional and set only when present.
     */
    public void share(String jsonData) {
        try {
            JSONObject jsonObject = new JSONObject(jsonData);

            if (!jsonObject.has("ShareType")) {
                return;
            }
            ShareParams shareParams = new ShareParams();
            int shareType = jsonObject.getInt("ShareType");

            if (jsonObject.has("Title")) {
                shareParams.setTitle(jsonObject.getString("Title"));
            }
            if (jsonObject.has("Content")) {
                shareParams.setContent(jsonObject.getString("Content"));
            }

            if (jsonObject.has("PicPath")) {
                shareParams.setPicPath(jsonObject.getString("PicPath"));
            }
            if (jsonObject.has("ShareUrl")) {
                shareParams.setShareUrl(jsonObject.getString("ShareUrl"));
            }
            if (jsonObject.has("CallbackUrl")) {
                shareParams.setCallbackUrl(jsonObject.getString("CallbackUrl"));
            }
            if (jsonObject.has("Id")) {
                shareParams.setId(jsonObject.getString("Id"));
            }

            if (jsonObject.has("QqType")) {
                shareParams.setQqType(jsonObject.getInt("QqType"));
            }

            if (jsonObject.has("QQZone")) {
                shareParams.setShowQQZone(jsonObject.getBoolean("QQZone"));
            }

            if (jsonObject.has("Bmp")) {
                // The image's bytes come as Base64 text
                byte[] input = Base64.decode(jsonObject.getString("Bmp"), Base64.DEFAULT);
                // decodeByteArray returns null when the bytes are not a decodable image, and that
                // null is then what setBmp receives.
                Bitmap bmp = BitmapFactory.decodeByteArray(input, 0, input.length);
                shareParams.setBmp(bmp);
            }

            if (jsonObject.has("WxType")) {
                shareParams.setWxType(jsonObject.getInt("WxType"));
            }
            // ShareType is used as an index into the enum's declaration order. An index outside
            // that range throws ArrayIndexOutOfBoundsException, which the handler below does not
            // catch.
            FastSdk.share( this,ShareType.values()[shareType], shareParams);
        }catch (JSONException | IllegalArgumentException e){
            // IllegalArgumentException is caught because Base64.decode throws it for malformed
            // Base64 text.
            e.printStackTrace();
        }
    }

    /**
     * Without Permission, the method returns with no reply to Unity. ShowRefuseDialog defaults to
     * false. The SDK's boolean answer is sent as OnCheckPermission;true or
     * OnCheckPermission;false.
     */
    public void checkPermission(final String jsonStr) {
        try {
            JSONObject jsonDObj = new JSONObject(jsonStr);

            if (!jsonDObj.has("Permission")) {
                return;
            }

            String permission = jsonDObj.getString("Permission");

            boolean show = false;
            if (jsonDObj.has("ShowRefuseDialog")) {
                show = jsonDObj.getBoolean("ShowRefuseDialog");
            }

            boolean result = FastSdk.checkPermission(this, permission, show);
            callUnityFunc("OnCheckPermission", String.valueOf(result));
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Each lifecycle override down to onRequestPermissionsResult calls the superclass first and
     * then passes the same event to FastSdk.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        FastSdk.onDestroy(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        FastSdk.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FastSdk.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        FastSdk.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FastSdk.onStop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        FastSdk.onRestart(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FastSdk.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This getResources() is the overridden one, so FastSdk receives the resources it already
        // wrapped.
        FastSdk.onConfigurationChanged(this, newConfig, getResources());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        FastSdk.onNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        FastSdk.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        FastSdk.onBackPressed();
    }

    @Override
    public Resources getResources() {
        // Every resource lookup through this activity goes through FastSdk's wrapper around the
        // platform resources.
        return FastSdk.getResources(super.getResources());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        FastSdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key starts the SDK exit flow through Exit and skips the superclass; all other
        // keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.d(TAG, "按下了back键:");
            Exit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
