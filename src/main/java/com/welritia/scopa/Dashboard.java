package com.welritia.scopa;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welritia.interstitial.AdHelper;
import com.welritia.interstitial.InterstitialListener;
import com.welritia.rewarded.RewardVideoListener;
import com.welritia.rewarded.RewardVideoManager;

import utils.DailyTaskCounter;
import utils.DebugLog;
import utils.FontHelper;
import utils.GameConfig;
import utils.GameMusic;
import utils.NotifyUser;
import utils.PreferenceManager;

/**
 * The main menu: the player's chips, name and picture, shown again each time it comes back in
 * front, and an entry to each screen. Other screens tell it through handler that what it shows
 * has changed.
 */
public class Dashboard extends BaseActivity implements View.OnClickListener, RewardVideoListener {

	/**
	 * handler is replaced by each onCreate and lives on the main looper. Any message sent to it
	 * redraws the player.
	 */
	public static Handler handler;
	/**
	 * Static so other screens can reach it. It is built with this activity.
	 */
	public static AdHelper interstitialAds;

	GameMusic music;
	TextView chipsText;
	TextView nameText;
	ImageView profileImage;
	RewardVideoManager rewardVideo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dashboard);
		FontHelper.loadFont(this);
		music = GameMusic.getInstance(this);
		chipsText = findViewById(R.id.txtchips);
		nameText = findViewById(R.id.txtusername);
		profileImage = findViewById(R.id.ivprofile);
		chipsText.setTypeface(FontHelper.typeface);
		nameText.setTypeface(FontHelper.typeface);
		ViewGroup entries = findViewById(R.id.llentries);
		// Every child of llentries gets this listener. onClick tells them apart by id, and an
		// unknown id only plays the click and the transition.
		for (int i = 0; i < entries.getChildCount(); i++) {
			entries.getChildAt(i).setOnClickListener(this);
		}
		interstitialAds = new AdHelper(this, new InterstitialListener() {
			@Override
			public void onAdOpened() {
				DebugLog.print("interstitial opened");
			}

			@Override
			public void onAdClosed() {
				DebugLog.print("interstitial closed");
			}

			@Override
			public void onAdLoaded() {
				DebugLog.print("interstitial loaded");
			}
		});
		rewardVideo = new RewardVideoManager(this, this);
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// 1002 out of chips, 1005 left a game, 1008 chips changed, 35 reward claimed,
				// 4545 new picture, 6018 game closed: each changes what is shown here.
				showPlayer();
			}
		};
		// The daily reminder: scheduled once, while no broadcast to NotifyUser is pending.
		Intent daily = new Intent(this, NotifyUser.class);
		// FLAG_NO_CREATE returns null when no matching broadcast exists, so the alarm is set once.
		// It first fires a day later, then about daily, since it is inexact.
		if (PendingIntent.getBroadcast(this, 0, daily, PendingIntent.FLAG_NO_CREATE) == null) {
			((AlarmManager) getSystemService(ALARM_SERVICE)).setInexactRepeating(AlarmManager.RTC_WAKEUP,
					System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY,
					PendingIntent.getBroadcast(this, 0, daily, 0));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		showPlayer();
	}

	void showPlayer() {
		chipsText.setText(GameConfig.formatNumber(PreferenceManager.getChips()));
		nameText.setText(PreferenceManager.getUsername());
		// An empty path, or a file that fails to decode, shows avatar27.
		Bitmap picture = "".equals(PreferenceManager.getUserPicture()) ? null
				: BitmapFactory.decodeFile(PreferenceManager.getUserPicture());
		if (picture != null) {
			profileImage.setImageBitmap(picture);
		} else {
			profileImage.setImageResource(R.drawable.avatar27);
		}
	}

	@Override
	public void onClick(View view) {
		music.playButtonClick();
		int id = view.getId();
		if (id == R.id.btnprofile) {
			startActivity(new Intent(this, Profilescreen.class).putExtra("isfrom", true));
		} else if (id == R.id.btnsettings) {
			startActivity(new Intent(this, Settings.class));
		} else if (id == R.id.btnrateus) {
			startActivity(new Intent(this, Rateus.class));
		} else if (id == R.id.btnstore) {
			startActivity(new Intent(this, coinstore.class));
		} else if (id == R.id.btnscopa || id == R.id.btnscopone) {
			// gameMode has to be set before loadOptions, which reads the napola option of that
			// mode.
			GameConfig.getInstance().gameMode = id == R.id.btnscopa ? 0 : 1;
			GameConfig.getInstance().loadOptions();
			startActivity(new Intent(this, Selecttable.class));
		} else if (id == R.id.btnquests) {
			startActivity(new Intent(this, Questscreen.class).putExtra("isFromDatabase", true));
		} else if (id == R.id.btndailytasks) {
			startActivity(new Intent(this, Questscreen.class).putExtra("isFromDatabase", false));
		} else if (id == R.id.btnfreechips) {
			rewardVideo.loadRewardedAd();
		}
		// Runs after every click, including ones that start no screen.
		overridePendingTransition(R.anim.open_from_right, R.anim.none);
	}

	/**
	 * The free-chips video is shown once loaded; its reward pays the video chips and counts the
	 * video for the quest and today's task.
	 */
	@Override
	public void onAdLoaded() {
		// Each free-chips click loads a new video, and the video shows as soon as it is loaded.
		rewardVideo.showRewardedAd();
	}

	@Override
	public void onRewarded() {
		// A new day clears today's counts before this video is counted.
		DailyTaskCounter.checkDay();
		// Adds the stored video chips. The lifetime count and today's count of videos each rise by
		// one.
		PreferenceManager.setChips(PreferenceManager.getChips() + PreferenceManager.getVideoChip());
		PreferenceManager.setQuestWatchVideo(PreferenceManager.getQuestWatchVideo() + 1);
		PreferenceManager.setQuestWatchVideoToday(PreferenceManager.getQuestWatchVideoToday() + 1);
		showPlayer();
	}

	@Override
	public void onAdOpened() {
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
	}

	@Override
	public void onAdStarted() {
	}

	@Override
	public void onAdClosed() {
	}
}
