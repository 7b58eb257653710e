package com.welritia.interstitial;

// Callbacks for interstitial ad events.
public interface InterstitialListener
{
	void onAdOpened();
	/**
	 * Called before any one-shot CloseListener and before the next ad is loaded.
	 */
	void onAdClosed();
	void onAdLoaded();
}
