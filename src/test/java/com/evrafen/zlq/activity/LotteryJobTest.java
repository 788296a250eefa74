/*
 * Tests the lottery screen, CrazyActivity. draw sets the server's prize list to one entry so every
 * draw lands on it, logs in and taps the pointer, and settle lets the answer arrive and the spin
 * finish. Results are checked on the server's draws and balance, the screen's title, text and
 * layout visibility, and toasts. The last test covers the refusal with no free draws and under
 * eight coins. It also checks that destroying the screen leaves its handler with no pending
 * message 0.
 */
package com.evrafen.zlq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evrafen.zlq.AppTestSupport;
import com.evrafen.zlq.ServerTestCase;
import com.evrafen.zlq.R;
import com.evrafen.zlq.application.ZlqApplication;
import com.evrafen.zlq.constants.AppConstants;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class LotteryJobTest extends ServerTestCase {

    /** Logs in (the server fixes the only prize), opens the lottery and taps the pointer. */
    private CrazyActivity draw(String prize, int taps) throws Exception {
        // The prize is spliced into a JSON array literal, so the argument must be a single JSON
        // object.
        server.set("prizes", new JSONArray("[" + prize + "]"));
        AppTestSupport.login(null);
        CrazyActivity crazy = Robolectric.setupActivity(CrazyActivity.class);
        for (int i = 0; i < taps; i++) {
            crazy.point.performClick();
        }
        AppTestSupport.settle(); // the answer comes and the wheel spins to its end
        return crazy;
    }

    @Test
    public void freeDrawSpinsToTheServersPrize() throws Exception {
        CrazyActivity crazy = draw("{result:'4',name:'50金币',coins:50,weight:1}", 2);
        assertEquals(1, server.draws.size()); // the second tap came while the first draw ran
        assertEquals(server.data.getString("lotteryMessage"),
                ((TextView) crazy.findViewById(R.id.activity_crazy_message)).getText().toString());
        assertEquals(View.INVISIBLE, crazy.wheelText.getVisibility());
        assertEquals("恭喜您抽到了50金币", crazy.titleText.getText().toString());
        assertEquals(View.VISIBLE, crazy.contentLayout.getVisibility());
        assertEquals("恭喜您抽到了50金币，已入账！", ShadowToast.getTextOfLatestToast());
        assertEquals(50, server.score(AppTestSupport.IMEI));
        // The app keeps the balance in the login bean's channel field, so it must now read 50.
        assertEquals("50", crazy.config.getChannel());
    }

    @Test
    public void qqPrizeSendsTheQqNumber() throws Exception {
        CrazyActivity crazy = draw("{result:'2',name:'1Q币',qq:true,weight:1}", 1);
        assertEquals("恭喜您抽到了1Q币", crazy.titleText.getText().toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_qqnumber_QNumber)).setText("12345678");
        // a submit that gets no answer leaves the dialog open and allows the next one
        String baseUrl = AppConstants.baseUrl;
        // Points the app at port 1 for one submit so that request gets no answer; the real address
        // is restored before the retry.
        AppConstants.baseUrl = "http://127.0.0.1:1/";
        dialog.findViewById(R.id.dialog_qqnumber_Button).performClick();
        AppTestSupport.settle();
        assertTrue(dialog.isShowing());
        AppConstants.baseUrl = baseUrl;
        dialog.findViewById(R.id.dialog_qqnumber_Button).performClick();
        AppTestSupport.settle();
        // The draw recorded under key 1 now carries the typed QQ number.
        assertEquals("12345678", server.draws.get("1").getString("qqNumber"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void drawRefusedBelowEightCoinsWithoutFreeDraw() throws Exception {
        // Zero free draws forces the paid path, which the 7.5 balance below cannot afford.
        server.set("freeLotteryTime", 0);
        AppTestSupport.login(null);
        // a balance with decimals, as the exchange screens read it
        ((ZlqApplication) RuntimeEnvironment.getApplication()).getLoginBean().setChannel("7.5");
        ActivityController<CrazyActivity> crazy = Robolectric.buildActivity(CrazyActivity.class).setup();
        crazy.get().point.performClick();
        AppTestSupport.settle();
        assertEquals("余额不足,赶快去赚钱吧", ShadowToast.getTextOfLatestToast());
        // The refusal happens before any draw request reaches the server.
        assertTrue(server.draws.isEmpty());

        // leaving the lottery stops its blinking timer
        crazy.pause().stop().destroy();
        AppTestSupport.settle();
        // Gives a timer that was still running time to post message 0 again before the check.
        Thread.sleep(600);
        assertFalse(crazy.get().handler.hasMessages(0));
    }
}
