/*
 * Builds a fluent, non-cancelable AlertDialog: setters store text and listeners and return this
 * for chaining, and show assembles the builder from whatever is set at that moment. The created
 * dialog is kept in a protected field so subclasses can reach its views after show.
 */
package com.belrevex.access.open.fastaccess.view;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 通用提示弹窗：有取消监听时才显示取消按钮
 */
public class CommonDialog {
    private final Context context;
    private String title;
    private CharSequence content;
    /**
     * Default button labels, used unless the setters replace them before show.
     */
    private String confirmBtnStr = "确定";
    private String cancelBtnStr = "取消";
    private OnConfirmClickListener confirmClickListener;
    private OnCancelClickListener cancelClickListener;
    protected AlertDialog dialog;

    public CommonDialog(Context context) {
        this.context = context;
    }

    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialog setContent(CharSequence content) {
        this.content = content;
        return this;
    }

    public CommonDialog setConfirmBtnStr(String confirmBtnStr) {
        this.confirmBtnStr = confirmBtnStr;
        return this;
    }

    public CommonDialog setCancelBtnStr(String cancelBtnStr) {
        this.cancelBtnStr = cancelBtnStr;
        return this;
    }

    public CommonDialog setConfirmClickListener(OnConfirmClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
        return this;
    }

    public CommonDialog setCancelClickListener(OnCancelClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
        return this;
    }

    public void show() {
        // setCancelable(false) blocks back and outside taps, so the dialog closes only through a
        // button; confirm always calls confirmClickListener, which must be set by then.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setCancelable(false)
                .setPositiveButton(confirmBtnStr, (dialog, which) -> confirmClickListener.confirm());
        if (cancelClickListener != null) {
            // With no cancel listener there is no negative button at all, leaving confirm as the
            // only way out.
            builder.setNegativeButton(cancelBtnStr, (dialog, which) -> cancelClickListener.cancel());
        }
        dialog = builder.show();
    }

    public interface OnConfirmClickListener {
        void confirm();
    }

    public interface OnCancelClickListener {
        void cancel();
    }
}
