/*
 * Shows a reminder each time its broadcast arrives: onReceive gets the notification manager, picks
 * a builder suited to the Android version and posts a notification titled with the app name.
 */
package alarm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.cymetec.gdfsgsdfgd.R;

/**
 * Receives the daily alarm and reminds the player with a notification.
 */
public class AlarmReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "daily_alarm";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // On Android 8.0 and later a notification needs a registered channel, so the channel is
        // created first; creating the same id again keeps the existing channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // With the fixed id 1, each new reminder replaces the previous one instead of stacking.
        // Auto-cancel removes it when tapped.
        manager.notify(1, builder.setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(context.getString(R.string.app_name))
                .setAutoCancel(true)
                .build());
    }
}
