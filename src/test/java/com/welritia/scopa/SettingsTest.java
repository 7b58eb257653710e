/*
 * Checks the settings screen opened from the dashboard. Its three switches start checked, a click
 * on each stores it as off, and a new settings screen shows them off. Feedback opens a mail
 * chooser whose subject carries the stored version. How-to-play opens its own screen and finishes
 * settings.
 */
package com.welritia.scopa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import utils.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	static Settings openFromDashboard() {
		Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
		dashboard.findViewById(R.id.btnsettings).performClick();
		return Robolectric.buildActivity(Settings.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
	}

	@Test
	public void switchesAreStoredFeedbackMailsAndHowToPlayOpens() {
		Settings settings = openFromDashboard();
		int[] switches = {R.id.chk_soundsetting, R.id.chk_vibratesetting, R.id.chk_notificationsetting};
		for (int id : switches) {
			assertTrue(((CheckBox) settings.findViewById(id)).isChecked());
			settings.findViewById(id).performClick();
		}
		assertFalse(PreferenceManager.isSound() || PreferenceManager.isVibrate() || PreferenceManager.isNotification());
		// A screen built from a new dashboard shows the stored values, not state left in the first
		// screen's views.
		settings = openFromDashboard();
		for (int id : switches) {
			assertFalse(((CheckBox) settings.findViewById(id)).isChecked());
		}

		// The version is stored after the screen was built, so the subject shows it is read when
		// the mail is made: "2.0" gives V2.0.
		PreferenceManager.setVersion("2.0");
		settings.findViewById(R.id.frmfeedback).performClick();
		Intent mail = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("Scopa Offline Feedback(Android V2.0)", mail.getStringExtra(Intent.EXTRA_SUBJECT));

		settings.findViewById(R.id.frmhowtoplaysetting).performClick();
		assertEquals(howtoplay.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		assertTrue(settings.isFinishing());
	}
}
