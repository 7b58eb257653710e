package com.welritia.scopa;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

import com.welritia.ads.AdHelper;
import model.Card;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import utils.GameConfig;
import utils.GameMusic;
import utils.LogHelper;
import utils.PreferenceManager;

public class PlayingActivity2 extends BaseActivity implements View.OnClickListener {
	static Handler uiHandler;
	ImageView dealerIcon;
	FrameLayout bottomLayout;
	TextView timerText;
	TextView cardsLeftText;
	TextView nameText;
	TextView lastRoundText;
	TextView cardCountText;
	ImageView bottomSeatIcon;
	GameMusic controller;
	FrameLayout discardFrame;
	FrameLayout rightCoinFrame;
	FrameLayout scoreFrame;
	FrameLayout handFrame;
	FrameLayout deckLayout;
	FrameLayout cardLayer;
	FrameLayout dealFrame;
	FrameLayout centerTableFrame;
	LinearLayout backLayout;
	LinearLayout bottombar2;
	GameConfig helper;
	ImageView[] tablePairA;
	ImageView[] handCardViewsA;
	ImageView[] handCardViewsB;
	ImageView[] handCardViewsC;
	ImageView[] handCardViewsD;
	ImageView[] bottomHandViews;
	ImageView[] handViewsB;
	ImageView[] handViewsC;
	ImageView[] handViewsD;
	ImageView[] tableCardViews;
	int delayMillis;
	ArrayList<Card> playerHandCards;
	ArrayList<Card> opponentHandCards;
	ArrayList<Card> seatCardsC;
	ArrayList<Card> playerCapturedCards;
	ArrayList<Card> opponentCapturedCards;
	ArrayList<Card> robotPrimeCards;
	ArrayList<Card> playedCards;
	ArrayList<Card> leftoverCards;
	ArrayList<Card> deckCards;
	ArrayList<Card> handCards;
	ArrayList<Card> leftHand;
	ArrayList<Card> pileCardsC;
	ArrayList<Card> pileCardsD;
	ArrayList<Card> tableCardsList;
	ArrayList<Card> userCollectedCards;
	ArrayList<Card> combinedCardsD;
	int cardsRemaining;
	int playerScopaCount;
	int opponentScopaCount;
	int playerSettebelloCount;
	int opponentSettebelloCount;
	int playerPoints;
	int opponentPoints;
	int primeStatus;
	int primeStatus1;
	boolean cardsDistributed;
	int round;
	int playerCardCount;
	int opponentCardCount;
	int lastCollectorSeat;
	JSONArray allData;
	private boolean hasExtraCards;
	private int bottomSeat;
	private int firstPlayerIndex;
	private int secondPlayerIndex;
	private int thirdPlayerIndex;
	private int tableSeat;
	private boolean twoPlayerMode;
	private boolean gameOver;
	private boolean fourPlayerMode;
	private boolean isMusicOn;
	private boolean bounceEnabled;
	private boolean adsDisabled;

	/**
	 * Deals the next hand while the deck still holds cards, otherwise scores the finished hand,
	 * updates both running totals and opens the winner screen or the scoreboard. The deal branch
	 * only appends to the hand and table lists, so they must already be empty when it is called.
	 */
	public void finishDistribution() {
		// The deal animation delay is taken from the configured point limit.
		this.delayMillis = this.helper.pointLimit;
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
			// fourPlayerMode flag only chooses between ten-card and three-card hands.
			if (twoPlayerMode) {
				Log.e("stuckp", "carddistribute: 1111");
				if (fourPlayerMode) {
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

			} else if (fourPlayerMode) {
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
				int suitsPresent = this.opponentCapturedCards.size() > 0 && this.playedCards.size() > 0
						&& this.robotPrimeCards.size() > 0 && this.leftoverCards.size() > 0 ? 4 : 0;
				if (suitsPresent >= 4) {
					// Only the first card of each list is used. reorderSeatCards runs later in
					// this branch, so these reads see the lists in their order before that call.
					int cd = this.opponentCapturedCards.get(0).getNumber();
					int st = this.robotPrimeCards.get(0).getNumber();
					int cu = this.leftoverCards.get(0).getNumber();
					int ju = this.playedCards.get(0).getNumber();
					// The prime total is the sum of getBonusChipCount over one card per suit.
					robotPrimePoints = getBonusChipCount(cd) + 0 + getBonusChipCount(st)
							+ getBonusChipCount(cu) + getBonusChipCount(ju);
				}

				// The count of coin cards is the size of the robot's coin list.
				robotCoinCount = this.opponentCapturedCards.size();

				// Lookup by name, so the Card equality must match the instance that
				// findOrCreateCard returns.
				if (this.opponentCapturedCards.contains(findOrCreateCard("c_7"))) {
					this.opponentSettebelloCount++;
				}

				// The c_10 card adds one point to opponentPoints. The score log labels this value
				// Rebellow.
				if (this.opponentCapturedCards.contains(findOrCreateCard("c_10"))) {
					this.opponentPoints++;
				}

				// A napola needs at least three coins, so with fewer than three this check is
				// skipped and both values stay at 0.
				if (this.opponentCapturedCards.size() >= 3) {
					if (this.twoPlayerMode) {
						// The list is reordered through the seat before the run is measured. The
						// loop below expects the card at index i to have number i+1.
						this.reorderSeatCards(this.opponentCapturedCards, this.secondPlayerIndex);
					} else {
						this.reorderSeatCards(this.opponentCapturedCards, this.thirdPlayerIndex);
					}

					// Length of the unbroken run of coin cards starting from the ace
					int verifY = 0;
					// The pre-increment in the condition both advances the index and gives the
					// expected number. For example, with numbers 1,2,3,5 the run is 3.
					while (verifY < this.opponentCapturedCards.size()
							&& this.opponentCapturedCards.get(verifY).getNumber() == ++verifY) {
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
				int suitsPresent = this.playerHandCards.size() > 0 && this.seatCardsC.size() > 0
						&& this.opponentHandCards.size() > 0 && this.playerCapturedCards.size() > 0 ? 4 : 0;
				if (suitsPresent >= 4) {
					int cd = this.playerHandCards.get(0).getNumber();
					int st = this.opponentHandCards.get(0).getNumber();
					int cu = this.playerCapturedCards.get(0).getNumber();
					int ju = this.seatCardsC.get(0).getNumber();
					playerPrimePoints = getBonusChipCount(cd) + 0 + getBonusChipCount(st)
							+ getBonusChipCount(cu) + getBonusChipCount(ju);
				}

				// The count of coin cards is the size of playerHandCards, which is the player's
				// coin list in this calculation.
				userCoinCount = this.playerHandCards.size();

				if (this.playerHandCards.contains(findOrCreateCard("c_7"))) {
					this.playerSettebelloCount++;
				}
				if (this.playerHandCards.contains(findOrCreateCard("c_10"))) {
					this.playerPoints++;
				}

				if (this.playerHandCards.size() >= 3) {
					this.reorderSeatCards(this.playerHandCards, this.bottomSeat);

					// Length of the unbroken run of coin cards starting from the ace
					int verifY = 0;
					while (verifY < this.playerHandCards.size()
							&& this.playerHandCards.get(verifY).getNumber() == ++verifY) {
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

			LogHelper.print("============= Rebellow ================"+this.playerPoints+"========================================"+this.opponentPoints+"======================");

			LogHelper.print("============= Settelbellow ============"+this.playerSettebelloCount+"========================================"+this.opponentSettebelloCount+"======================");

			LogHelper.print("============= declarationpoint ========"+this.primeStatus+"========================================"+this.primeStatus1+"======================");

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
			int previousPlayerPoints = this.playerCardCount;
			int previousRobotPoints = this.opponentCardCount;

			// With the bounce setting off, declaration points are dropped from this hand.
			if (!this.bounceEnabled) {
				this.primeStatus = 0;
				this.primeStatus1 = 0;
			}

			// Napola only counts when isMusicOn is set. Cappotto is kept either way.
			if (!this.isMusicOn) {
				userNapola = 0;
				robotNapola = 0;
			}

			// The new total is the old total plus every scoring item from this hand.
			this.playerCardCount = this.playerCardCount + this.playerScopaCount + this.playerPoints + this.playerSettebelloCount + this.primeStatus + userNapola + userCapotto + userCardsPoint + userCoinPoint + userPrimePoint;

			this.opponentCardCount = this.opponentCardCount + this.opponentScopaCount + this.opponentPoints + this.opponentSettebelloCount + this.primeStatus1 + robotNapola + robotCapotto + robotCardsPoint + robotCoinPoint + robotPrimePoint;

			// Each row of allData is one side: index 0 is the player and index 1 is the robot. The
			// helper keys give the field names.
			this.allData = new JSONArray();
			JSONObject jsonObject = new JSONObject();

			try {
				jsonObject.put(this.helper.ppKey, previousPlayerPoints);
				jsonObject.put(this.helper.scopaKey, this.playerScopaCount);
				jsonObject.put(this.helper.rebellowKey, this.playerPoints);
				jsonObject.put(this.helper.settelbellowKey, this.playerSettebelloCount);
				jsonObject.put(this.helper.declarationKey, this.primeStatus);
				jsonObject.put(this.helper.collectedCardKey, userSize2);
				jsonObject.put(this.helper.coinCardKey, userCoinCount);
				jsonObject.put(this.helper.highestCardKey, playerPrimePoints);
				jsonObject.put(this.helper.napolaKey, userNapola);
				jsonObject.put(this.helper.cappottoKey, userCapotto);
				jsonObject.put(this.helper.totalPointKey, this.playerCardCount);

				JSONObject jsonObject1 = new JSONObject();
				jsonObject1.put(this.helper.ppKey, previousRobotPoints);
				jsonObject1.put(this.helper.scopaKey, this.opponentScopaCount);
				jsonObject1.put(this.helper.rebellowKey, this.opponentPoints);
				jsonObject1.put(this.helper.settelbellowKey, this.opponentSettebelloCount);
				jsonObject1.put(this.helper.declarationKey, this.primeStatus1);
				jsonObject1.put(this.helper.collectedCardKey, robotSize2);
				jsonObject1.put(this.helper.coinCardKey, robotCoinCount);
				jsonObject1.put(this.helper.highestCardKey, robotPrimePoints);
				jsonObject1.put(this.helper.napolaKey, robotNapola);
				jsonObject1.put(this.helper.cappottoKey, robotCapotto);
				jsonObject1.put(this.helper.totalPointKey, this.opponentCardCount);
				this.allData.put(jsonObject);
				this.allData.put(jsonObject1);

			} catch (JSONException e28) {
				e28.printStackTrace();
			}

			// -1 tie, 0 user wins, 1 robot wins
			int konwin = -2;

			// The target is 11 points. A tie at or above the target ends the game with no winner.
			if (this.playerCardCount == this.opponentCardCount && this.opponentCardCount >= 11) {
				LogHelper.print("Tamaro Time West kariyo !!!!");

				this.allData = new JSONArray();
				this.bottomSeatIcon.setVisibility(8);
				this.gameOver = true;
				konwin = -1;
			} else if (this.opponentCardCount >= 11 && this.playerCardCount >= 11) {
				if (this.playerCardCount <= this.opponentCardCount) {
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

			} else if (this.playerCardCount < 11) {

				if (this.opponentCardCount >= 11) {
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

				clearAllAnimations();

				Message ms = new Message();
				ms.what = 1001;

				// The scoreboard handler is static and may be null when no scoreboard instance
				// exists.
				if (scoreboard.messageHandler != null)
					scoreboard.messageHandler.sendMessage(ms);

				Log.e("adsmate", "run:  winner .......................????? " + this.adsDisabled + "   " + PreferenceManager.isAdd() + "   " + Dashboard.interstitialAds);
				// show an interstitial ad before the winner screen
				if (!adsDisabled && PreferenceManager.isAdd() && Dashboard.interstitialAds != null && GameConfig.nextAdsPattern() == 0) {
					// The anonymous listener can only capture a final local, so the result is
					// copied here first.
					final int finalkonwin = konwin;
					Dashboard.interstitialAds.showInterstitial(new AdHelper.AdListener() {
						@Override
						public void onAdFinished() {
							Log.e("adsmate", "intrestialcallback:  11111 " + PreferenceManager.isAdd());
							Intent i = new Intent(PlayingActivity2.this, Winnerscreen.class);
							i.putExtra("konwin", finalkonwin);
							i.putExtra("pointuser", PlayingActivity2.this.playerCardCount);
							i.putExtra("pointrobot", PlayingActivity2.this.opponentCardCount);
							PlayingActivity2.this.startActivity(i);
						}
					});
				} else {
					Log.e("adsmate", "intrestialcallback:  22222 " + PreferenceManager.isAdd());
					Intent i = new Intent(this, Winnerscreen.class);
					i.putExtra("konwin", konwin);
					i.putExtra("pointuser", this.playerCardCount);
					i.putExtra("pointrobot", this.opponentCardCount);
					startActivity(i);
				}

			} else {

				clearAllAnimations();
				Log.e("adsmate", "run:  scoreboard .......................????? " + this.adsDisabled + "   " + PreferenceManager.isAdd() + "   " + Dashboard.interstitialAds);
				if (!this.adsDisabled && PreferenceManager.isAdd() && Dashboard.interstitialAds != null && GameConfig.nextAdsPattern() == 0)
					Dashboard.interstitialAds.showInterstitial(new AdHelper.AdListener() {
						@Override
						public void onAdFinished() {
							Log.e("adsmate", "intrestialcallback:  33333 " + PreferenceManager.isAdd());
							Intent j = new Intent(PlayingActivity2.this, scoreboard.class);
							// allData is read when the ad finishes, not when it starts.
							j.putExtra("alldata", PlayingActivity2.this.allData.toString());
							j.putExtra("win", PlayingActivity2.this.gameOver);
							j.putExtra("isfromend", true);
							PlayingActivity2.this.startActivity(j);
						}
					});
				else {
					Log.e("adsmate", "intrestialcallback:  4444 " + PreferenceManager.isAdd());
					Intent j = new Intent(this, scoreboard.class);
					j.putExtra("alldata", this.allData.toString());
					j.putExtra("win", this.gameOver);
					j.putExtra("isfromend", true);
					startActivity(j);
				}

			}

			// Once someone reached the target, reset the totals for a new game
			if (this.opponentCardCount >= 11 && this.playerCardCount >= 11) {
				if (this.playerCardCount > this.opponentCardCount) {
					this.playerCardCount = 0;
					this.opponentCardCount = 0;
					this.round = 1;
				} else {
					this.playerCardCount = 0;
					this.opponentCardCount = 0;
					this.round = 1;
				}
			} else if (this.playerCardCount >= 11) {
				this.playerCardCount = 0;
				this.opponentCardCount = 0;
				this.round = 1;
			} else if (this.opponentCardCount >= 11) {
				this.playerCardCount = 0;
				this.opponentCardCount = 0;
				this.round = 1;
			} else if (this.playerCardCount == this.opponentCardCount
					&& this.opponentCardCount >= 11) {
				this.playerCardCount = 0;
				this.opponentCardCount = 0;
				this.round = 1;
			}
		}
	}
}
