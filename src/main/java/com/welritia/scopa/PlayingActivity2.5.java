package com.welritia.scopa;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import model.Card;
import utils.DebugLog;
import utils.GameConfig;

public class PlayingActivity2 extends BaseActivity implements View.OnClickListener {

    static Handler uiHandler;

    ImageView blankCardImage, otherUserImage, cardIconOne, cardIconTwo, cardIconThree;

    FrameLayout boardLayout;

    GameConfig helper;

    ImageView[] bottomHandViews;
    ImageView[] handViewsB, handViewsC, handViewsD;
    ImageView[] tableCardViews;

    ArrayList<Card> handCards;

    ArrayList<Card> tableCards;

    ArrayList<ArrayList<Card>> cardGroups;

    ArrayList<Card> userCollectedCards;

    private int bottomSeat, firstPlayerIndex, secondPlayerIndex, thirdPlayerIndex;

    private boolean fourPlayerMode, isPlayerTurn, hasPendingMatch;

    /**
     * Only acts outside four-player mode and on the player's turn. hasPendingMatch is set before
     * the hand is searched, so it stays true even when no ace is found.
     */
    private boolean playAceFromHand(ArrayList<Card> cardsInHand, int comingPosition) {
        boolean isAceExistsInHand = false;
        if (!fourPlayerMode) {

            if (isPlayerTurn) {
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

                            if (combo.contains(findOrCreateCard("c_7"))) {
                                playSettleAnimation();
                            }

                            if (combo.contains(findOrCreateCard("c_10"))) {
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

                            if (combo.contains(findOrCreateCard("c_7"))) {
                                playSettleAnimation();
                            }

                            if (combo.contains(findOrCreateCard("c_10"))) {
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

                            if (combo.contains(findOrCreateCard("c_7"))) {
                                playSettleAnimation();
                            }

                            if (combo.contains(findOrCreateCard("c_10"))) {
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

                            if (combo.contains(findOrCreateCard("c_7"))) {
                                playSettleAnimation();
                            }

                            if (combo.contains(findOrCreateCard("c_10"))) {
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
        if (currentCard.getRank() > 4 && comboCards.size() >= 3) {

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
                                                    handViewsC[comboIndex],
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


}
