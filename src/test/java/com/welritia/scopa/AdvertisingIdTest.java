/*
 * Starts the splash screen with a user id already stored and checks that the background lookup
 * ran, removed the stored key and left PreferenceManager reporting 6005.
 */
package com.welritia.scopa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import utils.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class AdvertisingIdTest {

	@Test
	public void lookupRunsForTheDefaultIdAndFailsQuietlyWithoutPlayServices() throws Exception {
		SharedPreferences preferences = RuntimeEnvironment.getApplication()
				.getSharedPreferences("myGame123", Context.MODE_PRIVATE);
		// commit writes synchronously, so the value is in place before the splash screen starts.
		preferences.edit().putString("User_Id", "6005").commit();
		Robolectric.buildActivity(Splacescreen.class).setup();
		CountDownLatch done = new CountDownLatch(1);
		// The serial executor runs tasks in submission order, so the latch counts down only after
		// the tasks queued before it have finished; the wait gives up after ten seconds.
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		done.await(10, TimeUnit.SECONDS);
		// The lookup ran and, with no Play services, stored no id: the default stands.
		assertFalse(preferences.contains("User_Id"));
		assertEquals("6005", PreferenceManager.getUserID());
	}
}
