/*
 * Plays Scopa tables through the static helpers imported from GamePlay: inFront runs before each
 * test, and the tests call sitDown, waitForDeal, endHand with the cards to collect, pass to
 * advance time, and open to build a screen from an intent. The tests then read the scoreboard, the
 * winner screen, the chip and game counters in PreferenceManager, the in-game menu, the bonus
 * timer and interstitial ads between hands. The ads are traced by exact messages under the Scopa
 * log tag, which logged looks up.
 */
package com.welritia.scopa;

import static com.welritia.scopa.GamePlay.endHand;
import static com.welritia.scopa.GamePlay.inFront;
import static com.welritia.scopa.GamePlay.menu;
import static com.welritia.scopa.GamePlay.open;
import static com.welritia.scopa.GamePlay.pass;
import static com.welritia.scopa.GamePlay.sitDown;
import static com.welritia.scopa.GamePlay.waitForDeal;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import utils.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class RoundsTest {

	/**
	 * Ending a hand with these cards gives the player, going by the scoreboard test, 1 settebello,
	 * a napola of 3 and 6 points, against the robot's 1.
	 */
	static final String[] SETTEBELLO_RE_BELLO_NAPOLA_PRIMIERA = {"c_7", "c_10", "c_1", "c_2", "c_3", "k_7", "l_7", "f_7"};

	@Before
	public void gameInFront() {
		inFront();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static Intent nextScreen(Activity from) {
		return shadowOf(from).getNextStartedActivity();
	}

	@Test
	public void theScoreboardShowsTheHandAndContinueDealsTheNextRound() throws Exception {
		PlayingActivity2 game = sitDown(R.id.btnscopa, R.id.rbtwoplayer);
		waitForDeal(game);
		endHand(game, SETTEBELLO_RE_BELLO_NAPOLA_PRIMIERA);
		scoreboard board = open(scoreboard.class, nextScreen(game));
		assertEquals("1", text(board, R.id.tvusersettabellow));
		assertEquals("3", text(board, R.id.tvusernapola));
		assertEquals("6", text(board, R.id.tvtotalpoint));
		assertEquals("1", text(board, R.id.tvrobottotal));

		board.findViewById(R.id.btnContinue).performClick();
		assertTrue(board.isFinishing());
		pass(1500);
		waitForDeal(game);
		// After Continue and 1.5 s, round 2 shows the player at 6 of 11, three cards in hand, 30
		// in the deck and the settebello count back to 0.
		assertEquals("2", game.roundCountLabel.getText().toString());
		assertEquals("6/11", game.playerCountText.getText().toString());
		assertEquals(3, game.handCards.size());
		assertEquals(30, game.deckCards.size());
		assertEquals(0, game.playerSettebelloCount);
		// the stake is paid once a game, not once a hand
		assertEquals(9500, PreferenceManager.getChips());

		// mid-game, the score icon opens the scoreboard of the last hand
		assertEquals(View.VISIBLE, game.bottomSeatIcon.getVisibility());
		game.bottomSeatIcon.performClick();
		Intent midGame = nextScreen(game);
		assertEquals(scoreboard.class.getName(), midGame.getComponent().getClassName());
		// The default of true makes this check fail if the isfromend extra is missing, not only if
		// it is true.
		assertFalse(midGame.getBooleanExtra("isfromend", true));
	}

	@Test
	public void aWinnerIsCreditedTwiceTheStakeAndLeaveClosesTheTable() {
		PlayingActivity2 game = sitDown(R.id.btnscopa, R.id.rbtwoplayer);
		waitForDeal(game);
		// Sitting down already counts the game as lost once; the win later turns this into 1 win
		// and 0 losses.
		assertEquals(1, PreferenceManager.getLostValue(0));
		// With 10 game points before the hand, ending it yields the winner screen's intent with
		// konwin 0.
		game.playerGamePoints = 10;
		endHand(game, SETTEBELLO_RE_BELLO_NAPOLA_PRIMIERA);
		Intent result = nextScreen(game);
		assertEquals(0, result.getIntExtra("konwin", -1));
		ActivityController<Winnerscreen> shown = Robolectric.buildActivity(Winnerscreen.class, result).setup();
		// turned or resized, the screen shows the same result and credits it once
		shown.recreate();
		Winnerscreen winner = shown.get();
		// 10,500 is 9,500 after the 500 stake plus twice the stake, credited once even though
		// recreate ran the screen a second time.
		assertEquals(10500, PreferenceManager.getChips());
		assertEquals(1, PreferenceManager.getWinValue(0));
		assertEquals(0, PreferenceManager.getLostValue(0));
		assertEquals(1, PreferenceManager.getQuestScopaWon());
		assertEquals(1, PreferenceManager.getQuestScopaWonToday());

		winner.findViewById(R.id.btnLeaveTable).performClick();
		pass(100);
		assertTrue(game.isFinishing());
		assertEquals("10,500", text(menu, R.id.txtchips));
	}

	@Test
	public void shortOfChipsNewGameLowersTheStakeOrLeavesTheTable() {
		PlayingActivity2 game = sitDown(R.id.btnscopa, R.id.rbtwoplayer);
		waitForDeal(game);
		// With a stake of 1000 and only 800 chips, New Game lowers the stake to 500 and pays it,
		// leaving 300; with 300 left, the second New Game closes the table.
		PreferenceManager.setBootValue(1000, 0);
		PreferenceManager.setChips(800);
		Intent lost = new Intent().putExtra("konwin", 1).putExtra("pointuser", 3).putExtra("pointrobot", 12);
		open(Winnerscreen.class, lost).findViewById(R.id.btnStartNewGame).performClick();
		assertEquals(500, PreferenceManager.getBootValue(0));
		pass(1500);
		waitForDeal(game);
		assertEquals(300, PreferenceManager.getChips());

		open(Winnerscreen.class, lost).findViewById(R.id.btnStartNewGame).performClick();
		pass(100);
		assertTrue(game.isFinishing());
		assertEquals("300", text(menu, R.id.txtchips));
	}

	@Test
	public void theMenuShowsTableInfoStoresSwitchesAndAsksBeforeLeaving() {
		PlayingActivity2 game = sitDown(R.id.btnscopa, R.id.rbtwoplayer);
		pass(100);
		// backImage opens the bottom panel, and deckIcon shows table info: mode Scopa, 2 players
		// and the 500 stake.
		game.backImage.performClick();
		assertEquals(View.VISIBLE, game.bottomPanel.getVisibility());
		game.deckIcon.performClick();
		Dialog info = ShadowDialog.getLatestDialog();
		assertEquals("Scopa", ((TextView) info.findViewById(R.id.txttablemode)).getText().toString());
		assertEquals("2", ((TextView) info.findViewById(R.id.txtplayercount)).getText().toString());
		assertEquals("500", ((TextView) info.findViewById(R.id.txtbootvalue)).getText().toString());
		info.findViewById(R.id.button1).performClick();
		assertFalse(info.isShowing());

		game.soundCheck.performClick();
		game.vibrateCheck.performClick();
		assertFalse(PreferenceManager.isSound());
		assertFalse(PreferenceManager.isVibrate());

		game.profileAvatarView.performClick();
		Intent profile = nextScreen(game);
		assertEquals(Profilescreen.class.getName(), profile.getComponent().getClassName());
		assertFalse(profile.getBooleanExtra("isfrom", true));

		game.backImage.performClick();
		game.backgroundClickView.performClick();
		Dialog exit = ShadowDialog.getLatestDialog();
		exit.findViewById(R.id.txtno).performClick();
		assertFalse(exit.isShowing());
		// the countdown goes on: the cards are dealt and the stake is paid
		waitForDeal(game);
		assertEquals(9500, PreferenceManager.getChips());

		game.backImage.performClick();
		game.backgroundClickView.performClick();
		// Chips are set to 7000 just before confirming, so the dashboard label shows the stored
		// value; leaving counts one played and one lost game.
		PreferenceManager.setChips(7000);
		ShadowDialog.getLatestDialog().findViewById(R.id.txtyes).performClick();
		assertTrue(game.isFinishing());
		assertEquals(1, PreferenceManager.getPlayedGames());
		assertEquals(1, PreferenceManager.getLostGames());
		pass(100);
		assertEquals("7,000", text(menu, R.id.txtchips));
	}

	@Test
	public void theBonusTimerRunsOutAndTheMagicBoxPaysItsChips() {
		ActivityController<PlayingActivity2> screen = Robolectric.buildActivity(PlayingActivity2.class).setup();
		PlayingActivity2 game = screen.get();
		pass(1000);
		// One second after setup the timer reads 00:58, and sixty more seconds bring it to
		// "Collect"; collecting pays 100 chips and restarts it.
		assertEquals("00:58", game.timerText.getText().toString());
		for (int i = 0; i < 60; i++) {
			pass(1000);
		}
		assertEquals("Collect", game.timerText.getText().toString());
		game.timerFrame.performClick();
		Dialog magicBox = ShadowDialog.getLatestDialog();
		long chips = PreferenceManager.getChips();
		magicBox.findViewById(R.id.collectMagic).performClick();
		assertEquals(chips + 100, PreferenceManager.getChips());
		assertEquals(1, PreferenceManager.getPlayingBonusCollectCount());
		// the table closes while the chips still fly, and its countdown ends with it
		game.finish();
		pass(1000);
		assertEquals("01:58", game.timerText.getText().toString());
		// After destroy, two more minutes of looper time leave the text at 01:58, so the countdown
		// stops with the activity.
		screen.destroy();
		pass(120_000);
		assertEquals("01:58", game.timerText.getText().toString());
	}

	@Test
	public void anInterstitialShowsBetweenHandsWhenOneIsLoadedAndAdsAreOn() {
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = network.getActiveNetworkInfo();
		shadowOf(network).setActiveNetworkInfo(null);
		PlayingActivity2 game = sitDown(R.id.btnscopa, R.id.rbtwoplayer);
		waitForDeal(game);
		ShadowLog.clear();
		endHand(game, "c_7");
		// offline no ad could load: the next screen opens all the same
		assertNotNull(nextScreen(game));
		assertFalse(logged("interstitial opened"));

		shadowOf(network).setActiveNetworkInfo(online);
		// The network is back and the dashboard is opened again before the next hand ends; both
		// the opening and the closing of the interstitial are then logged.
		open(Dashboard.class, null);
		endHand(game, "c_7");
		assertNotNull(nextScreen(game));
		assertTrue(logged("interstitial opened") && logged("interstitial closed"));

		// With ads switched off, no interstitial opening is logged after the hand.
		PreferenceManager.setAdsOn(false);
		ShadowLog.clear();
		endHand(game, "c_7");
		assertNotNull(nextScreen(game));
		assertFalse(logged("interstitial opened"));
	}

	/**
	 * Looks only at the Scopa tag and matches the whole message exactly.
	 */
	static boolean logged(String message) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Scopa")) {
			if (item.msg.equals(message)) {
				return true;
			}
		}
		return false;
	}
}
