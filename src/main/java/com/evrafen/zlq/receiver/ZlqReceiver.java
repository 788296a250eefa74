/*
 * Runs on each broadcast it receives, starting a RemainRateTask unless today's retention report
 * already succeeded. On ACTION_USER_PRESENT with the notification switch on, it compares the
 * stored last login date with today. If they are at least two days apart, it shows a
 * RetentionDialog and stores today as the last login date. Storing that date keeps the dialog from
 * showing again until another two-day gap passes.
 */
package com.evrafen.zlq.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.evrafen.zlq.api.net.DateParser;
import com.evrafen.zlq.constants.AppConstants;
import com.evrafen.zlq.util.DateUtil;
import com.evrafen.zlq.util.PrefsUtil;
import com.evrafen.zlq.view.RetentionDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class ZlqReceiver extends BroadcastReceiver {

    private SharedPreferences prefs;
    public static final String logTag = ZlqReceiver.class.getSimpleName();

    /**
     * Counts calendar days from startDate to endDate. It takes the day-of-year difference, then
     * adds the length of each year from the start year up to the end year. Example: Dec 30 in a
     * 365-day year to Jan 2 of the next year gives 2 - 364 = -362, plus 365, which is 3.
     */
    private static int daysBetween(Date startDate, Date endDate) {
        Calendar cal = new GregorianCalendar();
        cal.setTime(startDate);
        Calendar cale = new GregorianCalendar();
        cale.setTime(endDate);
        int days = 0;
        days = cale.get(Calendar.DAY_OF_YEAR) - cal.get(Calendar.DAY_OF_YEAR);
        System.out.println("days=" + days);
        int year = cale.get(Calendar.YEAR);
        if (cal.get(Calendar.YEAR) != year) {
            do {
                days += cal.getActualMaximum(Calendar.DAY_OF_YEAR);
                cal.add(Calendar.YEAR, 1);
            } while (cal.get(Calendar.YEAR) != year);
        }
        return days;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        prefs = context.getSharedPreferences(AppConstants.loginDataKey,
                Context.MODE_PRIVATE);
        String date = PrefsUtil.getStringPref(context, "keep", "2014-11-12");
        Log.d(logTag, "-------------onReceive---------------date:" + date);
        // Only a successful RemainRateTask writes today's date under "keep", so at most one
        // successful report is made per day.
        if (!date.equals(DateUtil.getCurrentDate())) {
            new RemainRateTask(this, context).execute();
        }
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_USER_PRESENT)) {
            System.out.println(prefs.getInt(AppConstants.notifySwitchKey, 1)
                    + "<<<<<<<<<<<<<<<<<<<<");
            // The switch defaults to 1, so notices are on until the preference is set otherwise.
            if (1 == prefs.getInt(AppConstants.notifySwitchKey, 1)) { // 等于1表示打开状态
                System.out.println("打开状态<<<<<<<<<<<<<<<<");
                String lastLoginDate = prefs.getString(
                        AppConstants.lastLoginDateKey, "");
                String today = DateUtil.getCurrentDate();
                System.out.println(">>>>>>>" + lastLoginDate + '\n' + today);
                boolean showNotice = false;
                // With no stored last login date, no notice shows, and this receiver does not
                // store a date in that case.
                if ((lastLoginDate == null || "".equals(lastLoginDate))
                        || (today == null || "".equals(today))) {
                    showNotice = false;
                } else {
                    // Both strings are parsed as yyyy-MM-dd. A last login two days before today
                    // gives a difference of 2, which shows the notice. A last login one day before
                    // today gives 1, which does not.
                    int difference = daysBetween(
                            DateParser.parse(lastLoginDate, "yyyy-MM-dd"),
                            DateParser.parse(today, "yyyy-MM-dd"));
                    System.out.println(difference + "<<<<<<<<<<<<<<<<<<<<");
                    if (difference >= 2) {
                        showNotice = true;
                        // Today is stored only when the notice shows, so the next notice needs
                        // another gap of two or more days.
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString(AppConstants.lastLoginDateKey,
                                DateUtil.getCurrentDate());
                        editor.commit();
                    } else
                        showNotice = false;
                }

                if (showNotice) {
                    RetentionDialog myDialog = new RetentionDialog(context);
                    myDialog.show();
                }
            } else {
                System.out.println("关闭状态<<<<<<<<<<<<<<<<<<<<");
            }
        }
    }
}
