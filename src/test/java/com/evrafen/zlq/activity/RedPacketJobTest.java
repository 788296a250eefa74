/*
 * Exercises the red-packet and new-year event screens and the main screen's banners against the
 * server. The `started` helper reduces the next started activity to its short class name, or to
 * null when nothing was started, so navigation can be compared as plain strings. The tests check
 * that opening the packet credits the amount its dialog shows. They check that the event screen's
 * title and buttons follow the server's "isActivity" value, and that each banner opens its screen
 * until the event has ended.
 */
package com.evrafen.zlq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evrafen.zlq.AppTestSupport;
import com.evrafen.zlq.ServerTestCase;
import com.evrafen.zlq.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class RedPacketJobTest extends ServerTestCase {

    /**
     * Robolectric's getNextStartedActivity takes the intent off its queue, so each call reports
     * only what was started since the last call; the banner loop relies on this to pin each start
     * to one banner.
     */
    private static String started(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        // The short class name is relative to the app package, e.g. ".activity.RedActivity".
        return next == null ? null : next.getComponent().getShortClassName();
    }

    @Test
    public void redPacketAddsTodaysMoney() {
        AppTestSupport.login(null);
        RedActivity red = Robolectric.setupActivity(RedActivity.class);
        TextView total = (TextView) red.findViewById(R.id.activity_red_Title);
        // A new user starts at 0 coins.
        assertEquals("0金币", total.getText().toString());
        View button = red.findViewById(R.id.activity_red_banner_linear_btn);
        button.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("88金币", ((TextView) dialog.findViewById(R.id.dialog_red_packet_money)).getText().toString());
        dialog.findViewById(R.id.dialog_red_packet_open).performClick();
        AppTestSupport.settle();
        assertEquals(88, server.score(AppTestSupport.IMEI));
        assertEquals("88金币", total.getText().toString());
        // After opening, the button's background is switched to the lastday drawable;
        // getCreatedFromResId shows which resource it was built from.
        assertEquals(R.drawable.lastday, shadowOf(button.getBackground()).getCreatedFromResId());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void newYearScreenFollowsTheEventStatus() throws Exception {
        // Indexed by status: 0 ended, 1 running (invite friends), 2 not started yet.
        String[] titles = {"活动已结束", "邀请好友，赚取奖励", "活动未开始"};
        for (int status = 0; status < 3; status++) {
            // The value is reported at login, so the login on the next line must follow the
            // change.
            server.set("isActivity", String.valueOf(status));
            AppTestSupport.login(null);
            NewYearActivity event = Robolectric.setupActivity(NewYearActivity.class);
            assertEquals(titles[status], ((TextView) event.findViewById(R.id.activity_new_year_Title)).getText().toString());
            // Only status 1 may navigate; for 0 and 2 `started` must return null, proving nothing
            // was started.
            event.go_Red(null);
            assertEquals(status == 1 ? ".activity.RedActivity" : null, started(event));
            event.go_Inviting(null);
            assertEquals(status == 1 ? ".activity.InviteActivity" : null, started(event));
        }
    }

    @Test
    public void bannersOpenTheirScreens() {
        MainActivity main = AppTestSupport.loginToMain();
        List<String> opened = new ArrayList<String>();
        for (Object banner : main.bannerList) {
            ((View) banner).performClick();
            opened.add(started(main));
        }
        // Expected starts, in bannerList order; two banners lead to InviteActivity.
        assertEquals(Arrays.asList(".activity.RedActivity", ".activity.InviteActivity", ".activity.InviteActivity",
                ".activity.CrazyActivity", ".activity.PersonalActivity"), opened);
        main.account.setPoints("0"); // the event has ended: its banners open nothing
        ((View) main.bannerList.get(0)).performClick();
        assertNull(started(main));
    }
}
