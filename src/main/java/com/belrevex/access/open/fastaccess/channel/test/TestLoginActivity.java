/*
 * Test login screen built entirely in code, with an account field pre-filled through SPUtils, a
 * masked password field and a button. Pressing the button trims both inputs, rejects empty ones
 * with a toast, records the account in a static field and runs username/password auth on a
 * background executor. saveAccountInfo later stores that recorded account under KEY_ACCOUNT.
 */
package com.belrevex.access.open.fastaccess.channel.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dalverix.platform.library.AccessUserMgr;
import com.belrevex.access.open.fastaccess.channel.AbsActivityManager;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.SPUtils;
import com.belrevex.access.open.fastaccess.utils.ThreadPoolManager;
import com.belrevex.access.open.fastaccess.utils.ToastUtils;

/**
 * 无渠道模式的测试登录界面
 */
public class TestLoginActivity extends Activity {
    private static final String KEY_ACCOUNT = "hl_test_account";
    //最近一次提交登录的账号，登录成功后由saveAccountInfo保存
    private static String lastAccount = "";

    /**
     * Starts the screen from any activity with an explicit intent that carries no extras.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, TestLoginActivity.class));
    }

    /**
     * Writes whatever account was last submitted. Before any submit, that is the empty string.
     */
    public static void saveAccountInfo() {
        SPUtils.getInstance().setStringValue(KEY_ACCOUNT, lastAccount);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 加入界面栈，登录成功后按类名关闭
        AbsActivityManager.getInstance().popActivity(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(60, 60, 60, 60);
        final EditText accountEt = new EditText(this);
        accountEt.setHint("账号");
        accountEt.setSingleLine();
        // Shows the account saved by the most recent saveAccountInfo call.
        accountEt.setText(SPUtils.getInstance().getStringValue(KEY_ACCOUNT));
        final EditText passwordEt = new EditText(this);
        passwordEt.setHint("密码");
        passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Button loginBtn = new Button(this);
        loginBtn.setText("登录");
        loginBtn.setOnClickListener(v -> {
            final String account = accountEt.getText().toString().trim();
            final String password = passwordEt.getText().toString().trim();
            // Input of "  " trims to empty, so a blank account or password only shows a toast and
            // no auth request is made.
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                ToastUtils.toast("请输入账号和密码");
                return;
            }
            // The account is stored before auth starts, so a later saveAccountInfo saves this
            // account. Because the field is static, every instance of the screen shares it.
            lastAccount = account;
            Logger.i("test login account:" + account);
            // Auth runs on the cached pool rather than the main thread, and its result is not
            // handled in this class.
            ThreadPoolManager.CACHED_EXECUTOR.execute(() -> AccessUserMgr.userInstance().UsernamePwdAuth(account, password));
        });
        layout.addView(accountEt);
        layout.addView(passwordEt);
        layout.addView(loginBtn);
        setContentView(layout);
    }
}
