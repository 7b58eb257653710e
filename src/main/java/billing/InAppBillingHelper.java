/*
 * Connects to the AppCoins billing service and drives the in-app purchase flow through it.
 * startSetup must end in a successful result before queryInventory, launchPurchase or consume;
 * each of these calls checkSetup, which throws IllegalStateException otherwise. A purchase runs in
 * two halves: launchPurchase starts the service's buy intent and stores the request code and
 * listener, and the activity must forward its onActivityResult to handleActivityResult, which
 * reports to that listener once. dispose unbinds and clears the shared state, so setup is needed
 * again afterwards.
 */
package billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.appcoins.billing.AppcoinsBilling;
import com.appcoins.migrator.BillingUtils;
import com.appcoins.sdk.billing.helpers.IBinderWalletNotInstalled;
import com.appcoins.sdk.billing.helpers.WalletUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import utils.DebugLog;

/**
 * In-app billing through the AppCoins billing service (API 3, item type "inapp"): setup, the
 * owned purchases, buying through the service's buy intent and consuming. The service answers on
 * the caller's thread and each listener is called there. The key is kept as given; no signature
 * is checked.
 */
public class InAppBillingHelper {

	public interface SetupListener {
		void onSetupFinished(BillingResult result);
	}

	public interface InventoryListener {
		void onInventoryLoaded(BillingResult result, Inventory inventory);
	}

	public interface PurchaseListener {
		void onPurchaseFinished(BillingResult result, Purchase purchase);
	}

	public interface ConsumeListener {
		void onConsumeFinished(Purchase purchase, BillingResult result);
	}

	/**
	 * Holds the application context, so the helper keeps no reference to the activity that created
	 * it.
	 */
	Context context;
	String publicKey;
	boolean debugLogging;
	/**
	 * Set when the service connects and cleared on disconnect or dispose; every billing call goes
	 * through it.
	 */
	AppcoinsBilling service;
	ServiceConnection serviceConnection;
	/**
	 * True only after isBillingSupported answered 0; checkSetup reads it.
	 */
	boolean setupDone;
	/**
	 * The request code and listener of the one purchase in flight; a second launchPurchase
	 * replaces both, so only the latest purchase is reported.
	 */
	int requestCode;
	PurchaseListener purchaseListener;

	public InAppBillingHelper(Context context, String publicKey) {
		this.context = context.getApplicationContext();
		this.publicKey = publicKey;
	}

	public void enableDebugLogging(boolean enable) {
		debugLogging = enable;
	}

	void log(String message) {
		if (debugLogging) {
			DebugLog.log("InAppBilling", message);
		}
	}

	public void startSetup(SetupListener listener) {
		serviceConnection = new ServiceConnection() {
			@Override
			public void onServiceDisconnected(ComponentName name) {
				service = null;
			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder binder) {
				service = BillingUtils.asInterfaceStubProxy(binder);
				BillingResult result;
				try {
					// Asks for API 3 and item type inapp; any nonzero answer leaves setupDone
					// false and is passed on, named by BillingResult (3 reads Billing
					// Unavailable).
					int response = service.isBillingSupported(3, context.getPackageName(), "inapp");
					setupDone = response == 0;
					result = new BillingResult(response, setupDone ? "Setup successful." : "Error checking for billing v3 support.");
				} catch (RemoteException e) {
					result = new BillingResult(-1001, "Billing service failed during setup: " + e);
				}
				// The listener hears once per connection, on success or on failure.
				listener.onSetupFinished(result);
			}
		};
		Intent serviceIntent = new Intent(BillingUtils.getBillingServiceActionProxy());
		serviceIntent.setPackage(BillingUtils.getBillingServicePackageProxy());
		// Without a wallet, bindService is not tried; in that case, or when the bind fails,
		// onServiceConnected is called directly with an IBinderWalletNotInstalled binder, so setup
		// still asks isBillingSupported and still reports through the listener.
		if (!WalletUtils.hasWalletInstalled() || !context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE)) {
			log("no wallet bound: the billing service answers without one");
			serviceConnection.onServiceConnected(new ComponentName("", "AppcoinsBillingStubHelper"), new IBinderWalletNotInstalled());
		}
	}

	void checkSetup() {
		if (!setupDone) {
			throw new IllegalStateException("In-app billing is not set up.");
		}
	}

	public void queryInventory(InventoryListener listener) {
		checkSetup();
		Inventory inventory = new Inventory();
		BillingResult result = new BillingResult(0, "Inventory refresh successful.");
		try {
			// The null continuation token asks for the first page; no further page is requested
			// here.
			Bundle owned = service.getPurchases(3, context.getPackageName(), "inapp", null);
			int response = owned.getInt("RESPONSE_CODE");
			// On a nonzero code the listener gets that code and an empty inventory, and the method
			// returns before the final callback.
			if (response != 0) {
				listener.onInventoryLoaded(new BillingResult(response, "Error refreshing inventory."), inventory);
				return;
			}
			for (String data : owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST")) {
				Purchase purchase = new Purchase(data);
				// Purchases are keyed by sku, so two purchases of one sku keep the later one.
				inventory.purchases.put(purchase.getSku(), purchase);
			}
			// Details are fetched only for owned skus; a failing details answer is ignored, which
			// leaves skuDetails empty while the result stays a success.
			if (!inventory.purchases.isEmpty()) {
				Bundle skus = new Bundle();
				skus.putStringArrayList("ITEM_ID_LIST", new ArrayList<>(inventory.purchases.keySet()));
				Bundle details = service.getSkuDetails(3, context.getPackageName(), "inapp", skus);
				if (details.getInt("RESPONSE_CODE") == 0) {
					for (String detail : details.getStringArrayList("DETAILS_LIST")) {
						// Each detail is filed under its productId, the same key Purchase.getSku
						// gives.
						inventory.skuDetails.put(new JSONObject(detail).getString("productId"), detail);
					}
				}
			}
		} catch (RemoteException | JSONException e) {
			// The inventory filled before the failure is still handed over with this -1001 result.
			result = new BillingResult(-1001, "Error refreshing inventory: " + e);
		}
		log("inventory: " + inventory);
		listener.onInventoryLoaded(result, inventory);
	}

	public void launchPurchase(Activity activity, String sku, int requestCode, PurchaseListener listener) {
		checkSetup();
		try {
			// The empty last argument is the developer payload.
			Bundle buyIntent = service.getBuyIntent(3, context.getPackageName(), sku, "inapp", "");
			int response = buyIntent.getInt("RESPONSE_CODE");
			if (response != 0) {
				log("unable to buy " + sku + ": " + response);
				listener.onPurchaseFinished(new BillingResult(response, "Unable to buy item"), null);
				return;
			}
			// Stored only after the service accepted, so a refused buy leaves no listener waiting
			// in handleActivityResult.
			this.requestCode = requestCode;
			purchaseListener = listener;
			PendingIntent pendingIntent = buyIntent.getParcelable("BUY_INTENT");
			activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
		} catch (RemoteException | IntentSender.SendIntentException e) {
			// Cleared so a later activity result with this request code is not taken for this
			// failed launch.
			purchaseListener = null;
			listener.onPurchaseFinished(new BillingResult(-1004, "Failed to send the buy intent: " + e), null);
		}
	}

	// The answer to the buy intent: true when it was ours and the purchase listener has been told.
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Returns false for other request codes and when no purchase is pending, leaving the
		// result to the caller.
		if (requestCode != this.requestCode || purchaseListener == null) {
			return false;
		}
		PurchaseListener listener = purchaseListener;
		// Cleared before any callback so this purchase is reported at most once.
		purchaseListener = null;
		// No data counts as response 6 (Error); a missing RESPONSE_CODE extra reads as 0.
		int response = data == null ? 6 : data.getIntExtra("RESPONSE_CODE", 0);
		String purchaseData = data == null ? null : data.getStringExtra("INAPP_PURCHASE_DATA");
		if (resultCode == Activity.RESULT_CANCELED) {
			listener.onPurchaseFinished(new BillingResult(-1005, "User canceled."), null);
		} else if (resultCode != Activity.RESULT_OK || response != 0 || purchaseData == null) {
			// Example: RESULT_OK with response 0 but no purchase data is reported as 6, because 0
			// here would read as success.
			listener.onPurchaseFinished(new BillingResult(response == 0 ? 6 : response, "Problem purchasing item."), null);
		} else {
			Purchase purchase;
			try {
				purchase = new Purchase(purchaseData);
			} catch (JSONException e) {
				// The result was ours even though its data would not parse, so true is still
				// returned.
				listener.onPurchaseFinished(new BillingResult(-1002, "Failed to parse purchase data."), null);
				return true;
			}
			log("purchase successful: " + purchase);
			listener.onPurchaseFinished(new BillingResult(0, "Success"), purchase);
		}
		return true;
	}

	public void consume(Purchase purchase, ConsumeListener listener) {
		checkSetup();
		int response;
		try {
			response = service.consumePurchase(3, context.getPackageName(), purchase.getToken());
		} catch (RemoteException e) {
			response = -1001;
		}
		log("consume " + purchase.getSku() + ": " + response);
		// The listener is called in every case, with the service's code or with -1001 when the
		// call threw.
		listener.onConsumeFinished(purchase, new BillingResult(response, (response == 0 ? "Consumed " : "Error consuming ") + purchase.getSku()));
	}

	public void dispose() {
		if (serviceConnection != null) {
			// After unbinding, the fields are reset so that checkSetup throws until startSetup
			// runs again.
			BillingUtils.unbindServiceProxyWallet(context, serviceConnection);
		}
		serviceConnection = null;
		service = null;
		setupDone = false;
		purchaseListener = null;
	}
}
