/*
 * Schedules a daily repeating wake-up alarm that delivers a broadcast to AlarmReceiver. The first
 * trigger is at 09:00 on the next calendar day. For example, a broadcast at 22:15 or at 07:00 on
 * one day both give a first trigger at 09:00 the following day.
 */
package com.ralrenix;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Calendar;

public class BootCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("pianoapplog","boot");
        Calendar updateTime = Calendar.getInstance();
        // Milliseconds are not reset, so the first trigger keeps the current millisecond offset.
        updateTime.set(Calendar.HOUR_OF_DAY, 9);
        updateTime.set(Calendar.MINUTE, 00);
        updateTime.set(Calendar.SECOND, 00);

        //Tomorrow
        updateTime.add(Calendar.DATE, 1);

        Intent reminderIntent = new Intent(context, AlarmReceiver.class);
        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on every run, so
        // setRepeating replaces an earlier alarm instead of adding another.
        PendingIntent reminderAlarm = PendingIntent.getBroadcast(
                context, 0, reminderIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarms = (AlarmManager) context.getSystemService(
                Context.ALARM_SERVICE);
        // RTC_WAKEUP wakes the device at that wall-clock time. INTERVAL_DAY repeats it every 24
        // hours, and on API 19 and up such repeating alarms are delivered inexactly.
        alarms.setRepeating(AlarmManager.RTC_WAKEUP,
                updateTime.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, reminderAlarm);

    }
}
