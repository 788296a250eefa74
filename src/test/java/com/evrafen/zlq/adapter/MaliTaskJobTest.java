/*
 * Drives the app's own task list in BeginActivity against the server: download an APK, install it,
 * earn the install reward when the app is on top as an alarm fires, and sign in on days two and
 * three. Helpers act for the device. `install` registers PKG with a launcher activity and
 * broadcasts PACKAGE_ADDED, `fireAlarm` puts a package on top and fires the pending alarm, and
 * `nextDay` moves the saved check time back a day. `awaitDownload` polls the progress notification
 * because downloads run on another thread. `row` and `checkRow` read the `begin` field that
 * `openBegin` sets, so a test calls `openBegin` or `downloadAndInstall` first.
 */
package com.evrafen.zlq.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evrafen.zlq.AppTestSupport;
import com.evrafen.zlq.ServerTestCase;
import com.evrafen.zlq.R;
import com.evrafen.zlq.activity.BeginActivity;
import com.evrafen.zlq.activity.DetailActivity;
import com.evrafen.zlq.activity.IntentActivity;
import com.evrafen.zlq.api.check.checkmodel.AppVo;
import com.evrafen.zlq.api.check.dao.TaskDao;
import com.evrafen.zlq.api.check.db.TaskDbHelper;
import com.evrafen.zlq.application.ZlqApplication;
import com.evrafen.zlq.model.AccountDetailBean;
import com.evrafen.zlq.util.ApkFileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;


/** The app's own ("mali") tasks: download, install reward, detail page, day-2 and day-3 sign-ins. */
@RunWith(RobolectricTestRunner.class)
public class MaliTaskJobTest extends ServerTestCase {
    /**
     * Package of the first listed task; install() registers it and the tests expect the app to
     * launch it.
     */
    private static final String PKG = "com.example.notes";
    private Application app;
    private BeginActivity begin;

    @Before
    public void setUp() throws Exception {
        // The same Application is cast to ZlqApplication to read the task list and login bean.
        app = RuntimeEnvironment.getApplication();
    }

    /** Logs in and opens the task screen; returns the first row of the download tab. */
    private View openBegin() {
        AppTestSupport.login(null);
        begin = Robolectric.buildActivity(BeginActivity.class).setup().get();
        AppTestSupport.settle();
        return row(R.id.activity_begin_listView);
    }

    private View row(int listId) {
        ListView list = (ListView) begin.findViewById(listId);
        // getView with a null convertView builds a new row, so a row shows the adapter's state
        // when fetched; tests fetch again after each change. Null means the list is empty.
        return list.getAdapter().getCount() == 0 ? null : list.getAdapter().getView(0, null, list);
    }

    /** The sign-in tab's first row (null when the list is empty). */
    private View checkRow() {
        ((LinearLayout) begin.findViewById(R.id.base_task_tabs)).getChildAt(1).performClick();
        // Lets the sign-in tab load its list before the first row is read.
        AppTestSupport.settle();
        return row(R.id.fragment_check_listView);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Waits for the download thread: the handler cancels the progress notification when it ends. */
    private void awaitDownload() throws InterruptedException {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Up to 200 × 25 ms = 5 s; the loop ends once no notification is left, which also covers a
        // failed download.
        for (int i = 0; i < 200 && shadowOf(nm).size() > 0; i++) {
            Thread.sleep(25);
            AppTestSupport.settle();
        }
    }

    /** The device installs the package with a launcher activity and broadcasts PACKAGE_ADDED. */
    private void install() {
        PackageInfo info = new PackageInfo();
        info.packageName = PKG;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(PKG, "stubserver.app.Main");
        // A launcher activity gives PKG a launch intent, which the app uses to open the installed
        // app.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PKG)));
        AppTestSupport.settle();
    }

    /** The alarm set 30 s ahead goes off with the given package on top; returns its type. */
    private String fireAlarm(String topPackage) {
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(topPackage, "Main");
        // The app's running-task check sees this package as the top activity.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // Between 25 and 30 s ahead allows for time spent between scheduling and this check.
        long delay = alarm.getTriggerAtMs() - System.currentTimeMillis();
        assertTrue("alarm in " + delay, delay > 25000 && delay <= 30000);
        alarms.fireAlarm(alarm);
        AppTestSupport.settle();
        // The alarm's PendingIntent carries a "type" extra, "install" or "check", naming the
        // reward it handled.
        return shadowOf(alarm.operation).getSavedIntent().getStringExtra("type");
    }

    private void downloadAndInstall() throws InterruptedException {
        ((Button) openBegin().findViewById(R.id.adapter_app_item_button)).performClick();
        awaitDownload();
        install();
    }

    private List<String> reportTypes() {
        List<String> types = new ArrayList<String>();
        for (int i = 0; i < server.installReports.size(); i++) {
            // Report types in the order the server received them.
            types.add(server.installReports.get(i).optString("type"));
        }
        return types;
    }

    /** Moves the saved task's last check back one day, as if the user came back the next day. */
    private void nextDay() {
        SQLiteDatabase db = new TaskDbHelper(app).getWritableDatabase();
        // Every saved row gets a check time 86 400 000 ms (24 h) ago, in the pattern yyyy-MM-dd
        // HH:mm:ss.
        db.execSQL("update zhuanlingqiannew set appchecktime=?", new Object[] {
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 86400000L))});
        db.close();
    }

    @Test
    public void downloadInstallAndPlayEarnTheInstallReward() throws Exception {
        View row = openBegin();
        assertEquals("随手记事", text(row, R.id.adapter_app_item_name));
        // Name, reward and player count come from the server's first task.
        assertEquals("安装体验赚100.00金币", text(row, R.id.adapter_app_item_intro));
        assertEquals("12.35万人已赚取", text(row, R.id.adapter_app_item_ty));
        Button button = (Button) row.findViewById(R.id.adapter_app_item_button);
        button.performClick();
        // A tap switches the label to 下载中 and posts one progress notification.
        assertEquals("下载中", button.getText().toString());
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        awaitDownload();
        assertEquals("打开", text(row(R.id.activity_begin_listView), R.id.adapter_app_item_button));
        Intent installer = shadowOf(begin).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        AccountDetailBean task = (AccountDetailBean) ((ZlqApplication) app).getInternetPackages().get(0);
        File apk = ApkFileUtil.getApkFileFromAd(task);
        assertEquals(apk.getPath(), installer.getData().getPath());
        // The task's getRegisterTime() holds the APK size, so the saved file must be exactly that
        // long.
        assertEquals(task.getRegisterTime(), String.valueOf(apk.length()));

        install();
        // Once PACKAGE_ADDED arrives for PKG, the app launches it.
        assertEquals(PKG, shadowOf(begin).getNextStartedActivity().getComponent().getPackageName());
        // A successful download and install sends reports of types 0, 1 and 2, in that order.
        assertEquals(Arrays.asList("0", "1", "2"), reportTypes());
        assertEquals("install", fireAlarm(PKG));
        // apkScoreInstall 50, and the first install task's bonus of 1 yuan (100 coins)
        assertEquals(150, server.score(AppTestSupport.IMEI));
        // The login bean's channel holds the new score as text.
        assertEquals("150", ((ZlqApplication) app).getLoginBean().getChannel());
        assertEquals("随手记事安装成功,获得50金币", ShadowToast.getTextOfLatestToast());
        // The rewarded task leaves the download list and the next task moves to the top.
        assertEquals("晴雨天气", text(row(R.id.activity_begin_listView), R.id.adapter_app_item_name));
        List saved = TaskDao.queryByDate(app, "9999-12-31");
        assertEquals(PKG, ((AppVo) saved.get(0)).getPackageName());
        // The saved row with checkType "one" drives the day-two and day-three sign-ins.
        assertEquals("one", ((AppVo) saved.get(0)).getCheckType());
        // Sign-ins are not offered on the install day.
        assertNull("not listed on the install day", checkRow());
    }

    @Test
    public void detailPageShowsTheTaskAndItsButtonFollowsTheStatus() throws Exception {
        openBegin().findViewById(R.id.adapter_app_item_linear).performClick();
        ActivityController<DetailActivity> controller = Robolectric.buildActivity(DetailActivity.class,
                shadowOf(begin).getNextStartedActivity()).setup();
        DetailActivity detail = controller.get();
        AppTestSupport.settle();
        View page = detail.getWindow().getDecorView();
        AccountDetailBean task = (AccountDetailBean) ((ZlqApplication) app).getInternetPackages().get(0);
        assertEquals("随手记事", text(page, R.id.activity_detail_name));
        assertEquals("1.0", text(page, R.id.activity_detail_version));
        // Size is the task's getRegisterTime() followed by "Byte".
        assertEquals(task.getRegisterTime() + "Byte", text(page, R.id.activity_detail_size));
        assertEquals("12.35万人已下载", text(page, R.id.activity_detail_downNum));
        assertEquals("  第3天体验应用，可赚取30金币", text(page, R.id.activity_detail_instro3));
        assertTrue(text(page, R.id.activity_detail_des).startsWith("记事、清单"));
        ImageView stars = (ImageView) detail.findViewById(R.id.activity_detail_star);
        assertEquals(R.drawable.star_four, shadowOf(stars.getDrawable()).getCreatedFromResId());
        assertNotNull(((ImageView) detail.findViewById(R.id.activity_detail_image2)).getDrawable());
        // The screenshot is saved under getImagePath with the same length as the server's file.
        assertEquals(new File("stubs/stubserver/files/img/notes_1.png").length(),
                new File(ApkFileUtil.getImagePath("img/notes_1.png")).length());

        Button button = (Button) detail.findViewById(R.id.activity_detail_downLoad2);
        // Label moves from 立即下载 to 立即返回 while downloading, and to 打开 after the resume that follows
        // the download.
        assertEquals("立即下载", button.getText().toString());
        button.performClick();
        assertEquals("立即返回", button.getText().toString());
        awaitDownload();
        controller.pause().resume();
        assertEquals("打开", button.getText().toString());
        button.performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(detail).getNextStartedActivity().getAction());
        // Counts receivers for PACKAGE_ADDED of PKG: a second tap must not add one, and destroying
        // the activity must remove one.
        int receivers = installReceivers();
        button.performClick(); // a second tap waits for the same install
        assertEquals(receivers, installReceivers());

        // With no active network, the next resume opens IntentActivity and finishes the detail
        // page.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        controller.pause().resume();
        assertEquals(IntentActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(detail.isFinishing());
        controller.destroy();
        assertEquals(receivers - 1, installReceivers());
    }

    private int installReceivers() {
        return shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PKG))).size();
    }

    @Test
    public void downloadWithoutLengthOpensTheInstallerAndAnotherAppsInstallLeavesTheRow() throws Exception {
        // The server sends the APK chunked, without a Content-Length, and the download must still
        // finish and open the installer.
        server.set("chunked", true);
        ((Button) openBegin().findViewById(R.id.adapter_app_item_button)).performClick();
        awaitDownload();
        Intent installer = shadowOf(begin).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // the user leaves the installer and the APK is gone: 打开 goes back to 下载
        new File(installer.getData().getPath()).delete();
        ((Button) row(R.id.activity_begin_listView).findViewById(R.id.adapter_app_item_button)).performClick();
        // Installing a different package does not finish this task; with the APK deleted, the row
        // falls back to 下载.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
        AppTestSupport.settle();
        assertEquals("下载", text(row(R.id.activity_begin_listView), R.id.adapter_app_item_button));
    }

    @Test
    public void aTaskWhoseAppIsInstalledIsLeftOutAtTheNextLogin() {
        AppTestSupport.login(null);
        List tasks = ((ZlqApplication) app).getInternetPackages();
        // In this list getAvatarUrl() returns the task's name.
        assertEquals("随手记事", ((AccountDetailBean) tasks.get(0)).getAvatarUrl());
        install();
        AppTestSupport.login(null);
        // The same list object is refilled at login with the installed task left out.
        assertEquals("晴雨天气", ((AccountDetailBean) tasks.get(0)).getAvatarUrl());
    }

    @Test
    public void signInPaysCheck1OnDayTwoAndCheck2OnDayThree() throws Exception {
        downloadAndInstall();
        fireAlarm(PKG);
        long score = server.score(AppTestSupport.IMEI);
        // Sign-in rewards: 20 on day two, 30 on day three.
        String[] money = {"20", "30"};
        for (int day = 0; day < 2; day++) {
            nextDay();
            View row = checkRow();
            assertEquals("今日试玩可赚" + money[day] + "金币", text(row, R.id.adapter_check_item_money));
            assertEquals("2318人正在试玩", text(row, R.id.adapter_check_item_play)); // the task's apkPlayNumber
            row.findViewById(R.id.adapter_check_item_check).performClick();
            // The sign-in button launches PKG itself.
            assertEquals(PKG, shadowOf(begin).getNextStartedActivity().getPackage());
            assertEquals("check", fireAlarm(PKG));
            // Worked totals: 150 after install, then 170 and 200.
            score += Long.parseLong(money[day]);
            assertEquals(score, server.score(AppTestSupport.IMEI));
            assertEquals("随手记事签到成功,获得" + money[day] + "金币", ShadowToast.getTextOfLatestToast());
            assertNull("signed in today", checkRow());
        }
        nextDay();
        // After day three the task has no sign-ins left.
        assertNull("done after day three", checkRow());
    }

    @Test
    public void failedDownloadGoesBackToDownload() throws Exception {
        // Points the first task at a missing file so the download fails.
        server.data.getJSONArray("tasks").getJSONObject(0).put("apkFileUrl", "apk/missing.apk");
        Button button = (Button) openBegin().findViewById(R.id.adapter_app_item_button);
        button.performClick();
        awaitDownload();
        assertEquals("下载", text(row(R.id.activity_begin_listView), R.id.adapter_app_item_button));
        assertNull("no installer", shadowOf(begin).getNextStartedActivity());
        // A failed download sends only the type-0 report.
        assertEquals(Arrays.asList("0"), reportTypes());
    }

    @Test
    public void removedAppIsDownloadedAgainFromTheSignInTab() throws Exception {
        downloadAndInstall();
        fireAlarm(PKG);
        // The app is gone when the day-two sign-in is tapped, so the task downloads it again.
        shadowOf(app.getPackageManager()).removePackage(PKG);
        nextDay();
        checkRow().findViewById(R.id.adapter_check_item_check).performClick();
        assertEquals("随手记事正在重新下载", ShadowToast.getTextOfLatestToast());
        awaitDownload();
        assertEquals(Intent.ACTION_VIEW, shadowOf(begin).getNextStartedActivity().getAction());
        install();
        assertEquals(PKG, shadowOf(begin).getNextStartedActivity().getPackage());
        assertEquals("check", fireAlarm(PKG));
        // 150 for the install plus 20 for the day-two sign-in.
        assertEquals(170, server.score(AppTestSupport.IMEI));
    }

    @Test
    public void noRewardWhenTheAppIsNotOnTop() throws Exception {
        downloadAndInstall();
        // This app's own package on top earns nothing: the task stays listed (2 tasks) and no
        // sign-in row is saved.
        fireAlarm(app.getPackageName());
        assertEquals(0, server.score(AppTestSupport.IMEI));
        assertEquals(2, ((ZlqApplication) app).getInternetPackages().size());
        assertTrue(TaskDao.queryByDate(app, "9999-12-31").isEmpty());
    }
}
