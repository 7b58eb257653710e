/*
 * Checks the daily reminder. Opening the dashboard schedules one daily repeating alarm broadcast,
 * and firing it enqueues BackgroundTask as job 1000, whose work posts a notification with the app
 * name and the daily text. scheduledBroadcast opens and closes the dashboard twice and returns the
 * alarm's PendingIntent. fire sends it, idles the main looper and, in place of the job scheduler,
 * runs the pending job's work with the broadcast's saved intent.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.JobIntentService;

import com.welritia.scopa.Dashboard;
import com.welritia.scopa.R;

import java.util.Collections;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DailyReminderTest {

	/**
	 * Instance fields, so each test reads the notification and job services of its own
	 * application.
	 */
	Application app = RuntimeEnvironment.getApplication();
	NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);

	@Before
	public void freshProcess() {
		// JobIntentService keeps the job scheduler it first met in a static map; a new process
		// (each test's app) starts without it.
		((Map<?, ?>) ReflectionHelpers.getStaticField(JobIntentService.class, "sClassWorkEnqueuer")).clear();
	}

	/** The daily broadcast Dashboard scheduled, once though it opened twice; the game is closed. */
	PendingIntent scheduledBroadcast() throws Exception {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		Robolectric.buildActivity(Dashboard.class).setup().pause().stop().destroy();
		ShadowAlarmManager.ScheduledAlarm daily = alarms.peekNextScheduledAlarm();
		// The 10 ms pause gives a new alarm a later trigger time, so equal trigger times show that
		// the second dashboard kept the first alarm.
		Thread.sleep(10);
		Robolectric.buildActivity(Dashboard.class).setup().pause().stop().destroy();
		assertEquals(1, alarms.getScheduledAlarms().size());
		assertEquals(daily.triggerAtTime, alarms.peekNextScheduledAlarm().triggerAtTime);
		assertEquals(AlarmManager.INTERVAL_DAY, daily.interval);
		return daily.operation;
	}

	/** Sends the broadcast, then runs the work NotifyUser enqueued (if any), as the job scheduler would. */
	void fire(PendingIntent daily) throws Exception {
		daily.send();
		shadowOf(Looper.getMainLooper()).idle();
		if (jobs.getPendingJob(1000) != null) {
			assertEquals(BackgroundTask.class.getName(), jobs.getPendingJob(1000).getService().getClassName());
			Robolectric.buildService(BackgroundTask.class).create().get().onHandleWork(shadowOf(daily).getSavedIntent());
		}
	}

	@Test
	public void dailyBroadcastPostsTheReminderOnceADay() throws Exception {
		PendingIntent daily = scheduledBroadcast();
		fire(daily);
		Notification reminder = shadowOf(notifications).getNotification(0);
		assertEquals(app.getString(R.string.app_name), shadowOf(reminder).getContentTitle());
		assertEquals(app.getString(R.string.daily_noti), shadowOf(reminder).getContentText());

		// Once the reminder is cleared, firing again posts nothing, so it shows at most once
		// within this test.
		notifications.cancelAll();
		fire(daily);
		assertEquals(0, shadowOf(notifications).size());
	}

	@Test
	public void noReminderWhenNotificationsAreOffOrTheGameIsInFront() throws Exception {
		PendingIntent daily = scheduledBroadcast();
		PreferenceManager.setNotification(false);
		fire(daily);
		// With notifications off nothing is enqueued; with the game in front a job is enqueued,
		// yet nothing is posted.
		assertTrue(jobs.getAllPendingJobs().isEmpty());
		assertEquals(0, shadowOf(notifications).size());

		PreferenceManager.setNotification(true);
		Robolectric.buildActivity(Dashboard.class).setup();
		// A running task whose top activity is Dashboard is what puts the game in front here.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, Dashboard.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		fire(daily);
		assertEquals(1, jobs.getAllPendingJobs().size());
		assertEquals(0, shadowOf(notifications).size());
	}
}
