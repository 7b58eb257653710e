/*
 * Drives the coin store through the billing helper's wallet. A tap on a pack is followed by a
 * main-looper idle, and a purchase marked with markPaid completes when onActivityResult gets the
 * intent the store started. The resulting dialog is read back as "title: message", and chips and
 * ad state are read from PreferenceManager. The After hook consumes every owned purchase so each
 * test starts with an empty wallet.
 */
package com.welritia.scopa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.appcoins.sdk.billing.helpers.AppcoinsBillingStubHelper;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import utils.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class CoinstoreTest {

	static String shown() {
		// Reads the most recently shown dialog, so it must be called after the tap that raised it.
		Dialog dialog = ShadowDialog.getLatestDialog();
		return ((TextView) dialog.findViewById(R.id.tvTitle)).getText() + ": "
				+ ((TextView) dialog.findViewById(R.id.tvMessage)).getText();
	}

	static coinstore open() {
		return Robolectric.buildActivity(coinstore.class).setup().get();
	}

	static void buy(coinstore store, int packId) {
		store.findViewById(packId).performClick();
		// Idling the main looper runs what the click posted, so the dialog or started activity
		// exists when buy returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static List<String> owned() throws Exception {
		// Asks at API version 3 for the app's in-app items and returns their product ids.
		return new AppcoinsBillingStubHelper().getPurchases(3, "com.welritia.scopa", "inapp", null)
				.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
	}

	/** The wallet stand-in lives as long as the test run: what a test bought is used up after it. */
	@After
	public void consumeWhatIsOwned() throws Exception {
		AppcoinsBillingStubHelper wallet = new AppcoinsBillingStubHelper();
		// Each purchase data entry is JSON whose purchaseToken identifies the purchase to consume.
		for (String purchase : wallet.getPurchases(3, "com.welritia.scopa", "inapp", null).getStringArrayList("INAPP_PURCHASE_DATA_LIST")) {
			wallet.consumePurchase(3, "com.welritia.scopa", new JSONObject(purchase).getString("purchaseToken"));
		}
	}

	@Test
	public void buyingAPackFromDashboardEndsUnpaid() {
		Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
		dashboard.findViewById(R.id.btnstore).performClick();
		// The store is built from the intent the dashboard's store button started, as the app
		// would open it.
		coinstore store = Robolectric.buildActivity(coinstore.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
		buy(store, R.id.frmcoinpack1);
		// Without markPaid the pack stays unpaid, so the purchase fails and the chips remain at
		// the 10,000 start value.
		assertEquals("Purchase Failed: There is some problem purchasing this pack.", shown());
		assertEquals(10000, PreferenceManager.getChips());
	}

	@Test
	public void offlineOwnedRemoveAdsAndEmptyRestoreSaySo() {
		coinstore store = open();
		buy(store, R.id.restoreads);
		// With nothing bought, restore reports that there is nothing to restore.
		assertEquals("Purchase: You have not purchased any Pack", shown());
		PreferenceManager.setAdsRemoved(true);
		buy(store, R.id.frmremoveads);
		// Once ads are recorded as removed, buying remove ads again asks for a restore instead.
		assertEquals("Purchase: You have already purchase this package.\n Please Restore it.", shown());
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With the default network inactive, the store refuses a chip pack before any purchase
		// starts.
		shadowOf(connectivity).setDefaultNetworkActive(false);
		buy(store, R.id.frmcoinpack2);
		assertEquals("No Internet: Please check your Internet Connection...", shown());
	}

	@Test
	public void restoreTurnsAdsOffOnceRemoveAdsIsOwned() {
		AppcoinsBillingStubHelper.markPaid("scopaemoveads");
		// One store instance buys remove ads, and a fresh instance then restores it from the
		// wallet.
		buy(open(), R.id.frmremoveads);
		coinstore store = open();
		buy(store, R.id.restoreads);
		assertEquals("Purchase Success: Remove Ads Successfully", shown());
		assertFalse(PreferenceManager.isAdsOn());
	}

	@Test
	public void aPaidPurchaseIsGrantedAndChipsAreConsumed() throws Exception {
		coinstore store = open();
		AppcoinsBillingStubHelper.markPaid("scopachipspack2");
		buy(store, R.id.frmcoinpack3);
		// 10001 is the request code the store expects back, and the intent is the one the purchase
		// tap started.
		store.onActivityResult(10001, Activity.RESULT_OK, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// The pack behind frmcoinpack3 is scopachipspack2 and adds 100,000 chips: 10,000 + 100,000
		// = 110,000.
		assertEquals("Purchase Success: 100,000 Chips added in your account !", shown());
		assertEquals(110000, PreferenceManager.getChips());
		// Chips are consumed once granted, so they can be bought again, while remove ads below
		// stays owned.
		assertFalse(owned().contains("scopachipspack2"));

		AppcoinsBillingStubHelper.markPaid("scopaemoveads");
		buy(store, R.id.frmremoveads);
		store.onActivityResult(10001, Activity.RESULT_OK, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertTrue(PreferenceManager.isAdsRemoved());
		assertFalse(PreferenceManager.isAdsOn());
		assertTrue(owned().contains("scopaemoveads"));
	}
}
