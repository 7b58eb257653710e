package com.welritia.scopa;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.Timer;
import utils.Ads;
import utils.DebugLog;
import utils.FontHelper;
import utils.GameConfig;
import utils.GameMusic;
import utils.PreferenceManager;

public class PlayingActivity2 extends BaseActivity implements View.OnClickListener {

    private boolean                     chipsCollected;

    GameMusic                         controller;
    private   boolean                 twoPlayerMode;
    private   int                     secondPlayerIndex;
    private   int                     fourthPlayerIndex;
    private   int                     firstPlayerIndex;
    GameConfig                        helper;

    private   Timer                   gameTimer;
    private   Handler                 delayHandler;
    static    Handler                 uiHandler;

    FrameLayout                       boardLayout;
    FrameLayout                       scoreFrame;
    FrameLayout                       dealFrame;
    FrameLayout                       cardFrame;
    FrameLayout                       centerLayout;
    FrameLayout                       handFrame;
    FrameLayout                       centerTableFrame;
    FrameLayout                       playerFourLayout;

    FrameLayout                       downCardPlaceholderFrame;
    FrameLayout                       deckLayout;
    FrameLayout                       deckLayoutJ;
    FrameLayout                       playerLayout;
    Dialog                            magic_dailoge;
    private   Dialog                  table_dailoge;
    TextView                          betAmountLabel;
    TextView                          roundInfoText;
    ImageView                         handIcon;
    ImageView                         avatarFrame;
    ImageView                         crownIcon;
    ImageView                         flagIcon;
    ImageView                         handCardView5;
    ImageView                         handCardView6;
    TextView                          roundCountText;
    ImageView                         badgeLeft;
    ImageView                         badgeRight;
    ImageView                         closeExitImage;
    LinearLayout                      bottomBar2;
    ImageView                         bottomCardOne;
    ImageView                         bottomCardTwo;
    ImageView                         bottomCardThree;
    ImageView                         bottomCardFour;
    ImageView                         blankCardImage;

    Ads                               chipAnimator;
    Button                            collectButton;

    ImageView                         closeMagicButton;
    ImageView                         magicChipIcon;

    Animation                         rebelAnim;
    Animation                         dealAnim;
    Animation                         settleAnim;
    Animation                         cardAnim;
    ImageView                         magicChip;
    ImageView                         ivcoinimage;
    private   ImageView[]             cardViewsPool;
    TextView[]                        collectedTexts;
    TextView[]                        bonusAmountTexts;

    long[]                            bonusAnimValues;
    long[]                            bonusBases;

    private boolean bounceEnabled;
    ImageView[]     cardViews2;

    private void moveCardToLayout(final ImageView cardView, FrameLayout targetLayout, final int i) {
        int[] cardLocation = new int[2];
        int[] layoutLocation = new int[2];

        cardView.getLocationOnScreen(cardLocation);
        targetLayout.getLocationOnScreen(layoutLocation);

        int deltaX = layoutLocation[0] - cardLocation[0];
        int deltaY = layoutLocation[1] - cardLocation[1];

        // The deltas are screen-space offsets from the view's current spot, so both locations must
        // be read after layout. With fillAfter false the view jumps back to its own position when
        // the animation ends, so visibility changes, not position, show where the card ends up.
        TranslateAnimation moveAnim = new TranslateAnimation(0, deltaX, 0, deltaY);
        moveAnim.setDuration(1000);
        moveAnim.setFillAfter(false);
        cardView.startAnimation(moveAnim);

        moveAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only the flight started with index 0 reveals the whole cardViews2 set, so the
                // cards appear once, not once per flight.
                if (i == 0) {
                    for (int j = 0; j < cardViews2.length; j++) {
                        cardViews2[j].setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * This only plays the move. It registers no listener, so nothing in the game advances when it
     * ends.
     */
    private void startCardFlight(final ImageView card3, final FrameLayout target, final int i3) {
        int[] fromLoc = new int[2];
        int[] toLoc = new int[2];
        card3.getLocationOnScreen(fromLoc);
        target.getLocationOnScreen(toLoc);

        int xMove = toLoc[0] - fromLoc[0];
        int yMove = toLoc[1] - fromLoc[1];

        TranslateAnimation flyAnim = new TranslateAnimation(0, xMove, 0, yMove);
        flyAnim.setDuration(1000);
        flyAnim.setFillAfter(false);
        card3.startAnimation(flyAnim);
    }

    private void flyChipsToPlayer(final ImageView chip1, final FrameLayout targetFrame, final int i2) {
        int[] fromLoc = new int[2];
        int[] toLoc   = new int[2];
        chip1.getLocationOnScreen(fromLoc);
        targetFrame.getLocationOnScreen(toLoc);

        int xMove = toLoc[0] - fromLoc[0];
        int yMove = toLoc[1] - fromLoc[1];

        TranslateAnimation moveAnim = new TranslateAnimation(0, xMove, 0, yMove);
        moveAnim.setDuration(1000);
        moveAnim.setFillAfter(false);
        chip1.startAnimation(moveAnim);

        moveAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (i2 == 0) {
                    chipsCollected = true;
                    // This runs once per deal, when the first chip (index 0) starts moving. The
                    // boot value is taken from the stored chips, the played count for the current
                    // mode goes up by one, and the same boot is subtracted from helper.lastSync.
                    // Tying this to any other index would charge the boot zero times or more than
                    // once.
                    PreferenceManager.setChips(PreferenceManager.getChips() - PreferenceManager.getBootValue(helper.counter));
                    PreferenceManager.setPlayedCount(PreferenceManager.getPlayedCount(helper.counter) + 1, helper.counter);
                    helper.lastSync -= PreferenceManager.getBootValue(helper.counter);

                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only the chip at index 9 starts the card sequence when it lands, so a deal needs
                // at least ten chip flights. With fewer, animateCardsIn is never reached.
                if (i2 == 9) {
                    animateCardsIn();
                }


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void animateCardsIn() {
        long delay = 0;
        // The delay only advances when a post actually happens, so the stagger stays even among
        // the cards that are scheduled.
        for (int k = 0; k < cardViews2.length; k++) {
            final int index = k;
            if (delayHandler != null) {
                // Each card starts 100 ms after the previous one; with twenty cards the last
                // starts at 1900 ms. Once delayHandler has been cleared in finish(), nothing is
                // posted and no card moves.
                delayHandler.postDelayed(() -> animateCardAt(index), delay);
                delay += 100;
            }
        }
    }
    private void animateCardAt(int index) {
        ImageView cardView = cardViews2[index];
        flyCardToChips(cardView, betAmountLabel, index);
    }
    private void flyCardToChips(final ImageView card2, final TextView label, final int i3) {
        int[] fromLoc = new int[2];
        int[] toLoc   = new int[2];
        card2.getLocationOnScreen(fromLoc);
        label.getLocationOnScreen(toLoc);

        int xMove = toLoc[0] - fromLoc[0];
        int yMove = toLoc[1] - fromLoc[1];

        TranslateAnimation moveAnim = new TranslateAnimation(0, xMove, 0, yMove);
        moveAnim.setDuration(1000);
        moveAnim.setFillAfter(false);
        card2.startAnimation(moveAnim);
        moveAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Each card hides itself on landing, so the pile seems to vanish into the pot
                // label one card at a time.
                cardViews2[i3].setVisibility(View.GONE);

                // Only index 19 finishes the collection step, so cardViews2 must hold at least
                // twenty views. The pot label, pointLimit and distributeCards all wait for that
                // last card to land.
                if (i3 == 19) {
                    // The pot is the boot times the seat count. With a boot of 500 it is 1000 in
                    // two-player mode and 2000 with four players.
                    long totalBet = twoPlayerMode ? PreferenceManager.getBootValue(helper.counter) * 2
                            : PreferenceManager.getBootValue(helper.counter) * 4;

                    // pointLimit takes the boot value cast to int, so a boot above
                    // Integer.MAX_VALUE would wrap.
                    helper.pointLimit =(int) PreferenceManager.getBootValue(helper.counter);
                    label.setText(GameConfig.formatNumber(totalBet));
                    distributeCards();
                };
            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void showTableInfo() {
        // A dialog left over from an earlier call is closed and dropped before a new one is built,
        // so two table-info popups never stack.
        if (table_dailoge != null || table_dailoge != null && table_dailoge.isShowing()) {
            if (table_dailoge.isShowing()) {
                table_dailoge.dismiss();
            }
            table_dailoge = null;
        }
        this.table_dailoge = new Dialog(this, R.style.Theme_Transparent);
        this.table_dailoge.requestWindowFeature(1);
        this.table_dailoge.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        this.table_dailoge.setContentView(R.layout.tableinfo);
        // setScaledSize fills scaledWidth and scaledHeight, which are read right after. Each size
        // must be set just before the params that use it; 632x326 sizes the popup, 446x24 the
        // divider line, and 92x92 the OK button.
        this.helper.setScaledSize(632, 326);
        FrameLayout.LayoutParams popupParams = (FrameLayout.LayoutParams) this.table_dailoge.findViewById(R.id.mainpopup).getLayoutParams();
        popupParams.height = this.helper.scaledHeight;
        popupParams.width = this.helper.scaledWidth;
        LinearLayout.LayoutParams gameDataParams = (LinearLayout.LayoutParams) this.table_dailoge.findViewById(R.id.llgamedata).getLayoutParams();
        gameDataParams.topMargin = this.helper.scaleToHeight(5);
        gameDataParams.bottomMargin = this.helper.scaleToHeight(10);
        this.helper.setScaledSize(446, 24);
        LinearLayout.LayoutParams lineParams = (LinearLayout.LayoutParams) this.table_dailoge.findViewById(R.id.linetableinfo).getLayoutParams();
        lineParams.height = this.helper.scaledHeight;
        lineParams.width = this.helper.scaledWidth;
        ((LinearLayout.LayoutParams) this.table_dailoge.findViewById(R.id.tableinfo).getLayoutParams()).topMargin = this.helper.scaleToHeight(30);
        this.helper.setScaledSize(92, 92);
        FrameLayout.LayoutParams infoLayoutParams = (FrameLayout.LayoutParams) this.table_dailoge.findViewById(R.id.button1).getLayoutParams();
        // The button is kept square by using the scaled width for both sides.
        infoLayoutParams.height=infoLayoutParams.width=this.helper.scaledWidth;
        infoLayoutParams.leftMargin=this.helper.scaleToWidth(300);
        // A negative top margin lifts the button up over the popup's top edge.
        infoLayoutParams.topMargin=this.helper.scaleToHeight(-155);
        TextView txtTableInfo = (TextView) this.table_dailoge.findViewById(R.id.tableinfo);
        TextView txtTable = (TextView) this.table_dailoge.findViewById(R.id.txttable);
        TextView txtTableMode = (TextView) this.table_dailoge.findViewById(R.id.txttablemode);
        TextView txtPlayerlabel = (TextView) this.table_dailoge.findViewById(R.id.txtplyer);
        TextView txtplayercount = (TextView) this.table_dailoge.findViewById(R.id.txtplayercount);
        TextView txtbooth = (TextView) this.table_dailoge.findViewById(R.id.txtboot);
        TextView txtBoothValue = (TextView) this.table_dailoge.findViewById(R.id.txtbootvalue);
        Button btnOk = (Button) this.table_dailoge.findViewById(R.id.button1);

        txtTableInfo.setPadding(this.helper.scaleToWidth(20), this.helper.scaleToHeight(20), this.helper.scaleToWidth(20), this.helper.scaleToHeight(20));
        txtTableInfo.setTypeface(FontHelper.typeface);
        FontHelper.setTextScaled(txtTableInfo, 40);

        txtTable.setTypeface(FontHelper.typeface);
        FontHelper.setTextScaled(txtTable, 30);

        txtTableMode.setTypeface(FontHelper.typeface);
        FontHelper.setTextScaled(txtTableMode, 30);

        txtPlayerlabel.setTypeface(FontHelper.typeface);
        FontHelper.setTextScaled(txtPlayerlabel, 30);

        txtplayercount.setTypeface(FontHelper.typeface);
        FontHelper.setTextScaled(txtplayercount, 30);

        txtbooth.setTypeface(FontHelper.typeface);
        FontHelper.setTextScaled(txtbooth, 30);

        txtBoothValue.setTypeface(FontHelper.typeface);
        FontHelper.setTextScaled(txtBoothValue, 30);

        btnOk.setTextSize(0, (float) this.scaleW(24));
        // Counter 0 is Scopa and 1 is Scopone. Any other value leaves the mode text as the layout
        // set it.
        if (this.helper.counter == 0) {
            txtTableMode.setText(R.string.scopa);
        } else if (this.helper.counter == 1) {
            txtTableMode.setText(R.string.scopone);
        }
        if (this.twoPlayerMode) {
            txtplayercount.setText("2");
        } else {
            txtplayercount.setText("4");
        }
        txtBoothValue.setText(GameConfig.formatNumber(PreferenceManager.getBootValue(this.helper.counter)));
        btnOk.setOnClickListener(view -> this.closeTableInfo(view));
        if (!this.isFinishing()) {
            GameConfig.showDialog(this.table_dailoge, this);
        }
    }
    private void closeTableInfo(View view) {
        this.controller.playButtonClick();
        this.table_dailoge.dismiss();
    }

    public      void startWinnerPulse() {
        this.controller.playUserTurn();
        if (PreferenceManager.isVibrationEnabled()) {
            this.vibrate2(300);
        }
        // Pivot type 1 with 0.5 scales about the view's own centre. A repeat count of -1 loops
        // forever and mode 2 reverses each pass, so the icon pulses between 100% and 130% until it
        // is cleared.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, 1, 0.5f, 1, 0.5f);
        scaleAnimation.setDuration(800);
        scaleAnimation.setRepeatCount(-1);
        scaleAnimation.setRepeatMode(2);
        // The flag pulses and the other three markers are stopped, so only one turn indicator is
        // ever animating.
        this.flagIcon.startAnimation((Animation) scaleAnimation);
        // The running animation is cancelled and reset before clearAnimation so the view goes back
        // to its unscaled size instead of freezing mid-pulse.
        if (this.crownIcon.getAnimation() != null) {
            this.crownIcon.getAnimation().cancel();
            this.crownIcon.getAnimation().reset();
            this.crownIcon.clearAnimation();
        }
        if (this.handCardView6.getAnimation() != null) {
            this.handCardView6.getAnimation().cancel();
            this.handCardView6.getAnimation().reset();
            this.handCardView6.clearAnimation();
        }
        if (this.handCardView5.getAnimation() != null) {
            this.handCardView5.getAnimation().cancel();
            this.handCardView5.getAnimation().reset();
            this.handCardView5.clearAnimation();
        }
    }

    /**
     * The rank is matched against the stored seat indices and only that seat's marker pulses. A
     * rank that matches no seat changes nothing, and any pulse already running stays.
     */
    public void highlightPlayer(int rank) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, 1, 0.5f, 1, 0.5f);
        scaleAnimation.setDuration(800);
        scaleAnimation.setRepeatCount(-1);
        scaleAnimation.setRepeatMode(2);

        if (rank == firstPlayerIndex) {
            this.crownIcon.startAnimation((Animation) scaleAnimation);

            if (this.handCardView6.getAnimation() != null) {
                this.handCardView6.getAnimation().cancel();
                this.handCardView6.getAnimation().reset();
                this.handCardView6.clearAnimation();
            }
            if (this.handCardView5.getAnimation() != null) {
                this.handCardView5.getAnimation().cancel();
                this.handCardView5.getAnimation().reset();
                this.handCardView5.clearAnimation();
            }
            if (this.flagIcon.getAnimation() != null) {
                this.flagIcon.getAnimation().cancel();
                this.flagIcon.getAnimation().reset();
                this.flagIcon.clearAnimation();
            }
        } else if (rank == fourthPlayerIndex) {
            this.handCardView6.startAnimation((Animation) scaleAnimation);
            if (this.crownIcon.getAnimation() != null) {
                this.crownIcon.getAnimation().cancel();
                this.crownIcon.getAnimation().reset();
                this.crownIcon.clearAnimation();
            }
            if (this.handCardView5.getAnimation() != null) {
                this.handCardView5.getAnimation().cancel();
                this.handCardView5.getAnimation().reset();
                this.handCardView5.clearAnimation();
            }
            if (this.flagIcon.getAnimation() != null) {
                this.flagIcon.getAnimation().cancel();
                this.flagIcon.getAnimation().reset();
                this.flagIcon.clearAnimation();
            }
        } else if (rank == secondPlayerIndex) {
            this.handCardView5.startAnimation((Animation) scaleAnimation);
            if (this.crownIcon.getAnimation() != null) {
                this.crownIcon.getAnimation().cancel();
                this.crownIcon.getAnimation().reset();
                this.crownIcon.clearAnimation();
            }
            if (this.handCardView6.getAnimation() != null) {
                this.handCardView6.getAnimation().cancel();
                this.handCardView6.getAnimation().reset();
                this.handCardView6.clearAnimation();
            }
            if (this.flagIcon.getAnimation() != null) {
                this.flagIcon.getAnimation().cancel();
                this.flagIcon.getAnimation().reset();
                this.flagIcon.clearAnimation();
            }
        }

    }

    public void clearAllAnimations() {
        if (this.handCardView5.getAnimation() != null) {
            this.handCardView5.getAnimation().cancel();
            this.handCardView5.getAnimation().reset();
            this.handCardView5.clearAnimation();
        }

        if (this.crownIcon.getAnimation() != null) {
            this.crownIcon.getAnimation().cancel();
            this.crownIcon.getAnimation().reset();
            this.crownIcon.clearAnimation();
        }

        if (this.handCardView6.getAnimation() != null) {
            this.handCardView6.getAnimation().cancel();
            this.handCardView6.getAnimation().reset();
            this.handCardView6.clearAnimation();
        }

        if (this.flagIcon.getAnimation() != null) {
            this.flagIcon.getAnimation().cancel();
            this.flagIcon.getAnimation().reset();
            this.flagIcon.clearAnimation();
        }
    }

    /**
     * The timer is cancelled and both handlers are emptied and nulled so no queued step runs
     * against a closing activity. uiHandler is static, so clearing it also cuts off posts from
     * other classes.
     */
    @Override
    public void finish() {
        super.finish();

        if (this.gameTimer != null) {
            this.gameTimer.cancel();
            this.gameTimer = null;
        }

        //  Clean up handler
        try {
            if (this.delayHandler != null) {
                this.delayHandler.removeCallbacksAndMessages(null);
                this.delayHandler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //  Clean up handler
        try {
            if (uiHandler != null) {
                uiHandler.removeCallbacksAndMessages(null);
                uiHandler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.overridePendingTransition(R.anim.none, R.anim.close_from_right);
    }

    /**
     * The length is in milliseconds and goes to the deprecated single-argument vibrate call.
     */
    private void vibrate2(int duration) {
        Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(duration);
    }

    private void playSettleAnimation() {
        // The old animation is cleared first so startAnimation replays from the beginning even
        // when it is already running.
        if(this.bottomCardFour.getAnimation() != null)
        {
            this.bottomCardFour.clearAnimation();
        }
        DebugLog.logVersion("in settlebellow animation");
        this.bottomCardFour.startAnimation(this.settleAnim);
    }

    private void playRebelAnimation() {
        if(this.bottomCardThree.getAnimation() != null)
        {
            this.bottomCardThree.clearAnimation();
        }
        DebugLog.logVersion("in rebellow animation");
        this.bottomCardThree.startAnimation(this.rebelAnim);
    }

    private void playBounceAnimation() {
        // The bounce only plays while bounceEnabled is set; otherwise the call does nothing.
        if (this.bounceEnabled) {
            if (this.bottomCardOne.getAnimation() != null) {
                this.bottomCardOne.clearAnimation();
            }
            this.bottomCardOne.startAnimation(this.dealAnim);
        }
    }

    private void playDealAnimation() {
        if(this.bottomCardTwo.getAnimation() != null){
            this.bottomCardTwo.clearAnimation();
        }
        this.bottomCardTwo.startAnimation(this.cardAnim);
    }

    private void showMagicBoxDialog() {
        // Any earlier magic dialog is closed before the new one is built, so the fields below
        // always point at views of the dialog on screen.
        if (this.magic_dailoge != null) {
            if(this.magic_dailoge.isShowing()) {
                GameConfig.dismissDialog(this.magic_dailoge);
            }
            magic_dailoge = null;
        }
        this.magic_dailoge = new Dialog(this, R.style.AppTheme);
        this.magic_dailoge.requestWindowFeature(1);
        this.magic_dailoge.setContentView(R.layout.magic_collet_dialoge);
        this.magic_dailoge.setCancelable(true);
        this.magic_dailoge.getWindow().getAttributes().windowAnimations = R.style.MagicBoxShow;

        this.collectButton = this.magic_dailoge.findViewById(R.id.collectMagic);
        this.collectButton.setEnabled(true);

        this.magicChipIcon = this.magic_dailoge.findViewById(R.id.magic_chip_icon);
        this.ivcoinimage = this.magic_dailoge.findViewById(R.id.ivcoinimage);
        this.magicChip = this.magic_dailoge.findViewById(R.id.magic_chip);

        TextView magicText = this.magic_dailoge.findViewById(R.id.magic_txt);
        this.roundInfoText = this.magic_dailoge.findViewById(R.id.userchips);
        TextView collectText = this.magic_dailoge.findViewById(R.id.magic_collect_txt);
        this.closeMagicButton = this.magic_dailoge.findViewById(R.id.btn_close_magic);
        this.closeMagicButton.setEnabled(true);
        this.closeMagicButton.setOnClickListener(view -> this.closeMagicDialog(view));

        this.roundInfoText.setTypeface(FontHelper.typeface);
        collectText.setTypeface(FontHelper.typeface);
        magicText.setTypeface(FontHelper.typeface);
        roundInfoText.setText(GameConfig.formatNumber(PreferenceManager.getChips()));
        // The bonus count indexes bonusAnimValues, so it must stay between 0 and 3;
        // collectMagicChips wraps it back to 0 after 3.
        collectText.setText(""+this.bonusAnimValues[PreferenceManager.getBonusCount()]);


        ConstraintLayout constraintLayout = this.magic_dailoge.findViewById(R.id.clRoot);

        // The chip pool is rebuilt with every dialog and added hidden to that dialog's root, so
        // old image views from an earlier dialog are not reused.
        for (int i = 0; i < cardViewsPool.length; i++) {
            cardViewsPool[i] = new ImageView(this);
            cardViewsPool[i].setBackgroundResource(R.drawable.ic_chip);
            constraintLayout.addView(cardViewsPool[i]);
            cardViewsPool[i].setVisibility(View.GONE);
        }

        this.collectButton.setOnClickListener(view -> this.collectMagicChips(view));

        if (!this.isFinishing()) {
            GameConfig.showDialog(this.magic_dailoge, this);
        }
    }

    private void closeMagicDialog(View view) {
        GameConfig.dismissDialog(this.magic_dailoge);
    }

    private void collectMagicChips(View view) {
        this.controller.playMagicCollect();
        this.collectButton.setEnabled(false);
        // The slot is read before the count moves on, so the amount shown and credited is the one
        // for the slot just collected.
        int chipIndex = PreferenceManager.getBonusCount();
        collectedTexts[chipIndex].setText("Collected");
        this.bonusAmountTexts[chipIndex].setText(""+formatBonus(this.bonusBases[chipIndex]));
        long bonusValue = this.bonusAnimValues[chipIndex];
        // The chips are credited here, before the animation runs. The animation only refreshes the
        // label.
        PreferenceManager.setChips(PreferenceManager.getChips() + bonusValue);
        playBootAnimation((int) magicChipIcon.getX(), (int) magicChipIcon.getY(), (int) ivcoinimage.getX(), (int) ivcoinimage.getY());
        // Advance to the next bonus slot, wrapping back to the first after the fourth
        if (PreferenceManager.getBonusCount() < 3) {
            DebugLog.logVersion(">>>>>>> BONUS COUNT BRFORE 222 >>> " + PreferenceManager.getBonusCount());
            PreferenceManager.setBonusCount(PreferenceManager.getBonusCount() + 1);
            DebugLog.logVersion(">>>>>>> BONUS COUNT AFTER 222 >>> " + PreferenceManager.getBonusCount());
        } else {
            PreferenceManager.setBonusCount(0);
            for (int i = 0; i < collectedTexts.length; i++) {
                collectedTexts[i].setText(bonusAnimValues[i] + " Chips");
            }
        }
        // The timer starts from the base of the next slot, not the one just collected.
        long bonusBase = this.bonusBases[PreferenceManager.getBonusCount()];
        startBonusTimer(bonusBase);
    }

    private void playBootAnimation(int startX, int startY, int endX, int endY) {
        // Close is disabled while chips are flying; the dialog closes on its own afterwards.
        closeMagicButton.setEnabled(false);
        Log.e("XandY", "   Boot Animation " + startX + "  , " + startY + "  ,  " + endX + "   ,  " + endY);
        this.chipAnimator = new Ads();
        this.chipAnimator.init(cardViewsPool.length);
        // The chip size scales with screen width from a 70 px design at 1280: a 1920-wide screen
        // gives 105 px, and a 720-wide one gives 39 px after integer division.
        int chipSize = (GameConfig.screenWidth * 70) / 1280;
        for (int i = 0; i < cardViewsPool.length; i++) {
            // Constraining all four edges to the icon centres each chip on it before the animator
            // moves it.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cardViewsPool[i].getLayoutParams();
            layoutParams.leftToLeft = magicChipIcon.getId();
            layoutParams.rightToRight = magicChipIcon.getId();
            layoutParams.topToTop = magicChipIcon.getId();
            layoutParams.bottomToBottom = magicChipIcon.getId();
            layoutParams.height = chipSize;
            layoutParams.width = chipSize;
            cardViewsPool[i].setLayoutParams(layoutParams);
        }

        this.chipAnimator.setTranslation(startX, endX, startY, endY);
        for (int i = 0; i < cardViewsPool.length; i++) {
            cardViewsPool[i].setVisibility(View.VISIBLE);
            cardViewsPool[i].startAnimation(this.chipAnimator.animations[i]);
            int current = i;
            // Every chip has its own listener, so the label refresh, the Dashboard message and the
            // delayed close each happen once per chip. The dismiss is guarded by isShowing so the
            // repeat closes are harmless.
            this.chipAnimator.animations[i].setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    cardViewsPool[current].setVisibility(View.GONE);
                    roundInfoText.setText(GameConfig.formatNumber(PreferenceManager.getChips()));
                    Log.e("ShowMwAdddddddd", "1112222333  MainActivity magic box  4445556666777 : " + PreferenceManager.isAdsRemoved() + "  &  " + isFinishing());
                    if (Dashboard.handler != null) {
                        Message msg = new Message();
                        // Message 1008 is sent to Dashboard only while its static handler exists.
                        msg.what = 1008;
                        Dashboard.handler.sendMessage(msg);
                    }
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissMagicBox();

                        }
                    }, 1500);
                }

                private void dismissMagicBox() {
                    if (magic_dailoge != null && magic_dailoge.isShowing()) {
                        GameConfig.dismissDialog(magic_dailoge);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }

    }

    /**
     * Values 1 to 10 map to fixed counts; 8, 9 and 10 share 10. Any other input, including 0 and
     * negatives, gives 0.
     */
    private int getBonusChipCount(int resId) {
        int drawableId = 0;
        if (resId == 7) {
            drawableId = 21;
        } else if (resId == 6) {
            drawableId = 18;
        } else if (resId == 1) {
            drawableId = 16;
        } else if (resId == 5) {
            drawableId = 15;
        } else if (resId == 4) {
            drawableId = 14;
        } else if (resId == 3) {
            drawableId = 13;
        } else if (resId == 2) {
            drawableId = 12;
        } else if (resId == 8 || resId == 9 || resId == 10) {
            drawableId = 10;
        }
        return drawableId;
    }

    /**
     * Back is swallowed so a hand cannot be left mid-deal with the system key.
     */
    @Override
    public void onBackPressed() {
    }

}
