/*
 * Checks the reminder shown when the phone is unlocked. Each test starts logged in to the main
 * screen, stores how many days ago the main screen was opened, then sends an unlock broadcast and
 * looks for a RetentionDialog. Two days gives a reminder that opens the app, resets the stored
 * date and reports retention to the stub server once per day. One day, or notifications switched
 * off in settings, gives none.
 */
package com.evrafen.zlq.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.evrafen.zlq.AppTestSupport;
import com.evrafen.zlq.ServerTestCase;
import com.evrafen.zlq.R;
import com.evrafen.zlq.activity.WelcomeActivity;
import com.evrafen.zlq.activity.more.SettingAct;
import com.evrafen.zlq.constants.AppConstants;
import com.evrafen.zlq.util.DateUtil;
import com.evrafen.zlq.view.RetentionDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ZlqReceiverTest extends ServerTestCase {
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // Logging in comes first so the preferences read next hold the state the main screen left.
        AppTestSupport.loginToMain();
        app = RuntimeEnvironment.getApplication();
        // Mode 0 is MODE_PRIVATE; the file named by loginDataKey holds the last-login date that
        // the reminder is judged by.
        prefs = app.getSharedPreferences(AppConstants.loginDataKey, 0);
    }

    /** the main screen was last opened this many days ago */
    private void mainOpened(int daysAgo) {
        Calendar day = Calendar.getInstance();
        // A negative amount moves the calendar back: daysAgo 2 makes the day two days before
        // today.
        day.add(Calendar.DATE, -daysAgo);
        // commit writes at once, so the date is stored before the unlock broadcast is sent.
        prefs.edit().putString(AppConstants.lastLoginDateKey, new SimpleDateFormat("yyyy-MM-dd").format(day.getTime())).commit();
    }

    private void unlock() {
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        AppTestSupport.settle();
    }

    @Test
    public void unlockTwoDaysAfterTheMainScreenShowsAReminderThatOpensTheApp() {
        mainOpened(2);
        unlock();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RetentionDialog);
        String message = ((TextView) dialog.findViewById(R.id.dialog_retention_message)).getText().toString();
        assertTrue(message, Arrays.asList(AppConstants.reminderMessages).contains(message));
        dialog.findViewById(R.id.dialog_retention_button).performClick();
        // Clicking the reminder's button must start WelcomeActivity and store today's date, so
        // that next time counts from now.
        assertEquals(WelcomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(DateUtil.getCurrentDate(), prefs.getString(AppConstants.lastLoginDateKey, ""));

        // retention is reported once a day
        StubServer.User user = server.user(AppTestSupport.IMEI);
        assertTrue(user.remainDays.contains(DateUtil.getCurrentDate()));
        // With the list emptied, a second unlock on the same day must add no entry.
        user.remainDays.clear();
        unlock();
        assertTrue(user.remainDays.isEmpty());
    }

    @Test
    public void notificationsSwitchedOffInSettingsGiveNoReminder() {
        // One click on the notification checkbox must turn reminders off before the date is set.
        Robolectric.setupActivity(SettingAct.class).findViewById(R.id.cb_setting_inform).performClick();
        mainOpened(2);
        unlock();
        assertFalse(ShadowDialog.getLatestDialog() instanceof RetentionDialog);
    }

    @Test
    public void mainScreenVisitedYesterdayGivesNoReminder() {
        mainOpened(1);
        unlock();
        // With no dialog at all, instanceof on null is false, so this also passes.
        assertFalse(ShadowDialog.getLatestDialog() instanceof RetentionDialog);
    }
}
