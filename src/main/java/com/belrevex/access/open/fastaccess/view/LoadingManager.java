/*
 * Keeps at most one loading dialog in a static field; show replaces any current one and hide
 * dismisses it.
 */
package com.belrevex.access.open.fastaccess.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载框：同一时间只显示一个
 */
public class LoadingManager {
    private static Dialog loadingDialog;

    public static void show(Activity activity, String msg) {
        // Dismissing the previous dialog first keeps its reference from being overwritten while it
        // is still on screen.
        hide();
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // Paddings are raw pixels, not dp, so the spacing looks smaller on dense screens.
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(activity));
        TextView message = new TextView(activity);
        message.setText(msg);
        message.setPadding(30, 0, 0, 0);
        layout.addView(message);
        loadingDialog = new Dialog(activity);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(layout);
        // Back cannot close it; only hide does.
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    public static void hide() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
