package com.welritia.scopa;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cards.Card;
import java.util.ArrayList;
import utils.DebugLog;
import utils.GameConfig;
import utils.GameMusic;

public class PlayingActivity2 extends BaseActivity implements View.OnClickListener {

    int roundScoreB;

    FrameLayout playerLayout, boardLayout, centerTableFrame, discardFrame,
            leftCoinFrame, downCardPlaceholderFrame, cardFrame, dealFrame;

    TextView nameText, cardCountText, lastRoundText;
    ImageView handIcon;

    static Handler uiHandler;

    private Handler delayHandler;
    private int bottomSeat;
    private int firstPlayerIndex;
    private int secondPlayerIndex;
    private int thirdPlayerIndex;
    private int animationDelay2;
    GameMusic controller;
    GameConfig helper;

    ArrayList<Card> deckCards;
    ArrayList<ArrayList<Card>> cardGroups;
    ImageView[] tableCardViews;
    int roundScoreA;
    ArrayList<Card> pileCardsD, handCards, pileCardsC, userCollectedCards;
    ArrayList<Card> leftHand, combinedCardsD;
    ArrayList<Card> capturedCards;
    ArrayList<Card> tableCards;
    ImageView avatarFrame, badgeRight, badgeLeft;
    int lastCollectorSeat, cardsDealt, animationDelay;
    private boolean twoPlayerMode;

    /**
     * Advances the turn after a seat has played. Each branch updates that seat's card-count label,
     * then either hands the turn on or, when that seat has no cards left, deals again or sweeps
     * the table.
     */
    private void handleTurnStage(int seat) {
        if (seat == firstPlayerIndex) {
            lastCollectorSeat = 0;
            cardCountText.setText(String.valueOf(leftHand.size()));
            handleSideTurn(secondPlayerIndex);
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
            handleSideTurn(thirdPlayerIndex);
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
            // The card at index roundScoreA is the one being played. It is moved to the user's
            // pile before the group sweep starts.
            userCollectedCards.add(handCards.get(roundScoreA));
            // remove(Object) drops the first element equal to this card, not the element at
            // roundScoreA by position.
            handCards.remove(handCards.get(roundScoreA));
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
                                // Each captured table card flies toward the slot at roundScoreB.
                                // The group size is passed so that the last arriving card can
                                // finish the capture.
                                animateCardToMiddle(tableCardViews[k], tableCardViews[roundScoreB], cardGroups.get(i).size(), item);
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
                userCollectedCards.add(handCards.get(roundScoreA));
                handCards.remove(handCards.get(roundScoreA));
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
                                    animateCardToMiddle(tableCardViews[k], tableCardViews[roundScoreB], cardGroups.get(i).size(), item);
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
        controller.playHathCome();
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
}
