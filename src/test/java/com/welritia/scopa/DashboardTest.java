/*
 * Checks that the dashboard shows the stored chips, name and picture, and refreshes them when its
 * static handler gets a message. It also checks that updated values show after returning from the
 * profile and store screens, and that a free chips video pays out. Values go in through
 * PreferenceManager and are read back from the dashboard's views.
 */
package com.welritia.scopa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.appcoins.sdk.billing.helpers.AppcoinsBillingStubHelper;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import utils.GameConfig;
import utils.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

	@Test
	public void showsThePlayerAndRefreshesOnMessages() throws Exception {
		Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
		TextView chips = dashboard.findViewById(R.id.txtchips);
		TextView name = dashboard.findViewById(R.id.txtusername);
		ImageView picture = dashboard.findViewById(R.id.ivprofile);
		// A fresh install starts with 10,000 chips, the name User and the avatar27 picture.
		assertEquals("10,000", chips.getText().toString());
		assertEquals("User", name.getText().toString());
		assertEquals(R.drawable.avatar27, shadowOf(picture.getDrawable()).getCreatedFromResId());

		PreferenceManager.setChips(12345);
		Dashboard.handler.sendEmptyMessage(1008);
		// The handler posts to the main looper, so idling it applies the refresh before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("12,345", chips.getText().toString());

		File file = new File(dashboard.getFilesDir(), "me.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		PreferenceManager.setUserPicture(file.getPath());
		PreferenceManager.setUsername("Anna");
		for (int what : new int[] {1002, 1005, 35, 4545, 6018}) {
			// Chips are set to each message code itself, so every refresh shows a different
			// number; a code that did not refresh would leave the previous value on screen.
			PreferenceManager.setChips(what);
			Dashboard.handler.sendEmptyMessage(what);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(GameConfig.formatNumber(what), chips.getText().toString());
		}
		assertEquals("Anna", name.getText().toString());
		// The picture now comes from the saved 8 by 8 PNG instead of the avatar resource.
		assertNotEquals(R.drawable.avatar27, shadowOf(picture.getDrawable()).getCreatedFromResId());
		assertEquals(8, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void showsTheStoredNameAndChipsAgainWhenItComesBack() {
		ActivityController<Dashboard> menu = Robolectric.buildActivity(Dashboard.class).setup();
		// The profile button starts the profile screen, which GamePlay.next opens from that
		// intent.
		menu.get().findViewById(R.id.btnprofile).performClick();
		menu.pause().stop();
		Profilescreen profile = GamePlay.next(menu.get(), Profilescreen.class);
		ProfilescreenTest.rename(profile, "Marco");
		profile.findViewById(R.id.ivcloseprofile).performClick();
		// Restarting and resuming the paused and stopped menu drives its return path, where it
		// must read the new name from storage.
		menu.restart().resume();
		assertEquals("Marco", RoundsTest.text(menu.get(), R.id.txtusername));

		menu.get().findViewById(R.id.btnstore).performClick();
		menu.pause().stop();
		coinstore store = GamePlay.next(menu.get(), coinstore.class);
		AppcoinsBillingStubHelper.markPaid("scopachipspack2");
		CoinstoreTest.buy(store, R.id.frmcoinpack3);
		// As in the store tests, frmcoinpack3 paid as scopachipspack2 turns 10,000 into 110,000
		// chips.
		store.onActivityResult(10001, Activity.RESULT_OK, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		store.findViewById(R.id.ivclosestore).performClick();
		menu.restart().resume();
		assertEquals("110,000", RoundsTest.text(menu.get(), R.id.txtchips));
	}

	@Test
	public void freeChipsVideoPaysTheVideoChipsAndMovesTheVideoQuest() {
		Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
		dashboard.findViewById(R.id.btnfreechips).performClick();
		// One video adds 150 chips to the 10,000 start and counts as the first of five in the
		// quest at index 2.
		assertEquals("10,150", ((TextView) dashboard.findViewById(R.id.txtchips)).getText().toString());
		assertEquals("Watched 1 of 5", QuestscreenTest.progress(QuestscreenTest.open(dashboard, R.id.btnquests), 2));
	}
}
