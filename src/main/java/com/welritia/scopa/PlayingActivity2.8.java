package com.welritia.scopa;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import utils.DebugLog;
import utils.GameConfig;
import utils.GameMusic;

public class PlayingActivity2 extends BaseActivity implements View.OnClickListener {
    private Handler delayHandler;

    static Handler uiHandler;

    FrameLayout playerLayout, boardLayout;
    FrameLayout playerFourLayout;
    FrameLayout centerLayout;
    FrameLayout centerTableFrame;
    FrameLayout leftCoinFrame;
    FrameLayout cardFrame;
    FrameLayout dealFrame;
    ImageView avatarFrame;
    ImageView handIcon;
    TextView statusText;
    GameMusic controller;

    GameConfig helper;

    ArrayList<Card> deckCards;
    ArrayList<Card> handCards; //bottom hand
    ArrayList<Card> leftHand; //left hand
    ArrayList<Card> pileCardsC; //opp
    ArrayList<Card> pileCardsD; //right hand
    ArrayList<Card> centerCards;
    ArrayList<Card> collectedCards;

    ArrayList<Card> userCollectedCards;
    ArrayList<Card> combinedCardsD;

    ImageView[] bottomHandViews;
    ImageView[] handViewsC;//top (second player opp)
    ImageView[] handViewsB; // left

    ImageView[] handViewsD;  //right
    ImageView[] tableCardViews;

    int animationDelay;

    int playerCapturedCount;
    int opponentCapturedCount;

    private int bottomSeat;
    private int firstPlayerIndex;  // bayan
    private int secondPlayerIndex; //topV   /opp
    private int thirdPlayerIndex;  //right
    private boolean hasPendingMatch;
    //player order bottom > first > second > third
    private boolean twoPlayerMode;

    int lastCollectorSeat;

    /**
     * Moves card view a onto view b for the given seat and sends any cards in collectedCards to
     * that side's pile. If the table is then empty, it redeals; otherwise it redraws the seat's
     * cards. It then schedules the next turn. The background branch and the animation listener do
     * the same work, so a change to one must be copied to the other.
     */
    private void animateCardMove(ImageView a, ImageView b, final int seat) {
        controller.playHathCome();

        int pos0[] = new int[2];
        final int pos1[] = new int[2];

        a.getLocationOnScreen(pos0);
        b.getLocationOnScreen(pos1);

        final int x1 = pos0[0];
        final int y1 = pos0[1];
        final int x2 = pos1[0];
        final int y2 = pos1[1];
        DebugLog.print("robot destination one card dx " + x2);
        DebugLog.print("robot destination one card dy " + y2);


        // The offsets come from on-screen positions, so the move works across different parent
        // layouts. For example, a at (100, 800) and b at (400, 300) gives a move of dx 300, dy
        // -500.
        TranslateAnimation translateAnim = new TranslateAnimation(0, x2 - x1, 0, y2 - y1);
        translateAnim.setDuration(1000);
        // With fill-after off, the view snaps back when the animation ends. Hiding a and showing b
        // then leaves the card shown at its destination.
        translateAnim.setFillAfter(false);

        // screen off ya background mein hai to animation skip
        if (!isAppInForeground()) {
            a.setVisibility(View.GONE);
            b.setVisibility(View.VISIBLE);
            // The left and right seats, and the top seat in two-player mode, show the avatar
            // frame. The bottom seat, and the top seat in four-player mode, show the hand icon
            // instead.
            if (seat == firstPlayerIndex || seat == thirdPlayerIndex) {
                avatarFrame.setVisibility(View.VISIBLE);
            } else if (twoPlayerMode) {
                if (seat == secondPlayerIndex) {
                    avatarFrame.setVisibility(View.VISIBLE);
                } else {
                    handIcon.setVisibility(View.VISIBLE);
                }
            } else {
                handIcon.setVisibility(View.VISIBLE);
            }

            // Captured cards handle karo (animation ki tarah)
            if (collectedCards.size() > 0) {
                for (int k = 0; k < collectedCards.size(); ++k) {
                    if (seat == firstPlayerIndex || seat == thirdPlayerIndex) {
                        combinedCardsD.add(collectedCards.get(k));
                        avatarFrame.setVisibility(View.VISIBLE);
                    } else if (twoPlayerMode) {
                        if (seat == secondPlayerIndex) {
                            combinedCardsD.add(collectedCards.get(k));
                            avatarFrame.setVisibility(View.VISIBLE);
                        } else {
                            userCollectedCards.add(collectedCards.get(k));
                            handIcon.setVisibility(View.VISIBLE);
                        }
                    } else {
                        userCollectedCards.add(collectedCards.get(k));
                        handIcon.setVisibility(View.VISIBLE);
                    }
                    centerCards.remove(collectedCards.get(k));
                }
            }
            collectedCards.clear();

            // Table khali hai to naya deal karo, warna refresh
            if (centerCards.size() <= 0) {
                playDealAnimation();
                if (seat == bottomSeat) {
                    if (!hasPendingMatch) {
                        playerCapturedCount++;
                    }
                    // All hand views are blanked first, then only the first size() are filled. The
                    // hand must never hold more cards than there are views, or the fill loop
                    // throws.
                    for (int pr = 0; pr < bottomHandViews.length; pr++) {
                        bottomHandViews[pr].setBackgroundResource(0);
                        bottomHandViews[pr].setVisibility(View.GONE);
                    }
                    for (int i = 0; i < handCards.size(); i++) {
                        bottomHandViews[i].setBackgroundResource(handCards.get(i).getImageRes());
                        bottomHandViews[i].setVisibility(View.VISIBLE);
                        bottomHandViews[i].setEnabled(true);
                    }
                } else if (seat == firstPlayerIndex) {
                    if (!hasPendingMatch) {
                        opponentCapturedCount++;
                    }

                    for (int pr = 0; pr < handViewsB.length; pr++) {
                        handViewsB[pr].setBackgroundResource(0);
                        handViewsB[pr].setVisibility(View.GONE);
                    }
                    for (int i = 0; i < leftHand.size(); i++) {
                        handViewsB[i].setBackgroundResource(R.drawable.back_design_11);
                        handViewsB[i].setVisibility(View.VISIBLE);
                        handViewsB[i].setEnabled(true);
                    }
                } else if (seat == secondPlayerIndex) {
                    // In two-player mode the top seat is the opponent. With four players it is the
                    // bottom seat's partner, so its sweep counts for the player.
                    if (twoPlayerMode) {
                        if (!hasPendingMatch) {
                            opponentCapturedCount++;  // 2 player mein opponent (top) jeeta
                        }
                    } else {
                        if (!hasPendingMatch) {
                            playerCapturedCount++;
                        }
                    }
                    for (int pr = 0; pr < handViewsC.length; pr++) {
                        handViewsC[pr].setBackgroundResource(0);
                        handViewsC[pr].setVisibility(View.GONE);
                    }
                    for (int i = 0; i < pileCardsC.size(); i++) {
                        handViewsC[i].setBackgroundResource(R.drawable.back_design_11);
                        handViewsC[i].setVisibility(View.VISIBLE);
                        handViewsC[i].setEnabled(true);
                    }
                } else if (seat == thirdPlayerIndex) {
                    if (!hasPendingMatch) {
                        opponentCapturedCount++;
                    } // opponent = team 2
                    for (int pr = 0; pr < handViewsD.length; pr++) {
                        handViewsD[pr].setBackgroundResource(0);
                        handViewsD[pr].setVisibility(View.GONE);
                    }
                    for (int i = 0; i < pileCardsD.size(); i++) {
                        handViewsD[i].setBackgroundResource(R.drawable.back_design_11);
                        handViewsD[i].setVisibility(View.VISIBLE);
                        handViewsD[i].setEnabled(true);
                    }
                }


            } else {
                refreshPlayerCards(seat);
            }
            // When delayHandler is null, no next turn is scheduled and play stops here.
            if (delayHandler != null) {
                // The background path continues with advanceTurn, which holds the same steps as
                // continueRobotTurn in the listener.
                delayHandler.postDelayed(() -> advanceTurn(seat), animationDelay);
            }
            DebugLog.print("userCollactedCard 1111 >>>>>>>>>>> " + userCollectedCards);
            DebugLog.print("RightCollactedCard 2222 >>>>>>>>>>> " + combinedCardsD);
            return;
        }


        Animation.AnimationListener listener = new Animation.AnimationListener() {
            // Animation Complete Listener
            @Override
            public void onAnimationEnd(Animation arg0) {
                a.setVisibility(View.GONE);
                b.setVisibility(View.VISIBLE);

                if (seat == firstPlayerIndex || seat == thirdPlayerIndex) {
                    avatarFrame.setVisibility(View.VISIBLE);
                } else if (twoPlayerMode) {
                    if (seat == secondPlayerIndex) {
                        avatarFrame.setVisibility(View.VISIBLE);
                    } else {
                        handIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    handIcon.setVisibility(View.VISIBLE);
                }

                if (collectedCards.size() > 0) {
                    for (int k = 0; k < collectedCards.size(); ++k) {
                        if (seat == firstPlayerIndex || seat == thirdPlayerIndex) {
                            combinedCardsD.add(collectedCards.get(k));
                            avatarFrame.setVisibility(View.VISIBLE);
                        } else if (twoPlayerMode) {
                            if (seat == secondPlayerIndex) {
                                combinedCardsD.add(collectedCards.get(k));
                                avatarFrame.setVisibility(View.VISIBLE);
                            } else {
                                userCollectedCards.add(collectedCards.get(k));
                                handIcon.setVisibility(View.VISIBLE);
                            }
                        } else {
                            userCollectedCards.add(collectedCards.get(k));
                            handIcon.setVisibility(View.VISIBLE);
                        }
                        centerCards.remove(collectedCards.get(k));
                    }
                }
                collectedCards.clear();
                if (centerCards.size() <= 0) {
                    playDealAnimation();
                    if (seat == bottomSeat) {
                        if (!hasPendingMatch) {
                            playerCapturedCount++;
                        }
                        for (int pr = 0; pr < bottomHandViews.length; pr++) {
                            bottomHandViews[pr].setBackgroundResource(0);
                            bottomHandViews[pr].setVisibility(View.GONE);
                        }
                        for (int i = 0; i < handCards.size(); i++) {
                            bottomHandViews[i].setBackgroundResource(handCards.get(i).getImageRes());
                            bottomHandViews[i].setVisibility(View.VISIBLE);
                            bottomHandViews[i].setEnabled(true);
                        }
                    } else if (seat == firstPlayerIndex) {

                        if (!hasPendingMatch) {
                            opponentCapturedCount++;
                        }
                        for (int pr = 0; pr < handViewsB.length; pr++) {
                            handViewsB[pr].setBackgroundResource(0);
                            handViewsB[pr].setVisibility(View.GONE);
                        }
                        for (int i = 0; i < leftHand.size(); i++) {
                            handViewsB[i].setBackgroundResource(R.drawable.back_design_11);
                            handViewsB[i].setVisibility(View.VISIBLE);
                            handViewsB[i].setEnabled(true);

                        }
                    } else if (seat == secondPlayerIndex) {

                        if (twoPlayerMode) {
                            if (!hasPendingMatch) {
                                opponentCapturedCount++;
                            }
                        } else {
                            if (!hasPendingMatch) {
                                playerCapturedCount++;
                            }
                        }

                        for (int pr = 0; pr < handViewsC.length; pr++) {
                            handViewsC[pr].setBackgroundResource(0);
                            handViewsC[pr].setVisibility(View.GONE);
                        }
                        for (int i = 0; i < pileCardsC.size(); i++) {
                            handViewsC[i].setBackgroundResource(R.drawable.back_design_11);
                            handViewsC[i].setVisibility(View.VISIBLE);
                        }
                    } else if (seat == thirdPlayerIndex) {

                        if (!hasPendingMatch) {
                            opponentCapturedCount++;
                        }
                        // 3rd player = opponent
                        for (int pr = 0; pr < handViewsD.length; pr++) {
                            handViewsD[pr].setBackgroundResource(0);
                            handViewsD[pr].setVisibility(View.GONE);
                        }
                        for (int i = 0; i < pileCardsD.size(); i++) {
                            handViewsD[i].setBackgroundResource(R.drawable.back_design_11);
                            handViewsD[i].setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    refreshPlayerCards(seat);
                }
                if (delayHandler != null) {
                    delayHandler.postDelayed(() -> continueRobotTurn(seat), animationDelay);
                }
                DebugLog.print("userCollactedCard 1111 >>>>>>>>>>> " + userCollectedCards);
                DebugLog.print("RightCollactedCard 2222 >>>>>>>>>>> " + combinedCardsD);
            }

            // Picks what follows a robot move. After the left seat, the top seat plays. After the
            // top seat, the right seat plays in four-player mode. In two-player mode, control goes
            // back to the bottom player.
            private void continueRobotTurn(int seat) {
                if (seat == firstPlayerIndex) {
                    lastCollectorSeat = 0;
                    playRobotTurn(secondPlayerIndex);
                } else if (seat == secondPlayerIndex) {
                    if (twoPlayerMode) {
                        lastCollectorSeat = 0;

                        // The robot's hand is empty. With the deck also empty and cards left on
                        // the table, those cards are swept to a seat. Otherwise a new round is
                        // dealt.
                        if (pileCardsC.size() <= 0) {
                            // centerCards.size() != 0 is what keeps centerCards.get(0) below from
                            // failing on an empty table.
                            if (deckCards.size() <= 0 && centerCards.size() != 0) {

                                // lastCollectorSeat is set to 0 just above, so only the == 0
                                // branch runs from this check.
                                if (lastCollectorSeat == -1) {
                                    distributeCards();

                                } else if (lastCollectorSeat == 0) {
                                    ArrayList<ArrayList<Card>> dest = new ArrayList<ArrayList<Card>>();
                                    dest.add(centerCards);
                                    animateMatchingGroup(centerCards.get(0), secondPlayerIndex, dest, 0);

                                } else if (lastCollectorSeat == 1) {

                                    ArrayList<ArrayList<Card>> dest = new ArrayList<ArrayList<Card>>();
                                    dest.add(centerCards);
                                    animateMatchingGroup(centerCards.get(0), bottomSeat, dest, 0);

                                } else {
                                    DebugLog.print("animnotsamecardrobot >> in hamdler....  failuer");
                                }
                            } else {
                                distributeCards();
                                if (delayHandler != null) {
                                    // The 1500 ms wait gives the deal time to play before the
                                    // player can select cards.
                                    delayHandler.postDelayed(new Runnable() {
                                        public void run() {
                                            enableSelectionButtons();
                                        }
                                    }, 1500);
                                }
                            }
                        } else {

                            // The robot still holds cards, so it is the bottom player's turn to
                            // choose.
                            enableSelectionButtons();
                        }


                    } else {
                        // In four-player mode, the top seat's move passes the turn to the right
                        // seat.
                        lastCollectorSeat = 1;
                        playRobotTurn(thirdPlayerIndex);
                    }
                } else if (seat == thirdPlayerIndex) {
                    lastCollectorSeat = 0;

                    // This uses the same end-of-hand rules as the top seat, checked against the
                    // right seat's pileCardsD.
                    if (pileCardsD.size() <= 0) {
                        if (deckCards.size() <= 0 && centerCards.size() != 0) {


                            if (lastCollectorSeat == -1) {
                                distributeCards();

                            } else if (lastCollectorSeat == 0) {
                                ArrayList<ArrayList<Card>> dest = new ArrayList<ArrayList<Card>>();
                                dest.add(centerCards);
                                animateMatchingGroup(centerCards.get(0), thirdPlayerIndex, dest, 0);

                            } else if (lastCollectorSeat == 1) {

                                ArrayList<ArrayList<Card>> dest = new ArrayList<ArrayList<Card>>();
                                dest.add(centerCards);
                                animateMatchingGroup(centerCards.get(0), bottomSeat, dest, 0);

                            } else {
                                DebugLog.print("animnotsamecardrobot >> in hamdler....  failuer");
                            }
                        } else {
                            distributeCards();

                            if (delayHandler != null) {
                                delayHandler.postDelayed(new Runnable() {
                                    public void run() {
                                        enableSelectionButtons();
                                    }
                                }, 1500);
                            }
                        }
                    } else {

                        enableSelectionButtons();
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationStart(Animation arg0) {
            }

        };
        translateAnim.setAnimationListener(listener);
        a.startAnimation(translateAnim);


    }

    // Next robot turn after a card move that skipped its animation
    private void advanceTurn(int seat) {
        if (seat == firstPlayerIndex) {
            lastCollectorSeat = 0;
            playRobotTurn(secondPlayerIndex);
        } else if (seat == secondPlayerIndex) {
            if (twoPlayerMode) {
                lastCollectorSeat = 0;

                if (pileCardsC.size() <= 0) {
                    // A non-empty table is required before centerCards.get(0) is read below.
                    if (deckCards.size() <= 0 && centerCards.size() != 0) {

                        // lastCollectorSeat was just set to 0, so only the == 0 branch runs here.
                        if (lastCollectorSeat == -1) {
                            distributeCards();

                        } else if (lastCollectorSeat == 0) {
                            ArrayList<ArrayList<Card>> dest = new ArrayList<ArrayList<Card>>();
                            dest.add(centerCards);
                            animateMatchingGroup(centerCards.get(0), secondPlayerIndex, dest, 0);

                        } else if (lastCollectorSeat == 1) {

                            ArrayList<ArrayList<Card>> dest = new ArrayList<ArrayList<Card>>();
                            dest.add(centerCards);
                            animateMatchingGroup(centerCards.get(0), bottomSeat, dest, 0);

                        } else {
                            DebugLog.print("animnotsamecardrobot >> in hamdler....  failuer");
                        }
                    } else {
                        // Cards are dealt when the deck still has cards or the table is already
                        // empty.
                        distributeCards();
                        if (delayHandler != null) {
                            delayHandler.postDelayed(new Runnable() {
                                public void run() {
                                    enableSelectionButtons();
                                }
                            }, 1500);
                        }
                    }
                } else {

                    enableSelectionButtons();
                }


            } else {
                lastCollectorSeat = 1;
                playRobotTurn(thirdPlayerIndex);
            }
        } else if (seat == thirdPlayerIndex) {
            lastCollectorSeat = 0;

            if (pileCardsD.size() <= 0) {
                if (deckCards.size() <= 0 && centerCards.size() != 0) {


                    // lastCollectorSeat was just set to 0 on the line above, so the == 0 branch
                    // runs.
                    if (lastCollectorSeat == -1) {
                        distributeCards();

                    } else if (lastCollectorSeat == 0) {
                        ArrayList<ArrayList<Card>> dest = new ArrayList<ArrayList<Card>>();
                        dest.add(centerCards);
                        animateMatchingGroup(centerCards.get(0), thirdPlayerIndex, dest, 0);

                    } else if (lastCollectorSeat == 1) {

                        ArrayList<ArrayList<Card>> dest = new ArrayList<ArrayList<Card>>();
                        dest.add(centerCards);
                        animateMatchingGroup(centerCards.get(0), bottomSeat, dest, 0);

                    } else {
                        DebugLog.print("animnotsamecardrobot >> in hamdler....  failuer");
                    }
                } else {
                    distributeCards();

                    if (delayHandler != null) {
                        delayHandler.postDelayed(new Runnable() {
                            public void run() {
                                enableSelectionButtons();
                            }
                        }, 1500);
                    }
                }
            } else {

                enableSelectionButtons();
            }
        }
    }

    /**
     * Redraws the table and one hand. The seats are matched against the literals 0 to 3, not
     * against bottomSeat or the other index fields, so this relies on those fields holding these
     * values.
     */
    private void refreshPlayerCards(int seat) {

        for (int i = 0; i < tableCardViews.length; i++) {
            tableCardViews[i].setBackgroundResource(0);
            tableCardViews[i].setVisibility(View.GONE);
        }
        // The table must never hold more cards than tableCardViews has slots, or this loop throws.
        for (int i = 0; i < centerCards.size(); i++) {
            tableCardViews[i].setBackgroundResource(centerCards.get(i).getImageRes());
            tableCardViews[i].setVisibility(View.VISIBLE);
        }
        if (seat == 0) {
            for (int pr = 0; pr < bottomHandViews.length; pr++) {
                bottomHandViews[pr].setBackgroundResource(0);
                bottomHandViews[pr].setVisibility(View.GONE);
            }
            for (int i = 0; i < handCards.size(); i++) {
                bottomHandViews[i].setBackgroundResource(handCards.get(i).getImageRes());
                bottomHandViews[i].setVisibility(View.VISIBLE);
                bottomHandViews[i].setEnabled(true);
            }
        } else if (seat == 1) {
            for (int pr = 0; pr < handViewsB.length; pr++) {
                handViewsB[pr].setBackgroundResource(0);
                handViewsB[pr].setVisibility(View.GONE);
            }
            // Robot hands are always drawn face down with the card back. Only their count shows.
            for (int i = 0; i < leftHand.size(); i++) {
                handViewsB[i].setBackgroundResource(R.drawable.back_design_11);
                handViewsB[i].setVisibility(View.VISIBLE);
                handViewsB[i].setEnabled(true);
            }
        } else if (seat == 2) {
            for (int pr = 0; pr < handViewsC.length; pr++) {
                handViewsC[pr].setBackgroundResource(0);
                handViewsC[pr].setVisibility(View.GONE);
            }
            for (int i = 0; i < pileCardsC.size(); i++) {
                handViewsC[i].setBackgroundResource(R.drawable.back_design_11);
                handViewsC[i].setVisibility(View.VISIBLE);
                handViewsC[i].setEnabled(true);
            }
        } else if (seat == 3) {
            for (int pr = 0; pr < handViewsD.length; pr++) {
                handViewsD[pr].setBackgroundResource(0);
                handViewsD[pr].setVisibility(View.GONE);
            }
            for (int i = 0; i < pileCardsD.size(); i++) {
                handViewsD[i].setBackgroundResource(R.drawable.back_design_11);
                handViewsD[i].setVisibility(View.VISIBLE);
                handViewsD[i].setEnabled(true);
            }
        }

        DebugLog.print(" left card in redrow1 == >> " + leftHand);
    }

    /**
     * Redraws the table and the bottom hand with every view disabled, so no card can be tapped
     * until they are enabled again. The robot hands are not touched here.
     */
    private void refreshAllCards() {
        //table
        for (int i = 0; i < tableCardViews.length; i++) {
            tableCardViews[i].setBackgroundResource(0);
            tableCardViews[i].setVisibility(View.GONE);
        }
        for (int i = 0; i < centerCards.size(); i++) {
            tableCardViews[i].setBackgroundResource(centerCards.get(i).getImageRes());
            tableCardViews[i].setVisibility(View.VISIBLE);
            // Table cards are disabled so that taps on them are ignored while this state is shown.
            tableCardViews[i].setEnabled(false);
        }


        //player
        for (int pr = 0; pr < bottomHandViews.length; pr++) {
            bottomHandViews[pr].setBackgroundResource(0);
            bottomHandViews[pr].setVisibility(View.GONE);
        }
        for (int i = 0; i < handCards.size(); i++) {
            bottomHandViews[i].setBackgroundResource(handCards.get(i).getImageRes());
            bottomHandViews[i].setVisibility(View.VISIBLE);
            bottomHandViews[i].setEnabled(false);

        }


    }
}
