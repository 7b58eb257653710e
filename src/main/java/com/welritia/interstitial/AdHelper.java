/*
 * Wraps one interstitial ad and reports its events to an InterstitialListener. The constructor
 * builds the ad and starts a first load, and each close starts another, so a loaded ad is usually
 * ready for the next show call. No load is requested while the device reports no connected
 * network, and a show call that finds nothing loaded requests a load instead. A close listener
 * given to showAdWithCallback waits in a field until the next close event runs it.
 */
package com.welritia.interstitial;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdHelper {
    private final String adUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    private InterstitialAd interstitialAd;
    public Context context;

    int loadAttempts = 0;
    private InterstitialListener callback;
    /**
     * Holds at most one listener; a second showAdWithCallback call before the ad closes replaces
     * the first.
     */
    private CloseListener pendingCloseListener;

    /**
     * Exceptions while building the ad are printed and swallowed; if interstitialAd stays null,
     * later show and load calls do nothing.
     */
    public AdHelper(Context context, InterstitialListener callback) {
        this.context = context;
        this.callback = callback;
        try {
            createAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createAd() {
        try {
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(adUnitId);
            interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    Log.e("Inrestial_Ads", " onclose ad : " + pendingCloseListener);
                    // The main callback runs first, then the pending listener once, which is
                    // cleared before a new load begins.
                    callback.onAdClosed();
                    if (pendingCloseListener != null) {
                        pendingCloseListener.onClosed();
                        pendingCloseListener = null;
                    }
                    loadAd();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    Log.e("Inrestial_Ads", " onAdFailedToLoad : " + i);
                }

                @Override
                public void onAdOpened() {
                    Log.e("Inrestial_Ads", " onAdOpened");
                    callback.onAdOpened();
                }

                @Override
                public void onAdLoaded() {
                    callback.onAdLoaded();
                    Log.e("Inrestial_Ads", " onAdLoaded");
                }

                @Override
                public void onAdClicked() {
                    Log.e("Inrestial_Ads", " onAdClicked");
                }
            });
            loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when the connectivity service is missing or no active network exists.
     */
    private static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    private void loadAd() {
        try {
            if (isNetworkAvailable(context)) {
                // Requests a load only when none is ready, so repeated calls make no request while
                // an ad waits.
                if (interstitialAd != null && !interstitialAd.isLoaded()) {
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When no ad is loaded, this only starts a load, so the caller gets no open or close event for
     * this call.
     */
    public void showAd() {
        try {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                loadAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showAdWithCallback(CloseListener listener) {
        try {
            Log.e("AdsIntrestial", "showIntresitialAdWithListener 111111: ");

            if (interstitialAd != null && interstitialAd.isLoaded()) {
                Log.e("AdsIntrestial", "showIntresitialAdWithListener 333333: ");
                // Stored only when an ad is shown; it runs once the ad closes.
                pendingCloseListener = listener;
                interstitialAd.show();
            } else {
                Log.e("AdsIntrestial", "showIntresitialAdWithListener 22222: ");
                // No ad to show: the caller goes on at once.
                listener.onClosed();
                loadAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface CloseListener {
        void onClosed();
    }
}
