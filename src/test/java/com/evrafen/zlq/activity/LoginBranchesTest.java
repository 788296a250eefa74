/*
 * Covers LoginActivity's branches one per test: no network, an empty channel file, an emulator
 * build, an absent SIM, server maintenance, a forced upgrade and a blocked IMEI. Each test runs
 * AppTestSupport.login with the login array so the created activity can be checked for finishing.
 * Results are read from the intent it started, a toast or the latest dialog's message. An empty
 * server.users shows the branch stopped before any login request reached the server.
 */
package com.evrafen.zlq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.evrafen.zlq.AppTestSupport;
import com.evrafen.zlq.ServerTestCase;
import com.evrafen.zlq.R;
import com.evrafen.zlq.api.net.FileReader;
import com.evrafen.zlq.api.net.PathUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;


/** LoginActivity's branches before and after the server's answers. */
@RunWith(RobolectricTestRunner.class)
public class LoginBranchesTest extends ServerTestCase {
    /**
     * One-slot holder that AppTestSupport.login fills with the LoginActivity it creates.
     */
    private final Activity[] login = new Activity[1];

    @Test
    public void noNetworkWaitsInIntentActivityThenReturnsToLogin() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is the no-connection case.
        shadowOf(cm).setActiveNetworkInfo(null);
        Intent next = AppTestSupport.login(login);
        assertEquals(IntentActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(server.users.isEmpty());

        ActivityController<IntentActivity> waiting = Robolectric.buildActivity(IntentActivity.class, next).setup();
        // While still offline, the waiting screen starts nothing.
        assertNull(shadowOf(waiting.get()).getNextStartedActivity());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        waiting.pause().resume(); // back from the system settings
        assertEquals(LoginActivity.class.getName(),
                shadowOf(waiting.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(waiting.get().isFinishing());
    }

    @Test
    public void channelFileWithoutTheChannelIsWrittenAgainFromTheManifest() throws Exception {
        // version.ini under the storage path is the channel file this test empties before login.
        File ini = new File(PathUtil.getStoragePath() + "/zlq/version.ini");
        ini.getParentFile().mkdirs();
        new FileOutputStream(ini).close(); // left empty by an earlier failed write
        // An empty channel file does not block login: the app still reaches MainActivity.
        assertEquals(MainActivity.class.getName(), AppTestSupport.login(login).getComponent().getClassName());
        // The file must then read 0,zlq, the content written back from the manifest.
        assertEquals("0,zlq", FileReader.readText(ini.getPath(), "UTF-8"));
    }

    @Test
    public void emulatorIsRefused() {
        // A fingerprint beginning with generic is the emulator build the login refuses.
        ShadowBuild.setFingerprint("generic/sdk/generic:4.4/KK/1:eng/test-keys");
        assertRefused("本应用拒绝使用虚拟机!");
    }

    @Test
    public void unreadableSimIsRefused() {
        // isSimReadable wants SIM_STATE_READY; SIM_STATE_UNKNOWN is caught earlier as an unsupported phone
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        assertRefused("手机SIM不可读,请插入手机卡!");
    }

    @Test
    public void maintenanceMessageIsShownAndNoLogin() throws Exception {
        // The server's maintain text must appear unchanged in the fail dialog, with no activity
        // started and no user registered.
        server.set("maintain", "系统维护中，请稍后再来");
        assertNull(AppTestSupport.login(login));
        assertEquals("系统维护中，请稍后再来", dialogText());
        assertTrue(server.users.isEmpty());
    }

    @Test
    public void forcedUpgradeDownloadsApkAndOpensInstaller() throws Exception {
        server.set("force", "1");
        Intent install = AppTestSupport.login(login);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        // Only the first two bytes are read; every zip begins with PK.
        byte[] head = new byte[2];
        FileInputStream in = new FileInputStream(apk);
        in.read(head);
        in.close();
        assertEquals("PK", new String(head, "ISO-8859-1")); // the served APK (a zip)
        // The saved file's path ends with the server's apkUrl.
        assertTrue(apk.getPath().endsWith(server.data.getString("apkUrl")));
        assertTrue(login[0].isFinishing());
        assertTrue(server.users.isEmpty());
    }

    @Test
    public void blockedAccountGetsTheDialogNotTheMainScreen() throws Exception {
        // Blocking this test's IMEI on the server stops the login at a dialog, and LoginActivity
        // stays open.
        server.set("blockedImei", AppTestSupport.IMEI);
        assertNull(AppTestSupport.login(login));
        assertTrue(dialogText(), dialogText().contains("账号数据异常"));
        assertFalse(login[0].isFinishing());
    }

    /**
     * Shared checks for device refusals: nothing started, the given toast shown, LoginActivity
     * finishing and no user registered on the server.
     */
    private void assertRefused(String toast) {
        assertNull(AppTestSupport.login(login));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertTrue(login[0].isFinishing());
        assertTrue(server.users.isEmpty());
    }

    /**
     * Reads the message view of the dialog shown last, so that dialog must contain
     * fail_message_content.
     */
    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.fail_message_content)).getText().toString();
    }
}
