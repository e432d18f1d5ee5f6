/*
 * Runtime permission helper whose flow spans several calls. checkPermission or checkPermissions
 * stores a per-permission tip flag under the permission name plus "showRefusedTip" and requests
 * whatever is missing. showDialog later reads that flag to decide whether to offer the settings
 * screen, and removePermission clears it. Requests are only made on API 23 and above.
 */
package com.belrevex.access.open.fastaccess.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import com.belrevex.access.open.fastaccess.view.CommonDialog;

/**
 * 权限检查与申请, 请求码为 Math.abs(permission.hashCode())
 */
public class PermissionUtils {
    private static final String REFUSED_TIP = "showRefusedTip";

    /**
     * 已授权返回 true; 否则记下被拒绝时是否提示, 发起申请并返回 false
     */
    public static boolean checkPermission(Activity activity, String permission, boolean showRefusedTip) {
        if (isGranted(activity, permission)) {
            return true;
        }
        // The flag is saved before requesting, so a later showDialog for this permission sees this
        // call's choice.
        SPUtils.getInstance().setStatus(permission + REFUSED_TIP, showRefusedTip);
        request(activity, new String[]{permission});
        return false;
    }

    /**
     * 有未授权的权限时整组申请, 请求码取第一个权限
     */
    public static void checkPermissions(Activity activity, String[] permissions, boolean showRefusedTip) {
        boolean allGranted = true;
        for (String permission : permissions) {
            // Only ungranted permissions get the flag, but the request below still sends the whole
            // array, including permissions already granted.
            if (!isGranted(activity, permission)) {
                allGranted = false;
                SPUtils.getInstance().setStatus(permission + REFUSED_TIP, showRefusedTip);
            }
        }
        if (!allGranted) {
            request(activity, permissions);
        }
    }

    /**
     * 权限被拒绝的提示框 (仅当申请时要求提示), 确认后打开应用设置页
     */
    public static void showDialog(final Activity activity, final String permission) {
        // When the stored flag is false, as it is after removePermission, no dialog is shown.
        if (!SPUtils.getInstance().getStatus(permission + REFUSED_TIP)) {
            return;
        }
        new CommonDialog(activity)
                .setTitle(ResUtils.getString("fastaccess_permission_title"))
                .setContent(String.format(ResUtils.getString("fastaccess_permission_content"), permission))
                .setConfirmBtnStr(ResUtils.getString("fastaccess_permission_settings"))
                .setCancelBtnStr(ResUtils.getString("fastaccess_permission_cancel"))
                .setConfirmClickListener(() -> {
                    // Opens this app's details page in system settings, where the user can grant
                    // the permission by hand.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                })
                .setCancelClickListener(() -> Logger.i("未开启权限: " + permission))
                .show();
    }

    /**
     * 申请结果处理完后清除该权限的提示标记
     */
    public static void removePermission(String permission) {
        SPUtils.getInstance().setStatus(permission + REFUSED_TIP, false);
    }

    private static boolean isGranted(Activity activity, String permission) {
        // Checks against this process's own pid and uid, so the result reflects only what the app
        // itself holds.
        return activity.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    private static void request(Activity activity, String[] permissions) {
        // below 23 permissions are granted at install time
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The code comes from the first name's hash, so the same first permission always
            // yields the same code. That lets a result be matched back to the permission that
            // started the request.
            activity.requestPermissions(permissions, Math.abs(permissions[0].hashCode()));
        }
    }
}
