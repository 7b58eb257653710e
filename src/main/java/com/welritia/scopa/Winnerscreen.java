/*
 * Shows the end-of-match result screen: a winning and a losing panel with chip amounts and point
 * totals, and two buttons to start a new game or leave the table. onCreate runs a fixed sequence:
 * view lookup, size scaling through the shared GameConfig singleton, fonts, click wiring, and then
 * bindResults. bindResults fills the panels from the launching intent's extras and the seat avatar
 * indexes held in GameConfig. After a player win on a fresh launch, it also writes the win, chip
 * and quest counters kept by PreferenceManager. Button clicks post Message codes to the static
 * handlers of PlayingActivity2 and Dashboard, then close this activity.
 */
package com.welritia.scopa;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import utils.CircularImageView;
import utils.DailyTaskCounter;
import utils.FontHelper;
import utils.GameConfig;
import utils.GameMusic;
import utils.LogHelper;
import utils.PreferenceManager;

/**
 * The activity is its own click listener, and onClick tells the two registered buttons apart by
 * comparing view references.
 */
public class Winnerscreen extends BaseActivity implements View.OnClickListener{

	/**
	 * Each view field is assigned in bindViews and stays null until then, so every other method
	 * depends on bindViews having run first.
	 */
	TextView titleText,winnerPoints,winUsername1,winUsername2, 
	firstUserChips,secondUserChips, loserPoints,loseUsername1,loseUsername2, 
	firstRobotChips,secondRobotChips, loserTitle, winnerTitle;

	Button leaveTableButton,startNewGameButton;
	ImageView closeButton,winnerBg,winnerBgGreen,winUser1Border,winUser2Border, 
	loserBgRed,loseUser1Border,loseUser2Border, winnerCup, winnerPlusSign, loserPlusSign, titleIcon;
	
	CircularImageView winUser1Picture,winUser2Picture,loseUser1Picture,loseUser2Picture;

	/**
	 * Shared singleton read for the stake, game mode, seat avatar indexes and screen scaling, and
	 * written through setScaledSize and chipsWonOrLost. Changes made here are visible wherever the
	 * same instance is used.
	 */
	GameConfig gameData = GameConfig.getInstance();
	
	/**
	 * Obtained in onCreate and used by onClick to play the button sound on every click.
	 */
	GameMusic clickSound;
	
	LinearLayout userChipsLayout,robotChipsLayout;
	/**
	 * In the two-player layout the second chip frame on each side is hidden, while the first
	 * frames stay visible in both layouts.
	 */
	FrameLayout firstUserChipsFrame, secondUserChipsFrame, firstRobotChipsFrame, secondRobotChipsFrame;
	

	/**
	 * Opponent display names, read by index in parallel with avatarIds, so index i in both arrays
	 * gives the name and picture of the same seat. Both arrays hold 26 entries, so a seat index
	 * must lie in 0 to 25.
	 */
	public static String[] opponentNames = { "Sam P.", "Kensly K.", "Jackey R.", "Bruce M.",
		"Jason B.", "Bob V.", "Jenny M.", "Nikiy B.", "Andrew C.", "Dennis S.",
		"Methew K.", "Paula H.", "Savan N.", "Alica M.", "Holder U.", "Terry H.", "Swan V.",
		"Olivia O.", "Lily L.", "Edward Y.", "Stella A.", "Pamella A.", "Nigel W.", "Chris H.",
		"Linda L.", "Smith Z." };

	/**
	 * Avatar drawables matched one-to-one by position with opponentNames. R.drawable.avatar27 is
	 * also the player's picture when no user picture path is stored.
	 */
	private final int[] avatarIds = { R.drawable.avatar1,
			R.drawable.avatar2, R.drawable.avatar3, R.drawable.avatar4,
			R.drawable.avatar5, R.drawable.avatar6, R.drawable.avatar7,
			R.drawable.avatar8, R.drawable.avatar9,
			R.drawable.avatar11, R.drawable.avatar12, R.drawable.avatar13,
			R.drawable.avatar14, R.drawable.avatar15, R.drawable.avatar16,
			R.drawable.avatar17, R.drawable.avatar18, R.drawable.avatar19,
			R.drawable.avatar20, R.drawable.avatar21, R.drawable.avatar22,
			R.drawable.avatar23, R.drawable.avatar24, R.drawable.avatar25,
			R.drawable.avatar26, R.drawable.avatar27 };
	
	

	/**
	 * The call order matters. bindViews fills the fields that layoutViews, applyFonts,
	 * registerListeners and bindResults all dereference, and FontHelper.loadFont runs before
	 * applyFonts, which reads FontHelper.typeface.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_winnerscreen);
	
		FontHelper.loadFont(this);
		clickSound = GameMusic.getInstance(this);
		
		bindViews();
		// layoutViews edits LayoutParams objects in place. Because this happens in onCreate before
		// the first layout pass, the new sizes are picked up without another setLayoutParams call.
		layoutViews();
		applyFonts();
		registerListeners();
		
		// savedInstanceState is non-null when the system recreates the activity, for example after
		// a configuration change. In that case credit is false, and only the labels and pictures
		// are rebuilt on the new views.
		bindResults(savedInstanceState == null);

	}
	
	
	
	
	
	/**
	 * Called once per creation. It updates stored stats and chips only when credit is set, on the
	 * first creation, so a recreated screen does not count the win twice. winner == 0 means the
	 * player's side won. PreferenceManager.getPlayerCount(gameData.gameMode) == 2 selects the
	 * one-on-one layout, and any other value selects the four-seat layout.
	 */
	private void bindResults(boolean credit) {
		
			// Winner chips are shown as twice the stake and loser chips as minus the stake.
			// With a stake of 1000, the labels are formatted from 2000 and -1000.
			firstUserChips.setText(""+ GameConfig.formatNumber(gameData.stake*2));
			secondUserChips.setText(""+GameConfig.formatNumber(gameData.stake*2));
			firstRobotChips.setText("-"+GameConfig.formatNumber(gameData.stake));
			secondRobotChips.setText("-"+ GameConfig.formatNumber(gameData.stake));
			
			// The launching intent must carry extras, since getExtras() is dereferenced directly.
			// Totals are read with getInt under the keys R.string.pointuser and
			// R.string.pointrobot, so a missing key shows 0. Each branch below sets both labels
			// again and swaps them when the player loses.
			winnerPoints.setText(getString(R.string.total_) + this.getIntent().getExtras().getInt(getString(R.string.pointuser)));
			loserPoints.setText(getString(R.string.total_) + this.getIntent().getExtras().getInt(getString(R.string.pointrobot)));
		
		

		// Because getInt returns 0 for a missing key, an absent "konwin" counts as a player win.
		// Any non-zero value takes a loss branch.
		int winner = this.getIntent().getExtras().getInt("konwin");
		if (PreferenceManager.getPlayerCount(gameData.gameMode) == 2) {

			// two players: hide the second slot on each side
			winUser2Border.setVisibility(View.GONE);
			winUser2Picture.setVisibility(View.GONE);
			winUsername2.setVisibility(View.GONE);

			secondUserChipsFrame.setVisibility(View.GONE);

			loseUser2Border.setVisibility(View.GONE);
			loseUser2Picture.setVisibility(View.GONE);
			loseUsername2.setVisibility(View.GONE);

			secondRobotChipsFrame.setVisibility(View.GONE);

			// The plus signs of both panels are hidden together with the second seats.
			winnerPlusSign.setVisibility(View.GONE);
			loserPlusSign.setVisibility(View.GONE);

			// The player won. The stored counters for the current mode (gameData.gameMode) are
			// adjusted, and the balance gains twice the boot value. With a boot of 1000, 2000
			// chips are added.
			if (winner == 0) {

				// Counted only when the screen is first shown, not when it is recreated.
				if (credit) {
					// Reads and writes are both keyed by gameData.gameMode, so other modes keep
					// their counts. Example: a lost count of 5 and a win count of 3 become 4 and
					// 4.
					PreferenceManager.setLostValue(PreferenceManager.getLostValue(gameData.gameMode) - 1, gameData.gameMode);
					PreferenceManager.setWinValue(PreferenceManager.getWinValue(gameData.gameMode) + 1, gameData.gameMode);

					// The credited amount comes from the stored boot value for the mode, while the
					// chip labels above use gameData.stake. The two figures agree only when those
					// values are equal.
					PreferenceManager.setChips(PreferenceManager.getChips() + (PreferenceManager.getBootValue(gameData.gameMode) * 2)); // collect the chips depending on play mode 

					// Each quest counter belongs to one mode. Only modes 0 and 1 feed a
					// quest, and other modes update no quest counter.
					DailyTaskCounter.checkDay();
					// For the matching mode, both the running total and today's count go up by
					// one. SCOPA_MODE and SCOPA_ONE_MODE are read through the gameData instance.
					if (gameData.gameMode == gameData.SCOPA_MODE) {
						PreferenceManager.setQuestScopaWon(PreferenceManager.getQuestScopaWon() + 1);
						PreferenceManager.setQuestScopaWonToday(PreferenceManager.getQuestScopaWonToday() + 1);
					}
					if (gameData.gameMode == gameData.SCOPA_ONE_MODE) {
						PreferenceManager.setQuestScopanWon(PreferenceManager.getQuestScopanWon() + 1);
						PreferenceManager.setQuestScopanWonToday(PreferenceManager.getQuestScopanWonToday() + 1);
					}

					// Logs the running total before and after the credit; logging changes no
					// stored value.
					LogHelper.print("myData.winlostcollectchips 2p == " + gameData.chipsWonOrLost);
					LogHelper.print("PreferenceManager.GetBootValue(myData.GAMEMODE) 2p ==" + PreferenceManager.getBootValue(gameData.gameMode));

					// chipsWonOrLost is added to rather than assigned, so it sums every credited
					// win for as long as the singleton holds it. Example: two wins at a boot of
					// 500 raise it by 1000 each, 2000 in all.
					gameData.chipsWonOrLost = gameData.chipsWonOrLost + (PreferenceManager.getBootValue(gameData.gameMode) * 2);
					LogHelper.print("myData.winlostcollectchips 2p == " + gameData.chipsWonOrLost);
				}

				winnerPoints.setText(getString(R.string.total_) + this.getIntent().getExtras().getInt(getString(R.string.pointuser)));
				loserPoints.setText(getString(R.string.total_) + this.getIntent().getExtras().getInt(getString(R.string.pointrobot)));

				// An empty stored path selects the bundled avatar27, and any other value is
				// decoded from that file and scaled to 256 by 256 pixels without filtering. If the
				// file cannot be decoded, decodeFile returns null and createScaledBitmap throws.
				// The Exception catch absorbs that, leaving the view's current image.
				try { //Player Pic
					if ("".equals(PreferenceManager.getUserPicture())) {
						winUser1Picture.setImageResource(R.drawable.avatar27);
					} else {
						Bitmap passportBitmap1 = BitmapFactory.decodeFile(PreferenceManager.getUserPicture());
						Bitmap bitmap1 = Bitmap.createScaledBitmap(passportBitmap1, 256, 256, false);
						winUser1Picture.setImageBitmap(bitmap1);
					}
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				winUsername1.setText(PreferenceManager.getUsername());

				// In the two-player layout the single opponent comes from gameData.topAvatarIndex,
				// which must be a valid index into both arrays.
				loseUser1Picture.setImageResource(avatarIds[gameData.topAvatarIndex]);
				loseUsername1.setText(opponentNames[gameData.topAvatarIndex]);
				
				// The player's side is titled us and the other side them; a loss swaps the two
				// titles.
				winnerTitle.setText(getString(R.string.us_));
				loserTitle.setText(getString(R.string.them_));
			} else {

				// A loss changes no stored counter, chip balance or chipsWonOrLost; the running
				// total is only logged.
				LogHelper.print("myData.winlostcollectchips  Lose 2p == " + gameData.chipsWonOrLost);

				// Picture loading works as in the win branch, but the player's picture goes into
				// the losing panel.
				try { //Player Pic
					if ("".equals(PreferenceManager.getUserPicture())) {
						loseUser1Picture.setImageResource(R.drawable.avatar27);
					} else {
						Bitmap passportBitmap1 = BitmapFactory.decodeFile(PreferenceManager.getUserPicture());
						Bitmap bitmap1 = Bitmap.createScaledBitmap(passportBitmap1, 256, 256, false);
						loseUser1Picture.setImageBitmap(bitmap1);
					}
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				loseUsername1.setText(PreferenceManager.getUsername());
				// The single opponent fills the winning panel, using the same topAvatarIndex as
				// the win branch.
				winUser1Picture.setImageResource(avatarIds[gameData.topAvatarIndex]);
				winUsername1.setText(opponentNames[gameData.topAvatarIndex]);
				
				// On a loss the totals swap panels. The winning panel shows the pointrobot total
				// and the losing panel shows the pointuser total, and the titles swap below in the
				// same way.
				loserPoints.setText(getString(R.string.total_) + this.getIntent().getExtras().getInt(getString(R.string.pointuser)));
				winnerPoints.setText(getString(R.string.total_) + this.getIntent().getExtras().getInt(getString(R.string.pointrobot)));
				
				loserTitle.setText(getString(R.string.us_));
				winnerTitle.setText(getString(R.string.them_));
			}

		} else {

			// In the four-seat layout the player's partner comes from topAvatarIndex, and the two
			// opponents come from leftAvatarIndex and rightAvatarIndex. All three must be valid indexes into
			// both arrays.
			if (winner == 0) { //Player Wins
				// Counted only when the screen is first shown, not when it is recreated.
				if (credit) {
					// Stored updates match the two-player win branch: the lost count drops by one,
					// the win count rises by one for the mode, and the balance rises by twice the
					// boot value. For example, a boot of 500 adds 1000 chips.
					PreferenceManager.setLostValue(PreferenceManager.getLostValue(gameData.gameMode) - 1, gameData.gameMode);
					PreferenceManager.setWinValue(PreferenceManager.getWinValue(gameData.gameMode) + 1, gameData.gameMode);

					PreferenceManager.setChips(PreferenceManager.getChips() + (PreferenceManager.getBootValue(gameData.gameMode) * 2)); // chips depending on play mode

					LogHelper.print("myData.winlostcollectchips 4p == " + gameData.chipsWonOrLost);
					LogHelper.print("PreferenceManager.GetBootValue(myData.GAMEMODE) 4p ==" + PreferenceManager.getBootValue(gameData.gameMode));

					//Checks the Quest
					DailyTaskCounter.checkDay();
					//won matches of this mode increase by one
					if (gameData.gameMode == gameData.SCOPA_MODE) {
						PreferenceManager.setQuestScopaWon(PreferenceManager.getQuestScopaWon() + 1);
						PreferenceManager.setQuestScopaWonToday(PreferenceManager.getQuestScopaWonToday() + 1);
					}
					//won matches of this mode increase by one
					if (gameData.gameMode == gameData.SCOPA_ONE_MODE) {
						PreferenceManager.setQuestScopanWon(PreferenceManager.getQuestScopanWon() + 1);
						PreferenceManager.setQuestScopanWonToday(PreferenceManager.getQuestScopanWonToday() + 1);
					}
					// The running total grows here exactly as in the two-player win.
					gameData.chipsWonOrLost = gameData.chipsWonOrLost + (PreferenceManager.getBootValue(gameData.gameMode) * 2);

					LogHelper.print("myData.winlostcollectchips 4p == " + gameData.chipsWonOrLost);
				}
				
				//SHOW POINTS
				winnerPoints.setText(getString(R.string.total_) + this.getIntent().getExtras().getInt(getString(R.string.pointuser)));
				loserPoints.setText(getString(R.string.total_) + this.getIntent().getExtras().getInt(getString(R.string.pointrobot)));

				// The player's own picture goes in the first winning slot, and the path is handled
				// as in the two-player branch.
				try {
					if ("".equals(PreferenceManager.getUserPicture())) {
						winUser1Picture.setImageResource(R.drawable.avatar27);
					} else {
						Bitmap passportBitmap1 = BitmapFactory.decodeFile(PreferenceManager.getUserPicture());
						Bitmap bitmap1 = Bitmap.createScaledBitmap(passportBitmap1, 256, 256, false);
						winUser1Picture.setImageBitmap(bitmap1);

					}
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				winUsername1.setText(PreferenceManager.getUsername());

				// On a win, the partner at topAvatarIndex sits beside the player in the winning
				// panel, and the left and right seats fill the losing panel.
				winUser2Picture.setImageResource(avatarIds[gameData.topAvatarIndex]);				
				winUsername2.setText(opponentNames[gameData.topAvatarIndex]);
				
				
				loseUser1Picture.setImageResource(avatarIds[gameData.leftAvatarIndex]);
				loseUsername1.setText(opponentNames[gameData.leftAvatarIndex]);

				loseUser2Picture.setImageResource(avatarIds[gameData.rightAvatarIndex]);
				loseUsername2.setText(opponentNames[gameData.rightAvatarIndex]);
				
				winnerTitle.setText(getString(R.string.us_));
				loserTitle.setText(getString(R.string.them_));
				
			} else {

				// As in the two-player loss, nothing stored changes and only the running total is
				// logged.
				LogHelper.print("myData.winlostcollectchips  Lose 4p == " + gameData.chipsWonOrLost);

				//Lose
				try {
					if ("".equals(PreferenceManager.getUserPicture())) {
						loseUser1Picture.setImageResource(R.drawable.avatar27);
					} else {
						Bitmap passportBitmap1 = BitmapFactory.decodeFile(PreferenceManager.getUserPicture());
						Bitmap bitmap1 = Bitmap.createScaledBitmap(passportBitmap1, 256, 256, false);
						loseUser1Picture.setImageBitmap(bitmap1);
					}
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				loseUsername1.setText(PreferenceManager.getUsername());

				//image of the other loser
				loseUser2Picture.setImageResource(avatarIds[gameData.topAvatarIndex]);
				loseUsername2.setText(opponentNames[gameData.topAvatarIndex]);

				//image other win players
				winUser1Picture.setImageResource(avatarIds[gameData.leftAvatarIndex]);
				winUsername1.setText(opponentNames[gameData.leftAvatarIndex]);

				winUser2Picture.setImageResource(avatarIds[gameData.rightAvatarIndex]);
				winUsername2.setText(opponentNames[gameData.rightAvatarIndex]);
				
				
				// Totals and titles swap panels exactly as in the two-player loss.
				loserPoints.setText(getString(R.string.total_) + this.getIntent().getExtras().getInt(getString(R.string.pointuser)));
				winnerPoints.setText(getString(R.string.total_) + this.getIntent().getExtras().getInt(getString(R.string.pointrobot)));
				
				loserTitle.setText(getString(R.string.us_));
				winnerTitle.setText(getString(R.string.them_));
				
			}
			
			
		}

	}





	/**
	 * Looks up every view by id in the layout set in onCreate. A view missing from that layout
	 * leaves its field null, and the first later call on it throws. Each cast also requires the id
	 * to name a view of the stated class.
	 */
	private void bindViews() {
		titleText = (TextView) findViewById(R.id.txtTitle);
		winnerPoints = (TextView) findViewById(R.id.txtWinnerPoints);
		winUsername1 = (TextView) findViewById(R.id.txtWinUsername1);
		winUsername2 = (TextView) findViewById(R.id.txtWinUsername2);
		firstUserChips = (TextView) findViewById(R.id.txtfirstuserchips);
		secondUserChips = (TextView) findViewById(R.id.txtseconduserchips);
		loserPoints = (TextView) findViewById(R.id.txtLoserPoints);
		loseUsername1 = (TextView) findViewById(R.id.txtLoseUsername1);
		loseUsername2 = (TextView) findViewById(R.id.txtLoseUsername2);
		firstRobotChips = (TextView) findViewById(R.id.txtfirstrobotchips);
		secondRobotChips = (TextView) findViewById(R.id.txtsecondrobotchips);

		loserTitle = (TextView) findViewById(R.id.txtlosertitle);

		winnerTitle = (TextView) findViewById(R.id.txtwinnertitle);

		closeButton = (ImageView) findViewById(R.id.imgCloseButton);
		winnerBg = (ImageView) findViewById(R.id.imgWinnerBg);
		winnerBgGreen = (ImageView) findViewById(R.id.imgWinnerBgGreen);
		winUser1Border = (ImageView) findViewById(R.id.imgWinUser1Border);
		winUser2Border = (ImageView) findViewById(R.id.imgWinUser2Border);
		loserBgRed = (ImageView) findViewById(R.id.imgLoserBgRed);
		loseUser1Border = (ImageView) findViewById(R.id.imgLoseUser1Border);
		loseUser2Border = (ImageView) findViewById(R.id.imgLoseUser2Border);
		winnerCup = (ImageView) findViewById(R.id.imgWinnerCup);
		winnerPlusSign = (ImageView) findViewById(R.id.winnerplaussign);
		loserPlusSign = (ImageView) findViewById(R.id.looserplaussign);
		titleIcon = (ImageView) findViewById(R.id.ivtitle);
		
		winUser1Picture = (CircularImageView) findViewById(R.id.imgWinUser1Picture);
		winUser2Picture = (CircularImageView) findViewById(R.id.imgWinUser2Picture);
		loseUser1Picture = (CircularImageView) findViewById(R.id.imgLoseUser1Picture);
		loseUser2Picture = (CircularImageView) findViewById(R.id.imgLoseUser2Picture);

		userChipsLayout = (LinearLayout) findViewById(R.id.lluserchips);
		robotChipsLayout = (LinearLayout) findViewById(R.id.llrobotchips);

		firstUserChipsFrame = (FrameLayout) findViewById(R.id.frmfirstuserchips);
		secondUserChipsFrame = (FrameLayout) findViewById(R.id.frmseconduserchips);
		firstRobotChipsFrame = (FrameLayout) findViewById(R.id.frmfirstrobotchips);
		secondRobotChipsFrame = (FrameLayout) findViewById(R.id.frmsecondrobotchips);

		leaveTableButton = (Button) findViewById(R.id.btnLeaveTable);
		startNewGameButton = (Button) findViewById(R.id.btnStartNewGame);

	}

	/**
	 * Each view's size is read from gameData.scaledWidth and scaledHeight right after a
	 * setScaledSize(w, h) call for that view, so every size depends on call order. Moving a block
	 * so its reads follow a different setScaledSize call would give that view another view's size.
	 * Margins are scaled separately through scaleToWidth and scaleToHeight.
	 */
	private void layoutViews() {

		ConstraintLayout.LayoutParams titleParams = (ConstraintLayout.LayoutParams) titleText.getLayoutParams();
		titleParams.height = gameData.scaleToHeight(108);
		// The title height is scaled, but this bottom padding of 20 goes to setPadding in raw
		// pixels and does not follow the scaling.
		titleText.setPadding(0, 0, 0, 20);
		
		gameData.setScaledSize(82,76);
		ConstraintLayout.LayoutParams closeButtonParams = (ConstraintLayout.LayoutParams) closeButton.getLayoutParams();
		closeButtonParams.height = gameData.scaledHeight;
		closeButtonParams.width = gameData.scaledWidth;
		closeButtonParams.rightMargin = gameData.scaleToWidth(10);
		closeButtonParams.topMargin = gameData.scaleToHeight(7);

		// Winner Bg
		gameData.setScaledSize(1236,580);
		ConstraintLayout.LayoutParams winnerBgParams = (ConstraintLayout.LayoutParams) winnerBg.getLayoutParams();
		winnerBgParams.height = gameData.scaledHeight;
		winnerBgParams.width = gameData.scaledWidth;

		// Winner Green Bg
		gameData.setScaledSize(550,298);
		ConstraintLayout.LayoutParams winnerBgGreenParams = (ConstraintLayout.LayoutParams) winnerBgGreen.getLayoutParams();
		winnerBgGreenParams.height = gameData.scaledHeight;
		winnerBgGreenParams.width = gameData.scaledWidth;
		winnerBgGreenParams.rightMargin = gameData.scaleToWidth(10);

		ConstraintLayout.LayoutParams winnerPointsParams = (ConstraintLayout.LayoutParams) winnerPoints.getLayoutParams();
		winnerPointsParams.height = gameData.scaleToHeight(70);

		//winner User1 Border
		gameData.setScaledSize(164,164);
		ConstraintLayout.LayoutParams winUser1BorderParams = (ConstraintLayout.LayoutParams) winUser1Border.getLayoutParams();
		winUser1BorderParams.height = gameData.scaledHeight;
		winUser1BorderParams.width = gameData.scaledWidth;
		winUser1BorderParams.rightMargin = gameData.scaleToWidth(64);
		winUser1BorderParams.topMargin = gameData.scaleToHeight(30);

		
		//User 1//winUser1Picture
		gameData.setScaledSize(120,120);
		ConstraintLayout.LayoutParams winUser1PictureParams = (ConstraintLayout.LayoutParams) winUser1Picture.getLayoutParams();
		winUser1PictureParams.height = gameData.scaledHeight;
		winUser1PictureParams.width = gameData.scaledWidth;
		winUser1PictureParams.topMargin = gameData.scaleToHeight(2);
		
		ConstraintLayout.LayoutParams winUsername1Params = (ConstraintLayout.LayoutParams) winUsername1.getLayoutParams();
		winUsername1Params.rightMargin = gameData.scaleToWidth(16);


		//User 2
		gameData.setScaledSize(164,164);
		ConstraintLayout.LayoutParams winUser2BorderParams = (ConstraintLayout.LayoutParams) winUser2Border.getLayoutParams();
		winUser2BorderParams.height = gameData.scaledHeight;
		winUser2BorderParams.width = gameData.scaledWidth;
		winUser2BorderParams.leftMargin = gameData.scaleToWidth(64);
		winUser2BorderParams.topMargin = gameData.scaleToHeight(30);
		
		//User 2//winUser2Picture
		gameData.setScaledSize(120,120);
		ConstraintLayout.LayoutParams winUser2PictureParams = (ConstraintLayout.LayoutParams) winUser2Picture.getLayoutParams();
		winUser2PictureParams.height = gameData.scaledHeight;
		winUser2PictureParams.width = gameData.scaledWidth;
		winUser2PictureParams.topMargin = gameData.scaleToHeight(2);
		
		ConstraintLayout.LayoutParams winUsername2Params = (ConstraintLayout.LayoutParams) winUsername2.getLayoutParams();
		winUsername2Params.leftMargin = gameData.scaleToWidth(22);
		
		
		//First User Chips Frame...
		gameData.setScaledSize(275,90);
		// Chip frames sit inside LinearLayouts and their labels inside FrameLayouts, so these
		// casts use those params classes. Casting to the wrong class throws ClassCastException.
		LinearLayout.LayoutParams firstUserChipsFrameParams = (LinearLayout.LayoutParams) firstUserChipsFrame.getLayoutParams();
		firstUserChipsFrameParams.height = gameData.scaledHeight;
		firstUserChipsFrameParams.width = gameData.scaledWidth;

		FrameLayout.LayoutParams firstUserChipsParams = (FrameLayout.LayoutParams) firstUserChips.getLayoutParams();
		firstUserChipsParams.topMargin = gameData.scaleToHeight(25);
		firstUserChipsParams.leftMargin = gameData.scaleToWidth(110);

		//Second User Chips Frame...
		gameData.setScaledSize(275,90);
		LinearLayout.LayoutParams secondUserChipsFrameParams = (LinearLayout.LayoutParams) secondUserChipsFrame.getLayoutParams();
		secondUserChipsFrameParams.height = gameData.scaledHeight;
		secondUserChipsFrameParams.width = gameData.scaledWidth;

		FrameLayout.LayoutParams secondUserChipsParams = (FrameLayout.LayoutParams) secondUserChips.getLayoutParams();
		secondUserChipsParams.topMargin = gameData.scaleToHeight(25);
		secondUserChipsParams.leftMargin = gameData.scaleToWidth(110);


		//************************ LOSER PLAYERS ****************************// 
		//Loser Bg
		gameData.setScaledSize(550, 298);
		// The red loser background mirrors the green winner one: the same 550 by 298 design size,
		// with the 10-unit margin on the opposite side.
		ConstraintLayout.LayoutParams loserBgRedParams = (ConstraintLayout.LayoutParams) loserBgRed.getLayoutParams();
		loserBgRedParams.height = gameData.scaledHeight;
		loserBgRedParams.width = gameData.scaledWidth;
		loserBgRedParams.leftMargin = gameData.scaleToWidth(10);
		
		ConstraintLayout.LayoutParams loserPointsParams = (ConstraintLayout.LayoutParams) loserPoints.getLayoutParams();
		loserPointsParams.height = gameData.scaleToHeight(70);
	
		//User 1
		gameData.setScaledSize(164,164);
		ConstraintLayout.LayoutParams loseUser1BorderParams = (ConstraintLayout.LayoutParams) loseUser1Border.getLayoutParams();
		loseUser1BorderParams.height = gameData.scaledHeight;
		loseUser1BorderParams.width = gameData.scaledWidth;
		loseUser1BorderParams.rightMargin = gameData.scaleToWidth(64);
		loseUser1BorderParams.topMargin = gameData.scaleToHeight(30);
		
		//User 1//loseUser1Picture
		gameData.setScaledSize(120,120);
		ConstraintLayout.LayoutParams loseUser1PictureParams = (ConstraintLayout.LayoutParams) loseUser1Picture.getLayoutParams();
		loseUser1PictureParams.height = gameData.scaledHeight;
		loseUser1PictureParams.width = gameData.scaledWidth;
		loseUser1PictureParams.topMargin = gameData.scaleToHeight(2);
		
		ConstraintLayout.LayoutParams loseUsername1Params = (ConstraintLayout.LayoutParams) loseUsername1.getLayoutParams();
		loseUsername1Params.rightMargin = gameData.scaleToWidth(16);

		//User 2
		gameData.setScaledSize(164,164);
		// The picture and name for this slot are sized further down, after the cup, plus signs and
		// title icon, each following its own setScaledSize call.
		ConstraintLayout.LayoutParams loseUser2BorderParams = (ConstraintLayout.LayoutParams) loseUser2Border.getLayoutParams();
		loseUser2BorderParams.height = gameData.scaledHeight;
		loseUser2BorderParams.width = gameData.scaledWidth;
		loseUser2BorderParams.leftMargin = gameData.scaleToWidth(64);
		
		
		// Winner cup
		gameData.setScaledSize(255,346);
		ConstraintLayout.LayoutParams winnerCupParams = (ConstraintLayout.LayoutParams) winnerCup.getLayoutParams();
		winnerCupParams.height = gameData.scaledHeight;
		winnerCupParams.width = gameData.scaledWidth;
		
		
		// loser plus		
		gameData.setScaledSize(78,80);
		ConstraintLayout.LayoutParams loserPlusSignParams = (ConstraintLayout.LayoutParams) loserPlusSign.getLayoutParams();
		loserPlusSignParams.height = gameData.scaledHeight;
		loserPlusSignParams.width = gameData.scaledWidth;
		
		//Winner Plus
		gameData.setScaledSize(78,80);
		ConstraintLayout.LayoutParams winnerPlusSignParams = (ConstraintLayout.LayoutParams) winnerPlusSign.getLayoutParams();
		winnerPlusSignParams.height = gameData.scaledHeight;
		winnerPlusSignParams.width = gameData.scaledWidth;
		
		//Title Icon
		gameData.setScaledSize(200,60);
		ConstraintLayout.LayoutParams titleIconParams = (ConstraintLayout.LayoutParams) titleIcon.getLayoutParams();
		titleIconParams.height = gameData.scaledHeight;
		titleIconParams.width = gameData.scaledWidth;
		titleIconParams.topMargin = gameData.scaleToHeight(17);
		
		
		//User 2 Pictures // loseUser2Picture
		gameData.setScaledSize(120,120);
		ConstraintLayout.LayoutParams loseUser2PictureParams = (ConstraintLayout.LayoutParams) loseUser2Picture.getLayoutParams();
		loseUser2PictureParams.height = gameData.scaledHeight;
		loseUser2PictureParams.width = gameData.scaledWidth;
		loseUser2PictureParams.topMargin = gameData.scaleToHeight(2);
		
		ConstraintLayout.LayoutParams loseUsername2Params = (ConstraintLayout.LayoutParams) loseUsername2.getLayoutParams();
		loseUsername2Params.leftMargin = gameData.scaleToWidth(22);
		


		//************************ LOSER PLAYERS ENDS****************************//
			
		//First Robot Chips Frame
		gameData.setScaledSize(275,90);
		// Robot chip frames use the same 275 by 90 size and the same 110 and 25 label offsets as
		// the user chip frames, so both columns line up.
		LinearLayout.LayoutParams firstRobotChipsFrameParams = (LinearLayout.LayoutParams) firstRobotChipsFrame.getLayoutParams();
		firstRobotChipsFrameParams.height = gameData.scaledHeight;
		firstRobotChipsFrameParams.width = gameData.scaledWidth;

		FrameLayout.LayoutParams firstRobotChipsParams = (FrameLayout.LayoutParams) firstRobotChips.getLayoutParams();
		firstRobotChipsParams.topMargin = gameData.scaleToHeight(25);
		firstRobotChipsParams.leftMargin = gameData.scaleToWidth(110);

		
		//Second Robot Chips Frame
		gameData.setScaledSize(275, 90);
		LinearLayout.LayoutParams secondRobotChipsFrameParams = (LinearLayout.LayoutParams) secondRobotChipsFrame.getLayoutParams();
		secondRobotChipsFrameParams.height = gameData.scaledHeight;
		secondRobotChipsFrameParams.width = gameData.scaledWidth;

		FrameLayout.LayoutParams secondRobotChipsParams = (FrameLayout.LayoutParams) secondRobotChips.getLayoutParams();
		secondRobotChipsParams.topMargin = gameData.scaleToHeight(25);
		secondRobotChipsParams.leftMargin = gameData.scaleToWidth(110);
		
		
		//Leave button
		gameData.setScaledSize(320,120);
		ConstraintLayout.LayoutParams leaveTableButtonParams = (ConstraintLayout.LayoutParams) leaveTableButton.getLayoutParams();
		leaveTableButtonParams.height = gameData.scaledHeight;
		leaveTableButtonParams.width = gameData.scaledWidth;
		leaveTableButtonParams.leftMargin = gameData.scaleToWidth(16);
		

		

		//Start new Game
		gameData.setScaledSize(320,120);	
		ConstraintLayout.LayoutParams startNewGameButtonParams = (ConstraintLayout.LayoutParams) startNewGameButton.getLayoutParams();
		startNewGameButtonParams.height = gameData.scaledHeight;
		startNewGameButtonParams.width = gameData.scaledWidth;
		startNewGameButtonParams.leftMargin = gameData.scaleToWidth(100);

}
	/**
	 * Every label and both buttons get FontHelper.typeface and then a size through
	 * FontHelper.setTextScaled. The sizes are 45 for the three titles, 40 for totals and buttons,
	 * 35 for names and 30 for chip amounts.
	 */
	private void applyFonts() {
		titleText.setTypeface(FontHelper.typeface);
		FontHelper.setTextScaled(titleText, 45);
		winnerPoints.setTypeface(FontHelper.typeface);
		FontHelper.setTextScaled(winnerPoints, 40);
		winUsername1.setTypeface(FontHelper.typeface);
		FontHelper.setTextScaled(winUsername1, 35);
		winUsername2.setTypeface(FontHelper.typeface);
		FontHelper.setTextScaled(winUsername2, 35);
		firstUserChips.setTypeface(FontHelper.typeface);
		FontHelper.setTextScaled(firstUserChips, 30);
		secondUserChips.setTypeface(FontHelper.typeface);
		FontHelper.setTextScaled(secondUserChips, 30);
		loserPoints.setTypeface(FontHelper.typeface);
		FontHelper.setTextScaled(loserPoints, 40);
		loseUsername1.setTypeface(FontHelper.typeface);
		FontHelper.setTextScaled(loseUsername1, 35);
		loseUsername2.setTypeface(FontHelper.typeface);
		FontHelper.setTextScaled(loseUsername2, 35);
		
		firstRobotChips.setTypeface(FontHelper.typeface);
		FontHelper.setTextScaled(firstRobotChips, 30);
		secondRobotChips.setTypeface(FontHelper.typeface);
		FontHelper.setTextScaled(secondRobotChips, 30);
		
		leaveTableButton.setTypeface(FontHelper.typeface);
		FontHelper.setTextScaled(leaveTableButton, 40);
		startNewGameButton.setTypeface(FontHelper.typeface);
		FontHelper.setTextScaled(startNewGameButton, 40);
		
		winnerTitle.setTypeface(FontHelper.typeface);
		FontHelper.setTextScaled(winnerTitle, 45);
		
		loserTitle.setTypeface(FontHelper.typeface);
		FontHelper.setTextScaled(loserTitle, 45);

	}
	
	
	/**
	 * Only these two buttons are registered here, so onClick handles just those two views.
	 */
	private void registerListeners() {
		leaveTableButton.setOnClickListener(this);
		startNewGameButton.setOnClickListener(this);
	}












	/**
	 * Without a super call the back key is consumed and the screen stays open. Leaving goes
	 * through the button handlers in onClick, which notify the other screens first.
	 */
	@Override
	public void onBackPressed() {
		// back is disabled on this screen
	}

	@Override
	public void onClick(View v) {
		// The click sound plays for every registered button before either branch runs.
		clickSound.playButtonClick();
		if (v == startNewGameButton) { // Start new Game
			// Both stored values are narrowed to int before they are compared.
			int bootValue = (int) PreferenceManager.getBootValue(gameData.gameMode);
			int userChips = (int) PreferenceManager.getChips();

			Message newGameMessage = new Message();

			// Example with a boot of 1000: 800 chips takes the first inner branch, lowers the
			// mode's boot to 500 and requests a new game. With 300 chips, or exactly 500, the
			// amount is not above 500 and the table is left. With 1200 chips the boot fits, and a
			// new game is requested at the current boot.
			if (bootValue > userChips) {

				if (userChips > 500) {
					PreferenceManager.setBootValue(500, gameData.gameMode);
					// Code 101 with arg1 set to 1 is the same request sent when the boot already
					// fits. It is posted only if PlayingActivity2 has set its static handler.
					newGameMessage.what = 101;
					newGameMessage.arg1 = 1;
					if (PlayingActivity2.uiHandler != null) {
						PlayingActivity2.uiHandler.sendMessage(newGameMessage);
					}
				} else {

					// not enough chips: leave the table and notify the dashboard
					newGameMessage.what = 1002;

					if (PlayingActivity2.uiHandler != null) {
						// A separate Message is built here because newGameMessage goes to
						// Dashboard, and one Message instance cannot be queued on two handlers at
						// once.
						Message message = new Message();
						message.what = 1001;
						PlayingActivity2.uiHandler.sendMessage(message);
					}

					if (Dashboard.handler != null) {
						Dashboard.handler.sendMessage(newGameMessage);
					}
				}

			} else {
					newGameMessage.what = 101;
					newGameMessage.arg1 = 1;
					if (PlayingActivity2.uiHandler != null) {
						PlayingActivity2.uiHandler.sendMessage(newGameMessage);
					}
			}

			// Every path through this branch ends the activity, even when neither handler is set
			// and no message is sent.
			finish();
			overridePendingTransition(R.anim.open_from_right, 0);
		

		} else if (v == leaveTableButton) {

			Message newGameMessage = new Message();
			// Leaving sends only code 1001 to PlayingActivity2. Unlike the low-chip path, no
			// message goes to Dashboard.
			newGameMessage.what = 1001;

			

			if (PlayingActivity2.uiHandler != null) {
				PlayingActivity2.uiHandler.sendMessage(newGameMessage);
			}
			finish();

		}

	}




	/**
	 * Every finish, from either button, runs through this override and applies the
	 * close_from_right exit animation. For the new-game button, onClick then calls
	 * overridePendingTransition again right after finish returns.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.none, R.anim.close_from_right);
	}

}
