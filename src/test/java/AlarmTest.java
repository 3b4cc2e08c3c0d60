/*
 * Checks under Robolectric that sagdffdsfgafga.test() schedules one daily 08:00 wake-up alarm
 * whose broadcast reaches AlarmReceiver, and that firing the alarm posts the reminder. A second
 * call must replace the alarm, not add another.
 */
import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import alarm.AlarmReceiver;

import com.cymetec.gdfsgsdfgd.R;
import com.cymetec.gdfsgsdfgd.sagdffdsfgafga;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    @Test
    public void dailyAlarmBroadcastPostsNotification() throws Exception {
        Robolectric.buildActivity(sagdffdsfgafga.class).setup();
        sagdffdsfgafga.test();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // 86400000 ms is 24 hours, so the alarm repeats daily.
        assertEquals(86400000L, alarm.interval);
        Calendar want = Calendar.getInstance();
        want.set(Calendar.HOUR_OF_DAY, 8);
        want.set(Calendar.MINUTE, 0);
        // The expected time is today at 08:00, or tomorrow if that has passed; at 09:30 it is
        // 08:00 the next day. Seconds are not cleared, so both times are compared in whole
        // minutes.
        if (want.getTimeInMillis() < System.currentTimeMillis()) want.add(Calendar.DAY_OF_YEAR, 1);
        assertEquals(want.getTimeInMillis() / 60000, alarm.triggerAtTime / 60000);
        Intent sent = shadowOf(alarm.operation).getSavedIntent();
        // The pending intent must carry this action and be limited to the app's own package.
        assertEquals("com.runnerummy.best.ACTION_SET_ALARM", sent.getAction());
        assertEquals(app.getPackageName(), sent.getPackage());
        // The receiver must be registered at runtime with RECEIVER_NOT_EXPORTED, so other apps
        // cannot send it this broadcast.
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(w -> w.broadcastReceiver instanceof AlarmReceiver && w.flags == Context.RECEIVER_NOT_EXPORTED));

        alarm.operation.send();
        // Sending only queues the broadcast; idling the main looper delivers it to onReceive.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.app_name), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The small icon must come from the platform's resources, not the app's.
        assertEquals("android", app.getResources().getResourcePackageName(n.getSmallIcon().getResId()));
        assertNotNull(nm.getNotificationChannel(n.getChannelId()));
        // POST_NOTIFICATIONS must be declared, because Android 13 and later need it to show
        // notifications.
        assertTrue(Arrays.asList(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions).contains(Manifest.permission.POST_NOTIFICATIONS));
    }

    @Test
    public void secondCallReplacesAlarm() {
        Robolectric.buildActivity(sagdffdsfgafga.class).setup();
        sagdffdsfgafga.test();
        sagdffdsfgafga.test();
        assertEquals(1, alarms.getScheduledAlarms().size());
    }
}
