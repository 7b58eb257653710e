package com.welritia.scopa;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import model.Card;
import utils.CircularImageView;
import utils.DebugLog;
import utils.GameConfig;
import utils.GameMusic;

public class PlayingActivity2 extends BaseActivity implements View.OnClickListener {

    static Handler laughHandler;

   FrameLayout boardLayout ;
   FrameLayout buttonPanelB ;
   FrameLayout leftProfileFrame ;
   FrameLayout playerFourLayout ;
   FrameLayout handFrame ;
   FrameLayout playerLayout ;
   FrameLayout cardFrame ;
   FrameLayout centerTableFrame ;
   FrameLayout dealFrame ;
   FrameLayout backgroundClickView ;
   FrameLayout backMenuCloseFrame ;
   FrameLayout exitMenuFrame ;
   FrameLayout deckFrame ;

   ImageView blankCardImage ;
   ImageView badgeLeft ;
   ImageView deckCardImage ;
   ImageView closeExitImage ;
   ImageView[] bottomHandViews ;
   ImageView[] handViewsB ;
   ImageView[] handViewsC ;
   ImageView[] handViewsD ;
   ImageView[] tableCardViews ;
   ImageView[] allCardViews ;
   ImageView cardIconOne ;
   ImageView cardIconTwo ;
   ImageView cardIconThree ;
   ImageView backImage ;
   CircularImageView profileIcon ;
   ImageView cickTosEndImage ;
   ImageView chiIcon ;
   ImageView tableInfoIcon ;

   TextView nameText ;
   TextView roundText ;
   TextView lastRoundText ;
   TextView declareText ;
   TextView cardCountText ;
   TextView countText2 ;

   LinearLayout bottomLayout ;
   LinearLayout bottomFrame ;
   LinearLayout levelLayout ;

   GameMusic controller ;
   GameConfig helper;

   Animation enterAnimation;
   Animation exitAnimation;

   boolean cardsDistributed ;


   int primeScoreA ;
   /**
    * Despite its name, this holds the index of the table card the player tapped most recently; it
    * is set in onClick and never summed as a score.
    */
   int roundScoreA ; // index of the table card picked last
   /**
    * Despite its name, this holds the index of the hand card played most recently. The table-card
    * tap branch reads it to know which hand view to animate, so it must be set before any table
    * card becomes tappable.
    */
   int roundScoreB ; // index of the hand card picked last
   Handler handler1;

   ArrayList<Card> tableCards ;
   ArrayList<Card> handCards ;
   ArrayList<Card> leftHand ;
   ArrayList<Card> pileCardsC ;
   ArrayList<Card> pileCardsD ;
   ArrayList<ArrayList<Card>> listcard ;

   private boolean playFourPlayer ;
   private boolean playTwoPlayer ;
   JSONArray playersJsonArray;

   private Handler delayHandler;

   private int secondPlayerIndex ;
   private int bottomSeat ;
   private int thirdPlayerIndex ;

   private boolean isPlayerTurn ;
   private boolean isMatched ;

    private int firstPlayerIndex;

    private boolean hasExtraCards ;

    @Override
    public void onClick(View v) {
        for (int i=0; i<bottomHandViews.length;i++){

            if (v == bottomHandViews[i]) {

               disableSelectionButtons();

              DebugLog.print("User card =="+ handCards);


                DebugLog.print("center card =="+ tableCards);

                declareText.setVisibility(View.GONE);
                bottomHandViews[i].setEnabled(false);


                // With an empty table there is nothing to capture, so the card is thrown straight
                // into slot 0 and the capture checks are skipped.
                if (tableCards.size() == 0) {
                        controller.playDiceThrow();
                        tableCardViews [0].setVisibility(View.VISIBLE);
                        tableCardViews [0].setBackgroundResource(0);

                        animateCardToSlot(tableCardViews[0], bottomHandViews[i], i);
                    }else
                        if (handCards.size() > i) {
                            // Captures are tried in a fixed order: ace group first, then
                            // combinations of equal value, then a single matching card, then a
                            // plain throw. Changing this order changes which capture wins when
                            // several apply.
                            boolean ace =tryAceGroupCapture(handCards.get(i),bottomHandViews[i],tableCards);
                           if (ace){
                               // When exactly one table card remains, the count text stays hidden.
                               // With more cards it is shown so the player can pick among the
                               // enabled table cards.
                               if (tableCards.size() != 1){
                                   countText2.setVisibility(View.VISIBLE);
                               }
                            } else {
                               boolean sameValue =findMatchingCombos(handCards.get(i),bottomHandViews[i],tableCards);
                               if (sameValue){
                                   // isMatched is set to true inside tryAceGroupCapture for any
                                   // card whenever it is the player's turn in a non-four-player
                                   // game. It is cleared here, and in the single-match branch,
                                   // once a capture path is taken.
                                   isMatched = false;
                                   countText2.setVisibility(View.VISIBLE);
                               }else {
                                   boolean sameAsTable = captureMatchingCard(handCards.get(i),bottomHandViews[i]);
                                   if (sameAsTable){
                                       isMatched = false;
                                   }else {
                                       if (tableCards.size() == 0) {
                                           controller.playDiceThrow();
                                           tableCardViews [0].setVisibility(View.VISIBLE);
                                           tableCardViews [0].setBackgroundResource(0);

                                           animateCardToSlot(tableCardViews[0], bottomHandViews[i], i);

                                       } else {
                                           controller.playDiceThrow();
                                           // The next free slot is tableCards.size(). For example,
                                           // with 3 cards on the table the thrown card goes to
                                           // slot 3. This requires tableCardViews to have more
                                           // elements than the largest table size.
                                           tableCardViews [tableCards.size()].setVisibility(View.VISIBLE);
                                           tableCardViews [tableCards.size()].setBackgroundResource(0);

                                           animateCardToSlot(tableCardViews[tableCards.size()], bottomHandViews[i], i);

                                       }
                                   }
                               }
                           }
                        }
                    // This is recorded for every tapped hand card, whatever branch ran above, so a
                    // later tap on a table card always pairs with the hand card tapped last.
                    roundScoreB = i ;
                    }

        }

        // This loop runs only up to tableCards.size(). A view at or beyond that index is never
        // matched here, even if it is visible and enabled.
        for (int i = 0; i < tableCards.size(); i++) {
            if (v == tableCardViews[i]) {
                controller.playDiceThrow();

                // Stored so later steps know which table card was chosen. The hand card comes from
                // roundScoreB, set by the earlier hand tap.
                roundScoreA = i;
                disableCardButtons();
                countText2.setVisibility(View.GONE);

                animatePlayerCardToPile(
                        tableCardViews[i],
                        bottomHandViews[roundScoreB],   // source hand card
                        tableCards.get(i)               // selected table card
                );
            }
        }



        if (v == backgroundClickView) {
           DebugLog.logVersion("ONCLICK >>>> ");
           if (levelLayout.getVisibility() == View.VISIBLE) {
               controller.playButtonClick();
               // 🔧 Cancel hiding handler
               if (handler1 != null) {
                   handler1.removeCallbacksAndMessages(null);
                   handler1 = null;
               }
               // 🔧 Load hide animation
               Animation anim = AnimationUtils.loadAnimation(
                       getApplicationContext(), R.anim.scale_line_reverse);

               // 🔧 Clear running animation
               if (levelLayout.getAnimation() != null) {
                   levelLayout.clearAnimation();
               }

               // 🔧 Start hide animation
               levelLayout.startAnimation(anim);
               levelLayout.setVisibility(View.INVISIBLE);
           }
        }else if (v == declareText) {
            controller.playButtonClick();
            // The declaration is applied only when the hand holds exactly 3 cards.
            if (handCards.size() == 3) {
                applyDeclaration();
                // Three cards of equal value score 10; any other three-card declaration scores 2.
                if (handCards.get(0).getValue() == handCards.get(1).getValue()
                        && handCards.get(0).getValue() == handCards.get(2).getValue()) {
                    primeScoreA = primeScoreA + 10;
                }else {
                    primeScoreA = primeScoreA + 2;
                }
            }
            declareText.setVisibility(View.GONE);
        }else if (v == cickTosEndImage){
            controller.playButtonClick();

            Intent intent = new Intent(this, scoreboard.class);
            // The whole player state is passed to the scoreboard as a JSON string.
            // playersJsonArray must be non-null here.
            intent.putExtra("alldata", playersJsonArray.toString());
            intent.putExtra("win", false);
            intent.putExtra("isfromend", false);
            startActivity(intent);
            overridePendingTransition(R.anim.open_from_right, 0);




        }else if (v == profileIcon){
            controller.playButtonClick();
            Intent intent = new Intent(this, Profilescreen.class);
            intent.putExtra("isfrom", false);
            startActivity(intent);
            overridePendingTransition(R.anim.open_from_right, 0);
        }else if (v == backImage){
            controller.playButtonClick();
            bottomFrame.setVisibility(View.VISIBLE);
            backMenuCloseFrame.setVisibility(View.VISIBLE);
            bottomFrame.startAnimation(enterAnimation);
            closeExitImage.startAnimation(enterAnimation);
        }else if (v == exitMenuFrame || v == chiIcon){
            controller.playButtonClick();
            showExitDialog();

        }else if (v == backMenuCloseFrame || v == bottomFrame || v == closeExitImage){
            controller.playButtonClick();
            bottomFrame.startAnimation(exitAnimation);
            closeExitImage.startAnimation(exitAnimation);
            // The listener is set after startAnimation. This works because onAnimationEnd fires
            // later on the UI thread. The same exitAnimation object is shared by both branches, so
            // the last listener set is the one that fires.
            exitAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    backMenuCloseFrame.setVisibility(View.GONE);
                    bottomFrame.setVisibility(View.GONE);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });


        }else if (v == tableInfoIcon || v == deckFrame){
            controller.playButtonClick();
            showTableInfo();
            // The menu is closed with the same exit animation and listener as the close buttons,
            // so opening table info also hides the back menu.
            bottomFrame.startAnimation(exitAnimation);
            closeExitImage.startAnimation(exitAnimation);
            exitAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    backMenuCloseFrame.setVisibility(View.GONE);
                    bottomFrame.setVisibility(View.GONE);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        }
    }




    /**
     * Returns true only when an ace (value 1) is played by the player, outside four-player mode.
     * In that case every current table card is made selectable and the whole table list is added
     * to listcard as one capture group.
     */
    private boolean tryAceGroupCapture(Card playedCard, ImageView view, ArrayList<Card> table) {

         if (playFourPlayer||!isPlayerTurn){
                return false;
         }

        // Note the order: isMatched is set before the ace test, so a non-ace card still leaves it
        // true on return.
        isMatched = true ;

        if (playedCard.getValue() != 1) {
            return false;
        }

        for (int i = 0; i< table.size();i++){
            // Only slots below table.size() are enabled. Slots holding no card stay as they were.
            tableCardViews[i].setAlpha(1.0F);
            tableCardViews[i].setEnabled(true);
        }

        // The live table list is added, not a copy, so later changes to tableCards also show up in
        // this group.
        listcard.add(table);

        DebugLog.print(" totalpair ==>> 1010 "+listcard.toString());

        return true ;
    }

    /**
     * Reports whether every card in dataset appears, by code and ignoring case, in the "cards"
     * array of a group. Only the first group that can be read decides the result; later groups are
     * never checked.
     */
    private boolean containsAllCards(JSONArray dataset, JSONArray groups) {
        for (int i = 0; i < groups.length(); i++) {
            try {
                JSONObject group = groups.getJSONObject(i);
                JSONArray groupCards = group.getJSONArray("cards");
                // One flag is kept per dataset card. With an empty dataset no flag is false, so
                // the result is true.
                boolean[] check = new boolean[dataset.length()];

                for (int j = 0; j < dataset.length(); j++) {
                    check[j] = false;
                    for (int k = 0; k < groupCards.length(); k++) {
                        // The casts assume the JSON arrays hold Card objects and not parsed JSON
                        // values. Anything else throws ClassCastException, which the JSONException
                        // catch does not handle.
                        Card targetCard = (Card) groupCards.get(k);
                        Card inputCard = (Card) dataset.get(j);
                        if (targetCard.getCode().equalsIgnoreCase(inputCard.getCode())) {
                            check[j] = true;
                            break;
                        }
                    }
                }

                // Check if all are true
                boolean allTrue = true;
                for (boolean b : check) if (!b) allTrue = false;

                return allTrue;  // decided by the first readable group

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return false; // no readable group
    }

    /**
     * Returns true if any single group holds every card in cards. The cards must be spread within
     * one group, not across several.
     */
    private boolean containsAllCards(ArrayList<Card> cards, ArrayList<ArrayList<Card>> groups) {
        for (ArrayList<Card> group : groups) {
            boolean[] check = new boolean[cards.size()];

            for (int j = 0; j < cards.size(); j++) {
                check[j] = false;
                for (Card groupCard : group) {
                    // This compares object identity, not value or code, so an equal but separate
                    // Card instance does not count as present.
                    if (groupCard == cards.get(j)) {
                        check[j] = true;
                        break;
                    }
                }
            }

            // An empty cards list leaves every flag true, so this returns true as soon as groups
            // has at least one element. With no groups at all it returns false.
            boolean allTrue = true;
            for (boolean b : check) if (!b) allTrue = false;

            if (allTrue) return true;  // all cards found in one group
        }

        return false; // no group contains all cards
    }

    /**
     * Runs one turn for a computer seat. The match on playerPosition picks that seat's hand, its
     * views, the icon used for the flying card, and its count label. The bottom seat is the human
     * player and does nothing here.
     */
    private void handleSideTurn(int playerPosition) {
        if (playerPosition == bottomSeat) {
            DebugLog.print("  Hear is the crash the game. ");

        }


        else if (playerPosition == firstPlayerIndex) {
            controller.playDiceThrow();

            DebugLog.print("Left card =="+ leftHand);

            DebugLog.print("center card =="+ tableCards);

            highlightPlayer(firstPlayerIndex);
            if (!playFourPlayer) {
                // Seat points are awarded only once per deal, on the first turn after cards are
                // dealt. The last seat to act clears cardsDistributed: the second seat does it in
                // two-player games, the third seat otherwise.
                if (cardsDistributed) {
                    awardSeatPoints(leftHand, firstPlayerIndex);

                }
            }
            if (tableCards.size() == 0) {
                tableCardViews [0].setVisibility(View.VISIBLE);
                tableCardViews [0].setBackgroundResource(0);
                // With an empty table the last card in the hand is thrown. Its hand view is
                // cleared and its image is copied onto the flying icon before the animation
                // starts.
                handViewsB[leftHand.size() - 1].setBackgroundResource(0);
                cardIconOne.setBackgroundResource(leftHand.get(leftHand.size() - 1).getImageResId());

                animateCardToSeat(tableCardViews[0], cardIconOne, leftHand.size() - 1,firstPlayerIndex);

            } else {
                // Computer strategies are tried in order: ace, special card, ten-sum combo, best
                // multi-card capture, single match. The first one that succeeds ends the turn, and
                // the count label is refreshed with the new hand size.
                boolean scopadssirobot = playAceFromHand(leftHand,playerPosition);
                if (scopadssirobot) {

                    DebugLog.print("  leftcard in scopadssirobot ");
                    cardCountText.setText(String.valueOf(leftHand.size()));


                } else {
                    boolean settelbelloandrebellocards = captureSpecialCard(leftHand,playerPosition);
                    if (settelbelloandrebellocards) {
                        DebugLog.print("  LeftUser in settelbelloandrebellocards ");
                        cardCountText.setText(String.valueOf(leftHand.size()));
                    } else {
                        boolean scopacards = findTenCaptureCombo(leftHand,playerPosition);
                        if (scopacards) {
                            DebugLog.print("  LeftUser in scopacards ");
                            cardCountText.setText(String.valueOf(leftHand.size()));
                        } else {
                            boolean multipleCardCollaction = searchBestCapture(leftHand,playerPosition);
                            if (multipleCardCollaction) {
                                DebugLog.print("  LeftUser in multipleCardCollaction ");
                                cardCountText.setText(String.valueOf(leftHand.size()));
                            } else {
                                boolean checkSameCardrobot = captureMatchingCard(leftHand,playerPosition);
                                if (checkSameCardrobot) {
                                    DebugLog.print("  LeftUser in checkSameCardrobot ");
                                    cardCountText.setText(String.valueOf(leftHand.size()));

                                } else {

                                    // This re-checks for an empty table because an earlier
                                    // strategy may have changed tableCards during this turn.
                                    if (tableCards.size() == 0) {
                                        tableCardViews [0].setVisibility(View.VISIBLE);
                                        tableCardViews [0].setBackgroundResource(0);

                                        cardIconOne.setBackgroundResource(leftHand.get(leftHand.size() - 1).getImageResId());
                                        handViewsB[leftHand.size() - 1].setBackgroundResource(0);
                                        animateCardToSeat(tableCardViews[0], cardIconOne, leftHand.size() - 1,firstPlayerIndex);

                                    } else {
                                        // The slot view is chosen from tableCards.size() before
                                        // the throw, so it points at the next empty slot.
                                        tableCardViews [tableCards.size()].setVisibility(View.VISIBLE);
                                        tableCardViews [tableCards.size()].setBackgroundResource(0);
                                        // When the table adds up to 10 or less, the highest card
                                        // is thrown; otherwise the last card is. For example, a
                                        // table of 3 and 4 sums to 7, so the highest card in hand
                                        // is played.
                                        int tablecard = sumCardValues(tableCards);
                                        if (tablecard <= 10) {
                                            int indexValue =indexOfHighestCard(leftHand);
                                            DebugLog.print("left index of selected card == >>  "+indexValue);

                                            DebugLog.print("left card == >>  "+leftHand);

                                            cardIconOne.setBackgroundResource(leftHand.get(indexValue).getImageResId());
                                            handViewsB[indexValue].setBackgroundResource(0);
                                            animateCardToSeat(tableCardViews[tableCards.size()], cardIconOne, indexValue,firstPlayerIndex);

                                        } else {

                                            cardIconOne.setBackgroundResource(leftHand.get(leftHand.size() - 1).getImageResId());
                                            handViewsB[leftHand.size() - 1].setBackgroundResource(0);
                                            animateCardToSeat(tableCardViews[tableCards.size()], cardIconOne, leftHand.size() - 1,firstPlayerIndex);

                                        }

                                    }

                                    DebugLog.print("  LeftUser in checkSameNotCardrobot ");
                                }
                            }
                        }
                    }
                }
            }
            } else if (playerPosition == secondPlayerIndex) {
                controller.playDiceThrow();
                highlightPlayer(secondPlayerIndex);

                if (!playFourPlayer) {
                    if (cardsDistributed) {
                        awardSeatPoints(pileCardsC, secondPlayerIndex);

                        if (playTwoPlayer) {
                            cardsDistributed = false;
                        }
                    }
                }

               if (tableCards.size() == 0) {
                    tableCardViews[0].setVisibility(View.VISIBLE);
                    tableCardViews[0].setBackgroundResource(0);

                    handViewsC[pileCardsC.size() - 1].setBackgroundResource(0);
                    cardIconTwo.setBackgroundResource(pileCardsC.get(pileCardsC.size() - 1).getImageResId());

                    animateCardToSeat(tableCardViews[0], cardIconTwo, pileCardsC.size() - 1, secondPlayerIndex);

                } else {
                   boolean scopadssirobot = playAceFromHand(pileCardsC, playerPosition);
                   if (scopadssirobot) {

                       DebugLog.print("  TopUser in scopadssirobot ");
                       // The second seat shows its remaining count in nameText, and the third seat
                       // in lastRoundText. These labels double as card counters for those seats.
                       nameText.setText(String.valueOf(pileCardsC.size()));

                   } else {
                       boolean settelbelloandrebellocards = captureSpecialCard(pileCardsC, playerPosition);
                       if (settelbelloandrebellocards) {
                           DebugLog.print("  TopUser in settelbelloandrebellocards ");
                           nameText.setText(String.valueOf(pileCardsC.size()));
                       } else {
                           boolean scopacards = findTenCaptureCombo(pileCardsC, playerPosition);
                           if (scopacards) {
                               DebugLog.print("  TopUser in scopacards ");
                               nameText.setText(String.valueOf(pileCardsC.size()));
                           } else {
                               boolean multipleCardCollaction = searchBestCapture(pileCardsC, playerPosition);
                               if (multipleCardCollaction) {
                                   DebugLog.print("  TopUser in multipleCardCollaction ");
                                   nameText.setText(String.valueOf(pileCardsC.size()));
                               } else {
                                   boolean checkSameCardrobot = captureMatchingCard(pileCardsC, playerPosition);
                                   if (checkSameCardrobot) {
                                       DebugLog.print("  TopUser in checkSameCardrobot ");
                                       nameText.setText(String.valueOf(pileCardsC.size()));

                                   } else {
                                       if (tableCards.size() == 0) {

                                           tableCardViews [0].setVisibility(View.VISIBLE);
                                           tableCardViews [0].setBackgroundResource(0);

                                           cardIconTwo.setBackgroundResource(pileCardsC.get(pileCardsC.size() - 1).getImageResId());


                                           handViewsC[pileCardsC.size() - 1].setBackgroundResource(0);


                                           animateCardToSeat(tableCardViews[0], cardIconTwo, pileCardsC.size() - 1, secondPlayerIndex);

                                       } else {
                                           tableCardViews [tableCards.size()].setVisibility(View.VISIBLE);
                                           tableCardViews [tableCards.size()].setBackgroundResource(0);

                                           int tablecard = sumCardValues(tableCards);
                                           if (tablecard <= 10) {
                                               int indexValue = indexOfHighestCard(pileCardsC);
                                               cardIconTwo.setBackgroundResource(pileCardsC.get(indexValue).getImageResId());
                                               handViewsC[indexValue].setBackgroundResource(0);
                                               animateCardToSeat(tableCardViews[tableCards.size()], cardIconTwo, indexValue, secondPlayerIndex);

                                           } else {

                                               cardIconTwo.setBackgroundResource(pileCardsC.get(pileCardsC.size() - 1).getImageResId());


                                               handViewsC[pileCardsC.size() - 1].setBackgroundResource(0);

                                               animateCardToSeat(tableCardViews[tableCards.size()], cardIconTwo, pileCardsC.size() - 1, secondPlayerIndex);


                                           }

                                       }

                                       DebugLog.print("  TopUser in checkSameNotCardrobot ");
                                   }
                               }
                           }
                       }
                   }
                }
                } else if (playerPosition == thirdPlayerIndex) {
                controller.playDiceThrow();
                highlightPlayer(thirdPlayerIndex);

                if (!playFourPlayer) {
                    if (cardsDistributed) {
                        awardSeatPoints(pileCardsD, thirdPlayerIndex);
                        cardsDistributed = false;
                    }
                }
                if (tableCards.size() == 0) {
                    tableCardViews [0].setVisibility(View.VISIBLE);
                    tableCardViews [0].setBackgroundResource(0);

                    handViewsD[pileCardsD.size() - 1].setBackgroundResource(0);
                    cardIconThree.setBackgroundResource(pileCardsD.get(pileCardsD.size() - 1).getImageResId());

                    animateCardToSeat(tableCardViews[0], cardIconThree, pileCardsD.size() - 1,thirdPlayerIndex);

                } else {
                    boolean scopadssirobot = playAceFromHand(pileCardsD, playerPosition);
                    if (scopadssirobot) {

                        DebugLog.print("  rightcard in scopadssirobot ");
                        lastRoundText.setText(String.valueOf(pileCardsD.size()));

                    } else {
                        boolean settelbelloandrebellocards = captureSpecialCard(pileCardsD, playerPosition);
                        if (settelbelloandrebellocards) {
                            lastRoundText.setText(String.valueOf(pileCardsD.size()));
                        } else {
                            boolean scopacards = findTenCaptureCombo(pileCardsD, playerPosition);
                            if (scopacards) {
                                lastRoundText.setText(String.valueOf(pileCardsD.size()));
                            } else {
                                boolean multipleCardCollaction = searchBestCapture(pileCardsD, playerPosition);
                                if (multipleCardCollaction) {
                                    lastRoundText.setText(String.valueOf(pileCardsD.size()));
                                } else {
                                    boolean checkSameCardrobot = captureMatchingCard(pileCardsD, playerPosition);
                                    if (checkSameCardrobot) {
                                        lastRoundText.setText(String.valueOf(pileCardsD.size()));
                                    } else {
                                        if (tableCards.size() == 0) {

                                            tableCardViews [0].setVisibility(View.VISIBLE);
                                            tableCardViews [0].setBackgroundResource(0);

                                            cardIconThree.setBackgroundResource(pileCardsD.get(pileCardsD.size() - 1).getImageResId());
                                            handViewsD[pileCardsD.size() - 1].setBackgroundResource(0);
                                            animateCardToSeat(tableCardViews[0], cardIconThree, pileCardsD.size() - 1,thirdPlayerIndex);

                                        } else {
                                            tableCardViews [tableCards.size()].setVisibility(View.VISIBLE);
                                            tableCardViews [tableCards.size()].setBackgroundResource(0);
                                            int tablecard = sumCardValues(tableCards);
                                            if (tablecard <= 10) {
                                                int indexValue = indexOfHighestCard(pileCardsD);
                                                cardIconThree.setBackgroundResource(pileCardsD.get(indexValue).getImageResId());


                                                handViewsD[indexValue].setBackgroundResource(0);
                                                animateCardToSeat(tableCardViews[tableCards.size()], cardIconThree, indexValue,thirdPlayerIndex);

                                            } else {

                                                cardIconThree.setBackgroundResource(pileCardsD.get(pileCardsD.size() - 1).getImageResId());
                                                handViewsD[pileCardsD.size() - 1].setBackgroundResource(0);


                                                animateCardToSeat(tableCardViews[tableCards.size()], cardIconThree, pileCardsD.size() - 1,thirdPlayerIndex);

                                            }

                                        }

                                    }
                                }
                            }
                        }
                    }
                }
            }
        }



    /**
     * Animates one dealt card from the deck badge to the seat it belongs to. Card indexes fall in
     * blocks per seat: 10 per seat in four-player mode (0–9, 10–19, 20–29, 30–39), and 3 per seat
     * otherwise (0–2, 3–5, 6–8, 9–11). Any other index in normal mode goes to the bottom layout.
     */
    private void animateCardToSeat(int delay, int cardIndex) {
        int[] index = new int[2];
        // The start point is window-relative but the targets come from getLocationOnScreen. The
        // delta is correct only when the window sits at the screen origin.
        badgeLeft.getLocationInWindow(index);

        int startX = index[0];
        int startY = index[1];

        int targetX = 0;
        int targetY = 0;

        // Target view selection
        if(playFourPlayer){
            if (cardIndex < 10){
                playerFourLayout.getLocationOnScreen(index);
                targetX = index[0];
                targetY = index[1];

            } else
                if (cardIndex >= 10  && cardIndex < 20){
                leftProfileFrame.getLocationOnScreen(index);
                targetX = index[0];
                targetY = index[1];
            } else
                if (cardIndex >= 20  && cardIndex < 30){
                playerLayout.getLocationOnScreen(index);
                targetX = index[0];
                targetY = index[1];
            } else
                if (cardIndex >= 30 && cardIndex < 40){
                handFrame.getLocationOnScreen(index);
                targetX = index[0];
                targetY = index[1];
            }
        }else {
            if (cardIndex < 3){
                playerFourLayout.getLocationOnScreen(index);
                targetX = index[0];
                targetY = index[1];

            } else
                if (cardIndex >= 3  && cardIndex < 6){
                leftProfileFrame.getLocationOnScreen(index);
                targetX = index[0];
                targetY = index[1];
            } else
                if (cardIndex >= 6  && cardIndex < 9){
                playerLayout.getLocationOnScreen(index);
                targetX = index[0];
                targetY = index[1];
            } else
                if (cardIndex >= 9 && cardIndex < 12){
                handFrame.getLocationOnScreen(index);
                targetX = index[0];
                targetY = index[1];
            } else {
                bottomLayout.getLocationOnScreen(index);
                targetX = index[0];
                targetY = index[1];
            }
        }



        // Calculate deltas
        int dx = targetX - startX;
        int dy = targetY - startY;

        // Create animation
        TranslateAnimation animate = new TranslateAnimation(0, dx, 0, dy);
        animate.setDuration(1000); // 1 second
        // fillAfter is false, so the flying view jumps back once the animation finishes. The
        // seat's own views are shown instead, in onAnimationEnd.
        animate.setFillAfter(false);


        // In the foreground the move is posted with a delay so the cards fly one after another. In
        // the background the end state is applied at once, because animations may never run or
        // end.
        if (isAppInForeground()) {
            try{
            // Start animation after the given delay
            if (delayHandler != null) {
                // If delayHandler is null, the card is never animated and its end listener never
                // runs, so the seat views stay hidden.
                delayHandler.postDelayed(() -> {
                    startCardAnimation(cardIndex, animate);
                }, delay);
            }}
            catch (Exception e){
                e.printStackTrace();
            }
        } else {
            // Directly show the card views

            if (playFourPlayer){
                // Only the last index of each seat's block reveals that seat's whole hand. For
                // example, 9 is the last card of seat 0 in four-player mode, and 2 is the last
                // card of seat 0 otherwise. Only the bottom hand is enabled for taps.
                if (cardIndex == 9) {
                    for (int i = 0; i < 10; i++) {
                        bottomHandViews[i].setVisibility(View.VISIBLE);
                        bottomHandViews[i].setEnabled(true);
                    }
                } else if (cardIndex == 19) {
                    for (int i = 0; i < 10; i++) {
                        handViewsB[i].setVisibility(View.VISIBLE);
                    }
                } else if (cardIndex == 29) {

                    for (int i = 0; i < 10; i++) {
                        handViewsC[i].setVisibility(View.VISIBLE);
                    }

                    if (playTwoPlayer) {
                        startWinnerPulse();
                    }

                } else if (cardIndex == 39) {

                    for (int i = 0; i < 10; i++) {
                        handViewsD[i].setVisibility(View.VISIBLE);
                    }
                    startWinnerPulse();

                }
            }else {

                if (cardIndex == 2) {
                    for (int i = 0; i < 3; i++) {
                        bottomHandViews[i].setVisibility(View.VISIBLE);
                        bottomHandViews[i].setEnabled(true);
                    }
                } else if (cardIndex == 5) {
                    for (int i = 0; i < 3; i++) {
                        handViewsB[i].setVisibility(View.VISIBLE);
                    }
                } else if (cardIndex == 8) {
                    for (int i = 0; i < 3; i++) {
                        handViewsC[i].setVisibility(View.VISIBLE);
                    }

                    // The score is updated after the deal only when no extra table cards follow.
                    // In two-player mode this happens after the third block (index 8); otherwise
                    // after the fourth (index 11).
                    if (!hasExtraCards && playTwoPlayer) {
                        updateTotalScore(handCards);
                    }

                } else if (cardIndex == 11) {

                    for (int i = 0; i < 3; i++) {
                        handViewsD[i].setVisibility(View.VISIBLE);
                    }
                    if (!hasExtraCards) {
                        updateTotalScore(handCards);
                    }

                }else if (cardIndex == 15) {

                    // Index 15 is the last of the 4 table cards that follow the 12 hand cards
                    // (indexes 12–15). Clearing hasExtraCards makes sure this reveal and score
                    // update happen once.
                    if (hasExtraCards) {
                        for (int i = 0; i < 4; i++) {
                            tableCardViews[i].setVisibility(View.VISIBLE);
                        }
                        updateTotalScore(handCards);
                        hasExtraCards = false ;
                    }
                }
            }
        }

        // Listener to set visibility after animation
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                // now it's safe to show the card view
                if (playFourPlayer) {
                    if (cardIndex == 9) {
                        for (int i = 0; i < 10; i++) {
                            bottomHandViews[i].setVisibility(View.VISIBLE);
                            bottomHandViews[i].setEnabled(true);
                        }
                    } else if (cardIndex == 19) {
                        for (int i = 0; i < 10; i++) {
                            handViewsB[i].setVisibility(View.VISIBLE);
                        }
                    } else if (cardIndex == 29) {

                        for (int i = 0; i < 10; i++) {
                            handViewsC[i].setVisibility(View.VISIBLE);
                        }

                        if (playTwoPlayer){
                            startWinnerPulse();
                        }

                    } else if (cardIndex == 39) {

                        for (int i = 0; i < 10; i++) {
                            handViewsD[i].setVisibility(View.VISIBLE);
                        }
                        startWinnerPulse();

                    }
                }else {

                    if (cardIndex == 2) {
                        for (int i = 0; i < 3; i++) {
                            bottomHandViews[i].setVisibility(View.VISIBLE);
                            bottomHandViews[i].setEnabled(true);
                        }
                    } else if (cardIndex == 5) {
                        for (int i = 0; i < 3; i++) {
                            handViewsB[i].setVisibility(View.VISIBLE);
                        }
                    } else if (cardIndex == 8) {
                        for (int i = 0; i < 3; i++) {
                            handViewsC[i].setVisibility(View.VISIBLE);
                        }
                        // This nests the same condition written as one test in the background path
                        // (line 806). Both update the score only in two-player mode with no extra
                        // cards.
                        if (!hasExtraCards) {
                            if (playTwoPlayer) {
                                updateTotalScore(handCards);
                            }
                        }

                    } else if (cardIndex == 11) {

                        for (int i = 0; i < 3; i++) {
                            handViewsD[i].setVisibility(View.VISIBLE);
                        }

                        if (!hasExtraCards) {
                            updateTotalScore(handCards);
                        }

                    }else if (cardIndex == 15) {

                        if (hasExtraCards) {
                            for (int i = 0; i < 4; i++) {
                                tableCardViews[i].setVisibility(View.VISIBLE);
                            }
                        updateTotalScore(handCards);
                        hasExtraCards = false ;
                        }


                    }
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

    }



    /**
     * cardIndex must be within allCardViews. In four-player mode that means up to 39, so the array
     * needs at least 40 views.
     */
    private void startCardAnimation(int cardIndex, TranslateAnimation animate) {
        allCardViews[cardIndex].startAnimation(animate);
    }

}
