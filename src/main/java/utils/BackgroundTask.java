/*
 * Runs as queued background work that decides, on each run, whether to post the daily reminder.
 * enqueue hands the intent to JobIntentService, and onHandleWork then checks the notification
 * setting, the day key stored through PreferenceManager and whether this app holds the top
 * activity of a running task. When all checks pass, it builds a notification that opens
 * Splacescreen and stores today's key, so later runs that day stop at the date check.
 */
package utils;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.JobIntentService;

import com.welritia.scopa.R;
import com.welritia.scopa.Splacescreen;

import java.util.Calendar;
import java.util.List;

/**
 * Shows a once-a-day reminder notification, posted only when notifications are enabled, the stored
 * date (year and day of the year) differs from today's and the app is not in the foreground.
 */
public class BackgroundTask extends JobIntentService {

    /**
     * Job id 1000 is fixed, so every call joins the same work queue; onHandleWork does not read
     * the intent's contents.
     */
    public static void enqueue(Context context, Intent intent) {
        enqueueWork(context, BackgroundTask.class, 1000, intent);
    }

    // True when the top activity of any running task belongs to this app
    private boolean isGameInForeground(Context context) {
        Context appContext = context.getApplicationContext();
        ActivityManager activityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for all the tasks the system reports; an empty list skips the
        // loop and gives false.
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(Integer.MAX_VALUE);
        for (int i = 0; i < tasks.size(); i++) {
            if (tasks.get(i).topActivity.getPackageName().equalsIgnoreCase(appContext.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Called when a task of this app is removed; the service then asks to stop itself.
        stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onHandleWork(Intent intent) {

        Calendar now = Calendar.getInstance();
        int day = now.get(Calendar.DAY_OF_YEAR);
        int dayOfMonth = now.get(Calendar.DATE);

        Context context = getApplicationContext();
        DebugLog.logVersion("MMMM RRRRRRRRRRRRRRRRRRRRRRRRRRRRRRR NNNNNNNNNNNNNNNNNNNN day  : " + day);
        DebugLog.logVersion("MMMM RRRRRRRRRRRRRRRRRRRRRRRRRRRRRRR NNNNNNNNNNNNNNNNNNNN date : " + dayOfMonth);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Returns before the date check, so the stored day key is left as it was.
        if (!PreferenceManager.isNotification()) {
            DebugLog.logVersion("MMMM RRRRRRRRRRRRRRRRRRRRRRRRRRRRRRR NNNNNNNNNNNNNNNNNNNN >>>> NotiFication Service off");
            DebugLog.logVersion("MMMM RRRRRRRRRRRRRRRRRRRRRRRRRRRRRRR NNNNNNNNNNNNNNNNNNNN Return 11111");
            return;
        }

        DebugLog.logVersion("MMMM RRRRRRRRRRRRRRRRRRRRRRRRRRRRRRR NNNNNNNNNNNNNNNNNNNN 22222 ");

        // Packs the year and the day of the year into one int: day 45 of year y gives y * 1000 +
        // 45. A day of the year never exceeds 366, so the factor 1000 keeps the two parts apart,
        // and consecutive days in a year differ by one.
        int today = now.get(Calendar.YEAR) * 1000 + now.get(Calendar.DAY_OF_YEAR);

        // The year and the day of the year are compared, so only the same day matches; the
        // default 0 never matches, so a fresh install always passes. The day is stored once the
        // reminder is posted, so a second run that day posts nothing.
        if (today == PreferenceManager.getReminderDate()) {
            DebugLog.logVersion("MMMM RRRRRRRRRRRRRRRRRRRRRRRRRRRRRRR NNNNNNNNNNNNNNNNNNNN Return 3333");
            return;
        }

        boolean notificationsOn = PreferenceManager.isNotification();
        DebugLog.logVersion(">>>>>>> is_game_on =" + isGameInForeground(context) +
                ";;get push notification-" + notificationsOn +
                ";;get current date of PreferenceManager.getTaskDay() " + PreferenceManager.getTaskDay() +
                ";;and current date = " + today);
        // When the app is in front, nothing is posted and the day key is not stored, so a later
        // run the same day can still post once the app is in the background.
        if (isGameInForeground(context) || !notificationsOn) {

            DebugLog.logVersion("MMMM RRRRRRRRRRRRRRRRRRRRRRRRRRRRRRR NNNNNNNNNNNNNNNNNNNN Return 44444");

            DebugLog.logVersion(">>>>>>>>>>>>   noti no .avyu..===========.");

        } else {

            DebugLog.logVersion(">>>>>>>>>>>>   noti avyu..........");

            Intent notificationIntent = new Intent(context, Splacescreen.class);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

            String title = context.getResources().getString(
                    R.string.app_name);

            String message = context.getResources().getString(
                    R.string.daily_noti);


            android.app.Notification.Builder builder = new android.app.Notification.Builder(context);

            builder.setAutoCancel(true);

            // From Android O a notification must name a channel; creating a channel whose id
            // already exists leaves that channel in place, so repeating this on every post makes
            // no duplicates.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                final String id = "my_channel_01";
                NotificationChannel notificationChannel = new NotificationChannel(id, "my_channel", NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.setDescription("This is my channel");
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

                notificationChannel.setShowBadge(false);

                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(notificationChannel);
                }

                builder.setSmallIcon(R.drawable.ic_stat_notify2)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setContentIntent(pendingIntent)
                        .setChannelId(id);

            } else {
                builder.setSmallIcon(R.mipmap.ic_launcher);
                builder.setContentTitle(title);
                builder.setContentText(message);
                builder.setContentIntent(pendingIntent);
            }

            android.app.Notification notification = builder.build();

            // The flags are ORed into the built notification, so defaults the builder already set
            // are kept; on channel-based versions the channel's own settings decide sound and
            // vibration.
            notification.defaults |= android.app.Notification.DEFAULT_SOUND;
            notification.defaults |= android.app.Notification.DEFAULT_VIBRATE;

            if (notificationManager != null) {
                // Id 0 is reused, so a new reminder replaces one that is still showing.
                notificationManager.notify(0, notification);
            }
            // Stored even when notificationManager is null, so the day counts as handled whether
            // or not anything was shown.
            PreferenceManager.setReminderDate(today);
        }

    }
}
