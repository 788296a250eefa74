/*
 * Tests MainActivity's main screen against the stub server. It covers the banner count and
 * downloaded images, the register and first-task cue dialogs, the task badge and the double back
 * press. It also covers the carousel thread that moves bannerIndex. That thread runs apart from
 * the main looper, so those checks poll or sleep real time instead of settling. The last test sets
 * preferences and server values before a second login to reach the returning-user path with the
 * old-exchange dialog.
 */
package com.evrafen.zlq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.evrafen.zlq.AppTestSupport;
import com.evrafen.zlq.ServerTestCase;
import com.evrafen.zlq.R;
import com.evrafen.zlq.application.ZlqApplication;
import com.evrafen.zlq.dialog.CueDialog;
import com.evrafen.zlq.dialog.OldExchangeDialog;
import com.evrafen.zlq.util.ApkFileUtil;
import com.evrafen.zlq.util.PrefsUtil;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends ServerTestCase {

    @Test
    public void newUserSeesBannersCueAndBadgeAndCarouselWraps() throws Exception {
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, AppTestSupport.login(null)).setup();
        AppTestSupport.settle();
        MainActivity main = controller.get();
        int banners = server.data.getJSONArray("banners").length();
        // The pager holds one page per banner the server lists.
        assertEquals(banners, main.viewPager.getAdapter().getCount());
        assertTrue(new File(ApkFileUtil.getImagePath("img/banner_crazy.png")).isFile());
        assertTrue(ShadowDialog.getLatestDialog() instanceof CueDialog); // the register cue

        // the carousel's own thread goes from the last page back to the first
        main.bannerIndex.set(banners - 1);
        // Polls up to 70 times at 100 ms, about 7 s, for the carousel thread to move off the last
        // page.
        for (int i = 0; i < 70 && main.bannerIndex.get() == banners - 1; i++) {
            Thread.sleep(100);
        }
        // From the last index the carousel wraps to 0 rather than going to banners.
        assertEquals(0, main.bannerIndex.get());

        // the badge shows until the task centre has been visited
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_point).getVisibility());
        main.go_Task(null);
        Robolectric.buildActivity(ActivityCenterTaskAct.class, shadowOf(main).getNextStartedActivity()).setup();
        // After a pause and resume, the badge must be gone once the task centre has opened.
        controller.pause().resume();
        assertEquals(View.GONE, main.findViewById(R.id.tv_point).getVisibility());

        // The first back press leaves the activity running; the second finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(main.isFinishing());

        // the carousel's thread ends with the screen: the index stays where it is put
        controller.destroy();
        main.bannerIndex.set(1);
        // With no change over 5.5 s, no thread is moving the index after destroy.
        Thread.sleep(5500);
        assertEquals(1, main.bannerIndex.get());
    }

    @Test
    public void aFailedBannerImageLeavesTheOthersAndAnUnreadableConfigNone() throws Exception {
        // Pointing the first banner at a missing image must drop only that page.
        server.data.getJSONArray("banners").getJSONObject(0).put("icon", "img/missing.png");
        MainActivity main = AppTestSupport.loginToMain();
        assertEquals(server.data.getJSONArray("banners").length() - 1, main.viewPager.getAdapter().getCount());

        ((ZlqApplication) main.getApplication()).setBannerImageUrls(""); // as a damaged saved file reads
        // An empty saved banner list leaves a fresh MainActivity with no pager at all.
        assertNull(Robolectric.setupActivity(MainActivity.class).viewPager);
    }

    @Test
    public void returningUserSeesYuanOnceThenCoinsAndTheServersMessage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AppTestSupport.login(null);
        server.user(AppTestSupport.IMEI).score = 1234;
        server.user(AppTestSupport.IMEI).inviteBonus = 100;
        PrefsUtil.setBooleanPref(app, "old_exchange", false); // as after a reinstall
        PrefsUtil.setBooleanPref(app, "firstTask", true); // set by the first install reward

        // This second login meets the server's user with 1234 coins and a 100-coin invite bonus.
        MainActivity main = AppTestSupport.loginToMain();
        TextView money = (TextView) main.findViewById(R.id.activity_main_money);
        assertEquals("12.34元", money.getText().toString());
        assertEquals("您邀请的好友为您赚得100金币", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() instanceof CueDialog); // the first-task cue
        // The old-exchange dialog is second to last because the first-task cue opened after it.
        Dialog old = ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 2);
        assertTrue(old instanceof OldExchangeDialog);
        assertEquals("1234", ((TextView) old.findViewById(R.id.activity_old_money)).getText().toString());
        old.findViewById(R.id.old_back).performClick();
        assertEquals("1234金币", money.getText().toString());
    }
}
