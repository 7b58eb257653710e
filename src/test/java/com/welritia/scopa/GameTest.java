/*
 * Plays scopa and scopone tables through GamePlay: choosing options and stakes on the table
 * screen, then dealing, playing hands by taps and scoring them. Many tests rearrange the dealt
 * cards with put, which moves named cards between the deck, hands, table and piles while keeping
 * all forty in play. They then tap and let time pass so the robot answers. assertScored checks the
 * intent a finished hand starts, whether the scoreboard or the winner screen. Every test starts
 * with the game in front, and the background tests switch with inBack before their last play.
 */
package com.welritia.scopa;

import static com.welritia.scopa.GamePlay.card;
import static com.welritia.scopa.GamePlay.inBack;
import static com.welritia.scopa.GamePlay.inFront;
import static com.welritia.scopa.GamePlay.next;
import static com.welritia.scopa.GamePlay.open;
import static com.welritia.scopa.GamePlay.pass;
import static com.welritia.scopa.GamePlay.playHand;
import static com.welritia.scopa.GamePlay.sitDown;
import static com.welritia.scopa.GamePlay.waitForDeal;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import model.Card;
import utils.GameConfig;
import utils.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/**
	 * Some tests expect different behaviour when another app is in front, so each test first fixes
	 * the game as the app in front.
	 */
	@Before
	public void gameInFront() {
		inFront();
	}

	@Test
	public void theTableStoresItsOptionsPerModeAndAStakeOpensTheGame() {
		Dashboard dashboard = open(Dashboard.class, null);
		dashboard.findViewById(R.id.btnscopa).performClick();
		Selecttable table = next(dashboard, Selecttable.class);
		// Options are stored per mode: index 0 is the mode opened here, while index 1 keeps its
		// four-player setting.
		table.findViewById(R.id.rbtwoplayer).performClick();
		table.findViewById(R.id.rbitaliancard).performClick();
		// After this tap, napola is off for mode 0.
		table.findViewById(R.id.chknopola).performClick();
		assertEquals(2, PreferenceManager.getPlayerCount(0));
		assertEquals("i", PreferenceManager.getCardType(0));
		assertFalse(PreferenceManager.isNapola(0));
		assertEquals(4, PreferenceManager.getPlayerCount(1));
		table.findViewById(R.id.txtbootamount1).performClick();
		// The second stake stores 1,000 and opens the game screen.
		assertEquals(1000, PreferenceManager.getBootValue(0));
		assertEquals(PlayingActivity2.class.getName(), shadowOf(table).getNextStartedActivity().getComponent().getClassName());

		// 400 chips are below the 500 of the first stake, so the table offers the store instead of
		// a game.
		PreferenceManager.setChips(400);
		dashboard.findViewById(R.id.btnscopone).performClick();
		table = next(dashboard, Selecttable.class);
		assertEquals(1, GameConfig.getInstance().gameMode);
		table.findViewById(R.id.txtbootamount0).performClick();
		Dialog outOfChips = ShadowDialog.getLatestDialog();
		assertEquals("You Don't Have Enough Chips", ((TextView) outOfChips.findViewById(R.id.tvMessage)).getText().toString());
		outOfChips.findViewById(R.id.button1).performClick();
		assertEquals(coinstore.class.getName(), shadowOf(table).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aTwoPlayerHandIsDealtPlayedAndScored() throws Exception {
		// Two players take the first stake: 500 leaves the player's 10,000 at 9,500, and the bet
		// label shows 1,000, twice that stake.
		PlayingActivity2 game = sitDown(R.id.btnscopa, R.id.rbtwoplayer);
		pass(100);
		assertTrue(game.startCountdownText.getText().toString().startsWith("Game starts in"));
		waitForDeal(game);
		assertEquals(9500, PreferenceManager.getChips());
		assertEquals("1,000", game.betAmountLabel.getText().toString());
		// Three cards each, four on the table and thirty left: 3 + 3 + 4 + 30 = 40.
		assertEquals(3, game.handCards.size());
		assertEquals(3, game.pileCardsC.size());
		assertEquals(4, game.tableCards.size());
		assertEquals(30, game.deckCards.size());

		assertScored(game, playHand(game));
	}

	@Test
	public void aFourPlayerScoponeHandIsDealtPlayedAndScored() throws Exception {
		PlayingActivity2 game = sitDown(R.id.btnscopone, R.id.rbfourplayer);
		waitForDeal(game);
		// 2,000 is four times the 500 stake, and all forty cards go to the four hands of ten, none
		// to the table.
		assertEquals("2,000", game.betAmountLabel.getText().toString());
		for (List<Card> hand : Arrays.asList(game.handCards, game.leftHand, game.pileCardsC, game.pileCardsD)) {
			assertEquals(10, hand.size());
		}
		assertEquals(0, game.tableCards.size());

		assertScored(game, playHand(game));
	}

	/** The hand's points go to the scoreboard, or to the winner screen once a side has 11. */
	static void assertScored(PlayingActivity2 game, Intent scores) throws Exception {
		// A side that reached 11 points ends the game at the winner screen instead of the
		// scoreboard.
		if (scores.getComponent().getClassName().equals(Winnerscreen.class.getName())) {
			int mine = scores.getIntExtra("pointuser", 0);
			int theirs = scores.getIntExtra("pointrobot", 0);
			assertTrue(Math.max(mine, theirs) >= 11);
			// konwin is expected to be 0 when the player leads, 1 when the robot leads and -1 on a
			// tie; the -2 default makes a missing extra fail.
			assertEquals(mine > theirs ? 0 : mine < theirs ? 1 : -1, scores.getIntExtra("konwin", -2));
			return;
		}
		assertEquals(scoreboard.class.getName(), scores.getComponent().getClassName());
		// alldata holds one JSON object per side, the player's first.
		JSONArray sides = new JSONArray(scores.getStringExtra("alldata"));
		assertEquals(game.playerGamePoints, sides.getJSONObject(0).getInt("total"));
		assertEquals(game.opponentGamePoints, sides.getJSONObject(1).getInt("total"));
		// every card ends in one side's pile
		assertEquals(40, sides.getJSONObject(0).getInt("cards") + sides.getJSONObject(1).getInt("cards"));
	}

	@Test
	public void aCardTakesItsEqualOrTheCardsThatAddUpToIt() {
		// Opening the game screen directly uses the stored mode-0 player count, set here to two.
		PreferenceManager.setPlayerCount(2, 0);
		PlayingActivity2 game = open(PlayingActivity2.class, null);
		waitForDeal(game);
		put(game, game.tableCards, "c_7", "k_4", "l_6", "f_2");
		put(game, game.handCards, "k_7", "k_10", "f_1");
		put(game, game.pileCardsC, "l_3", "f_5", "k_1");

		// The first hand card is k_7, which takes the table's equal c_7 rather than a sum.
		game.bottomHandViews[0].performClick();
		pass(3000);
		assertTrue(game.userCollectedCards.containsAll(cards(game, "k_7", "c_7")));
		assertFalse(game.tableCards.contains(card(game, "c_7")));
		assertTrue(game.tableCards.containsAll(cards(game, "k_4", "l_6", "f_2")));

		waitForDeal(game);
		// k_10 has no equal on the table, so the game shows a choice; k_4 + l_6 = 10 is taken and
		// f_2 stays.
		game.bottomHandViews[game.handCards.indexOf(card(game, "k_10"))].performClick();
		assertEquals(View.VISIBLE, game.countText2.getVisibility());
		int four = game.tableCards.indexOf(card(game, "k_4"));
		assertTrue(game.tableCardViews[four].isEnabled());
		game.tableCardViews[four].performClick();
		pass(3000);
		assertTrue(game.userCollectedCards.containsAll(cards(game, "k_10", "k_4", "l_6")));
		assertTrue(game.tableCards.contains(card(game, "f_2")));
	}

	@Test
	public void theHandIsScoredWithItsScopeDeclarationSettebelloReBelloNapolaAndPrimiera() throws Exception {
		PreferenceManager.setPlayerCount(2, 0);
		ActivityController<PlayingActivity2> screen = Robolectric.buildActivity(PlayingActivity2.class).setup();
		PlayingActivity2 game = screen.get();
		// Tallies set before the hand ends are scored as they stand.
		game.playerScopaTally = 2;
		game.opponentScopaTally = 1;
		game.playerDeclarationTally = 2;
		GamePlay.endHand(game, RoundsTest.SETTEBELLO_RE_BELLO_NAPOLA_PRIMIERA);

		JSONObject me = game.allData.getJSONObject(0);
		JSONObject robot = game.allData.getJSONObject(1);
		assertEquals(2, me.getInt("scopa"));
		assertEquals(1, robot.getInt("scopa"));
		assertEquals(2, me.getInt("declaration"));
		assertEquals(1, me.getInt("settebello"));
		assertEquals(1, me.getInt("re_bello"));
		assertEquals(3, me.getInt("napola"));
		// 84 against 72 gives the primiera point to the player.
		assertEquals(84, me.getInt("primiera"));
		assertEquals(72, robot.getInt("primiera"));
		// scope 2, re bello, settebello, declaration 2, napola 3, primiera 1; coins are even
		// and the robot has the most cards
		assertEquals(10, me.getInt("total"));
		// The robot's 2 are its one scopa and the point for most cards.
		assertEquals(2, robot.getInt("total"));
		screen.destroy();
	}

	@Test
	public void underScopaDassiThePlayersSweepIsAScopaUnlessItIsMadeWithAnAce() {
		// chkscopa turns on the rule under test for this table.
		PlayingActivity2 game = sitDown(R.id.btnscopa, R.id.rbtwoplayer, R.id.chkscopa);
		waitForDeal(game);
		put(game, game.tableCards, "c_7");
		put(game, game.handCards, "l_9", "k_9", "f_1");
		put(game, game.pileCardsC, "f_7", "l_4", "k_6");
		// the 9 stays on the table and the robot takes the 7
		play(game, "l_9");
		// After the robot's take, the table holds only the laid 9.
		assertEquals(Arrays.asList(card(game, "l_9")), game.tableCards);
		// k_9 takes the lone l_9 and empties the table, which counts as one scopa.
		play(game, "k_9");
		assertEquals(1, game.playerScopaTally);
		assertEquals(1, game.tableCards.size());
		// The ace takes the one card now on the table, yet the tally stays at 1.
		game.bottomHandViews[game.handCards.indexOf(card(game, "f_1"))].performClick();
		game.tableCardViews[0].performClick();
		pass(3000);
		assertTrue(game.userCollectedCards.contains(card(game, "f_1")));
		assertEquals(1, game.playerScopaTally);
	}

	@Test
	public void inATwoPlayerGameTheRobotKeepsWhatItTakesWithTheSevenOrTheKingOfCoins() {
		PlayingActivity2 game = sitDown(R.id.btnscopa, R.id.rbtwoplayer);
		waitForDeal(game);
		// the table's seven of coins, the robot's seven of coins, the table's king of coins
		String[][] takes = {{"c_7", "f_7"}, {"l_7", "c_7"}, {"c_10", "k_10"}};
		// Each round lays one card, gives the player a k_2 that matches nothing, and gives the
		// robot the card that takes the table's card.
		for (String[] take : takes) {
			put(game, game.tableCards, take[0]);
			put(game, game.handCards, "k_2");
			put(game, game.pileCardsC, take[1]);
			play(game, "k_2");
			// put pulls c_7 back out of the robot's pile for the second round, so each check sees
			// only that round's take.
			assertTrue(game.combinedCardsD.containsAll(cards(game, take)));
			assertFalse(game.userCollectedCards.contains(card(game, take[0])));
		}
	}

	@Test
	public void behindAnotherAppTheLastHandIsPlayedAndScoredAsInFront() throws Exception {
		PlayingActivity2 game = sitDown(R.id.btnscopa, R.id.rbtwoplayer);
		waitForDeal(game);
		put(game, game.tableCards, "k_4", "l_6", "l_3", "k_7", "f_2");
		put(game, game.handCards, "k_10", "f_9");
		put(game, game.pileCardsC, "f_10", "l_8");
		// The deck is emptied into the player's pile, so the cards now in hand are the hand's
		// last.
		lastCards(game, game.userCollectedCards);
		inBack();
		game.bottomHandViews[0].performClick();
		// k_4 + l_6 make the ten's 10, and the other table cards are passed over.
		game.tableCardViews[game.tableCards.indexOf(card(game, "k_4"))].performClick();
		pass(3000);
		assertTrue(game.userCollectedCards.containsAll(cards(game, "k_10", "k_4", "l_6")));
		// the robot's ten takes the three and the seven
		assertTrue(game.combinedCardsD.containsAll(cards(game, "f_10", "l_3", "k_7")));
		// the nine and eight are laid, and the last taker gets the table
		assertScored(game, playHand(game));
		assertTrue(game.combinedCardsD.containsAll(cards(game, "f_2", "f_9", "l_8")));
	}

	@Test
	public void behindAnotherAppThePartnersSweepCountsForThePlayersSide() {
		PlayingActivity2 game = sitDown(R.id.btnscopone, R.id.rbfourplayer);
		waitForDeal(game);
		put(game, game.handCards, "k_4");
		put(game, game.leftHand, "l_5");
		put(game, game.pileCardsC, "f_9");
		put(game, game.pileCardsD, "k_8");
		// The rest of the deck goes to the robots' pile, so the sweep is the players' side's only
		// point.
		lastCards(game, game.combinedCardsD);
		inBack();
		// the robots hold every other card and win; the players' side scores the sweep alone
		assertEquals(1, playHand(game).getIntExtra("pointuser", 0));
	}

	/** The deck's other cards are already in that pile: these are the hand's last. */
	static void lastCards(PlayingActivity2 game, List<Card> pile) {
		// Moves the remaining deck into the pile and empties the deck, so no further deal follows
		// the cards in hand.
		pile.addAll(game.deckCards);
		game.deckCards.clear();
	}

	/** The player plays that card, and the robot answers. */
	static void play(PlayingActivity2 game, String name) {
		// Finds the view by the card's index in the hand, which put set in the order given.
		game.bottomHandViews[game.handCards.indexOf(card(game, name))].performClick();
		// Three seconds of game time let the play and the robot's answer finish before the next
		// deal is awaited.
		pass(3000);
		waitForDeal(game);
	}

	@Test
	public void aScopaGameScoresNapolaByItsOwnBoxAfterAScoponeTable() throws Exception {
		// This turns napola off for mode 0 only; the scopone table still shows its own box
		// checked.
		PreferenceManager.setNapola(false, 0);
		Dashboard dashboard = open(Dashboard.class, null);
		dashboard.findViewById(R.id.btnscopone).performClick();
		assertTrue(((CheckBox) next(dashboard, Selecttable.class).findViewById(R.id.chknopola)).isChecked());

		PlayingActivity2 game = sitDown(R.id.btnscopa, R.id.rbtwoplayer);
		waitForDeal(game);
		// The same cards that score 3 napola in the scoring test score 0 here, because mode 0 has
		// napola off.
		GamePlay.endHand(game, RoundsTest.SETTEBELLO_RE_BELLO_NAPOLA_PRIMIERA);
		assertEquals(0, game.allData.getJSONObject(0).getInt("napola"));
	}

	static List<Card> cards(PlayingActivity2 game, String... names) {
		List<Card> cards = new ArrayList<>();
		for (String name : names) {
			// card fails with the name when no place holds it.
			cards.add(card(game, name));
		}
		return cards;
	}

	/** Deals these cards to that place instead of what it holds, which goes back to the deck. */
	static void put(PlayingActivity2 game, List<Card> place, String... names) {
		// The wanted cards are removed everywhere first, so none is counted twice when the place's
		// old cards go back to the deck.
		List<Card> wanted = cards(game, names);
		for (List<Card> cards : GamePlay.places(game)) {
			cards.removeAll(wanted);
		}
		// The place's old cards return to the deck, keeping the total at forty.
		game.deckCards.addAll(place);
		place.clear();
		place.addAll(wanted);
	}
}
