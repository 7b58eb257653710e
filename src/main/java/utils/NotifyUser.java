/*
 * Receives a broadcast and, only while the notification setting is on, queues it for
 * BackgroundTask to decide on the daily reminder.
 */
package utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotifyUser extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        DebugLog.log("NotifyUser", "onReceive: comming");

        if (!PreferenceManager.isNotification()) return;
        BackgroundTask.enqueue(context, intent);
    }
}
