/*
 * Drives the mine tab, the login screen and the two web pages through Robolectric, against the
 * server that Backend.start brings up once for the class. It checks what the tab shows logged out
 * and logged in, the login and register refusals with their toasts, registering without a code
 * once the server config turns verification off, the customer-service dialog, and account deletion
 * with a bad and then a good token. The helpers look views up by id. click also runs the main
 * looper's posted work before the next assertion, and awaitToast waits for toasts that only follow
 * a network reply.
 */
package com.mimevex.street;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.mimevex.street.testing.Backend;
import com.mimevex.street.testing.SignUp;
import com.mimevex.street.testing.ServerConfig;
import com.mimevex.street.ui.activity.login.LoginActivity;
import com.mimevex.street.ui.activity.setting.WebActivity;
import com.mimevex.street.utils.JumpUtils;
import com.mimevex.street.utils.SPUtils;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The mine tab, the login screen and the web pages. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    /**
     * Clicks the mine radio button on a freshly started MainActivity. It is called again after a
     * sign-in so the assertions read a newly started activity.
     */
    private static MainActivity mineTab() {
        MainActivity main = Backend.startApp();
        main.findViewById(R.id.rb_main_wo).performClick();
        return main;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * performClick can post work such as dialogs or activity starts to the main looper, and idling
     * runs that work so the next assertion sees its result.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Server replies come back later than the click, so asserting at once would read the previous
     * toast; this waits until the latest toast has the expected text.
     */
    private static void awaitToast(String text) {
        Backend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void loggedOutMineRegisterLoginThenLogout() {
        MainActivity main = mineTab();
        assertEquals("未登录", text(main, R.id.tv_phone));
        assertEquals("前往登录", text(main, R.id.tv_logout));
        assertEquals(View.GONE, main.findViewById(R.id.del_user).getVisibility());
        // While logged out, the logout row leads into the login flow, which SignUp.as completes
        // for this number; the toast checked next is the login-success text.
        click(main, R.id.logout);
        SignUp.as("16600070001");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());

        main = mineTab();
        assertEquals("16600070001", text(main, R.id.tv_phone));
        assertEquals("退出账号", text(main, R.id.tv_logout));
        assertEquals(View.VISIBLE, main.findViewById(R.id.del_user).getVisibility());
        click(main, R.id.logout);
        // Logging out asks for confirmation in a dialog. Confirming empties the stored user name,
        // and the same activity falls back to the logged-out text without a restart.
        Backend.clickInDialog(R.id.tv_comfirm);
        assertEquals("", APPConfig.getUserName());
        assertEquals("未登录", text(main, R.id.tv_phone));
    }

    @Test
    public void loginRefusals() {
        Backend.startApp();
        JumpUtils.goLogin();
        LoginActivity login = Backend.follow(LoginActivity.class);
        // With both fields empty, the login screen refuses at once with a toast and no request. A
        // wrong password goes to the server, so its toast has to be awaited.
        click(login, R.id.tv_login);
        assertEquals("请输入手机号和密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.ed_phone, "13800138000");
        type(login, R.id.ed_password, "wrong");
        click(login, R.id.tv_login);
        awaitToast("密码错误");
        type(login, R.id.ed_phone, "16600070009");
        click(login, R.id.tv_register);
        // Registering without a code is refused locally. The code "0" reaches the server and is
        // rejected, so no user is stored and the screen stays open.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.ed_code, "0");
        click(login, R.id.tv_register);
        awaitToast("验证码错误");
        assertEquals("", APPConfig.getUserName());
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerWithoutCodeWhenVerificationOff() throws Exception {
        // Set before startApp so the config the app fetches hides the code row. The finally
        // restores "1" so later tests see verification on even if an assertion fails.
        ServerConfig.set("isVerification", "0");
        try {
            Backend.startApp();
            JumpUtils.goLogin();
            LoginActivity login = Backend.follow(LoginActivity.class);
            assertEquals(View.GONE, login.findViewById(R.id.ll_code).getVisibility());
            type(login, R.id.ed_phone, "16600070003");
            type(login, R.id.ed_password, "123456");
            click(login, R.id.tv_register);
            // The register reply arrives asynchronously and closes the login screen on success,
            // which is why the test waits on isFinishing and not on a toast.
            Backend.await(login::isFinishing);
        } finally {
            ServerConfig.set("isVerification", "1");
        }
        assertEquals("16600070003", APPConfig.getUserName());
    }

    @Test
    public void serviceWebPagesAndDeleteAccount() throws Exception {
        // Signs up a number of its own first, because the end of this test deletes that account.
        MainActivity main = mineTab();
        click(main, R.id.logout);
        SignUp.as("16600070002");
        main = mineTab();

        click(main, R.id.kefu);
        // The customer-service dialog shows APPConfig.getQQ. Its copy button puts that value on
        // the system clipboard and closes the dialog.
        Dialog kefu = Backend.dialogWith(R.id.tv_kefu);
        assertEquals(APPConfig.getQQ(), ((TextView) kefu.findViewById(R.id.tv_kefu)).getText().toString());
        assertEquals("800800800", APPConfig.getQQ());
        kefu.findViewById(R.id.tv_copy).performClick();
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("800800800", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(kefu.isShowing());

        // The loop index doubles as WebActivity's private type field, read by reflection: 0 is the
        // user agreement from the bundled asset, and 1 is the privacy policy from a server path,
        // e.g. type 1 expects the title 隐私政策 and a loaded URL containing
        // /webapi/index/privacyPublic.
        int[] rows = {R.id.xieyi, R.id.yinsi};
        String[] titles = {"用户协议", "隐私政策"};
        String[] urls = {"file:///android_asset/agreement.html", "/webapi/index/privacyPublic?appName="};
        for (int type = 0; type < 2; type++) {
            click(main, rows[type]);
            WebActivity web = Backend.follow(WebActivity.class);
            Field field = WebActivity.class.getDeclaredField("type");
            field.setAccessible(true);
            assertEquals(type, field.getInt(web));
            assertEquals(titles[type], text(web, R.id.title));
            WebView webView = web.findViewById(R.id.webview);
            assertTrue(shadowOf(webView).getLastLoadedUrl().contains(urls[type]));
            click(web, R.id.iv_back);
            assertTrue(web.isFinishing());
        }

        // Replaces the stored token with "expired" so the server refuses the deletion after its
        // two confirmation dialogs; the "not logged in or login expired" toast appears and the
        // user name stays.
        String token = APPConfig.getToken();
        SPUtils.setParam("token", "expired");
        click(main, R.id.del_user);
        Backend.clickInDialog(R.id.tv_comfirm);
        Backend.clickInDialog(R.id.tv_comfirm);
        awaitToast("未登录或登录已失效");
        assertEquals("16600070002", APPConfig.getUserName());

        // With the real token back, the same two confirmations delete the account, clear the user
        // name and switch the tab to its logged-out text.
        SPUtils.setParam("token", token);
        click(main, R.id.del_user);
        Backend.clickInDialog(R.id.tv_comfirm);
        Backend.clickInDialog(R.id.tv_comfirm);
        awaitToast("注销成功");
        assertEquals("", APPConfig.getUserName());
        assertEquals("未登录", text(main, R.id.tv_phone));
    }
}
