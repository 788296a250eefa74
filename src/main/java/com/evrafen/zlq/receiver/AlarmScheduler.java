/*
 * Sets a one-shot wake-up alarm that fires thirty seconds from now and delivers a broadcast to
 * ClockReceiver carrying the task type and package name as extras.
 */
package com.evrafen.zlq.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

final public class AlarmScheduler {

    /**
     * Schedules a one-shot broadcast to ClockReceiver 30 seconds from now.
     */
    public static void scheduleAlarm(Context context, int requestCode,
            String type, String packageName) {
        AlarmManager alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.putExtra("packageName", packageName);
        intent.setClass(context, ClockReceiver.class);
        // FLAG_UPDATE_CURRENT with the caller's requestCode means a repeat call with the same code
        // reuses one PendingIntent with fresh extras, and AlarmManager.set then replaces the
        // earlier alarm rather than adding a second one.
        PendingIntent pi = PendingIntent.getBroadcast(context, requestCode,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Log.d("time", (System.currentTimeMillis() + 30 * 1000L) + "");
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
                + 30 * 1000L, pi);
    }

}
