/*
 * Checks the rate-us screen opened from the dashboard. Submitting with no stars picked starts
 * nothing and keeps the screen open. Five stars open the store page and mark the app as rated,
 * while a low rating or the feedback button opens a mail chooser. assertFeedbackMail unwraps the
 * chooser's inner intent and checks that it is a send with the feedback address and a subject
 * ending in V1.0.
 */
package com.welritia.scopa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RateusTest {

	static Rateus openFromDashboard() {
		Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
		dashboard.findViewById(R.id.btnrateus).performClick();
		return Robolectric.buildActivity(Rateus.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
	}

	static void assertFeedbackMail(Intent chooser) {
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("info@feedback.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		// No version is stored in this test and the subject reads V1.0; SettingsTest stores "2.0"
		// first and gets V2.0.
		assertEquals("Scopa Offline Feedback(Android V1.0)", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void fiveStarsOpenTheStoreAndMarkTheAppRated() {
		Rateus rateus = openFromDashboard();
		rateus.findViewById(R.id.btn_submit).performClick();
		assertNull(shadowOf(rateus).getNextStartedActivity());
		assertFalse(rateus.isFinishing());

		rateus.findViewById(R.id.lnr_five_star).performClick();
		assertEquals(View.VISIBLE, rateus.findViewById(R.id.iv_star_five_five).getVisibility());
		rateus.findViewById(R.id.btn_submit).performClick();
		Intent store = shadowOf(rateus).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.welritia.scopa", store.getDataString());
		// A five-star submit sets rateUsCounter in the myGame123 preferences to -1, while a
		// low-rated submit leaves it at the default 0.
		assertEquals(-1, rateus.getSharedPreferences("myGame123", Context.MODE_PRIVATE).getInt("rateUsCounter", 0));
		assertTrue(rateus.isFinishing());
	}

	@Test
	public void lowRatingAndFeedbackOpenAnEmail() {
		Rateus rateus = openFromDashboard();
		rateus.findViewById(R.id.btn_feedback).performClick();
		assertFeedbackMail(shadowOf(rateus).getNextStartedActivity());
		// The feedback button leaves the screen open, while each submit tested here finishes it.
		assertFalse(rateus.isFinishing());

		rateus.findViewById(R.id.lnr_five_star).performClick();
		rateus.findViewById(R.id.lnr_two_star).performClick();
		// Picking two stars after five hides the fifth star, so a later choice replaces an earlier
		// one.
		assertEquals(View.GONE, rateus.findViewById(R.id.iv_star_five_five).getVisibility());
		rateus.findViewById(R.id.btn_submit).performClick();
		assertFeedbackMail(shadowOf(rateus).getNextStartedActivity());
		assertEquals(0, rateus.getSharedPreferences("myGame123", Context.MODE_PRIVATE).getInt("rateUsCounter", 0));
		assertTrue(rateus.isFinishing());
	}
}
