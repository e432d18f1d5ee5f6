/*
 * Stand-in for the UC game SDK (a sign-in and billing SDK, not rebuilt): it keeps an init flag and a
 * session, and answers each call with the event the SDK sends, delivered on a thread of its own to
 * the Subscribe methods of the registered receivers. Events: 1 init ok, 2 init failed, 4 login ok
 * (sid), 13 logout ok, 8 pay screen closed (OrderInfo), 15 exit ok. One and the same player is
 * signed in for the run, with a new sid (a session) at each login; accountOf tells, as UC's server
 * does, which player a sid it issued belongs to.
 */
package cn.uc.gamesdk;

import android.app.Activity;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class UCGameSdk {
    private static final UCGameSdk SDK = new UCGameSdk();
    private static final ExecutorService EVENTS = Executors.newSingleThreadExecutor();
    private static final AtomicInteger pending = new AtomicInteger();

    private final List<SDKEventReceiver> receivers = new CopyOnWriteArrayList<>();
    private final String player = UUID.randomUUID().toString();
    private final Map<String, String> accounts = new ConcurrentHashMap<>();
    private volatile boolean initialized;
    private volatile String sid;
    /** The last switchAccountCallback parameters the game sent. */
    public volatile SDKParams switchAccountResult;

    public static UCGameSdk defaultSdk() {
        return SDK;
    }

    /** True when no event is queued or being delivered. */
    public static boolean isIdle() {
        return pending.get() == 0;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.add(receiver);
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        Object gameParams = params.get("gameParams");
        if (gameParams instanceof ParamInfo && ((ParamInfo) gameParams).getCpId() > 0
                && ((ParamInfo) gameParams).getGameId() > 0) {
            initialized = true;
            post(1, null);
        } else {
            post(2, "gameParams without cpId and gameId");
        }
    }

    public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        sid = signIn(player);
        post(4, sid);
    }

    /** Signs a UC player in: a new sid for that account. */
    public String signIn(String account) {
        String newSid = UUID.randomUUID().toString();
        accounts.put(newSid, account);
        return newSid;
    }

    /** The account a sid this SDK issued belongs to, or null. */
    public String accountOf(String sid) {
        return sid == null ? null : accounts.get(sid);
    }

    public void logout(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        if (sid != null) {
            sid = null;
            post(13, null);
        }
    }

    public void pay(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        float amount;
        try {
            amount = Float.parseFloat(String.valueOf(params.get("amount")));
        } catch (NumberFormatException e) {
            amount = 0f;
        }
        // The player closes the pay screen; whether the order was paid is the billing server's answer.
        post(8, new OrderInfo(String.valueOf(params.get("cpOrderId")), amount, 0, ""));
    }

    public void exit(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check(activity);
        post(15, null);
    }

    public void switchAccountCallback(Activity activity, SDKParams params)
            throws AliLackActivityException, AliNotInitException {
        check(activity);
        switchAccountResult = params;
    }

    private void check(Activity activity) throws AliLackActivityException, AliNotInitException {
        if (activity == null) {
            throw new AliLackActivityException();
        }
        if (!initialized) {
            throw new AliNotInitException();
        }
    }

    /**
     * Delivers an event to the receivers' Subscribe methods on the SDK's thread, as the SDK does for
     * its own screens too (23: the player asked to switch account, with the new sid).
     */
    public void post(int event, Object arg) {
        pending.incrementAndGet();
        EVENTS.execute(() -> {
            for (SDKEventReceiver receiver : receivers) {
                for (Method method : receiver.getClass().getDeclaredMethods()) {
                    Subscribe subscribe = method.getAnnotation(Subscribe.class);
                    if (subscribe == null || subscribe.event() != event) {
                        continue;
                    }
                    try {
                        method.setAccessible(true);
                        if (method.getParameterCount() == 0) {
                            method.invoke(receiver);
                        } else {
                            method.invoke(receiver, arg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            pending.decrementAndGet();
        });
    }
}
