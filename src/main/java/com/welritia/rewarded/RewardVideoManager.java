/*
 * Manages one rewarded video ad and forwards its events to a RewardVideoListener. The constructor
 * registers the event handler; callers then load and later show. rewardReady turns true only when
 * a load finishes and false on every other event except completion. A failed load is retried once
 * per load request before the listener hears of the failure.
 */
package com.welritia.rewarded;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class RewardVideoManager
{
	private final String logTag = "AdMobInitialize";
	
	final String adUnitId = "YOUR_REWARDED_AD_UNIT_ID";
	
	private RewardedVideoAd rewardedAd;
	private RewardVideoListener callback;
	private Context context;
	public boolean rewardReady = false;
	/**
	 * Permits one automatic retry; loadRewardedAd sets it and the failure handler clears it.
	 */
	boolean retryOnFail=true;
	
	/**
	 * Constructor
	 */
	public RewardVideoManager(Context context, RewardVideoListener callback)
	{
		this.context = context;
		this.callback = callback;
		
		initialize();
	}
	
	private void initialize()
	{
		
		
		rewardedAd = MobileAds.getRewardedVideoAdInstance(context);
		rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener()
		{
			@Override
			public void onRewardedVideoAdLoaded()
			{
				rewardReady = true;
				callback.onAdLoaded();
			}
			
			
			@Override
			public void onRewardedVideoAdOpened()
			{
				callback.onAdOpened();
				rewardReady = false;
			}
			
			@Override
			public void onRewardedVideoStarted()
			{
				Log.e(logTag, " Started ");
				rewardReady = false;
				callback.onAdStarted();
			}
			
			@Override
			public void onRewardedVideoAdClosed()
			{
				rewardReady = false;
				callback.onAdClosed();
			}
			
			@Override
			public void onRewarded(RewardItem rewardItem)
			{
				rewardReady = false;
				callback.onRewarded();
				
			}
			
			@Override
			public void onRewardedVideoAdLeftApplication()
			{
				rewardReady = false;
			}
			
			@Override
			public void onRewardedVideoAdFailedToLoad(int i)
			{
				rewardReady = false;
				// The retry's own loadRewardedAd call sets the flag true again, so it must be
				// cleared afterwards; a second failure then only reports.
				if (retryOnFail) {
					loadRewardedAd();
					retryOnFail=false;
				}
					callback.onAdFailedToLoad(i);
				
			}

			@Override
			public void onRewardedVideoCompleted() {
				Log.e(logTag, "onRewardedVideoCompleted: ");
			}


		});
	}
	
	
	/*
	 * Load Rewarded Ad
	 * */
	public void loadRewardedAd()
	{
		retryOnFail=true;
		rewardedAd.loadAd(adUnitId, new AdRequest.Builder().build());
		callback.onAdStarted();
	}
	
	/*
	 * Show Rewarded Ad
	 * */
	public void showRewardedAd()
	{
		// With nothing loaded this does nothing and no listener event fires.
		if (rewardedAd.isLoaded())
		{
			 rewardedAd.show();
			
		}
	}
	

}
