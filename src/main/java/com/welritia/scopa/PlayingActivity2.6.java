package com.welritia.scopa;

import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;

import model.Card;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import utils.GameConfig;
import utils.GameMusic;
import utils.LogHelper;

public class PlayingActivity2 extends BaseActivity implements View.OnClickListener {

	ImageView[] cardViews;
	ImageView[] bottomHandViews;
	ImageView[] handViewsB;
	ImageView[] handViewsC;
	ImageView[] handViewsD;
	ImageView[] tableCardViews;

	FrameLayout centerTableFrame;
	FrameLayout discardFrame;
	ImageView blankCardImage;
	ImageView cardIconOne;
	ImageView cardIconTwo;
	ImageView cardIconThree;
	ImageView badgeRight;

	ArrayList<Card> handCards;
	ArrayList<Card> leftHand;
	ArrayList<Card> pileCardsC;
	ArrayList<Card> pileCardsD;
	ArrayList<Card> tableCards;
	ArrayList<Card> userCollectedCards;
	ArrayList<Card> combinedCardsD;

	private int firstPlayerIndex;
	private int bottomSeat;
	private int secondPlayerIndex;
	private int thirdPlayerIndex;
	private boolean twoPlayerMode;

	GameConfig helper;
	GameMusic controller;
	static Handler uiHandler;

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

			// Three table cards sum to at least 3, so this pass only runs for hand values above 4
			// and only when the table holds at least three cards.
			if (cardsToSearchFor.get(playerCardIndexiWantToSearchFor).getValue() > 4 && tableCards.size() >= 3) {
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

								// In this branch only, the second seat's cards go to
								// combinedCardsD when twoPlayerMode is set and to
								// userCollectedCards otherwise.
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
								// This branch sends the second seat's cards to userCollectedCards
								// whatever twoPlayerMode says.
								userCollectedCards.add(tableCards.get(ci1));
								userCollectedCards.add(cardsToSearchFor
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
								userCollectedCards.add(tableCards.get(ci1));
								userCollectedCards.add(cardsToSearchFor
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
								userCollectedCards.add(tableCards.get(ci1));
								userCollectedCards.add(cardsToSearchFor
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

	
}
