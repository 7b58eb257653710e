package com.welritia.scopa;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;

import model.Card;
import utils.Ads;
import utils.CircularImageView;
import utils.FontHelper;
import utils.GameConfig;
import utils.GameMusic;
import utils.PreferenceManager;

public class PlayingActivity2 extends BaseActivity implements View.OnClickListener {

	static Handler uiHandler;
	ImageView exitImage;
	ImageView scopaIconImage;
	ImageView leftSeatIcon;
	ImageView avatarIcon;
	ImageView handIcon;
	ImageView magicChipIcon;
	FrameLayout boardLayout;
	FrameLayout scoreFrame;
	FrameLayout centerLayout;
	FrameLayout buttonPanel;
	FrameLayout avatarFrame;
	FrameLayout roundFrame;
	FrameLayout leftProfileFrame;
	LinearLayout playerHandLayout;
	LinearLayout opponentScoreLayout;
	LinearLayout chipsLayout;
	LinearLayout buttonsLayout;
	TextView roundTitleText;
	TextView roundCountLabel;
	TextView opponentNameText;
	TextView opponentCountText;
	TextView playerNameText;
	TextView playerCountText;
	TextView cardsLeftText;
	TextView scopaText;
	TextView primeText;
	LinearLayout bottomPanel;
	LinearLayout betAmountLayout;
	FrameLayout cardFrame;
	FrameLayout bottomLayout;
	FrameLayout cardLayer;
	ImageView exitIconImageView;
	ImageView rateImage;
	ImageView chooseCardsImage;
	ImageView blankCardImage;
	ImageView closeMagicButton;
	ImageView deckIcon;
	TextView homeTextView;
	TextView noAdsTextView;
	TextView rateTextView;
	TextView freeGoldTextView;
	CheckBox soundCheck;
	CheckBox musicCheck;
	Animation enterAnimation;
	Animation exitAnimation;
	Card currentCard;
	TextView totalRoundText;
	TextView betAmountLabel;
	TextView declarationLabel;
	ImageView cardIconOne;
	ImageView cardIconTwo;
	ImageView cardIconThree;
	ImageView coinImage;
	ImageView opponentScoreImage;
	ImageView badgeLeft;
	ImageView badgeBottom;
	ImageView badgeRight;
	CircularImageView leftPlayerAvatar;
	CircularImageView opponentAvatarTwo;
	CircularImageView profileAvatarView;
	CircularImageView bottomPlayerAvatar;
	TextView startCountdownText;
	TextView timerText;
	ImageView backImage;
	ImageView flagIcon;
	ImageView crownIcon;
	Dialog exitDialog;
	FrameLayout infoFrame;
	TextView infoText;
	LinearLayout infoPanel;
	boolean infoVisible;
	Handler infoHideHandler;
	CountDownTimer roundTimer;
	Animation dealAnim;
	Animation rebelAnim;
	int roundScoreA;
	int roundScoreB;
	GameMusic controller;
	private Dialog resultDialog;
	private Dialog scoreDialog;
	Animation cardAnim;
	Animation settleAnim;
	ImageView playedCardView1;
	ImageView playedCardView2;
	ImageView playedCardView3;
	ImageView playedCardView4;
	TextView alertTextView;
	Ads chipAnimator;
	TextView moneyTextView;
	Button okButton;
	ImageView bottomPlayerFlag;
	ImageView leftPlayerFlag;
	ImageView opponentInfoIcon;
	ImageView opponentTwoIcon;
	Dialog magicDialog;
	private Handler delayHandler;
	private Timer gameTimer;
	FrameLayout backgroundClickView;
	FrameLayout leftCardFrame;
	FrameLayout rightCoinFrame;
	FrameLayout leftCoinFrame;
	FrameLayout dealFrame;
	FrameLayout centerTableFrame;
	FrameLayout backLayout;
	FrameLayout handFrame;
	FrameLayout opponentScoreFrame;
	FrameLayout bottomBar;
	FrameLayout playerLayout;
	FrameLayout bottomRightPanel;
	FrameLayout betAmountFrame;
	FrameLayout timerFrame;
	FrameLayout discardFrame;
	FrameLayout backMenuCloseFrame;
	LinearLayout exitCenterLayout;
	LinearLayout bottomRightBar;
	private final String cardsKey = "cards";
	private final String charkatKey = "charkat";
	private final String cardIndexKey = "cardindex";
	private final String cardItemKey = "carditem";
	private final String centerIndexKey = "centerindex";
	private final int[] AVATAR_RES_IDS = { R.drawable.avatar1, R.drawable.avatar2, R.drawable.avatar3, R.drawable.avatar4, R.drawable.avatar5, R.drawable.avatar6, R.drawable.avatar7, R.drawable.avatar8, R.drawable.avatar9, R.drawable.avatar11, R.drawable.avatar12, R.drawable.avatar13, R.drawable.avatar14, R.drawable.avatar15, R.drawable.avatar16, R.drawable.avatar17, R.drawable.avatar18, R.drawable.avatar19, R.drawable.avatar20, R.drawable.avatar21, R.drawable.avatar22, R.drawable.avatar23, R.drawable.avatar24, R.drawable.avatar25, R.drawable.avatar26, R.drawable.avatar27 };

	GameConfig gameConfig = GameConfig.getInstance();
	/**
	 * The per-hand view arrays hold ten slots, and resetRound walks exactly that many.
	 */
	ImageView[] faceDownViews = new ImageView[10];
	ImageView[] opponentCardViews = new ImageView[10];
	ImageView[] bottomCardViews = new ImageView[10];
	ImageView[] bottomCardSlots = new ImageView[10];
	ImageView[] cardViews2 = new ImageView[20];
	ImageView[] allCardViews = new ImageView[40];
	ImageView[] bottomHandViews = new ImageView[10];
	ImageView[] handViewsB = new ImageView[10];
	ImageView[] handViewsC = new ImageView[10];
	ImageView[] handViewsD = new ImageView[10];
	ImageView[] tableCardViews = new ImageView[10];
	int animDelay = 1000;
	String[] cardNames = { "c_1", "c_2", "c_3", "c_4", "c_5", "c_6", "c_7", "c_8", "c_9", "c_10", "k_1", "k_2", "k_3", "k_4", "k_5", "k_6", "k_7", "k_8", "k_9", "k_10", "l_1", "l_2", "l_3", "l_4", "l_5", "l_6", "l_7", "l_8", "l_9", "l_10", "f_1", "f_2", "f_3", "f_4", "f_5", "f_6", "f_7", "f_8", "f_9", "f_10" };

	ArrayList<Integer> primeValuesA = new ArrayList<Integer>();
	ArrayList<Integer> primeValuesB = new ArrayList<Integer>();
	ArrayList<Integer> primeValuesC = new ArrayList<Integer>();
	ArrayList<Card> playerHandCards = new ArrayList<Card>();
	ArrayList<Card> opponentHandCards = new ArrayList<Card>();
	ArrayList<Card> seatCardsC = new ArrayList<Card>();
	ArrayList<Card> playerCapturedCards = new ArrayList<Card>();
	ArrayList<Card> opponentCapturedCards = new ArrayList<Card>();
	ArrayList<Card> robotPrimeCards = new ArrayList<Card>();
	ArrayList<Card> primeCardsB = new ArrayList<Card>();
	ArrayList<Card> primeCardsC = new ArrayList<Card>();
	ArrayList<Card> deckCards = new ArrayList<Card>();
	ArrayList<Card> pileCardsC = new ArrayList<Card>();
	ArrayList<Card> pileCardsD = new ArrayList<Card>();
	ArrayList<Card> tableCards = new ArrayList<Card>();
	ArrayList<Card> candidateCards = new ArrayList<Card>();
	ArrayList<Card> matchedCards = new ArrayList<Card>();
	ArrayList<ArrayList<Card>> cardGroupsA = new ArrayList<ArrayList<Card>>();
	ArrayList<ArrayList<Card>> cardGroups = new ArrayList<ArrayList<Card>>();
	ArrayList<Card> capturedCards = new ArrayList<Card>();
	ArrayList<Card> userCollectedCards = new ArrayList<Card>();
	ArrayList<Card> combinedCardsD = new ArrayList<Card>();
	/**
	 * cardsRemaining starts at the full 40-card deck and is shown in cardsLeftText.
	 */
	int cardsDealt = 0, cardsRemaining = 40, delayMillis = 1000;
	int playerCapturedCount = 0, opponentCapturedCount = 0, playerScopaCount = 0, opponentScopaCount = 0, playerPoints = 0, opponentPoints = 0, primeScoreA = 0, primeScoreB = 0;
	boolean cardsDistributed = true;
	int roundNumber = 1, playerCardCount = 0, opponentCardCount = 0, selectedCardIndex = -1;
	JSONArray allData = new JSONArray();

	FrameLayout[] tableFrames = new FrameLayout[4];
	TextView[] bonusAmountTexts = new TextView[4];
	TextView[] collectedTexts = new TextView[4];
	ImageView[] timerImages = new ImageView[3];
	/**
	 * These delays double at each step, from 100 up to 800.
	 */
	long animationDelays[] = { 100, 200, 400, 800 };
	long bonusBases[] = { 60000, 120000, 180000, 300000 };

	private ArrayList<Card> allCards = new ArrayList<Card>();
	private int countdownSeconds = 0;
	private boolean hasExtraCards = true;
	private int bottomSeat = 0, firstPlayerIndex = 1, secondPlayerIndex = 2, thirdPlayerIndex = 3, dealIndex = 4;
	private boolean twoPlayerMode = false;
	private boolean gameOver = false;
	private boolean fourPlayerMode = false;
	private int delayMillis2 = 100;
	private boolean isMusicOn = false;
	private boolean isSoundOn = false;
	private boolean bounceEnabled = true;
	private boolean didWinRound = false;
	private boolean chipsCollected = false;
	private boolean isLoaded = false;
	private boolean didWin = false;
	private ImageView[] cardViewsPool = new ImageView[10];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_playing2);
		FontHelper.loadFont(this);
		controller = GameMusic.getInstance(this);

		gameConfig.inviteStatus = 0L;
		isMusicOn = gameConfig.menuStatus;
		isSoundOn = gameConfig.soundStatus;
		bounceEnabled = gameConfig.isPaused;
		bounceEnabled = gameConfig.isPaused;
		// Counter value 1 forces four-player mode and turns off both bounce and music, whatever
		// the stored settings say.
		if (gameConfig.counter == 1) {
			bounceEnabled = false;
			fourPlayerMode = true;
			isMusicOn = false;
		}
		// Two-player mode follows the stored player count for this counter. The bet multiplier in
		// collectReward depends on it.
		if (PreferenceManager.getPlayerCount(gameConfig.counter) == 2L) {
			twoPlayerMode = true;
		}
		delayHandler = new Handler();
		try {
			// uiHandler is static and outlives an activity instance, so pending messages from an
			// earlier instance are dropped before a new handler is bound to this one.
			if (uiHandler != null) {
				uiHandler.removeCallbacksAndMessages(null);
				uiHandler = null;
				initMessageHandler();
			} else {
				initMessageHandler();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		initViews();
		applyLayout();
		applyTypefaces();
		setClickListeners();
		initCards();
		loadAnimations();
		try {
			// An empty stored path means no custom picture, so the default avatar is shown.
			if (PreferenceManager.getProfileImagePath().equals("")) {
				profileAvatarView.setImageResource(R.drawable.avatar27);
			} else {
				// avatar is scaled to a fixed square, cropping images of other ratios
				Bitmap bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(PreferenceManager.getProfileImagePath()), 256, 256, false);
				profileAvatarView.setImageBitmap(bitmap);
			}

		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		soundCheck.setChecked(PreferenceManager.isSoundEnabled());
		musicCheck.setChecked(PreferenceManager.isMusicEnabled());
		// Each toggle writes straight to preferences, and the initial checked state is set before
		// the listeners are attached, so loading does not trigger a write.
		soundCheck.setOnCheckedChangeListener((buttonView, isChecked) -> onSoundToggled(buttonView, isChecked));
		musicCheck.setOnCheckedChangeListener((buttonView, isChecked) -> onMusicToggled(buttonView, isChecked));
		countdownSeconds = 5;
		startCountdown();
		roundCountLabel.setText("" + roundNumber);
		playerCountText.setText(playerCardCount + "/11");
		opponentCountText.setText(opponentCardCount + "/11");
		// A lastUpdate of 0 starts a fresh bonus timer from the base chosen by the stored index.
		// Any other value resumes the one already running.
		if (gameConfig.lastUpdate == 0L) {
			startBonusTimer(bonusBases[PreferenceManager.getTimerIndex()]);
		} else {
			resumeBonusTimer();
		}
		// each opponent avatar is picked from its own block of eight
		Random randomnumber = new Random();
		// randomPosotionA is 0..7, so the three avatars come from indexes 0..7, 8..15 and 16..23
		// and never repeat. For example, 3 gives 3, 11 and 19. Index 23 is still inside the
		// 26-entry array.
		int minRandam = 8, addValue = 8;
		int randomPosotionA = randomnumber.nextInt(minRandam);
		// The picks are kept in gameConfig so other code can reuse the same avatar indexes.
		gameConfig.currentStep = randomPosotionA;
		gameConfig.minPadding = randomPosotionA + addValue;
		gameConfig.maxPadding = randomPosotionA + (addValue * 2);

		bottomPlayerAvatar.setImageResource(AVATAR_RES_IDS[randomPosotionA]);
		leftPlayerAvatar.setImageResource(AVATAR_RES_IDS[gameConfig.minPadding]);
		opponentAvatarTwo.setImageResource(AVATAR_RES_IDS[gameConfig.maxPadding]);
	}

	// -------------------- Toggle Listeners --------------------

	private static void onSoundToggled(CompoundButton view, boolean isChecked) {
		PreferenceManager.setSoundEnabled(isChecked);
	}

	private static void onMusicToggled(CompoundButton view, boolean isChecked) {
		PreferenceManager.setMusicEnabled(isChecked);
	}

	private void loadAnimations() {
		enterAnimation = AnimationUtils.loadAnimation(this, R.anim.forbacktomenuenter);
		exitAnimation = AnimationUtils.loadAnimation(this, R.anim.forbacktomenuexit);
		dealAnim = AnimationUtils.loadAnimation(this, R.anim.textanimation);
		rebelAnim = AnimationUtils.loadAnimation(this, R.anim.textanimationrebellow);
		cardAnim = AnimationUtils.loadAnimation(this, R.anim.textanimationscopa);
		settleAnim = AnimationUtils.loadAnimation(this, R.anim.textanimationsettlebellow);
	}

	// *****************************************************************************************************************************//

	private void startCountdown() {
		// TimerTask.run executes on the timer thread, so only the counter changes there and every
		// view update goes through runOnUiThread.
		gameTimer = new Timer();
		// With zero delay the first tick fires at once, so a start value of 5 shows "4"
		// immediately and dealing begins about four seconds later.
		gameTimer.scheduleAtFixedRate(new TimerTask() {
			public void run() {
				countdownSeconds--;
				runOnUiThread(() -> updateCountdown());
			}

			private void updateCountdown() {
				if (countdownSeconds <= 0) {
					// The timer is cancelled before dealing so a late tick cannot call dealCards a
					// second time.
					if (gameTimer != null) {
						gameTimer.cancel();
						gameTimer = null;
					}
					startCountdownText.setVisibility(View.GONE);
					dealCards();
				} else {
					startCountdownText.setText("Game starts in " + countdownSeconds + " Seconds");
				}
			}
		}, 0, 1000);
	}

	// *****************************************************************************************************************************//
	private void initMessageHandler() {
		// The callback runs on the thread that created the handler, here the main thread in
		// onCreate.
		uiHandler = new Handler(message -> onHandlerMessage(message));
	}

	private boolean onHandlerMessage(Message message) {
		switch (message.what) {
			case 101:
				// arg1 == 1 marks a won round, and collectReward checks that flag after the reset.
				if (message.arg1 == 1) {
					didWinRound = true;
					chipsCollected = false;
				} else {
					didWinRound = false;

				}
				resetRound();
				break;
			case 1002:
				showMessageDialog("Out Of Chips", "You Don't Have Enough Chips");
				cancelBonusTimer();
				break;
			case 1001:
				// Before finishing, the dashboard gets message 6018, but only if its static
				// handler still exists.
				Message msg = new Message();
				msg.what = 6018;
				if (Dashboard.handler != null) {
					Dashboard.handler.sendMessage(msg);
				}
				cancelBonusTimer();
				finish();
				break;
		}
		// Returning false lets the Handler's own handleMessage run after this callback. A plain
		// Handler does nothing there.
		return false;
	}

	// *****************************************************************************************************************************//

	private void resetRound() {
		clearAllAnimations();
		// The round counter advances first. A finished game then overrides it back to 1 and zeroes
		// both card counts.
		roundNumber++;
		if (gameOver) {
			gameOver = false;
			roundNumber = 1;
			playerCardCount = 0;
			opponentCardCount = 0;

		}

		betAmountLabel.setText("0");
		roundCountLabel.setText("" + roundNumber);
		playerCountText.setText(playerCardCount + "/11");
		opponentCountText.setText(opponentCardCount + "/11");
		// All ten slots of every hand and of the table are hidden, because a new round may deal
		// fewer cards than the last one showed.
		for (int i = 0; i < 10; ++i) {
			bottomHandViews[i].setVisibility(View.GONE);
			handViewsB[i].setVisibility(View.GONE);
			handViewsC[i].setVisibility(View.GONE);
			handViewsD[i].setVisibility(View.GONE);
			tableCardViews[i].setVisibility(View.GONE);
		}
		avatarIcon.setVisibility(View.INVISIBLE);
		handIcon.setVisibility(View.INVISIBLE);

		// ---- Clear Lists ----
		primeValuesA.clear();
		primeValuesB.clear();
		primeValuesC.clear();
		playerHandCards.clear();
		opponentHandCards.clear();
		seatCardsC.clear();
		playerCapturedCards.clear();
		opponentCapturedCards.clear();
		robotPrimeCards.clear();
		primeCardsB.clear();
		primeCardsC.clear();
		deckCards.clear();
		pileCardsC.clear();
		pileCardsD.clear();
		tableCards.clear();
		candidateCards.clear();
		matchedCards.clear();
		cardGroupsA.clear();
		cardGroups.clear();
		capturedCards.clear();
		userCollectedCards.clear();
		combinedCardsD.clear();
		allCards.clear();
		// ---- Reset Counters ----
		playerCapturedCount = 0;
		opponentCapturedCount = 0;
		playerScopaCount = 0;
		opponentScopaCount = 0;
		playerPoints = 0;
		opponentPoints = 0;
		primeScoreA = 0;
		primeScoreB = 0;
		cardsDistributed = true;
		roundScoreA = 0;
		roundScoreB = 0;
		cardsDealt = 0;
		// Counters return to a full 40-card deck. This has to happen before initCards rebuilds
		// deckCards, which was emptied just above.
		cardsRemaining = 40;
		hasExtraCards = true;
		bottomSeat = 0;

		firstPlayerIndex = 1;
		secondPlayerIndex = 2;
		thirdPlayerIndex = 3;
		dealIndex = 4;
		cardsLeftText.setText("" + cardsRemaining);
		initCards();
		if (delayHandler != null) {
			// The reward and deal step runs one second later so the cleared board is visible
			// before new cards appear.
			delayHandler.postDelayed(() -> collectReward(), 1000L);
		}
	}

	private void collectReward() {
		if (didWinRound) {
			// For a won round, a bet above the chip balance drops to 500 when more than 500 chips
			// remain. For example, bet 1000 with 700 chips gives a bet of 500. At 500 chips or
			// fewer, the out-of-chips message is sent instead of dealing.
			int entryChips = (int) PreferenceManager.getBetAmount(gameConfig.counter);
			int collectedOnlineChips = (int) PreferenceManager.getChips();
			// Both values are cast from long to int, so balances beyond the int range wrap before
			// this comparison.
			if (entryChips > collectedOnlineChips) {
				if (collectedOnlineChips > 500) {
					PreferenceManager.setBetAmount(500L, gameConfig.counter);
					dealCards();
				} else {
					Message msg = new Message();
					msg.what = 1002;
					if (uiHandler != null) {
						uiHandler.sendMessage(msg);
					}
				}
			} else {
				dealCards();
			}
		} else {
			long gameChips;
			// The pot shown is the bet times the number of seats. For example, a bet of 500 shows
			// 1000 with two players and 2000 with four.
			if (twoPlayerMode) {
				gameChips = PreferenceManager.getBetAmount(gameConfig.counter) * 2;
			} else {
				gameChips = PreferenceManager.getBetAmount(gameConfig.counter) * 4;
			}
			betAmountLabel.setText(GameConfig.formatNumber(gameChips));
			distributeCards();
		}
	}

	// *****************************************************************************************************************************//

	/**
	 * Builds the 40-card deck and the value orderings used for scoring.
	 */
	private void initCards() {
		allCards.clear();
		for (int i = 0; i < 40; i++) {
			currentCard = new Card(cardNames[i]);
			currentCard.setImageId(getCardResourceId(currentCard));
			deckCards.add(currentCard);
			allCards.add(currentCard);
		}

		primeValuesA.clear();
		// The position in each list is the rank used when comparing values. Here 7 ranks highest,
		// then 6 and 1, and 9 ranks last.
		primeValuesA.add(Integer.valueOf(7));
		primeValuesA.add(Integer.valueOf(6));
		primeValuesA.add(Integer.valueOf(1));
		primeValuesA.add(Integer.valueOf(5));
		primeValuesA.add(Integer.valueOf(4));
		primeValuesA.add(Integer.valueOf(3));
		primeValuesA.add(Integer.valueOf(2));
		primeValuesA.add(Integer.valueOf(10));
		primeValuesA.add(Integer.valueOf(8));
		primeValuesA.add(Integer.valueOf(9));

		primeValuesB.clear();
		// This ordering differs from the first only in moving 10 up to second place.
		primeValuesB.add(Integer.valueOf(7));
		primeValuesB.add(Integer.valueOf(10));
		primeValuesB.add(Integer.valueOf(6));
		primeValuesB.add(Integer.valueOf(1));
		primeValuesB.add(Integer.valueOf(5));
		primeValuesB.add(Integer.valueOf(4));
		primeValuesB.add(Integer.valueOf(3));
		primeValuesB.add(Integer.valueOf(2));
		primeValuesB.add(Integer.valueOf(8));
		primeValuesB.add(Integer.valueOf(9));

		primeValuesC.clear();
		// This one is plain ascending order, 1 through 10.
		primeValuesC.add(Integer.valueOf(1));
		primeValuesC.add(Integer.valueOf(2));
		primeValuesC.add(Integer.valueOf(3));
		primeValuesC.add(Integer.valueOf(4));
		primeValuesC.add(Integer.valueOf(5));
		primeValuesC.add(Integer.valueOf(6));
		primeValuesC.add(Integer.valueOf(7));
		primeValuesC.add(Integer.valueOf(8));
		primeValuesC.add(Integer.valueOf(9));
		primeValuesC.add(Integer.valueOf(10));

	}

	private int getCardResourceId(Card card) {
		// The drawable name is suit, value and card theme joined by underscores. getIdentifier
		// returns 0 when no drawable has that name.
		return getResources().getIdentifier(card.getSuit() + "_" + card.getValue() + "_" + PreferenceManager.getCardTheme(gameConfig.counter), "drawable", getPackageName());
	}

}
