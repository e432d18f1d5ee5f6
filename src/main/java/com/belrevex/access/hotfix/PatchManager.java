/*
 * Loads a hot-fix dex patch at startup and reports any failure to a backend. loadDex reads a patch
 * path stored in SPUtils under the trimmed SDK version string, checks the file and the runtime,
 * collects the matching non-empty file from the patch's folder into the shared static list, and
 * hands that list to PatchFixManager. Every failure path after the empty-path check goes through
 * sendServe, which sets a hotfixException flag so that later loadDex calls stop before touching
 * the patch. removeDex reuses the same list to delete patch files.
 */
package com.belrevex.access.hotfix;

import android.content.Context;
import android.text.TextUtils;

import com.dalverix.platform.library.AccessConfigMgr;
import com.dalverix.platform.library.AccessDataMgr;
import com.dalverix.platform.library.model.DataFlag;
import com.dalverix.platform.library.model.DataType;
import com.belrevex.access.open.fastaccess.utils.FileUtils;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.SPUtils;
import com.belrevex.access.open.fastaccess.utils.ThreadPoolManager;
import com.belrevex.access.open.fastaccess.utils.VersionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @Describe 热修复管理器
 */
public class PatchManager {
    //加载的文件列表
    private static final ArrayList<File> LOAD_DEX_LIST = new ArrayList<>();
    /**
     * Computed once when the class is initialised, so loadDex pays nothing for the runtime check
     * on each call.
     */
    private static final boolean isVmArt = PatchCheckInternals.isVmArt();

    public static void loadDex(Context context) {
        try {
            String trim = VersionUtils.getSdkVersion(context).trim();
            // The stored value is the patch file path, keyed by the version string; no entry means
            // no patch, which is logged but not reported or flagged.
            String dexfile = SPUtils.getInstance().getStringValue(trim);
            if (TextUtils.isEmpty(dexfile)) {
                Logger.i("load dex empty! dexfile:" + dexfile);
                return;
            }
            // Once any earlier attempt has gone through sendServe this flag is true, and this
            // class never sets it back, so loading is skipped from then on.
            boolean isException = SPUtils.getInstance().getStatus("hotfixException");
            Logger.i("last load patch dex is exception? " + isException);
            if (isException) {
                Logger.i("last load patch dex exception!Terminate the load also report server!");
                return;
            }
            //校验热修复dex文件
            final File dexFilePath = new File(dexfile);
            if (!PatchCheckInternals.isLegalFile(dexFilePath)) {
                sendServe(context, "dexFile check failed!");
                return;
            }
            //获取热修复dex文件路径的父文件夹
            File dexFiles = dexFilePath.getParentFile();
            Logger.i("dexFilePath:" + dexFilePath.getAbsolutePath() + "\n" +
                    " dexFiles:" + dexFiles.getAbsolutePath());
            // File names in one folder are unique, so each call adds at most one file, the patch
            // itself when non-empty; a zero-length patch leaves the list empty and is reported
            // below.
            getDexList(dexFiles,dexFilePath.getName());
            if (LOAD_DEX_LIST.size() <= 0) {
                sendServe(context, "load dex is not exit! dex size:" + LOAD_DEX_LIST.size());
                return;
            }
            // The runtime check comes after the file checks, so a missing or empty patch is
            // reported in preference to an unsupported runtime.
            if (!isVmArt) {
                sendServe(context, "Build.VERSION.SDK_INT < 21 or VM environment is abnormal!");
                return;
            }
            //加载热修复dex文件
            PatchFixManager.startLoadDex(context,LOAD_DEX_LIST,dexFilePath);
        } catch (Throwable e) {
            String msg = e.getMessage();
            StackTraceElement[] elements = e.getStackTrace();
            String trStr = elements[0].toString();
            // Colons and commas in the report are swapped for # and @, e.g. frame "A.b(A.java:12)"
            // with message "x, y" becomes "A.b(A.java#12)@msg=x@ y".
            sendServe(context, (trStr + "@msg=" + msg).replaceAll(":", "#").replaceAll(",", "@"));
            e.printStackTrace();
        }
    }

    //发送补丁加载异常记录到服务器
    private static void sendServe(Context context, String exceptionMsg) {
        Logger.e("dex load exception sendServe: \n" + exceptionMsg);
        // The flag is set before reporting, so any later loadDex returns early at the
        // hotfixException check.
        SPUtils.getInstance().setStatus("hotfixException", true);
        //access初始化
        final String sandboxPath = context.getFilesDir().getAbsolutePath();
        final String resPath = FileUtils.getResPath(context);
        Logger.i("JNI init...");
        // Configuration runs on a pooled thread while SendData below runs on the caller's thread
        // without waiting, so the two are not ordered.
        ThreadPoolManager.CACHED_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Logger.i("hotfix init setConfig ---" + Thread.currentThread().getName());
                AccessConfigMgr.cfgInstance().SetCfg(sandboxPath, resPath, false);
            }
        });
        Map kvs = new HashMap<>();
        // Sent as a CUSTOMER_ACTION event whose extend action is "hotfix_exception" and whose
        // extra field carries the formatted message.
        kvs.put(DataFlag.EXTEND_ACTION, "hotfix_exception");
        kvs.put(DataFlag.EXTRA, "exception:" + exceptionMsg);
        Logger.d("send hotfix_exception:" + exceptionMsg);
        AccessDataMgr.dataInstance().SendData(DataType.CUSTOMER_ACTION, kvs);
    }

    /**
     * A null listing, as for a path that is not a readable folder, adds nothing; matches are
     * appended to the static list without clearing it first.
     */
    private static void getDexList(File dexFiles, String apk) {
        final File[] files = dexFiles.listFiles();
        if (files == null) {
            return;
        }
        for (File dexFile : files) {
            if (dexFile.getName().equals(apk) && dexFile.length() > 0) {
                //同名且非空的文件加入加载列表
                Logger.i("add load dex file to List:" + dexFile.getName());
                LOAD_DEX_LIST.add(dexFile);
            }
        }
    }

    /**
     * 删除加载列表中名称为apk前缀的文件
     * @param dexFiles
     */
    public static void removeDex(File dexFiles,String apk) {
        // The folder is scanned only when the list is empty, so entries gathered by an earlier
        // loadDex are reused.
        if (LOAD_DEX_LIST.size() <= 0) {
            getDexList(dexFiles,apk);
        }
        for (int i = 0; i < LOAD_DEX_LIST.size(); i++) {
            File delFile = LOAD_DEX_LIST.get(i);
            // A listed file is deleted when its name is a prefix of apk, e.g. file "p.dex" matches
            // apk "p.dex" and "p.dex.old"; deleted files stay in the list.
            if (apk.startsWith(delFile.getName())) {
                delFile.delete();
            }
        }
    }

}
