/*
 * Opens the how-to-play pager from the settings screen and checks the arrows and the Play Now
 * button that appears on the last page. It also checks what Play Now does with and without 500
 * chips.
 */
package com.welritia.scopa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import utils.GameConfig;
import utils.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class HowtoplayTest {

	static howtoplay openFromSettings() {
		// Goes from the dashboard to settings to help, as the player would, using the intent
		// settings started.
		Settings settings = SettingsTest.openFromDashboard();
		settings.findViewById(R.id.frmhowtoplaysetting).performClick();
		return Robolectric.buildActivity(howtoplay.class, shadowOf(settings).getNextStartedActivity()).setup().get();
	}

	@Test
	public void pagesForwardAndBackThenPlayNowStartsScopaAtStake500() {
		howtoplay help = openFromSettings();
		ViewPager pager = help.findViewById(R.id.pager);
		View left = help.findViewById(R.id.leftarrow), right = help.findViewById(R.id.rightarrow);
		View playNow = help.findViewById(R.id.btn_playnow);
		// On the first page there is nothing to go back to, so the left arrow is hidden.
		assertEquals(View.GONE, left.getVisibility());
		for (int page = 1; page <= 5; page++) {
			right.performClick();
			assertEquals(page, pager.getCurrentItem());
		}
		// Page 5 is the last of six: the right arrow hides and Play Now shows only there.
		assertEquals(View.GONE, right.getVisibility());
		assertEquals(View.VISIBLE, playNow.getVisibility());
		left.performClick();
		assertEquals(4, pager.getCurrentItem());
		assertEquals(View.GONE, playNow.getVisibility());
		right.performClick();

		// Mode 1 and a 1,000 stake are set so the checks below show that Play Now resets them to
		// mode 0 and 500.
		GameConfig.getInstance().gameMode = 1;
		PreferenceManager.setBootValue(1000L, 0);
		playNow.performClick();
		assertEquals(PlayingActivity2.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
		assertEquals(0, GameConfig.getInstance().gameMode);
		assertEquals(500L, PreferenceManager.getBootValue(0));
		assertTrue(help.isFinishing());
	}

	@Test
	public void under500ChipsPlayNowOffersTheStore() {
		// 499 is one chip short of the 500 stake Play Now uses, so it offers to buy chips instead.
		PreferenceManager.setChips(499);
		howtoplay help = openFromSettings();
		help.findViewById(R.id.btn_playnow).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		Button buy = dialog.findViewById(R.id.button1);
		assertEquals("Buy Chips", buy.getText().toString());
		// Buying opens the store and closes the help screen.
		buy.performClick();
		Intent store = shadowOf(help).getNextStartedActivity();
		assertEquals(coinstore.class.getName(), store.getComponent().getClassName());
		assertTrue(help.isFinishing());
	}
}
