package com.welritia.scopa;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.Timer;

import utils.CircularImageView;
import utils.PreferenceManager;
import utils.GameMusic;
import utils.DebugLog;
import utils.GameConfig;
import utils.FontHelper;

public class PlayingActivity2 extends BaseActivity implements View.OnClickListener {

	static Handler handler;

	Handler infoHideHandler;

	TextView cardsLeftText, cardCountText, cardCountText2, playerTotalText, playerCountText, opponentCountText, nameText;
	TextView lastRoundText, declarationLabel, startCountdownText, betAmountLabel, roundCountLabel, captureText, timerText;
	TextView scoreText, humanLabel;
	ImageView backImage, bottomSeatIcon, chipIcon, deckIcon, closeExitImage;
	CircularImageView profileAvatarView;

    LinearLayout bottomPanel, backLayout, infoPanel;
	FrameLayout backgroundClickView, buttonPanelB, backMenuCloseFrame, dealFrame, roundFrame, timerFrame, bottomRightPanel, bottomLayout;
	FrameLayout discardFrame, bottomLeftFrame, handFrame, cardLayer,  boardLayout, scoreFrame, opponentScoreFrame, downCardPlaceholderFrame, centerTableFrame;

    ImageView[] faceDownViews, cardViews, opponentCardViews;
	ImageView[] bottomCardSlots, cardViews2, bottomHandViews;

    GameConfig helper;
	private Handler delayHandler;
	private int countdownSeconds;

	private Dialog scoreDialog;
	Dialog exitDialog;
	private Timer gameTimer;
	private boolean twoPlayerMode;
	private boolean chipsCollected, adsDisabled;

	FrameLayout[] tableFrames;
	TextView[] bonusAmountTexts;
	TextView[] collectedTexts;
	ImageView[] timerImages;
	long[] animationDelays;
    long[] bonusBases;
	android.os.CountDownTimer roundTimer;

	boolean gameFinished;
    GameMusic controller;

    private void applyTypefaces() {

        betAmountLabel.setTypeface(FontHelper.typeface);
        FontHelper.setTextScaled(betAmountLabel, 25);

        cardsLeftText.setTypeface(FontHelper.typeface);
        FontHelper.setTextScaled(cardsLeftText, 25);

        timerText.setTypeface(FontHelper.typeface);
        FontHelper.setTextScaled(timerText, 30);

        scoreText.setTypeface(FontHelper.typeface);
        FontHelper.setTextScaled(scoreText, 23);

        roundCountLabel.setTypeface(FontHelper.typeface);
        FontHelper.setTextScaled(roundCountLabel, 28);

        playerTotalText.setTypeface(FontHelper.typeface);
        FontHelper.setTextScaled(playerTotalText, 23);

        opponentCountText.setTypeface(FontHelper.typeface);
        FontHelper.setTextScaled(opponentCountText, 22);

        humanLabel.setTypeface(FontHelper.typeface);
        FontHelper.setTextScaled(humanLabel, 23);

        playerCountText.setTypeface(FontHelper.typeface);
        FontHelper.setTextScaled(playerCountText, 22);

        cardCountText.setTypeface(FontHelper.typeface);
        FontHelper.setTextScaled(cardCountText, 28);

        nameText.setTypeface(FontHelper.typeface);
        FontHelper.setTextScaled(nameText, 28);

        lastRoundText.setTypeface(FontHelper.typeface);
        FontHelper.setTextScaled(lastRoundText, 28);

        declarationLabel.setTypeface(FontHelper.typeface);
        FontHelper.setTextScaled(declarationLabel, 24);

        startCountdownText.setTypeface(FontHelper.typeface);
        FontHelper.setTextScaled(startCountdownText, 20);

        captureText.setTypeface(FontHelper.typeface);
        FontHelper.setTextScaled(captureText, 25);

        cardCountText2.setTypeface(FontHelper.typeface);
        FontHelper.setTextScaled(cardCountText2, 35);
    }

    private void setClickListeners() {
		// The ten hand cards start disabled. Taps on them are ignored until they are enabled
		// again.
		for (int i = 0; i < 10; i++) {
			bottomHandViews[i].setOnClickListener(this);
			bottomHandViews[i].setEnabled(false);
		}
		declarationLabel.setOnClickListener(this);
		declarationLabel.setVisibility(View.GONE);
		bottomSeatIcon.setOnClickListener(this);
		backImage.setOnClickListener(this);
		backgroundClickView.setOnClickListener(this);
		chipIcon.setOnClickListener(this);
		backMenuCloseFrame.setOnClickListener(this);
		bottomPanel.setOnClickListener(this);
        buttonPanelB.setOnClickListener(this);

		deckIcon.setOnClickListener(this);
		closeExitImage.setOnClickListener(this);
		profileAvatarView.setOnClickListener(this);
	}




    @Override
    protected void onDestroy() {
        // Stops the timer and drops queued deal callbacks, so no delayed animation runs against a
        // destroyed activity.
        if (gameTimer != null) {
            gameTimer.cancel();
            gameTimer = null;
        }
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
            delayHandler = null;
        }
        super.onDestroy();
    }


    public void showExitDialog() {
        if (gameTimer != null) {
            gameTimer.cancel();
            gameTimer = null;
        }
        // Any earlier exit dialog is dismissed and dropped before a new one is built, so two are
        // never stacked.
        if (exitDialog != null
                || (exitDialog != null && exitDialog.isShowing())) {
            if (exitDialog.isShowing()) {
                exitDialog.dismiss();
            }
            exitDialog = null;
        }
        exitDialog = new Dialog(this, R.style.Theme_Transparent);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.exitscreen);
        exitDialog.setCancelable(false);
        exitDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        TextView exitTitle = (TextView) exitDialog
                .findViewById(R.id.txtexitpopup);
        exitTitle.setText(R.string.exit);
        exitTitle.setTypeface(FontHelper.typeface);
        FontHelper.setTextScaled(exitTitle, 45);

        FrameLayout titleFrame = (FrameLayout) exitDialog.findViewById(R.id.frmtextframe);
        FrameLayout messageFrame = (FrameLayout) exitDialog.findViewById(R.id.frmexitplaceholder);

        TextView messageText = (TextView) exitDialog.findViewById(R.id.txtmessage);
        messageText.setText(R.string.are_you_sure_you_want_to_exit);
        messageText.setTypeface(FontHelper.typeface);
        FontHelper.setTextScaled(messageText, 45);
        TextView noText = (TextView) exitDialog.findViewById(R.id.txtno);
        noText.setText(R.string.no_);
        noText.setTypeface(FontHelper.typeface);
        FontHelper.setTextScaled(noText, 40);
        TextView yesText = (TextView) exitDialog.findViewById(R.id.txtyes);
        yesText.setText(R.string.yes_);
        yesText.setTypeface(FontHelper.typeface);
        FontHelper.setTextScaled(yesText, 40);

        // The reads below depend on this call. A later setScaledSize replaces these values, so the
        // order matters.
        helper.setScaledSize(935, 546);
        FrameLayout.LayoutParams messageParams = (FrameLayout.LayoutParams) messageFrame
                .getLayoutParams();
        messageParams.height = helper.scaledHeight;
        messageParams.width = helper.scaledWidth;

        FrameLayout.LayoutParams exitTitleParams = (FrameLayout.LayoutParams) exitTitle
                .getLayoutParams();
        exitTitleParams.topMargin = helper.scaleToHeight(25);

        FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams) titleFrame
                .getLayoutParams();
        titleParams.height = helper.scaleToHeight(408);

        // This call resets helper's shared size for the buttons, replacing the 935x546 values used
        // above.
        helper.setScaledSize(219, 94);
        LinearLayout.LayoutParams noParams = (LinearLayout.LayoutParams) noText
                .getLayoutParams();
        noParams.height = helper.scaledHeight;
        noParams.width = helper.scaledWidth;

        helper.setScaledSize(219, 94);
        LinearLayout.LayoutParams yesParams = (LinearLayout.LayoutParams) yesText
                .getLayoutParams();
        yesParams.height = helper.scaledHeight;
        yesParams.width = helper.scaledWidth;

        yesParams.leftMargin = helper.scaleToWidth(90);

        noText.setOnClickListener(v -> onExitNoClicked(v));
        yesText.setOnClickListener(v -> onExitYesClicked(v));

        // Showing a dialog while the activity is finishing would attach it to a window that is
        // going away.
        if (!isFinishing()) {
            GameConfig.showDialog(exitDialog,this);
        }
    }
    private void onExitNoClicked(View v) {
		controller.playButtonClick();
		bottomPanel.performClick();
		exitDialog.dismiss();
		// Resumes the start countdown only if seconds were left when the dialog opened.
		if (countdownSeconds > 0) {
			startCountdown();
		}
	}
	private void onExitYesClicked(View v) {
		controller.playButtonClick();
		// Played and lost counts go up only when chipsCollected is set. The >= 0 checks leave a
		// negative stored value untouched.
		if (chipsCollected) {
			if (PreferenceManager.getPlayedGames() >= 0) {
				PreferenceManager.setPlayedGames(PreferenceManager.getPlayedGames() + 1);
			}
			if (PreferenceManager.getLostGames() >= 0) {
				PreferenceManager.setLostGames(PreferenceManager.getLostGames() + 1);
			}
		}
		// These messages are sent only while Dashboard has a live handler. Codes 1005 and 1008
		// must match what that handler expects.
		if (Dashboard.handler != null) {
			Message dashboardMsg = new Message();
			dashboardMsg.what = 1005;
			Dashboard.handler.sendMessage(dashboardMsg);
		}
		if (Dashboard.handler != null) {
			Message fbMsg = new Message();
			fbMsg.what = 1008;
			Dashboard.handler.sendMessage(fbMsg);
		}
		exitDialog.dismiss();
		// The bonus timer is stopped before finishing so its ticks do not keep updating this
		// screen.
		cancelBonusTimer();
		finish();
	}

	// BONUS_LIST_STRUCTURE
	private void initBonusViews() {
		infoHideHandler = new Handler();
		timerFrame = (FrameLayout) findViewById(R.id.frm_timer);
		timerFrame.setOnClickListener(v -> onBonusTimerClicked(v));
		timerText = (TextView) findViewById(R.id.tv_bonus_timer);
		timerText.setTypeface(FontHelper.typeface);
		FontHelper.setTextScaled(timerText, 30);

		infoPanel = (LinearLayout) findViewById(R.id.frm_time_list);
		infoPanel.setVisibility(View.INVISIBLE);
		
		// Views are found by index-based ids (frm_time_i, tv_timer_i, tv_chips_i). tableFrames,
		// bonusAmountTexts, collectedTexts, animationDelays and bonusBases must all be allocated
		// with at least this length first.
		for (int i = 0; i < tableFrames.length; i++) {
			tableFrames[i] = (FrameLayout) findViewById(getResources().getIdentifier("frm_time_" + i, "id", getPackageName()));
			bonusAmountTexts[i] = (TextView) findViewById(getResources().getIdentifier("tv_timer_" + i, "id", getPackageName()));
			collectedTexts[i] = (TextView) findViewById(getResources().getIdentifier("tv_chips_" + i, "id", getPackageName()));
			bonusAmountTexts[i].setTypeface(FontHelper.typeface);
			FontHelper.setTextScaled(bonusAmountTexts[i], 20);
			collectedTexts[i].setTypeface(FontHelper.typeface);
			FontHelper.setTextScaled(collectedTexts[i], 20);
			bonusAmountTexts[i].setText(animationDelays[i] + " Chips");
			// This call runs last, so the row ends up showing its base time.
			bonusAmountTexts[i].setText(formatTime(bonusBases[i]) + "");
		}
		// Every bonus below the current index is already claimed, so those rows show "Collected".
		// The index must not exceed collectedTexts.length.
		for (int i = 0; i < PreferenceManager.getBonusIndex(); i++) {
			collectedTexts[i].setText("Collected");
		}
		for (int i = 0; i < timerImages.length; i++) {
			timerImages[i] = (ImageView) findViewById(getResources().getIdentifier("iv_line_" + i, "id",
					getPackageName()));
		}
		// Sizing runs only after every view above has been looked up.
		layoutBonusViews();
	}

	private void onBonusTimerClicked(View v) {

		if (gameFinished) {
            showMagicBoxDialog();

		} else {
			controller.playButtonClick();
			// The timer tap toggles the bonus list. Showing it also schedules an automatic hide.
			if (infoPanel.getVisibility() != View.VISIBLE) {
				Animation zoomIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_line_straight);
				infoPanel.setVisibility(View.VISIBLE);
				if (infoPanel.getAnimation() != null) {
					infoPanel.clearAnimation();
				}
				infoPanel.startAnimation(zoomIn);
				scheduleBonusListHide();
			} else {
				// Hiding by hand drops the pending auto-hide, so it cannot fire later against a
				// list shown again.
				if (infoHideHandler != null) {
                    infoHideHandler.removeCallbacksAndMessages(null);
                    infoHideHandler = null;
				}
				Animation zoomOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_line_reverse);
				if (infoPanel.getAnimation() != null) {
					infoPanel.clearAnimation();
				}
				infoPanel.startAnimation(zoomOut);
				infoPanel.setVisibility(View.INVISIBLE);
			}
		}
	}
	private void scheduleBonusListHide() {
		// Replacing the handler discards any earlier pending hide, so the 5 s starts over from the
		// latest show.
		if (infoHideHandler != null) {
            infoHideHandler.removeCallbacksAndMessages(null);
            infoHideHandler = null;
		}
		infoHideHandler = new Handler();
		infoHideHandler.postDelayed(() -> hideBonusList(), 5000L);
	}
	private void hideBonusList() {
		// The list may already be hidden by a tap, in which case nothing happens here.
		if (infoPanel.getVisibility() == View.VISIBLE) {
			Animation zoomOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_line_reverse);
			if (infoPanel.getAnimation() != null) {
				infoPanel.clearAnimation();
			}
			infoPanel.startAnimation(zoomOut);
			infoPanel.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * Formats as minutes:seconds and drops leftover milliseconds. For example, 125000 gives
	 * "02:05". Minutes are not wrapped at 60, so 3725000 gives "62:05".
	 */
	private String formatTime(long millis) {
		long totalSeconds = millis / 1000;
		long minutes = totalSeconds / 60;
		long seconds = totalSeconds % 60;
		return formatTwoDigits(minutes) + ":" + formatTwoDigits(seconds);
	}
	/**
	 * Pads a single digit with a leading zero, so 5 becomes "05" while 12 stays "12".
	 */
	private String formatTwoDigits(long value) {
		if (value < 10) {
			return "0" + value;
		}
		return value + "";
	}

	private void layoutBonusViews() {
		FrameLayout.LayoutParams timerParams = (FrameLayout.LayoutParams) timerFrame.getLayoutParams();
		timerParams.width = helper.scaleToWidth(241);
		timerParams.height = helper.scaleToHeight(118);
		timerParams.rightMargin = helper.scaleToWidth(125);

		FrameLayout.LayoutParams timerTextParams = (FrameLayout.LayoutParams) timerText.getLayoutParams();
		timerTextParams.leftMargin = helper.scaleToWidth(98);
		timerTextParams.topMargin = helper.scaleToHeight(38);

		// setScaledSize stores its result in shared fields on helper. scaledWidth and scaledHeight
		// must be read before the next setScaledSize call overwrites them.
		helper.setScaledSize(298, 330);
		FrameLayout.LayoutParams infoParams = (FrameLayout.LayoutParams) infoPanel.getLayoutParams();
		infoParams.width = helper.scaledWidth;
		infoParams.height = helper.scaledHeight;
		infoParams.leftMargin = helper.scaleToWidth(-30);
		infoParams.topMargin = helper.scaleToHeight(91);

		for (int i = 0; i < tableFrames.length; i++) {
			int frameWidth = helper.scaleToWidth(141);
			int frameHeight = helper.scaleToHeight(61);
			LinearLayout.LayoutParams tableParams = (LinearLayout.LayoutParams) tableFrames[i].getLayoutParams();
			tableParams.width = frameWidth;
			tableParams.height = frameHeight;

			FrameLayout.LayoutParams amountParams = (FrameLayout.LayoutParams) bonusAmountTexts[i].getLayoutParams();
			amountParams.leftMargin = helper.scaleToWidth(61);
			amountParams.topMargin = helper.scaleToHeight(2);

			LinearLayout.LayoutParams collectedParams = (LinearLayout.LayoutParams) collectedTexts[i].getLayoutParams();
			collectedParams.leftMargin = helper.scaleToWidth(10);
			collectedParams.topMargin = helper.scaleToHeight(2);
		}

		for (int i = 0; i < timerImages.length; i++) {
			int lineWidth = helper.scaleToWidth(285);
			int lineHeight = helper.scaleToHeight(3);
			LinearLayout.LayoutParams lineParams = (LinearLayout.LayoutParams) timerImages[i].getLayoutParams();
			lineParams.width = lineWidth;
			lineParams.height = lineHeight;
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
        Log.e("adsmate", "run:  onpause .......................????? " + adsDisabled);
		// Posting the check delays it until onPause has returned, so isAppInForeground sees the
		// settled state. Only a real move to the background cancels the bonus timer and sets the
		// flag that onResume checks.
		new Handler().post(() -> onBackgroundPause());
	}


    
    private void onBackgroundPause(){

        DebugLog.logVersion(">>>>>> Bonus >>>> onPause Called >>>>> ");

        if (!isAppInForeground()) {
            DebugLog.logVersion(">>>>>> Bonus >>>> onPause Called >>>>> BackGraound");

            // This flag tells onResume that the bonus timer was cancelled here and must be
            // restarted.
            adsDisabled = true;

            cancelBonusTimer();

        }

    }

	@Override
	protected void onResume() {
        Log.e("adsmate", "run:  onresume .......................????? " + adsDisabled);
		// Restarts the timer only if a background pause cancelled it, so a plain resume never
		// starts a second countdown.
		if (adsDisabled) {
			adsDisabled = false;
			resumeBonusTimer();
		}
		try {
			// An empty stored path means no custom photo, so the bundled avatar is shown.
			if ("".equals(PreferenceManager.getProfileImagePath())) {
				profileAvatarView.setImageResource(R.drawable.avatar27);
			} else {
                    // If decoding or scaling fails, the error is caught below and the avatar keeps
                    // its previous image.
                    Bitmap bitmap = BitmapFactory.decodeFile(PreferenceManager.getProfileImagePath());
                    Bitmap bmp = Bitmap.createScaledBitmap(bitmap, 256, 256, false);
                    profileAvatarView.setImageBitmap(bmp);
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Clears all of this app's notifications whenever the game screen comes back.
			NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.cancelAll();
		} catch (Exception e) {
			DebugLog.logVersion("ON Resume::::Notification");
		}
		super.onResume();
	}

    public void startBonusTimer(long millis) {
        // Starts the bonus countdown from the given remaining time and marks it active, so a
        // background pause cancels it and a later resume restarts it.
        DebugLog.logVersion(">>>>>>> BONUS COUNT >>>> Time Start 111 >>>  " + bonusBases[PreferenceManager.getBonusIndex()]);
        helper.enabled = true;
        gameFinished = false;

        if (timerText.getAnimation() != null) {
            timerText.clearAnimation();
        }

        roundTimer = new android.os.CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Saving the remaining time on every tick lets resumeBonusTimer restart from about
                // where it stopped. The saved value can lag by up to one tick interval, which is
                // 1000 ms.
                helper.lastUpdate = millisUntilFinished;

                timerText.setText("" + formatTime(millisUntilFinished));
                // The row for the current bonus index shows the same countdown as the main timer.
                // getBonusIndex() must stay below bonusAmountTexts.length.
                bonusAmountTexts[PreferenceManager.getBonusIndex()].setText("" + formatTime(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                controller.playMagicFull();
                bonusAmountTexts[PreferenceManager.getBonusIndex()].setText("" + formatTime(0));
                timerText.setText("Collect");
                timerText.startAnimation(AnimationUtils.loadAnimation(getApplication(), R.anim.freechipanim));
                // Once this is set, a tap on the timer frame opens the magic box instead of
                // toggling the bonus list.
                gameFinished = true;
            }
        }.start();
    }

	public void cancelBonusTimer() {
		// This only cancels while helper.enabled is set, so a resume can find the timer inactive
		// and leave it stopped.
		if (roundTimer != null && helper.enabled) {
			roundTimer.cancel();
			roundTimer = null;
		}
	}
	private void resumeBonusTimer() {

		// Restarts from the last ticked remaining time, not from the full bonus duration.
		if (helper.enabled) {
			DebugLog.logVersion(">>>>>>> BONUS COUNT >>>> Time Start 222 >>>  " + helper.lastUpdate);
			startBonusTimer(helper.lastUpdate);

		}

	}

	private void showMessageDialog(String title, String message) {
		// Any earlier score dialog is dismissed and cleared before a new one is built.
		if (scoreDialog != null || (scoreDialog != null && scoreDialog.isShowing())) {
			if (scoreDialog.isShowing()) {
				scoreDialog.dismiss();
			}
			scoreDialog = null;
		}
		scoreDialog = new Dialog(this, R.style.Theme_Transparent);
		scoreDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		scoreDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		scoreDialog.setContentView(R.layout.dialog);
		TextView titleText = (TextView) scoreDialog.findViewById(R.id.tvTitle);
		titleText.setPadding(helper.scaleToWidth(20), helper.scaleToHeight(20),
				helper.scaleToWidth(20), helper.scaleToHeight(20));
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, helper.scaleToWidth(36));
		titleText.setText(title);
        helper.setScaledSize(600, 24);
		LinearLayout.LayoutParams lineParams = (LinearLayout.LayoutParams) scoreDialog.findViewById(R.id.line)
				.getLayoutParams();
		lineParams.height = helper.scaledHeight;
		lineParams.width = helper.scaledWidth;
		lineParams.leftMargin = lineParams.rightMargin = helper.scaleToWidth(30);
		TextView messageText = (TextView) scoreDialog.findViewById(R.id.tvMessage);
		messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, helper.scaleToWidth(32));
        messageText.setTypeface(utils.FontHelper.typeface);
        FontHelper.setTextScaled(messageText, 32);
		Button closeButton = (Button) scoreDialog.findViewById(R.id.closebtn);
		closeButton.setVisibility(View.VISIBLE);

		Button buyBtn = (Button) scoreDialog.findViewById(R.id.button1);
		buyBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, helper.scaleToWidth(24));
        buyBtn.setTypeface(utils.FontHelper.typeface);
        FontHelper.setTextScaled(buyBtn, 40);
        buyBtn.setText(R.string.buy_chips);
		Button closeBtn = (Button) scoreDialog.findViewById(R.id.button2);
		closeBtn.setVisibility(View.GONE);
        // Shared helper size for the buy button, read right after this call.
        helper.setScaledSize(240, 60);
		LinearLayout.LayoutParams buyParams = (LinearLayout.LayoutParams) scoreDialog.findViewById(R.id.button1)
				.getLayoutParams();
		buyParams.height = helper.scaledHeight;
		buyParams.width = helper.scaledWidth;
		FrameLayout.LayoutParams closeParams = (FrameLayout.LayoutParams) scoreDialog.findViewById(R.id.closebtn)
				.getLayoutParams();
		closeParams.topMargin = helper.scaleToHeight(210);
		closeParams.leftMargin = helper.scaleMargin(310);

		LinearLayout.LayoutParams messageParams = (LinearLayout.LayoutParams) scoreDialog.findViewById(R.id.tvMessage)
				.getLayoutParams();
		messageParams.topMargin = helper.scaleToHeight(30);
		LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) scoreDialog.findViewById(R.id.tvTitle)
				.getLayoutParams();
		titleParams.topMargin = helper.scaleToHeight(30);
		LinearLayout.LayoutParams buttonsParams = (LinearLayout.LayoutParams) scoreDialog.findViewById(R.id.llButtons)
				.getLayoutParams();
		buttonsParams.topMargin = helper.scaleToHeight(30);
        Log.e("message....", "set"+messageText);
        messageText.setText(message);
		buyBtn.setOnClickListener(v -> onBuyChipsClicked(v));
		closeButton.setOnClickListener(v -> onMessageCloseClicked(v));
        if (!isFinishing()) {
            GameConfig.showDialog(scoreDialog,this);
        }
	}

	private void onBuyChipsClicked(View v) {
		controller.playButtonClick();
		scoreDialog.dismiss();
		startActivity(new Intent(this, coinstore.class));
		// Finishing here means pressing back from the coin store does not return to this game
		// screen.
		finish();
		overridePendingTransition(R.anim.open_from_right, R.anim.none);
	}

	private void onMessageCloseClicked(View v) {
		scoreDialog.dismiss();
		// Closing the message also leaves the game screen.
		finish();
	}



	/**
	 * Scales a length given for a 1280-wide reference screen to the current width. For example, a
	 * width of 1920 and a value of 100 give 150. Multiplying before dividing keeps integer
	 * precision.
	 */
	private int scaleWidth(int value) {
		return GameConfig.screenWidth * value / 1280;
	}

	/**
	 * Queues ten card deals 100 ms apart: card 0 at 0 ms and card 9 at 900 ms. If delayHandler is
	 * null, nothing is dealt.
	 */
	private void dealCards() {

        controller.playMagicCollect();
		int delayMs = 0;

		for (int i = 0; i < 10; i++) {
			// The flag is cleared at the start of each deal, so exit statistics count only after
			// it is set again.
			chipsCollected = false;
			if (delayHandler != null) {
				final int cardIndex = i;
				delayHandler.postDelayed(() -> animateCardDeal(cardIndex), delayMs);
				delayMs += 100;
			} else
				DebugLog.logVersion("_ hear is null the handler");
		}
	}
	private void animateCardDeal(int cardIndex) {
		cardLayer.setVisibility(View.VISIBLE);
		// In two-player mode, the cardViews and opponentCardViews animations are skipped for each
		// card.
		if (twoPlayerMode) {
			moveCardToLayout(faceDownViews[cardIndex], cardLayer, cardIndex);
			flyCarrot(bottomCardSlots[cardIndex], cardLayer, cardIndex);
		} else {
			moveCardToLayout(faceDownViews[cardIndex], cardLayer, cardIndex);
			animateCardToFrame(cardViews[cardIndex], cardLayer, cardIndex);
			startCardFlight(opponentCardViews[cardIndex], cardLayer, cardIndex);

			flyCarrot(bottomCardSlots[cardIndex], cardLayer, cardIndex);
		}
	}

	/**
	 * Moves the view by the on-screen distance between the two views' top-left corners. Because
	 * fillAfter is false, the view jumps back to its layout position once the 1000 ms animation
	 * ends.
	 */
	private void animateCardToFrame(final ImageView sourceView, final FrameLayout targetLayout, int cardIndex) {
		int[] sourceLocation = new int[2];
		int[] targetLocation = new int[2];
		sourceView.getLocationOnScreen(sourceLocation);
		targetLayout.getLocationOnScreen(targetLocation);

		float deltaX = targetLocation[0] - sourceLocation[0];
		float deltaY = targetLocation[1] - sourceLocation[1];

		TranslateAnimation anim = new TranslateAnimation(0, deltaX, 0, deltaY);
		anim.setDuration(1000);
		anim.setFillAfter(false);
		sourceView.startAnimation(anim);
	}

}
