/*
 * Runs the launch screen: it closes duplicate launches, then either requests version data over the
 * network or, when offline, opens Dashboard after 500 ms. The two callback overloads of the
 * request lead to applyVersionData and startDashboard, and both start Dashboard and finish this
 * activity. The reply passes through the static GameConfig.versionReply, and applyVersionData
 * parses it into the PreferenceManager version, fdownload and ads percentage values. When the
 * stored user ID matches a fixed value, an AsyncTask also fetches the advertising ID off the main
 * thread and stores it as the user ID.
 */
package com.welritia.scopa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.FrameLayout;

import com.a.a.e_2;
import com.a.e.p;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

import org.json.JSONObject;

import utils.FontHelper;
import utils.GameConfig;
import utils.LogHelper;
import utils.PreferenceManager;

public class Splacescreen extends BaseActivity {

	GameConfig config = GameConfig.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splacescreen);

		// When this activity is not the task root, it closes at once, and the return skips the
		// network request, screen setup and logo sizing.
		if (!isTaskRoot()) {
			finish();
			return;
		}

		if (isNetworkAvailable(this)){

			LogHelper.print("????????Login 0");

			requestVersionData("https://games.example:3501/offlinegame?det=android&game_name=scopa");

		}
        else {
			LogHelper.print("????????Login 1");

			// With no network, the dashboard opens after a 500 ms delay, so the splash stays on
			// screen for half a second.
			new Handler().postDelayed(this::startDashboard, 500);
        }


		// initScreenSize runs after the request or delayed start is queued, but before the logo is
		// sized with scaleHeight and scaleWidth below.
		config.initScreenSize(this);

		/* *******Set Unique user ID | IF AdsID is not Received****** */
		if (PreferenceManager.getUserID().equalsIgnoreCase("6005")) {
			// Runs only when the stored ID equals the literal "6005"; this activity is passed in
			// as the task's context.
			new AdvertisingIdTask().execute(this);
		}

		FontHelper.loadFont(this);

		FrameLayout.LayoutParams llCardspin = (FrameLayout.LayoutParams) findViewById(R.id.iv_logo).getLayoutParams();
		llCardspin.height = config.scaleHeight(521);
		llCardspin.width = config.scaleWidth(673);
	}

	private void startDashboard() {
		startActivity(new Intent(Splacescreen.this, Dashboard.class));
		finish();
	}

	/**
	 * Returns true at the first network entry that reports a connection, and false when the
	 * ConnectivityManager or its array is null or when no entry is connected.
	 */
	public static boolean isNetworkAvailable(Activity activity) {
		ConnectivityManager conMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr != null) {
			NetworkInfo netInfo[] = conMgr.getAllNetworkInfo();
			if (netInfo != null) {
				for (NetworkInfo ni : netInfo) {
					if (ni.isConnected()) {
						return true;
					}
				}
			}
		}
		return false;
	}

	class AdvertisingIdTask extends AsyncTask<Context, Void, String> {
		@Override
		protected String doInBackground(Context... contexts) {
			// Any of the three caught exceptions leaves adInfo null, and advertId then stays null.
			AdvertisingIdClient.Info adInfo = null;
			try {
				// getAdvertisingIdInfo blocks and must not be called on the main thread, which is
				// why this work runs in doInBackground.
				adInfo = AdvertisingIdClient
						.getAdvertisingIdInfo(contexts[0].getApplicationContext());

			} catch (GooglePlayServicesNotAvailableException e1) {
				e1.printStackTrace();
			} catch (GooglePlayServicesRepairableException e2) {
				e2.printStackTrace();
			} catch (IOException e3) {
				e3.printStackTrace();
			}
			String advertId = null;
			if (adInfo != null) {
				try {
					advertId = adInfo.getId();
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}
			// The ID is stored even when it is null, replacing the previous user ID; the task
			// always returns null.
			PreferenceManager.setUserId(advertId);
			return null;
		}
	}

	public void requestVersionData(String url) {

		// When this call with the tag "moregame" returns true, the method returns without making a
		// request or opening Dashboard.
		if (com.a.a_2.a((Object) "moregame")) {
			return;
		}

		com.a.a_2.a(url)
				.a()
				.a("moregame")
				.a(e_2.MEDIUM)
				.b()
				.a(new p() {
					@Override
					public void a(String response) {
						// The raw response is kept in the static GameConfig.versionReply, and
						// applyVersionData reads it from there.
						GameConfig.versionReply = response;
						Log.e("come", "Data" + response);
						applyVersionData();
					}

					@Override
					public void a(com.a.c.a_2 anError) {
						// The other callback overload goes straight to Dashboard and leaves the
						// stored version data unchanged.
						startDashboard();
					}
				});

	}

	public void applyVersionData() {
		String Login_data = GameConfig.versionReply;
		Log.e("ave6", "asyncData: ");
		try {
			Log.e("ave6", "asyncData:1111 " + Login_data);

			JSONObject resp = new JSONObject(Login_data);
			// A reply that is not JSON or has no "game" object throws here; the catch below
			// absorbs it and Dashboard still opens.
			if (resp.getJSONObject("game").has("version")) {
				Log.e("LoginTest", " LoginUrl111111 : ");
				// The version is read as a double and stored as its string, so 1 becomes "1.0";
				// this is the value the Settings feedback subject shows.
				PreferenceManager.setVersion(String.valueOf(resp.getJSONObject("game").getDouble("version")));
				// fdownload is required once version is present: if it is missing, getInt throws
				// after the version is already saved, and ads_per is never saved.
				PreferenceManager.setFdownload(resp.getJSONObject("game").getInt("fdownload"));
				/* ********ADS Percentage********** */
				// 10 stays the stored value when the reply carries no ads_per.
				int ads_per = 10;
				if (resp.getJSONObject("game").has("ads_per")) {
					Log.e("ADS", "ads___111111111111");
					ads_per = resp.getJSONObject("game").getInt("ads_per");
					Log.e("ADS222", "ads___22222222222");
				}
				PreferenceManager.setAdsPer(ads_per);

				// Integer arithmetic: an ads_per of 10 logs 1, and 15 also logs 1 (150 / 100); the
				// result is only logged.
				Log.e("", "ads_timeeee _____: " + ads_per * 10 / 100);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs whether or not parsing succeeded, so the splash always moves on once this method is
		// reached.
		startActivity(new Intent(Splacescreen.this, Dashboard.class));
		finish();
	}

}
