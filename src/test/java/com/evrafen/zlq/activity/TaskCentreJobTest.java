/*
 * Checks the task-centre path: MainActivity's go_Task opens ActivityCenterTaskAct, a zone tap
 * opens InstroActivity, and InstroActivity on resume reads that zone's static balance and turns it
 * into coins on the server. `open` walks this path and checks the title; `harvest` runs one full
 * cycle and checks the user's score, the toast, the reward sound and the main screen's coin text.
 * Both helpers use the `main` controller set by `login`, so each test calls `login` first. Other
 * tests cover the 30-second gap between queries, resending a reward the server did not take, which
 * zones are shown, and the first-task cue.
 */
package com.evrafen.zlq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evrafen.zlq.AppTestSupport;
import com.evrafen.zlq.ServerTestCase;
import com.evrafen.zlq.R;
import com.evrafen.zlq.constants.AppConstants;
import com.evrafen.zlq.dialog.CueDialog;
import com.evrafen.zlq.task.async.AddScoreTask;
import com.evrafen.zlq.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TaskCentreJobTest extends ServerTestCase {
	/**
	 * The visibility test walks this array in order, so its expected string lists the shown zones
	 * in this order.
	 */
	private static final int[] ZONES = {R.id.activity_main_waps_Linear, R.id.activity_main_dile_Linear,
			R.id.activity_main_mali_Linear, R.id.activity_main_waps_Share_Linear, R.id.activity_main_diancai_Linear,
			R.id.activity_main_beiduo_Linear, R.id.activity_main_guomeng_Linear, R.id.activity_main_youmi_Linear,
			R.id.activity_main_winads_Linear, R.id.activity_main_datouniao_Linear, R.id.activity_main_zhongyi_Linear};

	/**
	 * Kept as a controller so the helpers can pause and resume MainActivity to make it refresh.
	 */
	private ActivityController<MainActivity> main;

	private void login() {
		// The intent returned by login is the one MainActivity is started with.
		main = Robolectric.buildActivity(MainActivity.class, AppTestSupport.login(null)).setup();
		AppTestSupport.settle();
	}

	/** The user taps the zone in the task centre; the InstroActivity it starts. */
	private ActivityController<InstroActivity> open(int zone) {
		main.get().go_Task(null);
		// ActivityCenterTaskAct is built from the intent go_Task started, so it sees the same
		// extras.
		ActivityCenterTaskAct centre = Robolectric
				.buildActivity(ActivityCenterTaskAct.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
		centre.findViewById(zone).performClick();
		Intent intent = shadowOf(centre).getNextStartedActivity();
		ActivityController<InstroActivity> instro = Robolectric.buildActivity(InstroActivity.class, intent).setup();
		// InstroActivity labels itself from the intent's "numStr" extra plus 说明.
		assertEquals(intent.getStringExtra("numStr") + "说明",
				((TextView) instro.get().findViewById(R.id.activity_instro_Title)).getText().toString());
		return instro;
	}

	/** Opens the wall, finishes offers worth points there, comes back 30 s later: the points become coins. */
	private void harvest(int zone, Runnable finishOffers, long points) {
		StubServer.User user = server.user(AppTestSupport.IMEI);
		// Worked example: a new user at 0 with firstTask false harvesting 50 expects 0 + 50 + 100
		// = 150; the next harvest of 20, with firstTask now true, expects 170.
		long expected = user.score + points + (user.firstTask ? 0 : 100); // firstTaskMoney 1元 = 100金币
		ActivityController<InstroActivity> instro = open(zone);
		instro.get().findViewById(R.id.activity_instro_show).performClick();
		// Sets the zone's static balance, which is the amount the next query finds.
		finishOffers.run();
		// Moves the clock past the 30-second gap between queries so the resume below is allowed to
		// query.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		// The query runs in onResume, so a pause and resume triggers it.
		instro.pause().resume();
		AppTestSupport.settle();
		assertEquals(expected, user.score);
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("获得" + points));
		// Default 1 when the key is absent: the sound is on unless the setting was switched off.
		boolean soundOn = main.get().getSharedPreferences(AppConstants.loginDataKey, Context.MODE_PRIVATE)
				.getInt(AppConstants.soundSwitchKey, 1) == 1;
		assertEquals(soundOn, shadowOf(AddScoreTask.soundPool).wasResourcePlayed(R.raw.key_sound));
		// Tears this InstroActivity down so the next harvest opens a fresh one, then resumes main
		// so it reloads its coin text.
		instro.pause().stop().destroy();
		main.pause().resume();
		// The main screen shows the new total followed by AppConstants.coinUnit.
		assertEquals(expected + AppConstants.coinUnit,
				((TextView) main.get().findViewById(R.id.activity_main_money)).getText().toString());
	}

	@Test
	public void wapsShareDileAndGuomengPointsBecomeCoins() {
		login();
		harvest(R.id.activity_main_waps_Linear, () -> com.evrafen.zlq.o.AppConnect.balance = 50, 50);
		harvest(R.id.activity_main_waps_Share_Linear, () -> com.evrafen.zlq.o.AppConnect.balance = 20, 20);
		harvest(R.id.activity_main_dile_Linear, () -> com.juyuanbcs.DileHelper.balance = 30, 30);
		harvest(R.id.activity_main_guomeng_Linear, () -> cn.guomob.android.intwal.GMScoreManager.balance = 40, 40);
		// Each balance is back at zero, so every credited amount was cleared after crediting.
		assertEquals(0, com.evrafen.zlq.o.AppConnect.balance + com.juyuanbcs.DileHelper.balance
				+ cn.guomob.android.intwal.GMScoreManager.balance);
	}

	@Test
	public void diancaiBeiduoAndYoumiPointsBecomeCoinsQuietlyWhenSoundIsOff() {
		login();
		harvest(R.id.activity_main_diancai_Linear, () -> com.dc.wall.DianCai.balance = 60, 60);
		// Switched off after the first harvest: diancai must play the sound, beiduo and youmi must
		// not; commit writes before the next harvest reads it.
		main.get().getSharedPreferences(AppConstants.loginDataKey, Context.MODE_PRIVATE).edit()
				.putInt(AppConstants.soundSwitchKey, 0).commit();
		harvest(R.id.activity_main_beiduo_Linear, () -> com.bb.dd.BeiduoPlatform.balance = 70, 70);
		harvest(R.id.activity_main_youmi_Linear, () -> e.r.t.os.PointsManager.balance = 80, 80);
		assertEquals(0, com.dc.wall.DianCai.balance + com.bb.dd.BeiduoPlatform.balance + e.r.t.os.PointsManager.balance);
	}

	@Test
	public void winadsDatouniaoAndZhongyiPointsBecomeCoins() {
		login();
		harvest(R.id.activity_main_winads_Linear, () -> com.evrafen.zlq.yingao.offers.AdManager.balance = 15, 15);
		harvest(R.id.activity_main_datouniao_Linear, () -> com.datouniao.AdPublisher.AppConnect.balance = 25, 25);
		harvest(R.id.activity_main_zhongyi_Linear, () -> com.zy.phone.SDKInit.balance = 35, 35);
		assertEquals(0, com.evrafen.zlq.yingao.offers.AdManager.balance + com.datouniao.AdPublisher.AppConnect.balance
				+ com.zy.phone.SDKInit.balance, 0);
	}

	@Test
	public void pointsAreQueriedOnlyThirtySecondsAfterTheLastQuery() {
		login();
		ActivityController<InstroActivity> instro = open(R.id.activity_main_youmi_Linear);
		// First query at 30 s finds balance 0 and records its time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		instro.pause().resume(); // 查询一次（余额0），记下时间
		e.r.t.os.PointsManager.balance = 10;
		// 29 s after the recorded query the resume must not query, so the balance stays 10.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
		instro.pause().resume();
		assertEquals(10, e.r.t.os.PointsManager.balance);
		// One more second reaches 30 s: this resume queries, clears the balance and credits 10 +
		// 100 first-task bonus = 110.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		instro.pause().resume();
		AppTestSupport.settle();
		assertEquals(0, e.r.t.os.PointsManager.balance);
		assertEquals(110, server.score(AppTestSupport.IMEI));
	}

	@Test
	public void rewardTheServerDidNotTakeIsKeptAndSentAgain() {
		login();
		AppConstants.baseUrl = server.baseUrl + "down/"; // 服务器无应答
		com.evrafen.zlq.o.AppConnect.balance = 50;
		ActivityController<InstroActivity> instro = open(R.id.activity_main_waps_Linear);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		instro.pause().resume();
		AppTestSupport.settle();
		// Nothing reached the server while baseUrl pointed at the dead path.
		assertEquals(0, server.score(AppTestSupport.IMEI));
		// The unsent points and the zone's channel are kept in prefs under instro_Score and
		// instro_Channel for a later try.
		assertEquals("50", PrefsUtil.getStringPref(main.get(), "instro_Score", null));
		assertEquals("1", PrefsUtil.getStringPref(main.get(), "instro_Channel", null));
		instro.pause().stop().destroy();
		AppConstants.baseUrl = server.baseUrl;
		// With baseUrl restored, opening any zone resends the kept reward: 50 + 100 first-task
		// bonus = 150, and the kept pref is then removed.
		open(R.id.activity_main_dile_Linear);
		AppTestSupport.settle();
		assertEquals(150, server.score(AppTestSupport.IMEI));
		assertNull(PrefsUtil.getStringPref(main.get(), "instro_Score", null));
	}

	@Test
	public void taskCentreShowsTheZonesOpenScoreAdsListsAndClearsTheBadge() throws Exception {
		// Only zones named in the server's openScoreAds are shown; "guomob" turns on the guomeng
		// zone.
		server.set("openScoreAds", "waps,guomob,zhongyi");
		login();
		View badge = main.get().findViewById(R.id.tv_point);
		// The badge shows until the task centre has been visited; main's resume afterwards hides
		// it.
		assertEquals(View.VISIBLE, badge.getVisibility());
		main.get().go_Task(null);
		ActivityCenterTaskAct centre = Robolectric
				.buildActivity(ActivityCenterTaskAct.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
		StringBuilder shown = new StringBuilder();
		for (int zone : ZONES) {
			if (centre.findViewById(zone).getVisibility() == View.VISIBLE) {
				// Resource entry names make a failing comparison readable.
				shown.append(centre.getResources().getResourceEntryName(zone)).append(' ');
			}
		}
		assertEquals("activity_main_waps_Linear activity_main_guomeng_Linear activity_main_zhongyi_Linear ",
				shown.toString());
		main.pause().resume();
		assertEquals(View.GONE, badge.getVisibility());
	}

	@Test
	public void firstTaskCueShowsOnceAndMaliOpensBeginActivity() {
		login();
		// The first zone opened for a user with firstTask false pops up a CueDialog.
		InstroActivity mali = open(R.id.activity_main_mali_Linear).get();
		Dialog cue = ShadowDialog.getLatestDialog();
		assertTrue(cue instanceof CueDialog && cue.isShowing());
		mali.findViewById(R.id.activity_instro_show).performClick();
		// The mali zone's show button opens BeginActivity rather than an offer wall.
		assertEquals(BeginActivity.class.getName(), shadowOf(mali).getNextStartedActivity().getComponent().getClassName());
		open(R.id.activity_main_waps_Linear);
		// Opening a second zone adds no dialog, so the cue appears once per session; firstTask
		// stays false because no reward was credited.
		assertSame(cue, ShadowDialog.getLatestDialog());
		assertFalse(server.user(AppTestSupport.IMEI).firstTask);
	}
}
