// Stands in for the platform's native core library (the C++ core behind service/*Native): the
// state its shadows share, and the one worker thread on which every notify is delivered, in order,
// never inside the native call.
package corestub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalverix.platform.library.model.DataFlag;
import com.dalverix.platform.library.model.DataType;
import com.dalverix.platform.library.model.PayInfo;
import com.dalverix.platform.library.model.UserInfo;
import com.dalverix.platform.library.model.notify.CoreDataNotify;
import com.dalverix.platform.library.model.notify.CorePayNotify;
import com.dalverix.platform.library.model.notify.CoreSystemNotify;
import com.dalverix.platform.library.model.notify.CoreUINotify;
import com.dalverix.platform.library.model.notify.CoreUserNotify;
import com.dalverix.platform.library.model.notify.jni.NotifyData;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

public final class NativeCore {

    private static volatile ExecutorService worker = newWorker();
    private static volatile AtomicInteger pending = new AtomicInteger();

    static volatile String sandboxPath;
    private static volatile JSONObject config = new JSONObject();
    private static volatile Map<String, String> texts = new HashMap<>();

    static volatile CoreUINotify ui;
    static volatile CoreSystemNotify system;
    static volatile CoreUserNotify user;
    static volatile CorePayNotify pay;
    // The latest data listener of each ad type, keyed by its int.
    static final Map<Integer, CoreDataNotify> dataNotifies = new ConcurrentHashMap<>();

    // Session, role and order state; written only on the worker.
    static volatile UserInfo session;
    static Map<String, String> lastRole = new HashMap<>();
    static String orderId;
    static PayInfo order;
    private static Consumer<Boolean> waitingDialog;

    private NativeCore() {
    }

    /** True when the worker has nothing queued or running. */
    public static boolean isIdle() {
        return pending.get() == 0;
    }

    /** Starts from scratch: queued work, config, registered notifies, session, order and waiting dialog are dropped. */
    public static synchronized void reset() {
        worker.shutdownNow();
        worker = newWorker();
        pending = new AtomicInteger();
        sandboxPath = null;
        config = new JSONObject();
        texts = new HashMap<>();
        ui = null;
        system = null;
        user = null;
        pay = null;
        dataNotifies.clear();
        session = null;
        lastRole = new HashMap<>();
        orderId = null;
        order = null;
        waitingDialog = null;
    }

    /**
     * Billing's answer for an order (a null id means the channel's current order): PaySuccess or
     * PayFailed, then a `payment` data event. The stand-in's own shadows always pass paid = false;
     * a test's PaymentNative shadow may pass true.
     */
    public static void settleOrder(String id, boolean paid) {
        post(() -> {
            if (orderId == null || (id != null && !id.equals(orderId))) {
                return;
            }
            Map<String, String> data = payEvent("payment");
            data.put("result", String.valueOf(paid));
            orderId = null;
            order = null;
            if (paid) {
                pay.PaySuccess();
            } else {
                pay.PayFailed();
            }
            report(DataType.CUSTOMER_ACTION, data);
        });
    }

    private static ExecutorService newWorker() {
        return Executors.newSingleThreadExecutor(task -> {
            Thread thread = new Thread(task, "native-core");
            thread.setDaemon(true);
            return thread;
        });
    }

    static void post(Runnable task) {
        AtomicInteger count = pending;
        count.incrementAndGet();
        worker.execute(() -> {
            try {
                task.run();
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                count.decrementAndGet();
            }
        });
    }

    /** Prints `core: <native> <args>` for a call the core only records. */
    static void print(String nativeName, Object... args) {
        StringBuilder line = new StringBuilder("core: ").append(nativeName);
        for (Object arg : args) {
            line.append(' ').append(arg);
        }
        System.out.println(line);
    }

    /** Reads access.config (a JSON object) and access_localization.ini (key=value lines); false when either is missing or unreadable. */
    static boolean load(String resPath) {
        try {
            JSONObject cfg = JSON.parseObject(read(new File(resPath, "access.config")));
            Map<String, String> ini = new HashMap<>();
            for (String line : read(new File(resPath, "access_localization.ini")).split("\n")) {
                int eq = line.indexOf('=');
                if (eq > 0) {
                    ini.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                }
            }
            if (cfg == null) {
                return false;
            }
            config = cfg;
            texts = ini;
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    static String config(String key) {
        String value = config.getString(key);
        return value == null ? "" : value;
    }

    static int configInt(String key) {
        return config.getIntValue(key);
    }

    static List<JSONObject> configList(String key) {
        JSONArray array = config.getJSONArray(key);
        return array == null ? new ArrayList<>() : array.toJavaList(JSONObject.class);
    }

    static String text(String key) {
        return texts.getOrDefault(key, "");
    }

    static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static void write(File file, String content) {
        try {
            Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Keeps what goes on once the UI answers the dialog just popped (true: FinishDialog, false: CancelDialog). */
    static synchronized void awaitDialog(Consumer<Boolean> answer) {
        waitingDialog = answer;
    }

    /** FinishDialog/CancelDialog: goes on with what waits on the dialog, or only records the call. */
    static void answerDialog(String nativeName, boolean finished) {
        Consumer<Boolean> answer;
        synchronized (NativeCore.class) {
            answer = waitingDialog;
            waitingDialog = null;
        }
        if (answer == null) {
            print(nativeName);
        } else {
            post(() -> answer.accept(finished));
        }
    }

    /** The game data of a core event: its extend action. */
    static Map<String, String> event(String extendAction) {
        Map<String, String> data = new HashMap<>();
        data.put(DataFlag.EXTEND_ACTION, extendAction);
        return data;
    }

    /** A pay event's game data for the current order. */
    static Map<String, String> payEvent(String extendAction) {
        Map<String, String> data = event(extendAction);
        data.put("orderId", orderId);
        data.put("currency", order.getCurrency());
        data.put("price", String.valueOf(order.getPrice()));
        data.put("itemId", order.getGoodsId());
        data.put("itemName", order.getGoodsName());
        data.put("payType", configList("payTypes").get(0).getString("name"));
        return data;
    }

    /** On the worker: delivers a data event to every data listener; a role event is kept for the next order. */
    static void report(DataType action, Map<String, String> gameData) {
        NotifyData data = new NotifyData(action, gameData, session == null ? "" : String.valueOf(session.getUid()), config("adChannel"));
        if (data.isBaseEvent()) {
            lastRole = gameData;
        }
        for (CoreDataNotify notify : dataNotifies.values()) {
            notify.ReportData(data);
        }
    }

    /** On the worker: ShowLoading and HideLoading, then a login, or the rejection toast and no session when a credential is empty. */
    static void auth(String account, String secret) {
        loading();
        if (account == null || account.isEmpty() || secret == null || secret.isEmpty()) {
            ui.PopViewToast(text("authFailed"));
        } else {
            login(account);
        }
    }

    static void loading() {
        ui.ShowLoading(text("loading"));
        ui.HideLoading();
    }

    /** On the worker: a session for the account (its uid kept in the sandbox path, a new token each time), LoginSuccess and a `login` event. */
    static void login(String account) {
        File file = new File(sandboxPath, "core_accounts.json");
        JSONObject uids = file.exists() ? JSON.parseObject(read(file)) : new JSONObject();
        if (!uids.containsKey(account)) {
            uids.put(account, 10001L + uids.size());
            write(file, uids.toJSONString());
        }
        session = new UserInfo(uids.getLongValue(account), account, UUID.randomUUID().toString().replace("-", ""),
                config("channel"), config("serverArea"));
        user.LoginSuccess(session);
        report(DataType.CUSTOMER_ACTION, event("login"));
    }
}
