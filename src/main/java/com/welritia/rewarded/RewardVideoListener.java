package com.welritia.rewarded;

// Callbacks for rewarded video ad events.
public interface RewardVideoListener
{
	void onAdOpened();
	
	void onAdFailedToLoad(int errorCode);
	
	void onAdLoaded();
	
	/**
	 * Also fires each time loading is requested, not only when playback starts.
	 */
	void onAdStarted();
	
	void onRewarded();
	
	void onAdClosed();
}
