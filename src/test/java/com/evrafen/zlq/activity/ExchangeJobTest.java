/*
 * Tests the coin exchange flow against the stub server. Each test logs a returning user in with a
 * set balance and opens ExchangeActivity from MainActivity. Through pick and submit it then opens
 * ExchangeActivityChild for one type, chooses an amount tile and sends an account from the dialog.
 * The assertions compare the server's balance and its last recorded exchange with what the screens
 * show. pick reads the exchange field, so openExchange must run first in the same test.
 */
package com.evrafen.zlq.activity;

import static com.evrafen.zlq.AppTestSupport.IMEI;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.evrafen.zlq.AppTestSupport;
import com.evrafen.zlq.ServerTestCase;
import com.evrafen.zlq.R;
import com.evrafen.zlq.dialog.CueDialog;
import com.evrafen.zlq.dialog.ExchangeFailDialog;
import com.evrafen.zlq.dialog.OldExchangeDialog;

import java.net.URL;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class ExchangeJobTest extends ServerTestCase {
    /**
     * Kept as a controller so a test can pause and resume ExchangeActivity after the exchanges.
     */
    private ActivityController<ExchangeActivity> exchange;

    /** A user the server already knows (a returning user) with the given coins, logged in to the main screen. */
    private MainActivity returningUser(long coins) throws Exception {
        // Calling userLogin.do by hand makes the server know this IMEI before the app's own login
        // runs, and the score is set once that user exists.
        new URL(server.baseUrl + "android/zlqSimple/userLogin.do?imei=" + IMEI).openStream().close();
        server.user(IMEI).score = coins;
        return AppTestSupport.loginToMain();
    }

    /** Main → ExchangeActivity, as go_Exchange opens it. */
    private ExchangeActivity openExchange(long coins) throws Exception {
        MainActivity main = returningUser(coins);
        main.go_Exchange(null);
        exchange = Robolectric.buildActivity(ExchangeActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        return exchange.get();
    }

    /** Its button for the type opens ExchangeActivityChild; picks the tile and presses exchange. */
    private ExchangeActivityChild pick(String type, int tile) {
        ExchangeActivity ex = exchange.get();
        // Any type other than call or qb falls to the Alipay button, so a misspelt type opens zfb.
        if (type.equals("call")) {
            ex.go_Call(null);
        } else if (type.equals("qb")) {
            ex.go_Qb(null);
        } else {
            ex.go_Zfb(null);
        }
        Intent next = shadowOf(ex).getNextStartedActivity();
        ExchangeActivityChild child = Robolectric.buildActivity(ExchangeActivityChild.class, next).setup().get();
        // Tile views are found by name, so tile 50 means the view with id activity_dh_main_50.
        child.findViewById(child.getResources().getIdentifier("activity_dh_main_" + tile, "id", child.getPackageName()))
                .performClick();
        child.findViewById(R.id.activity_dh_main_btn).performClick();
        return child;
    }

    /** Types the account into the open ExchangeDialog and submits; returns the dialog. */
    private Dialog submit(String account) {
        // Takes the most recent dialog, so this must follow a pick that opened the exchange
        // dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.activity_dh_main_dalog_ZH_text)).setText(account);
        // Clearing the toasts first means the assertions see only what this submit showed.
        ShadowToast.reset();
        dialog.findViewById(R.id.activity_dh_main_dialog_button).performClick();
        // The request runs inside settle because AsyncTasks run on the calling thread, so the
        // server's balance is final when this returns.
        AppTestSupport.settle();
        return dialog;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void eachTypeTakesItsScoreOffTheServersBalance() throws Exception {
        ExchangeActivity ex = openExchange(10000);
        assertEquals("10000金币", text(ex, R.id.activity_dh_main_money));
        assertTrue(ShadowDialog.getLatestDialog() instanceof CueDialog);
        // call: 50元 = 5000; zfb: 10元 = 1000 + 50 fee; qb: the 50 tile is 20个 = 2000
        Object[][] jobs = {{"call", 50, "13800138000", 5000L, "0 50"}, {"zfb", 10, "a@b.com", 1050L, "1 10"},
                {"qb", 50, "12345678", 2000L, "2 20"}};
        // Running balance: 10000 - 5000 = 5000 after call, - 1050 = 3950 after zfb, - 2000 = 1950
        // after qb.
        long left = 10000;
        for (Object[] job : jobs) {
            ExchangeActivityChild child = pick((String) job[0], (Integer) job[1]);
            Dialog dialog = submit((String) job[2]);
            left -= (Long) job[3];
            assertEquals(left, server.score(IMEI));
            assertFalse(dialog.isShowing());
            assertEquals(left + "金币", text(child, R.id.activity_dh_main_money));
            JSONObject sent = server.user(IMEI).exchanges.get(server.user(IMEI).exchanges.size() - 1);
            assertEquals(job[4] + " " + job[2], sent.get("exchangeType") + " " + sent.get("money") + " " + sent.get("number"));
        }
        // After pausing and resuming, the first exchange screen must show the balance left after
        // all three jobs and a text holding the last account.
        exchange.pause().resume();
        assertEquals(left + "金币", text(ex, R.id.activity_dh_main_money));
        assertTrue(text(ex, R.id.activity_dh_main_please).contains("12345678"));
    }

    @Test
    public void notEnoughCoinsOffersTheWapsZone() throws Exception {
        openExchange(1000);
        // With 1000 coins a 20 tile phone top-up costs 2000, so the fail dialog opens instead of
        // the exchange dialog.
        ExchangeActivityChild child = pick("call", 20);
        Dialog fail = ShadowDialog.getLatestDialog();
        assertTrue(fail instanceof ExchangeFailDialog);
        fail.findViewById(R.id.activity_dh_main_dialog_button_fail).performClick();
        Intent waps = shadowOf(child).getNextStartedActivity();
        assertEquals(InstroActivity.class.getName(), waps.getComponent().getClassName());
        assertEquals("waps", waps.getStringExtra("type"));
        assertEquals("赚钱任务一区说明", text(Robolectric.buildActivity(InstroActivity.class, waps).create().get(), R.id.activity_instro_Title));
        // Alipay's 50-coin fee: 10元 = 1000 opens the dialog but 1050 is refused
        pick("zfb", 10);
        submit("a@b.com");
        assertEquals("余额不足，快去赚钱吧", ShadowToast.getTextOfLatestToast());
        // The refused request left the balance at 1000.
        assertEquals(1000, server.score(IMEI));
    }

    @Test
    public void badAccountsAreRefused() throws Exception {
        openExchange(10000);
        pick("call", 10);
        // A five-digit phone number keeps the dialog open and toasts.
        assertTrue(submit("12345").isShowing());
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
        pick("zfb", 10);
        submit("alipayuser");
        // The count pins exactly one toast for the bad Alipay account.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("", ShadowToast.getTextOfLatestToast());
        pick("qb", 10);
        submit("");
        assertEquals("请输入正确的QQ号", ShadowToast.getTextOfLatestToast());
        // None of the three refusals reached the server: the balance and the exchange list are
        // untouched.
        assertEquals(10000, server.score(IMEI));
        assertTrue(server.user(IMEI).exchanges.isEmpty());
        // the server refuses what the app let through: its errorMsg is shown
        server.user(IMEI).score = 100;
        pick("call", 10);
        submit("13800138000");
        assertEquals("余额不足，快去赚钱吧", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void returningUserSeesYuanThenCoins() throws Exception {
        MainActivity main = returningUser(1234);
        // 1234 coins are shown first divided by 100, as 12.34元.
        assertEquals("12.34元", text(main, R.id.activity_main_money));
        Dialog old = ShadowDialog.getLatestDialog();
        assertTrue(old instanceof OldExchangeDialog);
        assertEquals("1234", ((TextView) old.findViewById(R.id.activity_old_money)).getText().toString());
        // Closing the old-exchange dialog switches the main screen to whole coins.
        old.findViewById(R.id.old_back).performClick();
        assertFalse(old.isShowing());
        assertEquals("1234金币", text(main, R.id.activity_main_money));
    }
}
