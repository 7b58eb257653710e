package com.welritia.rewarded;

// Callbacks for rewarded video ad events.
public interface RewardVideoListener
{
	/**
	 * onAdStarted also fires each time loading is requested, not only when playback starts.
	 */
	void onAdOpened();
	
	void onAdFailedToLoad(int errorCode);
	
	void onAdLoaded();
	
	void onAdStarted();
	
	void onRewarded();
	
	void onAdClosed();
}
