package com.welritia.scopa;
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

    FrameLayout boardLayout, playerLayout, scoreFrame, dealFrame, downCardPlaceholderFrame, rightCoinFrame, leftCoinFrame,
            centerLayout, cardFrame, centerTableFrame, bottomRightPanel;
    ImageView[] handViewsC;
    ImageView[] handViewsB;
    ImageView[] handViewsD;
    ImageView avatarFrame, handIcon;
    TextView totalText, nameText, cardCountText, lastRoundText;
    GameConfig helper;
    GameMusic controller;
    ImageView[] bottomHandViews;
    ArrayList<Card> capturedCards;
    ArrayList<Card> handCards;
    ArrayList<Card> pileCardsC;
    ArrayList<Card> pileCardsD;
    ArrayList<ArrayList<Card>> cardGroups;
    ArrayList<Card> combinedCardsD;
    ArrayList<Card> tableCards;
    ArrayList<Card> userCollectedCards;
    static Handler uiHandler;
    private Handler delayHandler;
    ArrayList<Card> deckCards;
    ArrayList<Card> leftHand;
    int playerCapturedCount, opponentCapturedCount, animationDelay, lastCollectorSeat;
    private int bottomSeat, firstPlayerIndex, secondPlayerIndex, thirdPlayerIndex, dealIndex;
    private boolean twoPlayerMode;
    private boolean hasPendingMatch;

    /**
     * Animates the player's card from the hand to its table slot, then applies the capture and
     * hands the turn on. Both views must already be laid out, or getLocationOnScreen returns
     * zeros.
     */
    private void moveCardAnimated(final ImageView handCard_img, final ImageView tableCard_img) {
        controller.playHathCome();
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
                    playerCapturedCount++;
                    playDealAnimation();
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
                        playDealAnimation();

                        playerCapturedCount++;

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
                    handleSideTurn(secondPlayerIndex);
                } else {
                    handleSideTurn(firstPlayerIndex);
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
            handleSideTurn(secondPlayerIndex);
        } else {
            handleSideTurn(firstPlayerIndex);
        }
    }

    /**
     * Animates a card for the given seat and credits any capture to that seat's pile. In
     * two-player mode, secondPlayerIndex is the opponent. In four-seat mode, it shares the user's
     * pile.
     */
    private void animateRobotMove(final ImageView from, final ImageView to, int seat) {
        controller.playHathCome();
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
                        playDealAnimation();
                        playerCapturedCount++;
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
                        playDealAnimation();
                        opponentCapturedCount++;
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
                        playDealAnimation();
                        opponentCapturedCount++;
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
                    // In four-seat mode, this background path adds no sweep count for
                    // secondPlayerIndex. The animated path credits it to playerCapturedCount.
                    if (twoPlayerMode) {
                        if (!hasPendingMatch) {
                            playDealAnimation();
                            opponentCapturedCount++;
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
                            playDealAnimation();
                            playerCapturedCount++;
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
                            playDealAnimation();
                            opponentCapturedCount++;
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
                            playDealAnimation();
                            opponentCapturedCount++;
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
                                playDealAnimation();
                                opponentCapturedCount++;
                                hasPendingMatch = false;
                            }
                        } else {
                            // In four-seat mode, secondPlayerIndex plays with the user, so its
                            // sweep adds to playerCapturedCount.
                            if (!hasPendingMatch) {
                                playDealAnimation();
                                playerCapturedCount++;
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
                    handleSideTurn(secondPlayerIndex);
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
                        handleSideTurn(thirdPlayerIndex);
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
}
