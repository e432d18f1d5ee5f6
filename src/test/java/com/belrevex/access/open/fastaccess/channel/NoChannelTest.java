/*
 * Runs the SDK with the channel implementation class name pointed at a class that does not exist,
 * so login, data reports, pay, goods query, share and exit go through the SDK's test screens and
 * dialogs. The before and after hooks swap that static name and restore it, so later tests see the
 * real value. Every user action goes through act, which runs it and then settles the Unity host so
 * posted work, dialogs and messages exist before the asserts.
 */
package com.belrevex.access.open.fastaccess.channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belrevex.access.open.fastaccess.channel.request.GoodsInfo;
import com.belrevex.access.open.fastaccess.channel.test.TestLoginActivity;
import com.belrevex.access.open.fastaccess.interf.HLPaymentListener;
import com.belrevex.access.open.fastaccess.splash.HLSplashActivity;
import com.pet.hoolaisdk.GameTest;
import com.unity3d.player.UnityHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NoChannelTest extends GameTest {
    private static final String NAME = "CHANNEL_IMPL_CLASS_NAME";
    private Object channel;

    @Before
    public void noChannelClass() throws Exception {
        // Keeps the current class name so the after hook can put it back.
        channel = field(AbstractChannelInterfaceImpl.class, NAME);
        setField(AbstractChannelInterfaceImpl.class, NAME, "com.belrevex.access.channel.impl.Missing");
    }

    @After
    public void channelClassBack() throws Exception {
        setField(AbstractChannelInterfaceImpl.class, NAME, channel);
    }

    private static void act(Runnable call) {
        call.run();
        UnityHost.settle();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) UnityHost.dialog();
    }

    @Test
    public void testLoginScreenAndSandboxPay() {
        startGame();
        // The splash screen is the first activity started, and init reports success to Unity.
        assertEquals(HLSplashActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(lastUnity("OnInit").startsWith("OnInitSuccess;"));
        // another screen's result does not init again
        act(() -> FastSdk.onActivityResult(game, 7, Activity.RESULT_OK, null));
        assertEquals(1, unity().size());
        act(() -> game.doLogin(""));
        // Login opens the test login screen on top; its form's first two children are the account
        // and password fields.
        TestLoginActivity login = (TestLoginActivity) UnityHost.top();
        ViewGroup form = (ViewGroup) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("player");
        // With only the account filled, pressing login shows a toast and sends no OnLogin message.
        act(() -> UnityHost.press("登录"));
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
        assertNull(lastUnity("OnLogin"));
        ((EditText) form.getChildAt(1)).setText("secret");
        act(() -> UnityHost.press("登录"));
        assertTrue(login.isFinishing());
        // With both fields filled, the screen finishes and the login message carries the typed
        // account as channelUid.
        assertTrue(lastUnity("OnLoginSuccess;").contains("\"channelUid\":\"player\""));

        // The enter-server report carries role r9 named Hero at level 7 on server s2, which the
        // test channel shows in a dialog.
        act(() -> game.reportData("{\"diy_data_key\":{\"guild\":\"g1\"},\"eid\":\"1\",\"drid\":\"r9\",\"drname\":\"Hero\",\"drlevel\":\"7\",\"dsid\":\"s2\",\"dsname\":\"S2\"}"));
        assertEquals("进入服务器", shadowOf(dialog()).getTitle());
        act(() -> UnityHost.press("确定"));
        // dmoney 600 shows as 6.0 in the sandbox dialog, i.e. 600 divided by 100, and the region
        // id repeats the server id s2.
        act(() -> game.doPay("{\"ditemId\":\"item_1\",\"ditemName\":\"商品1\",\"dmoney\":600,\"dext\":\"x\"}"));
        assertEquals("沙箱环境", shadowOf(dialog()).getTitle());
        assertEquals("\n角色ID：r9, 角色名称：Hero\n角色等级：7, 区服ID：s2\n大区ID：s2, 充值金额：6.0",
                shadowOf(dialog()).getMessage().toString());
        act(() -> UnityHost.press("确定"));
        // Confirming the sandbox dialog ends the pay with the failed result message to Unity.
        assertEquals("OnPayResult;faild", lastUnity("OnPayResult"));
    }

    @Test
    public void goodsShareAndExit() {
        startGame();
        List<GoodsInfo> goods = new ArrayList<>();
        // The listener gathers the queried goods; the query fills it before returning.
        FastSdk.hlPaymentListener = new HLPaymentListener() {
            public void onPaySuccess(String msg) {
            }

            public void onPayFailed(String msg) {
            }

            public void onQuerySuccess(List<GoodsInfo> list) {
                goods.addAll(list);
            }
        };
        FastSdk.queryGoodsInfo();
        // Five goods come back; the fifth is item_5 named 商品5 at price 500.
        assertEquals(5, goods.size());
        assertEquals("item_5 商品5 500", goods.get(4).getItemId() + " " + goods.get(4).getItemName() + " " + goods.get(4).getItemPrice());

        act(() -> game.share("{\"ShareType\":0,\"ShareUrl\":\"http://share\"}"));
        // Share in this mode only shows a toast.
        assertEquals("分享功能已正确接入，接入渠道包方可测试完整功能", ShadowToast.getTextOfLatestToast());

        act(game::Exit);
        // Custom exit sends OnExit;exit to Unity and leaves the game running, while direct exit
        // finishes it.
        act(() -> UnityHost.press("自定义退出"));
        assertEquals("OnExit;exit", lastUnity("OnExit"));
        assertFalse(game.isFinishing());
        act(game::Exit);
        act(() -> UnityHost.press("直接退出"));
        assertTrue(game.isFinishing());
    }
}
