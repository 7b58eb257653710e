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
import android.content.Intent;
import android.util.Log;
import java.util.Collections;
import com.welritia.interstitial.AdHelper;
import org.json.JSONException;
import org.json.JSONObject;
import utils.LogHelper;
import android.view.animation.TranslateAnimation;
import utils.DebugLog;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.util.TypedValue;
import android.view.Window;
import android.os.Vibrator;
import android.support.constraint.ConstraintLayout;
import android.view.animation.ScaleAnimation;

/**
 * Playing screen; fields hold views from the layout, and twoPlayerMode / scoponeMode decide
 * which opponent seats, counters and coin stacks stay shown.
 */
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
	CheckBox vibrateCheck;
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
	CircularImageView topRobotAvatar;
	CircularImageView rightRobotAvatar;
	CircularImageView profileAvatarView;
	CircularImageView leftRobotAvatar;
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
	CountDownTimer bonusTimer;
	Animation dealAnim;
	Animation rebelAnim;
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
	FrameLayout handFrame;
	FrameLayout opponentScoreFrame;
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
	ArrayList<Card> playerCoinCards = new ArrayList<Card>();
	ArrayList<Card> playerSuitLCards = new ArrayList<Card>();
	ArrayList<Card> playerSuitKCards = new ArrayList<Card>();
	ArrayList<Card> playerSuitFCards = new ArrayList<Card>();
	ArrayList<Card> robotCoinCards = new ArrayList<Card>();
	ArrayList<Card> robotSuitLCards = new ArrayList<Card>();
	ArrayList<Card> robotSuitKCards = new ArrayList<Card>();
	ArrayList<Card> robotSuitFCards = new ArrayList<Card>();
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
	int playerScopaTally = 0, opponentScopaTally = 0, playerScopaCount = 0, opponentScopaCount = 0, playerReBelloCount = 0, opponentReBelloCount = 0, playerDeclarationTally = 0, opponentDeclarationTally = 0;
	boolean cardsDistributed = true;
	int roundNumber = 1, playerGamePoints = 0, opponentGamePoints = 0, selectedCardIndex = -1;
	JSONArray allData = new JSONArray();

	FrameLayout[] tableFrames = new FrameLayout[4];
	TextView[] bonusAmountTexts = new TextView[4];
	TextView[] collectedTexts = new TextView[4];
	ImageView[] timerImages = new ImageView[3];
	/**
	 * The chips each bonus step pays; they double at each step, from 100 up to 800.
	 */
	long bonusChipAmounts[] = { 100, 200, 400, 800 };
	long bonusBases[] = { 60000, 120000, 180000, 300000 };

	private ArrayList<Card> allCards = new ArrayList<Card>();
	private int countdownSeconds = 0;
	private boolean hasExtraCards = true;
	private int bottomSeat = 0, firstPlayerIndex = 1, secondPlayerIndex = 2, thirdPlayerIndex = 3, dealIndex = 4;
	private boolean twoPlayerMode = false;
	private boolean gameOver = false;
	private boolean scoponeMode = false;
	private int delayMillis2 = 100;
	private boolean napolaEnabled = false;
	private boolean declarationEnabled = true;
	private boolean newGameRequested = false;
	private boolean stakePaid = false;
	private boolean isLoaded = false;
	private boolean didWin = false;
	private ImageView[] cardViewsPool = new ImageView[10];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_playing2);
		FontHelper.loadFont(this);
		controller = GameMusic.getInstance(this);

		napolaEnabled = gameConfig.napolaEnabled;
		scopaDiAssiEnabled = gameConfig.scopaDiAssiEnabled;
		declarationEnabled = gameConfig.declarationEnabled;
		// Scopone turns off both declaration and napola, whatever the stored settings say.
		if (gameConfig.gameMode == gameConfig.SCOPA_ONE_MODE) {
			declarationEnabled = false;
			scoponeMode = true;
			napolaEnabled = false;
		}
		// Two-player mode follows the stored player count for this mode. The bet multiplier in
		// startNextDeal depends on it.
		if (PreferenceManager.getPlayerCount(gameConfig.gameMode) == 2L) {
			twoPlayerMode = true;
		}
		tableSeat = dealIndex;
		fourthPlayerIndex = thirdPlayerIndex;
		animationDelay = animDelay;
		animationDelay2 = delayMillis2;
		handCards = candidateCards;
		leftHand = matchedCards;
		tableCardsList = centerCards = tableCards;
		collectedCards = capturedCards;
		listcard = cardGroups;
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
			if (PreferenceManager.getUserPicture().equals("")) {
				profileAvatarView.setImageResource(R.drawable.avatar27);
			} else {
				// avatar is scaled to a fixed square, cropping images of other ratios
				Bitmap bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(PreferenceManager.getUserPicture()), 256, 256, false);
				profileAvatarView.setImageBitmap(bitmap);
			}

		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		soundCheck.setChecked(PreferenceManager.isSound());
		vibrateCheck.setChecked(PreferenceManager.isVibrate());
		// Each toggle writes straight to preferences, and the initial checked state is set before
		// the listeners are attached, so loading does not trigger a write.
		soundCheck.setOnCheckedChangeListener((buttonView, isChecked) -> onSoundToggled(buttonView, isChecked));
		vibrateCheck.setOnCheckedChangeListener((buttonView, isChecked) -> onVibrateToggled(buttonView, isChecked));
		countdownSeconds = 5;
		startCountdown();
		roundCountLabel.setText("" + roundNumber);
		playerCountText.setText(playerGamePoints + "/11");
		opponentCountText.setText(opponentGamePoints + "/11");
		// A bonusMillisLeft of 0 starts a fresh bonus timer from the base chosen by the stored index.
		// Any other value resumes the one already running.
		if (gameConfig.bonusMillisLeft == 0L) {
			startBonusTimer(bonusBases[PreferenceManager.getPlayingBonusCollectCount()]);
		} else {
			resumeBonusTimer();
		}
		// each opponent avatar is picked from its own block of eight
		Random random = new Random();
		// randomPosition is 0..7, so the three avatars come from indexes 0..7, 8..15 and 16..23
		// and never repeat. For example, 3 gives 3, 11 and 19. Index 23 is still inside the
		// 26-entry array.
		int randomBound = 8, addValue = 8;
		int randomPosition = random.nextInt(randomBound);
		// The picks are kept in gameConfig so other code can reuse the same avatar indexes.
		gameConfig.leftAvatarIndex = randomPosition;
		gameConfig.topAvatarIndex = randomPosition + addValue;
		gameConfig.rightAvatarIndex = randomPosition + (addValue * 2);

		leftRobotAvatar.setImageResource(AVATAR_RES_IDS[randomPosition]);
		topRobotAvatar.setImageResource(AVATAR_RES_IDS[gameConfig.topAvatarIndex]);
		rightRobotAvatar.setImageResource(AVATAR_RES_IDS[gameConfig.rightAvatarIndex]);
	}

	// -------------------- Toggle Listeners --------------------

	private static void onSoundToggled(CompoundButton view, boolean isChecked) {
		PreferenceManager.setSound(isChecked);
	}

	private static void onVibrateToggled(CompoundButton view, boolean isChecked) {
		PreferenceManager.setVibrate(isChecked);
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
					// The timer is cancelled before dealing so a late tick cannot call collectStakeChips a
					// second time.
					if (gameTimer != null) {
						gameTimer.cancel();
						gameTimer = null;
					}
					startCountdownText.setVisibility(View.GONE);
					collectStakeChips();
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
				// arg1 == 1 is the result screen's new-game request, and startNextDeal checks that flag after
				// the reset.
				if (message.arg1 == 1) {
					newGameRequested = true;
					stakePaid = false;
				} else {
					newGameRequested = false;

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
		stopTurnHighlights();
		// The round counter advances first. A finished game then overrides it back to 1 and zeroes
		// both card counts.
		roundNumber++;
		if (gameOver) {
			gameOver = false;
			roundNumber = 1;
			playerGamePoints = 0;
			opponentGamePoints = 0;

		}

		betAmountLabel.setText("0");
		roundCountLabel.setText("" + roundNumber);
		playerCountText.setText(playerGamePoints + "/11");
		opponentCountText.setText(opponentGamePoints + "/11");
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
		playerCoinCards.clear();
		playerSuitLCards.clear();
		playerSuitKCards.clear();
		playerSuitFCards.clear();
		robotCoinCards.clear();
		robotSuitLCards.clear();
		robotSuitKCards.clear();
		robotSuitFCards.clear();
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
		playerScopaTally = 0;
		opponentScopaTally = 0;
		playerScopaCount = 0;
		opponentScopaCount = 0;
		playerReBelloCount = 0;
		opponentReBelloCount = 0;
		playerSettebelloCount = 0;
		opponentSettebelloCount = 0;
		playerDeclarationTally = 0;
		opponentDeclarationTally = 0;
		cardsDistributed = true;
		selectedTableIndex = 0;
		selectedHandIndex = 0;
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
			// The next deal runs one second later so the cleared board is visible
			// before new cards appear.
			delayHandler.postDelayed(() -> startNextDeal(), 1000L);
		}
	}

	private void startNextDeal() {
		if (newGameRequested) {
			// For a new game, a bet above the chip balance drops to 500 when more than 500 chips
			// remain. For example, bet 1000 with 700 chips gives a bet of 500. At 500 chips or
			// fewer, the out-of-chips message is sent instead of dealing.
			int entryChips = (int) PreferenceManager.getBootValue(gameConfig.gameMode);
			int collectedOnlineChips = (int) PreferenceManager.getChips();
			// Both values are cast from long to int, so balances beyond the int range wrap before
			// this comparison.
			if (entryChips > collectedOnlineChips) {
				if (collectedOnlineChips > 500) {
					PreferenceManager.setBootValue(500L, gameConfig.gameMode);
					collectStakeChips();
				} else {
					Message msg = new Message();
					msg.what = 1002;
					if (uiHandler != null) {
						uiHandler.sendMessage(msg);
					}
				}
			} else {
				collectStakeChips();
			}
		} else {
			long gameChips;
			// The pot shown is the bet times the number of seats. For example, a bet of 500 shows
			// 1000 with two players and 2000 with four.
			if (twoPlayerMode) {
				gameChips = PreferenceManager.getBootValue(gameConfig.gameMode) * 2;
			} else {
				gameChips = PreferenceManager.getBootValue(gameConfig.gameMode) * 4;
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
		return getResources().getIdentifier(card.getSuit() + "_" + card.getValue() + "_" + PreferenceManager.getCardType(gameConfig.gameMode), "drawable", getPackageName());
	}

	FrameLayout frmcentertable, frmdistributebackground, frmtopprofile,
		frmtopcard, frmrightprofile, frmrightcardframe, frmdowncardplaceholder,
		frmuserprofile, llrightcardframe, frmleftprofile, frmcoinleftcoin,
		frmcointopcoin, frmcoinrightcoin, frmcoinusercoin, frmcentercoin, frmMainLayout,
		frmround, frmopponentscore, frmuserscore, frmtopcardframe, frmrightcard, llleftcard,
		frmbetamound, frmexit, frminfo, frmbackmenuclose;
	LinearLayout linRound, linopponentscore, linuserscore, llusercard, llexit, llexitcenter,
		llback, llcentercard;
	ImageView[] leftCoinViews, topCoinViews, rightCoinViews, userCoinViews, centerCoinViews, leftCardViews, topCardViews, rightCardViews;
	ImageView ivdummyrobot, ivdumyyuser, iv_blankcard, ivrightcollctedcard, ivusercollctedcard,
		ivcloseexit, ivexiticn, ivinfo, userRing, leftRing, topRing, rightRing,
		roundImg, roundline, opponentScoreImg, opponentScoreline, userScoreImg, userScoreline,
		scoreboardImg, ivbackImg, leftdumycard, topdumycard, rightdummycard;
	TextView Round, Roundcount, robotScore, robotScorecount, userScore, userScorecount,
		txt_dackcount, txttopcardcounter, txtrightcardcounter, txtleftcardcounter,
		txtbetamount, txtexit, txtvibrate, txtsound, txttableinfo, txtclose, txtcentercardclick, tvdeclaration;
	TextView txt_starttimer;
	CircularImageView topprofile, rightprofile, leftprofile, userprofileimage;
	CheckBox chkvibrate, chksound;
	ImageView ivsettabellowanim, ivrebelloanim, ivscopaanim, ivdeclarationanim;
	
	
	
	/**
	 * This function looks up all the required views of the playing screen
	 * and sets their initial visibility
	 */
	private void initViews() {
		leftCoinViews = cardViews = bottomCardViews;
		topCoinViews = faceDownViews;
		rightCoinViews = opponentCardViews;
		userCoinViews = bottomCardSlots;
		centerCoinViews = cardViews2;
		leftCardViews = handViewsB;
		topCardViews = handViewsC;
		rightCardViews = handViewsD;
		initBonusViews();
		frmcentertable = (FrameLayout) findViewById(R.id.frmcentertable);
		frmdistributebackground = (FrameLayout) findViewById(R.id.frmdistributebackground);
		frmtopprofile = (FrameLayout) findViewById(R.id.frmtopprofile);
		frmtopcard = (FrameLayout) findViewById(R.id.frmtopcard);
		frmMainLayout = (FrameLayout) findViewById(R.id.frmMainLayout);
		frmMainLayout.setOnClickListener(this);
		frmrightprofile = (FrameLayout) findViewById(R.id.frmrightprofile);
		userRing = (ImageView) findViewById(R.id.userring);
		leftRing = (ImageView) findViewById(R.id.leftring);
		topRing = (ImageView) findViewById(R.id.topring);
		rightRing = (ImageView) findViewById(R.id.rightring);
		// Both mode flags must be set before initViews, since they are read only here and not
		// re-applied to views later.
		if(twoPlayerMode) {
			frmrightprofile.setVisibility(View.GONE);
			rightRing.setVisibility(View.GONE);
		}
		frmrightcardframe = (FrameLayout) findViewById(R.id.frmrightcardframe);
		frmuserprofile = (FrameLayout) findViewById(R.id.frmuserprofile);
		llrightcardframe = (FrameLayout) findViewById(R.id.llrightcardframe);
		frmleftprofile = (FrameLayout) findViewById(R.id.frmleftprofile);
		if(twoPlayerMode) {
			frmleftprofile.setVisibility(View.GONE);
			leftRing.setVisibility(View.GONE);
		}
		frmdowncardplaceholder = (FrameLayout) findViewById(R.id.frmdowncardplaceholder);
		frmbetamound = (FrameLayout) findViewById(R.id.frmbetamound);
		llback = (LinearLayout) findViewById(R.id.llback);
		llcentercard = (LinearLayout) findViewById(R.id.llcentercard);
		
		ivdummyrobot = (ImageView) findViewById(R.id.ivdummyrobot);
		ivrightcollctedcard = (ImageView) findViewById(R.id.ivrightcollctedcard);
		ivrightcollctedcard.setVisibility(View.INVISIBLE);
		ivdumyyuser = (ImageView) findViewById(R.id.ivdumyyuser);
		ivusercollctedcard = (ImageView) findViewById(R.id.ivusercollctedcard);
		ivusercollctedcard.setVisibility(View.INVISIBLE);
		frmround = (FrameLayout) findViewById(R.id.frmround);
		frmopponentscore = (FrameLayout) findViewById(R.id.frmoppscore);
		frmuserscore = (FrameLayout) findViewById(R.id.frmuserscore);
		frmtopcardframe = (FrameLayout) findViewById(R.id.frmtopcardframe);
		frmrightcard = (FrameLayout) findViewById(R.id.frmrightcard);
		llleftcard = (FrameLayout) findViewById(R.id.llleftcard);
		linRound = (LinearLayout) findViewById(R.id.linround);
		linopponentscore = (LinearLayout) findViewById(R.id.linopponentscore);
		linuserscore = (LinearLayout) findViewById(R.id.linuserscore);
		llusercard = (LinearLayout) findViewById(R.id.llusercard);
		Round = (TextView) findViewById(R.id.Round);
		Roundcount = (TextView) findViewById(R.id.Roundcount);
		robotScore = (TextView) findViewById(R.id.robotScore);
		robotScorecount = (TextView) findViewById(R.id.robotScorecount);
		userScore = (TextView) findViewById(R.id.userScore);
		userScorecount = (TextView) findViewById(R.id.userScorecount);
		txt_dackcount = (TextView) findViewById(R.id.txt_dackcount);
		txttopcardcounter = (TextView) findViewById(R.id.txttopcardcounter);
		// the top counter stays visible in two player mode as well
		if(scoponeMode) {
			// Both branches set VISIBLE, so under scoponeMode the top counter shows whatever
			// twoPlayerMode is.
			if(twoPlayerMode) {
				txttopcardcounter.setVisibility(View.VISIBLE);
			} else {
				txttopcardcounter.setVisibility(View.VISIBLE);
			}
		} else {
			txttopcardcounter.setVisibility(View.GONE);
		}
		txtrightcardcounter = (TextView) findViewById(R.id.txtrightcardcounter);
		if(scoponeMode) {
			if(twoPlayerMode) {
				txtrightcardcounter.setVisibility(View.GONE);
			} else {
				txtrightcardcounter.setVisibility(View.VISIBLE);
			}
		} else {
			txtrightcardcounter.setVisibility(View.GONE);
		}
		txtleftcardcounter = (TextView) findViewById(R.id.txtleftcardcounter);
		if(scoponeMode) {
			if(twoPlayerMode) {
				txtleftcardcounter.setVisibility(View.GONE);
			} else {
				txtleftcardcounter.setVisibility(View.VISIBLE);
			}
		} else {
			txtleftcardcounter.setVisibility(View.GONE);
		}
		txtbetamount = (TextView) findViewById(R.id.txtbetamount);	
		roundImg = (ImageView) findViewById(R.id.ivround);
		roundline = (ImageView) findViewById(R.id.ivroundline);
		opponentScoreImg = (ImageView) findViewById(R.id.ivopposcore);
		opponentScoreline = (ImageView) findViewById(R.id.ivoppposcoreline);
		userScoreImg = (ImageView) findViewById(R.id.ivuserscore);
		userScoreline = (ImageView) findViewById(R.id.ivuserscoreline);
		scoreboardImg = (ImageView) findViewById(R.id.ivscoreboard);
		scoreboardImg.setVisibility(View.GONE);
		iv_blankcard = (ImageView) findViewById(R.id.iv_blankcard);
		ivbackImg = (ImageView) findViewById(R.id.ivback);
		topprofile = (CircularImageView) findViewById(R.id.topprofile);
		rightprofile = (CircularImageView) findViewById(R.id.rightprofile);
		userprofileimage = (CircularImageView) findViewById(R.id.userprofileimage);
		leftprofile = (CircularImageView) findViewById(R.id.leftprofile);
		txt_starttimer = (TextView) findViewById(R.id.txt_starttimer);
		tvdeclaration = (TextView) findViewById(R.id.tvdeclaration);
		
		// Ten slots per seat and for the table, looked up by name, e.g. i = 3 gives "centercard3",
		// "usercard3", "leftcard3", "topcard3" and "rightcard3".
		for (int i = 0; i < 10; i++) {
			String centerCardVar = "centercard"+String.valueOf(i);
			String userCardVar = "usercard"+String.valueOf(i);
			String leftcardVar = "leftcard"+String.valueOf(i);
			String topcardVar = "topcard"+String.valueOf(i);
			String rightcardVar = "rightcard"+String.valueOf(i);
			
			// getIdentifier returns 0 when no id of that name exists, findViewById then returns
			// null, and the setVisibility calls below throw, so the layout must define every name
			// for indices 0 to 9.
			int rescenterCardVar = getResources().getIdentifier(
					centerCardVar, "id", getPackageName());
			tableCardViews[i] = (ImageView) findViewById(rescenterCardVar);
			
			int resuserCardVar = getResources().getIdentifier(
					userCardVar, "id", getPackageName());
			bottomHandViews[i] = (ImageView) findViewById(resuserCardVar);
			
			int resleftCardVar = getResources().getIdentifier(
					leftcardVar, "id", getPackageName());
			leftCardViews[i] = (ImageView) findViewById(resleftCardVar);
			
			int restopCardVar = getResources().getIdentifier(
					topcardVar, "id", getPackageName());
			topCardViews[i] = (ImageView) findViewById(restopCardVar);
			
			int resrightCardVar = getResources().getIdentifier(
					rightcardVar, "id", getPackageName());
			rightCardViews[i] = (ImageView) findViewById(resrightCardVar);
			
			// Every card slot starts hidden, so slots are only shown once cards are dealt into
			// them.
			bottomHandViews[i].setVisibility(View.GONE);
			leftCardViews[i].setVisibility(View.GONE);
			topCardViews[i].setVisibility(View.GONE);
			rightCardViews[i].setVisibility(View.GONE);
			tableCardViews[i].setVisibility(View.GONE);
		}

		// One animation view per card of the 40-card deck, named "animcard0" to "animcard39".
		for (int i = 0; i < 40; i++) {
			String cardstr="animcard"+String.valueOf(i);
			int id=getResources().getIdentifier(cardstr, "id", getPackageName());
			allCardViews[i] = (ImageView)findViewById(id);
		}
		llexit = (LinearLayout) findViewById(R.id.llexit);
		llexitcenter = (LinearLayout) findViewById(R.id.llexitcenter);
		llexit.setVisibility(View.GONE);
		frmexit = (FrameLayout) findViewById(R.id.frmexit);
		frminfo = (FrameLayout) findViewById(R.id.frminfo);
		ivexiticn = (ImageView) findViewById(R.id.ivexiticn);
		ivinfo = (ImageView) findViewById(R.id.ivinfo);
		ivcloseexit = (ImageView) findViewById(R.id.ivcloseexit);
		txtexit = (TextView) findViewById(R.id.txtexit);
		txtvibrate = (TextView) findViewById(R.id.txtvibrate);
		txtsound = (TextView) findViewById(R.id.txtsound);
		txttableinfo = (TextView) findViewById(R.id.txttableinfo);
		txtclose = (TextView) findViewById(R.id.txtclose);
		txtcentercardclick = (TextView) findViewById(R.id.txtcentercardclick);
		chkvibrate = (CheckBox) findViewById(R.id.chkvibrate);
		chksound = (CheckBox) findViewById(R.id.chksound);
		leftdumycard = (ImageView) findViewById(R.id.leftdumycard);
		topdumycard = (ImageView) findViewById(R.id.topdumycard);
		rightdummycard = (ImageView)findViewById(R.id.rightdummycard);
		frmbackmenuclose = (FrameLayout) findViewById(R.id.frmbackmenuclose);
		frmbackmenuclose.setVisibility(View.GONE);
		frmcoinleftcoin = (FrameLayout) findViewById(R.id.frmcoinleftcoin);
		frmcointopcoin = (FrameLayout) findViewById(R.id.frmcointopcoin);
		frmcoinrightcoin = (FrameLayout) findViewById(R.id.frmcoinrightcoin);
		frmcoinusercoin = (FrameLayout) findViewById(R.id.frmcoinusercoin);
		frmcentercoin = (FrameLayout) findViewById(R.id.frmcentercoin);
		// Coin stacks use the same naming pattern, e.g. i = 0 gives "ivcoinleft0", "ivcointop0",
		// "ivcoinright0" and "ivcoinuser0".
		for (int i = 0; i < 10; i++) {
			String leftcoinVar = "ivcoinleft"+String.valueOf(i);
			// String concatenation with an int gives the same text as String.valueOf, so this name
			// matches the others' form.
			String topcoinVar = "ivcointop"+i;
			String rightcoinVar = "ivcoinright"+String.valueOf(i);
			String bottomcoinVar = "ivcoinuser"+String.valueOf(i);
			
			int resleftCoinVar = getResources().getIdentifier(
					leftcoinVar, "id", getPackageName());
			leftCoinViews[i] = (ImageView) findViewById(resleftCoinVar);
			// In two player mode the side seats are empty, so their coins are hidden along with
			// their profiles and rings; top and user coins stay as the layout sets them.
			if(twoPlayerMode) {
				leftCoinViews[i].setVisibility(View.GONE);
			}
			
			int restopCoinVar = getResources().getIdentifier(
					topcoinVar, "id", getPackageName());
			topCoinViews[i] = (ImageView) findViewById(restopCoinVar);
			
			int resrightCoinVar = getResources().getIdentifier(
					rightcoinVar, "id", getPackageName());
			rightCoinViews[i] = (ImageView) findViewById(resrightCoinVar);
			if(twoPlayerMode) {
				rightCoinViews[i].setVisibility(View.GONE);
			}
			
			int resbottomCoinVar = getResources().getIdentifier(
					bottomcoinVar, "id", getPackageName());
			userCoinViews[i] = (ImageView) findViewById(resbottomCoinVar);
		}
		
		// Bound by the array length rather than 10, so the center coin count follows however
		// centerCoinViews was allocated, and the layout must have an "ivcoincenter" view for each
		// index.
		for (int i = 0; i < centerCoinViews.length; i++) {
			String centerCoinVar = "ivcoincenter"+String.valueOf(i);
			int rescenterCoinVar = getResources().getIdentifier(
					centerCoinVar, "id", getPackageName());
			centerCoinViews[i] = (ImageView) findViewById(rescenterCoinVar);
		}
		
		ivsettabellowanim = (ImageView) findViewById(R.id.ivsettabellowanim);
		ivdeclarationanim = (ImageView) findViewById(R.id.ivdeclarationanim);
		ivscopaanim = (ImageView) findViewById(R.id.ivscopaanim);
		ivrebelloanim = (ImageView) findViewById(R.id.ivrebelloanim);

		centerTableFrame = frmcentertable;
		discardFrame = frmdistributebackground;
		playerLayout = frmtopprofile;
		deckRowLayout = frmtopcard;
		handFrame = frmrightprofile;
		flagIcon = bottomTurnImage = userRing;
		crownIcon = leftTurnImage = leftRing;
		handCardView5 = topTurnImage = topRing;
		handCardView6 = rightTurnImage = rightRing;
		boardLayout = frmrightcardframe;
		playerFourLayout = frmuserprofile;
		centerLayout = llrightcardframe;
		leftProfileFrame = frmleftprofile;
		downCardPlaceholderFrame = frmdowncardplaceholder;
		betAmountFrame = frmbetamound;
		headerLayout = (LinearLayout) frmbetamound.getParent();
		backLayout = llback;
		bottomLayout = llcentercard;
		badgeLeft = ivdummyrobot;
		avatarFrame = avatarIcon = leftFrameImage = ivrightcollctedcard;
		badgeRight = ivdumyyuser;
		handIcon = ivusercollctedcard;
		roundFrame = frmround;
		opponentScoreFrame = frmopponentscore;
		bottomRightPanel = frmuserscore;
		scoreFrame = frmtopcardframe;
		deckLayout = frmrightcard;
		leftCardFrame = llleftcard;
		playerHandLayout = linRound;
		opponentScoreLayout = linopponentscore;
		bottomRightBar = linuserscore;
		bottomBar = llusercard;
		scoreText = Round;
		roundCountLabel = Roundcount;
		playerTotalText = robotScore;
		opponentCountText = robotScorecount;
		humanLabel = userScore;
		playerCountText = userScorecount;
		cardsLeftText = txt_dackcount;
		nameText = txttopcardcounter;
		lastRoundText = txtrightcardcounter;
		cardCountText = txtleftcardcounter;
		betAmountLabel = txtbetamount;
		roundImage = roundImg;
		leftSeatIcon = roundline;
		opponentScoreImage = opponentScoreImg;
		opponentScoreLineImage = opponentScoreline;
		playedCardView5 = userScoreImg;
		playedCardView6 = userScoreline;
		bottomSeatIcon = cickTosEndImage = scoreboardImg;
		blankCardImage = iv_blankcard;
		backImage = ivbackImg;
		topRobotAvatar = topprofile;
		rightRobotAvatar = rightprofile;
		profileAvatarView = profileIcon = userprofileimage;
		leftRobotAvatar = leftprofile;
		startCountdownText = txt_starttimer;
		declarationLabel = declareText = tvdeclaration;
		bottomPanel = bottomFrame = llexit;
		exitCenterLayout = llexitcenter;
		backgroundClickView = exitMenuFrame = frmexit;
		buttonPanel = buttonPanelB = deckFrame = frminfo;
		chipIcon = chiIcon = ivexiticn;
		deckIcon = tableInfoIcon = ivinfo;
		closeExitImage = ivcloseexit;
		cardCountText2 = countText2 = txtcentercardclick;
		soundCheck = chksound;
		vibrateCheck = chkvibrate;
		cardIconOne = leftdumycard;
		cardIconTwo = topdumycard;
		cardIconThree = rightdummycard;
		backMenuCloseFrame = frmbackmenuclose;
		leftCoinFrame = frmcoinleftcoin;
		cardFrame = frmcointopcoin;
		rightCoinFrame = frmcoinrightcoin;
		dealFrame = frmcoinusercoin;
		cardLayer = frmcentercoin;
		bottomCardOne = ivdeclarationanim;
		bottomCardTwo = ivscopaanim;
		bottomCardThree = ivrebelloanim;
		bottomCardFour = ivsettabellowanim;
		levelLayout = infoPanel;
	}

	ImageView dealerIcon;
	LinearLayout bottomLayout;
	TextView nameText;
	TextView lastRoundText;
	TextView cardCountText;
	ImageView bottomSeatIcon;
	FrameLayout deckLayout;
	LinearLayout backLayout;
	LinearLayout bottombar2;
	GameConfig helper = GameConfig.getInstance();
	ImageView[] tablePairA;
	ImageView[] handCardViewsA;
	ImageView[] handCardViewsB;
	ImageView[] handCardViewsC;
	ImageView[] handCardViewsD;
	ArrayList<Card> handCards;
	ArrayList<Card> leftHand;
	ArrayList<Card> tableCardsList;
	int playerSettebelloCount;
	int opponentSettebelloCount;
	int playerDeclarationPoints;
	int opponentDeclarationPoints;
	int round;
	int lastCollectorSeat;
	private int tableSeat;
	private boolean inBackground;

	/**
	 * Deals the next hand while the deck still holds cards, otherwise scores the finished hand,
	 * updates both running totals and opens the winner screen or the scoreboard. The deal branch
	 * only appends to the hand and table lists, so they must already be empty when it is called.
	 */
	public void distributeCards() {
		// delayMillis keeps a copy of the stake.
		this.delayMillis = this.helper.stake;
		LogHelper.print("bunchcard size =" + this.deckCards.size());
		Log.e("stuckp", "carddistribute: 1111");
		// If the play deck isn’t empty yet, deal a new hand
		if (this.deckCards.size() > 0) {
			// Marks that a hand has been dealt for this pass, so later code can tell dealing from
			// scoring.
			cardsDistributed = true;

			// Shuffles the remaining deck before every deal, so each hand is dealt from a fresh
			// random order.
			Collections.shuffle(this.deckCards);
			Collections.shuffle(this.deckCards);
			Collections.shuffle(this.deckCards);

			// Two seats play in this branch: the bottom player and the top seat. The
			// scoponeMode flag only chooses between ten-card and three-card hands.
			if (twoPlayerMode) {
				Log.e("stuckp", "carddistribute: 1111");
				if (scoponeMode) {
					// Scopone: ten cards for the player and ten for the top seat
					for (int px = 0; px < 10; px++) {
						// bottom
						handCards.add(this.deckCards.get(px));
						// top
						pileCardsC.add(this.deckCards.get(px + 10));
					}

					// Take the dealt cards out of the deck
					for (int px = 0; px < 10; px++) {
						// bottom
						this.deckCards.remove(handCards.get(px));

						// top
						this.deckCards.remove(pileCardsC.get(px));
					}

					LogHelper.print("usercard in distribution isscopone"
							+ handCards);
					LogHelper.print("topcard in distribution isscopone"
							+ pileCardsC);

					// The top seat's cards are registered with its seat index before any view is
					// drawn, so the seat's state matches what the animation shows.
					this.distributeCardsToSeat(pileCardsC, secondPlayerIndex);

					int px = 0;
					int py = 0;
					for (int pcount = 0; pcount < 10; pcount++) {
						// The index passed as the second argument picks the animation slot: the
						// bottom hand uses slots 0 to 9 and the top hand uses 20 to 29.
						bottomHandViews[pcount].setBackgroundResource(handCards.get(pcount).getImageResource());
						animateCardToSeat(px, pcount);
						cardsRemaining -= 1;
						px += 100;
						// Cards of the top seat are drawn face down and only the bottom player's
						// cards show their faces.
						handViewsC[pcount].setBackgroundResource(R.drawable.back_design_11);
						animateCardToSeat(py, pcount + 20);
						cardsRemaining -= 1;
						nameText.setText(String.valueOf(pcount + 1));
						cardsLeftText.setText(cardsRemaining + "");
						// The top seat's offset is set to 100 rather than increased, so from the
						// second card on every top card animates to the same offset.
						py = 100;
					}

				} else {
					// Standard deal: three cards for the player and three for the top seat
					int playerDeck;
					// Cards 0 to 2 go to the bottom hand and cards 3 to 5 go to the top seat. The
					// second loop then removes them by identity, so the positions read here have
					// to come before any removal.
					for (playerDeck = 0; playerDeck < 3; playerDeck++) {
						// bottom
						handCards.add(this.deckCards.get(playerDeck));
						// top
						pileCardsC.add(this.deckCards
								.get(playerDeck + 3));
					}

					// Take the dealt cards out of the deck
					for (playerDeck = 0; playerDeck < 3; playerDeck++) {
						// bottom
						this.deckCards.remove(handCards
								.get(playerDeck));

						// top
						this.deckCards.remove(pileCardsC
								.get(playerDeck));
					}

					LogHelper.print("usercard in distribution "
							+ handCards);
					LogHelper.print("topcard in distribution "
							+ pileCardsC);

					// Four cards go face up on the table
					if (hasExtraCards) {
						// The table cards are read from positions 0 to 3 only after the hand cards
						// have been removed, so they are the next four cards of the shuffled deck.
						for (int teammateDeck = 0; teammateDeck < 4; teammateDeck++) {
							tableCardsList.add(this.deckCards
									.get(teammateDeck));
						}

						for (int teammateDeck = 0; teammateDeck < 4; teammateDeck++) {
							this.deckCards.remove(tableCardsList
									.get(teammateDeck));
						}
					}

					this.distributeCardsToSeat(pileCardsC, secondPlayerIndex);
					// The table list is registered even when hasExtraCards is false and nothing
					// was added to it.
					this.distributeCardsToSeat(tableCardsList, tableSeat);

					int playerHandPos = 0, teammateSeatPos = 0;

					for (playerDeck = 0; playerDeck < 3; playerDeck++) {
						// bottom hand card, face up
						bottomHandViews[playerDeck].setBackgroundResource(handCards.get(playerDeck).getImageResource());
						animateCardToSeat(playerHandPos, playerDeck);
						cardsRemaining -= 1;
						playerHandPos += 100;

						// top hand card, face down
						handViewsC[playerDeck].setBackgroundResource(R.drawable.back_design_11);
						// The top seat uses slots 6 to 8 and the table uses slots 12 to 15.
						animateCardToSeat(teammateSeatPos, playerDeck + 6);
						cardsRemaining -= 1;
						cardsLeftText.setText(this.cardsRemaining + "");
						// As in the ten-card deal, the top seat's offset stays at 100 after the
						// first card.
						teammateSeatPos = 100;
					}

					if (hasExtraCards) {
						int tablePos = 0;
						for (int teammateDeck = 0; teammateDeck < 4; teammateDeck++) {
							tableCardViews[teammateDeck].setBackgroundResource(
									tableCardsList.get(teammateDeck).getImageResource());
							animateCardToSeat(tablePos, teammateDeck + 12);
							cardsRemaining -= 1;
							tablePos += 100;
							cardsLeftText.setText(this.cardsRemaining + "");
						}
					}
				}

			} else if (scoponeMode) {
				// Scopone with four seats: ten cards to each seat
				for (int pairA = 0; pairA < 10; pairA++) {
					// Each seat gets its own block of ten cards: 0 to 9, 10 to 19, 20 to 29 and 30
					// to 39. That needs at least 40 cards in the deck, or get throws.
					this.handCards.add(this.deckCards.get(pairA));
					this.leftHand.add(this.deckCards.get(pairA + 10));
					this.pileCardsC.add(this.deckCards.get(pairA + 20));
					this.pileCardsD.add(this.deckCards.get(pairA + 30));
				}

				for (int pairA = 0; pairA < 10; pairA++) {
					this.deckCards.remove(this.handCards.get(pairA));
					this.deckCards.remove(this.leftHand.get(pairA));
					this.deckCards.remove(this.pileCardsC.get(pairA));
					this.deckCards.remove(this.pileCardsD.get(pairA));
				}

				// The bottom player's hand is never passed to distributeCardsToSeat, only shown
				// through bottomHandViews.
				this.distributeCardsToSeat(leftHand, firstPlayerIndex);
				this.distributeCardsToSeat(pileCardsC, secondPlayerIndex);
				this.distributeCardsToSeat(pileCardsD, thirdPlayerIndex);

				LogHelper.print("usercard in distribution isscopone"
						+ handCards);
				LogHelper.print("leftcard in distribution isscopone"
						+ leftHand);
				LogHelper.print("topcard in distribution isscopone"
						+ pileCardsC);
				LogHelper.print("rightcard in distribution isscopone"
						+ pileCardsD);

				int playerA = 0, playerB = 0, playerC = 0, playerD = 0;

				for (int pairA = 0; pairA < 10; pairA++) {
					// bottom hand card
					bottomHandViews[pairA].setBackgroundResource(handCards.get(pairA).getImageResource());
					animateCardToSeat(playerA, pairA);
					playerA += 100;
					cardsRemaining -= 1;
					cardsLeftText.setText(this.cardsRemaining + "");

					// left hand card
					handViewsB[pairA].setBackgroundResource(R.drawable.back_design_11);
					// The animation slot for each card is the same as its deck position, so seats
					// use slots 0 to 9, 10 to 19, 20 to 29 and 30 to 39.
					animateCardToSeat(playerB, pairA + 10);
					playerB += 100;
					// The seat labels show how many cards each side seat has received so far.
					cardCountText.setText(String.valueOf(pairA + 1));
					cardsRemaining -= 1;
					cardsLeftText.setText(this.cardsRemaining + "");

					// top hand card
					handViewsC[pairA].setBackgroundResource(R.drawable.back_design_11);
					animateCardToSeat(playerC, pairA + 20);
					playerC += 100;
					nameText.setText(String.valueOf(pairA + 1));
					cardsRemaining -= 1;
					cardsLeftText.setText(this.cardsRemaining + "");

					// right hand card
					handViewsD[pairA].setBackgroundResource(R.drawable.back_design_11);
					animateCardToSeat(playerD, pairA + 30);
					playerD += 100;
					lastRoundText.setText(String.valueOf(pairA + 1));
					cardsRemaining -= 1;
					cardsLeftText.setText(this.cardsRemaining + "");
				}

			} else {
				// Four seats: three cards to each seat
				for (int pairA = 0; pairA < 3; pairA++) {
					// The three-card deal takes blocks of three per seat: 0 to 2, 3 to 5, 6 to 8
					// and 9 to 11. The table cards come after these.
					this.handCards.add(this.deckCards.get(pairA));
					this.leftHand.add(this.deckCards.get(pairA + 3));
					this.pileCardsC.add(this.deckCards.get(pairA + 6));
					this.pileCardsD.add(this.deckCards.get(pairA + 9));
				}

				for (int pairA = 0; pairA < 3; pairA++) {
					this.deckCards.remove(this.handCards.get(pairA));
					this.deckCards.remove(this.leftHand.get(pairA));
					this.deckCards.remove(this.pileCardsC.get(pairA));
					this.deckCards.remove(this.pileCardsD.get(pairA));
				}

				LogHelper.print("usercard in distribution " + handCards);
				LogHelper.print("leftcard in distribution " + leftHand);
				LogHelper.print("topcard in distribution " + pileCardsC);
				LogHelper.print("rightcard in distribution " + pileCardsD);

				// Four cards go face up on the table
				if (hasExtraCards) {
					// Positions 0 to 3 are read after the twelve hand cards have been removed, so
					// they are the next four cards of the deck.
					for (int tableIndex = 0; tableIndex < 4; tableIndex++) {
						tableCardsList.add(this.deckCards.get(tableIndex));
					}
					for (int tableIndex = 0; tableIndex < 4; tableIndex++) {
						this.deckCards.remove(tableCardsList.get(tableIndex));
					}
				}

				this.distributeCardsToSeat(leftHand, firstPlayerIndex);
				this.distributeCardsToSeat(pileCardsC, secondPlayerIndex);
				this.distributeCardsToSeat(pileCardsD, thirdPlayerIndex);
				this.distributeCardsToSeat(tableCardsList, tableSeat);

				int playerA = 0, playerB = 0, playerC = 0, playerD = 0;

				for (int pairA = 0; pairA < 3; pairA++) {
					// bottom hand card
					bottomHandViews[pairA].setBackgroundResource(handCards.get(pairA).getImageResource());
					animateCardToSeat(playerA, pairA);
					playerA += 100;
					cardsRemaining -= 1;
					cardsLeftText.setText(this.cardsRemaining + "");

					// left hand card
					handViewsB[pairA].setBackgroundResource(R.drawable.back_design_11);
					animateCardToSeat(playerB, pairA + 3);
					playerB += 100;
					cardsRemaining -= 1;
					cardsLeftText.setText(this.cardsRemaining + "");

					// top hand card
					handViewsC[pairA].setBackgroundResource(R.drawable.back_design_11);
					animateCardToSeat(playerC, pairA + 6);
					playerC += 100;
					cardsRemaining -= 1;
					cardsLeftText.setText(this.cardsRemaining + "");

					// right hand card
					handViewsD[pairA].setBackgroundResource(R.drawable.back_design_11);
					animateCardToSeat(playerD, pairA + 9);
					playerD += 100;
					cardsRemaining -= 1;
					cardsLeftText.setText(this.cardsRemaining + "");
				}

				if (hasExtraCards) {
					int tablePos = 0;
					for (int tableIndex = 0; tableIndex < 4; tableIndex++) {
						tableCardViews[tableIndex].setBackgroundResource(tableCardsList.get(tableIndex).getImageResource());
						animateCardToSeat(tablePos, tableIndex + 12);
						tablePos += 100;
						cardsRemaining -= 1;
						cardsLeftText.setText(this.cardsRemaining + "");
					}
				}
			}

		} else {
			// The deck is empty: score the hand
			playerDeclarationPoints = playerDeclarationTally;
			opponentDeclarationPoints = opponentDeclarationTally;
			playerScopaCount = playerScopaTally;
			opponentScopaCount = opponentScopaTally;
			lastCollectorSeat = -1;
			// The totals of collected cards decide the point for most cards.
			int userSize2 = this.userCollectedCards.size();
			int robotSize2 = this.combinedCardsD.size();

			LogHelper.print(" =========================== >>>>> Robot collectd card  <<<<< ======================");
			for (int i = 0; i < this.combinedCardsD.size(); i++) {
				LogHelper.print(" " + this.combinedCardsD.get(i).getName());
			}

			LogHelper.print(" =========================== >>>>> User collectd card  <<<<< ======================");
			for (int i = 0; i < this.userCollectedCards.size(); i++) {
				LogHelper.print(" " + this.userCollectedCards.get(i).getName());
			}

			int robotPrimePoints = 0;
			int robotCoinCount = 0;
			int robotNapola = 0;
			int robotCapotto = 0;

			// When the robot collected nothing, all of its derived counts stay at zero.
			if (robotSize2 > 0) {
				this.distributeCardsToSeatPair(combinedCardsD, this.thirdPlayerIndex);

				// Prime counts only when every suit was collected
				int suitsPresent = this.robotCoinCards.size() > 0 && this.robotSuitKCards.size() > 0
						&& this.robotSuitLCards.size() > 0 && this.robotSuitFCards.size() > 0 ? 4 : 0;
				if (suitsPresent >= 4) {
					// Only the first card of each list is used. reorderSeatCards runs later in
					// this branch, so these reads see the lists in their order before that call.
					int cd = this.robotCoinCards.get(0).getNumber();
					int st = this.robotSuitLCards.get(0).getNumber();
					int cu = this.robotSuitFCards.get(0).getNumber();
					int ju = this.robotSuitKCards.get(0).getNumber();
					// The prime total is the sum of primieraPoints over one card per suit.
					robotPrimePoints = primieraPoints(cd) + 0 + primieraPoints(st)
							+ primieraPoints(cu) + primieraPoints(ju);
				}

				// The count of coin cards is the size of the robot's coin list.
				robotCoinCount = this.robotCoinCards.size();

				// Lookup by name, so the Card equality must match the instance that
				// findOrCreateCard returns.
				if (this.robotCoinCards.contains(findOrCreateCard("c_7"))) {
					this.opponentSettebelloCount++;
				}

				// The c_10 card adds one point to opponentReBelloCount. The score log labels this value
				// Rebellow.
				if (this.robotCoinCards.contains(findOrCreateCard("c_10"))) {
					this.opponentReBelloCount++;
				}

				// A napola needs at least three coins, so with fewer than three this check is
				// skipped and both values stay at 0.
				if (this.robotCoinCards.size() >= 3) {
					if (this.twoPlayerMode) {
						// The list is reordered through the seat before the run is measured. The
						// loop below expects the card at index i to have number i+1.
						this.reorderSeatCards(this.robotCoinCards, this.secondPlayerIndex);
					} else {
						this.reorderSeatCards(this.robotCoinCards, this.thirdPlayerIndex);
					}

					// Length of the unbroken run of coin cards starting from the ace
					int verifY = 0;
					// The pre-increment in the condition both advances the index and gives the
					// expected number. For example, with numbers 1,2,3,5 the run is 3.
					while (verifY < this.robotCoinCards.size()
							&& this.robotCoinCards.get(verifY).getNumber() == ++verifY) {
						robotCapotto = verifY;
					}
					// A run of three or more counts as napola with a value equal to its length.
					if (robotCapotto > 2) {
						robotNapola = robotCapotto;
					} else {
						robotNapola = 0;
					}
					// A full run of ten scores as cappotto instead of napola
					if (robotCapotto == 10) {
						robotNapola = 0;
					} else {
						robotCapotto = 0;
					}
				}
			}

			int playerPrimePoints = 0;
			int userCoinCount = 0;
			int userNapola = 0;
			int userCapotto = 0;

			if (userSize2 > 0) {
				this.distributeCardsToSeatPair(userCollectedCards, this.bottomSeat);

				// Prime counts only when every suit was collected
				int suitsPresent = this.playerCoinCards.size() > 0 && this.playerSuitKCards.size() > 0
						&& this.playerSuitLCards.size() > 0 && this.playerSuitFCards.size() > 0 ? 4 : 0;
				if (suitsPresent >= 4) {
					int cd = this.playerCoinCards.get(0).getNumber();
					int st = this.playerSuitLCards.get(0).getNumber();
					int cu = this.playerSuitFCards.get(0).getNumber();
					int ju = this.playerSuitKCards.get(0).getNumber();
					playerPrimePoints = primieraPoints(cd) + 0 + primieraPoints(st)
							+ primieraPoints(cu) + primieraPoints(ju);
				}

				// The count of coin cards is the size of playerCoinCards, which is the player's
				// coin list in this calculation.
				userCoinCount = this.playerCoinCards.size();

				if (this.playerCoinCards.contains(findOrCreateCard("c_7"))) {
					this.playerSettebelloCount++;
				}
				if (this.playerCoinCards.contains(findOrCreateCard("c_10"))) {
					this.playerReBelloCount++;
				}

				if (this.playerCoinCards.size() >= 3) {
					this.reorderSeatCards(this.playerCoinCards, this.bottomSeat);

					// Length of the unbroken run of coin cards starting from the ace
					int verifY = 0;
					while (verifY < this.playerCoinCards.size()
							&& this.playerCoinCards.get(verifY).getNumber() == ++verifY) {
						userCapotto = verifY;
					}
					if (userCapotto > 2) {
						userNapola = userCapotto;
					} else {
						userNapola = 0;
					}
					// A full run of ten scores as cappotto instead of napola
					if (userCapotto == 10) {
						userNapola = 0;
					} else {
						userCapotto = 0;
					}
				}
			}

			LogHelper.print("================================= Your Score ============================= Robot Score =========================================");

			LogHelper.print("============= scopa ==================="+this.playerScopaCount+"========================================"+this.opponentScopaCount+"======================");

			LogHelper.print("============= Rebellow ================"+this.playerReBelloCount+"========================================"+this.opponentReBelloCount+"======================");

			LogHelper.print("============= Settelbellow ============"+this.playerSettebelloCount+"========================================"+this.opponentSettebelloCount+"======================");

			LogHelper.print("============= declarationpoint ========"+this.playerDeclarationPoints+"========================================"+this.opponentDeclarationPoints+"======================");

			LogHelper.print("============= Total card =============="+userSize2+"======================================="+robotSize2+"====================");

			LogHelper.print("============= Coin Card ==============="+userCoinCount+"========================================"+robotCoinCount+"======================");

			LogHelper.print("============= Height prime Card ======"+playerPrimePoints+"========================================"+robotPrimePoints+"=====================");

			LogHelper.print("============= Napola point============="+userNapola+"========================================"+robotNapola+"======================");

			LogHelper.print("============= cappotto point==========="+userCapotto+"========================================"+robotCapotto+"======================");

			// One point each for most cards, most coins and best prime
			int userCardsPoint = 0;
			int robotCardsPoint = 0;
			if (userSize2 > robotSize2) {
				userCardsPoint = 1;
			} else if (userSize2 < robotSize2) {
				robotCardsPoint = 1;
			}

			int userCoinPoint = 0;
			int robotCoinPoint = 0;
			if (userCoinCount > robotCoinCount) {
				userCoinPoint = 1;
			} else if (userCoinCount < robotCoinCount) {
				robotCoinPoint = 1;
			}

			int userPrimePoint = 0;
			int robotPrimePoint = 0;
			if (playerPrimePoints > robotPrimePoints) {
				userPrimePoint = 1;
			} else if (playerPrimePoints < robotPrimePoints) {
				robotPrimePoint = 1;
			}

			// The totals from before this hand are kept for the scoreboard's first row.
			int previousPlayerPoints = this.playerGamePoints;
			int previousRobotPoints = this.opponentGamePoints;

			// With the declaration option off, declaration points are dropped from this hand.
			if (!this.declarationEnabled) {
				this.playerDeclarationPoints = 0;
				this.opponentDeclarationPoints = 0;
			}

			// Napola only counts when napolaEnabled is set. Cappotto is kept either way.
			if (!this.napolaEnabled) {
				userNapola = 0;
				robotNapola = 0;
			}

			// The new total is the old total plus every scoring item from this hand.
			this.playerGamePoints = this.playerGamePoints + this.playerScopaCount + this.playerReBelloCount + this.playerSettebelloCount + this.playerDeclarationPoints + userNapola + userCapotto + userCardsPoint + userCoinPoint + userPrimePoint;

			this.opponentGamePoints = this.opponentGamePoints + this.opponentScopaCount + this.opponentReBelloCount + this.opponentSettebelloCount + this.opponentDeclarationPoints + robotNapola + robotCapotto + robotCardsPoint + robotCoinPoint + robotPrimePoint;

			// Each row of allData is one side: index 0 is the player and index 1 is the robot. The
			// helper keys give the field names.
			this.allData = new JSONArray();
			JSONObject jsonObject = new JSONObject();

			try {
				jsonObject.put(this.helper.ppKey, previousPlayerPoints);
				jsonObject.put(this.helper.scopaKey, this.playerScopaCount);
				jsonObject.put(this.helper.reBelloKey, this.playerReBelloCount);
				jsonObject.put(this.helper.settebelloKey, this.playerSettebelloCount);
				jsonObject.put(this.helper.declarationKey, this.playerDeclarationPoints);
				jsonObject.put(this.helper.collectedCardKey, userSize2);
				jsonObject.put(this.helper.coinCardKey, userCoinCount);
				jsonObject.put(this.helper.highestCardKey, playerPrimePoints);
				jsonObject.put(this.helper.napolaKey, userNapola);
				jsonObject.put(this.helper.cappottoKey, userCapotto);
				jsonObject.put(this.helper.totalPointKey, this.playerGamePoints);

				JSONObject jsonObject1 = new JSONObject();
				jsonObject1.put(this.helper.ppKey, previousRobotPoints);
				jsonObject1.put(this.helper.scopaKey, this.opponentScopaCount);
				jsonObject1.put(this.helper.reBelloKey, this.opponentReBelloCount);
				jsonObject1.put(this.helper.settebelloKey, this.opponentSettebelloCount);
				jsonObject1.put(this.helper.declarationKey, this.opponentDeclarationPoints);
				jsonObject1.put(this.helper.collectedCardKey, robotSize2);
				jsonObject1.put(this.helper.coinCardKey, robotCoinCount);
				jsonObject1.put(this.helper.highestCardKey, robotPrimePoints);
				jsonObject1.put(this.helper.napolaKey, robotNapola);
				jsonObject1.put(this.helper.cappottoKey, robotCapotto);
				jsonObject1.put(this.helper.totalPointKey, this.opponentGamePoints);
				this.allData.put(jsonObject);
				this.allData.put(jsonObject1);

			} catch (JSONException e28) {
				e28.printStackTrace();
			}

			// -1 tie, 0 user wins, 1 robot wins
			int konwin = -2;

			// The target is 11 points. A tie at or above the target ends the game with no winner.
			if (this.playerGamePoints == this.opponentGamePoints && this.opponentGamePoints >= 11) {
				LogHelper.print("Tamaro Time West kariyo !!!!");

				this.allData = new JSONArray();
				this.bottomSeatIcon.setVisibility(8);
				this.gameOver = true;
				konwin = -1;
			} else if (this.opponentGamePoints >= 11 && this.playerGamePoints >= 11) {
				if (this.playerGamePoints <= this.opponentGamePoints) {
					LogHelper.print("Saram Karo Tame Hari Gaya.");

					this.allData = new JSONArray();
					this.bottomSeatIcon.setVisibility(8);
					this.gameOver = true;
					konwin = 1;
				} else {
					LogHelper.print("Fatakda Fodo Tame Win Thaya!");

					this.allData = new JSONArray();
					this.bottomSeatIcon.setVisibility(8);
					this.gameOver = true;
					konwin = 0;
				}

			} else if (this.playerGamePoints < 11) {

				if (this.opponentGamePoints >= 11) {
					LogHelper.print("Saram Karo Tame Hari Gaya.");

					this.allData = new JSONArray();
					this.bottomSeatIcon.setVisibility(8);
					this.gameOver = true;
					konwin = 1;
				} else {
					LogHelper.print("Haju game Baki che. !!!!");

					this.gameOver = false;
					this.bottomSeatIcon.setVisibility(0);
				}

			} else {
				LogHelper.print("Fatakda Fodo Tame Win Thaya!");

				this.allData = new JSONArray();
				this.bottomSeatIcon.setVisibility(8);
				this.gameOver = true;
				konwin = 0;
			}

			// When the game is over the app goes to the winner screen, otherwise to the
			// scoreboard. When the ad conditions hold, the next screen opens only after the
			// interstitial has finished.
			if (this.gameOver) {

				stopTurnHighlights();

				Message ms = new Message();
				ms.what = 1001;

				// The scoreboard handler is static and may be null when no scoreboard instance
				// exists.
				if (scoreboard.messageHandler != null)
					scoreboard.messageHandler.sendMessage(ms);

				Log.e("adsmate", "run:  winner .......................????? " + this.inBackground + "   " + PreferenceManager.isAdsOn() + "   " + Dashboard.interstitialAds);
				// show an interstitial ad before the winner screen
				if (!inBackground && PreferenceManager.isAdsOn() && Dashboard.interstitialAds != null && GameConfig.nextAdsPattern() == 0) {
					// The anonymous listener can only capture a final local, so the result is
					// copied here first.
					final int finalkonwin = konwin;
					final int finalPointUser = this.playerGamePoints;
					final int finalPointRobot = this.opponentGamePoints;
					Dashboard.interstitialAds.showAdWithCallback(new AdHelper.CloseListener() {
						@Override
						public void onClosed() {
							Log.e("adsmate", "intrestialcallback:  11111 " + PreferenceManager.isAdsOn());
							Intent i = new Intent(PlayingActivity2.this, Winnerscreen.class);
							i.putExtra("konwin", finalkonwin);
							i.putExtra("pointuser", finalPointUser);
							i.putExtra("pointrobot", finalPointRobot);
							PlayingActivity2.this.startActivity(i);
						}
					});
				} else {
					Log.e("adsmate", "intrestialcallback:  22222 " + PreferenceManager.isAdsOn());
					Intent i = new Intent(this, Winnerscreen.class);
					i.putExtra("konwin", konwin);
					i.putExtra("pointuser", this.playerGamePoints);
					i.putExtra("pointrobot", this.opponentGamePoints);
					startActivity(i);
				}

			} else {

				stopTurnHighlights();
				Log.e("adsmate", "run:  scoreboard .......................????? " + this.inBackground + "   " + PreferenceManager.isAdsOn() + "   " + Dashboard.interstitialAds);
				if (!this.inBackground && PreferenceManager.isAdsOn() && Dashboard.interstitialAds != null && GameConfig.nextAdsPattern() == 0)
					Dashboard.interstitialAds.showAdWithCallback(new AdHelper.CloseListener() {
						@Override
						public void onClosed() {
							Log.e("adsmate", "intrestialcallback:  33333 " + PreferenceManager.isAdsOn());
							Intent j = new Intent(PlayingActivity2.this, scoreboard.class);
							// allData is read when the ad finishes, not when it starts.
							j.putExtra("alldata", PlayingActivity2.this.allData.toString());
							j.putExtra("win", PlayingActivity2.this.gameOver);
							j.putExtra("isfromend", true);
							PlayingActivity2.this.startActivity(j);
						}
					});
				else {
					Log.e("adsmate", "intrestialcallback:  4444 " + PreferenceManager.isAdsOn());
					Intent j = new Intent(this, scoreboard.class);
					j.putExtra("alldata", this.allData.toString());
					j.putExtra("win", this.gameOver);
					j.putExtra("isfromend", true);
					startActivity(j);
				}

			}

			// Once someone reached the target, reset the totals for a new game
			if (this.opponentGamePoints >= 11 && this.playerGamePoints >= 11) {
				if (this.playerGamePoints > this.opponentGamePoints) {
					this.playerGamePoints = 0;
					this.opponentGamePoints = 0;
					this.round = 1;
				} else {
					this.playerGamePoints = 0;
					this.opponentGamePoints = 0;
					this.round = 1;
				}
			} else if (this.playerGamePoints >= 11) {
				this.playerGamePoints = 0;
				this.opponentGamePoints = 0;
				this.round = 1;
			} else if (this.opponentGamePoints >= 11) {
				this.playerGamePoints = 0;
				this.opponentGamePoints = 0;
				this.round = 1;
			} else if (this.playerGamePoints == this.opponentGamePoints
					&& this.opponentGamePoints >= 11) {
				this.playerGamePoints = 0;
				this.opponentGamePoints = 0;
				this.round = 1;
			}
		}
	}

    static Handler laughHandler;

   FrameLayout buttonPanelB ;
   FrameLayout playerFourLayout ;
   FrameLayout exitMenuFrame ;
   FrameLayout deckFrame ;

   ImageView deckCardImage ;
   ImageView closeExitImage ;
   CircularImageView profileIcon ;
   ImageView cickTosEndImage ;
   ImageView chiIcon ;
   ImageView tableInfoIcon ;

   TextView roundText ;
   TextView declareText ;
   TextView countText2 ;

   LinearLayout bottomFrame ;
   LinearLayout levelLayout ;





   /**
    * The index of the table card the player tapped most recently; it is set in onClick.
    */
   int selectedTableIndex ; // index of the table card picked last
   /**
    * The index of the hand card played most recently. The table-card tap branch reads it to know
    * which hand view to animate, so it must be set before any table card becomes tappable.
    */
   int selectedHandIndex ; // index of the hand card picked last
   Handler handler1;

   ArrayList<ArrayList<Card>> listcard ;

   JSONArray playersJsonArray;



   private boolean scopaDiAssiEnabled ;



    @Override
    public void onClick(View v) {
        for (int i=0; i<bottomHandViews.length;i++){

            if (v == bottomHandViews[i]) {

               disableSelectionButtons();

              DebugLog.print("User card =="+ handCards);


                DebugLog.print("center card =="+ tableCards);

                declareText.setVisibility(View.GONE);
                bottomHandViews[i].setEnabled(false);


                // With an empty table there is nothing to capture, so the card is thrown straight
                // into slot 0 and the capture checks are skipped.
                if (tableCards.size() == 0) {
                        controller.playCardThrow();
                        tableCardViews [0].setVisibility(View.VISIBLE);
                        tableCardViews [0].setBackgroundResource(0);

                        animateCardToSlot(tableCardViews[0], bottomHandViews[i], i);
                    }else
                        if (handCards.size() > i) {
                            // Captures are tried in a fixed order: ace group first, then
                            // combinations of equal value, then a single matching card, then a
                            // plain throw. Changing this order changes which capture wins when
                            // several apply.
                            boolean ace =tryAceGroupCapture(handCards.get(i),bottomHandViews[i],tableCards);
                           if (ace){
                               // When exactly one table card remains, the count text stays hidden.
                               // With more cards it is shown so the player can pick among the
                               // enabled table cards.
                               if (tableCards.size() != 1){
                                   countText2.setVisibility(View.VISIBLE);
                               }
                            } else {
                               boolean sameValue =findMatchingCombos(handCards.get(i),bottomHandViews[i],tableCards);
                               if (sameValue){
                                   // hasPendingMatch is set to true inside tryAceGroupCapture
                                   // for any card whenever scopa d'assi is on outside
                                   // Scopone. It is cleared here, and in the
                                   // single-match branch, once a capture path is taken.
                                   hasPendingMatch = false;
                                   countText2.setVisibility(View.VISIBLE);
                               }else {
                                   boolean sameAsTable = captureMatchingCard(handCards.get(i),bottomHandViews[i]);
                                   if (sameAsTable){
                                       hasPendingMatch = false;
                                   }else {
                                       if (tableCards.size() == 0) {
                                           controller.playCardThrow();
                                           tableCardViews [0].setVisibility(View.VISIBLE);
                                           tableCardViews [0].setBackgroundResource(0);

                                           animateCardToSlot(tableCardViews[0], bottomHandViews[i], i);

                                       } else {
                                           controller.playCardThrow();
                                           // The next free slot is tableCards.size(). For example,
                                           // with 3 cards on the table the thrown card goes to
                                           // slot 3. This requires tableCardViews to have more
                                           // elements than the largest table size.
                                           tableCardViews [tableCards.size()].setVisibility(View.VISIBLE);
                                           tableCardViews [tableCards.size()].setBackgroundResource(0);

                                           animateCardToSlot(tableCardViews[tableCards.size()], bottomHandViews[i], i);

                                       }
                                   }
                               }
                           }
                        }
                    // This is recorded for every tapped hand card, whatever branch ran above, so a
                    // later tap on a table card always pairs with the hand card tapped last.
                    selectedHandIndex = i ;
                    }

        }

        // This loop runs only up to tableCards.size(). A view at or beyond that index is never
        // matched here, even if it is visible and enabled.
        for (int i = 0; i < tableCards.size(); i++) {
            if (v == tableCardViews[i]) {
                controller.playCardThrow();

                // Stored so later steps know which table card was chosen. The hand card comes from
                // selectedHandIndex, set by the earlier hand tap.
                selectedTableIndex = i;
                disableCardButtons();
                countText2.setVisibility(View.GONE);

                animatePlayerCardToPile(
                        tableCardViews[i],
                        bottomHandViews[selectedHandIndex],   // source hand card
                        tableCards.get(i)               // selected table card
                );
            }
        }



        if (v == frmMainLayout) {
           DebugLog.logVersion("ONCLICK >>>> ");
           if (levelLayout.getVisibility() == View.VISIBLE) {
               controller.playButtonClick();
               // Cancel hiding handler
               if (handler1 != null) {
                   handler1.removeCallbacksAndMessages(null);
                   handler1 = null;
               }
               // Load hide animation
               Animation anim = AnimationUtils.loadAnimation(
                       getApplicationContext(), R.anim.scale_line_reverse);

               // Clear running animation
               if (levelLayout.getAnimation() != null) {
                   levelLayout.clearAnimation();
               }

               // Start hide animation
               levelLayout.startAnimation(anim);
               levelLayout.setVisibility(View.INVISIBLE);
           }
        }else if (v == declareText) {
            controller.playButtonClick();
            // The declaration is applied only when the hand holds exactly 3 cards.
            if (handCards.size() == 3) {
                playDeclarationAnimation();
                // Three cards of equal value score 10; any other three-card declaration scores 2.
                if (handCards.get(0).getValue() == handCards.get(1).getValue()
                        && handCards.get(0).getValue() == handCards.get(2).getValue()) {
                    playerDeclarationTally = playerDeclarationTally + 10;
                }else {
                    playerDeclarationTally = playerDeclarationTally + 2;
                }
            }
            declareText.setVisibility(View.GONE);
        }else if (v == cickTosEndImage){
            controller.playButtonClick();

            Intent intent = new Intent(this, scoreboard.class);
            // The whole player state is passed to the scoreboard as a JSON string.
            intent.putExtra("alldata", allData.toString());
            intent.putExtra("win", false);
            intent.putExtra("isfromend", false);
            startActivity(intent);
            overridePendingTransition(R.anim.open_from_right, 0);




        }else if (v == profileIcon){
            controller.playButtonClick();
            Intent intent = new Intent(this, Profilescreen.class);
            intent.putExtra("isfrom", false);
            startActivity(intent);
            overridePendingTransition(R.anim.open_from_right, 0);
        }else if (v == backImage){
            controller.playButtonClick();
            bottomFrame.setVisibility(View.VISIBLE);
            backMenuCloseFrame.setVisibility(View.VISIBLE);
            bottomFrame.startAnimation(enterAnimation);
            closeExitImage.startAnimation(enterAnimation);
        }else if (v == exitMenuFrame || v == chiIcon){
            controller.playButtonClick();
            showExitDialog();

        }else if (v == backMenuCloseFrame || v == bottomFrame || v == closeExitImage){
            controller.playButtonClick();
            bottomFrame.startAnimation(exitAnimation);
            closeExitImage.startAnimation(exitAnimation);
            // The listener is set after startAnimation. This works because onAnimationEnd fires
            // later on the UI thread. The same exitAnimation object is shared by both branches, so
            // the last listener set is the one that fires.
            exitAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    backMenuCloseFrame.setVisibility(View.GONE);
                    bottomFrame.setVisibility(View.GONE);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });


        }else if (v == tableInfoIcon || v == deckFrame){
            controller.playButtonClick();
            showTableInfo();
            // The menu is closed with the same exit animation and listener as the close buttons,
            // so opening table info also hides the back menu.
            bottomFrame.startAnimation(exitAnimation);
            closeExitImage.startAnimation(exitAnimation);
            exitAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    backMenuCloseFrame.setVisibility(View.GONE);
                    bottomFrame.setVisibility(View.GONE);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        }
    }




    /**
     * Returns true only when an ace (value 1) is played by the player, with scopa d'assi on
     * outside Scopone. In that case every current table card is made selectable and the whole
     * table list is added to listcard as one capture group.
     */
    private boolean tryAceGroupCapture(Card playedCard, ImageView view, ArrayList<Card> table) {

         if (scoponeMode||!scopaDiAssiEnabled){
                return false;
         }

        // Note the order: hasPendingMatch is set before the ace test, so a non-ace card still
        // leaves it true on return.
        hasPendingMatch = true ;

        if (playedCard.getValue() != 1) {
            return false;
        }

        for (int i = 0; i< table.size();i++){
            // Only slots below table.size() are enabled. Slots holding no card stay as they were.
            tableCardViews[i].setAlpha(1.0F);
            tableCardViews[i].setEnabled(true);
        }

        // The live table list is added, not a copy, so later changes to tableCards also show up in
        // this group.
        listcard.add(table);

        DebugLog.print(" totalpair ==>> 1010 "+listcard.toString());

        return true ;
    }

    /**
     * Reports whether every card in dataset appears, by code and ignoring case, in the "cards"
     * array of one group. Each group is checked in turn until one holds them all.
     */
    private boolean containsAllCards(JSONArray dataset, JSONArray groups) {
        for (int i = 0; i < groups.length(); i++) {
            try {
                JSONObject group = groups.getJSONObject(i);
                JSONArray groupCards = group.getJSONArray("cards");
                // One flag is kept per dataset card. With an empty dataset no flag is false, so
                // the result is true.
                boolean[] check = new boolean[dataset.length()];

                for (int j = 0; j < dataset.length(); j++) {
                    check[j] = false;
                    for (int k = 0; k < groupCards.length(); k++) {
                        // The casts assume the JSON arrays hold Card objects and not parsed JSON
                        // values. Anything else throws ClassCastException, which the JSONException
                        // catch does not handle.
                        Card targetCard = (Card) groupCards.get(k);
                        Card inputCard = (Card) dataset.get(j);
                        if (targetCard.getCode().equalsIgnoreCase(inputCard.getCode())) {
                            check[j] = true;
                            break;
                        }
                    }
                }

                // Check if all are true
                boolean allTrue = true;
                for (boolean b : check) if (!b) allTrue = false;

                if (allTrue) return true;

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return false; // no group holds them all
    }

    /**
     * Returns true if any single group holds every card in cards. The cards must be spread within
     * one group, not across several.
     */
    private boolean containsAllInGroups(ArrayList<Card> cards, ArrayList<ArrayList<Card>> groups) {
        for (ArrayList<Card> group : groups) {
            boolean[] check = new boolean[cards.size()];

            for (int j = 0; j < cards.size(); j++) {
                check[j] = false;
                for (Card groupCard : group) {
                    // This compares object identity, not value or code, so an equal but separate
                    // Card instance does not count as present.
                    if (groupCard == cards.get(j)) {
                        check[j] = true;
                        break;
                    }
                }
            }

            // An empty cards list leaves every flag true, so this returns true as soon as groups
            // has at least one element. With no groups at all it returns false.
            boolean allTrue = true;
            for (boolean b : check) if (!b) allTrue = false;

            if (allTrue) return true;  // all cards found in one group
        }

        return false; // no group contains all cards
    }

    /**
     * Runs one turn for a computer seat. The match on playerPosition picks that seat's hand, its
     * views, the icon used for the flying card, and its count label. The bottom seat is the human
     * player and does nothing here.
     */
    private void playRobotTurn(int playerPosition) {
        if (playerPosition == bottomSeat) {
            DebugLog.print("  Hear is the crash the game. ");

        }


        else if (playerPosition == firstPlayerIndex) {
            controller.playCardThrow();

            DebugLog.print("Left card =="+ leftHand);

            DebugLog.print("center card =="+ tableCards);

            highlightPlayer(firstPlayerIndex);
            if (!scoponeMode) {
                // Seat points are awarded only once per deal, on the first turn after cards are
                // dealt. The last seat to act clears cardsDistributed: the second seat does it in
                // two-player games, the third seat otherwise.
                if (cardsDistributed) {
                    awardRobotDeclaration(leftHand, firstPlayerIndex);

                }
            }
            if (tableCards.size() == 0) {
                tableCardViews [0].setVisibility(View.VISIBLE);
                tableCardViews [0].setBackgroundResource(0);
                // With an empty table the last card in the hand is thrown. Its hand view is
                // cleared and its image is copied onto the flying icon before the animation
                // starts.
                handViewsB[leftHand.size() - 1].setBackgroundResource(0);
                cardIconOne.setBackgroundResource(leftHand.get(leftHand.size() - 1).getImageResId());

                animateCardToSeat(tableCardViews[0], cardIconOne, leftHand.size() - 1,firstPlayerIndex);

            } else {
                // Computer strategies are tried in order: ace, special card, ten-sum combo, best
                // multi-card capture, single match. The first one that succeeds ends the turn, and
                // the count label is refreshed with the new hand size.
                boolean scopadssirobot = playAceFromHand(leftHand,playerPosition);
                if (scopadssirobot) {

                    DebugLog.print("  leftcard in scopadssirobot ");
                    cardCountText.setText(String.valueOf(leftHand.size()));


                } else {
                    boolean settelbelloandrebellocards = captureSpecialCard(leftHand,playerPosition);
                    if (settelbelloandrebellocards) {
                        DebugLog.print("  LeftUser in settelbelloandrebellocards ");
                        cardCountText.setText(String.valueOf(leftHand.size()));
                    } else {
                        boolean scopacards = findTenCaptureCombo(leftHand,playerPosition);
                        if (scopacards) {
                            DebugLog.print("  LeftUser in scopacards ");
                            cardCountText.setText(String.valueOf(leftHand.size()));
                        } else {
                            boolean multipleCardCollaction = searchBestCapture(leftHand,playerPosition);
                            if (multipleCardCollaction) {
                                DebugLog.print("  LeftUser in multipleCardCollaction ");
                                cardCountText.setText(String.valueOf(leftHand.size()));
                            } else {
                                boolean checkSameCardrobot = captureMatchingCard(leftHand,playerPosition);
                                if (checkSameCardrobot) {
                                    DebugLog.print("  LeftUser in checkSameCardrobot ");
                                    cardCountText.setText(String.valueOf(leftHand.size()));

                                } else {

                                    // This re-checks for an empty table because an earlier
                                    // strategy may have changed tableCards during this turn.
                                    if (tableCards.size() == 0) {
                                        tableCardViews [0].setVisibility(View.VISIBLE);
                                        tableCardViews [0].setBackgroundResource(0);

                                        cardIconOne.setBackgroundResource(leftHand.get(leftHand.size() - 1).getImageResId());
                                        handViewsB[leftHand.size() - 1].setBackgroundResource(0);
                                        animateCardToSeat(tableCardViews[0], cardIconOne, leftHand.size() - 1,firstPlayerIndex);

                                    } else {
                                        // The slot view is chosen from tableCards.size() before
                                        // the throw, so it points at the next empty slot.
                                        tableCardViews [tableCards.size()].setVisibility(View.VISIBLE);
                                        tableCardViews [tableCards.size()].setBackgroundResource(0);
                                        // When the table adds up to 10 or less, the highest card
                                        // is thrown; otherwise the last card is. For example, a
                                        // table of 3 and 4 sums to 7, so the highest card in hand
                                        // is played.
                                        int tablecard = sumCardValues(tableCards);
                                        if (tablecard <= 10) {
                                            int indexValue =indexOfHighestCard(leftHand);
                                            DebugLog.print("left index of selected card == >>  "+indexValue);

                                            DebugLog.print("left card == >>  "+leftHand);

                                            cardIconOne.setBackgroundResource(leftHand.get(indexValue).getImageResId());
                                            handViewsB[indexValue].setBackgroundResource(0);
                                            animateCardToSeat(tableCardViews[tableCards.size()], cardIconOne, indexValue,firstPlayerIndex);

                                        } else {

                                            cardIconOne.setBackgroundResource(leftHand.get(leftHand.size() - 1).getImageResId());
                                            handViewsB[leftHand.size() - 1].setBackgroundResource(0);
                                            animateCardToSeat(tableCardViews[tableCards.size()], cardIconOne, leftHand.size() - 1,firstPlayerIndex);

                                        }

                                    }

                                    DebugLog.print("  LeftUser in checkSameNotCardrobot ");
                                }
                            }
                        }
                    }
                }
            }
            } else if (playerPosition == secondPlayerIndex) {
                controller.playCardThrow();
                highlightPlayer(secondPlayerIndex);

                if (!scoponeMode) {
                    if (cardsDistributed) {
                        awardRobotDeclaration(pileCardsC, secondPlayerIndex);

                        if (twoPlayerMode) {
                            cardsDistributed = false;
                        }
                    }
                }

               if (tableCards.size() == 0) {
                    tableCardViews[0].setVisibility(View.VISIBLE);
                    tableCardViews[0].setBackgroundResource(0);

                    handViewsC[pileCardsC.size() - 1].setBackgroundResource(0);
                    cardIconTwo.setBackgroundResource(pileCardsC.get(pileCardsC.size() - 1).getImageResId());

                    animateCardToSeat(tableCardViews[0], cardIconTwo, pileCardsC.size() - 1, secondPlayerIndex);

                } else {
                   boolean scopadssirobot = playAceFromHand(pileCardsC, playerPosition);
                   if (scopadssirobot) {

                       DebugLog.print("  TopUser in scopadssirobot ");
                       // The second seat shows its remaining count in nameText, and the third seat
                       // in lastRoundText. These labels double as card counters for those seats.
                       nameText.setText(String.valueOf(pileCardsC.size()));

                   } else {
                       boolean settelbelloandrebellocards = captureSpecialCard(pileCardsC, playerPosition);
                       if (settelbelloandrebellocards) {
                           DebugLog.print("  TopUser in settelbelloandrebellocards ");
                           nameText.setText(String.valueOf(pileCardsC.size()));
                       } else {
                           boolean scopacards = findTenCaptureCombo(pileCardsC, playerPosition);
                           if (scopacards) {
                               DebugLog.print("  TopUser in scopacards ");
                               nameText.setText(String.valueOf(pileCardsC.size()));
                           } else {
                               boolean multipleCardCollaction = searchBestCapture(pileCardsC, playerPosition);
                               if (multipleCardCollaction) {
                                   DebugLog.print("  TopUser in multipleCardCollaction ");
                                   nameText.setText(String.valueOf(pileCardsC.size()));
                               } else {
                                   boolean checkSameCardrobot = captureMatchingCard(pileCardsC, playerPosition);
                                   if (checkSameCardrobot) {
                                       DebugLog.print("  TopUser in checkSameCardrobot ");
                                       nameText.setText(String.valueOf(pileCardsC.size()));

                                   } else {
                                       if (tableCards.size() == 0) {

                                           tableCardViews [0].setVisibility(View.VISIBLE);
                                           tableCardViews [0].setBackgroundResource(0);

                                           cardIconTwo.setBackgroundResource(pileCardsC.get(pileCardsC.size() - 1).getImageResId());


                                           handViewsC[pileCardsC.size() - 1].setBackgroundResource(0);


                                           animateCardToSeat(tableCardViews[0], cardIconTwo, pileCardsC.size() - 1, secondPlayerIndex);

                                       } else {
                                           tableCardViews [tableCards.size()].setVisibility(View.VISIBLE);
                                           tableCardViews [tableCards.size()].setBackgroundResource(0);

                                           int tablecard = sumCardValues(tableCards);
                                           if (tablecard <= 10) {
                                               int indexValue = indexOfHighestCard(pileCardsC);
                                               cardIconTwo.setBackgroundResource(pileCardsC.get(indexValue).getImageResId());
                                               handViewsC[indexValue].setBackgroundResource(0);
                                               animateCardToSeat(tableCardViews[tableCards.size()], cardIconTwo, indexValue, secondPlayerIndex);

                                           } else {

                                               cardIconTwo.setBackgroundResource(pileCardsC.get(pileCardsC.size() - 1).getImageResId());


                                               handViewsC[pileCardsC.size() - 1].setBackgroundResource(0);

                                               animateCardToSeat(tableCardViews[tableCards.size()], cardIconTwo, pileCardsC.size() - 1, secondPlayerIndex);


                                           }

                                       }

                                       DebugLog.print("  TopUser in checkSameNotCardrobot ");
                                   }
                               }
                           }
                       }
                   }
                }
                } else if (playerPosition == thirdPlayerIndex) {
                controller.playCardThrow();
                highlightPlayer(thirdPlayerIndex);

                if (!scoponeMode) {
                    if (cardsDistributed) {
                        awardRobotDeclaration(pileCardsD, thirdPlayerIndex);
                        cardsDistributed = false;
                    }
                }
                if (tableCards.size() == 0) {
                    tableCardViews [0].setVisibility(View.VISIBLE);
                    tableCardViews [0].setBackgroundResource(0);

                    handViewsD[pileCardsD.size() - 1].setBackgroundResource(0);
                    cardIconThree.setBackgroundResource(pileCardsD.get(pileCardsD.size() - 1).getImageResId());

                    animateCardToSeat(tableCardViews[0], cardIconThree, pileCardsD.size() - 1,thirdPlayerIndex);

                } else {
                    boolean scopadssirobot = playAceFromHand(pileCardsD, playerPosition);
                    if (scopadssirobot) {

                        DebugLog.print("  rightcard in scopadssirobot ");
                        lastRoundText.setText(String.valueOf(pileCardsD.size()));

                    } else {
                        boolean settelbelloandrebellocards = captureSpecialCard(pileCardsD, playerPosition);
                        if (settelbelloandrebellocards) {
                            lastRoundText.setText(String.valueOf(pileCardsD.size()));
                        } else {
                            boolean scopacards = findTenCaptureCombo(pileCardsD, playerPosition);
                            if (scopacards) {
                                lastRoundText.setText(String.valueOf(pileCardsD.size()));
                            } else {
                                boolean multipleCardCollaction = searchBestCapture(pileCardsD, playerPosition);
                                if (multipleCardCollaction) {
                                    lastRoundText.setText(String.valueOf(pileCardsD.size()));
                                } else {
                                    boolean checkSameCardrobot = captureMatchingCard(pileCardsD, playerPosition);
                                    if (checkSameCardrobot) {
                                        lastRoundText.setText(String.valueOf(pileCardsD.size()));
                                    } else {
                                        if (tableCards.size() == 0) {

                                            tableCardViews [0].setVisibility(View.VISIBLE);
                                            tableCardViews [0].setBackgroundResource(0);

                                            cardIconThree.setBackgroundResource(pileCardsD.get(pileCardsD.size() - 1).getImageResId());
                                            handViewsD[pileCardsD.size() - 1].setBackgroundResource(0);
                                            animateCardToSeat(tableCardViews[0], cardIconThree, pileCardsD.size() - 1,thirdPlayerIndex);

                                        } else {
                                            tableCardViews [tableCards.size()].setVisibility(View.VISIBLE);
                                            tableCardViews [tableCards.size()].setBackgroundResource(0);
                                            int tablecard = sumCardValues(tableCards);
                                            if (tablecard <= 10) {
                                                int indexValue = indexOfHighestCard(pileCardsD);
                                                cardIconThree.setBackgroundResource(pileCardsD.get(indexValue).getImageResId());


                                                handViewsD[indexValue].setBackgroundResource(0);
                                                animateCardToSeat(tableCardViews[tableCards.size()], cardIconThree, indexValue,thirdPlayerIndex);

                                            } else {

                                                cardIconThree.setBackgroundResource(pileCardsD.get(pileCardsD.size() - 1).getImageResId());
                                                handViewsD[pileCardsD.size() - 1].setBackgroundResource(0);


                                                animateCardToSeat(tableCardViews[tableCards.size()], cardIconThree, pileCardsD.size() - 1,thirdPlayerIndex);

                                            }

                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            }
        }



    /**
     * Animates one dealt card from the deck badge to the seat it belongs to. Card indexes fall in
     * blocks per seat: 10 per seat in Scopone (0–9, 10–19, 20–29, 30–39), and 3 per seat
     * otherwise (0–2, 3–5, 6–8, 9–11). Any other index in normal mode goes to the bottom layout.
     */
    private void animateCardToSeat(int delay, int cardIndex) {
        int[] index = new int[2];
        // The start point and the targets both come from getLocationOnScreen.
        badgeLeft.getLocationOnScreen(index);

        int startX = index[0];
        int startY = index[1];

        int targetX = 0;
        int targetY = 0;

        // Target view selection
        if(scoponeMode){
            if (cardIndex < 10){
                playerFourLayout.getLocationOnScreen(index);
                targetX = index[0];
                targetY = index[1];

            } else
                if (cardIndex >= 10  && cardIndex < 20){
                leftProfileFrame.getLocationOnScreen(index);
                targetX = index[0];
                targetY = index[1];
            } else
                if (cardIndex >= 20  && cardIndex < 30){
                playerLayout.getLocationOnScreen(index);
                targetX = index[0];
                targetY = index[1];
            } else
                if (cardIndex >= 30 && cardIndex < 40){
                handFrame.getLocationOnScreen(index);
                targetX = index[0];
                targetY = index[1];
            }
        }else {
            if (cardIndex < 3){
                playerFourLayout.getLocationOnScreen(index);
                targetX = index[0];
                targetY = index[1];

            } else
                if (cardIndex >= 3  && cardIndex < 6){
                leftProfileFrame.getLocationOnScreen(index);
                targetX = index[0];
                targetY = index[1];
            } else
                if (cardIndex >= 6  && cardIndex < 9){
                playerLayout.getLocationOnScreen(index);
                targetX = index[0];
                targetY = index[1];
            } else
                if (cardIndex >= 9 && cardIndex < 12){
                handFrame.getLocationOnScreen(index);
                targetX = index[0];
                targetY = index[1];
            } else {
                bottomLayout.getLocationOnScreen(index);
                targetX = index[0];
                targetY = index[1];
            }
        }



        // Calculate deltas
        int dx = targetX - startX;
        int dy = targetY - startY;

        // Create animation
        TranslateAnimation animate = new TranslateAnimation(0, dx, 0, dy);
        animate.setDuration(1000); // 1 second
        // fillAfter is false, so the flying view jumps back once the animation finishes. The
        // seat's own views are shown instead, in onAnimationEnd.
        animate.setFillAfter(false);


        // In the foreground the move is posted with a delay so the cards fly one after another. In
        // the background the end state is applied at once, because animations may never run or
        // end.
        if (isAppInForeground()) {
            try{
            // Start animation after the given delay
            if (delayHandler != null) {
                // If delayHandler is null, the card is never animated and its end listener never
                // runs, so the seat views stay hidden.
                delayHandler.postDelayed(() -> {
                    startCardAnimation(cardIndex, animate);
                }, delay);
            }}
            catch (Exception e){
                e.printStackTrace();
            }
        } else {
            // Directly show the card views

            if (scoponeMode){
                // Only the last index of each seat's block reveals that seat's whole hand. For
                // example, 9 is the last card of seat 0 in Scopone, and 2 is the last
                // card of seat 0 otherwise. Only the bottom hand is enabled for taps.
                if (cardIndex == 9) {
                    for (int i = 0; i < 10; i++) {
                        bottomHandViews[i].setVisibility(View.VISIBLE);
                        bottomHandViews[i].setEnabled(true);
                    }
                } else if (cardIndex == 19) {
                    for (int i = 0; i < 10; i++) {
                        handViewsB[i].setVisibility(View.VISIBLE);
                    }
                } else if (cardIndex == 29) {

                    for (int i = 0; i < 10; i++) {
                        handViewsC[i].setVisibility(View.VISIBLE);
                    }

                    if (twoPlayerMode) {
                        highlightUserTurn();
                    }

                } else if (cardIndex == 39) {

                    for (int i = 0; i < 10; i++) {
                        handViewsD[i].setVisibility(View.VISIBLE);
                    }
                    highlightUserTurn();

                }
            }else {

                if (cardIndex == 2) {
                    for (int i = 0; i < 3; i++) {
                        bottomHandViews[i].setVisibility(View.VISIBLE);
                        bottomHandViews[i].setEnabled(true);
                    }
                } else if (cardIndex == 5) {
                    for (int i = 0; i < 3; i++) {
                        handViewsB[i].setVisibility(View.VISIBLE);
                    }
                } else if (cardIndex == 8) {
                    for (int i = 0; i < 3; i++) {
                        handViewsC[i].setVisibility(View.VISIBLE);
                    }

                    // The declaration is offered after the deal only when no extra table cards follow.
                    // In two-player mode this happens after the third block (index 8); otherwise
                    // after the fourth (index 11).
                    if (!hasExtraCards && twoPlayerMode) {
                        offerDeclaration(handCards);
                    }

                } else if (cardIndex == 11) {

                    for (int i = 0; i < 3; i++) {
                        handViewsD[i].setVisibility(View.VISIBLE);
                    }
                    if (!hasExtraCards) {
                        offerDeclaration(handCards);
                    }

                }else if (cardIndex == 15) {

                    // Index 15 is the last of the 4 table cards that follow the 12 hand cards
                    // (indexes 12–15). Clearing hasExtraCards makes sure this reveal and score
                    // update happen once.
                    if (hasExtraCards) {
                        for (int i = 0; i < 4; i++) {
                            tableCardViews[i].setVisibility(View.VISIBLE);
                        }
                        offerDeclaration(handCards);
                        hasExtraCards = false ;
                    }
                }
            }
        }

        // Listener to set visibility after animation
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                // now it's safe to show the card view
                if (scoponeMode) {
                    if (cardIndex == 9) {
                        for (int i = 0; i < 10; i++) {
                            bottomHandViews[i].setVisibility(View.VISIBLE);
                            bottomHandViews[i].setEnabled(true);
                        }
                    } else if (cardIndex == 19) {
                        for (int i = 0; i < 10; i++) {
                            handViewsB[i].setVisibility(View.VISIBLE);
                        }
                    } else if (cardIndex == 29) {

                        for (int i = 0; i < 10; i++) {
                            handViewsC[i].setVisibility(View.VISIBLE);
                        }

                        if (twoPlayerMode){
                            highlightUserTurn();
                        }

                    } else if (cardIndex == 39) {

                        for (int i = 0; i < 10; i++) {
                            handViewsD[i].setVisibility(View.VISIBLE);
                        }
                        highlightUserTurn();

                    }
                }else {

                    if (cardIndex == 2) {
                        for (int i = 0; i < 3; i++) {
                            bottomHandViews[i].setVisibility(View.VISIBLE);
                            bottomHandViews[i].setEnabled(true);
                        }
                    } else if (cardIndex == 5) {
                        for (int i = 0; i < 3; i++) {
                            handViewsB[i].setVisibility(View.VISIBLE);
                        }
                    } else if (cardIndex == 8) {
                        for (int i = 0; i < 3; i++) {
                            handViewsC[i].setVisibility(View.VISIBLE);
                        }
                        // This nests the same condition written as one test in the background path.
                        // Both offer the declaration only in two-player mode with no extra
                        // cards.
                        if (!hasExtraCards) {
                            if (twoPlayerMode) {
                                offerDeclaration(handCards);
                            }
                        }

                    } else if (cardIndex == 11) {

                        for (int i = 0; i < 3; i++) {
                            handViewsD[i].setVisibility(View.VISIBLE);
                        }

                        if (!hasExtraCards) {
                            offerDeclaration(handCards);
                        }

                    }else if (cardIndex == 15) {

                        if (hasExtraCards) {
                            for (int i = 0; i < 4; i++) {
                                tableCardViews[i].setVisibility(View.VISIBLE);
                            }
                        offerDeclaration(handCards);
                        hasExtraCards = false ;
                        }


                    }
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

    }



    /**
     * cardIndex must be within allCardViews. In Scopone that means up to 39, so the array
     * needs at least 40 views.
     */
    private void startCardAnimation(int cardIndex, TranslateAnimation animate) {
        allCardViews[cardIndex].startAnimation(animate);
    }

    ImageView otherUserImage;









    private boolean hasPendingMatch;

    /**
     * Only acts outside Scopone and with scopa d'assi on. hasPendingMatch is set before
     * the hand is searched, so it stays true even when no ace is found.
     */
    private boolean playAceFromHand(ArrayList<Card> cardsInHand, int comingPosition) {
        boolean isAceExistsInHand = false;
        if (!scoponeMode) {

            if (scopaDiAssiEnabled) {
                hasPendingMatch = true;
                // Only the first ace in hand is played; the break below stops the scan once one
                // has been handled.
                for (int i = 0; i < cardsInHand.size(); i++) {
                    if (cardsInHand.get(i).getRank() == 1) {
                        isAceExistsInHand = true;

                        if (comingPosition == firstPlayerIndex) {

                            // The whole table list is passed as a single group, so the ace
                            // animation takes every table card at once.
                            ArrayList<ArrayList<Card>> combo = new ArrayList<ArrayList<Card>>();
                            combo.add(tableCards);

                            if (tableCards.contains(findOrCreateCard("c_7"))) {
                                playSettleAnimation();
                            }

                            if (tableCards.contains(findOrCreateCard("c_10"))) {
                                playRebelAnimation();
                            }
                            // Clears the face of the hand slot at the same index as the ace, so
                            // handViewsB must line up with cardsInHand.
                            handViewsB[i].setBackgroundResource(0);

                            cardIconOne.setBackgroundResource(cardsInHand.get(i)
                                    .getImageResource());

                            // The last table card and its view drive the animation. tableCards
                            // must hold at least one card here, or the index goes negative.
                            animateGroupToPile(tableCardViews[tableCards.size() - 1],
                                    cardIconOne,
                                    tableCards.get(tableCards.size() - 1),
                                    firstPlayerIndex, combo, cardsInHand.get(i),
                                    tableCards.size() - 1);

                        } else if (comingPosition == thirdPlayerIndex) {

                            ArrayList<ArrayList<Card>> combo = new ArrayList<ArrayList<Card>>();
                            combo.add(tableCards);

                            if (tableCards.contains(findOrCreateCard("c_7"))) {
                                playSettleAnimation();
                            }

                            if (tableCards.contains(findOrCreateCard("c_10"))) {
                                playRebelAnimation();
                            }

                            handViewsD[i].setBackgroundResource(0);

                            cardIconThree.setBackgroundResource(cardsInHand.get(i)
                                    .getImageResource());

                            animateGroupToPile(tableCardViews[tableCards.size() - 1],
                                    cardIconThree,
                                    tableCards.get(tableCards.size() - 1),
                                    thirdPlayerIndex, combo, cardsInHand.get(i),
                                    tableCards.size() - 1);

                        } else if (comingPosition == secondPlayerIndex) {

                            ArrayList<ArrayList<Card>> combo = new ArrayList<ArrayList<Card>>();
                            combo.add(tableCards);

                            if (tableCards.contains(findOrCreateCard("c_7"))) {
                                playSettleAnimation();
                            }

                            if (tableCards.contains(findOrCreateCard("c_10"))) {
                                playRebelAnimation();
                            }
                            handViewsC[i].setBackgroundResource(0);

                            cardIconTwo.setBackgroundResource(cardsInHand.get(i)
                                    .getImageResource());

                            animateGroupToPile(
                                    tableCardViews[tableCards.size() - 1],
                                    cardIconTwo,
                                    tableCards.get(tableCards.size() - 1),
                                    secondPlayerIndex, combo, cardsInHand.get(i),
                                    tableCards.size() - 1);

                        } else if (comingPosition == bottomSeat) {
                            // The bottom seat animates straight from its own hand view and leaves
                            // that view's background as it is, unlike the rival seats, which use a
                            // separate card icon.
                            ArrayList<ArrayList<Card>> combo = new ArrayList<ArrayList<Card>>();
                            combo.add(tableCards);

                            if (tableCards.contains(findOrCreateCard("c_7"))) {
                                playSettleAnimation();
                            }

                            if (tableCards.contains(findOrCreateCard("c_10"))) {
                                playRebelAnimation();
                            }
                            animateGroupToPile(
                                    tableCardViews[tableCards.size() - 1],
                                    bottomHandViews[i],
                                    tableCards.get(tableCards.size() - 1),
                                    bottomSeat, combo, cardsInHand.get(i),
                                    tableCards.size() - 1);

                        }
                        break;
                    }

                }
            }
        }

        return isAceExistsInHand;
    }


    /**
     * Captures the first table card whose rank equals the played card's rank. Returns false and
     * changes nothing when no rank matches.
     */
    private boolean captureMatchingCard(Card currentCard, ImageView imageView) {
        boolean isMatch = false;
        for (int index = 0; index < tableCards.size(); index++) {
            if (tableCards.get(index).getRank() == currentCard.getRank()) {
                // The table card is compared through toString() while the played card uses
                // getCode(); both must produce the same "c_7" form for this check to fire.
                if (tableCards.get(index).toString().equalsIgnoreCase("c_7")
                        || currentCard.getCode().equalsIgnoreCase("c_7")) {


                    playSettleAnimation();

                }

                if (tableCards.get(index).toString().equalsIgnoreCase("c_10")
                        || currentCard.getCode().equalsIgnoreCase("c_10")) {


                    playRebelAnimation();

                }
                isMatch = true;
                imageView.setVisibility(View.INVISIBLE);
                // The collected pile gets the table card first, then the played card.
                userCollectedCards.add(tableCards.get(index));
                userCollectedCards.add(currentCard);
                // The view index is read before the removal below. After it, tableCards shifts
                // down while tableCardViews[index] still refers to the captured slot.
                tableCards.remove(tableCards.get(index));
                handCards.remove(currentCard);
                animateSingleCard(tableCardViews[index], imageView);
                break;
            }
        }
        return isMatch;
    }

    /**
     * Collects every table combination whose ranks sum to the played card's rank and appends them
     * to cardGroups. Returns true when at least one group was found. comboCards must be
     * index-aligned with tableCardViews, because the dimming below uses the same index.
     */
    private boolean findMatchingCombos(Card currentCard,
                                       ImageView imageView, ArrayList<Card> comboCards) {

        ArrayList<ArrayList<Card>> matchedpair = new ArrayList<ArrayList<Card>>();

        boolean isPairCombination = false;
        // two cards whose ranks add up to the played card
        for (int pair = 0; pair < comboCards.size(); pair++) {

            // Only cards after the current one are considered, so each unordered pair is checked
            // once. For example, ranks {3, 4} against a 7 give one pair, not two.
            ArrayList<Card> subSet = new ArrayList<Card>();
            for (int index = pair + 1; index < comboCards
                    .size(); index++) {
                subSet.add(comboCards.get(index));
            }
            // This is the rank the partner card must have. For example, a played 7 with a 3 on the
            // table needs a 4.
            int sum = currentCard.getRank()
                    - comboCards.get(pair).getRank();
            for (int i = 0; i < subSet.size(); i++) {
                if (sum == subSet.get(i).getRank()) {

                    ArrayList<Card> pairs = new ArrayList<Card>();

                    pairs.add(subSet.get(i));
                    pairs.add(comboCards.get(pair));
                    matchedpair.add(pairs);

                    isPairCombination = true;
                }
            }
        }

        boolean fourCardsums = false, threecardSum = false;
        ArrayList<ArrayList<Card>> fournpairs = new ArrayList<ArrayList<Card>>();
        ArrayList<ArrayList<Card>> threepairs = new ArrayList<ArrayList<Card>>();

        // four cards adding up to a ten; stops at the first sum found
        if (currentCard.getRank() == 10 && comboCards.size() >= 4) {

            for (int pair = 0; pair < comboCards.size(); pair++) {

                ArrayList<Card> subSet = new ArrayList<Card>();
                subSet.addAll(comboCards);
                subSet.remove(pair);

                for (int index = 0; index < subSet.size(); index++) {
                    ArrayList<Card> subSetTwo = new ArrayList<Card>();
                    subSetTwo.addAll(subSet);

                    subSetTwo.remove(index);
                    for (int comboIndex = 0; comboIndex < subSetTwo
                            .size(); comboIndex++) {
                        ArrayList<Card> subSetThree = new ArrayList<Card>();
                        subSetThree.addAll(subSetTwo);
                        subSetThree.remove(comboIndex);
                        for (int innerIndex = 0; innerIndex < subSetThree
                                .size(); innerIndex++) {

                            int sum = comboCards.get(pair).getRank()
                                    + subSet.get(index).getRank()
                                    + subSetTwo.get(comboIndex)
                                    .getRank()
                                    + subSetThree.get(innerIndex)
                                    .getRank();

                            if (currentCard.getRank() == sum) {
                                ArrayList<Card> asfour = new ArrayList<Card>();
                                asfour.add(comboCards.get(pair));
                                asfour.add(subSet.get(index));
                                asfour.add(subSetTwo.get(comboIndex));
                                asfour.add(subSetThree
                                        .get(innerIndex));


                                // Skips a set already recorded in a different order, because the
                                // nested loops reach the same four cards through several index
                                // paths.
                                if (!containsAllInGroups(asfour, fournpairs)) {

                                    matchedpair.add(asfour);
                                    fournpairs.add(asfour);
                                    isPairCombination = true;
                                }

                                // Set even when the set was a duplicate, so the whole four-card
                                // search ends at the first sum reached.
                                fourCardsums = true;
                                break;
                            }
                        }

                        if (fourCardsums) {
                            break;
                        }
                    }

                    if (fourCardsums) {
                        break;
                    }
                }

                if (fourCardsums) {
                    break;
                }
            }
        }

        // three cards adding up to the played card; at most one sum per first card
        if (currentCard.getRank() > 2 && comboCards.size() >= 3) {

            for (int pair = 0; pair < comboCards.size(); pair++) {

                ArrayList<Card> threefour = new ArrayList<Card>();
                threefour.addAll(comboCards);
                threefour.remove(pair);

                for (int index = 0; index < threefour.size(); index++) {

                    ArrayList<Card> threefive = new ArrayList<Card>();
                    threefive.addAll(threefour);

                    threefive.remove(index);
                    for (int comboIndex = 0; comboIndex < threefive
                            .size(); comboIndex++) {

                        int sum = comboCards.get(pair).getRank()
                                + threefour.get(index).getRank()
                                + threefive.get(comboIndex).getRank();

                        if (currentCard.getRank() == sum) {
                            ArrayList<Card> asThree = new ArrayList<Card>();
                            asThree.add(comboCards.get(pair));
                            asThree.add(threefour.get(index));
                            asThree.add(threefive.get(comboIndex));


                            if (!containsAllInGroups(asThree, threepairs)) {

                                matchedpair.add(asThree);
                                threepairs.add(asThree);
                                isPairCombination = true;
                            }

                            threecardSum = true;
                            break;
                        }
                    }

                    // Resetting the flag lets each first card produce at most one three-card set
                    // while the outer loop carries on to the next first card.
                    if (threecardSum) {
                        threecardSum = false;
                        break;
                    }
                }
            }
        }
        for (int index = 0; index < comboCards.size(); index++) {

            // A single table card of equal rank is added as its own group only when a sum
            // combination already exists. On its own it is left to captureMatchingCard.
            if (comboCards.get(index).getRank() == currentCard.getRank()) {
                ArrayList<Card> cards = new ArrayList<Card>();
                cards.add(comboCards.get(index));
                if (isPairCombination) {
                    matchedpair.add(cards);

                }
            }
        }

        DebugLog.print("match paired card == >> " + matchedpair);
        // These variables keep their values from earlier groups when a shorter group follows. The
        // contains checks stop those leftovers from being added twice.
        Card cardsOne = null, cardsTwo = null, cardsThree = null, cardsFour = null;
        ArrayList<Card> matchedCardsList = new ArrayList<Card>();
        for (int index = 0; index < matchedpair.size(); index++) {

            cardsOne = matchedpair.get(index).get(0);

            if (matchedpair.get(index).size() >= 2) {
                cardsTwo = matchedpair.get(index).get(1);
            }
            if (matchedpair.get(index).size() >= 3) {
                cardsThree = matchedpair.get(index).get(2);
            }
            if (matchedpair.get(index).size() == 4) {
                cardsFour = matchedpair.get(index).get(3);
            }

            // Flattens all groups into distinct cards, so a card shared by several combinations is
            // counted once when deciding what to dim.
            if (!matchedCardsList.contains(cardsOne)) {
                matchedCardsList.add(cardsOne);
            }
            if (!matchedCardsList.contains(cardsTwo) && cardsTwo != null) {
                matchedCardsList.add(cardsTwo);
            }
            if (!matchedCardsList.contains(cardsThree) && cardsThree != null) {
                matchedCardsList.add(cardsThree);
            }
            if (!matchedCardsList.contains(cardsFour) && cardsFour != null) {
                matchedCardsList.add(cardsFour);
            }
        }

        if (matchedpair.size() >= 1) {

            // dim the table cards that take part in no match
            for (int i = 0; i < comboCards.size(); i++) {
                if (!matchedCardsList.contains(comboCards.get(i))) {
                    // Cards that fit no combination are dimmed to 0.6 alpha. Matching cards are
                    // reset to full alpha and enabled, so a previous dimming does not stick.
                    tableCardViews[i].setAlpha(0.6f);

                } else {
                    tableCardViews[i].setAlpha(1.0f);
                    tableCardViews[i].setEnabled(true);
                }
            }
            // cardGroups is appended to, not replaced, so whatever it already held stays in front
            // of these groups.
            cardGroups.addAll(matchedpair);

            DebugLog.print(" matchedpair ==>> 444 " + matchedpair.toString());

            return true;

        } else {

            DebugLog.print(" matchedpair ==>> 333 " + matchedpair.toString());
            return false;
        }

    }

    /**
     * Looks for a ten among possibleTen that can take four table cards summing to ten.
     * rivalCardsIndex picks which seat's views animate. The method returns as soon as the first
     * new set has been started.
     */
    private boolean findTenCaptureCombo(ArrayList<Card> possibleTen, int rivalCardsIndex) {

        ArrayList<ArrayList<Card>> allFourCardCombos = new ArrayList<ArrayList<Card>>();

        boolean isTenCanInvite = false;

        boolean isCanFindTen = false;

        for (int comboIndex = 0; comboIndex < possibleTen.size(); comboIndex++) {

            // a ten in hand captures four table cards that add up to ten
            if (possibleTen.get(comboIndex).getRank() == 10
                    && tableCards.size() >= 4) {

                for (int pair = 0; pair < tableCards.size(); pair++) {

                    ArrayList<Card> subSet = new ArrayList<Card>();

                    subSet.addAll(tableCards);
                    subSet.remove(pair);

                    for (int index = 0; index < subSet.size(); index++) {

                        ArrayList<Card> subSetTwo = new ArrayList<Card>();
                        subSetTwo.addAll(subSet);
                        subSetTwo.remove(index);

                        for (int comboIndexTwo = 0; comboIndexTwo < subSetTwo
                                .size(); comboIndexTwo++) {

                            ArrayList<Card> subSetThree = new ArrayList<Card>();
                            subSetThree.addAll(subSetTwo);
                            subSetThree.remove(comboIndexTwo);

                            for (int innerIndex = 0; innerIndex < subSetThree
                                    .size(); innerIndex++) {

                                // The four ranks come from successively reduced copies of
                                // tableCards, so the same card is never counted twice in one sum.
                                int sum = tableCards.get(pair).getRank()
                                        + subSet.get(index).getRank()
                                        + subSetTwo.get(comboIndexTwo)
                                        .getRank()
                                        + subSetThree.get(innerIndex)
                                        .getRank();

                                if (possibleTen.get(comboIndex).getRank() == sum) {
                                    ArrayList<Card> subSetFour = new ArrayList<Card>();
                                    subSetFour.add(tableCards.get(pair));
                                    subSetFour.add(subSet.get(index));
                                    subSetFour.add(subSetTwo.get(comboIndexTwo));
                                    subSetFour.add(subSetThree.get(innerIndex));


                                    // The first set found is never a duplicate, so the animation
                                    // starts and the method returns straight away.
                                    // allFourCardCombos therefore holds a single set when it is
                                    // passed on.
                                    if (!containsAllInGroups(subSetFour,
                                            allFourCardCombos)) {

                                        allFourCardCombos.add(subSetFour);
                                        isTenCanInvite = true;


                                        if (rivalCardsIndex == firstPlayerIndex) {
                                            cardIconOne
                                                    .setBackgroundResource(possibleTen
                                                            .get(comboIndex)
                                                            .getImageResource());
                                            // Clears the face of the hand slot at comboIndex, so
                                            // each seat's hand views must be index-aligned with
                                            // possibleTen.
                                            handViewsB[comboIndex]
                                                    .setBackgroundResource(0);

                                            // tableCardViews[pair] and tableCards.get(pair) are
                                            // the first card of the set, which anchors the group
                                            // animation.
                                            animateGroupToPile(
                                                    tableCardViews[pair],
                                                    cardIconOne,
                                                    tableCards.get(pair),
                                                    firstPlayerIndex, allFourCardCombos,
                                                    possibleTen.get(comboIndex),
                                                    pair);
                                        } else if (rivalCardsIndex == thirdPlayerIndex) {
                                            cardIconThree
                                                    .setBackgroundResource(possibleTen
                                                            .get(comboIndex)
                                                            .getImageResource());
                                            handViewsD[comboIndex]
                                                    .setBackgroundResource(0);

                                            animateGroupToPile(
                                                    tableCardViews[pair],
                                                    cardIconThree,
                                                    tableCards.get(pair),
                                                    thirdPlayerIndex, allFourCardCombos,
                                                    possibleTen.get(comboIndex),
                                                    pair);
                                        } else if (rivalCardsIndex == secondPlayerIndex) {
                                            cardIconTwo
                                                    .setBackgroundResource(possibleTen
                                                            .get(comboIndex)
                                                            .getImageResource());
                                            handViewsC[comboIndex]
                                                    .setBackgroundResource(0);

                                            animateGroupToPile(
                                                    tableCardViews[pair],
                                                    cardIconTwo,
                                                    tableCards.get(pair),
                                                    secondPlayerIndex, allFourCardCombos,
                                                    possibleTen.get(comboIndex),
                                                    pair);
                                        } else if (rivalCardsIndex == bottomSeat) {
                                            // The bottom seat animates from its own hand view and
                                            // sets no separate card icon.
                                            animateGroupToPile(
                                                    tableCardViews[pair],
                                                    bottomHandViews[comboIndex],
                                                    tableCards.get(pair), bottomSeat, allFourCardCombos,
                                                    possibleTen.get(comboIndex),
                                                    pair);
                                        }
                                        DebugLog.print(" Scopa mode == >> " + allFourCardCombos);
                                        return true;
                                    }

                                    // Reached only for a repeated set. It ends the inner searches
                                    // for this starting table card.
                                    isCanFindTen = true;
                                    break;
                                }

                            }
                            if (isCanFindTen) {
                                break;
                            }

                        }
                        if (isCanFindTen) {
                            break;
                        }
                    }

                    if (isCanFindTen) {
                        // The flag is cleared so the next card in possibleTen starts a fresh
                        // search.
                        isCanFindTen = false;
                        break;
                    }
                }

            }
        }

        if ((isTenCanInvite)) {
            return true;

        } else {
            return false;
        }
    }

	ImageView[] cardViews;





	/**
	 * Picks and animates the highest-scoring capture in which one card from cardsToSearchFor
	 * equals the sum of two or three table cards. Returns true whenever at least one combination
	 * exists, even if currentSeat matches none of the four seats; returns false without touching
	 * any state otherwise. Cards are not moved between lists here; that is left to
	 * animateGroupToPile.
	 */
	private boolean searchBestCapture(ArrayList<Card> cardsToSearchFor, int currentSeat) {

		// A sum capture needs at least two table cards, so with zero or one card there is nothing
		// to search.
		if (tableCards.size() <= 1) {
			return false;
		}

		// Each entry holds "cards" (the table cards summed), "charkat" (the score), "cardindex"
		// and "carditem" (the hand card used) and "centerindex" (a position in tableCards).
		JSONArray jArray = new JSONArray();// will hold json objects for all turn cards and their capture combinations.

		// Index into jArray of the chosen entry. It only stays 0 when jArray is empty, and the
		// size check further down skips that case.
		int pairIndexIWantToPick = 0;
		// Starts below any real score, so the first combination found is always chosen until a
		// higher score replaces it.
		int pairIndexIWantToPickCharKatScore = -1; // range is from 0 to 4.

		// check if the hand card is equalled by the SUM of three table cards
		for (int playerCardIndexiWantToSearchFor = 0; playerCardIndexiWantToSearchFor < cardsToSearchFor
				.size(); playerCardIndexiWantToSearchFor++) {

			// Three table cards sum to at least 3, so this pass only runs for hand values above 2
			// and only when the table holds at least three cards.
			if (cardsToSearchFor.get(playerCardIndexiWantToSearchFor).getValue() > 2 && tableCards.size() >= 3) {
				// ci1, ci2 and ci3 each index a list with the previously chosen cards removed, so
				// no table card is used twice in one triple. Order still varies, so the same three
				// cards come up several times, e.g. {2,3,4} as 2+3+4, 3+2+4 and so on.
				for (int ci1 = 0; ci1 < tableCards.size();) {

					ArrayList<Card> _tableCardsCopy2 = new ArrayList<Card>();
					_tableCardsCopy2.addAll(tableCards);
					_tableCardsCopy2.remove(ci1);

					for (int ci2 = 0; ci2 < _tableCardsCopy2.size();) {

						ArrayList<Card> _tableCardsCopy3 = new ArrayList<Card>();
						_tableCardsCopy3.addAll(_tableCardsCopy2);
						_tableCardsCopy3.remove(ci2);

						for (int ci3 = 0; ci3 < _tableCardsCopy3.size();) { // compare with all the CENTER cards.

							// Example: a hand card of value 9 matches table cards 2, 3 and 4,
							// because 2 + 3 + 4 = 9.
							if (cardsToSearchFor.get(playerCardIndexiWantToSearchFor).getValue() == (tableCards
									.get(ci1).getValue() + _tableCardsCopy2.get(ci2).getValue() + _tableCardsCopy3
									.get(ci3).getValue())) {

								JSONObject newCaptureObj;
								try {
									newCaptureObj = new JSONObject();
									JSONArray newSet = new JSONArray();
									newSet.put(tableCards.get(ci1));
									newSet.put(_tableCardsCopy2.get(ci2));
									newSet.put(_tableCardsCopy3.get(ci3));

									// A set is added only when containsAllCards does not report it
									// against entries already collected. This is what keeps the
									// repeated orderings of one triple from being stored more than
									// once.
									if (jArray.length() == 0
											|| !containsAllCards(newSet, jArray)) {

										// The score counts how many of the involved cards (the
										// three table cards plus the hand card) have a lowercase
										// name containing "c". It ranges from 0 to 4 for a triple
										// and from 0 to 3 for a pair.
										int chatKatScore = 0;
										if (tableCards
												.get(ci1)
												.getName()
												.toLowerCase()
												.contains("c")) {
											chatKatScore++;
										}
										if (_tableCardsCopy2
												.get(ci2)
												.getName()
												.toLowerCase()
												.contains("c")) {
											chatKatScore++;
										}
										if (_tableCardsCopy3
												.get(ci3)
												.getName()
												.toLowerCase()
												.contains("c")) {
											chatKatScore++;
										}
										if (cardsToSearchFor
												.get(playerCardIndexiWantToSearchFor)
												.getName()
												.toLowerCase()
												.contains("c")) {
											chatKatScore++;
										}

										newCaptureObj.put("cards", newSet);
										newCaptureObj.put("charkat",
												chatKatScore);
										newCaptureObj
												.put("cardindex",
														playerCardIndexiWantToSearchFor);
										newCaptureObj
												.put("carditem",
														cardsToSearchFor
																.get(playerCardIndexiWantToSearchFor));
										// Only the first table card's index is kept. It is an
										// index into tableCards itself, because ci1 runs over the
										// unreduced list.
										newCaptureObj.put("centerindex", ci1);

										// remember the first combination with the highest score
										if (pairIndexIWantToPickCharKatScore < chatKatScore) {
											pairIndexIWantToPickCharKatScore = chatKatScore;
											pairIndexIWantToPick = jArray.length();
										}
										jArray.put(newCaptureObj);

									}

								} catch (JSONException e) {
									e.printStackTrace();
								}

							}
							ci3++;
						}
						ci2++;
					}
					ci1++;
				}
			}
		}

		{

			// check if the hand card is equalled by the SUM of two table cards
			for (int playerCardIndexiWantToSearchFor = 0; playerCardIndexiWantToSearchFor < cardsToSearchFor
					.size(); playerCardIndexiWantToSearchFor++) {

				// This two-card pass runs for every hand card, with no value limit, after the
				// three-card pass. A pair therefore replaces a triple only if the pair scores
				// strictly higher.
				for (int ci1 = 0; ci1 < tableCards.size();)// start for loop
															// index 1
				{
					// Holds only the table cards after ci1, so each unordered pair is examined
					// once (i before j) and a card is never paired with itself.
					ArrayList<Card> copyCardList = new ArrayList<Card>();
					int ci2 = ci1 + 1;
					while (ci2 < tableCards.size()) {
						copyCardList.add(tableCards.get(ci2));
						ci2++;
					}
					// The value the second table card must have. Example: hand 7 and table card 3
					// give 4. A result of zero or less can never match.
					int displacement = cardsToSearchFor
							.get(playerCardIndexiWantToSearchFor).getValue()
							- tableCards.get(ci1).getValue();

					for (int ci = 0; ci < copyCardList.size(); ci++) {
						if (displacement == copyCardList.get(ci).getValue()) {

							// This list is built but never read.
							ArrayList<Card> validpair = new ArrayList<>();
							validpair.add(copyCardList.get(ci));
							validpair.add(tableCards.get(ci1));

							JSONObject newCaptureObj;
							try {
								newCaptureObj = new JSONObject();
								JSONArray newSet = new JSONArray();
								newSet.put(tableCards.get(ci1));
								newSet.put(copyCardList.get(ci));

								// skip this pair if contains already found
								// matching cards.
								if (jArray.length() == 0
										|| !containsAllCards(newSet, jArray)) {

									int chatKatScore = 0;
									if (tableCards
											.get(ci1)
											.getName()
											.toLowerCase()
											.contains("c")) {
										chatKatScore++;
									}
									if (copyCardList
											.get(ci)
											.getName()
											.toLowerCase()
											.contains("c")) {
										chatKatScore++;
									}
									if (cardsToSearchFor
											.get(playerCardIndexiWantToSearchFor)
											.getName()
											.toLowerCase()
											.contains("c")) {
										chatKatScore++;
									}

									// prepare json object for this valid pair.
									newCaptureObj.put("cards", newSet);
									newCaptureObj.put("charkat", chatKatScore);
									newCaptureObj
											.put("cardindex",
													playerCardIndexiWantToSearchFor);
									newCaptureObj
											.put("carditem",
													cardsToSearchFor
															.get(playerCardIndexiWantToSearchFor));
									// Here too, ci1 indexes tableCards directly, so centerIndex
									// can be used for tableCardViews below.
									newCaptureObj.put("centerindex", ci1);

									if (pairIndexIWantToPickCharKatScore < chatKatScore) {
										pairIndexIWantToPickCharKatScore = chatKatScore;
										pairIndexIWantToPick = jArray.length();
									}
									jArray.put(newCaptureObj);

								}

							} catch (JSONException e) {
								e.printStackTrace();
							}

						}// end of if
					} // end of for loop index 2

					ci1++;
				}// end for loop index 1
			}

		}
		// Diagnostic output only. Nothing from here to the next separator changes game state.
		LogHelper
				.print("_CHECKING RESULT :: =================================================================================");
		LogHelper
				.print("_CHECKING RESULT :: =================================================================================");

		LogHelper.print("_CHECKING RESULT :: centercard:: " + tableCards);
		if (currentSeat == firstPlayerIndex) {
			LogHelper.print("_CHECKING RESULT :: LeftUser robot card :: "
					+ cardsToSearchFor);
		} else if (currentSeat == secondPlayerIndex) {
			LogHelper.print("_CHECKING RESULT :: TopUser robot card :: "
					+ cardsToSearchFor);
		} else if (currentSeat == thirdPlayerIndex) {
			LogHelper.print("_CHECKING RESULT :: RightUser robot card :: "
					+ cardsToSearchFor);
		}

		LogHelper.print("_CHECKING RESULT :: found " + jArray.length()
				+ " pairs");
		for (int pairIndex = 0; pairIndex < jArray.length(); pairIndex++) {
			try {
				JSONObject pair = jArray.getJSONObject(pairIndex);
				JSONArray cardsInsidePair = pair.getJSONArray("cards");
				int charKatScoreOfPair = pair.getInt("charkat");
				Card cardForWhichThisPairCreated = (Card) pair
						.get("carditem");
				int playerCardIndexWhoCreatedThisPair = pair
						.getInt("cardindex");

				String cardOfPair = "";
				for (int cardIndex = 0; cardIndex < cardsInsidePair.length(); cardIndex++) {
					cardOfPair += ((Card) cardsInsidePair.get(cardIndex)).getName()
							+ " , ";
				}

				LogHelper.print("_CHECKING RESULT :: pair no : "
						+ (pairIndex + 1) + " , for card index : "
						+ playerCardIndexWhoCreatedThisPair + " , value : "
						+ cardForWhichThisPairCreated.getName() + " , CARDS : "
						+ cardOfPair + "charkat : " + charKatScoreOfPair);

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		LogHelper
				.print("_CHECKING RESULT :: =================================================================================");
		LogHelper
				.print("_CHECKING RESULT :: =================================================================================");

		// The chosen entry drives the animation. The hand card is looked up again by "cardindex",
		// so cardsToSearchFor must not change between the search and this point.
		if (jArray.length() != 0) {
			try {
				JSONObject capturePairJsonItem = jArray
						.getJSONObject(pairIndexIWantToPick);
				JSONArray cards = capturePairJsonItem.getJSONArray("cards");
				ArrayList<Card> list = new ArrayList<Card>();
				for (int jIndex = 0; jIndex < cards.length(); jIndex++) {
					list.add((Card) cards.get(jIndex));
				}
				int centerIndex = capturePairJsonItem.getInt("centerindex");
				int cardindex = capturePairJsonItem.getInt("cardindex");

				if (currentSeat == firstPlayerIndex) {
					// Plays the extra animation when the c_7 card is among the captured table
					// cards or is the hand card. The hand card is compared by reference with
					// whatever findOrCreateCard returns.
					if (list.contains(findOrCreateCard("c_7"))
							|| cardsToSearchFor.get(cardindex) == (findOrCreateCard("c_7"))) {
						playSettleAnimation();
					}
					if (list.contains(findOrCreateCard("c_10"))
							|| cardsToSearchFor.get(cardindex) == findOrCreateCard("c_10")) {
						playRebelAnimation();
					}

					ArrayList<ArrayList<Card>> lists = new ArrayList<ArrayList<Card>>();
					lists.add(list);
					// For robot seats, the hand slot is blanked and the played card's image is
					// shown on that seat's icon view, which then serves as the source of the
					// animation.
					handViewsB[cardindex].setBackgroundResource(0);
					cardIconOne.setBackgroundResource(cardsToSearchFor.get(
							cardindex).getImageResource());
					// Both the table view and the table card are taken at centerIndex, the first
					// table card of the chosen combination.
					animateGroupToPile(tableCardViews[centerIndex],
							cardIconOne, tableCards.get(centerIndex),
							firstPlayerIndex, lists,
							cardsToSearchFor.get(cardindex), centerIndex);

				} else if (currentSeat == thirdPlayerIndex) {
					if (list.contains(findOrCreateCard("c_7"))
							|| cardsToSearchFor.get(cardindex) == findOrCreateCard("c_7")) {
						playSettleAnimation();
					}
					if (list.contains(findOrCreateCard("c_10"))
							|| cardsToSearchFor.get(cardindex) == findOrCreateCard("c_10")) {
						playRebelAnimation();
					}

					ArrayList<ArrayList<Card>> lists = new ArrayList<ArrayList<Card>>();
					lists.add(list);
					handViewsD[cardindex].setBackgroundResource(0);
					cardIconThree.setBackgroundResource(cardsToSearchFor.get(
							cardindex).getImageResource());
					animateGroupToPile(tableCardViews[centerIndex],
							cardIconThree, tableCards.get(centerIndex),
							thirdPlayerIndex, lists,
							cardsToSearchFor.get(cardindex), centerIndex);

				} else if (currentSeat == secondPlayerIndex) {
					if (list.contains(findOrCreateCard("c_7"))
							|| cardsToSearchFor.get(cardindex) == findOrCreateCard("c_7")) {
						playSettleAnimation();
					}
					if (list.contains(findOrCreateCard("c_10"))
							|| cardsToSearchFor.get(cardindex) == findOrCreateCard("c_10")) {
						playRebelAnimation();
					}

					ArrayList<ArrayList<Card>> lists = new ArrayList<ArrayList<Card>>();
					lists.add(list);
					handViewsC[cardindex].setBackgroundResource(0);
					cardIconTwo.setBackgroundResource(cardsToSearchFor.get(
							cardindex).getImageResource());
					animateGroupToPile(tableCardViews[centerIndex],
							cardIconTwo, tableCards.get(centerIndex),
							secondPlayerIndex, lists,
							cardsToSearchFor.get(cardindex), centerIndex);
				} else if (currentSeat == bottomSeat) {
					if (list.contains(findOrCreateCard("c_7"))
							|| cardsToSearchFor.get(cardindex) == findOrCreateCard("c_7")) {
						playSettleAnimation();
					}
					if (list.contains(findOrCreateCard("c_10"))
							|| cardsToSearchFor.get(cardindex) == findOrCreateCard("c_10")) {
						playRebelAnimation();
					}

					ArrayList<ArrayList<Card>> lists = new ArrayList<ArrayList<Card>>();
					lists.add(list);
					animateGroupToPile(tableCardViews[centerIndex],
							bottomHandViews[cardindex],
							tableCards.get(centerIndex), bottomSeat, lists,
							cardsToSearchFor.get(cardindex), centerIndex);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			// True is returned even if a JSONException stopped the animation partway.
			return true;
		}
		return false;
	}

	// captures with or onto the c_10 card first, then the c_7 card
	private boolean captureSpecialCard(ArrayList<Card> cardsToSearchFor,
			int currentSeat) {

		if (cardsToSearchFor.contains(findOrCreateCard("c_10"))) {
			for (int playerCardIndexiWantToSearchFor = 0; playerCardIndexiWantToSearchFor < cardsToSearchFor
					.size(); playerCardIndexiWantToSearchFor++) {

				String rebelXML = cardsToSearchFor.get(
						playerCardIndexiWantToSearchFor).getName();

				// The name is compared without regard to case, while the contains() test above
				// relies on Card equality with the object findOrCreateCard returns.
				if (rebelXML.equalsIgnoreCase("c_10")) {

					for (int ci1 = 0; ci1 < tableCards
							.size(); ci1++) {

						if (cardsToSearchFor.get(
								playerCardIndexiWantToSearchFor).getValue() == tableCards
								.get(ci1).getValue()) {

							// Each seat's capture adds the table card and then the hand card to
							// that seat's collected list, removes both from the live lists, and
							// animates. tableCardViews[ci1] is read after the removal; the view
							// array itself is not shifted.
							if (currentSeat == bottomSeat) {
								bottomHandViews[playerCardIndexiWantToSearchFor]
										.setVisibility(View.INVISIBLE);
								userCollectedCards.add(tableCards.get(ci1));
								userCollectedCards.add(cardsToSearchFor
										.get(playerCardIndexiWantToSearchFor));
								// Removal goes by object, not by index, so the card removed is the
								// first one equal to it in the list.
								tableCards.remove(tableCards.get(ci1));
								handCards
										.remove(cardsToSearchFor
												.get(playerCardIndexiWantToSearchFor));
								animateCardToDeck(
										bottomHandViews[playerCardIndexiWantToSearchFor],
										tableCardViews[ci1], currentSeat);

								playRebelAnimation();

								return true;
							} else if (currentSeat == firstPlayerIndex) {
								handViewsB[playerCardIndexiWantToSearchFor]
										.setVisibility(View.INVISIBLE);
								combinedCardsD.add(tableCards.get(ci1));
								combinedCardsD.add(cardsToSearchFor
										.get(playerCardIndexiWantToSearchFor));
								cardIconOne
										.setBackgroundResource(cardsToSearchFor
												.get(playerCardIndexiWantToSearchFor)
												.getImageResource());
								tableCards.remove(tableCards.get(ci1));
								leftHand.remove(cardsToSearchFor
										.get(playerCardIndexiWantToSearchFor));
								handViewsB[playerCardIndexiWantToSearchFor]
										.setBackgroundResource(0);
								animateCardToDeck(cardIconOne,
										tableCardViews[ci1], currentSeat);

								playRebelAnimation();

								return true;
							} else if (currentSeat == secondPlayerIndex) {
								handViewsC[playerCardIndexiWantToSearchFor]
										.setVisibility(View.INVISIBLE);

								// The second seat's cards go to combinedCardsD when
								// twoPlayerMode is set and to userCollectedCards otherwise.
								if (twoPlayerMode) {
									combinedCardsD.add(tableCards.get(ci1));
									combinedCardsD
											.add(cardsToSearchFor
													.get(playerCardIndexiWantToSearchFor));

								} else {
									userCollectedCards.add(tableCards.get(ci1));
									userCollectedCards
											.add(cardsToSearchFor
													.get(playerCardIndexiWantToSearchFor));
								}

								cardIconTwo
										.setBackgroundResource(cardsToSearchFor
												.get(playerCardIndexiWantToSearchFor)
												.getImageResource());
								tableCards.remove(tableCards.get(ci1));
								pileCardsC.remove(cardsToSearchFor
										.get(playerCardIndexiWantToSearchFor));
								handViewsC[playerCardIndexiWantToSearchFor]
										.setBackgroundResource(0);
								animateCardToDeck(cardIconTwo,
										tableCardViews[ci1], currentSeat);

								playRebelAnimation();

								return true;
							} else if (currentSeat == thirdPlayerIndex) {
								handViewsD[playerCardIndexiWantToSearchFor]
										.setVisibility(View.INVISIBLE);
								combinedCardsD.add(tableCards.get(ci1));
								combinedCardsD.add(cardsToSearchFor
										.get(playerCardIndexiWantToSearchFor));
								cardIconThree
										.setBackgroundResource(cardsToSearchFor
												.get(playerCardIndexiWantToSearchFor)
												.getImageResource());
								tableCards.remove(tableCards.get(ci1));
								pileCardsD.remove(cardsToSearchFor
										.get(playerCardIndexiWantToSearchFor));
								handViewsD[playerCardIndexiWantToSearchFor]
										.setBackgroundResource(0);
								animateCardToDeck(cardIconThree,
										tableCardViews[ci1], currentSeat);

								playRebelAnimation();

								return true;
							}

						}

					}

				}
			}
		} else if (tableCards.contains(findOrCreateCard("c_10"))) {

			// Reached only when the hand holds no c_10 card. Here the table's c_10 card is matched
			// by any hand card of equal value, scanning the hand in order.
			for (int ci1 = 0; ci1 < tableCards
					.size(); ci1++) {
				String rebelXML = tableCards.get(ci1).getName();

				if (rebelXML.equalsIgnoreCase("c_10")) {

					for (int playerCardIndexiWantToSearchFor = 0; playerCardIndexiWantToSearchFor < cardsToSearchFor
							.size(); playerCardIndexiWantToSearchFor++) {

						if (tableCards.get(ci1).getValue() == cardsToSearchFor
								.get(playerCardIndexiWantToSearchFor).getValue()) {

							if (currentSeat == bottomSeat) {
								bottomHandViews[playerCardIndexiWantToSearchFor]
										.setVisibility(View.INVISIBLE);
								userCollectedCards.add(tableCards.get(ci1));
								userCollectedCards.add(cardsToSearchFor
										.get(playerCardIndexiWantToSearchFor));
								tableCards.remove(tableCards.get(ci1));
								handCards
										.remove(cardsToSearchFor
												.get(playerCardIndexiWantToSearchFor));
								animateCardToDeck(
										bottomHandViews[playerCardIndexiWantToSearchFor],
										tableCardViews[ci1], currentSeat);

								playRebelAnimation();

								return true;
							} else if (currentSeat == firstPlayerIndex) {
								LogHelper.print("centercard.get(j) =="
										+ String.valueOf(tableCards.get(ci1)));
								LogHelper.print("j == " + ci1 + " i == "
										+ playerCardIndexiWantToSearchFor);
								handViewsB[playerCardIndexiWantToSearchFor]
										.setVisibility(View.INVISIBLE);
								combinedCardsD.add(tableCards.get(ci1));
								combinedCardsD.add(cardsToSearchFor
										.get(playerCardIndexiWantToSearchFor));
								cardIconOne
										.setBackgroundResource(cardsToSearchFor
												.get(playerCardIndexiWantToSearchFor)
												.getImageResource());
								tableCards.remove(tableCards.get(ci1));
								leftHand.remove(cardsToSearchFor
										.get(playerCardIndexiWantToSearchFor));
								handViewsB[playerCardIndexiWantToSearchFor]
										.setBackgroundResource(0);
								animateCardToDeck(cardIconOne,
										tableCardViews[ci1], currentSeat);

								playRebelAnimation();

								return true;
							} else if (currentSeat == secondPlayerIndex) {
								handViewsC[playerCardIndexiWantToSearchFor]
										.setVisibility(View.INVISIBLE);
								// As in the first branch, twoPlayerMode decides which collected
								// list the second seat fills.
								(twoPlayerMode ? combinedCardsD : userCollectedCards).add(tableCards.get(ci1));
								(twoPlayerMode ? combinedCardsD : userCollectedCards).add(cardsToSearchFor
										.get(playerCardIndexiWantToSearchFor));
								cardIconTwo
										.setBackgroundResource(cardsToSearchFor
												.get(playerCardIndexiWantToSearchFor)
												.getImageResource());
								tableCards.remove(tableCards.get(ci1));
								pileCardsC.remove(cardsToSearchFor
										.get(playerCardIndexiWantToSearchFor));
								handViewsC[playerCardIndexiWantToSearchFor]
										.setBackgroundResource(0);
								animateCardToDeck(cardIconTwo,
										tableCardViews[ci1], currentSeat);

								playRebelAnimation();

								return true;
							} else if (currentSeat == thirdPlayerIndex) {
								handViewsD[playerCardIndexiWantToSearchFor]
										.setVisibility(View.INVISIBLE);
								combinedCardsD.add(tableCards.get(ci1));
								combinedCardsD.add(cardsToSearchFor
										.get(playerCardIndexiWantToSearchFor));
								cardIconThree
										.setBackgroundResource(cardsToSearchFor
												.get(playerCardIndexiWantToSearchFor)
												.getImageResource());
								tableCards.remove(tableCards.get(ci1));
								pileCardsD.remove(cardsToSearchFor
										.get(playerCardIndexiWantToSearchFor));
								handViewsD[playerCardIndexiWantToSearchFor]
										.setBackgroundResource(0);
								animateCardToDeck(cardIconThree,
										tableCardViews[ci1], currentSeat);

								playRebelAnimation();

								return true;
							}

						}
					}

				}
			}
		}

		// Checked even when a c_10 card was present but could not be matched, since both c_10
		// branches fall through without returning.
		if (cardsToSearchFor.contains(findOrCreateCard("c_7"))) {
			for (int playerCardIndexiWantToSearchFor = 0; playerCardIndexiWantToSearchFor < cardsToSearchFor
					.size(); playerCardIndexiWantToSearchFor++) {

				String settebelloXML = cardsToSearchFor.get(
						playerCardIndexiWantToSearchFor).getName();

				if (settebelloXML.equalsIgnoreCase("c_7")) {

					for (int ci1 = 0; ci1 < tableCards
							.size(); ci1++) {

						if (cardsToSearchFor.get(
								playerCardIndexiWantToSearchFor).getValue() == tableCards
								.get(ci1).getValue()) {

							if (currentSeat == bottomSeat) {
								bottomHandViews[playerCardIndexiWantToSearchFor]
										.setVisibility(View.INVISIBLE);
								userCollectedCards.add(tableCards.get(ci1));
								userCollectedCards.add(cardsToSearchFor
										.get(playerCardIndexiWantToSearchFor));
								tableCards.remove(tableCards.get(ci1));
								handCards
										.remove(cardsToSearchFor
												.get(playerCardIndexiWantToSearchFor));

								animateCardToDeck(
										bottomHandViews[playerCardIndexiWantToSearchFor],
										tableCardViews[ci1], currentSeat);

								playSettleAnimation();

								return true;
							} else if (currentSeat == firstPlayerIndex) {
								handViewsB[playerCardIndexiWantToSearchFor]
										.setVisibility(View.INVISIBLE);
								combinedCardsD.add(tableCards.get(ci1));
								combinedCardsD.add(cardsToSearchFor
										.get(playerCardIndexiWantToSearchFor));
								cardIconOne
										.setBackgroundResource(cardsToSearchFor
												.get(playerCardIndexiWantToSearchFor)
												.getImageResource());
								tableCards.remove(tableCards.get(ci1));
								leftHand.remove(cardsToSearchFor
										.get(playerCardIndexiWantToSearchFor));
								handViewsB[playerCardIndexiWantToSearchFor]
										.setBackgroundResource(0);
								animateCardToDeck(cardIconOne,
										tableCardViews[ci1], currentSeat);

								playSettleAnimation();

								return true;
							} else if (currentSeat == secondPlayerIndex) {
								handViewsC[playerCardIndexiWantToSearchFor]
										.setVisibility(View.INVISIBLE);
								(twoPlayerMode ? combinedCardsD : userCollectedCards).add(tableCards.get(ci1));
								(twoPlayerMode ? combinedCardsD : userCollectedCards).add(cardsToSearchFor
										.get(playerCardIndexiWantToSearchFor));
								cardIconTwo
										.setBackgroundResource(cardsToSearchFor
												.get(playerCardIndexiWantToSearchFor)
												.getImageResource());
								tableCards.remove(tableCards.get(ci1));
								pileCardsC.remove(cardsToSearchFor
										.get(playerCardIndexiWantToSearchFor));
								handViewsC[playerCardIndexiWantToSearchFor]
										.setBackgroundResource(0);

								animateCardToDeck(cardIconTwo,
										tableCardViews[ci1], currentSeat);

								playSettleAnimation();

								return true;
							} else if (currentSeat == thirdPlayerIndex) {
								handViewsD[playerCardIndexiWantToSearchFor]
										.setVisibility(View.INVISIBLE);
								combinedCardsD.add(tableCards.get(ci1));
								combinedCardsD.add(cardsToSearchFor
										.get(playerCardIndexiWantToSearchFor));
								cardIconThree
										.setBackgroundResource(cardsToSearchFor
												.get(playerCardIndexiWantToSearchFor)
												.getImageResource());
								tableCards.remove(tableCards.get(ci1));
								pileCardsD.remove(cardsToSearchFor
										.get(playerCardIndexiWantToSearchFor));
								handViewsD[playerCardIndexiWantToSearchFor]
										.setBackgroundResource(0);
								animateCardToDeck(cardIconThree,
										tableCardViews[ci1], currentSeat);

								playSettleAnimation();

								return true;
							}

						}
					}

				}
			}
		} else if (tableCards.contains(findOrCreateCard("c_7"))) {
			for (int ci1 = 0; ci1 < tableCards
					.size(); ci1++) {
				String settebelloXML = tableCards.get(ci1).getName();

				if (settebelloXML.equalsIgnoreCase("c_7")) {
					for (int playerCardIndexiWantToSearchFor = 0; playerCardIndexiWantToSearchFor < cardsToSearchFor
							.size(); playerCardIndexiWantToSearchFor++) {
						if (tableCards.get(ci1).getValue() == cardsToSearchFor
								.get(playerCardIndexiWantToSearchFor).getValue()) {

							if (currentSeat == bottomSeat) {
								bottomHandViews[playerCardIndexiWantToSearchFor]
										.setVisibility(View.INVISIBLE);
								userCollectedCards.add(tableCards.get(ci1));
								userCollectedCards.add(cardsToSearchFor
										.get(playerCardIndexiWantToSearchFor));
								tableCards.remove(tableCards.get(ci1));
								handCards
										.remove(cardsToSearchFor
												.get(playerCardIndexiWantToSearchFor));
								animateCardToDeck(
										bottomHandViews[playerCardIndexiWantToSearchFor],
										tableCardViews[ci1], currentSeat);

								playSettleAnimation();

								return true;
								
							} else if (currentSeat == firstPlayerIndex) {
								handViewsB[playerCardIndexiWantToSearchFor]
										.setVisibility(View.INVISIBLE);
								combinedCardsD.add(tableCards.get(ci1));
								combinedCardsD.add(cardsToSearchFor
										.get(playerCardIndexiWantToSearchFor));
								cardIconOne
										.setBackgroundResource(cardsToSearchFor
												.get(playerCardIndexiWantToSearchFor)
												.getImageResource());
								tableCards.remove(tableCards.get(ci1));
								leftHand.remove(cardsToSearchFor
										.get(playerCardIndexiWantToSearchFor));
								handViewsB[playerCardIndexiWantToSearchFor]
										.setBackgroundResource(0);
								animateCardToDeck(cardIconOne,
										tableCardViews[ci1], currentSeat);

								playSettleAnimation();

								return true;
							} else if (currentSeat == secondPlayerIndex) {
								handViewsC[playerCardIndexiWantToSearchFor]
										.setVisibility(View.INVISIBLE);
								(twoPlayerMode ? combinedCardsD : userCollectedCards).add(tableCards.get(ci1));
								(twoPlayerMode ? combinedCardsD : userCollectedCards).add(cardsToSearchFor
										.get(playerCardIndexiWantToSearchFor));
								cardIconTwo
										.setBackgroundResource(cardsToSearchFor
												.get(playerCardIndexiWantToSearchFor)
												.getImageResource());
								tableCards.remove(tableCards.get(ci1));
								pileCardsC.remove(cardsToSearchFor
										.get(playerCardIndexiWantToSearchFor));
								handViewsC[playerCardIndexiWantToSearchFor]
										.setBackgroundResource(0);
								animateCardToDeck(cardIconTwo,
										tableCardViews[ci1], currentSeat);

								playSettleAnimation();

								return true;
							} else if (currentSeat == thirdPlayerIndex) {
								handViewsD[playerCardIndexiWantToSearchFor]
										.setVisibility(View.INVISIBLE);
								combinedCardsD.add(tableCards.get(ci1));
								combinedCardsD.add(cardsToSearchFor
										.get(playerCardIndexiWantToSearchFor));
								cardIconThree
										.setBackgroundResource(cardsToSearchFor
												.get(playerCardIndexiWantToSearchFor)
												.getImageResource());
								tableCards.remove(tableCards.get(ci1));
								pileCardsD.remove(cardsToSearchFor
										.get(playerCardIndexiWantToSearchFor));
								handViewsD[playerCardIndexiWantToSearchFor]
										.setBackgroundResource(0);
								animateCardToDeck(cardIconThree,
										tableCardViews[ci1], currentSeat);

								playSettleAnimation();

								return true;
							}

						}
					}
				}
			}
		}

		return false;
	}

	/**
	 * Captures the first table card equal in value to a hand card. Hand cards are tried in order,
	 * and for each one the table is scanned from the start. Returns true as soon as a match is
	 * found, even if currentSeat matches no seat, and false if nothing matches.
	 */
	private boolean captureMatchingCard(ArrayList<Card> cardsToSearchFor,
			int currentSeat) {

		for (int playerCardIndexiWantToSearchFor = 0; playerCardIndexiWantToSearchFor < cardsToSearchFor
				.size(); playerCardIndexiWantToSearchFor++) {
			for (int ci1 = 0; ci1 < tableCards
					.size(); ci1++) {
				if (tableCards
						.get(ci1).getValue() == cardsToSearchFor.get(
						playerCardIndexiWantToSearchFor).getValue()) {

					// The table card is tested through toString() while the hand card uses
					// getName(). The extra animation depends on toString() returning the card
					// name.
					if (tableCards.get(ci1).toString().equalsIgnoreCase("c_7")
							|| cardsToSearchFor.get(
									playerCardIndexiWantToSearchFor).getName()
									.equalsIgnoreCase("c_7")) {
						playSettleAnimation();
					}
					if (tableCards
							.get(ci1).toString().equalsIgnoreCase("c_10")
							|| cardsToSearchFor.get(
									playerCardIndexiWantToSearchFor).getName()
									.equalsIgnoreCase("c_10")) {
						playRebelAnimation();
					}

					if (currentSeat == firstPlayerIndex) {
						handViewsB[playerCardIndexiWantToSearchFor]
								.setVisibility(View.INVISIBLE);
						// The table card is added before the hand card, the same order used in
						// captureSpecialCard.
						combinedCardsD.add(tableCards
								.get(ci1));
						combinedCardsD.add(cardsToSearchFor
								.get(playerCardIndexiWantToSearchFor));
						cardIconOne
								.setBackgroundResource(cardsToSearchFor
										.get(playerCardIndexiWantToSearchFor)
										.getImageResource());
						// The table card is removed by object before its view is looked up by the
						// old index ci1. tableCardViews is not resized, so ci1 still points at the
						// view the card came from.
						tableCards.remove(tableCards
								.get(ci1));
						leftHand.remove(cardsToSearchFor
								.get(playerCardIndexiWantToSearchFor));
						handViewsB[playerCardIndexiWantToSearchFor]
								.setBackgroundResource(0);
						animateCardToDeck(cardIconOne,
								tableCardViews[ci1], currentSeat);
						
					} else if (currentSeat == secondPlayerIndex) {
						handViewsC[playerCardIndexiWantToSearchFor]
								.setVisibility(View.INVISIBLE);

						// As in captureSpecialCard, twoPlayerMode decides which collected list the
						// second seat fills.
						if (twoPlayerMode) {
							combinedCardsD.add(tableCards
									.get(ci1));
							combinedCardsD.add(cardsToSearchFor
									.get(playerCardIndexiWantToSearchFor));

						} else {
							userCollectedCards
									.add(tableCards
											.get(ci1));
							userCollectedCards
									.add(cardsToSearchFor
											.get(playerCardIndexiWantToSearchFor));
						}

						cardIconTwo
								.setBackgroundResource(cardsToSearchFor
										.get(playerCardIndexiWantToSearchFor)
										.getImageResource());
						tableCards.remove(tableCards
								.get(ci1));
						pileCardsC.remove(cardsToSearchFor
								.get(playerCardIndexiWantToSearchFor));
						handViewsC[playerCardIndexiWantToSearchFor]
								.setBackgroundResource(0);
						animateCardToDeck(cardIconTwo,
								tableCardViews[ci1], currentSeat);
						
					} else if (currentSeat == thirdPlayerIndex) {
						handViewsD[playerCardIndexiWantToSearchFor]
								.setVisibility(View.INVISIBLE);
						combinedCardsD.add(tableCards
								.get(ci1));
						combinedCardsD.add(cardsToSearchFor
								.get(playerCardIndexiWantToSearchFor));
						cardIconThree
								.setBackgroundResource(cardsToSearchFor
										.get(playerCardIndexiWantToSearchFor)
										.getImageResource());
						tableCards.remove(tableCards
								.get(ci1));
						pileCardsD.remove(cardsToSearchFor
								.get(playerCardIndexiWantToSearchFor));
						handViewsD[playerCardIndexiWantToSearchFor]
								.setBackgroundResource(0);
						animateCardToDeck(cardIconThree,
								tableCardViews[ci1], currentSeat);
						
					} else if (currentSeat == bottomSeat) {
						// The bottom seat's hand view is only hidden, not cleared, and it is
						// itself the source of the animation.
						bottomHandViews[playerCardIndexiWantToSearchFor]
								.setVisibility(View.INVISIBLE);
						userCollectedCards
								.add(tableCards
										.get(ci1));
						userCollectedCards
								.add(cardsToSearchFor
										.get(playerCardIndexiWantToSearchFor));
						tableCards.remove(tableCards
								.get(ci1));
						handCards.remove(cardsToSearchFor
								.get(playerCardIndexiWantToSearchFor));
						animateCardToDeck(
								bottomHandViews[playerCardIndexiWantToSearchFor],
								tableCardViews[ci1], currentSeat);
						
					}
					

					// Only one capture is made per call. The loops are left as soon as a match is
					// handled, while the indices still refer to the lists as they were before
					// removal.
					return true;
				}
			}

		}

		return false;
	}

	

	int animationDelay;
	
	TextView labelText;
	
	// Moves a card onto the given card, then on to the right badge
	private void animateSingleCard(final ImageView cardToRemove, final ImageView fromPlayerView) {
		
		controller.playCardSound();
	    int[] endPos = new int[2];
        int[] finalPos = new int[2];
        fromPlayerView.getLocationOnScreen(endPos);
        cardToRemove.getLocationOnScreen(finalPos);

        int startX = endPos[0];
        int startY = endPos[1];
        int endX = finalPos[0];
        int endY = finalPos[1];
    	// The deltas run from fromPlayerView's screen position to cardToRemove's. For example, a
    	// start of (100, 200) and a target of (300, 50) gives dx = 200 and dy = -150.
    	TranslateAnimation animation = new TranslateAnimation(0.0f, endX - startX, 0.0f, endY - startY);
    	animation.setDuration(1000);
    	// With fill-after off, the view jumps back to where it started when the animation ends.
    	// That is why the end handler hides it straight away.
    	animation.setFillAfter(false);
    	if (isAppInForeground())
    		fromPlayerView.startAnimation(animation);
    	else
    	{
    		// This branch repeats the onAnimationEnd steps at once, so the badge move still
    		// happens in the background.
    		fromPlayerView.setBackgroundResource(0);
    		fromPlayerView.setVisibility(View.GONE);
    		cardToRemove.setVisibility(View.INVISIBLE);
    		animatePlayerCaptureToPile(cardToRemove,badgeRight);
       	}
    	// The listener is attached after startAnimation. Its callbacks only fire on later frames,
    	// so onAnimationEnd is still received.
    	animation.setAnimationListener(new Animation.AnimationListener() {
    		public void onAnimationStart(Animation animation) {
    		}

    		public void onAnimationRepeat(Animation animation) {
    		}

    		public void onAnimationEnd(Animation animation) {
    			
    			fromPlayerView.setImageResource(0);
    			fromPlayerView.setVisibility(View.GONE);
    			cardToRemove.setVisibility(View.INVISIBLE);
    			animatePlayerCaptureToPile(cardToRemove,badgeRight);
    		}


    	});
		
	}
	
	// Plays a card of the bottom hand onto the table
	private void animateCardToSlot(final ImageView targetSpot, final ImageView animCard, final int cardSlot) {
		int[] endPos = new int[2];
		int[] finalPos = new int[2];
		animCard.getLocationOnScreen(endPos);
		targetSpot.getLocationOnScreen(finalPos);
		int startX = endPos[0];
		int startY = endPos[1];
		int endX = finalPos[0];
		int endY = finalPos[1];
		// The deltas run from animCard to targetSpot, in the same way as in animateSingleCard.
		TranslateAnimation animation = new TranslateAnimation(0.0f, endX - startX, 0.0f, endY - startY);
		animation.setDuration(1000);
		animation.setFillAfter(false);
		
		if (isAppInForeground())
			animCard.startAnimation(animation);
		else
		{
        	// The card is added to tableCards before it leaves handCards. After the removal,
        	// cardSlot may point at a different card or be past the end of the list.
        	tableCards.add(handCards.get(cardSlot));
     		// This removes by object, not by index, so the first element equal to that card is the
     		// one taken out.
     		handCards.remove(handCards.get(cardSlot));
     		animCard.setBackgroundResource(0);
        	animCard.setVisibility(View.GONE);
         	if (tableCards.size() <= 0)
         	{
         		for (int i = 0; i < bottomHandViews.length; i++) {
         			bottomHandViews[cardSlot].setBackgroundResource(0);
         			bottomHandViews[cardSlot].setVisibility(View.GONE);
         		}
         		for (int i = 0; i < handCards.size(); i++) {
         			bottomHandViews[cardSlot].setBackgroundResource(handCards.get(cardSlot).getImageResource());
         			bottomHandViews[cardSlot].setVisibility(View.VISIBLE);
         			bottomHandViews[cardSlot].setEnabled(false);
         		}
         	}
         	else
         	{
        		// The table cards are laid out again and every hand view is redrawn, so the views
        		// match the updated lists.
        		distributeCardsToSeat(tableCards, dealIndex);
        		refreshAllCards();
         	}

       	// When delayHandler is null, no next turn is scheduled and the turn sequence stops here.
       	if  ( delayHandler != null)

    		delayHandler.postDelayed(()-> advanceTurn(),animationDelay);

		}
		// The foreground path does the same work in onAnimationEnd as the background branch above.
		animation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				
                
				tableCards.add(handCards.get(cardSlot));
				handCards.remove(handCards.get(cardSlot));
				animCard.setBackgroundResource(0);
				animCard.setVisibility(View.GONE);
				if (tableCards.size() <= 0)
				{
					for (int i = 0; i < bottomHandViews.length; i++) {
						bottomHandViews[cardSlot].setBackgroundResource(0);
						bottomHandViews[cardSlot].setVisibility(View.GONE);
					}
					for (int i = 0; i < handCards.size(); i++) {
						bottomHandViews[cardSlot].setBackgroundResource(handCards.get(cardSlot).getImageResource());
						bottomHandViews[cardSlot].setVisibility(View.VISIBLE);
						bottomHandViews[cardSlot].setEnabled(false);
					}
				}
				else
				{
		                
					distributeCardsToSeat(tableCards, dealIndex);
	        		refreshAllCards();
	         	}
				
               	// After animationDelay ms, the next side seat plays. That is secondPlayerIndex in
               	// two-player mode and firstPlayerIndex otherwise, as in advanceTurn.
               	if  ( delayHandler != null)

            		delayHandler.postDelayed(()-> {if (twoPlayerMode)
            		{
	  					  
  						playRobotTurn(secondPlayerIndex);
  						
  						
            		}else
            		playRobotTurn(firstPlayerIndex);
            		
            		},animationDelay);

			
		
			}

		     	});
		
		
	}

	 /**
	  * Picks the seat that plays after the bottom player. This must stay in step with the choice
	  * made in animateCardToSlot's onAnimationEnd.
	  */
	 private void advanceTurn() {
		 		if  (twoPlayerMode)
		 		{
		 			 playRobotTurn(secondPlayerIndex);
		 		}
		 		else
		 		{
		 			playRobotTurn(firstPlayerIndex);
		 			
		 		}
		 		
		 	}
	    // Plays a card of the given seat onto the table
	   	private void animateCardToSeat(final ImageView targetSpot, final ImageView animCard, final int cardSlot, final int seat) {
	   		
	   		int[] endPos = new int[2];
	   		int[] finalPos = new int[2];
	   		animCard.getLocationOnScreen(endPos);
	   		targetSpot.getLocationOnScreen(finalPos);
	   		int startX = endPos[0];
	   		int startY = endPos[1];
	   		int endX = finalPos[0];
	   		int endY = finalPos[1];
	   		TranslateAnimation animation = new TranslateAnimation(0.0f, endX - startX, 0.0f, endY - startY);
	   		animation.setDuration(1000);
	   		animation.setFillAfter(false);
	   		
	   		if (isAppInForeground())
	   			animCard.startAnimation(animation);
	   		else
	   		{
	   			// Seats are matched in the order first, second, third, bottom. If two indexes are
	   			// equal, the earlier branch wins.
	   			if (seat == firstPlayerIndex)
	            {
	                // Here the card is removed by index and added to the table in one step. The
	                // other seats remove by object.
	                tableCards.add(leftHand.remove(cardSlot));
	                cardCountText.setText(String.valueOf(leftHand.size()));
	            }
	            else if (seat == secondPlayerIndex)
	            {

	                tableCards.add(pileCardsC.get(cardSlot));
	                pileCardsC.remove(pileCardsC.get(cardSlot));
	   			  nameText.setText(String.valueOf(pileCardsC.size()));
	                
	    			
	            }
	            else if (seat == thirdPlayerIndex)
	            {
	                tableCards.add(pileCardsD.get(cardSlot));
	                pileCardsD.remove(pileCardsD.get(cardSlot));
	   			 lastRoundText.setText(String.valueOf(pileCardsD.size()));
	            }
	            else if (seat == bottomSeat)
	            {
	                tableCards.add(handCards.get(cardSlot));
	                handCards.remove(handCards.get(cardSlot));
	            }
	        	// animCard is hidden only after the card lists have changed, so a redraw shows the
	        	// new counts.
	        	animCard.setBackgroundResource(0);
	        	animCard.setVisibility(View.GONE);
	         	if (tableCards.size() <= 0)
	         	{
	         		if (seat == firstPlayerIndex) {
		         		for (int i = 0; i < handViewsB.length; i++) {
		            		handViewsB[cardSlot].setBackgroundResource(0);
		            		handViewsB[cardSlot].setVisibility(View.GONE);
		            	}
		         		for (int i = 0; i < leftHand.size(); i++) {
		            		handViewsB[cardSlot].setBackgroundResource(R.drawable.back_design_11);
		            		handViewsB[cardSlot].setVisibility(View.VISIBLE);
		            		handViewsB[cardSlot].setEnabled(true);
		            	}
	         		}
	         		else if (seat == secondPlayerIndex) {
		         		for (int i = 0; i < handViewsC.length; i++) {
		            		handViewsC[cardSlot].setBackgroundResource(0);
		            		handViewsC[cardSlot].setVisibility(View.GONE);
		            	}
		         		for (int i = 0; i < pileCardsC.size(); i++) {
		            		handViewsC[cardSlot].setBackgroundResource(R.drawable.back_design_11);
		            		handViewsC[cardSlot].setVisibility(View.VISIBLE);
		            		handViewsC[cardSlot].setEnabled(true);
		            	}
	         		}
	         		else if (seat == thirdPlayerIndex) {
		         		for (int i = 0; i < handViewsD.length; i++) {
		            		handViewsD[cardSlot].setBackgroundResource(0);
		            		handViewsD[cardSlot].setVisibility(View.GONE);
		            	}
		         		for (int i = 0; i < pileCardsD.size(); i++) {
		            		handViewsD[cardSlot].setBackgroundResource(R.drawable.back_design_11);
		            		handViewsD[cardSlot].setVisibility(View.VISIBLE);
		            		handViewsD[cardSlot].setEnabled(true);
		            	}
	         		}

	         		else if (seat == bottomSeat) {
		         		for (int i = 0; i < bottomHandViews.length; i++) {
		            		bottomHandViews[cardSlot].setBackgroundResource(0);
		            		bottomHandViews[cardSlot].setVisibility(View.GONE);
		            	}
		         		for (int i = 0; i < handCards.size(); i++) {
		            		bottomHandViews[cardSlot].setBackgroundResource(handCards.get(cardSlot).getImageResource());
		            		bottomHandViews[cardSlot].setVisibility(View.VISIBLE);
		            		bottomHandViews[cardSlot].setEnabled(true);
		            	}
	         		}

	         	}
	         	else
	         	{
	        		// Only the seat that played is redrawn here, unlike animateCardToSlot, which
	        		// refreshes all cards.
	        		distributeCardsToSeat(tableCards, dealIndex);
	        		refreshPlayerCards(seat);
	         	}

	           	if  ( delayHandler != null)

	        		delayHandler.postDelayed(()-> {

		        			handleSeatTurn(seat);
	           	
	        		}
	        		
	        		,animationDelay);

	        	// Both side counts are set again whichever seat played, so the labels stay in step
	        	// with pileCardsC and pileCardsD.
	        	nameText.setText(String.valueOf(pileCardsC.size()));
	    		lastRoundText.setText(String.valueOf(pileCardsD.size()));

	   		}
	   		animation.setAnimationListener(new Animation.AnimationListener() {
	   			public void onAnimationStart(Animation animation) {
	   			}

	   			public void onAnimationRepeat(Animation animation) {
	   			}

	   			// The turn order after this card is the same as in handleSeatTurn, written out
	   			// inline.
	   			public void onAnimationEnd(Animation animation) {

	   				if (seat == firstPlayerIndex)
	   	            {
	   	                tableCards.add(leftHand.get(cardSlot));
	   	                leftHand.remove(leftHand.get(cardSlot));
	   	             cardCountText.setText(String.valueOf(leftHand.size()));
	   	            }
	   	            else if (seat == secondPlayerIndex)
	   	            {

	   	                tableCards.add(pileCardsC.get(cardSlot));
	   	                pileCardsC.remove(pileCardsC.get(cardSlot));
	   	             nameText.setText(String.valueOf(pileCardsC.size()));
	   	              
	   	    			
	   	            }
	   	            else if (seat == thirdPlayerIndex)
	   	            {
	   	                tableCards.add(pileCardsD.get(cardSlot));
	   	                pileCardsD.remove(pileCardsD.get(cardSlot));
	   	            lastRoundText.setText(String.valueOf(pileCardsD.size()));

	   	            }
	   	            else if (seat == bottomSeat)
	   	            {
	   	                tableCards.add(handCards.get(cardSlot));
	   	                handCards.remove(handCards.get(cardSlot));
	   	            }
	   				
	                
	   	    		
	   	        	animCard.setBackgroundResource(0);
	   	        	animCard.setVisibility(View.GONE);
	   	         	if (tableCards.size() <= 0)
	   	         	{
	   	         		if (seat == firstPlayerIndex) {
	   	         		for (int i = 0; i < handViewsB.length; i++) {
	   	            		handViewsB[cardSlot].setBackgroundResource(0);
	   	            		handViewsB[cardSlot].setVisibility(View.GONE);
	   	            	}
	   	         		for (int i = 0; i < leftHand.size(); i++) {
	   	            		handViewsB[cardSlot].setBackgroundResource(R.drawable.back_design_11);
	   	            		handViewsB[cardSlot].setVisibility(View.VISIBLE);
	   	            	}
	   	         		}
	   	         		else if (seat == secondPlayerIndex) {
	   	         		for (int i = 0; i < handViewsC.length; i++) {
	   	            		handViewsC[cardSlot].setBackgroundResource(0);
	   	            		handViewsC[cardSlot].setVisibility(View.GONE);
	   	            	}
	   	         		for (int i = 0; i < pileCardsC.size(); i++) {
	   	            		handViewsC[cardSlot].setBackgroundResource(R.drawable.back_design_11);
	   	            		handViewsC[cardSlot].setVisibility(View.VISIBLE);
	   	            	}
	   	         		}
	   	         		else if (seat == thirdPlayerIndex) {
	   	         		for (int i = 0; i < handViewsD.length; i++) {
	   	            		handViewsD[cardSlot].setBackgroundResource(0);
	   	            		handViewsD[cardSlot].setVisibility(View.GONE);
	   	            	}
	   	         		for (int i = 0; i < pileCardsD.size(); i++) {
	   	            		handViewsD[cardSlot].setBackgroundResource(R.drawable.back_design_11);
	   	            		handViewsD[cardSlot].setVisibility(View.VISIBLE);
	   	            		handViewsD[cardSlot].setEnabled(true);
	   	            	}
	   	         		}

	   	         		else if (seat == bottomSeat) {
	   	         		for (int i = 0; i < bottomHandViews.length; i++) {
	   	            		bottomHandViews[cardSlot].setBackgroundResource(0);
	   	            		bottomHandViews[cardSlot].setVisibility(View.GONE);
	   	            	}
	   	         		for (int i = 0; i < handCards.size(); i++) {
	   	            		bottomHandViews[cardSlot].setBackgroundResource(handCards.get(cardSlot).getImageResource());
	   	            		bottomHandViews[cardSlot].setVisibility(View.VISIBLE);
	   	            		bottomHandViews[cardSlot].setEnabled(true);
	   	            	}
	   	         		}

	   	         	}
	   	         	else
	   	         	{
	   	        		distributeCardsToSeat(tableCards, dealIndex);
	   	        		refreshPlayerCards(seat);
	   	         	}

	   	           	if  ( delayHandler != null)

	   	        		delayHandler.postDelayed(()-> {
	   	        			// The first seat always hands on to the second seat, in both modes.
	   	        			if (seat == firstPlayerIndex)
	   	        			{
	   	        				
	   		                	playRobotTurn(secondPlayerIndex);
		                	

	   	        			}
	   	        			else if (seat == secondPlayerIndex)
	   	        			{
	   		        			if (twoPlayerMode) {
	   		                    	// An empty second-seat hand ends the round in two-player mode.
	   		                    	// Otherwise the bottom player chooses next through
	   		                    	// enableSelectionButtons.
	   		                    	if (pileCardsC.size() <= 0)
	   		                    	{
	   		                    		// When the deck is empty and cards remain on the table,
	   		                    		// the hand is over. The leftover table cards go to the
	   		                    		// seat given by lastCollectorSeat: 0 maps to the side seat
	   		                    		// and 1 maps to the bottom seat.
	   		                    		if (deckCards.size() <= 0 && tableCards.size() != 0)
	   		                    		{
	   		                    		
	   		                    			if (lastCollectorSeat == -1) {
	   		   		                    		distributeCards();
	   		                    			}
	   		                    			else if (lastCollectorSeat == 0) {
	   		                    				ArrayList<ArrayList<Card>> listSrc = new ArrayList<ArrayList<Card>>(); 
	   		                	   		        listSrc.add(tableCards);
	   		                	   		        // The whole table list is passed as a single group.
	   		                	   		        // tableCards.get(0) needs the table to be non-empty,
	   		                	   		        // which the check above makes sure of.
	   		                	   		        animateMatchingGroup(tableCards.get(0), secondPlayerIndex, listSrc , 0);
	   		                    				
	   		                    			}
	   		                    			
	   		                    			else if (lastCollectorSeat == 1) {
	   		                    				ArrayList<ArrayList<Card>> listSrc = new ArrayList<ArrayList<Card>>(); 
	   		                	   		        listSrc.add(tableCards);
	   		                	   		        animateMatchingGroup(tableCards.get(0), bottomSeat, listSrc , 0);
	   		                    				
	   		                    		}
	   		                    			else 
	   		                    				DebugLog.print("animnotsamecardrobot >> in hamdler....  failuer");

	   		                    			
	   		                    		}
	   		                    		else
	   		                    		{
	   		                    		// When the deck still has cards, new hands are dealt.
	   		                    		// Selection is enabled 1500 ms later, giving the deal time
	   		                    		// to be shown.
	   		                    		distributeCards();

	   		                    		if  ( delayHandler != null)

	    	   		                        delayHandler.postDelayed(new Runnable() {
	   		    				            public void run() {

	   		    				                        	  enableSelectionButtons();

	   		    				           }      
	   		    				           }
	   		    				       
	   		    				        	    
	   		    				        	    ,1500);

	   		                    	
	   		                    		}
	   		                    	}
	   		                    	else
	   		                    	{
	   		                    		enableSelectionButtons();
	   		                    	
	   		                    	}
	   		        			}
	   		        			else
	   		        			{
	   			                	
	   			        			playRobotTurn(thirdPlayerIndex);
	   			        			
	   		        			}

	   	        			}
	   	        			
	   	        			else if (seat == thirdPlayerIndex)
	   	        			{
	   	        				// The third seat is last in order in the four-player game, so an
	   	        				// empty third-seat hand triggers the same end-of-hand or redeal
	   	        				// check.
	   	        				if (pileCardsD.size() <= 0)

	   		                    {
	   		                		if (deckCards.size() <= 0 && tableCards.size() != 0)
	   		                		{
	   		                		
	   		                			if (lastCollectorSeat == -1) {
	   		   		                		distributeCards();
	   		                			}
	   		                			else if (lastCollectorSeat == 0) {
	   		                				ArrayList<ArrayList<Card>> listSrc = new ArrayList<ArrayList<Card>>(); 
	   		                			        listSrc.add(tableCards);
	   		                			        animateMatchingGroup(tableCards.get(0), thirdPlayerIndex, listSrc , 0);
	   		                				
	   		                			}
	   		                			
	   		                			else if (lastCollectorSeat == 1) {
	   		                				ArrayList<ArrayList<Card>> listSrc = new ArrayList<ArrayList<Card>>(); 
	   		                			        listSrc.add(tableCards);
	   		                			        animateMatchingGroup(tableCards.get(0), bottomSeat, listSrc , 0);
	   		                				
	   		                			}
	   		                			else 
	   		                				DebugLog.print("animnotsamecardrobot >> in hamdler....  failuer");

	   		                			
	   		                		}
	   		                		else
	   		                		{
	   		                	    distributeCards();
		    		                if  ( delayHandler != null)

	        		                delayHandler.postDelayed(new Runnable() {
	  				                  public void run() {

	  				                        	  enableSelectionButtons();

	  				           }      
	  				           }
	  				       
	  				        	    
	  				        	    ,1500);

	   		                	
	   		                		}
	   		                	}
	   		                	else
	   		                	{
	   		                		enableSelectionButtons();
	   		                	
	   		                	}
	   	        			}
	   	        		

	   	        		
	   	        	}, animationDelay);
	   	           	
	   	            // The second seat's count is refreshed again after the next turn has been
	   	            // scheduled.
	   	            nameText.setText(String.valueOf(pileCardsC.size()));

	   	        	
	   			}


	   		});
	   		
	   	}

	   	    // Moves on to the next turn after the given seat has played its card
	   	private void handleSeatTurn(final int seat) {
	      	  if (seat == firstPlayerIndex) {
	            	playRobotTurn(secondPlayerIndex);
	            } else if (seat == secondPlayerIndex) {
	            	if (twoPlayerMode) {
                    	if (pileCardsC.size() <= 0)
                    	{
                    		if (deckCards.size() <= 0 && tableCards.size() != 0)
                    		{
                    		
                    			// lastCollectorSeat values other than -1, 0 or 1 only write a log
                    			// line, and the turn sequence stops.
                    			if (lastCollectorSeat == -1) {
                    		distributeCards();
                    			}
                    			else if (lastCollectorSeat == 0) {
                    				ArrayList<ArrayList<Card>> listSrc = new ArrayList<ArrayList<Card>>(); 
                	   		        listSrc.add(tableCards);
                	   		        animateMatchingGroup(tableCards.get(0), secondPlayerIndex, listSrc , 0);
                    				
                    			}
                    			
                    			else if (lastCollectorSeat == 1) {
                    				ArrayList<ArrayList<Card>> listSrc = new ArrayList<ArrayList<Card>>(); 
                	   		        listSrc.add(tableCards);
                	   		        animateMatchingGroup(tableCards.get(0), bottomSeat, listSrc , 0);
                    				
                    		}
                    			else 
                    				DebugLog.print("animnotsamecardrobot >> in hamdler....  failuer");

                    			
                    		}
                    		else
                    		{
                    		// The redeal happens first. The selection buttons are turned on only
                    		// after the 1500 ms pause.
                    		distributeCards();

                    		if  ( delayHandler != null)

    	                        delayHandler.postDelayed(new Runnable() {
    				            public void run() {

    				                        	  enableSelectionButtons();

    				           }      
    				           }
    				       
    				        	    
    				        	    ,1500);

                    	
                    		}
                    	}
                    	else
                    	{
                    		enableSelectionButtons();
                    	
                    	}
            			}
            			else
            			{
	                	
	        			playRobotTurn(thirdPlayerIndex);
	        			
            			}

	      	        }
	            else if (seat == thirdPlayerIndex) {
	        		// This mirrors the two-player branch above, with thirdPlayerIndex taking the
	        		// place of secondPlayerIndex as the collecting side seat.
	        		if (pileCardsD.size() <= 0)

                    {
                		if (deckCards.size() <= 0 && tableCards.size() != 0)
                		{
                		
                			if (lastCollectorSeat == -1) {
                		distributeCards();
                			}
                			else if (lastCollectorSeat == 0) {
                				ArrayList<ArrayList<Card>> listSrc = new ArrayList<ArrayList<Card>>(); 
                			        listSrc.add(tableCards);
                			        animateMatchingGroup(tableCards.get(0), thirdPlayerIndex, listSrc , 0);
                				
                			}
                			
                			else if (lastCollectorSeat == 1) {
                				ArrayList<ArrayList<Card>> listSrc = new ArrayList<ArrayList<Card>>(); 
                			        listSrc.add(tableCards);
                			        animateMatchingGroup(tableCards.get(0), bottomSeat, listSrc , 0);
                				
                			}
                			else 
                				DebugLog.print("animnotsamecardrobot >> in hamdler....  failuer");

                			
                		}
                		else
                		{
                	    distributeCards();
	                if  ( delayHandler != null)

                    delayHandler.postDelayed(new Runnable() {
		                  public void run() {

		                        	  enableSelectionButtons();

		           }      
		           }
		       
		        	    
		        	    ,1500);

                	
                		}
                	}
                	else
                	{
                		enableSelectionButtons();
                	
                	}
	        	}
	      	  
	        }

	   	 // Moves a card onto the given card, then on to the badge of the seat
	        
	      	private void animateCardToDeck(final ImageView visibleCard, final ImageView dynamicCard, final int seat) {
	          	int[] endPos = new int[2];
	              int[] finalPos = new int[2];
	              visibleCard.getLocationOnScreen(endPos);
	              dynamicCard.getLocationOnScreen(finalPos);

	              int startX = endPos[0];
	              int startY = endPos[1];
	              int endX = finalPos[0];
	              int endY = finalPos[1];
	          	// Deltas run from visibleCard to dynamicCard. This is the reverse of the naming
	          	// used in the slot methods.
	          	TranslateAnimation animation = new TranslateAnimation(0.0f, endX - startX, 0.0f, endY - startY);
	          	animation.setDuration(1000);
	          	animation.setFillAfter(false);
	          	if (isAppInForeground())
	          		visibleCard.startAnimation(animation);
	          	else
		    	{
		            	// In the background, the second leg starts straight away, without the 100
		            	// ms pause used in the foreground.
		            	visibleCard.setBackgroundResource(0);
		        		visibleCard.setVisibility(View.GONE);
		        		dynamicCard.setVisibility(View.INVISIBLE);
		        		
		    				if (seat == firstPlayerIndex || seat == thirdPlayerIndex) {
		    					animateCardMove(dynamicCard, badgeLeft, seat);

		    				}
		    				else {
		    					if (twoPlayerMode) {
		    						if (seat == secondPlayerIndex) {
		    							animateCardMove(dynamicCard, badgeLeft, seat);


		    						}
		    						else {
		    							animateCardMove(dynamicCard, badgeRight,seat);

		    						}
		    					}
		    					else {
	    							animateCardMove(dynamicCard, badgeRight,seat);

		    					}
		    				}
		    			

		    		}

	              animation.setAnimationListener(new Animation.AnimationListener() {
                     public void onAnimationStart(Animation animation) {
                     }

                     public void onAnimationRepeat(Animation animation) {
                     }

                     public void onAnimationEnd(Animation animation) {

                     	visibleCard.setBackgroundResource(0);
                 		visibleCard.setVisibility(View.GONE);
                 		dynamicCard.setVisibility(View.INVISIBLE);
                 		
                 			// This badge choice has to match the background branch above, or the
                 			// card would go to different badges depending on whether the app is in
                 			// the foreground.
                 			if (seat == firstPlayerIndex || seat == thirdPlayerIndex) {
                 				// The 100 ms pause lets visibleCard be hidden before dynamicCard
                 				// starts moving. When delayHandler is null, the card stays
                 				// invisible and never reaches a badge.
                 				if (delayHandler != null)
                 					delayHandler.postDelayed(()->moveToLeftBadgeSeat(dynamicCard,seat),100);
								
                 			}
                 			else {
		    					if (twoPlayerMode) {
		    						if (seat == secondPlayerIndex) {
		    							if (delayHandler != null)
		    							delayHandler.postDelayed(()-> moveToLeftBadge(dynamicCard,seat),100);

		    							
		    						}
		    						else {
		    							if (delayHandler != null)
		    								delayHandler.postDelayed(()-> moveToRightBadgeSeat(dynamicCard,seat),100);


		    						}
		    					}
		    					else {
		    						if (delayHandler != null)
		    						delayHandler.postDelayed(()->moveToRightBadge(dynamicCard,seat),100);
             			
		    					}
                 			}
                		
                  }
            	private void moveToLeftBadgeSeat (ImageView dynamicCard , int seat) {
                		animateCardMove(dynamicCard, badgeLeft,seat);
                	}

                	private void moveToLeftBadge(ImageView dynamicCard, int seat) {
            			animateCardMove(dynamicCard, badgeLeft,seat);

            		}

                	private void moveToRightBadgeSeat(ImageView dynamicCard, int seat) {
						animateCardMove(dynamicCard, badgeRight,seat);
					}

					private void moveToRightBadge(ImageView dynamicCard, int seat) {
						animateCardMove(dynamicCard, badgeRight,seat);

					}

														
			 });

		    }

    ImageView avatarFrame;
    TextView statusText;


    ArrayList<Card> centerCards;
    ArrayList<Card> collectedCards;








    /**
     * Moves card view a onto view b for the given seat and sends any cards in collectedCards to
     * that side's pile. If the table is then empty, it redeals; otherwise it redraws the seat's
     * cards. It then schedules the next turn. The background branch and the animation listener do
     * the same work, so a change to one must be copied to the other.
     */
    private void animateCardMove(ImageView a, ImageView b, final int seat) {
        controller.playCardMove();

        int pos0[] = new int[2];
        final int pos1[] = new int[2];

        a.getLocationOnScreen(pos0);
        b.getLocationOnScreen(pos1);

        final int x1 = pos0[0];
        final int y1 = pos0[1];
        final int x2 = pos1[0];
        final int y2 = pos1[1];
        DebugLog.print("robot destination one card dx " + x2);
        DebugLog.print("robot destination one card dy " + y2);


        // The offsets come from on-screen positions, so the move works across different parent
        // layouts. For example, a at (100, 800) and b at (400, 300) gives a move of dx 300, dy
        // -500.
        TranslateAnimation translateAnim = new TranslateAnimation(0, x2 - x1, 0, y2 - y1);
        translateAnim.setDuration(1000);
        // With fill-after off, the view snaps back when the animation ends. Hiding a and showing b
        // then leaves the card shown at its destination.
        translateAnim.setFillAfter(false);

        // screen off ya background mein hai to animation skip
        if (!isAppInForeground()) {
            a.setVisibility(View.GONE);
            b.setVisibility(View.VISIBLE);
            // The left and right seats, and the top seat in two-player mode, show the avatar
            // frame. The bottom seat, and the top seat in four-player mode, show the hand icon
            // instead.
            if (seat == firstPlayerIndex || seat == thirdPlayerIndex) {
                avatarFrame.setVisibility(View.VISIBLE);
            } else if (twoPlayerMode) {
                if (seat == secondPlayerIndex) {
                    avatarFrame.setVisibility(View.VISIBLE);
                } else {
                    handIcon.setVisibility(View.VISIBLE);
                }
            } else {
                handIcon.setVisibility(View.VISIBLE);
            }

            // Captured cards handle karo (animation ki tarah)
            if (collectedCards.size() > 0) {
                for (int k = 0; k < collectedCards.size(); ++k) {
                    if (seat == firstPlayerIndex || seat == thirdPlayerIndex) {
                        combinedCardsD.add(collectedCards.get(k));
                        avatarFrame.setVisibility(View.VISIBLE);
                    } else if (twoPlayerMode) {
                        if (seat == secondPlayerIndex) {
                            combinedCardsD.add(collectedCards.get(k));
                            avatarFrame.setVisibility(View.VISIBLE);
                        } else {
                            userCollectedCards.add(collectedCards.get(k));
                            handIcon.setVisibility(View.VISIBLE);
                        }
                    } else {
                        userCollectedCards.add(collectedCards.get(k));
                        handIcon.setVisibility(View.VISIBLE);
                    }
                    centerCards.remove(collectedCards.get(k));
                }
            }
            collectedCards.clear();

            // Table khali hai to naya deal karo, warna refresh
            if (centerCards.size() <= 0) {
                playScopaAnimation();
                if (seat == bottomSeat) {
                    if (!hasPendingMatch) {
                        playerScopaTally++;
                    }
                    // All hand views are blanked first, then only the first size() are filled. The
                    // hand must never hold more cards than there are views, or the fill loop
                    // throws.
                    for (int pr = 0; pr < bottomHandViews.length; pr++) {
                        bottomHandViews[pr].setBackgroundResource(0);
                        bottomHandViews[pr].setVisibility(View.GONE);
                    }
                    for (int i = 0; i < handCards.size(); i++) {
                        bottomHandViews[i].setBackgroundResource(handCards.get(i).getImageRes());
                        bottomHandViews[i].setVisibility(View.VISIBLE);
                        bottomHandViews[i].setEnabled(true);
                    }
                } else if (seat == firstPlayerIndex) {
                    if (!hasPendingMatch) {
                        opponentScopaTally++;
                    }

                    for (int pr = 0; pr < handViewsB.length; pr++) {
                        handViewsB[pr].setBackgroundResource(0);
                        handViewsB[pr].setVisibility(View.GONE);
                    }
                    for (int i = 0; i < leftHand.size(); i++) {
                        handViewsB[i].setBackgroundResource(R.drawable.back_design_11);
                        handViewsB[i].setVisibility(View.VISIBLE);
                        handViewsB[i].setEnabled(true);
                    }
                } else if (seat == secondPlayerIndex) {
                    // In two-player mode the top seat is the opponent. With four players it is the
                    // bottom seat's partner, so its sweep counts for the player.
                    if (twoPlayerMode) {
                        if (!hasPendingMatch) {
                            opponentScopaTally++;  // 2 player mein opponent (top) jeeta
                        }
                    } else {
                        if (!hasPendingMatch) {
                            playerScopaTally++;
                        }
                    }
                    for (int pr = 0; pr < handViewsC.length; pr++) {
                        handViewsC[pr].setBackgroundResource(0);
                        handViewsC[pr].setVisibility(View.GONE);
                    }
                    for (int i = 0; i < pileCardsC.size(); i++) {
                        handViewsC[i].setBackgroundResource(R.drawable.back_design_11);
                        handViewsC[i].setVisibility(View.VISIBLE);
                        handViewsC[i].setEnabled(true);
                    }
                } else if (seat == thirdPlayerIndex) {
                    if (!hasPendingMatch) {
                        opponentScopaTally++;
                    } // opponent = team 2
                    for (int pr = 0; pr < handViewsD.length; pr++) {
                        handViewsD[pr].setBackgroundResource(0);
                        handViewsD[pr].setVisibility(View.GONE);
                    }
                    for (int i = 0; i < pileCardsD.size(); i++) {
                        handViewsD[i].setBackgroundResource(R.drawable.back_design_11);
                        handViewsD[i].setVisibility(View.VISIBLE);
                        handViewsD[i].setEnabled(true);
                    }
                }


            } else {
                refreshPlayerCards(seat);
            }
            // When delayHandler is null, no next turn is scheduled and play stops here.
            if (delayHandler != null) {
                // The background path continues with advanceTurn, which holds the same steps as
                // continueRobotTurn in the listener.
                delayHandler.postDelayed(() -> advanceTurn(seat), animationDelay);
            }
            DebugLog.print("userCollactedCard 1111 >>>>>>>>>>> " + userCollectedCards);
            DebugLog.print("RightCollactedCard 2222 >>>>>>>>>>> " + combinedCardsD);
            return;
        }


        Animation.AnimationListener listener = new Animation.AnimationListener() {
            // Animation Complete Listener
            @Override
            public void onAnimationEnd(Animation arg0) {
                a.setVisibility(View.GONE);
                b.setVisibility(View.VISIBLE);

                if (seat == firstPlayerIndex || seat == thirdPlayerIndex) {
                    avatarFrame.setVisibility(View.VISIBLE);
                } else if (twoPlayerMode) {
                    if (seat == secondPlayerIndex) {
                        avatarFrame.setVisibility(View.VISIBLE);
                    } else {
                        handIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    handIcon.setVisibility(View.VISIBLE);
                }

                if (collectedCards.size() > 0) {
                    for (int k = 0; k < collectedCards.size(); ++k) {
                        if (seat == firstPlayerIndex || seat == thirdPlayerIndex) {
                            combinedCardsD.add(collectedCards.get(k));
                            avatarFrame.setVisibility(View.VISIBLE);
                        } else if (twoPlayerMode) {
                            if (seat == secondPlayerIndex) {
                                combinedCardsD.add(collectedCards.get(k));
                                avatarFrame.setVisibility(View.VISIBLE);
                            } else {
                                userCollectedCards.add(collectedCards.get(k));
                                handIcon.setVisibility(View.VISIBLE);
                            }
                        } else {
                            userCollectedCards.add(collectedCards.get(k));
                            handIcon.setVisibility(View.VISIBLE);
                        }
                        centerCards.remove(collectedCards.get(k));
                    }
                }
                collectedCards.clear();
                if (centerCards.size() <= 0) {
                    playScopaAnimation();
                    if (seat == bottomSeat) {
                        if (!hasPendingMatch) {
                            playerScopaTally++;
                        }
                        for (int pr = 0; pr < bottomHandViews.length; pr++) {
                            bottomHandViews[pr].setBackgroundResource(0);
                            bottomHandViews[pr].setVisibility(View.GONE);
                        }
                        for (int i = 0; i < handCards.size(); i++) {
                            bottomHandViews[i].setBackgroundResource(handCards.get(i).getImageRes());
                            bottomHandViews[i].setVisibility(View.VISIBLE);
                            bottomHandViews[i].setEnabled(true);
                        }
                    } else if (seat == firstPlayerIndex) {

                        if (!hasPendingMatch) {
                            opponentScopaTally++;
                        }
                        for (int pr = 0; pr < handViewsB.length; pr++) {
                            handViewsB[pr].setBackgroundResource(0);
                            handViewsB[pr].setVisibility(View.GONE);
                        }
                        for (int i = 0; i < leftHand.size(); i++) {
                            handViewsB[i].setBackgroundResource(R.drawable.back_design_11);
                            handViewsB[i].setVisibility(View.VISIBLE);
                            handViewsB[i].setEnabled(true);

                        }
                    } else if (seat == secondPlayerIndex) {

                        if (twoPlayerMode) {
                            if (!hasPendingMatch) {
                                opponentScopaTally++;
                            }
                        } else {
                            if (!hasPendingMatch) {
                                playerScopaTally++;
                            }
                        }

                        for (int pr = 0; pr < handViewsC.length; pr++) {
                            handViewsC[pr].setBackgroundResource(0);
                            handViewsC[pr].setVisibility(View.GONE);
                        }
                        for (int i = 0; i < pileCardsC.size(); i++) {
                            handViewsC[i].setBackgroundResource(R.drawable.back_design_11);
                            handViewsC[i].setVisibility(View.VISIBLE);
                        }
                    } else if (seat == thirdPlayerIndex) {

                        if (!hasPendingMatch) {
                            opponentScopaTally++;
                        }
                        // 3rd player = opponent
                        for (int pr = 0; pr < handViewsD.length; pr++) {
                            handViewsD[pr].setBackgroundResource(0);
                            handViewsD[pr].setVisibility(View.GONE);
                        }
                        for (int i = 0; i < pileCardsD.size(); i++) {
                            handViewsD[i].setBackgroundResource(R.drawable.back_design_11);
                            handViewsD[i].setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    refreshPlayerCards(seat);
                }
                if (delayHandler != null) {
                    delayHandler.postDelayed(() -> continueRobotTurn(seat), animationDelay);
                }
                DebugLog.print("userCollactedCard 1111 >>>>>>>>>>> " + userCollectedCards);
                DebugLog.print("RightCollactedCard 2222 >>>>>>>>>>> " + combinedCardsD);
            }

            // Picks what follows a robot move. After the left seat, the top seat plays. After the
            // top seat, the right seat plays in four-player mode. In two-player mode, control goes
            // back to the bottom player.
            private void continueRobotTurn(int seat) {
                if (seat == firstPlayerIndex) {
                    lastCollectorSeat = 0;
                    playRobotTurn(secondPlayerIndex);
                } else if (seat == secondPlayerIndex) {
                    if (twoPlayerMode) {
                        lastCollectorSeat = 0;

                        // The robot's hand is empty. With the deck also empty and cards left on
                        // the table, those cards are swept to a seat. Otherwise a new round is
                        // dealt.
                        if (pileCardsC.size() <= 0) {
                            // centerCards.size() != 0 is what keeps centerCards.get(0) below from
                            // failing on an empty table.
                            if (deckCards.size() <= 0 && centerCards.size() != 0) {

                                // lastCollectorSeat is set to 0 just above, so only the == 0
                                // branch runs from this check.
                                if (lastCollectorSeat == -1) {
                                    distributeCards();

                                } else if (lastCollectorSeat == 0) {
                                    ArrayList<ArrayList<Card>> dest = new ArrayList<ArrayList<Card>>();
                                    dest.add(centerCards);
                                    animateMatchingGroup(centerCards.get(0), secondPlayerIndex, dest, 0);

                                } else if (lastCollectorSeat == 1) {

                                    ArrayList<ArrayList<Card>> dest = new ArrayList<ArrayList<Card>>();
                                    dest.add(centerCards);
                                    animateMatchingGroup(centerCards.get(0), bottomSeat, dest, 0);

                                } else {
                                    DebugLog.print("animnotsamecardrobot >> in hamdler....  failuer");
                                }
                            } else {
                                distributeCards();
                                if (delayHandler != null) {
                                    // The 1500 ms wait gives the deal time to play before the
                                    // player can select cards.
                                    delayHandler.postDelayed(new Runnable() {
                                        public void run() {
                                            enableSelectionButtons();
                                        }
                                    }, 1500);
                                }
                            }
                        } else {

                            // The robot still holds cards, so it is the bottom player's turn to
                            // choose.
                            enableSelectionButtons();
                        }


                    } else {
                        // In four-player mode, the top seat's move passes the turn to the right
                        // seat.
                        lastCollectorSeat = 1;
                        playRobotTurn(thirdPlayerIndex);
                    }
                } else if (seat == thirdPlayerIndex) {
                    lastCollectorSeat = 0;

                    // This uses the same end-of-hand rules as the top seat, checked against the
                    // right seat's pileCardsD.
                    if (pileCardsD.size() <= 0) {
                        if (deckCards.size() <= 0 && centerCards.size() != 0) {


                            if (lastCollectorSeat == -1) {
                                distributeCards();

                            } else if (lastCollectorSeat == 0) {
                                ArrayList<ArrayList<Card>> dest = new ArrayList<ArrayList<Card>>();
                                dest.add(centerCards);
                                animateMatchingGroup(centerCards.get(0), thirdPlayerIndex, dest, 0);

                            } else if (lastCollectorSeat == 1) {

                                ArrayList<ArrayList<Card>> dest = new ArrayList<ArrayList<Card>>();
                                dest.add(centerCards);
                                animateMatchingGroup(centerCards.get(0), bottomSeat, dest, 0);

                            } else {
                                DebugLog.print("animnotsamecardrobot >> in hamdler....  failuer");
                            }
                        } else {
                            distributeCards();

                            if (delayHandler != null) {
                                delayHandler.postDelayed(new Runnable() {
                                    public void run() {
                                        enableSelectionButtons();
                                    }
                                }, 1500);
                            }
                        }
                    } else {

                        enableSelectionButtons();
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationStart(Animation arg0) {
            }

        };
        translateAnim.setAnimationListener(listener);
        a.startAnimation(translateAnim);


    }

    // Next robot turn after a card move that skipped its animation
    private void advanceTurn(int seat) {
        if (seat == firstPlayerIndex) {
            lastCollectorSeat = 0;
            playRobotTurn(secondPlayerIndex);
        } else if (seat == secondPlayerIndex) {
            if (twoPlayerMode) {
                lastCollectorSeat = 0;

                if (pileCardsC.size() <= 0) {
                    // A non-empty table is required before centerCards.get(0) is read below.
                    if (deckCards.size() <= 0 && centerCards.size() != 0) {

                        // lastCollectorSeat was just set to 0, so only the == 0 branch runs here.
                        if (lastCollectorSeat == -1) {
                            distributeCards();

                        } else if (lastCollectorSeat == 0) {
                            ArrayList<ArrayList<Card>> dest = new ArrayList<ArrayList<Card>>();
                            dest.add(centerCards);
                            animateMatchingGroup(centerCards.get(0), secondPlayerIndex, dest, 0);

                        } else if (lastCollectorSeat == 1) {

                            ArrayList<ArrayList<Card>> dest = new ArrayList<ArrayList<Card>>();
                            dest.add(centerCards);
                            animateMatchingGroup(centerCards.get(0), bottomSeat, dest, 0);

                        } else {
                            DebugLog.print("animnotsamecardrobot >> in hamdler....  failuer");
                        }
                    } else {
                        // Cards are dealt when the deck still has cards or the table is already
                        // empty.
                        distributeCards();
                        if (delayHandler != null) {
                            delayHandler.postDelayed(new Runnable() {
                                public void run() {
                                    enableSelectionButtons();
                                }
                            }, 1500);
                        }
                    }
                } else {

                    enableSelectionButtons();
                }


            } else {
                lastCollectorSeat = 1;
                playRobotTurn(thirdPlayerIndex);
            }
        } else if (seat == thirdPlayerIndex) {
            lastCollectorSeat = 0;

            if (pileCardsD.size() <= 0) {
                if (deckCards.size() <= 0 && centerCards.size() != 0) {


                    // lastCollectorSeat was just set to 0 on the line above, so the == 0 branch
                    // runs.
                    if (lastCollectorSeat == -1) {
                        distributeCards();

                    } else if (lastCollectorSeat == 0) {
                        ArrayList<ArrayList<Card>> dest = new ArrayList<ArrayList<Card>>();
                        dest.add(centerCards);
                        animateMatchingGroup(centerCards.get(0), thirdPlayerIndex, dest, 0);

                    } else if (lastCollectorSeat == 1) {

                        ArrayList<ArrayList<Card>> dest = new ArrayList<ArrayList<Card>>();
                        dest.add(centerCards);
                        animateMatchingGroup(centerCards.get(0), bottomSeat, dest, 0);

                    } else {
                        DebugLog.print("animnotsamecardrobot >> in hamdler....  failuer");
                    }
                } else {
                    distributeCards();

                    if (delayHandler != null) {
                        delayHandler.postDelayed(new Runnable() {
                            public void run() {
                                enableSelectionButtons();
                            }
                        }, 1500);
                    }
                }
            } else {

                enableSelectionButtons();
            }
        }
    }

    /**
     * Redraws the table and one hand. The seats are matched against the literals 0 to 3, not
     * against bottomSeat or the other index fields, so this relies on those fields holding these
     * values.
     */
    private void refreshPlayerCards(int seat) {

        for (int i = 0; i < tableCardViews.length; i++) {
            tableCardViews[i].setBackgroundResource(0);
            tableCardViews[i].setVisibility(View.GONE);
        }
        // The table must never hold more cards than tableCardViews has slots, or this loop throws.
        for (int i = 0; i < centerCards.size(); i++) {
            tableCardViews[i].setBackgroundResource(centerCards.get(i).getImageRes());
            tableCardViews[i].setVisibility(View.VISIBLE);
        }
        if (seat == 0) {
            for (int pr = 0; pr < bottomHandViews.length; pr++) {
                bottomHandViews[pr].setBackgroundResource(0);
                bottomHandViews[pr].setVisibility(View.GONE);
            }
            for (int i = 0; i < handCards.size(); i++) {
                bottomHandViews[i].setBackgroundResource(handCards.get(i).getImageRes());
                bottomHandViews[i].setVisibility(View.VISIBLE);
                bottomHandViews[i].setEnabled(true);
            }
        } else if (seat == 1) {
            for (int pr = 0; pr < handViewsB.length; pr++) {
                handViewsB[pr].setBackgroundResource(0);
                handViewsB[pr].setVisibility(View.GONE);
            }
            // Robot hands are always drawn face down with the card back. Only their count shows.
            for (int i = 0; i < leftHand.size(); i++) {
                handViewsB[i].setBackgroundResource(R.drawable.back_design_11);
                handViewsB[i].setVisibility(View.VISIBLE);
                handViewsB[i].setEnabled(true);
            }
        } else if (seat == 2) {
            for (int pr = 0; pr < handViewsC.length; pr++) {
                handViewsC[pr].setBackgroundResource(0);
                handViewsC[pr].setVisibility(View.GONE);
            }
            for (int i = 0; i < pileCardsC.size(); i++) {
                handViewsC[i].setBackgroundResource(R.drawable.back_design_11);
                handViewsC[i].setVisibility(View.VISIBLE);
                handViewsC[i].setEnabled(true);
            }
        } else if (seat == 3) {
            for (int pr = 0; pr < handViewsD.length; pr++) {
                handViewsD[pr].setBackgroundResource(0);
                handViewsD[pr].setVisibility(View.GONE);
            }
            for (int i = 0; i < pileCardsD.size(); i++) {
                handViewsD[i].setBackgroundResource(R.drawable.back_design_11);
                handViewsD[i].setVisibility(View.VISIBLE);
                handViewsD[i].setEnabled(true);
            }
        }

        DebugLog.print(" left card in redrow1 == >> " + leftHand);
    }

    /**
     * Redraws the table and the bottom hand with every view disabled, so no card can be tapped
     * until they are enabled again. The robot hands are not touched here.
     */
    private void refreshAllCards() {
        //table
        for (int i = 0; i < tableCardViews.length; i++) {
            tableCardViews[i].setBackgroundResource(0);
            tableCardViews[i].setVisibility(View.GONE);
        }
        for (int i = 0; i < centerCards.size(); i++) {
            tableCardViews[i].setBackgroundResource(centerCards.get(i).getImageRes());
            tableCardViews[i].setVisibility(View.VISIBLE);
            // Table cards are disabled so that taps on them are ignored while this state is shown.
            tableCardViews[i].setEnabled(false);
        }


        //player
        for (int pr = 0; pr < bottomHandViews.length; pr++) {
            bottomHandViews[pr].setBackgroundResource(0);
            bottomHandViews[pr].setVisibility(View.GONE);
        }
        for (int i = 0; i < handCards.size(); i++) {
            bottomHandViews[i].setBackgroundResource(handCards.get(i).getImageRes());
            bottomHandViews[i].setVisibility(View.VISIBLE);
            bottomHandViews[i].setEnabled(false);

        }


    }

    FrameLayout downCardPlaceholderFrame;
    TextView totalText;

    /**
     * Animates a card the player captured from the table to the player's pile, then applies the
     * capture and hands the turn on. Both views must already be laid out, or getLocationOnScreen
     * returns zeros.
     */
    private void animatePlayerCaptureToPile(final ImageView handCard_img, final ImageView tableCard_img) {
        controller.playCardMove();
        int[] location = new int[2];
        int[] locationTable = new int[2];
        int SX;
        int SY;
        int DX;
        int DY;
        // The card is shown before measuring, so the moving image is visible from its first frame.
        handCard_img.setVisibility(View.VISIBLE);
        handCard_img.getLocationOnScreen(location);
        tableCard_img.getLocationOnScreen(locationTable);
        SX = location[0];
        SY = location[1];
        DX = locationTable[0];
        DY = locationTable[1];
        tableCard_img.setVisibility(View.VISIBLE);
        DebugLog.print("user ---source SX" + SX);
        DebugLog.print("user ---destination DX" + DX);
        DebugLog.print("user ---source SY" + SY);
        DebugLog.print("user ---destination DY" + DY);
        TranslateAnimation anim;
        // The offsets are relative to the view's own position. For example, a hand card at (100,
        // 800) and a table slot at (400, 300) give a move of +300 on x and -500 on y.
        anim = new TranslateAnimation(0, DX - SX, 0, DY - SY);
        anim.setDuration(1000);
        // Without fill-after, the card snaps back when the animation ends. The end listener then
        // hides it, so it is never seen resting on the table.
        anim.setFillAfter(false);
        // When the app is in the background, the animation is skipped. The same end-of-move steps
        // as onAnimationEnd run at once, so game state still advances while the app is hidden.
        if (isAppInForeground()) {
            DebugLog.print("in is game on ===>>>>");
            handCard_img.startAnimation(anim);
        } else {
            // Not in the foreground: apply the move's outcome at once without animating
            DebugLog.print("in is game on ===>>>> else ");
            handCard_img.setVisibility(View.GONE);
            tableCard_img.setVisibility(View.VISIBLE);
            handIcon.setVisibility(View.VISIBLE);
            // Each captured card moves from the table to the user's pile. capturedCards is cleared
            // afterwards, so the same capture is never counted twice.
            if (capturedCards.size() > 0) {
                for (int k = 0; k < capturedCards.size(); k++) {
                    userCollectedCards.add(capturedCards.get(k));
                    tableCards.remove(capturedCards.get(k));
                }
            }
            resetCardAlpha();
            capturedCards.clear();
            // An empty table after a capture with no pending match counts as a sweep for the
            // player and triggers a redeal. A pending match only clears its flag.
            if (tableCards.size() <= 0) {
                if (!hasPendingMatch) {
                    // Table emptied by this capture
                    playerScopaTally++;
                    playScopaAnimation();
                } else {
                    hasPendingMatch = false;
                }
                // All hand slots are cleared first, then refilled from handCards. Slots past the
                // hand size therefore stay hidden. handCards must not hold more cards than
                // bottomHandViews has slots.
                for (int j = 0; j < bottomHandViews.length; j++) {
                    bottomHandViews[j].setBackgroundResource(0);
                    bottomHandViews[j].setVisibility(View.GONE);
                }
                for (int j = 0; j < handCards.size(); j++) {
                    bottomHandViews[j].setBackgroundResource(handCards.get(j).getResourceId());
                    bottomHandViews[j].setVisibility(View.VISIBLE);
                    // The player's cards stay disabled because the turn now passes to another
                    // seat.
                    bottomHandViews[j].setEnabled(false);
                }
            } else {
                // The table still has cards, so it is re-laid from tableCards to keep the views in
                // step with the list.
                distributeCardsToSeat(tableCards, dealIndex);
                refreshAllCards();
            }
            DebugLog.print("<<<<<<<<< ======= 2222 >>>>>>>>>>> " + userCollectedCards);
            cardGroups.clear();
            // The next turn is posted only while delayHandler exists, so no turn is queued once it
            // has been released.
            if (delayHandler != null) {
                delayHandler.postDelayed(() -> beginNextTurn(), animationDelay);
            }
        }

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                handCard_img.setVisibility(View.GONE);
                tableCard_img.setVisibility(View.VISIBLE);
                handIcon.setVisibility(View.VISIBLE);
                if (capturedCards.size() > 0) {
                    for (int k = 0; k < capturedCards.size(); k++) {
                        userCollectedCards.add(capturedCards.get(k));
                        tableCards.remove(capturedCards.get(k));
                    }
                }
                resetCardAlpha();
                capturedCards.clear();
                if (tableCards.size() <= 0) {
                    if (!hasPendingMatch) {
                        playScopaAnimation();

                        playerScopaTally++;

                    } else {
                        hasPendingMatch = false;
                    }
                    for (int j = 0; j < bottomHandViews.length; j++) {
                        bottomHandViews[j].setBackgroundResource(0);
                        bottomHandViews[j].setVisibility(View.GONE);
                    }
                    for (int j = 0; j < handCards.size(); j++) {
                        bottomHandViews[j].setBackgroundResource(handCards.get(j).getResourceId());
                        bottomHandViews[j].setVisibility(View.VISIBLE);
                        bottomHandViews[j].setEnabled(false);
                    }
                } else {
                    distributeCardsToSeat(tableCards, dealIndex);
                    refreshAllCards();
                }
                DebugLog.print("<<<<<<<<< ======= 2222 >>>>>>>>>>> " + userCollectedCards);
                cardGroups.clear();
                if (delayHandler != null) {
                    delayHandler.postDelayed(() -> startNextTurn(), animationDelay);
                }
            }

            // The player has just moved, so lastCollectorSeat is 1. The turn passes to
            // secondPlayerIndex in two-player mode and to firstPlayerIndex otherwise.
            private void startNextTurn() {
                lastCollectorSeat = 1;
                if (twoPlayerMode) {
                    playRobotTurn(secondPlayerIndex);
                } else {
                    playRobotTurn(firstPlayerIndex);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Same hand-off as startNextTurn, used on the background path where no animation listener
     * runs.
     */
    private void beginNextTurn() {
        lastCollectorSeat = 1;
        if (twoPlayerMode) {
            playRobotTurn(secondPlayerIndex);
        } else {
            playRobotTurn(firstPlayerIndex);
        }
    }

    /**
     * Animates a card for the given seat and credits any capture to that seat's pile. In
     * two-player mode, secondPlayerIndex is the opponent. In four-seat mode, it shares the user's
     * pile.
     */
    private void animateRobotMove(final ImageView from, final ImageView to, int seat) {
        controller.playCardMove();
        int[] location = new int[2];
        int[] locationTable = new int[2];
        int SX;
        int SY;
        int DX;
        int DY;
        from.getLocationOnScreen(location);
        to.getLocationOnScreen(locationTable);
        SX = location[0];
        SY = location[1];
        DX = locationTable[0];
        DY = locationTable[1];
        DebugLog.print("robot destination DX" + DX);
        DebugLog.print("robot destination DY" + DY);
        TranslateAnimation anim;
        anim = new TranslateAnimation(0, DX - SX, 0, DY - SY);
        anim.setDuration(1000);
        anim.setFillAfter(false);
        if (isAppInForeground()) {
            from.startAnimation(anim);
        } else {
            // Not in the foreground: apply the move's outcome at once without animating
            from.setVisibility(View.GONE);
            to.setVisibility(View.VISIBLE);
            if (capturedCards.size() > 0) {
                for (int k = 0; k < capturedCards.size(); k++) {
                    // firstPlayerIndex and thirdPlayerIndex always collect into combinedCardsD.
                    // secondPlayerIndex collects there only in two-player mode.
                    if (seat == firstPlayerIndex) {
                        combinedCardsD.add(capturedCards.get(k));
                        avatarFrame.setVisibility(View.VISIBLE);
                    } else if (seat == thirdPlayerIndex) {
                        combinedCardsD.add(capturedCards.get(k));
                        avatarFrame.setVisibility(View.VISIBLE);
                    } else if (seat == secondPlayerIndex) {
                        if (twoPlayerMode) {
                            combinedCardsD.add(capturedCards.get(k));
                            avatarFrame.setVisibility(View.VISIBLE);
                        } else {
                            userCollectedCards.add(capturedCards.get(k));
                            handIcon.setVisibility(View.VISIBLE);
                        }
                    } else if (seat == bottomSeat) {
                        userCollectedCards.add(capturedCards.get(k));
                        handIcon.setVisibility(View.VISIBLE);
                    }
                    // The card leaves the table whichever pile received it.
                    tableCards.remove(capturedCards.get(k));
                }
            }
            capturedCards.clear();
            if (tableCards.size() <= 0) {
                // A seat that empties the table scores a sweep for its side, unless a match is
                // pending. Its hand views are then rebuilt.
                if (seat == bottomSeat) {
                    if (!hasPendingMatch) {
                        playScopaAnimation();
                        playerScopaTally++;
                        hasPendingMatch = false;
                    } else {
                        hasPendingMatch = false;
                    }
                    for (int j = 0; j < bottomHandViews.length; j++) {
                        bottomHandViews[j].setBackgroundResource(0);
                        bottomHandViews[j].setVisibility(View.GONE);
                    }
                    for (int j = 0; j < handCards.size(); j++) {
                        bottomHandViews[j].setBackgroundResource(handCards.get(j).getResourceId());
                        bottomHandViews[j].setVisibility(View.VISIBLE);
                        // It is the user's seat, so its cards are left enabled for the next play.
                        bottomHandViews[j].setEnabled(true);
                    }
                } else if (seat == firstPlayerIndex) {
                    if (!hasPendingMatch) {
                        playScopaAnimation();
                        opponentScopaTally++;
                        hasPendingMatch = false;
                    }
                    for (int j = 0; j < handViewsB.length; j++) {
                        handViewsB[j].setBackgroundResource(0);
                        handViewsB[j].setVisibility(View.GONE);
                    }
                    for (int j = 0; j < leftHand.size(); j++) {
                        // Opponent hands are drawn face down. Only the count follows leftHand,
                        // pileCardsD or pileCardsC.
                        handViewsB[j].setBackgroundResource(R.drawable.back_design_11);
                        handViewsB[j].setVisibility(View.VISIBLE);
                    }
                } else if (seat == thirdPlayerIndex) {
                    if (!hasPendingMatch) {
                        playScopaAnimation();
                        opponentScopaTally++;
                        hasPendingMatch = false;
                    }
                    for (int j = 0; j < handViewsD.length; j++) {
                        handViewsD[j].setBackgroundResource(0);
                        handViewsD[j].setVisibility(View.GONE);
                    }
                    for (int j = 0; j < pileCardsD.size(); j++) {
                        handViewsD[j].setBackgroundResource(R.drawable.back_design_11);
                        handViewsD[j].setVisibility(View.VISIBLE);
                    }
                } else if (seat == secondPlayerIndex) {
                    // In four-seat mode, as on the animated path, secondPlayerIndex plays with the
                    // user, so its sweep adds to playerScopaTally.
                    if (twoPlayerMode) {
                        if (!hasPendingMatch) {
                            playScopaAnimation();
                            opponentScopaTally++;
                            hasPendingMatch = false;
                        }
                    } else if (!hasPendingMatch) {
                        playScopaAnimation();
                        playerScopaTally++;
                        hasPendingMatch = false;
                    }
                    for (int j = 0; j < handViewsC.length; j++) {
                        handViewsC[j].setBackgroundResource(0);
                        handViewsC[j].setVisibility(View.GONE);
                    }
                    for (int j = 0; j < pileCardsC.size(); j++) {
                        handViewsC[j].setBackgroundResource(R.drawable.back_design_11);
                        handViewsC[j].setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // Cards remain on the table, so the table is re-laid and only this seat's hand is
                // refreshed.
                distributeCardsToSeat(tableCards, dealIndex);
                refreshPlayerCards(seat);
            }
            if (delayHandler != null) {
                delayHandler.postDelayed(() -> handleTurnStage(seat), animationDelay);
            }
            DebugLog.print("<<<<<<<<< ======= 2222 >>>>>>>>>>> " + userCollectedCards);
        }
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                from.setVisibility(View.GONE);
                to.setVisibility(View.VISIBLE);
                if (capturedCards.size() > 0) {
                    for (int k = 0; k < capturedCards.size(); k++) {
                        if (seat == firstPlayerIndex) {
                            combinedCardsD.add(capturedCards.get(k));
                            avatarFrame.setVisibility(View.VISIBLE);
                        } else if (seat == thirdPlayerIndex) {
                            combinedCardsD.add(capturedCards.get(k));
                            avatarFrame.setVisibility(View.VISIBLE);
                        } else if (seat == secondPlayerIndex) {
                            if (twoPlayerMode) {
                                combinedCardsD.add(capturedCards.get(k));
                                avatarFrame.setVisibility(View.VISIBLE);
                            } else {
                                userCollectedCards.add(capturedCards.get(k));
                                handIcon.setVisibility(View.VISIBLE);
                            }
                        } else if (seat == bottomSeat) {
                            userCollectedCards.add(capturedCards.get(k));
                            handIcon.setVisibility(View.VISIBLE);
                        }
                        tableCards.remove(capturedCards.get(k));
                    }
                }
                capturedCards.clear();
                if (tableCards.size() <= 0) {
                    if (seat == bottomSeat) {
                        if (!hasPendingMatch) {
                            playScopaAnimation();
                            playerScopaTally++;
                            hasPendingMatch = false;
                        } else {
                            hasPendingMatch = false;
                        }

                        for (int j = 0; j < bottomHandViews.length; j++) {
                            bottomHandViews[j].setBackgroundResource(0);
                            bottomHandViews[j].setVisibility(View.GONE);
                        }
                        for (int j = 0; j < handCards.size(); j++) {
                            bottomHandViews[j].setBackgroundResource(handCards.get(j).getResourceId());
                            bottomHandViews[j].setVisibility(View.VISIBLE);
                            bottomHandViews[j].setEnabled(true);
                        }
                    } else if (seat == firstPlayerIndex) {
                        if (!hasPendingMatch) {
                            playScopaAnimation();
                            opponentScopaTally++;
                            hasPendingMatch = false;
                        }
                        for (int j = 0; j < handViewsB.length; j++) {
                            handViewsB[j].setBackgroundResource(0);
                            handViewsB[j].setVisibility(View.GONE);
                        }
                        for (int j = 0; j < leftHand.size(); j++) {
                            handViewsB[j].setBackgroundResource(R.drawable.back_design_11);
                            handViewsB[j].setVisibility(View.VISIBLE);
                        }
                    } else if (seat == thirdPlayerIndex) {
                        if (!hasPendingMatch) {
                            playScopaAnimation();
                            opponentScopaTally++;
                            hasPendingMatch = false;
                        }
                        for (int j = 0; j < handViewsD.length; j++) {
                            handViewsD[j].setBackgroundResource(0);
                            handViewsD[j].setVisibility(View.GONE);
                        }
                        for (int j = 0; j < pileCardsD.size(); j++) {
                            handViewsD[j].setBackgroundResource(R.drawable.back_design_11);
                            handViewsD[j].setVisibility(View.VISIBLE);
                        }
                    } else if (seat == secondPlayerIndex) {
                        if (twoPlayerMode) {
                            if (!hasPendingMatch) {
                                playScopaAnimation();
                                opponentScopaTally++;
                                hasPendingMatch = false;
                            }
                        } else {
                            // In four-seat mode, secondPlayerIndex plays with the user, so its
                            // sweep adds to playerScopaTally.
                            if (!hasPendingMatch) {
                                playScopaAnimation();
                                playerScopaTally++;
                                hasPendingMatch = false;
                            }
                        }
                        for (int j = 0; j < handViewsC.length; j++) {
                            handViewsC[j].setBackgroundResource(0);
                            handViewsC[j].setVisibility(View.GONE);
                        }
                        for (int j = 0; j < pileCardsC.size(); j++) {
                            handViewsC[j].setBackgroundResource(R.drawable.back_design_11);
                            handViewsC[j].setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    distributeCardsToSeat(tableCards, dealIndex);
                    refreshPlayerCards(seat);
                }
                if (delayHandler != null) {
                    // Waits animationDelay before the next seat acts, so the finished move stays
                    // on screen for a moment.
                    delayHandler.postDelayed(() -> onSeatTurn(seat), animationDelay);
                }
            }

            // Ends a robot or side seat's move and picks who plays next. firstPlayerIndex always
            // passes to secondPlayerIndex. In four-seat mode, secondPlayerIndex passes to
            // thirdPlayerIndex. In two-player mode, secondPlayerIndex and thirdPlayerIndex either
            // deal a new round or enable the selection buttons for the player.
            private void onSeatTurn(int playerIndex) {
                if (playerIndex == firstPlayerIndex) {
                    // The count label is updated before handing off, so it shows the hand after
                    // this seat's play.
                    cardCountText.setText("" + leftHand.size());
                    playRobotTurn(secondPlayerIndex);
                    lastCollectorSeat = 0;
                } else if (playerIndex == secondPlayerIndex) {
                    if (twoPlayerMode) {
                        lastCollectorSeat = 0;
                        // This seat's hand is empty. Cards are dealt again unless the deck is also
                        // empty while cards remain on the table, which ends the hand.
                        if (pileCardsC.size() <= 0) {
                            // When the deck is empty, lastCollectorSeat is 0 at this point, so the
                            // remaining table cards are swept as one group to secondPlayerIndex.
                            // tableCards.get(0) is safe here only because the table size was
                            // checked to be non-zero.
                            if (deckCards.size() <= 0 && tableCards.size() != 0) {
                                if (lastCollectorSeat == -1) {
                                    distributeCards();
                                } else if (lastCollectorSeat == 0) {
                                    ArrayList<ArrayList<Card>> tableGroup = new ArrayList<>();
                                    // The live tableCards list is wrapped, not copied, so
                                    // animateMatchingGroup sees any later changes to it.
                                    tableGroup.add(tableCards);
                                    animateMatchingGroup(tableCards.get(0), secondPlayerIndex, tableGroup, 0);
                                } else if (lastCollectorSeat == 1) {
                                    ArrayList<ArrayList<Card>> tableGroup = new ArrayList<>();
                                    tableGroup.add(tableCards);
                                    animateMatchingGroup(tableCards.get(0), bottomSeat, tableGroup, 0);
                                } else {
                                    DebugLog.print("animnotsamecardrobot >> in hamdler....  failuer");
                                }
                            } else {
                                // Dealing is animated, so the count label and the buttons wait
                                // 1500 ms until the new cards are in place.
                                distributeCards();
                                if (delayHandler != null) {
                                    delayHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            enableSelectionButtons();
                                            nameText.setText("" + pileCardsC.size());
                                        }
                                    }, 1500);
                                }
                            }
                        } else {
                            enableSelectionButtons();
                            nameText.setText("" + pileCardsC.size());
                        }
                    } else {
                        lastCollectorSeat = 1;
                        nameText.setText("" + pileCardsC.size());
                        playRobotTurn(thirdPlayerIndex);
                    }
                } else if (playerIndex == thirdPlayerIndex) {
                    lastCollectorSeat = 0;
                    if (pileCardsD.size() <= 0) {
                        // When the deck is empty, lastCollectorSeat is 0 at this point, so the
                        // remaining table cards are swept as one group to thirdPlayerIndex.
                        if (deckCards.size() <= 0 && tableCards.size() != 0) {
                            if (lastCollectorSeat == -1) {
                                distributeCards();
                            } else if (lastCollectorSeat == 0) {
                                ArrayList<ArrayList<Card>> tableGroup = new ArrayList<>();
                                tableGroup.add(tableCards);
                                animateMatchingGroup(tableCards.get(0), thirdPlayerIndex, tableGroup, 0);
                            } else if (lastCollectorSeat == 1) {
                                ArrayList<ArrayList<Card>> tableGroup = new ArrayList<>();
                                tableGroup.add(tableCards);
                                animateMatchingGroup(tableCards.get(0), bottomSeat, tableGroup, 0);
                            } else {
                                DebugLog.print("animnotsamecardrobot >> in hamdler....  failuer");
                            }
                        } else {
                            distributeCards();
                            if (delayHandler != null) {
                                delayHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        lastRoundText.setText("" + pileCardsD.size());
                                        enableSelectionButtons();
                                    }
                                }, 1500);
                            }
                        }
                    } else {
                        lastRoundText.setText("" + pileCardsD.size());
                        enableSelectionButtons();
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private int animationDelay2;


    /**
     * Advances the turn after a seat has played. Each branch updates that seat's card-count label,
     * then either hands the turn on or, when that seat has no cards left, deals again or sweeps
     * the table.
     */
    private void handleTurnStage(int seat) {
        if (seat == firstPlayerIndex) {
            lastCollectorSeat = 0;
            cardCountText.setText(String.valueOf(leftHand.size()));
            playRobotTurn(secondPlayerIndex);
            return;
        }

        if (seat == secondPlayerIndex) {
            if (twoPlayerMode) {
                lastCollectorSeat = 0;
                // While this seat still holds cards, the turn returns to the user's selection
                // buttons.
                if (pileCardsC.size() > 0) {
                    nameText.setText(String.valueOf(pileCardsC.size()));
                    enableSelectionButtons();
                    return;
                }
                // Deck is empty but cards remain on the table: sweep them to the last collector
                if (deckCards.size() <= 0 && tableCards.size() != 0) {
                    if (lastCollectorSeat == -1) {
                        distributeCards();
                    } else if (lastCollectorSeat == 0) {
                        ArrayList<ArrayList<Card>> groups = new ArrayList<>();
                        groups.add(tableCards);
                        animateMatchingGroup(tableCards.get(0), secondPlayerIndex, groups, 0);
                    } else if (lastCollectorSeat == 1) {
                        ArrayList<ArrayList<Card>> groups = new ArrayList<>();
                        groups.add(tableCards);
                        animateMatchingGroup(tableCards.get(0), bottomSeat, groups, 0);
                    } else DebugLog.print("animnotsamecardrobot >> in hamdler....  failuer");
                } else {
                    // When cards remain in the deck, a new hand is dealt. The buttons and the
                    // label are refreshed 1500 ms later so that the deal animation can play first.
                    distributeCards();
                    if (delayHandler != null) {
                        delayHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                enableSelectionButtons();
                                nameText.setText(String.valueOf(pileCardsC.size()));
                            }
                        }, 1500);
                    }
                }
                return;
            }
            // In four-seat play, the second seat passes the turn on to the third seat.
            lastCollectorSeat = 1;
            nameText.setText(String.valueOf(pileCardsC.size()));
            playRobotTurn(thirdPlayerIndex);
            return;
        }

        if (seat == thirdPlayerIndex) {
            lastCollectorSeat = 0;
            // Once the third seat has played, the turn returns to the user while that seat still
            // holds cards.
            if (pileCardsD.size() > 0) {
                enableSelectionButtons();
                lastRoundText.setText(String.valueOf(pileCardsD.size()));
                return;
            }

            if (deckCards.size() <= 0 && tableCards.size() != 0) {
                if (lastCollectorSeat == -1) {
                    distributeCards();
                } else if (lastCollectorSeat == 0) {
                    ArrayList<ArrayList<Card>> groups = new ArrayList<>();
                    groups.add(tableCards);
                    animateMatchingGroup(tableCards.get(0), thirdPlayerIndex, groups, 0);
                } else if (lastCollectorSeat == 1) {
                    ArrayList<ArrayList<Card>> groups = new ArrayList<>();
                    groups.add(tableCards);
                    animateMatchingGroup(tableCards.get(0), bottomSeat, groups, 0);
                } else DebugLog.print("animnotsamecardrobot >> in hamdler....  failuer");
            } else {
                distributeCards();
                if (delayHandler != null) {
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lastRoundText.setText(String.valueOf(pileCardsD.size()));
                            enableSelectionButtons();
                        }
                    }, 1500);
                }
            }
        }
    }

    // Moves the user's played card onto the table, then sweeps the group that contains item
    private void animatePlayerCardToPile(final ImageView destination, final ImageView source, Card item) {
        int[] sourceCoords = new int[2];
        int[] destCoords = new int[2];
        source.getLocationOnScreen(sourceCoords);
        destination.getLocationOnScreen(destCoords);
        int startX = sourceCoords[0];
        int startY = sourceCoords[1];
        int endX = destCoords[0];
        int endY = destCoords[1];
        // The deltas are relative to the source view's own position. Because fillAfter is false,
        // the view snaps back when the animation ends, which is why it is hidden in
        // onAnimationEnd.
        TranslateAnimation transAnim = new TranslateAnimation(0, endX - startX, 0, endY - startY);
        transAnim.setDuration(1000);
        transAnim.setFillAfter(false);
        // In the background the animation is never started, so its listener never fires. The same
        // state changes are therefore applied here at once, and the listener below only covers the
        // foreground case.
        if (!isAppInForeground()) {
            source.setImageResource(0);
            source.setVisibility(View.GONE);
            // The card at index selectedHandIndex is the one being played. It is moved to the user's
            // pile before the group sweep starts.
            userCollectedCards.add(handCards.get(selectedHandIndex));
            // remove(Object) drops the first element equal to this card, not the element at
            // selectedHandIndex by position.
            handCards.remove(handCards.get(selectedHandIndex));
            // Only the first group that contains item is swept; the break stops the search at that
            // group.
            for (int i = 0; i < cardGroups.size(); i++) {
                if (cardGroups.get(i).contains(item)) {
                    capturedCards.addAll(cardGroups.get(i));
                    for (int j = 0; j < cardGroups.get(i).size(); j++) {
                        for (int k = 0; k < tableCards.size(); k++) {
                            // Cards are compared by reference, so a group entry matches only the
                            // very same Card object that sits on the table.
                            if (cardGroups.get(i).get(j) == tableCards.get(k)) {
                                // Capturing the card named "c_7" also plays the settle animation.
                                // The comparison is by reference against the instance that
                                // findOrCreateCard returns.
                                if (tableCards.get(k) == findOrCreateCard("c_7") || cardGroups.get(i).get(j) == findOrCreateCard("c_7")) {
                                    playSettleAnimation();
                                    DebugLog.print("Settel bello in userturn ");
                                }
                                // Each captured table card flies toward the slot at selectedTableIndex.
                                // The group size is passed so that the last arriving card can
                                // finish the capture.
                                animateCardToMiddle(tableCardViews[k], tableCardViews[selectedTableIndex], cardGroups.get(i).size(), item);
                                // Off screen the last card finishes the capture at once, and
                                // that clears cardGroups, so nothing is left to sweep.
                                if (cardGroups.isEmpty()) {
                                    return;
                                }
                            }
                        }
                    }
                    break;
                }
            }
        } else {
            source.startAnimation(transAnim);
        }
        // This listener is attached after startAnimation. That still works because
        // onAnimationStart is only dispatched on a later frame.
        transAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                source.setImageResource(0);
                source.setVisibility(View.GONE);
                userCollectedCards.add(handCards.get(selectedHandIndex));
                handCards.remove(handCards.get(selectedHandIndex));
                for (int i = 0; i < cardGroups.size(); i++) {
                    if (cardGroups.get(i).contains(item)) {
                        capturedCards.addAll(cardGroups.get(i));
                        for (int j = 0; j < cardGroups.get(i).size(); j++) {
                            for (int k = 0; k < tableCards.size(); k++) {
                                if (cardGroups.get(i).get(j) == tableCards.get(k)) {
                                    if (tableCards.get(k) == findOrCreateCard("c_7") || cardGroups.get(i).get(j) == findOrCreateCard("c_7")) {
                                        playSettleAnimation();
                                        DebugLog.print("Settel bello in userturn ");
                                    }
                                    animateCardToMiddle(tableCardViews[k], tableCardViews[selectedTableIndex], cardGroups.get(i).size(), item);
                                }
                            }
                        }
                        break;
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Moves a robot's or the user's played card from its view onto the table. The card is then
     * removed from the hand that matches the seat, and the group containing item is swept toward
     * destIndex.
     */
    private void animateGroupToPile(final ImageView destination, final ImageView source, Card item,
                                           final int seat, final ArrayList<ArrayList<Card>> cardGroups,
                                           final Card sourceCard, final int destIndex) {
        int[] sourceCoords = new int[2];
        int[] destCoords = new int[2];
        source.getLocationOnScreen(sourceCoords);
        destination.getLocationOnScreen(destCoords);
        int startX = sourceCoords[0];
        int startY = sourceCoords[1];
        int endX = destCoords[0];
        int endY = destCoords[1];
        TranslateAnimation transAnim = new TranslateAnimation(0, endX - startX, 0, endY - startY);
        transAnim.setDuration(1000);
        transAnim.setFillAfter(false);
        if (!isAppInForeground()) {
            source.setImageResource(0);
            source.setVisibility(View.GONE);
            // The removal must use the list that belongs to the seat, otherwise remove(sourceCard)
            // is a no-op and the card stays in that hand.
            if (seat == firstPlayerIndex) {
                combinedCardsD.add(sourceCard);
                leftHand.remove(sourceCard);
            } else if (seat == thirdPlayerIndex) {
                combinedCardsD.add(sourceCard);
                pileCardsD.remove(sourceCard);
            } else if (seat == secondPlayerIndex) {
                // In two-player mode the second seat scores into combinedCardsD together with the
                // first and third seats. Otherwise it scores into the user's pile.
                if (twoPlayerMode) {
                    combinedCardsD.add(sourceCard);
                    pileCardsC.remove(sourceCard);
                } else {
                    userCollectedCards.add(sourceCard);
                    pileCardsC.remove(sourceCard);
                }
            } else if (seat == bottomSeat) {
                userCollectedCards.add(sourceCard);
                handCards.remove(sourceCard);
            }
            for (int i = 0; i < cardGroups.size(); i++) {
                if (cardGroups.get(i).contains(item)) {
                    capturedCards.addAll(cardGroups.get(i));
                    for (int m = 0; m < cardGroups.get(i).size(); m++) {
                        for (int k = 0; k < tableCards.size(); k++) {
                            if (cardGroups.get(i).get(m) == tableCards.get(k)) {
                                animateCardToPlayer(tableCardViews[k], tableCardViews[destIndex], cardGroups.get(i).size(), item, seat);
                            }
                        }
                    }
                    break;
                }
            }
        } else {
            source.startAnimation(transAnim);
        }
        transAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                source.setImageResource(0);
                source.setVisibility(View.GONE);
                if (seat == firstPlayerIndex) {
                    combinedCardsD.add(sourceCard);
                    leftHand.remove(sourceCard);
                } else if (seat == thirdPlayerIndex) {
                    combinedCardsD.add(sourceCard);
                    pileCardsD.remove(sourceCard);
                } else if (seat == secondPlayerIndex) {
                    if (twoPlayerMode) {
                        combinedCardsD.add(sourceCard);
                        pileCardsC.remove(sourceCard);
                    } else {
                        userCollectedCards.add(sourceCard);
                        pileCardsC.remove(sourceCard);
                    }
                } else if (seat == bottomSeat) {
                    userCollectedCards.add(sourceCard);
                    handCards.remove(sourceCard);
                }
                for (int i = 0; i < cardGroups.size(); i++) {
                    if (cardGroups.get(i).contains(item)) {
                        capturedCards.addAll(cardGroups.get(i));
                        for (int m = 0; m < cardGroups.get(i).size(); m++) {
                            for (int k = 0; k < tableCards.size(); k++) {
                                if (cardGroups.get(i).get(m) == tableCards.get(k)) {
                                    DebugLog.print("source iv_centercard selecedCardIndex index   " + destIndex);
                                    DebugLog.print("destination  iv_centercard index   " + k);
                                    animateCardToPlayer(tableCardViews[k], tableCardViews[destIndex], cardGroups.get(i).size(), item, seat);
                                }
                            }
                        }
                        break;
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Queues the table cards of the first group containing item into capturedCards, and sends each
     * of them toward the table slot at position. This is also used to sweep the remaining table to
     * the last collector, as a single group.
     */
    private void animateMatchingGroup(Card item, int cardholderindex, ArrayList<ArrayList<Card>> listgroup, int position) {
        for (int i = 0; i < listgroup.size(); i++) {
            if (listgroup.get(i).contains(item)) {
                capturedCards.addAll(listgroup.get(i));
                for (int m = 0; m < listgroup.get(i).size(); m++) {
                    for (int k = 0; k < tableCards.size(); k++) {
                        if (listgroup.get(i).get(m) == tableCards.get(k)) {
                            // position is an index into tableCardViews and must be within that
                            // array's bounds.
                            animateCardToTable(tableCardViews[k], tableCardViews[position], listgroup.get(i).size(), item, cardholderIndexOf(cardholderindex));
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Returns its argument unchanged.
     */
    private static int cardholderIndexOf(int cardholderindex) {
        return cardholderindex;
    }

    /**
     * Animates one table card into the gathering slot. Several calls run at once, one per card in
     * the group, and only the call that sees cardsDealt reach cardSize goes on to move the stack
     * to the owner.
     */
    private void animateCardToTable(final ImageView source, final ImageView destination, final int cardSize, final Card itemCard, final int cardholderIndex) {
        DebugLog.print("printing size " + cardSize);
        DebugLog.print("Itemcard  " + itemCard.getCardName());
        int[] sourceCoords = new int[2];
        int[] destCoords = new int[2];
        source.getLocationOnScreen(sourceCoords);
        destination.getLocationOnScreen(destCoords);
        int startX = sourceCoords[0];
        int startY = sourceCoords[1];
        int endX = destCoords[0];
        int endY = destCoords[1];
        TranslateAnimation transAnim = new TranslateAnimation(0, endX - startX, 0, endY - startY);
        transAnim.setDuration(1000);
        transAnim.setFillAfter(false);
        if (isAppInForeground()) {
            source.startAnimation(transAnim);
        } else {
            source.setVisibility(View.INVISIBLE);
            // cardsDealt counts cards in the current group and is shared across calls. It is reset
            // to 0 once the whole group has arrived, so the next group starts counting from zero.
            cardsDealt++;
            if (cardsDealt == cardSize) {
                destination.setVisibility(View.VISIBLE);
                // Only itemCard is removed here. The rest of the group leaves tableCards when
                // animateRobotCapture drains capturedCards.
                tableCards.remove(itemCard);
                if (cardholderIndex == thirdPlayerIndex) {
                    animateRobotCapture(destination, avatarFrame, thirdPlayerIndex);
                } else if (cardholderIndex == secondPlayerIndex) {
                    if (twoPlayerMode) {
                        animateRobotCapture(destination, avatarFrame, secondPlayerIndex);
                    } else {
                        animateRobotCapture(destination, badgeRight, secondPlayerIndex);
                    }
                } else if (cardholderIndex == bottomSeat) {
                    animateRobotCapture(destination, badgeRight, bottomSeat);
                }
                cardsDealt = 0;
            }
        }
        transAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Counting happens at start, so by the time the last animation ends the counter
                // already equals the group size.
                cardsDealt++;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                source.setVisibility(View.INVISIBLE);
                // Only the last card of the group triggers the capture animation
                if (cardsDealt == cardSize) {
                    destination.setVisibility(View.VISIBLE);
                    tableCards.remove(itemCard);
                    if (cardholderIndex == thirdPlayerIndex) {
                        if (delayHandler != null) {
                            // Waits animationDelay2 milliseconds so the gathered stack is visible
                            // briefly before it moves to the owner.
                            delayHandler.postDelayed(() -> captureForThirdPlayer(destination), animationDelay2);
                        }
                    } else if (cardholderIndex == secondPlayerIndex) {
                        // The target view depends on the mode. In two-player mode the second
                        // seat's stack goes to the avatar frame; otherwise it goes to the right
                        // badge.
                        if (twoPlayerMode) {
                            if (delayHandler != null) {
                                delayHandler.postDelayed(() -> captureSecondToAvatar(destination), animationDelay2);
                            }
                        } else {
                            if (delayHandler != null) {
                                delayHandler.postDelayed(() -> captureSecondToBadge(destination), animationDelay2);
                            }
                        }
                    } else if (cardholderIndex == bottomSeat) {
                        if (delayHandler != null) {
                            delayHandler.postDelayed(() -> captureForBottomSeat(destination), animationDelay2);
                        }
                    }
                    cardsDealt = 0;
                }
            }

            private void captureForThirdPlayer(ImageView destination) {
                animateRobotCapture(destination, avatarFrame, thirdPlayerIndex);
            }

            private void captureSecondToAvatar(ImageView destination) {
                animateRobotCapture(destination, avatarFrame, secondPlayerIndex);
            }

            private void captureSecondToBadge(ImageView destination) {
                animateRobotCapture(destination, badgeRight, secondPlayerIndex);
            }

            private void captureForBottomSeat(ImageView destination) {
                animateRobotCapture(destination, badgeRight, bottomSeat);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Moves the gathered stack to the owner's pile view. It then credits every card in
     * capturedCards to that owner, removes them from the table, and schedules the next deal.
     */
    private void animateRobotCapture(final ImageView source, final ImageView destination, final int cardHolderIndex) {
        // The sound plays immediately, whether or not the app is in the foreground.
        controller.playCardMove();
        int[] sourceCoords = new int[2];
        int[] destCoords = new int[2];
        source.getLocationOnScreen(sourceCoords);
        destination.getLocationOnScreen(destCoords);
        int startX = sourceCoords[0];
        int startY = sourceCoords[1];
        int endX = destCoords[0];
        int endY = destCoords[1];
        DebugLog.print("robot destination DX" + endX);
        DebugLog.print("robot destination DY" + endY);
        TranslateAnimation transAnim = new TranslateAnimation(0, endX - startX, 0, endY - startY);
        transAnim.setDuration(1000);
        transAnim.setFillAfter(false);
        if (isAppInForeground()) {
            source.startAnimation(transAnim);
        } else {
            source.setVisibility(View.GONE);
            destination.setVisibility(View.VISIBLE);
            // The third seat, and the second seat in two-player mode, show badgeLeft and fill
            // combinedCardsD. The bottom seat, and the second seat otherwise, show handIcon and
            // fill userCollectedCards.
            if (capturedCards.size() > 0) {
                for (int j = 0; j < capturedCards.size(); j++) {
                    if (cardHolderIndex == thirdPlayerIndex) {
                        combinedCardsD.add(capturedCards.get(j));
                        badgeLeft.setVisibility(View.VISIBLE);
                    } else if (cardHolderIndex == secondPlayerIndex) {
                        if (twoPlayerMode) {
                            combinedCardsD.add(capturedCards.get(j));
                            badgeLeft.setVisibility(View.VISIBLE);
                        } else {
                            userCollectedCards.add(capturedCards.get(j));
                            handIcon.setVisibility(View.VISIBLE);
                        }
                    } else if (cardHolderIndex == bottomSeat) {
                        userCollectedCards.add(capturedCards.get(j));
                        handIcon.setVisibility(View.VISIBLE);
                    }
                    // Removing by object leaves tableCards unchanged for cards that were already
                    // removed earlier.
                    tableCards.remove(capturedCards.get(j));
                }
            }
            // capturedCards is cleared after each capture so that the next group does not credit
            // these cards a second time.
            capturedCards.clear();
            if (delayHandler != null) {
                // Dealing waits animationDelay milliseconds. A seat index outside the three listed
                // does not trigger a deal.
                delayHandler.postDelayed(() -> advanceIfRoundEnded(cardHolderIndex), animationDelay);
            }
            DebugLog.print("<<<<<<<<< ======= 2222 >>>>>>>>>>> " + userCollectedCards);
        }
        transAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            // Same rule as advanceIfRoundEnded: only the second, third or bottom seat triggers the
            // next deal.
            private void advanceAfterCapture(int cardholderIndex) {
                if (cardholderIndex == secondPlayerIndex || cardholderIndex == thirdPlayerIndex || cardholderIndex == bottomSeat) {
                    distributeCards();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                source.setVisibility(View.GONE);
                destination.setVisibility(View.VISIBLE);
                if (capturedCards.size() > 0) {
                    for (int j = 0; j < capturedCards.size(); j++) {
                        if (cardHolderIndex == thirdPlayerIndex) {
                            combinedCardsD.add(capturedCards.get(j));
                            badgeLeft.setVisibility(View.VISIBLE);
                        } else if (cardHolderIndex == secondPlayerIndex) {
                            if (twoPlayerMode) {
                                combinedCardsD.add(capturedCards.get(j));
                                badgeLeft.setVisibility(View.VISIBLE);
                            } else {
                                userCollectedCards.add(capturedCards.get(j));
                                handIcon.setVisibility(View.VISIBLE);
                            }
                        } else if (cardHolderIndex == bottomSeat) {
                            userCollectedCards.add(capturedCards.get(j));
                            handIcon.setVisibility(View.VISIBLE);
                        }
                        tableCards.remove(capturedCards.get(j));
                    }
                }
                capturedCards.clear();
                if (delayHandler != null) {
                    delayHandler.postDelayed(() -> advanceAfterCapture(cardHolderIndex), animationDelay);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Deals the next cards only when the seat is the second, third or bottom seat; any other index
     * does nothing.
     */
    private void advanceIfRoundEnded(int cardholderIndex2) {
        if (cardholderIndex2 == secondPlayerIndex || cardholderIndex2 == thirdPlayerIndex || cardholderIndex2 == bottomSeat) {
            distributeCards();
        }
    }

	static Handler handler;

	ImageView extraBadge;

	FrameLayout discardDealFrame, discardTossFrame;

	FrameLayout overlayFrame, containerFrame, panelFrame, boardFrame;














	/*Game Logic Of Cards Animation to game screen*/

	private void animateCardToPlayer(final ImageView firstImage, final ImageView lastImage, final int size,
			final Card card, final int playerIndex) {

		DebugLog.print("printing size " + size);
		DebugLog.print("Itemcard  " + card.getName());

		int[] location = new int[2];
		int[] location2 = new int[2];

		firstImage.getLocationOnScreen(location);

		lastImage.getLocationOnScreen(location2);

		int x = location[0];
		int y = location[1];

		int x2 = location2[0];
		int y2 = location2[1];

		// TranslateAnimation deltas are relative to the view's own spot. For example, first at
		// (100,200) and last at (400,50) gives a move of 300 right and 150 up.
		TranslateAnimation anim = new TranslateAnimation(0, x2 - x, 0, y2 - y);
		anim.setDuration(1000);
		// Without fill-after the view snaps back to its start when the animation ends, so
		// onAnimationEnd hides it right away.
		anim.setFillAfter(false);

		// Off screen no animation is started and the listener never fires, so this branch does the
		// end-of-animation work at once, with no delay.
		if (isAppInForeground()) {
			firstImage.startAnimation(anim);
		} else {
			firstImage.setVisibility(View.INVISIBLE);
			// Each card counts here as it would when its animation starts, so the last card of the
			// batch does the hand-off.
			cardsDealt++;
			if (cardsDealt == size) {
				lastImage.setVisibility(View.VISIBLE);

				tableCards.remove(card);

				if (playerIndex == firstPlayerIndex) {
					animateRobotMove(lastImage, badgeLeft, firstPlayerIndex);

				} else if (playerIndex == thirdPlayerIndex) {
					animateRobotMove(lastImage, badgeLeft, thirdPlayerIndex);

				} else if (playerIndex == secondPlayerIndex) {
					// In two-player mode the second seat's cards go to the left badge instead of
					// the right one.
					if (twoPlayerMode) {
						animateRobotMove(lastImage, badgeLeft, secondPlayerIndex);
					} else {
						animateRobotMove(lastImage, badgeRight, secondPlayerIndex);
					}

				}

				else if (playerIndex == bottomSeat) {
					animateRobotMove(lastImage, badgeRight, bottomSeat);
				}

				cardsDealt = 0;

			}
		}

		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				// Counts the started animations of the current batch; the card whose end sees the
				// count equal to size finishes the batch.
				cardsDealt++;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				firstImage.setVisibility(View.INVISIBLE);

				// Only the last card of a batch reveals lastImage and moves on. With size 3, the
				// first two ends only hide their card.
				if (cardsDealt == size) {

					lastImage.setVisibility(View.VISIBLE);

					tableCards.remove(card);

					if (playerIndex == firstPlayerIndex) {
						// With no delayHandler the card stays revealed at lastImage and never
						// moves on to a badge.
						if (delayHandler != null) {
							delayHandler.postDelayed(() -> moveToFirstSeat(lastImage), animationDelay2);
						}
					} else if (playerIndex == thirdPlayerIndex) {
						if (delayHandler != null) {
							delayHandler.postDelayed(() -> moveToThirdSeat(lastImage), animationDelay2);
						}
					} else if (playerIndex == secondPlayerIndex) {
						if (twoPlayerMode) {
							if (delayHandler != null) {
								delayHandler.postDelayed(() -> moveToSecondSeat(lastImage), animationDelay2);
							}
						} else {
							if (delayHandler != null) {
								delayHandler.postDelayed(() -> moveToSecondSeatBadge(lastImage), animationDelay2);
							}
						}
					} else if (playerIndex == bottomSeat) {
						if (delayHandler != null) {
							delayHandler.postDelayed(() -> moveToBottomSeat(lastImage), animationDelay2);
						}
					}
					// Resets so the next batch counts from zero. Overlapping batches would share
					// this counter.
					cardsDealt = 0;
				}
			}

			// After the delay the card moves on from the deal to the seat's badge

			private void moveToFirstSeat(ImageView image) {
				animateRobotMove(image, badgeLeft, firstPlayerIndex);
			}

			private void moveToThirdSeat(ImageView image) {
				animateRobotMove(image, badgeLeft, thirdPlayerIndex);
			}

			private void moveToSecondSeat(ImageView image) {
				animateRobotMove(image, badgeLeft, secondPlayerIndex);
			}

			private void moveToSecondSeatBadge(ImageView image) {
				animateRobotMove(image, badgeRight, secondPlayerIndex);
			}

			private void moveToBottomSeat(ImageView image) {
				animateRobotMove(image, badgeRight, bottomSeat);
			}
		}); // END

	}

	/*Game Logic Of Cards Animation From Player To Middle */

	private void animateCardToMiddle(final ImageView firstImage, final ImageView lastImage, final int size,
			final Card card) {
		int[] location = new int[2];
		int[] location2 = new int[2];

		firstImage.getLocationOnScreen(location);
		lastImage.getLocationOnScreen(location2);

		int x = location[0];
		int y = location[1];

		int x2 = location2[0];
		int y2 = location2[1];

		TranslateAnimation anim = new TranslateAnimation(0, x2 - x, 0, y2 - y);
		anim.setDuration(1000);
		anim.setFillAfter(false);

		if (isAppInForeground()) {
			firstImage.startAnimation(anim);
		} else {
			firstImage.setVisibility(View.GONE);
			// Same batch rule as animateCardToPlayer, but every card ends at the right badge.
			cardsDealt++;
			if (cardsDealt == size) {
				lastImage.setVisibility(View.VISIBLE);

				tableCards.remove(card);
				DebugLog.print("Alex   middle down 2222 == >>>>>>");

				animatePlayerCaptureToPile(lastImage, badgeRight);

				cardsDealt = 0;
			}
		}

		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				cardsDealt++;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				firstImage.setVisibility(View.GONE);

				if (cardsDealt == size) {

					lastImage.setVisibility(View.VISIBLE);

					tableCards.remove(card);

					if (delayHandler != null) {

						delayHandler.postDelayed(() -> moveToBadge(lastImage), animationDelay2);

					}

					cardsDealt = 0;
				}
			}

			// After the delay the card moves on from the middle to the right badge

			private void moveToBadge(ImageView image) {
				DebugLog.print("Alex   middle down 1111 == >>>>>>");

				animatePlayerCaptureToPile(image, badgeRight);
			}

		}); // END

	}

	/*
	 * Shows the declaration label when the user's cards total nine or less
	 */

	private void offerDeclaration(ArrayList<Card> usercard) {

		highlightUserTurn();
		DebugLog.print(" usercard size == " + usercard.size() + " usercard == " + usercard);

		int totalCards = 0;

		for (int i = 0; i < usercard.size(); i++) {
			totalCards += usercard.get(i).getValue();
		}

		// The label shows only while declarationEnabled is set, even when the total is nine or less.
		if (totalCards <= 9 && declarationEnabled) {
			declarationLabel.setVisibility(View.VISIBLE);

		}
		DebugLog.print(" set total == " + totalCards);

	}

	/*
	 * Awards points to a seat whose three cards total nine or less
	 */

	private void awardRobotDeclaration(ArrayList<Card> usercard, int PlayerIndex) {

		// The first and third seats always add to opponentDeclarationTally.
		if (PlayerIndex == firstPlayerIndex || PlayerIndex == thirdPlayerIndex) {

			DebugLog.print(" Robotcard size == " + usercard.size() + " Robotcard == " + usercard);

			int totalScore = 0;
			for (int i = 0; i < usercard.size(); i++) {
				totalScore += (usercard.get(i).getValue());
			}

			// Only hands of exactly three cards score. For example, 2+3+4=9 earns 2, and three 3s
			// (total 9) earn 10. Three equal values can total nine or less only when each value is
			// 3 or less.
			if (totalScore <= 9 && usercard.size() == 3) {

				playDeclarationAnimation();

				if (usercard.get(0).getValue() == usercard.get(1).getValue()
						&& usercard.get(0).getValue() == usercard.get(2).getValue()) {
					opponentDeclarationTally += (10);

				} else {
					opponentDeclarationTally += 2;

				}

			}

			DebugLog.print("Robot cards total == " + totalScore);
		} else if (PlayerIndex == secondPlayerIndex) {

			DebugLog.print(" Topuser size == " + usercard.size() + " TopUser == " + usercard);

			int totalScore = 0;
			for (int i = 0; i < usercard.size(); i++) {
				totalScore += (usercard.get(i).getValue());
			}

			if (totalScore <= 9 && usercard.size() == 3) {

				playDeclarationAnimation();
				if (usercard.get(0).getValue() == usercard.get(1).getValue()
						&& usercard.get(0).getValue() == usercard.get(2).getValue()) {
					// In two-player mode the second seat scores for side B, otherwise for side A.
					if (twoPlayerMode) {
						opponentDeclarationTally += 10;
					} else {
						playerDeclarationTally += 10;
					}

				} else {
					if (twoPlayerMode) {
						opponentDeclarationTally += 2;
					} else {
						playerDeclarationTally += 2;
					}

				}

			}

		}

	}

	// Disable Card Button

	private void disableCardButtons() {
		// The view arrays are indexed by list size, so they must hold at least as many views as
		// the list has cards.
		for (int i = 0; i < tableCards.size(); i++) {
			tableCardViews[i].setEnabled(false);
		}
	}

	/* Enable Bottom Button From Player */

	private void enableSelectionButtons() {

		highlightUserTurn();

		// Enables one hand view per card in handCards; views past that count keep their state.
		for (int i = 0; i < handCards.size(); i++) {
			bottomHandViews[i].setEnabled(true);
		}
	}

	/* Disable Bottom Button From Player */

	private void disableSelectionButtons() {
		for (int i = 0; i < handCards.size(); i++) {
			bottomHandViews[i].setEnabled(false);
		}
	}

	private void resetCardAlpha() {
		for (int i = 0; i < tableCardViews.length; i++) {
			tableCardViews[i].setAlpha(1f);
		}
	}

	/*
	 * Checks whether the app is in the foreground; animations run only then
	 */

	private boolean isAppInForeground() {
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		// The first in the list of RunningTask is always the foreground task.
		ActivityManager.RunningTaskInfo foregroundTaskInfo = am.getRunningTasks(Integer.MAX_VALUE).get(0);

		String foregroundTaskPackageName = foregroundTaskInfo.topActivity.getPackageName();

		// The package name is compared ignoring case.
		if (foregroundTaskPackageName.equalsIgnoreCase(getPackageName())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Finds the card with the given name, or creates a new one
	 */

	private Card findOrCreateCard(String cardName) {
		try {
			// Returns the first case-insensitive name match. A created card is not added to
			// allCards, so a second lookup creates another instance.
			for (Card item : allCards) {
				if (item.getName().equalsIgnoreCase(cardName)) {
					return item;
				}
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return new Card(cardName);
	}

	private void distributeCardsToSeat(ArrayList<Card> cards, int SeatIndex) {
		if (cards.size() > 0) {

			ArrayList<Card> tempStack = new ArrayList<Card>();
			ArrayList<Card> tempLong = new ArrayList<Card>();
			ArrayList<Card> tempK = new ArrayList<Card>();
			ArrayList<Card> tempF = new ArrayList<Card>();

			ArrayList<Card> Cstack = new ArrayList<Card>();
			ArrayList<Card> Longstack = new ArrayList<Card>();
			ArrayList<Card> Kstack = new ArrayList<Card>();
			ArrayList<Card> Fstack = new ArrayList<Card>();
			// Cards whose type is not c, l, k or f are dropped, because the input list is cleared
			// below.
			for (int i = 0; i < cards.size(); i++) {
				if (cards.get(i).getType().equalsIgnoreCase("c")) {
					tempStack.add(cards.get(i));
				} else if (cards.get(i).getType().equalsIgnoreCase("l")) {
					tempLong.add(cards.get(i));
				} else if (cards.get(i).getType().equalsIgnoreCase("k")) {
					tempK.add(cards.get(i));
				} else if (cards.get(i).getType().equalsIgnoreCase("f")) {
					tempF.add(cards.get(i));
				}
			}
			// The caller's list is emptied; the sorted result goes only into the seat's own list.
			cards.clear();

			// Output order follows the order of the value lists. A card whose value is missing
			// from the list is dropped, and a value listed twice adds the card twice.
			for (int i = 0; i < primeValuesB.size(); i++) {
				if (tempStack.size() > 0) {
					for (int j = 0; j < tempStack.size(); j++) {
						if (primeValuesB.get(i) == (tempStack.get(j).getValue())) {
							Cstack.add(tempStack.get(j));
						}
					}
				}
				if (tempLong.size() > 0) {
					for (int j = 0; j < tempLong.size(); j++) {
						if (primeValuesA.get(i) == (tempLong.get(j).getValue())) {
							Longstack.add(tempLong.get(j));

						}
					}
				}
				if (tempK.size() > 0) {
					for (int j = 0; j < tempK.size(); j++) {
						if (primeValuesA.get(i) == (tempK.get(j).getValue())) {
							Kstack.add(tempK.get(j));
						}
					}
				}
				if (tempF.size() > 0) {
					for (int j = 0; j < tempF.size(); j++) {
						if (primeValuesA.get(i) == (tempF.get(j).getValue())) {
							Fstack.add(tempF.get(j));
						}
					}
				}
			}
			tempStack.clear();
			tempLong.clear();
			tempK.clear();
			tempF.clear();

			// Seat 0 is checked first, so a seat index that is 0 never reaches the seat branches
			// below.
			if (SeatIndex == 0) {
				// Seat 0 keeps no sorted copy
			} else if (SeatIndex == firstPlayerIndex) {
				leftHand.clear();
				// Each seat's list is rebuilt by suit in the order c, l, f, k, each suit ordered
				// by value.
				if (Cstack.size() > 0) {
					leftHand.addAll(Cstack);
				}
				if (Longstack.size() > 0) {
					leftHand.addAll(Longstack);
				}
				if (Fstack.size() > 0) {
					leftHand.addAll(Fstack);
				}
				if (Kstack.size() > 0) {
					leftHand.addAll(Kstack);
				}
				Cstack.clear();
				Longstack.clear();
				Kstack.clear();
				Fstack.clear();
			} else if (SeatIndex == secondPlayerIndex) {
				pileCardsC.clear();
				if (Cstack.size() > 0) {
					pileCardsC.addAll(Cstack);
				}
				if (Longstack.size() > 0) {
					pileCardsC.addAll(Longstack);
				}
				if (Fstack.size() > 0) {
					pileCardsC.addAll(Fstack);
				}
				if (Kstack.size() > 0) {
					pileCardsC.addAll(Kstack);
				}
				Cstack.clear();
				Longstack.clear();
				Kstack.clear();
				Fstack.clear();
			} else if (SeatIndex == thirdPlayerIndex) {
				pileCardsD.clear();
				if (Cstack.size() > 0) {
					pileCardsD.addAll(Cstack);
				}
				if (Longstack.size() > 0) {
					pileCardsD.addAll(Longstack);
				}
				if (Fstack.size() > 0) {
					pileCardsD.addAll(Fstack);
				}
				if (Kstack.size() > 0) {
					pileCardsD.addAll(Kstack);
				}
				Cstack.clear();
				Longstack.clear();
				Kstack.clear();
				Fstack.clear();
			} else if (SeatIndex == dealIndex) {
				tableCards.clear();
				if (Cstack.size() > 0) {
					tableCards.addAll(Cstack);
				}
				if (Longstack.size() > 0) {
					tableCards.addAll(Longstack);
				}
				if (Fstack.size() > 0) {
					tableCards.addAll(Fstack);
				}
				if (Kstack.size() > 0) {
					tableCards.addAll(Kstack);
				}
				Cstack.clear();
				Longstack.clear();
				Kstack.clear();
				Fstack.clear();
			}

		} else {
			DebugLog.print(" cards.size() == " + cards.size() + " SeatIndex  == " + SeatIndex);

		}
	}

	private void distributeCardsToSeatPair(ArrayList<Card> cards, int SeatIndex) {
		if (cards.size() > 0) {

			ArrayList<Card> tempStack = new ArrayList<Card>();
			ArrayList<Card> tempLong = new ArrayList<Card>();
			ArrayList<Card> tempK = new ArrayList<Card>();
			ArrayList<Card> tempF = new ArrayList<Card>();

			ArrayList<Card> Cstack = new ArrayList<Card>();
			ArrayList<Card> Longstack = new ArrayList<Card>();
			ArrayList<Card> Kstack = new ArrayList<Card>();
			ArrayList<Card> Fstack = new ArrayList<Card>();
			for (int i = 0; i < cards.size(); i++) {
				if (cards.get(i).getType().equalsIgnoreCase("c")) {
					tempStack.add(cards.get(i));
				} else if (cards.get(i).getType().equalsIgnoreCase("l")) {
					tempLong.add(cards.get(i));
				} else if (cards.get(i).getType().equalsIgnoreCase("k")) {
					tempK.add(cards.get(i));
				} else if (cards.get(i).getType().equalsIgnoreCase("f")) {
					tempF.add(cards.get(i));
				}
			}
			cards.clear();

			// Unlike distributeCardsToSeat, every suit here is ordered by primeValuesA.
			for (int i = 0; i < primeValuesA.size(); i++) {
				if (tempStack.size() > 0) {
					for (int j = 0; j < tempStack.size(); j++) {
						if (primeValuesA.get(i) == (tempStack.get(j).getValue())) {
							Cstack.add(tempStack.get(j));
						}
					}
				}
				if (tempLong.size() > 0) {
					for (int j = 0; j < tempLong.size(); j++) {
						if (primeValuesA.get(i) == (tempLong.get(j).getValue())) {
							Longstack.add(tempLong.get(j));

						}
					}
				}
				if (tempK.size() > 0) {
					for (int j = 0; j < tempK.size(); j++) {
						if (primeValuesA.get(i) == (tempK.get(j).getValue())) {
							Kstack.add(tempK.get(j));
						}
					}
				}
				if (tempF.size() > 0) {
					for (int j = 0; j < tempF.size(); j++) {
						if (primeValuesA.get(i) == (tempF.get(j).getValue())) {
							Fstack.add(tempF.get(j));
						}
					}
				}
			}
			tempStack.clear();
			tempLong.clear();
			tempK.clear();
			tempF.clear();
			// The combined list is always rebuilt, but a per-suit list is replaced only when that
			// suit has cards; otherwise it keeps its old contents.
			if (SeatIndex == thirdPlayerIndex) {
				combinedCardsD.clear();
				if (Cstack.size() > 0) {
					combinedCardsD.addAll(Cstack);
					robotCoinCards.clear();
					robotCoinCards.addAll(Cstack);
				}
				if (Longstack.size() > 0) {
					combinedCardsD.addAll(Longstack);
					robotSuitLCards.clear();
					robotSuitLCards.addAll(Longstack);
				}
				if (Fstack.size() > 0) {
					combinedCardsD.addAll(Fstack);
					robotSuitFCards.clear();
					robotSuitFCards.addAll(Fstack);
				}
				if (Kstack.size() > 0) {
					combinedCardsD.addAll(Kstack);
					robotSuitKCards.clear();
					robotSuitKCards.addAll(Kstack);
				}
				Cstack.clear();
				Longstack.clear();
				Kstack.clear();
				Fstack.clear();
			} else if (SeatIndex == bottomSeat) {
				userCollectedCards.clear();
				if (Cstack.size() > 0) {
					userCollectedCards.addAll(Cstack);
					playerCoinCards.clear();
					playerCoinCards.addAll(Cstack);
				}
				if (Longstack.size() > 0) {
					userCollectedCards.addAll(Longstack);
					playerSuitLCards.clear();
					playerSuitLCards.addAll(Longstack);
				}
				if (Fstack.size() > 0) {
					userCollectedCards.addAll(Fstack);
					playerSuitFCards.clear();
					playerSuitFCards.addAll(Fstack);
				}
				if (Kstack.size() > 0) {
					userCollectedCards.addAll(Kstack);
					playerSuitKCards.clear();
					playerSuitKCards.addAll(Kstack);
				}
				Cstack.clear();
				Longstack.clear();
				Kstack.clear();
				Fstack.clear();
			}

		} else {
			DebugLog.print(" cards.size() == " + cards.size() + " SeatIndex  == " + SeatIndex);

		}
	}

	private void reorderSeatCards(ArrayList<Card> Cards, int SeatIndex) {
		ArrayList<Card> temp;
		// Cards is used only for the empty check; the seat's own list is what gets reordered.
		if (Cards.size() > 0) {

			if (SeatIndex == thirdPlayerIndex) {
				temp = new ArrayList<Card>();
				temp.addAll(robotCoinCards);

				robotCoinCards.clear();
				// Reorders by primeValuesC. Cards whose value is not in that list are lost, and
				// duplicate values in the list duplicate cards.
				for (int i = 0; i < primeValuesC.size(); i++) {
					if (temp.size() > 0) {
						for (int j = 0; j < temp.size(); j++) {
							if (primeValuesC.get(i) == temp.get(j).getValue()) {
								robotCoinCards.add(temp.get(j));
							}
						}
					}
				}
			} else if (SeatIndex == bottomSeat) {
				temp = new ArrayList<Card>();
				temp.addAll(playerCoinCards);

				playerCoinCards.clear();
				for (int i = 0; i < primeValuesC.size(); i++) {
					if (temp.size() > 0) {
						for (int j = 0; j < temp.size(); j++) {
							if (primeValuesC.get(i) == temp.get(j).getValue()) {
								playerCoinCards.add(temp.get(j));
							}
						}
					}
				}
			} else if (SeatIndex == secondPlayerIndex) {
				temp = new ArrayList<Card>();
				temp.addAll(robotCoinCards);
				robotCoinCards.clear();
				for (int i = 0; i < primeValuesC.size(); i++) {
					if (temp.size() > 0) {
						for (int j = 0; j < temp.size(); j++) {
							if (primeValuesC.get(i) == temp.get(j).getValue()) {
								DebugLog.logVersion("temp.get(i) == >> " + temp.get(j));
								robotCoinCards.add(temp.get(j));
							}
						}

					}
				}
			}
		}
	}

	public int indexOfHighestCard(ArrayList<Card> cards) {
		// Starting at 0 with <= means ties pick the last index. An empty list returns 0, and so
		// does a list whose values are all negative.
		int index = 0, bigNumber = 0;
		for (int i = 0; i < cards.size(); i++) {
			if (bigNumber <= cards.get(i).getValue()) {
				bigNumber = cards.get(i).getValue();
				index = i;
			}
		}
		return index;
	}

	public int sumCardValues(ArrayList<Card> cards) {
		int sumToReturn = 0;
		for (int i = 0; i < cards.size(); i++) {
			sumToReturn += cards.get(i).getValue();
		}
		return sumToReturn;
	}

    ImageView leftFrameImage;
    FrameLayout deckRowLayout;
    LinearLayout bottomBar;
    ImageView chipIcon;
    ImageView bottomTurnImage;
    ImageView leftTurnImage;
    ImageView topTurnImage;
    ImageView rightTurnImage;
    ImageView roundImage;
    ImageView opponentScoreLineImage;
    ImageView playedCardView5;
    ImageView playedCardView6;
    ImageView bottomCardOne;
    ImageView bottomCardTwo;
    ImageView bottomCardThree;
    ImageView bottomCardFour;
    TextView cardCountText2;
    LinearLayout headerLayout;


    /**
     * Sizes and offsets every view of the table screen in design units, converting each through
     * helper so the layout scales to the screen. Each block calls setScaledSize(width, height) and
     * then reads helper.scaledWidth and helper.scaledHeight, which hold only the most recent pair.
     * A block must therefore read them straight after its own setScaledSize call; reordering or
     * removing a call hands a view the previous block's size. Every cast below must match the type
     * of the view's parent (FrameLayout or LinearLayout), or getLayoutParams() throws
     * ClassCastException. The params are changed in place, so the new values show only when the
     * views are next laid out.
     */
    private void applyLayout() {

        // The table area is 957 by 490 design units, the largest box here; the seat and card boxes
        // below are sized against it.
        helper.setScaledSize(957, 490);
        FrameLayout.LayoutParams betStat05 = (FrameLayout.LayoutParams)centerTableFrame.getLayoutParams();
        betStat05.height = helper.scaledHeight;
        betStat05.width = helper.scaledWidth;

        helper.setScaledSize(125, 110);
        FrameLayout.LayoutParams betStat0 = (FrameLayout.LayoutParams)roundFrame.getLayoutParams();
        betStat0.height = helper.scaledHeight;
        betStat0.width = helper.scaledWidth;

        // Margins go through scaleToHeight and scaleToWidth separately, so vertical offsets follow
        // the height ratio and horizontal ones the width ratio. A non-square screen moves them
        // unequally.
        betStat0.topMargin = helper.scaleToHeight(15);
        betStat0.leftMargin = helper.scaleToWidth(15);

        helper.setScaledSize(125,110);
        FrameLayout.LayoutParams betStat1 = (FrameLayout.LayoutParams)roundImage.getLayoutParams();
        betStat1.height = helper.scaledHeight;
        betStat1.width = helper.scaledWidth;

        // betStat1 is reused for a different view. This block sets only margins; the 125 by 110
        // size above is not applied to playerHandLayout.
        betStat1 = (FrameLayout.LayoutParams)playerHandLayout.getLayoutParams();
        // Negative margins pull the view up and to the left, out past its parent's padding edge,
        // so it overlaps the round badge.
        betStat1.topMargin = helper.scaleToHeight(-10);
        betStat1.leftMargin = helper.scaleToWidth(-15);

        // A 3-unit height makes this a thin divider line, not a picture.
        helper.setScaledSize(80, 3);
        LinearLayout.LayoutParams betStat2 = (LinearLayout.LayoutParams)leftSeatIcon.getLayoutParams();
        betStat2.width = helper.scaledWidth;
        betStat2.height = helper.scaledHeight;

        helper.setScaledSize(120, 121);
        FrameLayout.LayoutParams betStat3 = (FrameLayout.LayoutParams)opponentScoreFrame.getLayoutParams();
        betStat3.height = helper.scaledHeight;
        betStat3.width = helper.scaledWidth;

        betStat3.topMargin = helper.scaleToHeight(15);
        betStat3.rightMargin = helper.scaleToWidth(15);

        helper.setScaledSize(120,121);
        FrameLayout.LayoutParams betStat4 = (FrameLayout.LayoutParams)opponentScoreImage.getLayoutParams();
        betStat4.height = helper.scaledHeight;
        betStat4.width = helper.scaledWidth;

        // betStat4 is reassigned here, as with betStat1; only margins apply to
        // opponentScoreLayout.
        betStat4 = (FrameLayout.LayoutParams)opponentScoreLayout.getLayoutParams();
        betStat4.topMargin = helper.scaleToHeight(-10);
        betStat4.rightMargin = helper.scaleToWidth(-20);

        helper.setScaledSize(70, 3);
        LinearLayout.LayoutParams betStat5 = (LinearLayout.LayoutParams)opponentScoreLineImage.getLayoutParams();
        betStat5.width = helper.scaledWidth;
        betStat5.height = helper.scaledHeight;
        // Shifts the divider 10 units left so it lines up under the score frame's negative right
        // offset.
        betStat5.leftMargin = helper.scaleToWidth(-10);

        helper.setScaledSize(120, 121);
        FrameLayout.LayoutParams betStat11 = (FrameLayout.LayoutParams)bottomRightPanel.getLayoutParams();
        betStat11.height = helper.scaledHeight;
        betStat11.width = helper.scaledWidth;

        betStat11.bottomMargin = helper.scaleToHeight(20);
        betStat11.rightMargin = helper.scaleToWidth(15);

        helper.setScaledSize(120,121);
        FrameLayout.LayoutParams betStat12 = (FrameLayout.LayoutParams)playedCardView5.getLayoutParams();
        betStat12.height = helper.scaledHeight;
        betStat12.width = helper.scaledWidth;

        // Reuse again: bottomRightBar gets only margins, pushed 20 units down and 20 outward to
        // the right.
        betStat12 = (FrameLayout.LayoutParams)bottomRightBar.getLayoutParams();
        betStat12.topMargin = helper.scaleToHeight(20);
        betStat12.rightMargin = helper.scaleToWidth(-20);

        helper.setScaledSize(70, 3);
        LinearLayout.LayoutParams betStat6 = (LinearLayout.LayoutParams)playedCardView6.getLayoutParams();
        betStat6.width = helper.scaledWidth;
        betStat6.height = helper.scaledHeight;

        helper.setScaledSize(97, 132);
        FrameLayout.LayoutParams betStat7 = (FrameLayout.LayoutParams)bottomSeatIcon.getLayoutParams();
        betStat7.height = helper.scaledHeight;
        betStat7.width = helper.scaledWidth;
        betStat7.rightMargin = helper.scaleToWidth(-8);

        // Only the height is scaled here, so the width keeps whatever the layout XML gives it. The
        // same holds for the single-axis changes that follow.
        FrameLayout.LayoutParams betStat8 = (FrameLayout.LayoutParams)backLayout.getLayoutParams();
        betStat8.height = helper.scaleToHeight(120);

        // Width alone is scaled. scaleToHeight and scaleToWidth do not depend on the last
        // setScaledSize call, so no size pair is needed first.
        FrameLayout.LayoutParams betStat9 = (FrameLayout.LayoutParams)headerLayout.getLayoutParams();
        betStat9.width = helper.scaleToWidth(301);

        helper.setScaledSize(120,120);
        LinearLayout.LayoutParams betStat10 = (LinearLayout.LayoutParams)backImage.getLayoutParams();
        betStat10.width = helper.scaledWidth;
        betStat10.height = helper.scaledHeight;

        betStat10.leftMargin = helper.scaleToWidth(-10);
        betStat10.topMargin = helper.scaleToHeight(-10);

        helper.setScaledSize(241,118);
        LinearLayout.LayoutParams betStat22 = (LinearLayout.LayoutParams)betAmountFrame.getLayoutParams();
        betStat22.width = helper.scaledWidth;
        betStat22.height = helper.scaledHeight;

        betStat22.leftMargin = helper.scaleToWidth(-20);

        FrameLayout.LayoutParams betStat23 = (FrameLayout.LayoutParams)betAmountLabel.getLayoutParams();
        // Only the top offset changes, lifting the bet label 5 units to center it on the 241 by
        // 118 frame above.
        betStat23.topMargin = helper.scaleToHeight(-5);

        helper.setScaledSize(190,90);
        FrameLayout.LayoutParams betStat13 = (FrameLayout.LayoutParams)discardFrame.getLayoutParams();
        betStat13.height = helper.scaledHeight;
        betStat13.width = helper.scaledWidth;

        // A 340-unit left offset puts the discard area about a third of the way across the
        // 957-unit table.
        betStat13.leftMargin = helper.scaleToWidth(340);

        helper.setScaledSize(171, 75);
        FrameLayout.LayoutParams betStat14 = (FrameLayout.LayoutParams)blankCardImage.getLayoutParams();
        betStat14.height = helper.scaledHeight;
        betStat14.width = helper.scaledWidth;

        helper.setScaledSize(61, 30);
        FrameLayout.LayoutParams betStat15 = (FrameLayout.LayoutParams)cardsLeftText.getLayoutParams();
        betStat15.height = helper.scaledHeight;
        betStat15.width = helper.scaledWidth;

        // 27 units from the top of the 75-unit-high area above, the count text sits roughly at its
        // vertical middle.
        betStat15.topMargin = helper.scaleToHeight(27);


        helper.setScaledSize(175,175);
        FrameLayout.LayoutParams betStat16 = (FrameLayout.LayoutParams)playerLayout.getLayoutParams();
        betStat16.height = helper.scaledHeight;
        betStat16.width = helper.scaledWidth;

        betStat16.topMargin = helper.scaleToHeight(-7);
        betStat16.leftMargin = helper.scaleToWidth(-23);

        helper.setScaledSize(130,130);
        FrameLayout.LayoutParams betStat17 = (FrameLayout.LayoutParams)topRobotAvatar.getLayoutParams();
        betStat17.height = helper.scaledHeight;
        betStat17.width = helper.scaledWidth;

        FrameLayout.LayoutParams betStat18 = (FrameLayout.LayoutParams)scoreFrame.getLayoutParams();
        betStat18.width = helper.scaleToWidth(200);

        betStat18.leftMargin = helper.scaleToWidth(185);

        FrameLayout.LayoutParams betStat19 = (FrameLayout.LayoutParams)deckRowLayout.getLayoutParams();
        betStat19.width = helper.scaleToWidth(195);

        helper.setScaledSize(20,20);
        FrameLayout.LayoutParams betStat20 = (FrameLayout.LayoutParams)badgeLeft.getLayoutParams();
        betStat20.height = helper.scaledHeight;
        betStat20.width = helper.scaledWidth;

        helper.setScaledSize(149,163);
        FrameLayout.LayoutParams betStat21 = (FrameLayout.LayoutParams)leftFrameImage.getLayoutParams();
        betStat21.height = helper.scaledHeight;
        betStat21.width = helper.scaledWidth;


        helper.setScaledSize(175,175);
        FrameLayout.LayoutParams betStat = (FrameLayout.LayoutParams)handFrame.getLayoutParams();
        betStat.height = helper.scaledHeight;
        betStat.width = helper.scaledWidth;

        // Negative top margins from here on lift seat frames above their gravity anchor so they
        // overlap the table edge.
        betStat.topMargin = helper.scaleToHeight(-95);

        helper.setScaledSize(135,135);
        FrameLayout.LayoutParams betStat24 = (FrameLayout.LayoutParams)rightRobotAvatar.getLayoutParams();
        betStat24.height = helper.scaledHeight;
        betStat24.width = helper.scaledWidth;

        helper.setScaledSize(164,195);
        FrameLayout.LayoutParams betStat25 = (FrameLayout.LayoutParams)boardLayout.getLayoutParams();
        betStat25.height = helper.scaledHeight;
        betStat25.width = helper.scaledWidth;

        betStat25.topMargin = helper.scaleToHeight(90);

        helper.setScaledSize(195,90);
        FrameLayout.LayoutParams betStat26 = (FrameLayout.LayoutParams)deckLayout.getLayoutParams();
        betStat26.height = helper.scaledHeight;
        betStat26.width = helper.scaledWidth;

        betStat26.topMargin = helper.scaleToHeight(50);
        betStat26.leftMargin = helper.scaleToWidth(20);

        helper.setScaledSize(156,156);
        FrameLayout.LayoutParams betStat27 = (FrameLayout.LayoutParams)lastRoundText.getLayoutParams();
        betStat27.height = helper.scaledHeight;
        betStat27.width = helper.scaledWidth;

        betStat27.rightMargin = helper.scaleToWidth(8);
        betStat27.topMargin = helper.scaleToHeight(20);

        FrameLayout.LayoutParams betStat28 = (FrameLayout.LayoutParams)downCardPlaceholderFrame.getLayoutParams();
        betStat28.height = helper.scaleToHeight(218);

        FrameLayout.LayoutParams betStat29 = (FrameLayout.LayoutParams)bottomBar.getLayoutParams();
        betStat29.bottomMargin = helper.scaleToHeight(30);

        helper.setScaledSize(20,20);
        FrameLayout.LayoutParams betStat30 = (FrameLayout.LayoutParams)badgeRight.getLayoutParams();
        betStat30.height = helper.scaledHeight;
        betStat30.width = helper.scaledWidth;

        helper.setScaledSize(146,137);
        FrameLayout.LayoutParams betStat31 = (FrameLayout.LayoutParams)handIcon.getLayoutParams();
        betStat31.height = helper.scaledHeight;
        betStat31.width = helper.scaledWidth;

        helper.setScaledSize(199,199);
        FrameLayout.LayoutParams betStat32 = (FrameLayout.LayoutParams)playerFourLayout.getLayoutParams();
        betStat32.height = helper.scaledHeight;
        betStat32.width = helper.scaledWidth;

        betStat32.bottomMargin = helper.scaleToHeight(20);
        betStat32.leftMargin = helper.scaleToWidth(23);

        helper.setScaledSize(155,155);
        FrameLayout.LayoutParams betStat33 = (FrameLayout.LayoutParams)profileAvatarView.getLayoutParams();
        betStat33.height = helper.scaledHeight;
        betStat33.width = helper.scaledWidth;

        helper.setScaledSize(199,199);
        FrameLayout.LayoutParams betStat34 = (FrameLayout.LayoutParams)playerFourLayout.getLayoutParams();
        betStat34.height = helper.scaledHeight;
        betStat34.width = helper.scaledWidth;

        betStat34.bottomMargin = helper.scaleToHeight(20);
        betStat34.leftMargin = helper.scaleToWidth(23);

        helper.setScaledSize(164,195);
        FrameLayout.LayoutParams betStat35 = (FrameLayout.LayoutParams)centerLayout.getLayoutParams();
        betStat35.height = helper.scaledHeight;
        betStat35.width = helper.scaledWidth;

        betStat35.topMargin = helper.scaleToHeight(20);

        helper.setScaledSize(195,90);
        FrameLayout.LayoutParams betStat36 = (FrameLayout.LayoutParams)leftCardFrame.getLayoutParams();
        betStat36.height = helper.scaledHeight;
        betStat36.width = helper.scaledWidth;

        betStat36.topMargin = helper.scaleToHeight(48);
        betStat36.leftMargin = helper.scaleToWidth(-50);

        helper.setScaledSize(156,156);
        FrameLayout.LayoutParams betStat37 = (FrameLayout.LayoutParams)cardCountText.getLayoutParams();
        betStat37.height = helper.scaledHeight;
        betStat37.width = helper.scaledWidth;

        betStat37.topMargin = helper.scaleToHeight(20);
        betStat37.leftMargin = helper.scaleToWidth(10);

        helper.setScaledSize(156,156);
        FrameLayout.LayoutParams betStat38 = (FrameLayout.LayoutParams)nameText.getLayoutParams();
        betStat38.height = helper.scaledHeight;
        betStat38.width = helper.scaledWidth;

        betStat38.topMargin = helper.scaleToHeight(10);
        betStat38.leftMargin = helper.scaleToWidth(22);

        helper.setScaledSize(175,175);
        FrameLayout.LayoutParams betStat39 = (FrameLayout.LayoutParams)leftProfileFrame.getLayoutParams();
        betStat39.height = helper.scaledHeight;
        betStat39.width = helper.scaledWidth;

        betStat39.topMargin = helper.scaleToHeight(-165);

        helper.setScaledSize(135,135);
        FrameLayout.LayoutParams betStat40 = (FrameLayout.LayoutParams)leftRobotAvatar.getLayoutParams();
        betStat40.height = helper.scaledHeight;
        betStat40.width = helper.scaledWidth;

        helper.setScaledSize(219,94);
        FrameLayout.LayoutParams betStat41 = (FrameLayout.LayoutParams)declarationLabel.getLayoutParams();
        betStat41.width = helper.scaledWidth;
        betStat41.height = helper.scaledHeight;

        betStat41.rightMargin = helper.scaleToWidth(150);
        betStat41.bottomMargin = helper.scaleToHeight(20);

        // Assumes allCardViews holds at least 40 views, one per card; a shorter array throws
        // ArrayIndexOutOfBoundsException. setScaledSize is called on every pass because
        // scaleToHeight may run in between, and each view reads the pair fresh.
        for(int i=0;i<40;i++) {
            helper.setScaledSize(171,239);
            FrameLayout.LayoutParams betStat56 = (FrameLayout.LayoutParams) allCardViews[i].getLayoutParams();
            betStat56.height = helper.scaledHeight;
            betStat56.width = helper.scaledWidth;
            // A -164 top margin raises each 239-unit-tall card so its lower part shows, stacking
            // the cards above their anchor.
            betStat56.topMargin=helper.scaleToHeight(-164);
        }

        // Assumes bottomHandViews, tableCardViews, handViewsB, handViewsC and handViewsD each hold
        // at least 10 views; any shorter one throws inside the loop.
        for(int i=0;i<10;i++) {
            helper.setScaledSize( 80, 100);
            LinearLayout.LayoutParams betStat57 = (LinearLayout.LayoutParams)bottomHandViews[i].getLayoutParams();
            betStat57.height = helper.scaledHeight;
            betStat57.width = helper.scaledWidth;

            helper.setScaledSize( 80, 100);
            LinearLayout.LayoutParams betStat58 = (LinearLayout.LayoutParams)tableCardViews[i].getLayoutParams();
            betStat58.height = helper.scaledHeight;
            betStat58.width = helper.scaledWidth;
            // Table cards route taps to this activity's onClick but start disabled, so taps are
            // ignored until something enables them.
            tableCardViews[i].setOnClickListener(this);
            tableCardViews[i].setEnabled(false);

            // Side-hand cards are 75 by 100, narrower than the 80 by 100 cards above.
            helper.setScaledSize( 75, 100);
            FrameLayout.LayoutParams betStat42 = (FrameLayout.LayoutParams)handViewsB[i].getLayoutParams();
            betStat42.height = helper.scaledHeight;
            betStat42.width = helper.scaledWidth;
            betStat42.topMargin=helper.scaleToHeight(-16);
            // Only indices 1 and 2 get a left offset, 60 and 118 units, fanning three cards about
            // 58 units apart. Index 0 and indices 3 to 9 keep whatever leftMargin the layout XML
            // set.
            if(i==1){
                betStat42.leftMargin=helper.scaleToWidth(60);
            }
            else if(i==2){
                betStat42.leftMargin=helper.scaleToWidth(118);
            }

            helper.setScaledSize( 75, 100);
            FrameLayout.LayoutParams betStat43 = (FrameLayout.LayoutParams)handViewsC[i].getLayoutParams();
            betStat43.height = helper.scaledHeight;
            betStat43.width = helper.scaledWidth;
            betStat43.topMargin=helper.scaleToHeight(-16);
            if(i==1){
                betStat43.leftMargin=GameConfig.scaleWidth(60);
            }
            else if(i==2){
                betStat43.leftMargin=GameConfig.scaleWidth(118);
            }

            helper.setScaledSize( 75, 100);
            FrameLayout.LayoutParams betStat44 = (FrameLayout.LayoutParams)handViewsD[i].getLayoutParams();
            betStat44.height = helper.scaledHeight;
            betStat44.width = helper.scaledWidth;
            // Same fan as handViewsB: 0, 60, then 118 units from the left for the first three
            // cards.
            betStat44.topMargin=helper.scaleToHeight(-16);
            if(i==1){
                betStat44.leftMargin=helper.scaleToWidth(60);
            }
            else if(i==2){
                betStat44.leftMargin=helper.scaleToWidth(118);
            }

        }

        // Width-only scaling for the exit panel and its inner row. The 228-unit row fits inside
        // the 260-unit panel with 32 units to spare.
        FrameLayout.LayoutParams betStat45 = (FrameLayout.LayoutParams)bottomPanel.getLayoutParams();
        betStat45.width = helper.scaleToWidth(260);

        LinearLayout.LayoutParams betStat46 = (LinearLayout.LayoutParams)exitCenterLayout.getLayoutParams();
        betStat46.width = helper.scaleToWidth(228);

        // The sound and vibrate toggles and the button panel share this 105 by 95 size, so the three
        // line up in the row. Keep them equal.
        helper.setScaledSize(105,95);
        LinearLayout.LayoutParams betStat47 = (LinearLayout.LayoutParams)backgroundClickView.getLayoutParams();
        betStat47.height = helper.scaledHeight;
        betStat47.width = helper.scaledWidth;

        betStat47.topMargin = helper.scaleToHeight(10);

        helper.setScaledSize(81,76);
        FrameLayout.LayoutParams betStat48 = (FrameLayout.LayoutParams)closeExitImage.getLayoutParams();
        betStat48.height = helper.scaledHeight;
        betStat48.width = helper.scaledWidth;

        // A 195-unit left offset puts the close icon near the right edge of the 260-unit panel.
        betStat48.leftMargin = helper.scaleToWidth(195);

        helper.setScaledSize(62,62);
        FrameLayout.LayoutParams betStat49 = (FrameLayout.LayoutParams)chipIcon.getLayoutParams();
        betStat49.height = helper.scaledHeight;
        betStat49.width = helper.scaledWidth;

        helper.setScaledSize(105,95);
        LinearLayout.LayoutParams betStat50 = (LinearLayout.LayoutParams)soundCheck.getLayoutParams();
        betStat50.height = helper.scaledHeight;
        betStat50.width = helper.scaledWidth;

        betStat50.topMargin = helper.scaleToHeight(20);

        helper.setScaledSize(105,95);
        LinearLayout.LayoutParams betStat51 = (LinearLayout.LayoutParams)vibrateCheck.getLayoutParams();
        betStat51.height = helper.scaledHeight;
        betStat51.width = helper.scaledWidth;

        betStat51.topMargin = helper.scaleToHeight(20);

        helper.setScaledSize(105,95);
        LinearLayout.LayoutParams betStat52 = (LinearLayout.LayoutParams)buttonPanel.getLayoutParams();
        betStat52.height = helper.scaledHeight;
        betStat52.width = helper.scaledWidth;

        betStat52.topMargin = helper.scaleToHeight(20);

        helper.setScaledSize(40,63);
        FrameLayout.LayoutParams betStat53 = (FrameLayout.LayoutParams)deckIcon.getLayoutParams();
        betStat53.height = helper.scaledHeight;
        betStat53.width = helper.scaledWidth;

        // The three card icons overlap on purpose. The second sits 75 units right, exactly one
        // card width. The third sits 90 right and 50 down.
        helper.setScaledSize(75, 100);
        FrameLayout.LayoutParams betStat59 = (FrameLayout.LayoutParams)cardIconOne.getLayoutParams();
        betStat59.height = helper.scaledHeight;
        betStat59.width = helper.scaledWidth;
        betStat59.topMargin = helper.scaleToHeight(30);

        helper.setScaledSize(75, 100);
        FrameLayout.LayoutParams betStat60 = (FrameLayout.LayoutParams)cardIconTwo.getLayoutParams();
        betStat60.height = helper.scaledHeight;
        betStat60.width = helper.scaledWidth;
        betStat60.leftMargin = helper.scaleToWidth(75);

        helper.setScaledSize(75, 100);
        FrameLayout.LayoutParams betStat61 = (FrameLayout.LayoutParams)cardIconThree.getLayoutParams();
        betStat61.height = helper.scaledHeight;
        betStat61.width = helper.scaledWidth;

        betStat61.leftMargin = helper.scaleToWidth(90);
        betStat61.topMargin = helper.scaleToHeight(50);


        // These four status frames repeat the sizes and offsets of the seat frames above (175 at
        // -165, 175 at -7/-23, 175 at -95, 199 at 20/23). Change them together or the status layer
        // drifts off its seat.
        helper.setScaledSize(175,175);
        FrameLayout.LayoutParams status1 = (FrameLayout.LayoutParams)leftCoinFrame.getLayoutParams();

        status1.height = helper.scaledHeight;
        status1.width = helper.scaledWidth;

        status1.topMargin = helper.scaleToHeight(-165);

        helper.setScaledSize(175,175);
        FrameLayout.LayoutParams status2 = (FrameLayout.LayoutParams)cardFrame.getLayoutParams();
        status2.height = helper.scaledHeight;
        status2.width = helper.scaledWidth;

        status2.topMargin = helper.scaleToHeight(-7);
        status2.leftMargin = helper.scaleToWidth(-23);

        helper.setScaledSize(175,175);
        FrameLayout.LayoutParams status3 = (FrameLayout.LayoutParams)rightCoinFrame.getLayoutParams();
        status3.height = helper.scaledHeight;
        status3.width = helper.scaledWidth;

        status3.topMargin = helper.scaleToHeight(-95);

        helper.setScaledSize(199,199);
        FrameLayout.LayoutParams status4 = (FrameLayout.LayoutParams)dealFrame.getLayoutParams();
        status4.height = helper.scaledHeight;
        status4.width = helper.scaledWidth;

        status4.bottomMargin = helper.scaleToHeight(20);
        status4.leftMargin = helper.scaleToWidth(23);

        helper.setScaledSize(46,46);
        FrameLayout.LayoutParams status5 = (FrameLayout.LayoutParams)cardLayer.getLayoutParams();
        status5.height = helper.scaledHeight;
        status5.width = helper.scaledWidth;

        // The turn images are sized a little under their seats (170, 150, 145, 150) so they sit
        // inside the seat frames.
        helper.setScaledSize(170,170);
        FrameLayout.LayoutParams status6 = (FrameLayout.LayoutParams)bottomTurnImage.getLayoutParams();
        status6.height = helper.scaledHeight;
        status6.width = helper.scaledWidth;

        status6.bottomMargin = helper.scaleToHeight(35);
        status6.leftMargin = helper.scaleToWidth(38);

        helper.setScaledSize(150,150);
        FrameLayout.LayoutParams status7 = (FrameLayout.LayoutParams)leftTurnImage.getLayoutParams();
        status7.height = helper.scaledHeight;
        status7.width = helper.scaledWidth;

        status7.topMargin = helper.scaleToHeight(-165);
        status7.leftMargin = helper.scaleToWidth(12);

        helper.setScaledSize(145,145);
        FrameLayout.LayoutParams status8 = (FrameLayout.LayoutParams)topTurnImage.getLayoutParams();
        status8.height = helper.scaledHeight;
        status8.width = helper.scaledWidth;

        status8.topMargin = helper.scaleToHeight(9);
        status8.leftMargin = helper.scaleToWidth(-23);

        helper.setScaledSize(150,150);
        FrameLayout.LayoutParams status9 = (FrameLayout.LayoutParams)rightTurnImage.getLayoutParams();
        status9.height = helper.scaledHeight;
        status9.width = helper.scaledWidth;

        status9.topMargin = helper.scaleToHeight(-95);
        status9.rightMargin = helper.scaleToWidth(12);


        // Assumes cardViews, faceDownViews, opponentCardViews and bottomCardSlots each hold at
        // least 10 views. Each slot is a 46 by 46 unit square.
        for(int i=0;i<10;i++)
        {

            helper.setScaledSize(46,46);
            FrameLayout.LayoutParams betStat54 = (FrameLayout.LayoutParams)cardViews[i].getLayoutParams();
            betStat54.height = helper.scaledHeight;
            betStat54.width = helper.scaledWidth;

            helper.setScaledSize(46,46);
            FrameLayout.LayoutParams betStat80 = (FrameLayout.LayoutParams)faceDownViews[i].getLayoutParams();
            betStat80.height = helper.scaledHeight;
            betStat80.width = helper.scaledWidth;

            helper.setScaledSize(46,46);
            FrameLayout.LayoutParams betStat81 = (FrameLayout.LayoutParams)opponentCardViews[i].getLayoutParams();
            betStat81.height = helper.scaledHeight;
            betStat81.width = helper.scaledWidth;

            helper.setScaledSize(46,46);
            FrameLayout.LayoutParams betStat82 = (FrameLayout.LayoutParams)bottomCardSlots[i].getLayoutParams();
            betStat82.height = helper.scaledHeight;
            betStat82.width = helper.scaledWidth;
        }

        // Unlike the fixed-count loops, this one follows cardViews2.length, so any length works,
        // including zero.
        for(int i=0;i<cardViews2.length;i++)
        {

            helper.setScaledSize(46,46);
            FrameLayout.LayoutParams betStat83 = (FrameLayout.LayoutParams)cardViews2[i].getLayoutParams();
            betStat83.height = helper.scaledHeight;
            betStat83.width = helper.scaledWidth;

            // The views start hidden and take up no space in layout (GONE, not INVISIBLE) until
            // some other code shows them.
            cardViews2[i].setVisibility(View.GONE);
        }


        // The four bottom bars share one 502 by 124 size. Each block calls setScaledSize again so
        // the order stays self-contained.
        helper.setScaledSize(502,124);
        FrameLayout.LayoutParams betStat55 = (FrameLayout.LayoutParams)bottomCardOne.getLayoutParams();
        betStat55.height = helper.scaledHeight;
        betStat55.width = helper.scaledWidth;

        helper.setScaledSize(502,124);
        FrameLayout.LayoutParams betStat62 = (FrameLayout.LayoutParams)bottomCardTwo.getLayoutParams();
        betStat62.height = helper.scaledHeight;
        betStat62.width = helper.scaledWidth;

        helper.setScaledSize(502,124);
        FrameLayout.LayoutParams betStat63 = (FrameLayout.LayoutParams)bottomCardThree.getLayoutParams();
        betStat63.height = helper.scaledHeight;
        betStat63.width = helper.scaledWidth;

        helper.setScaledSize(502,124);
        FrameLayout.LayoutParams betStat64 = (FrameLayout.LayoutParams)bottomCardFour.getLayoutParams();
        betStat64.height = helper.scaledHeight;
        betStat64.width = helper.scaledWidth;

        FrameLayout.LayoutParams betStat65 = (FrameLayout.LayoutParams)cardCountText2.getLayoutParams();
        // Only the top offset changes; -130 lifts the count text up over the bottom bars.
        betStat65.topMargin = helper.scaleToHeight(-130);


    }

	TextView playerTotalText;
	TextView captureText;
	TextView scoreText, humanLabel;

	FrameLayout bottomLeftFrame;





	boolean bonusReady;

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
        // Stops the timers and drops queued deal callbacks, so no delayed animation or countdown
        // runs against a destroyed activity.
        if (gameTimer != null) {
            gameTimer.cancel();
            gameTimer = null;
        }
        cancelBonusTimer();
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
		// Played and lost counts go up only when stakePaid is set. The >= 0 checks leave a
		// negative stored value untouched.
		if (stakePaid) {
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
		// bonusAmountTexts, collectedTexts, bonusChipAmounts and bonusBases must all be allocated
		// with at least this length first.
		for (int i = 0; i < tableFrames.length; i++) {
			tableFrames[i] = (FrameLayout) findViewById(getResources().getIdentifier("frm_time_" + i, "id", getPackageName()));
			bonusAmountTexts[i] = (TextView) findViewById(getResources().getIdentifier("tv_timer_" + i, "id", getPackageName()));
			collectedTexts[i] = (TextView) findViewById(getResources().getIdentifier("tv_chips_" + i, "id", getPackageName()));
			bonusAmountTexts[i].setTypeface(FontHelper.typeface);
			FontHelper.setTextScaled(bonusAmountTexts[i], 20);
			collectedTexts[i].setTypeface(FontHelper.typeface);
			FontHelper.setTextScaled(collectedTexts[i], 20);
			bonusAmountTexts[i].setText(bonusChipAmounts[i] + " Chips");
			// This call runs last, so the row ends up showing its base time.
			bonusAmountTexts[i].setText(formatTime(bonusBases[i]) + "");
		}
		// Every bonus below the current index is already claimed, so those rows show "Collected".
		// The index must not exceed collectedTexts.length.
		for (int i = 0; i < PreferenceManager.getPlayingBonusCollectCount(); i++) {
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

		if (bonusReady) {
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
        Log.e("adsmate", "run:  onpause .......................????? " + inBackground);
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
            inBackground = true;

            cancelBonusTimer();

        }

    }

	@Override
	protected void onResume() {
        Log.e("adsmate", "run:  onresume .......................????? " + inBackground);
		// Restarts the timer only if a background pause cancelled it, so a plain resume never
		// starts a second countdown.
		if (inBackground) {
			inBackground = false;
			resumeBonusTimer();
		}
		try {
			// An empty stored path means no custom photo, so the bundled avatar is shown.
			if ("".equals(PreferenceManager.getUserPicture())) {
				profileAvatarView.setImageResource(R.drawable.avatar27);
			} else {
                    // If decoding or scaling fails, the error is caught below and the avatar keeps
                    // its previous image.
                    Bitmap bitmap = BitmapFactory.decodeFile(PreferenceManager.getUserPicture());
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
        DebugLog.logVersion(">>>>>>> BONUS COUNT >>>> Time Start 111 >>>  " + bonusBases[PreferenceManager.getPlayingBonusCollectCount()]);
        helper.bonusTimerRunning = true;
        bonusReady = false;

        if (timerText.getAnimation() != null) {
            timerText.clearAnimation();
        }

        bonusTimer = new android.os.CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Saving the remaining time on every tick lets resumeBonusTimer restart from about
                // where it stopped. The saved value can lag by up to one tick interval, which is
                // 1000 ms.
                helper.bonusMillisLeft = millisUntilFinished;

                timerText.setText("" + formatTime(millisUntilFinished));
                // The row for the current bonus index shows the same countdown as the main timer.
                // The stored bonus slot must stay below bonusAmountTexts.length.
                bonusAmountTexts[PreferenceManager.getPlayingBonusCollectCount()].setText("" + formatTime(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                controller.playMagicFull();
                bonusAmountTexts[PreferenceManager.getPlayingBonusCollectCount()].setText("" + formatTime(0));
                timerText.setText("Collect");
                timerText.startAnimation(AnimationUtils.loadAnimation(getApplication(), R.anim.freechipanim));
                // Once this is set, a tap on the timer frame opens the magic box instead of
                // toggling the bonus list.
                bonusReady = true;
                // The countdown is over, so a later pause and resume leave Collect showing.
                helper.bonusTimerRunning = false;
            }
        }.start();
    }

	public void cancelBonusTimer() {
		// This only cancels while helper.bonusTimerRunning is set, so a resume can find the timer inactive
		// and leave it stopped.
		if (bonusTimer != null && helper.bonusTimerRunning) {
			bonusTimer.cancel();
			bonusTimer = null;
		}
	}
	private void resumeBonusTimer() {

		// Restarts from the last ticked remaining time, not from the full bonus duration.
		if (helper.bonusTimerRunning) {
			DebugLog.logVersion(">>>>>>> BONUS COUNT >>>> Time Start 222 >>>  " + helper.bonusMillisLeft);
			startBonusTimer(helper.bonusMillisLeft);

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
	 * Queues ten flights of stake chips to the pot 100 ms apart: the first at 0 ms and the last at
	 * 900 ms. If delayHandler is null, no chip flies.
	 */
	private void collectStakeChips() {

        controller.playMagicCollect();
		int delayMs = 0;

		for (int i = 0; i < 10; i++) {
			// The flag is cleared at the start of each deal, so exit statistics count only after
			// it is set again.
			stakePaid = false;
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

    private   int                     fourthPlayerIndex;



    FrameLayout                       deckLayoutJ;
    Dialog                            magic_dailoge;
    private   Dialog                  table_dailoge;
    TextView                          roundInfoText;
    ImageView                         handCardView5;
    ImageView                         handCardView6;
    TextView                          roundCountText;
    LinearLayout                      bottomBar2;

    Button                            collectButton;


    ImageView                         magicChip;
    ImageView                         ivcoinimage;



    private void moveCardToLayout(final ImageView cardView, FrameLayout targetLayout, final int i) {
        int[] cardLocation = new int[2];
        int[] layoutLocation = new int[2];

        cardView.getLocationOnScreen(cardLocation);
        targetLayout.getLocationOnScreen(layoutLocation);

        int deltaX = layoutLocation[0] - cardLocation[0];
        int deltaY = layoutLocation[1] - cardLocation[1];

        // The deltas are screen-space offsets from the view's current spot, so both locations must
        // be read after layout. With fillAfter false the view jumps back to its own position when
        // the animation ends, so visibility changes, not position, show where the card ends up.
        TranslateAnimation moveAnim = new TranslateAnimation(0, deltaX, 0, deltaY);
        moveAnim.setDuration(1000);
        moveAnim.setFillAfter(false);
        cardView.startAnimation(moveAnim);

        moveAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only the flight started with index 0 reveals the whole cardViews2 set, so the
                // cards appear once, not once per flight.
                if (i == 0) {
                    for (int j = 0; j < cardViews2.length; j++) {
                        cardViews2[j].setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * This only plays the move. It registers no listener, so nothing in the game advances when it
     * ends.
     */
    private void startCardFlight(final ImageView card3, final FrameLayout target, final int i3) {
        int[] fromLoc = new int[2];
        int[] toLoc = new int[2];
        card3.getLocationOnScreen(fromLoc);
        target.getLocationOnScreen(toLoc);

        int xMove = toLoc[0] - fromLoc[0];
        int yMove = toLoc[1] - fromLoc[1];

        TranslateAnimation flyAnim = new TranslateAnimation(0, xMove, 0, yMove);
        flyAnim.setDuration(1000);
        flyAnim.setFillAfter(false);
        card3.startAnimation(flyAnim);
    }

    private void flyCarrot(final ImageView chip1, final FrameLayout targetFrame, final int i2) {
        int[] fromLoc = new int[2];
        int[] toLoc   = new int[2];
        chip1.getLocationOnScreen(fromLoc);
        targetFrame.getLocationOnScreen(toLoc);

        int xMove = toLoc[0] - fromLoc[0];
        int yMove = toLoc[1] - fromLoc[1];

        TranslateAnimation moveAnim = new TranslateAnimation(0, xMove, 0, yMove);
        moveAnim.setDuration(1000);
        moveAnim.setFillAfter(false);
        chip1.startAnimation(moveAnim);

        moveAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (i2 == 0) {
                    stakePaid = true;
                    // This runs once per deal, when the first chip (index 0) starts moving. The
                    // boot value is taken from the stored chips, the played count for the current
                    // mode goes up by one, and the same boot is subtracted from
                    // helper.chipsWonOrLost. Tying this to any other index would charge the boot
                    // zero times or more than once.
                    PreferenceManager.setChips(PreferenceManager.getChips() - PreferenceManager.getBootValue(helper.gameMode));
                    PreferenceManager.setLostValue(PreferenceManager.getLostValue(helper.gameMode) + 1, helper.gameMode);
                    helper.chipsWonOrLost -= PreferenceManager.getBootValue(helper.gameMode);

                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only the chip at index 9 starts the card sequence when it lands, so a deal needs
                // at least ten chip flights. With fewer, animateCardsIn is never reached.
                if (i2 == 9) {
                    animateCardsIn();
                }


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void animateCardsIn() {
        long delay = 0;
        // The delay only advances when a post actually happens, so the stagger stays even among
        // the cards that are scheduled.
        for (int k = 0; k < cardViews2.length; k++) {
            final int index = k;
            if (delayHandler != null) {
                // Each card starts 100 ms after the previous one; with twenty cards the last
                // starts at 1900 ms. Once delayHandler has been cleared in finish(), nothing is
                // posted and no card moves.
                delayHandler.postDelayed(() -> animateCardAt(index), delay);
                delay += 100;
            }
        }
    }
    private void animateCardAt(int index) {
        ImageView cardView = cardViews2[index];
        flyCardToChips(cardView, betAmountLabel, index);
    }
    private void flyCardToChips(final ImageView card2, final TextView label, final int i3) {
        int[] fromLoc = new int[2];
        int[] toLoc   = new int[2];
        card2.getLocationOnScreen(fromLoc);
        label.getLocationOnScreen(toLoc);

        int xMove = toLoc[0] - fromLoc[0];
        int yMove = toLoc[1] - fromLoc[1];

        TranslateAnimation moveAnim = new TranslateAnimation(0, xMove, 0, yMove);
        moveAnim.setDuration(1000);
        moveAnim.setFillAfter(false);
        card2.startAnimation(moveAnim);
        moveAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Each card hides itself on landing, so the pile seems to vanish into the pot
                // label one card at a time.
                cardViews2[i3].setVisibility(View.GONE);

                // Only index 19 finishes the collection step, so cardViews2 must hold at least
                // twenty views. The pot label, the stake and distributeCards all wait for that
                // last card to land.
                if (i3 == 19) {
                    // The pot is the boot times the seat count. With a boot of 500 it is 1000 in
                    // two-player mode and 2000 with four players.
                    long totalBet = twoPlayerMode ? PreferenceManager.getBootValue(helper.gameMode) * 2
                            : PreferenceManager.getBootValue(helper.gameMode) * 4;

                    // The stake takes the boot value cast to int, so a boot above
                    // Integer.MAX_VALUE would wrap.
                    helper.stake =(int) PreferenceManager.getBootValue(helper.gameMode);
                    label.setText(GameConfig.formatNumber(totalBet));
                    distributeCards();
                };
            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void showTableInfo() {
        // A dialog left over from an earlier call is closed and dropped before a new one is built,
        // so two table-info popups never stack.
        if (table_dailoge != null || table_dailoge != null && table_dailoge.isShowing()) {
            if (table_dailoge.isShowing()) {
                table_dailoge.dismiss();
            }
            table_dailoge = null;
        }
        this.table_dailoge = new Dialog(this, R.style.Theme_Transparent);
        this.table_dailoge.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.table_dailoge.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        this.table_dailoge.setContentView(R.layout.tableinfo);
        // setScaledSize fills scaledWidth and scaledHeight, which are read right after. Each size
        // must be set just before the params that use it; 632x326 sizes the popup, 446x24 the
        // divider line, and 92x92 the OK button.
        this.helper.setScaledSize(632, 326);
        FrameLayout.LayoutParams popupParams = (FrameLayout.LayoutParams) this.table_dailoge.findViewById(R.id.mainpopup).getLayoutParams();
        popupParams.height = this.helper.scaledHeight;
        popupParams.width = this.helper.scaledWidth;
        LinearLayout.LayoutParams gameDataParams = (LinearLayout.LayoutParams) this.table_dailoge.findViewById(R.id.llgamedata).getLayoutParams();
        gameDataParams.topMargin = this.helper.scaleToHeight(5);
        gameDataParams.bottomMargin = this.helper.scaleToHeight(10);
        this.helper.setScaledSize(446, 24);
        LinearLayout.LayoutParams lineParams = (LinearLayout.LayoutParams) this.table_dailoge.findViewById(R.id.linetableinfo).getLayoutParams();
        lineParams.height = this.helper.scaledHeight;
        lineParams.width = this.helper.scaledWidth;
        ((LinearLayout.LayoutParams) this.table_dailoge.findViewById(R.id.tableinfo).getLayoutParams()).topMargin = this.helper.scaleToHeight(30);
        this.helper.setScaledSize(92, 92);
        FrameLayout.LayoutParams infoLayoutParams = (FrameLayout.LayoutParams) this.table_dailoge.findViewById(R.id.button1).getLayoutParams();
        // The button is kept square by using the scaled width for both sides.
        infoLayoutParams.height=infoLayoutParams.width=this.helper.scaledWidth;
        infoLayoutParams.leftMargin=this.helper.scaleToWidth(300);
        // A negative top margin lifts the button up over the popup's top edge.
        infoLayoutParams.topMargin=this.helper.scaleToHeight(-155);
        TextView txtTableInfo = (TextView) this.table_dailoge.findViewById(R.id.tableinfo);
        TextView txtTable = (TextView) this.table_dailoge.findViewById(R.id.txttable);
        TextView txtTableMode = (TextView) this.table_dailoge.findViewById(R.id.txttablemode);
        TextView txtPlayerlabel = (TextView) this.table_dailoge.findViewById(R.id.txtplyer);
        TextView txtplayercount = (TextView) this.table_dailoge.findViewById(R.id.txtplayercount);
        TextView txtbooth = (TextView) this.table_dailoge.findViewById(R.id.txtboot);
        TextView txtBoothValue = (TextView) this.table_dailoge.findViewById(R.id.txtbootvalue);
        Button btnOk = (Button) this.table_dailoge.findViewById(R.id.button1);

        txtTableInfo.setPadding(this.helper.scaleToWidth(20), this.helper.scaleToHeight(20), this.helper.scaleToWidth(20), this.helper.scaleToHeight(20));
        txtTableInfo.setTypeface(FontHelper.typeface);
        FontHelper.setTextScaled(txtTableInfo, 40);

        txtTable.setTypeface(FontHelper.typeface);
        FontHelper.setTextScaled(txtTable, 30);

        txtTableMode.setTypeface(FontHelper.typeface);
        FontHelper.setTextScaled(txtTableMode, 30);

        txtPlayerlabel.setTypeface(FontHelper.typeface);
        FontHelper.setTextScaled(txtPlayerlabel, 30);

        txtplayercount.setTypeface(FontHelper.typeface);
        FontHelper.setTextScaled(txtplayercount, 30);

        txtbooth.setTypeface(FontHelper.typeface);
        FontHelper.setTextScaled(txtbooth, 30);

        txtBoothValue.setTypeface(FontHelper.typeface);
        FontHelper.setTextScaled(txtBoothValue, 30);

        btnOk.setTextSize(0, (float) this.scaleWidth(24));
        // The Scopa and Scopone modes name themselves. Any other value leaves the mode text as the
        // layout set it.
        if (this.helper.gameMode == helper.SCOPA_MODE) {
            txtTableMode.setText(R.string.scopa);
        } else if (this.helper.gameMode == helper.SCOPA_ONE_MODE) {
            txtTableMode.setText(R.string.scopone);
        }
        if (this.twoPlayerMode) {
            txtplayercount.setText("2");
        } else {
            txtplayercount.setText("4");
        }
        txtBoothValue.setText(GameConfig.formatNumber(PreferenceManager.getBootValue(this.helper.gameMode)));
        btnOk.setOnClickListener(view -> this.closeTableInfo(view));
        if (!this.isFinishing()) {
            GameConfig.showDialog(this.table_dailoge, this);
        }
    }
    private void closeTableInfo(View view) {
        this.controller.playButtonClick();
        this.table_dailoge.dismiss();
    }

    public      void highlightUserTurn() {
        this.controller.playUserTurn();
        if (PreferenceManager.isVibrate()) {
            this.vibrate(300);
        }
        // A pivot of 0.5 relative to itself scales about the view's own centre. The infinite
        // repeat reverses each pass, so the icon pulses between 100% and 130% until it is cleared.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(800);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        // The flag pulses and the other three markers are stopped, so only one turn indicator is
        // ever animating.
        this.flagIcon.startAnimation((Animation) scaleAnimation);
        // The running animation is cancelled and reset before clearAnimation so the view goes back
        // to its unscaled size instead of freezing mid-pulse.
        if (this.crownIcon.getAnimation() != null) {
            this.crownIcon.getAnimation().cancel();
            this.crownIcon.getAnimation().reset();
            this.crownIcon.clearAnimation();
        }
        if (this.handCardView6.getAnimation() != null) {
            this.handCardView6.getAnimation().cancel();
            this.handCardView6.getAnimation().reset();
            this.handCardView6.clearAnimation();
        }
        if (this.handCardView5.getAnimation() != null) {
            this.handCardView5.getAnimation().cancel();
            this.handCardView5.getAnimation().reset();
            this.handCardView5.clearAnimation();
        }
    }

    /**
     * The rank is matched against the stored seat indices and only that seat's marker pulses. A
     * rank that matches no seat changes nothing, and any pulse already running stays.
     */
    public void highlightPlayer(int rank) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(800);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.REVERSE);

        if (rank == firstPlayerIndex) {
            this.crownIcon.startAnimation((Animation) scaleAnimation);

            if (this.handCardView6.getAnimation() != null) {
                this.handCardView6.getAnimation().cancel();
                this.handCardView6.getAnimation().reset();
                this.handCardView6.clearAnimation();
            }
            if (this.handCardView5.getAnimation() != null) {
                this.handCardView5.getAnimation().cancel();
                this.handCardView5.getAnimation().reset();
                this.handCardView5.clearAnimation();
            }
            if (this.flagIcon.getAnimation() != null) {
                this.flagIcon.getAnimation().cancel();
                this.flagIcon.getAnimation().reset();
                this.flagIcon.clearAnimation();
            }
        } else if (rank == fourthPlayerIndex) {
            this.handCardView6.startAnimation((Animation) scaleAnimation);
            if (this.crownIcon.getAnimation() != null) {
                this.crownIcon.getAnimation().cancel();
                this.crownIcon.getAnimation().reset();
                this.crownIcon.clearAnimation();
            }
            if (this.handCardView5.getAnimation() != null) {
                this.handCardView5.getAnimation().cancel();
                this.handCardView5.getAnimation().reset();
                this.handCardView5.clearAnimation();
            }
            if (this.flagIcon.getAnimation() != null) {
                this.flagIcon.getAnimation().cancel();
                this.flagIcon.getAnimation().reset();
                this.flagIcon.clearAnimation();
            }
        } else if (rank == secondPlayerIndex) {
            this.handCardView5.startAnimation((Animation) scaleAnimation);
            if (this.crownIcon.getAnimation() != null) {
                this.crownIcon.getAnimation().cancel();
                this.crownIcon.getAnimation().reset();
                this.crownIcon.clearAnimation();
            }
            if (this.handCardView6.getAnimation() != null) {
                this.handCardView6.getAnimation().cancel();
                this.handCardView6.getAnimation().reset();
                this.handCardView6.clearAnimation();
            }
            if (this.flagIcon.getAnimation() != null) {
                this.flagIcon.getAnimation().cancel();
                this.flagIcon.getAnimation().reset();
                this.flagIcon.clearAnimation();
            }
        }

    }

    public void stopTurnHighlights() {
        if (this.handCardView5.getAnimation() != null) {
            this.handCardView5.getAnimation().cancel();
            this.handCardView5.getAnimation().reset();
            this.handCardView5.clearAnimation();
        }

        if (this.crownIcon.getAnimation() != null) {
            this.crownIcon.getAnimation().cancel();
            this.crownIcon.getAnimation().reset();
            this.crownIcon.clearAnimation();
        }

        if (this.handCardView6.getAnimation() != null) {
            this.handCardView6.getAnimation().cancel();
            this.handCardView6.getAnimation().reset();
            this.handCardView6.clearAnimation();
        }

        if (this.flagIcon.getAnimation() != null) {
            this.flagIcon.getAnimation().cancel();
            this.flagIcon.getAnimation().reset();
            this.flagIcon.clearAnimation();
        }
    }

    /**
     * The timer is cancelled and both handlers are emptied and nulled so no queued step runs
     * against a closing activity. uiHandler is static, so clearing it also cuts off posts from
     * other classes.
     */
    @Override
    public void finish() {
        super.finish();

        if (this.gameTimer != null) {
            this.gameTimer.cancel();
            this.gameTimer = null;
        }

        //  Clean up handler
        try {
            if (this.delayHandler != null) {
                this.delayHandler.removeCallbacksAndMessages(null);
                this.delayHandler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //  Clean up handler
        try {
            if (uiHandler != null) {
                uiHandler.removeCallbacksAndMessages(null);
                uiHandler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.overridePendingTransition(R.anim.none, R.anim.close_from_right);
    }

    /**
     * The length is in milliseconds and goes to the deprecated single-argument vibrate call.
     */
    private void vibrate(int duration) {
        Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(duration);
    }

    private void playSettleAnimation() {
        // The old animation is cleared first so startAnimation replays from the beginning even
        // when it is already running.
        if(this.bottomCardFour.getAnimation() != null)
        {
            this.bottomCardFour.clearAnimation();
        }
        DebugLog.logVersion("in settlebellow animation");
        this.bottomCardFour.startAnimation(this.settleAnim);
    }

    private void playRebelAnimation() {
        if(this.bottomCardThree.getAnimation() != null)
        {
            this.bottomCardThree.clearAnimation();
        }
        DebugLog.logVersion("in rebellow animation");
        this.bottomCardThree.startAnimation(this.rebelAnim);
    }

    private void playDeclarationAnimation() {
        // The declaration banner only plays while declarationEnabled is set; otherwise the call does
        // nothing.
        if (this.declarationEnabled) {
            if (this.bottomCardOne.getAnimation() != null) {
                this.bottomCardOne.clearAnimation();
            }
            this.bottomCardOne.startAnimation(this.dealAnim);
        }
    }

    private void playScopaAnimation() {
        if(this.bottomCardTwo.getAnimation() != null){
            this.bottomCardTwo.clearAnimation();
        }
        this.bottomCardTwo.startAnimation(this.cardAnim);
    }

    private void showMagicBoxDialog() {
        // Any earlier magic dialog is closed before the new one is built, so the fields below
        // always point at views of the dialog on screen.
        if (this.magic_dailoge != null) {
            if(this.magic_dailoge.isShowing()) {
                GameConfig.dismissDialog(this.magic_dailoge);
            }
            magic_dailoge = null;
        }
        this.magic_dailoge = new Dialog(this, R.style.AppTheme);
        this.magic_dailoge.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.magic_dailoge.setContentView(R.layout.magic_collet_dialoge);
        this.magic_dailoge.setCancelable(true);
        this.magic_dailoge.getWindow().getAttributes().windowAnimations = R.style.MagicBoxShow;

        this.collectButton = this.magic_dailoge.findViewById(R.id.collectMagic);
        this.collectButton.setEnabled(true);

        this.magicChipIcon = this.magic_dailoge.findViewById(R.id.magic_chip_icon);
        this.ivcoinimage = this.magic_dailoge.findViewById(R.id.ivcoinimage);
        this.magicChip = this.magic_dailoge.findViewById(R.id.magic_chip);

        TextView magicText = this.magic_dailoge.findViewById(R.id.magic_txt);
        this.roundInfoText = this.magic_dailoge.findViewById(R.id.userchips);
        TextView collectText = this.magic_dailoge.findViewById(R.id.magic_collect_txt);
        this.closeMagicButton = this.magic_dailoge.findViewById(R.id.btn_close_magic);
        this.closeMagicButton.setEnabled(true);
        this.closeMagicButton.setOnClickListener(view -> this.closeMagicDialog(view));

        this.roundInfoText.setTypeface(FontHelper.typeface);
        collectText.setTypeface(FontHelper.typeface);
        magicText.setTypeface(FontHelper.typeface);
        roundInfoText.setText(GameConfig.formatNumber(PreferenceManager.getChips()));
        // The bonus count indexes bonusChipAmounts, so it must stay between 0 and 3;
        // collectMagicChips wraps it back to 0 after 3.
        collectText.setText(""+this.bonusChipAmounts[PreferenceManager.getPlayingBonusCollectCount()]);


        ConstraintLayout constraintLayout = this.magic_dailoge.findViewById(R.id.clRoot);

        // The chip pool is rebuilt with every dialog and added hidden to that dialog's root, so
        // old image views from an earlier dialog are not reused.
        for (int i = 0; i < cardViewsPool.length; i++) {
            cardViewsPool[i] = new ImageView(this);
            cardViewsPool[i].setBackgroundResource(R.drawable.ic_chip);
            constraintLayout.addView(cardViewsPool[i]);
            cardViewsPool[i].setVisibility(View.GONE);
        }

        this.collectButton.setOnClickListener(view -> this.collectMagicChips(view));

        if (!this.isFinishing()) {
            GameConfig.showDialog(this.magic_dailoge, this);
        }
    }

    private void closeMagicDialog(View view) {
        GameConfig.dismissDialog(this.magic_dailoge);
    }

    private void collectMagicChips(View view) {
        this.controller.playMagicCollect();
        this.collectButton.setEnabled(false);
        // The slot is read before the count moves on, so the amount shown and credited is the one
        // for the slot just collected.
        int chipIndex = PreferenceManager.getPlayingBonusCollectCount();
        collectedTexts[chipIndex].setText("Collected");
        this.bonusAmountTexts[chipIndex].setText(""+formatTime(this.bonusBases[chipIndex]));
        long bonusValue = this.bonusChipAmounts[chipIndex];
        // The chips are credited here, before the animation runs. The animation only refreshes the
        // label.
        PreferenceManager.setChips(PreferenceManager.getChips() + bonusValue);
        flyBonusChips((int) magicChipIcon.getX(), (int) magicChipIcon.getY(), (int) ivcoinimage.getX(), (int) ivcoinimage.getY());
        // Advance to the next bonus slot, wrapping back to the first after the fourth
        if (PreferenceManager.getPlayingBonusCollectCount() < 3) {
            DebugLog.logVersion(">>>>>>> BONUS COUNT BRFORE 222 >>> " + PreferenceManager.getPlayingBonusCollectCount());
            PreferenceManager.setPlayingBonusCollectCount(PreferenceManager.getPlayingBonusCollectCount() + 1);
            DebugLog.logVersion(">>>>>>> BONUS COUNT AFTER 222 >>> " + PreferenceManager.getPlayingBonusCollectCount());
        } else {
            PreferenceManager.setPlayingBonusCollectCount(0);
            for (int i = 0; i < collectedTexts.length; i++) {
                collectedTexts[i].setText(bonusChipAmounts[i] + " Chips");
            }
        }
        // The timer starts from the base of the next slot, not the one just collected.
        long bonusBase = this.bonusBases[PreferenceManager.getPlayingBonusCollectCount()];
        startBonusTimer(bonusBase);
    }

    private void flyBonusChips(int startX, int startY, int endX, int endY) {
        // Close is disabled while chips are flying; the dialog closes on its own afterwards.
        closeMagicButton.setEnabled(false);
        Log.e("XandY", "   Boot Animation " + startX + "  , " + startY + "  ,  " + endX + "   ,  " + endY);
        this.chipAnimator = new Ads();
        this.chipAnimator.init(cardViewsPool.length);
        // The chip size scales with screen width from a 70 px design at 1280: a 1920-wide screen
        // gives 105 px, and a 720-wide one gives 39 px after integer division.
        int chipSize = (GameConfig.screenWidth * 70) / 1280;
        for (int i = 0; i < cardViewsPool.length; i++) {
            // Constraining all four edges to the icon centres each chip on it before the animator
            // moves it.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cardViewsPool[i].getLayoutParams();
            layoutParams.leftToLeft = magicChipIcon.getId();
            layoutParams.rightToRight = magicChipIcon.getId();
            layoutParams.topToTop = magicChipIcon.getId();
            layoutParams.bottomToBottom = magicChipIcon.getId();
            layoutParams.height = chipSize;
            layoutParams.width = chipSize;
            cardViewsPool[i].setLayoutParams(layoutParams);
        }

        this.chipAnimator.setTranslation(startX, endX, startY, endY);
        for (int i = 0; i < cardViewsPool.length; i++) {
            cardViewsPool[i].setVisibility(View.VISIBLE);
            cardViewsPool[i].startAnimation(this.chipAnimator.animations[i]);
            int current = i;
            // Every chip has its own listener, so the label refresh, the Dashboard message and the
            // delayed close each happen once per chip. The dismiss is guarded by isShowing so the
            // repeat closes are harmless.
            this.chipAnimator.animations[i].setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    cardViewsPool[current].setVisibility(View.GONE);
                    roundInfoText.setText(GameConfig.formatNumber(PreferenceManager.getChips()));
                    Log.e("ShowMwAdddddddd", "1112222333  MainActivity magic box  4445556666777 : " + PreferenceManager.isAdsRemoved() + "  &  " + isFinishing());
                    if (Dashboard.handler != null) {
                        Message msg = new Message();
                        // Message 1008 is sent to Dashboard only while its static handler exists.
                        msg.what = 1008;
                        Dashboard.handler.sendMessage(msg);
                    }
                    if (delayHandler != null) {
                        delayHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissMagicBox();

                            }
                        }, 1500);
                    }
                }

                private void dismissMagicBox() {
                    if (magic_dailoge != null && magic_dailoge.isShowing()) {
                        GameConfig.dismissDialog(magic_dailoge);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }

    }

    /**
     * Values 1 to 10 map to fixed counts; 8, 9 and 10 share 10. Any other input, including 0 and
     * negatives, gives 0.
     */
    private int primieraPoints(int number) {
        int points = 0;
        if (number == 7) {
            points = 21;
        } else if (number == 6) {
            points = 18;
        } else if (number == 1) {
            points = 16;
        } else if (number == 5) {
            points = 15;
        } else if (number == 4) {
            points = 14;
        } else if (number == 3) {
            points = 13;
        } else if (number == 2) {
            points = 12;
        } else if (number == 8 || number == 9 || number == 10) {
            points = 10;
        }
        return points;
    }

    /**
     * Back is swallowed so a hand cannot be left mid-deal with the system key.
     */
    @Override
    public void onBackPressed() {
    }
}
