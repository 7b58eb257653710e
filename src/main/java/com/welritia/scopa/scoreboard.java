/*
 * Shows the score table for the local side against the opposing side and closes either on its own
 * or with a message back to the game screen. onCreate binds every view, sizes the views through
 * the shared GameConfig scaler, applies the shared font, wires the two buttons and fills both
 * score columns from a JSON array passed in the intent. It then uses the isfromend extra to pick
 * which button is shown, and sets avatars for a two-player table or for all four seats. The static
 * messageHandler lets other code close this screen, and finish() clears it again.
 */
package com.welritia.scopa;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CircularImageView;
import utils.DebugLog;
import utils.FontHelper;
import utils.GameConfig;
import utils.GameMusic;
import utils.PreferenceManager;

/**
 * Activity holding a reference to every score-table view. bindViews fills all view fields before
 * any other method touches them, and onClick serves as the listener for both the close and
 * continue images.
 */
public class scoreboard extends BaseActivity implements View.OnClickListener {

    // Finishes this screen when it receives message 1001
    public static Handler messageHandler;

	FrameLayout scoreHeaderFrame, topFrame, centerDataFrame, userProfileFrame,
			leftSecondProfileFrame, robotProfileFrame, rightSecondProfileFrame;
	/**
	 * Circular avatar views. Which of them get an image depends on the player count checked in
	 * onCreate.
	 */
	CircularImageView userProfileImage, leftUserProfileImage, robotProfileImage, rightUserProfileImage;
	LinearLayout dataLayout, dummyLayout, leftUserProfilesLayout, rightUserProfilesLayout, leftSecondProfileLayout,
			rightSecondProfileLayout, userDataLayout, centerNameLayout, robotDataLayout;
	ImageView closeScoreImage, scoreTextImage, continueButton, usImage, themImage, leftPlusImage, rightPlusImage;
	/**
	 * Each score row has a user value view, a label and a robot value view. populateScores fills
	 * the two value views of a row from the same JSON key.
	 */
	TextView vsLabel, userPsView, userScopaView, userRebellowView, userSettabellowView, declarationView, totalCollectedCardView,
			userCoinCardView, heightPrimeView, userNapolaView, userCapttopointView, totalPointView, robotPsView, robotScopaView,
			robotRebellowView, robotSettelbellowView, robotDeclarationView, robotTotalCardView, robotCoinCardView,
			robotHighestPrimeView, robotNopolaView, robotCapttoView, robotTotalView, psLabel, scopaLabel, rebellowLabel,
			settlebellowLabel, declarationLabel, collectedCardLabel, coinCardLabel, heightPrimeLabel, nopolaPointLabel,
			capttaPointLabel, totalLabel;

	/**
	 * Shared sound player, fetched once in onCreate and used by onClick on every button press.
	 */
	GameMusic clickSound;
	/**
	 * Singleton scaler. setScaledSize stores its result in scaledWidth and scaledHeight, so
	 * callers must read both fields before the next setScaledSize call overwrites them. It also
	 * supplies the JSON key names and the avatar indexes used below.
	 */
	GameConfig screenScaler = GameConfig.getInstance();

	/**
	 * Copied from the isfromend extra. It decides which of the two buttons is visible and which
	 * one the back key triggers.
	 */
	boolean isFromEnd;

	// Avatar drawables, indexed by avatar number
	private final int[] avatarResIds = new int[]{
			R.drawable.avatar1, R.drawable.avatar2, R.drawable.avatar3, R.drawable.avatar4,
			R.drawable.avatar5, R.drawable.avatar6, R.drawable.avatar7, R.drawable.avatar8,
			R.drawable.avatar9, R.drawable.avatar11, R.drawable.avatar12, R.drawable.avatar13,
			R.drawable.avatar14, R.drawable.avatar15, R.drawable.avatar16, R.drawable.avatar17,
			R.drawable.avatar18, R.drawable.avatar19, R.drawable.avatar20, R.drawable.avatar21,
			R.drawable.avatar22, R.drawable.avatar23, R.drawable.avatar24, R.drawable.avatar25,
			R.drawable.avatar26, R.drawable.avatar27
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scoreboard);

		// The font must be loaded before applyTypefaces, which reads FontHelper.typeface.
		FontHelper.loadFont(this);

		clickSound = GameMusic.getInstance(this);

		// bindViews has to run first. The three setup calls after it and populateScores all read
		// the view fields it sets, and would meet null references otherwise.
		bindViews();
		scaleLayouts();
		applyTypefaces();
		registerClickListeners();

		populateScores();

		// Initialize handler safely (clean previous if needed)
		try {
			// Any messages still queued on a handler left from an earlier instance are dropped
			// before a new handler replaces it.
			if (messageHandler != null) {
				messageHandler.removeCallbacksAndMessages(null);
				messageHandler = null;
			}
			initHandler();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// getExtras() is used without a check, so the starting intent must carry extras. A missing
		// isfromend key reads as false and gives the close-button layout.
		isFromEnd = getIntent().getExtras().getBoolean("isfromend");

		// Only one of the two buttons is shown: continue when isFromEnd is set, the close image
		// otherwise. Both get the same size and corner in scaleLayouts.
		if (isFromEnd) {
			continueButton.setVisibility(View.VISIBLE);
			closeScoreImage.setVisibility(View.GONE);
		} else {
			continueButton.setVisibility(View.GONE);
			closeScoreImage.setVisibility(View.VISIBLE);
		}

		// With exactly two players, the extra seat on each side is hidden and only the user and
		// opposite avatars are set. Any other count fills all four seats.
		if (PreferenceManager.getPlayerCount(screenScaler.gameMode) == 2L) {

			leftSecondProfileLayout.setVisibility(View.GONE);
			rightSecondProfileLayout.setVisibility(View.GONE);

			try {
				// An empty stored path means no custom photo, so avatar27 is used. Otherwise the
				// file is decoded and scaled to 256 by 256 without filtering.
				if ("".equals(PreferenceManager.getUserPicture())) {
					userProfileImage.setImageResource(R.drawable.avatar27);
				} else {

					// If the file cannot be decoded, decodeFile returns null and
					// createScaledBitmap throws. The catch below then leaves the view with its
					// layout image.
					Bitmap bm = BitmapFactory.decodeFile(PreferenceManager.getUserPicture());
					Bitmap newBitmap = Bitmap.createScaledBitmap(bm, 256, 256, false);
					userProfileImage.setImageBitmap(newBitmap);
				}

			} catch (OutOfMemoryError e) {
				// OutOfMemoryError is an Error, not an Exception, so it needs its own catch when a
				// large photo is decoded.
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// In the two-seat layout the opponent avatar comes from topAvatarIndex. In the four-seat
			// layout the same index fills the left seat instead. The index must lie within
			// avatarResIds, which holds 26 entries (0 to 25).
			robotProfileImage.setImageResource(avatarResIds[screenScaler.topAvatarIndex]);
		} else {

			// Same user-photo handling as the two-player branch, including the avatar27 fallback
			// for an empty path.
			try {
				// userProfileImage
				if ("".equals(PreferenceManager.getUserPicture())) {
					userProfileImage.setImageResource(R.drawable.avatar27);
				} else {
					Bitmap bm = BitmapFactory.decodeFile(PreferenceManager.getUserPicture());
					Bitmap newBitmap = Bitmap.createScaledBitmap(bm, 256, 256, false);
					userProfileImage.setImageBitmap(newBitmap);
				}
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Four-seat layout: the left, centre and right avatars come from topAvatarIndex,
			// leftAvatarIndex and rightAvatarIndex. Each must be a valid index into avatarResIds.
			leftUserProfileImage.setImageResource(avatarResIds[screenScaler.topAvatarIndex]);
			robotProfileImage.setImageResource(avatarResIds[screenScaler.leftAvatarIndex]);
			rightUserProfileImage.setImageResource(avatarResIds[screenScaler.rightAvatarIndex]);
		}
	}

	/**
	 * Builds the handler with the constructor that takes no Looper, so it binds to the calling
	 * thread's looper; that is the main thread here, since onCreate calls it. Returning false lets
	 * Handler's own handleMessage run as well. Any what value other than 1001 is ignored.
	 */
	private void initHandler() {
		messageHandler = new Handler(msg -> {
			if (msg.what == 1001) {
				finish();
			}
			return false;
		});
	}

	/**
	 * Casts each found view to its field's class. An id missing from activity_scoreboard yields
	 * null, and a view of another class throws ClassCastException.
	 */
	private void bindViews() {
		scoreHeaderFrame = (FrameLayout) findViewById(R.id.frmscoreheader);
		closeScoreImage = (ImageView) findViewById(R.id.ivclosescore);
		continueButton = (ImageView) findViewById(R.id.btnContinue);
		scoreTextImage = (ImageView) findViewById(R.id.ivscoretext);

		centerDataFrame = (FrameLayout) findViewById(R.id.frmcenterframedata);
		topFrame = (FrameLayout) findViewById(R.id.frmtopframe);
		dataLayout = (LinearLayout) findViewById(R.id.lldata);
		dummyLayout = (LinearLayout) findViewById(R.id.lldumy);
		usImage = (ImageView) findViewById(R.id.ivus);
		themImage = (ImageView) findViewById(R.id.ivthem);
		leftPlusImage = (ImageView) findViewById(R.id.leftplus);
		rightPlusImage = (ImageView) findViewById(R.id.rightplus);
		vsLabel = (TextView) findViewById(R.id.txtvs);

		leftUserProfilesLayout = (LinearLayout) findViewById(R.id.llleftuserprofiles);
		leftSecondProfileLayout = (LinearLayout) findViewById(R.id.llleftsecondprofile);
		rightUserProfilesLayout = (LinearLayout) findViewById(R.id.llrightuserprofiles);
		rightSecondProfileLayout = (LinearLayout) findViewById(R.id.llrightsecondprofile);

		userProfileFrame = (FrameLayout) findViewById(R.id.frmuserprofile);
		leftSecondProfileFrame = (FrameLayout) findViewById(R.id.frmleftsecondprofile);
		robotProfileFrame = (FrameLayout) findViewById(R.id.frmrobotprofile);
		rightSecondProfileFrame = (FrameLayout) findViewById(R.id.frmrightsecondprofile);

		// These four must be CircularImageView in the layout, because onCreate sets their images
		// directly.
		userProfileImage = (CircularImageView) findViewById(R.id.userprofile);
		leftUserProfileImage = (CircularImageView) findViewById(R.id.leftuserprofile);
		robotProfileImage = (CircularImageView) findViewById(R.id.robotprofile);
		rightUserProfileImage = (CircularImageView) findViewById(R.id.rightuserprofile);

		userDataLayout = (LinearLayout) findViewById(R.id.lluserdata);
		centerNameLayout = (LinearLayout) findViewById(R.id.llcentername);
		robotDataLayout = (LinearLayout) findViewById(R.id.llrobotdata);

		userPsView = (TextView) findViewById(R.id.tvuserps);
		userScopaView = (TextView) findViewById(R.id.tvuserscopa);
		userRebellowView = (TextView) findViewById(R.id.tvuserrebellow);
		userSettabellowView = (TextView) findViewById(R.id.tvusersettabellow);
		declarationView = (TextView) findViewById(R.id.tvdeclaration);
		totalCollectedCardView = (TextView) findViewById(R.id.tvtotalcollectedcard);
		userCoinCardView = (TextView) findViewById(R.id.tvusercoincard);
		heightPrimeView = (TextView) findViewById(R.id.tvheightprime);
		userNapolaView = (TextView) findViewById(R.id.tvusernapola);
		userCapttopointView = (TextView) findViewById(R.id.tvusercapttopoint);
		totalPointView = (TextView) findViewById(R.id.tvtotalpoint);

		robotPsView = (TextView) findViewById(R.id.tvrobotps);
		robotScopaView = (TextView) findViewById(R.id.tvrobotscopa);
		robotRebellowView = (TextView) findViewById(R.id.tvrobotrebellow);
		robotSettelbellowView = (TextView) findViewById(R.id.tvrobotsettelbellow);
		robotDeclarationView = (TextView) findViewById(R.id.tvrobotdeclaration);
		robotTotalCardView = (TextView) findViewById(R.id.tvrobottotalcard);
		robotCoinCardView = (TextView) findViewById(R.id.tvrobotcoincard);
		robotHighestPrimeView = (TextView) findViewById(R.id.tvrobothighestprime);
		robotNopolaView = (TextView) findViewById(R.id.tvrobotnopola);
		robotCapttoView = (TextView) findViewById(R.id.tvrobotcaptto);
		robotTotalView = (TextView) findViewById(R.id.tvrobottotal);

		psLabel = (TextView) findViewById(R.id.txtps);
		scopaLabel = (TextView) findViewById(R.id.txtscopa);
		rebellowLabel = (TextView) findViewById(R.id.txtrebellow);
		settlebellowLabel = (TextView) findViewById(R.id.txtsettlebellow);
		declarationLabel = (TextView) findViewById(R.id.txtdeclaration);
		collectedCardLabel = (TextView) findViewById(R.id.txtcollectedcard);
		coinCardLabel = (TextView) findViewById(R.id.txtcoincard);
		heightPrimeLabel = (TextView) findViewById(R.id.txtheightprime);
		nopolaPointLabel = (TextView) findViewById(R.id.txtnopolapoint);
		capttaPointLabel = (TextView) findViewById(R.id.txtcapttaopoint);
		totalLabel = (TextView) findViewById(R.id.txttotal);
	}

	/**
	 * Sizes views from fixed design numbers through screenScaler. Each LayoutParams cast must
	 * match the parent container type in the layout, FrameLayout or LinearLayout, or it throws.
	 * The params are changed in place without setLayoutParams. This is picked up because onCreate
	 * runs before the first layout pass.
	 */
	private void scaleLayouts() {

		FrameLayout.LayoutParams scoreHeaderParams = (FrameLayout.LayoutParams) scoreHeaderFrame.getLayoutParams();
		scoreHeaderParams.height = screenScaler.scaleToHeight(108);

		// The close and continue images share the 81 by 76 size and sit in the same corner with
		// margins of 5. onCreate shows only one of them.
		screenScaler.setScaledSize(81, 76);
		FrameLayout.LayoutParams closeScoreImageParams = (FrameLayout.LayoutParams) closeScoreImage.getLayoutParams();
		closeScoreImageParams.height = screenScaler.scaledHeight;
		closeScoreImageParams.width = screenScaler.scaledWidth;
		closeScoreImageParams.rightMargin = screenScaler.scaleToWidth(5);
		closeScoreImageParams.topMargin = screenScaler.scaleToHeight(5);

		FrameLayout.LayoutParams continueButtonParams = (FrameLayout.LayoutParams) continueButton.getLayoutParams();
		continueButtonParams.height = screenScaler.scaledHeight;
		continueButtonParams.width = screenScaler.scaledWidth;
		continueButtonParams.rightMargin = screenScaler.scaleToWidth(5);
		continueButtonParams.topMargin = screenScaler.scaleToHeight(5);

		screenScaler.setScaledSize(300, 60);
		FrameLayout.LayoutParams scoreTextImageParams = (FrameLayout.LayoutParams) scoreTextImage.getLayoutParams();
		scoreTextImageParams.height = screenScaler.scaledHeight;
		scoreTextImageParams.width = screenScaler.scaledWidth;
		scoreTextImageParams.topMargin = screenScaler.scaleToHeight(18);

		// Center frame
		screenScaler.setScaledSize(1103, 597);
		// The centre frame's 1103 design width bounds the score columns sized at the end of this
		// method.
		LinearLayout.LayoutParams centerDataFrameParams = (LinearLayout.LayoutParams) centerDataFrame.getLayoutParams();
		centerDataFrameParams.height = screenScaler.scaledHeight;
		centerDataFrameParams.width = screenScaler.scaledWidth;

		screenScaler.setScaledSize(1000, 120);
		FrameLayout.LayoutParams topFrameParams = (FrameLayout.LayoutParams) topFrame.getLayoutParams();
		topFrameParams.height = screenScaler.scaledHeight;
		topFrameParams.width = screenScaler.scaledWidth;
		topFrameParams.topMargin = screenScaler.scaleToHeight(33);

		screenScaler.setScaledSize(120, 57);
		// The us and them images share a 120 by 57 size. They are pushed apart by a right margin
		// of 160 and a left margin of 140.
		FrameLayout.LayoutParams usImageParams = (FrameLayout.LayoutParams) usImage.getLayoutParams();
		usImageParams.height = screenScaler.scaledHeight;
		usImageParams.width = screenScaler.scaledWidth;
		usImageParams.rightMargin = screenScaler.scaleToWidth(160);

		screenScaler.setScaledSize(120, 57);
		FrameLayout.LayoutParams themImageParams = (FrameLayout.LayoutParams) themImage.getLayoutParams();
		themImageParams.height = screenScaler.scaledHeight;
		themImageParams.width = screenScaler.scaledWidth;
		themImageParams.leftMargin = screenScaler.scaleToWidth(140);

		FrameLayout.LayoutParams vsLabelParams = (FrameLayout.LayoutParams) vsLabel.getLayoutParams();
		vsLabelParams.rightMargin = screenScaler.scaleToWidth(10);

		// Only the width of the side profile blocks is scaled here; their height comes from the
		// layout.
		FrameLayout.LayoutParams leftUserProfilesLayoutParams = (FrameLayout.LayoutParams) leftUserProfilesLayout.getLayoutParams();
		leftUserProfilesLayoutParams.width = screenScaler.scaleToWidth(278);

		// Each avatar slot is a 120 by 120 frame holding a 95 by 95 circular image. The same pair
		// is repeated for all four seats.
		screenScaler.setScaledSize(120, 120);
		LinearLayout.LayoutParams userProfileFrameParams = (LinearLayout.LayoutParams) userProfileFrame.getLayoutParams();
		userProfileFrameParams.height = screenScaler.scaledHeight;
		userProfileFrameParams.width = screenScaler.scaledWidth;

		screenScaler.setScaledSize(95, 95);
		FrameLayout.LayoutParams userProfileImageParams = (FrameLayout.LayoutParams) userProfileImage.getLayoutParams();
		userProfileImageParams.height = screenScaler.scaledHeight;
		userProfileImageParams.width = screenScaler.scaledWidth;

		// The second-seat block on each side is 158 wide, which is the 38-wide plus image next to
		// the 120-wide frame: 38 + 120 = 158.
		screenScaler.setScaledSize(158, 120);
		LinearLayout.LayoutParams leftSecondProfileLayoutParams = (LinearLayout.LayoutParams) leftSecondProfileLayout.getLayoutParams();
		leftSecondProfileLayoutParams.height = screenScaler.scaledHeight;
		leftSecondProfileLayoutParams.width = screenScaler.scaledWidth;

		screenScaler.setScaledSize(38, 40);
		LinearLayout.LayoutParams leftPlusParams = (LinearLayout.LayoutParams) leftPlusImage.getLayoutParams();
		leftPlusParams.height = screenScaler.scaledHeight;
		leftPlusParams.width = screenScaler.scaledWidth;

		screenScaler.setScaledSize(120, 120);
		LinearLayout.LayoutParams leftSecondProfileFrameParams = (LinearLayout.LayoutParams) leftSecondProfileFrame.getLayoutParams();
		leftSecondProfileFrameParams.height = screenScaler.scaledHeight;
		leftSecondProfileFrameParams.width = screenScaler.scaledWidth;

		screenScaler.setScaledSize(95, 95);
		FrameLayout.LayoutParams leftUserProfileImageParams = (FrameLayout.LayoutParams) leftUserProfileImage.getLayoutParams();
		leftUserProfileImageParams.height = screenScaler.scaledHeight;
		leftUserProfileImageParams.width = screenScaler.scaledWidth;

		FrameLayout.LayoutParams rightUserProfilesLayoutParams = (FrameLayout.LayoutParams) rightUserProfilesLayout.getLayoutParams();
		rightUserProfilesLayoutParams.width = screenScaler.scaleToWidth(278);

		screenScaler.setScaledSize(120, 120);
		LinearLayout.LayoutParams robotProfileFrameParams = (LinearLayout.LayoutParams) robotProfileFrame.getLayoutParams();
		robotProfileFrameParams.height = screenScaler.scaledHeight;
		robotProfileFrameParams.width = screenScaler.scaledWidth;

		screenScaler.setScaledSize(95, 95);
		FrameLayout.LayoutParams robotProfileImageParams = (FrameLayout.LayoutParams) robotProfileImage.getLayoutParams();
		robotProfileImageParams.height = screenScaler.scaledHeight;
		robotProfileImageParams.width = screenScaler.scaledWidth;

		screenScaler.setScaledSize(158, 120);
		LinearLayout.LayoutParams rightSecondProfileLayoutParams = (LinearLayout.LayoutParams) rightSecondProfileLayout.getLayoutParams();
		rightSecondProfileLayoutParams.height = screenScaler.scaledHeight;
		rightSecondProfileLayoutParams.width = screenScaler.scaledWidth;

		screenScaler.setScaledSize(38, 40);
		LinearLayout.LayoutParams rightPlusImageParams = (LinearLayout.LayoutParams) rightPlusImage.getLayoutParams();
		rightPlusImageParams.height = screenScaler.scaledHeight;
		rightPlusImageParams.width = screenScaler.scaledWidth;

		screenScaler.setScaledSize(120, 120);
		LinearLayout.LayoutParams rightSecondProfileFrameParams = (LinearLayout.LayoutParams) rightSecondProfileFrame.getLayoutParams();
		rightSecondProfileFrameParams.height = screenScaler.scaledHeight;
		rightSecondProfileFrameParams.width = screenScaler.scaledWidth;

		screenScaler.setScaledSize(95, 95);
		FrameLayout.LayoutParams rightUserProfileImageParams = (FrameLayout.LayoutParams) rightUserProfileImage.getLayoutParams();
		rightUserProfileImageParams.height = screenScaler.scaledHeight;
		rightUserProfileImageParams.width = screenScaler.scaledWidth;

		// From here on the code calls scaleToWidth and scaleToHeight directly. The scaledWidth and
		// scaledHeight left by the last setScaledSize call are not read again.
		FrameLayout.LayoutParams dataLayoutParams = (FrameLayout.LayoutParams) dataLayout.getLayoutParams();
		dataLayoutParams.topMargin = screenScaler.scaleToHeight(155);

		LinearLayout.LayoutParams dummyLayoutParams = (LinearLayout.LayoutParams) dummyLayout.getLayoutParams();
		dummyLayoutParams.height = screenScaler.scaleToHeight(100);

		// The three score columns are 370, 300 and 370 wide, with 25 before the user column.
		// Together that is 1065 of the centre frame's 1103 design width.
		LinearLayout.LayoutParams userDataLayoutParams = (LinearLayout.LayoutParams) userDataLayout.getLayoutParams();
		userDataLayoutParams.width = screenScaler.scaleToWidth(370);
		userDataLayoutParams.leftMargin = screenScaler.scaleToWidth(25);

		LinearLayout.LayoutParams centerNameLayoutParams = (LinearLayout.LayoutParams) centerNameLayout.getLayoutParams();
		centerNameLayoutParams.width = screenScaler.scaleToWidth(300);

		LinearLayout.LayoutParams robotDataLayoutParams = (LinearLayout.LayoutParams) robotDataLayout.getLayoutParams();
		robotDataLayoutParams.width = screenScaler.scaleToWidth(370);

	}

	/**
	 * Sets the shared typeface, then has FontHelper size the text from the given design size.
	 */
	private void applyTypeface(TextView view, int size) {
		view.setTypeface(FontHelper.typeface);
		FontHelper.setTextScaled(view, size);
	}

	/**
	 * Row values and labels use size 30. The three total views, one per column, use 40.
	 */
	private void applyTypefaces() {
		applyTypeface(vsLabel, 30);
		applyTypeface(userPsView, 30);
		applyTypeface(userScopaView, 30);
		applyTypeface(userRebellowView, 30);
		applyTypeface(userSettabellowView, 30);
		applyTypeface(declarationView, 30);
		applyTypeface(totalCollectedCardView, 30);
		applyTypeface(userCoinCardView, 30);
		applyTypeface(heightPrimeView, 30);
		applyTypeface(userNapolaView, 30);
		applyTypeface(userCapttopointView, 30);
		applyTypeface(totalPointView, 40);

		applyTypeface(psLabel, 30);
		applyTypeface(scopaLabel, 30);
		applyTypeface(rebellowLabel, 30);
		applyTypeface(settlebellowLabel, 30);
		applyTypeface(declarationLabel, 30);
		applyTypeface(collectedCardLabel, 30);
		applyTypeface(coinCardLabel, 30);
		applyTypeface(heightPrimeLabel, 30);
		applyTypeface(nopolaPointLabel, 30);
		applyTypeface(capttaPointLabel, 30);
		applyTypeface(totalLabel, 40);

		applyTypeface(robotPsView, 30);
		applyTypeface(robotScopaView, 30);
		applyTypeface(robotRebellowView, 30);
		applyTypeface(robotSettelbellowView, 30);
		applyTypeface(robotDeclarationView, 30);
		applyTypeface(robotTotalCardView, 30);
		applyTypeface(robotCoinCardView, 30);
		applyTypeface(robotHighestPrimeView, 30);
		applyTypeface(robotNopolaView, 30);
		applyTypeface(robotCapttoView, 30);
		applyTypeface(robotTotalView, 40);
	}

	/**
	 * Both buttons route to onClick, which tells them apart by comparing the view reference.
	 */
	private void registerClickListeners() {
		continueButton.setOnClickListener(this);
		closeScoreImage.setOnClickListener(this);
	}

	/**
	 * Reads the alldata extra as a JSON array. Element 0 holds the local side's scores and element
	 * 1 the opponent's, and each of the eleven rows reads the same GameConfig key from both
	 * objects. Values pass through toString, so numbers and strings both display. A short array, a
	 * non-object element or a missing key raises a JSONException, which is caught and logged. That
	 * view and every view after it then keep their layout text.
	 */
	private void populateScores() {
		

		String alldata = getIntent().getExtras().getString("alldata");

		try {

			JSONArray newjsobj = new JSONArray(alldata.toString());
			DebugLog.print("json data  ==>> " + newjsobj.toString());

			// Only logs the type of the first element. The reads below still require a JSONObject
			// at both indexes.
			Object firstComponent = newjsobj.get(0);
			if (firstComponent instanceof JSONObject) {
				DebugLog.print("First object in array is JSONObject");
			} else if (firstComponent instanceof String) {
				DebugLog.print("First object in array is String");
			}

			// The order matters: whatever builds alldata must put the local side first and the
			// opponent second, or the columns swap.
			JSONObject yourselfData = newjsobj.getJSONObject(0);
			JSONObject opponentData = newjsobj.getJSONObject(1);

			userPsView.setText(yourselfData.get(screenScaler.ppKey).toString());
			userScopaView.setText(yourselfData.get(screenScaler.scopaKey).toString());
			userRebellowView.setText(yourselfData.get(screenScaler.reBelloKey).toString());
			userSettabellowView.setText(yourselfData.get(screenScaler.settebelloKey).toString());
			declarationView.setText(yourselfData.get(screenScaler.declarationKey).toString());
			totalCollectedCardView.setText(yourselfData.get(screenScaler.collectedCardKey).toString());
			userCoinCardView.setText(yourselfData.get(screenScaler.coinCardKey).toString());
			heightPrimeView.setText(yourselfData.get(screenScaler.highestCardKey).toString());
			userNapolaView.setText(yourselfData.get(screenScaler.napolaKey).toString());
			userCapttopointView.setText(yourselfData.get(screenScaler.cappottoKey).toString());
			totalPointView.setText(yourselfData.get(screenScaler.totalPointKey).toString());

			robotPsView.setText(opponentData.get(screenScaler.ppKey).toString());
			robotScopaView.setText(opponentData.get(screenScaler.scopaKey).toString());
			robotRebellowView.setText(opponentData.get(screenScaler.reBelloKey).toString());
			robotSettelbellowView.setText(opponentData.get(screenScaler.settebelloKey).toString());
			robotDeclarationView.setText(opponentData.get(screenScaler.declarationKey).toString());
			robotTotalCardView.setText(opponentData.get(screenScaler.collectedCardKey).toString());
			robotCoinCardView.setText(opponentData.get(screenScaler.coinCardKey).toString());
			robotHighestPrimeView.setText(opponentData.get(screenScaler.highestCardKey).toString());
			robotNopolaView.setText(opponentData.get(screenScaler.napolaKey).toString());
			robotCapttoView.setText(opponentData.get(screenScaler.cappottoKey).toString());
			robotTotalView.setText(opponentData.get(screenScaler.totalPointKey).toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Back goes through performClick on whichever button is visible. It therefore plays the click
	 * sound and takes the same exit path as a tap.
	 */
	@Override
	public void onBackPressed() {
		if (isFromEnd) {
			continueButton.performClick();
		} else {
			closeScoreImage.performClick();
		}
	}

	@Override
	public void onClick(View view) {
		// The sound plays before the view check, so it plays for any view routed here.
		clickSound.playButtonClick();
		if (view == continueButton) {

			// Message 101 with arg1 0 goes to PlayingActivity2.uiHandler only if that handler is
			// set. The screen closes either way.
			Message data3 = new Message();
			data3.what = 101;
			data3.arg1 = 0;
			if (PlayingActivity2.uiHandler != null) {
				PlayingActivity2.uiHandler.sendMessage(data3);
			}
			finish();
			// Requested after finish(), which has already set its own transition pair.
			overridePendingTransition(R.anim.open_from_right, 0);

		} else if (view == closeScoreImage) {

			// Closing through the close image sends nothing to the game screen.
			finish();

		}

	}

	/**
	 * Every exit in this class ends here: the 1001 message, both buttons, and the back key through
	 * performClick.
	 */
	@Override
	public void finish() {
		super.finish();
		// The static handler is dropped so it no longer holds this closed screen.
		messageHandler = null;
		// close_from_right is this screen's exit animation. The continue path in onClick requests
		// another pair right after this call.
		overridePendingTransition(R.anim.none, R.anim.close_from_right);
	}
}
