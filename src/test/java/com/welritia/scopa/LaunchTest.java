/*
 * Drives the splash screen under Robolectric and checks that each launch path tested here ends on
 * the dashboard: all networks disconnected, no version server reachable, and a version reply
 * applied. nextScreen polls the splash activity's shadow for a started intent while advancing the
 * main looper, so starts the splash posts for later still run. The last test skips setup, fills
 * the shared GameConfig.versionReply, calls applyVersionData directly and reads the stored values
 * back through PreferenceManager.
 */
package com.welritia.scopa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import utils.GameConfig;
import utils.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	/**
	 * The deadline is wall-clock time, but each pass advances only the looper's own clock by 100
	 * ms, so one wait can cover far more simulated time than waitMillis. If nothing was started by
	 * the deadline it returns null, and the callers' getComponent then fails.
	 */
	static Intent nextScreen(Splacescreen splash, long waitMillis) {
		long end = System.currentTimeMillis() + waitMillis;
		Intent next;
		while ((next = shadowOf(splash).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		return next;
	}

	@Test
	public void offlineOpensDashboard() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo network : connectivity.getAllNetworkInfo()) {
			shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
		Splacescreen splash = Robolectric.buildActivity(Splacescreen.class).setup().get();
		assertEquals(Dashboard.class.getName(), nextScreen(splash, 1000).getComponent().getClassName());
		assertTrue(ShadowLog.getLogsForTag("Scopa").stream().anyMatch(log -> log.msg.equals("????????Login 1")));
	}

	@Test
	public void unreachableVersionServerOpensDashboard() {
		Splacescreen splash = Robolectric.buildActivity(Splacescreen.class).setup().get();
		assertEquals(Dashboard.class.getName(), nextScreen(splash, 30000).getComponent().getClassName());
	}

	@Test
	public void versionReplyIsStoredBeforeDashboard() {
		Splacescreen splash = Robolectric.buildActivity(Splacescreen.class).get();
		// Version 2 comes back from getVersion as the string "2.0", while fdownload and ads_per
		// come back as the ints 1 and 30.
		GameConfig.versionReply = "{\"game\":{\"version\":2,\"fdownload\":1,\"ads_per\":30}}";
		splash.applyVersionData();
		assertEquals("2.0", PreferenceManager.getVersion());
		assertEquals(1, PreferenceManager.getFdownload());
		assertEquals(30, PreferenceManager.getAdsPer());
		assertEquals(Dashboard.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}
}
