package com.welritia.scopa;

import android.app.ActivityManager;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import model.Card;
import utils.DebugLog;
import utils.GameConfig;
import utils.GameMusic;

public class PlayingActivity2 extends BaseActivity implements View.OnClickListener {

	static Handler handler;

	ImageView badgeLeft, badgeRight, extraBadge;

	FrameLayout centerTableFrame, discardFrame, discardDealFrame, discardTossFrame;

	GameMusic controller;
	FrameLayout scoreFrame, handFrame, dealFrame;
	FrameLayout overlayFrame, containerFrame, panelFrame, boardFrame;

	GameConfig helper;

	ImageView[] bottomHandViews;
	ImageView[] tableCardViews;

	ArrayList<Integer> primeValuesA, primeValuesB, primeValuesC;

	ArrayList<Card> playerHandCards, opponentHandCards, seatCardsC, playerCapturedCards;
	ArrayList<Card> opponentCapturedCards, robotPrimeCards, playedCards, leftoverCards;
	ArrayList<Card> handCards, leftHand, pileCardsC, pileCardsD, tableCards;
	ArrayList<Card> userCollectedCards, combinedCardsD;

	int cardsDealt;

	int primeScoreA, primeScoreB;

	TextView declarationLabel;

	private Handler delayHandler;

	private ArrayList<Card> allCards;

	private int bottomSeat, firstPlayerIndex, secondPlayerIndex, thirdPlayerIndex, dealIndex;

	private boolean twoPlayerMode;

	private int animationDelay2;

	private boolean bounceEnabled;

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
			// cardsDealt is not incremented on this path, so the hand-off happens only if earlier
			// cards in the batch already brought the count to size.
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
			if (cardsDealt == size) {
				lastImage.setVisibility(View.VISIBLE);

				tableCards.remove(card);
				DebugLog.print("Alex   middle down 2222 == >>>>>>");

				moveCardAnimated(lastImage, badgeRight);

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

				moveCardAnimated(image, badgeRight);
			}

		}); // END

	}

	/*
	 * Shows the declaration label when the user's cards total nine or less
	 */

	private void updateTotalScore(ArrayList<Card> usercard) {

		startWinnerPulse();
		DebugLog.print(" usercard size == " + usercard.size() + " usercard == " + usercard);

		int totalCards = 0;

		for (int i = 0; i < usercard.size(); i++) {
			totalCards += usercard.get(i).getValue();
		}

		// The label shows only while bounceEnabled is set, even when the total is nine or less.
		if (totalCards <= 9 && bounceEnabled) {
			declarationLabel.setVisibility(View.VISIBLE);

		}
		DebugLog.print(" set total == " + totalCards);

	}

	/*
	 * Awards points to a seat whose three cards total nine or less
	 */

	private void awardSeatPoints(ArrayList<Card> usercard, int PlayerIndex) {

		// The first and third seats always add to primeScoreB.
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

				playBounceAnimation();

				if (usercard.get(0).getValue() == usercard.get(1).getValue()
						&& usercard.get(0).getValue() == usercard.get(2).getValue()) {
					primeScoreB += (10);

				} else {
					primeScoreB += 2;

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

				playBounceAnimation();
				if (usercard.get(0).getValue() == usercard.get(1).getValue()
						&& usercard.get(0).getValue() == usercard.get(2).getValue()) {
					// In two-player mode the second seat scores for side B, otherwise for side A.
					if (twoPlayerMode) {
						primeScoreB += 10;
					} else {
						primeScoreA += 10;
					}

				} else {
					if (twoPlayerMode) {
						primeScoreB += 2;
					} else {
						primeScoreA += 2;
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

		startWinnerPulse();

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
					opponentCapturedCards.clear();
					opponentCapturedCards.addAll(Cstack);
				}
				if (Longstack.size() > 0) {
					combinedCardsD.addAll(Longstack);
					robotPrimeCards.clear();
					robotPrimeCards.addAll(Longstack);
				}
				if (Fstack.size() > 0) {
					combinedCardsD.addAll(Fstack);
					leftoverCards.clear();
					leftoverCards.addAll(Fstack);
				}
				if (Kstack.size() > 0) {
					combinedCardsD.addAll(Kstack);
					playedCards.clear();
					playedCards.addAll(Kstack);
				}
				Cstack.clear();
				Longstack.clear();
				Kstack.clear();
				Fstack.clear();
			} else if (SeatIndex == bottomSeat) {
				userCollectedCards.clear();
				if (Cstack.size() > 0) {
					userCollectedCards.addAll(Cstack);
					playerHandCards.clear();
					playerHandCards.addAll(Cstack);
				}
				if (Longstack.size() > 0) {
					userCollectedCards.addAll(Longstack);
					opponentHandCards.clear();
					opponentHandCards.addAll(Longstack);
				}
				if (Fstack.size() > 0) {
					userCollectedCards.addAll(Fstack);
					playerCapturedCards.clear();
					playerCapturedCards.addAll(Fstack);
				}
				if (Kstack.size() > 0) {
					userCollectedCards.addAll(Kstack);
					seatCardsC.clear();
					seatCardsC.addAll(Kstack);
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
				temp.addAll(opponentCapturedCards);

				opponentCapturedCards.clear();
				// Reorders by primeValuesC. Cards whose value is not in that list are lost, and
				// duplicate values in the list duplicate cards.
				for (int i = 0; i < primeValuesC.size(); i++) {
					if (temp.size() > 0) {
						for (int j = 0; j < temp.size(); j++) {
							if (primeValuesC.get(i) == temp.get(j).getValue()) {
								opponentCapturedCards.add(temp.get(j));
							}
						}
					}
				}
			} else if (SeatIndex == bottomSeat) {
				temp = new ArrayList<Card>();
				temp.addAll(playerHandCards);

				playerHandCards.clear();
				for (int i = 0; i < primeValuesC.size(); i++) {
					if (temp.size() > 0) {
						for (int j = 0; j < temp.size(); j++) {
							if (primeValuesC.get(i) == temp.get(j).getValue()) {
								playerHandCards.add(temp.get(j));
							}
						}
					}
				}
			} else if (SeatIndex == secondPlayerIndex) {
				temp = new ArrayList<Card>();
				temp.addAll(opponentCapturedCards);
				opponentCapturedCards.clear();
				for (int i = 0; i < primeValuesC.size(); i++) {
					if (temp.size() > 0) {
						for (int j = 0; j < temp.size(); j++) {
							if (primeValuesC.get(i) == temp.get(j).getValue()) {
								DebugLog.logVersion("temp.get(i) == >> " + temp.get(j));
								opponentCapturedCards.add(temp.get(j));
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

}
