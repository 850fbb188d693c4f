/*
 * Posts a reminder notification when its broadcast arrives, but only if the "noti" flag in the
 * "MyPref" preferences is true (it defaults to true) and the local hour is 9 or later. Tapping the
 * notification opens SoulOrganPianoActivity with the extra "mynoti" set to 1. The notification is
 * posted twice under id 0. The first post is built without a channel. On API 26 and up, a
 * high-importance channel is then created and set on the builder, and the second post replaces the
 * first because it uses the same id.
 */
package com.ralrenix;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.util.Calendar;

public class AlarmReceiver extends BroadcastReceiver {

    // A client-defined identifier for a notification channel
    public static final String NOTIFICATION_CHANNEL_ID = "digital.piano.CoupledHarpsichordPiano1";


    @Override
    public void onReceive(Context context, Intent intent) {

        // A missing "noti" key reads as true, so reminders stay on until something stores false.
        SharedPreferences prefs = context.getSharedPreferences(
                "MyPref", Context.MODE_PRIVATE);
        boolean noti = prefs.getBoolean("noti", true);


        Calendar calend = Calendar.getInstance();
        int hour24 = calend.get(Calendar.HOUR_OF_DAY);
        int hour = calend.get(Calendar.HOUR);

        long when = System.currentTimeMillis();

        if (noti) {

            // HOUR_OF_DAY runs from 0 to 23, so 08:59 gives 8 and posts nothing, while 21:00 gives
            // 21 and posts.
            if (hour24 >= 9) {
                NotificationManager notificationManager = (NotificationManager)
                        context.getSystemService(Context.NOTIFICATION_SERVICE);

                Intent notificationIntent = new Intent(context, SoulOrganPianoActivity.class);
                notificationIntent.putExtra("mynoti", 1);
                // CLEAR_TOP means that if the activity is already in the task, the activities
                // above it are closed rather than a second copy being stacked.
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching PendingIntent and
                // replaces its extras.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                        notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);


                Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo);

                // The vibration pattern alternates wait and vibrate durations in milliseconds,
                // starting with a wait: wait 1000, vibrate 1000, wait 1000, vibrate 1000, wait
                // 1000.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.bell)
                        .setLargeIcon(bitmap)
                        .setContentTitle("Don't miss to Subscribe!")
                        .setContentText("We have cool YouTube Channel.")

                        .setSound(alarmSound)
                        .setAutoCancel(true)
                        .setWhen(when)
                        .setContentIntent(pendingIntent)
                        .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});


                notificationManager.notify(0, builder.build());

                // Notification channels exist only from API 26. From that level on, the channel's
                // lights, vibration and importance govern delivery.
                if (Build.VERSION.SDK_INT >= 26) {
                    CharSequence channelName = "NOTIFICATION_CHANNEL_NAME2";
                    int importance = NotificationManager.IMPORTANCE_HIGH;

                    NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, importance);
                    notificationChannel.enableLights(true);
                    notificationChannel.setLightColor(Color.RED);
                    notificationChannel.enableVibration(true);
                    notificationChannel.setVibrationPattern(
                            new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

                    // This only affects builds made after this call, so it reaches the second
                    // notify and not the first.
                    builder.setChannelId(NOTIFICATION_CHANNEL_ID);

                    // Request the creation of the channel
                    notificationManager.createNotificationChannel(notificationChannel);

                }

                notificationManager.notify(0, builder.build());
            }
        }

    }
}
