package com.welritia.scopa;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import utils.CircularImageView;
import utils.GameConfig;

public class PlayingActivity2 extends BaseActivity implements View.OnClickListener {

    ImageView badgeLeft;
    ImageView badgeRight;
    ImageView blankCardImage;
    ImageView leftFrameImage;
    ImageView handIcon;
    ImageView closeExitImage;
    FrameLayout roundFrame;
    FrameLayout opponentScoreFrame;
    FrameLayout bottomRightPanel;
    FrameLayout deckRowLayout;
    FrameLayout deckLayout;
    FrameLayout leftCardFrame;
    FrameLayout betAmountFrame;
    LinearLayout playerHandLayout;
    LinearLayout opponentScoreLayout;
    LinearLayout bottomRightBar;
    LinearLayout bottomBar;
    TextView cardsLeftText;
    TextView nameText;
    TextView lastRoundText;
    LinearLayout bottomPanel;
    LinearLayout exitCenterLayout;
    FrameLayout backgroundClickView;
    FrameLayout buttonPanel;
    ImageView chipIcon;
    ImageView deckIcon;
    ImageView bottomTurnImage;
    ImageView topTurnImage;
    ImageView leftTurnImage;
    ImageView rightTurnImage;
    CheckBox soundCheck;
    CheckBox musicCheck;
    TextView cardCountText;
    TextView betAmountLabel;
    ImageView roundImage;
    ImageView leftSeatIcon;
    ImageView opponentScoreImage;
    ImageView opponentScoreLineImage;
    ImageView playedCardView5;
    ImageView playedCardView6;
    ImageView bottomSeatIcon;
    ImageView backImage;
    CircularImageView leftPlayerAvatar;
    CircularImageView opponentAvatarTwo;
    CircularImageView profileAvatarView;
    CircularImageView bottomPlayerAvatar;
    TextView declarationLabel;
    ImageView cardIconOne;
    ImageView cardIconTwo;
    ImageView cardIconThree;
    ImageView bottomCardOne;
    ImageView bottomCardTwo;
    ImageView bottomCardThree;
    ImageView bottomCardFour;
    TextView cardCountText2;
    FrameLayout centerTableFrame;
    FrameLayout discardFrame;
    FrameLayout playerLayout;
    FrameLayout scoreFrame;
    FrameLayout handFrame;
    FrameLayout boardLayout;
    FrameLayout downCardPlaceholderFrame;
    FrameLayout playerFourLayout;
    FrameLayout centerLayout;
    FrameLayout leftProfileFrame;
    FrameLayout leftCoinFrame;
    FrameLayout cardFrame;
    FrameLayout rightCoinFrame;
    FrameLayout dealFrame;
    FrameLayout cardLayer;
    LinearLayout headerLayout;
    LinearLayout backLayout;
    GameConfig helper;
    ImageView[] cardViews;
    ImageView[] faceDownViews;
    ImageView[] opponentCardViews;
    ImageView[] bottomCardSlots;
    ImageView[] cardViews2;
    ImageView[] allCardViews;
    ImageView[] bottomHandViews;
    ImageView[] handViewsB;
    ImageView[] handViewsC;
    ImageView[] handViewsD;
    ImageView[] tableCardViews;


    /**
     * Sizes and offsets every view of the table screen in design units, converting each through
     * helper so the layout scales to the screen. Each block calls setScaledSize(width, height) and
     * then reads helper.scaledWidth and helper.scaledHeight, which hold only the most recent pair.
     * A block must therefore read them straight after its own setScaledSize call; reordering or
     * removing a call hands a view the previous block's size. Every cast below must match the type
     * of the view's parent (FrameLayout or LinearLayout), or getLayoutParams() throws
     * ClassCastException. The params are changed in place, so the new values show only when the
     * views are next laid out.
     */
    private void applyLayout() {

        // The table area is 957 by 490 design units, the largest box here; the seat and card boxes
        // below are sized against it.
        helper.setScaledSize(957, 490);
        FrameLayout.LayoutParams betStat05 = (FrameLayout.LayoutParams)centerTableFrame.getLayoutParams();
        betStat05.height = helper.scaledHeight;
        betStat05.width = helper.scaledWidth;

        helper.setScaledSize(125, 110);
        FrameLayout.LayoutParams betStat0 = (FrameLayout.LayoutParams)roundFrame.getLayoutParams();
        betStat0.height = helper.scaledHeight;
        betStat0.width = helper.scaledWidth;

        // Margins go through scaleToHeight and scaleToWidth separately, so vertical offsets follow
        // the height ratio and horizontal ones the width ratio. A non-square screen moves them
        // unequally.
        betStat0.topMargin = helper.scaleToHeight(15);
        betStat0.leftMargin = helper.scaleToWidth(15);

        helper.setScaledSize(125,110);
        FrameLayout.LayoutParams betStat1 = (FrameLayout.LayoutParams)roundImage.getLayoutParams();
        betStat1.height = helper.scaledHeight;
        betStat1.width = helper.scaledWidth;

        // betStat1 is reused for a different view. This block sets only margins; the 125 by 110
        // size above is not applied to playerHandLayout.
        betStat1 = (FrameLayout.LayoutParams)playerHandLayout.getLayoutParams();
        // Negative margins pull the view up and to the left, out past its parent's padding edge,
        // so it overlaps the round badge.
        betStat1.topMargin = helper.scaleToHeight(-10);
        betStat1.leftMargin = helper.scaleToWidth(-15);

        // A 3-unit height makes this a thin divider line, not a picture.
        helper.setScaledSize(80, 3);
        LinearLayout.LayoutParams betStat2 = (LinearLayout.LayoutParams)leftSeatIcon.getLayoutParams();
        betStat2.width = helper.scaledWidth;
        betStat2.height = helper.scaledHeight;

        helper.setScaledSize(120, 121);
        FrameLayout.LayoutParams betStat3 = (FrameLayout.LayoutParams)opponentScoreFrame.getLayoutParams();
        betStat3.height = helper.scaledHeight;
        betStat3.width = helper.scaledWidth;

        betStat3.topMargin = helper.scaleToHeight(15);
        betStat3.rightMargin = helper.scaleToWidth(15);

        helper.setScaledSize(120,121);
        FrameLayout.LayoutParams betStat4 = (FrameLayout.LayoutParams)opponentScoreImage.getLayoutParams();
        betStat4.height = helper.scaledHeight;
        betStat4.width = helper.scaledWidth;

        // betStat4 is reassigned here, as with betStat1; only margins apply to
        // opponentScoreLayout.
        betStat4 = (FrameLayout.LayoutParams)opponentScoreLayout.getLayoutParams();
        betStat4.topMargin = helper.scaleToHeight(-10);
        betStat4.rightMargin = helper.scaleToWidth(-20);

        helper.setScaledSize(70, 3);
        LinearLayout.LayoutParams betStat5 = (LinearLayout.LayoutParams)opponentScoreLineImage.getLayoutParams();
        betStat5.width = helper.scaledWidth;
        betStat5.height = helper.scaledHeight;
        // Shifts the divider 10 units left so it lines up under the score frame's negative right
        // offset.
        betStat5.leftMargin = helper.scaleToWidth(-10);

        helper.setScaledSize(120, 121);
        FrameLayout.LayoutParams betStat11 = (FrameLayout.LayoutParams)bottomRightPanel.getLayoutParams();
        betStat11.height = helper.scaledHeight;
        betStat11.width = helper.scaledWidth;

        betStat11.bottomMargin = helper.scaleToHeight(20);
        betStat11.rightMargin = helper.scaleToWidth(15);

        helper.setScaledSize(120,121);
        FrameLayout.LayoutParams betStat12 = (FrameLayout.LayoutParams)playedCardView5.getLayoutParams();
        betStat12.height = helper.scaledHeight;
        betStat12.width = helper.scaledWidth;

        // Reuse again: bottomRightBar gets only margins, pushed 20 units down and 20 outward to
        // the right.
        betStat12 = (FrameLayout.LayoutParams)bottomRightBar.getLayoutParams();
        betStat12.topMargin = helper.scaleToHeight(20);
        betStat12.rightMargin = helper.scaleToWidth(-20);

        helper.setScaledSize(70, 3);
        LinearLayout.LayoutParams betStat6 = (LinearLayout.LayoutParams)playedCardView6.getLayoutParams();
        betStat6.width = helper.scaledWidth;
        betStat6.height = helper.scaledHeight;

        helper.setScaledSize(97, 132);
        FrameLayout.LayoutParams betStat7 = (FrameLayout.LayoutParams)bottomSeatIcon.getLayoutParams();
        betStat7.height = helper.scaledHeight;
        betStat7.width = helper.scaledWidth;
        betStat7.rightMargin = helper.scaleToWidth(-8);

        // Only the height is scaled here, so the width keeps whatever the layout XML gives it. The
        // same holds for the single-axis changes that follow.
        FrameLayout.LayoutParams betStat8 = (FrameLayout.LayoutParams)backLayout.getLayoutParams();
        betStat8.height = helper.scaleToHeight(120);

        // Width alone is scaled. scaleToHeight and scaleToWidth do not depend on the last
        // setScaledSize call, so no size pair is needed first.
        FrameLayout.LayoutParams betStat9 = (FrameLayout.LayoutParams)headerLayout.getLayoutParams();
        betStat9.width = helper.scaleToWidth(301);

        helper.setScaledSize(120,120);
        LinearLayout.LayoutParams betStat10 = (LinearLayout.LayoutParams)backImage.getLayoutParams();
        betStat10.width = helper.scaledWidth;
        betStat10.height = helper.scaledHeight;

        betStat10.leftMargin = helper.scaleToWidth(-10);
        betStat10.topMargin = helper.scaleToHeight(-10);

        helper.setScaledSize(241,118);
        LinearLayout.LayoutParams betStat22 = (LinearLayout.LayoutParams)betAmountFrame.getLayoutParams();
        betStat22.width = helper.scaledWidth;
        betStat22.height = helper.scaledHeight;

        betStat22.leftMargin = helper.scaleToWidth(-20);

        FrameLayout.LayoutParams betStat23 = (FrameLayout.LayoutParams)betAmountLabel.getLayoutParams();
        // Only the top offset changes, lifting the bet label 5 units to center it on the 241 by
        // 118 frame above.
        betStat23.topMargin = helper.scaleToHeight(-5);

        helper.setScaledSize(190,90);
        FrameLayout.LayoutParams betStat13 = (FrameLayout.LayoutParams)discardFrame.getLayoutParams();
        betStat13.height = helper.scaledHeight;
        betStat13.width = helper.scaledWidth;

        // A 340-unit left offset puts the discard area about a third of the way across the
        // 957-unit table.
        betStat13.leftMargin = helper.scaleToWidth(340);

        helper.setScaledSize(171, 75);
        FrameLayout.LayoutParams betStat14 = (FrameLayout.LayoutParams)blankCardImage.getLayoutParams();
        betStat14.height = helper.scaledHeight;
        betStat14.width = helper.scaledWidth;

        helper.setScaledSize(61, 30);
        FrameLayout.LayoutParams betStat15 = (FrameLayout.LayoutParams)cardsLeftText.getLayoutParams();
        betStat15.height = helper.scaledHeight;
        betStat15.width = helper.scaledWidth;

        // 27 units from the top of the 75-unit-high area above, the count text sits roughly at its
        // vertical middle.
        betStat15.topMargin = helper.scaleToHeight(27);


        helper.setScaledSize(174,174);
        FrameLayout.LayoutParams betStat16 = (FrameLayout.LayoutParams)playerLayout.getLayoutParams();
        betStat16.height = helper.scaledHeight;
        betStat16.width = helper.scaledWidth;

        betStat16.topMargin = helper.scaleToHeight(-7);
        betStat16.leftMargin = helper.scaleToWidth(-23);

        helper.setScaledSize(130,130);
        FrameLayout.LayoutParams betStat17 = (FrameLayout.LayoutParams)leftPlayerAvatar.getLayoutParams();
        betStat17.height = helper.scaledHeight;
        betStat17.width = helper.scaledWidth;

        FrameLayout.LayoutParams betStat18 = (FrameLayout.LayoutParams)scoreFrame.getLayoutParams();
        betStat18.width = helper.scaleToWidth(200);

        betStat18.leftMargin = helper.scaleToWidth(185);

        FrameLayout.LayoutParams betStat19 = (FrameLayout.LayoutParams)deckRowLayout.getLayoutParams();
        betStat19.width = helper.scaleToWidth(195);

        helper.setScaledSize(20,20);
        FrameLayout.LayoutParams betStat20 = (FrameLayout.LayoutParams)badgeLeft.getLayoutParams();
        betStat20.height = helper.scaledHeight;
        betStat20.width = helper.scaledWidth;

        helper.setScaledSize(149,163);
        FrameLayout.LayoutParams betStat21 = (FrameLayout.LayoutParams)leftFrameImage.getLayoutParams();
        betStat21.height = helper.scaledHeight;
        betStat21.width = helper.scaledWidth;


        helper.setScaledSize(175,175);
        FrameLayout.LayoutParams betStat = (FrameLayout.LayoutParams)handFrame.getLayoutParams();
        betStat.height = helper.scaledHeight;
        betStat.width = helper.scaledWidth;

        // Negative top margins from here on lift seat frames above their gravity anchor so they
        // overlap the table edge.
        betStat.topMargin = helper.scaleToHeight(-95);

        helper.setScaledSize(135,135);
        FrameLayout.LayoutParams betStat24 = (FrameLayout.LayoutParams)opponentAvatarTwo.getLayoutParams();
        betStat24.height = helper.scaledHeight;
        betStat24.width = helper.scaledWidth;

        helper.setScaledSize(164,195);
        FrameLayout.LayoutParams betStat25 = (FrameLayout.LayoutParams)boardLayout.getLayoutParams();
        betStat25.height = helper.scaledHeight;
        betStat25.width = helper.scaledWidth;

        betStat25.topMargin = helper.scaleToHeight(90);

        helper.setScaledSize(195,90);
        FrameLayout.LayoutParams betStat26 = (FrameLayout.LayoutParams)deckLayout.getLayoutParams();
        betStat26.height = helper.scaledHeight;
        betStat26.width = helper.scaledWidth;

        betStat26.topMargin = helper.scaleToHeight(50);
        betStat26.leftMargin = helper.scaleToWidth(20);

        helper.setScaledSize(156,156);
        FrameLayout.LayoutParams betStat27 = (FrameLayout.LayoutParams)lastRoundText.getLayoutParams();
        betStat27.height = helper.scaledHeight;
        betStat27.width = helper.scaledWidth;

        betStat27.rightMargin = helper.scaleToWidth(8);
        betStat27.topMargin = helper.scaleToHeight(20);

        FrameLayout.LayoutParams betStat28 = (FrameLayout.LayoutParams)downCardPlaceholderFrame.getLayoutParams();
        betStat28.height = helper.scaleToHeight(218);

        FrameLayout.LayoutParams betStat29 = (FrameLayout.LayoutParams)bottomBar.getLayoutParams();
        betStat29.bottomMargin = helper.scaleToHeight(30);

        helper.setScaledSize(20,20);
        FrameLayout.LayoutParams betStat30 = (FrameLayout.LayoutParams)badgeRight.getLayoutParams();
        betStat30.height = helper.scaledHeight;
        betStat30.width = helper.scaledWidth;

        helper.setScaledSize(146,137);
        FrameLayout.LayoutParams betStat31 = (FrameLayout.LayoutParams)handIcon.getLayoutParams();
        betStat31.height = helper.scaledHeight;
        betStat31.width = helper.scaledWidth;

        helper.setScaledSize(199,199);
        FrameLayout.LayoutParams betStat32 = (FrameLayout.LayoutParams)playerFourLayout.getLayoutParams();
        betStat32.height = helper.scaledHeight;
        betStat32.width = helper.scaledWidth;

        betStat32.bottomMargin = helper.scaleToHeight(20);
        betStat32.leftMargin = helper.scaleToWidth(23);

        helper.setScaledSize(155,155);
        FrameLayout.LayoutParams betStat33 = (FrameLayout.LayoutParams)profileAvatarView.getLayoutParams();
        betStat33.height = helper.scaledHeight;
        betStat33.width = helper.scaledWidth;

        helper.setScaledSize(199,199);
        FrameLayout.LayoutParams betStat34 = (FrameLayout.LayoutParams)playerFourLayout.getLayoutParams();
        betStat34.height = helper.scaledHeight;
        betStat34.width = helper.scaledWidth;

        betStat34.bottomMargin = helper.scaleToHeight(20);
        betStat34.leftMargin = helper.scaleToWidth(23);

        helper.setScaledSize(164,195);
        FrameLayout.LayoutParams betStat35 = (FrameLayout.LayoutParams)centerLayout.getLayoutParams();
        betStat35.height = helper.scaledHeight;
        betStat35.width = helper.scaledWidth;

        betStat35.topMargin = helper.scaleToHeight(20);

        helper.setScaledSize(195,90);
        FrameLayout.LayoutParams betStat36 = (FrameLayout.LayoutParams)leftCardFrame.getLayoutParams();
        betStat36.height = helper.scaledHeight;
        betStat36.width = helper.scaledWidth;

        betStat36.topMargin = helper.scaleToHeight(48);
        betStat36.leftMargin = helper.scaleToWidth(-50);

        helper.setScaledSize(156,156);
        FrameLayout.LayoutParams betStat37 = (FrameLayout.LayoutParams)cardCountText.getLayoutParams();
        betStat37.height = helper.scaledHeight;
        betStat37.width = helper.scaledWidth;

        betStat37.topMargin = helper.scaleToHeight(20);
        betStat37.leftMargin = helper.scaleToWidth(10);

        helper.setScaledSize(156,156);
        FrameLayout.LayoutParams betStat38 = (FrameLayout.LayoutParams)nameText.getLayoutParams();
        betStat38.height = helper.scaledHeight;
        betStat38.width = helper.scaledWidth;

        betStat38.topMargin = helper.scaleToHeight(10);
        betStat38.leftMargin = helper.scaleToWidth(22);

        helper.setScaledSize(175,175);
        FrameLayout.LayoutParams betStat39 = (FrameLayout.LayoutParams)leftProfileFrame.getLayoutParams();
        betStat39.height = helper.scaledHeight;
        betStat39.width = helper.scaledWidth;

        betStat39.topMargin = helper.scaleToHeight(-165);

        helper.setScaledSize(135,135);
        FrameLayout.LayoutParams betStat40 = (FrameLayout.LayoutParams)bottomPlayerAvatar.getLayoutParams();
        betStat40.height = helper.scaledHeight;
        betStat40.width = helper.scaledWidth;

        helper.setScaledSize(219,94);
        FrameLayout.LayoutParams betStat41 = (FrameLayout.LayoutParams)declarationLabel.getLayoutParams();
        betStat41.width = helper.scaledWidth;
        betStat41.height = helper.scaledHeight;

        betStat41.rightMargin = helper.scaleToWidth(150);
        betStat41.bottomMargin = helper.scaleToHeight(20);

        // Assumes allCardViews holds at least 40 views, one per card; a shorter array throws
        // ArrayIndexOutOfBoundsException. setScaledSize is called on every pass because
        // scaleToHeight may run in between, and each view reads the pair fresh.
        for(int i=0;i<40;i++) {
            helper.setScaledSize(171,239);
            FrameLayout.LayoutParams betStat56 = (FrameLayout.LayoutParams) allCardViews[i].getLayoutParams();
            betStat56.height = helper.scaledHeight;
            betStat56.width = helper.scaledWidth;
            // A -164 top margin raises each 239-unit-tall card so its lower part shows, stacking
            // the cards above their anchor.
            betStat56.topMargin=helper.scaleToHeight(-164);
        }

        // Assumes bottomHandViews, tableCardViews, handViewsB, handViewsC and handViewsD each hold
        // at least 10 views; any shorter one throws inside the loop.
        for(int i=0;i<10;i++) {
            helper.setScaledSize( 80, 100);
            LinearLayout.LayoutParams betStat57 = (LinearLayout.LayoutParams)bottomHandViews[i].getLayoutParams();
            betStat57.height = helper.scaledHeight;
            betStat57.width = helper.scaledWidth;

            helper.setScaledSize( 80, 100);
            LinearLayout.LayoutParams betStat58 = (LinearLayout.LayoutParams)tableCardViews[i].getLayoutParams();
            betStat58.height = helper.scaledHeight;
            betStat58.width = helper.scaledWidth;
            // Table cards route taps to this activity's onClick but start disabled, so taps are
            // ignored until something enables them.
            tableCardViews[i].setOnClickListener(this);
            tableCardViews[i].setEnabled(false);

            // Side-hand cards are 75 by 100, narrower than the 80 by 100 cards above.
            helper.setScaledSize( 75, 100);
            FrameLayout.LayoutParams betStat42 = (FrameLayout.LayoutParams)handViewsB[i].getLayoutParams();
            betStat42.height = helper.scaledHeight;
            betStat42.width = helper.scaledWidth;
            betStat42.topMargin=helper.scaleToHeight(-16);
            // Only indices 1 and 2 get a left offset, 60 and 118 units, fanning three cards about
            // 58 units apart. Index 0 and indices 3 to 9 keep whatever leftMargin the layout XML
            // set.
            if(i==1){
                betStat42.leftMargin=helper.scaleToWidth(60);
            }
            else if(i==2){
                betStat42.leftMargin=helper.scaleToWidth(118);
            }

            helper.setScaledSize( 75, 100);
            FrameLayout.LayoutParams betStat43 = (FrameLayout.LayoutParams)handViewsC[i].getLayoutParams();
            betStat43.height = helper.scaledHeight;
            betStat43.width = helper.scaledWidth;
            betStat43.topMargin=helper.scaleToHeight(-16);
            if(i==1){
                betStat43.leftMargin=GameConfig.scaleWidth(60);
            }
            else if(i==2){
                betStat43.leftMargin=GameConfig.scaleWidth(118);
            }

            helper.setScaledSize( 75, 100);
            FrameLayout.LayoutParams betStat44 = (FrameLayout.LayoutParams)handViewsD[i].getLayoutParams();
            betStat44.height = helper.scaledHeight;
            betStat44.width = helper.scaledWidth;
            // Same fan as handViewsB: 0, 60, then 118 units from the left for the first three
            // cards.
            betStat44.topMargin=helper.scaleToHeight(-16);
            if(i==1){
                betStat44.leftMargin=helper.scaleToWidth(60);
            }
            else if(i==2){
                betStat44.leftMargin=helper.scaleToWidth(118);
            }

        }

        // Width-only scaling for the exit panel and its inner row. The 228-unit row fits inside
        // the 260-unit panel with 32 units to spare.
        FrameLayout.LayoutParams betStat45 = (FrameLayout.LayoutParams)bottomPanel.getLayoutParams();
        betStat45.width = helper.scaleToWidth(260);

        LinearLayout.LayoutParams betStat46 = (LinearLayout.LayoutParams)exitCenterLayout.getLayoutParams();
        betStat46.width = helper.scaleToWidth(228);

        // The sound and music toggles and the button panel share this 105 by 95 size, so the three
        // line up in the row. Keep them equal.
        helper.setScaledSize(105,95);
        LinearLayout.LayoutParams betStat47 = (LinearLayout.LayoutParams)backgroundClickView.getLayoutParams();
        betStat47.height = helper.scaledHeight;
        betStat47.width = helper.scaledWidth;

        betStat47.topMargin = helper.scaleToHeight(10);

        helper.setScaledSize(81,76);
        FrameLayout.LayoutParams betStat48 = (FrameLayout.LayoutParams)closeExitImage.getLayoutParams();
        betStat48.height = helper.scaledHeight;
        betStat48.width = helper.scaledWidth;

        // A 195-unit left offset puts the close icon near the right edge of the 260-unit panel.
        betStat48.leftMargin = helper.scaleToWidth(195);

        helper.setScaledSize(62,62);
        FrameLayout.LayoutParams betStat49 = (FrameLayout.LayoutParams)chipIcon.getLayoutParams();
        betStat49.height = helper.scaledHeight;
        betStat49.width = helper.scaledWidth;

        helper.setScaledSize(105,95);
        LinearLayout.LayoutParams betStat50 = (LinearLayout.LayoutParams)soundCheck.getLayoutParams();
        betStat50.height = helper.scaledHeight;
        betStat50.width = helper.scaledWidth;

        betStat50.topMargin = helper.scaleToHeight(20);

        helper.setScaledSize(105,95);
        LinearLayout.LayoutParams betStat51 = (LinearLayout.LayoutParams)musicCheck.getLayoutParams();
        betStat51.height = helper.scaledHeight;
        betStat51.width = helper.scaledWidth;

        betStat51.topMargin = helper.scaleToHeight(20);

        helper.setScaledSize(105,95);
        LinearLayout.LayoutParams betStat52 = (LinearLayout.LayoutParams)buttonPanel.getLayoutParams();
        betStat52.height = helper.scaledHeight;
        betStat52.width = helper.scaledWidth;

        betStat52.topMargin = helper.scaleToHeight(20);

        helper.setScaledSize(40,63);
        FrameLayout.LayoutParams betStat53 = (FrameLayout.LayoutParams)deckIcon.getLayoutParams();
        betStat53.height = helper.scaledHeight;
        betStat53.width = helper.scaledWidth;

        // The three card icons overlap on purpose. The second sits 75 units right, exactly one
        // card width. The third sits 90 right and 50 down.
        helper.setScaledSize(75, 100);
        FrameLayout.LayoutParams betStat59 = (FrameLayout.LayoutParams)cardIconOne.getLayoutParams();
        betStat59.height = helper.scaledHeight;
        betStat59.width = helper.scaledWidth;
        betStat59.topMargin = helper.scaleToHeight(30);

        helper.setScaledSize(75, 100);
        FrameLayout.LayoutParams betStat60 = (FrameLayout.LayoutParams)cardIconTwo.getLayoutParams();
        betStat60.height = helper.scaledHeight;
        betStat60.width = helper.scaledWidth;
        betStat60.leftMargin = helper.scaleToWidth(75);

        helper.setScaledSize(75, 100);
        FrameLayout.LayoutParams betStat61 = (FrameLayout.LayoutParams)cardIconThree.getLayoutParams();
        betStat61.height = helper.scaledHeight;
        betStat61.width = helper.scaledWidth;

        betStat61.leftMargin = helper.scaleToWidth(90);
        betStat61.topMargin = helper.scaleToHeight(50);


        // These four status frames repeat the sizes and offsets of the seat frames above (175 at
        // -165, 175 at -7/-23, 175 at -95, 199 at 20/23). Change them together or the status layer
        // drifts off its seat.
        helper.setScaledSize(175,175);
        FrameLayout.LayoutParams status1 = (FrameLayout.LayoutParams)leftCoinFrame.getLayoutParams();

        status1.height = helper.scaledHeight;
        status1.width = helper.scaledWidth;

        status1.topMargin = helper.scaleToHeight(-165);

        helper.setScaledSize(175,175);
        FrameLayout.LayoutParams status2 = (FrameLayout.LayoutParams)cardFrame.getLayoutParams();
        status2.height = helper.scaledHeight;
        status2.width = helper.scaledWidth;

        status2.topMargin = helper.scaleToHeight(-7);
        status2.leftMargin = helper.scaleToWidth(-23);

        helper.setScaledSize(175,175);
        FrameLayout.LayoutParams status3 = (FrameLayout.LayoutParams)rightCoinFrame.getLayoutParams();
        status3.height = helper.scaledHeight;
        status3.width = helper.scaledWidth;

        status3.topMargin = helper.scaleToHeight(-95);

        helper.setScaledSize(199,199);
        FrameLayout.LayoutParams status4 = (FrameLayout.LayoutParams)dealFrame.getLayoutParams();
        status4.height = helper.scaledHeight;
        status4.width = helper.scaledWidth;

        status4.bottomMargin = helper.scaleToHeight(20);
        status4.leftMargin = helper.scaleToWidth(23);

        helper.setScaledSize(46,46);
        FrameLayout.LayoutParams status5 = (FrameLayout.LayoutParams)cardLayer.getLayoutParams();
        status5.height = helper.scaledHeight;
        status5.width = helper.scaledWidth;

        // The turn images are sized a little under their seats (170, 150, 145, 150) so they sit
        // inside the seat frames.
        helper.setScaledSize(170,170);
        FrameLayout.LayoutParams status6 = (FrameLayout.LayoutParams)bottomTurnImage.getLayoutParams();
        status6.height = helper.scaledHeight;
        status6.width = helper.scaledWidth;

        status6.bottomMargin = helper.scaleToHeight(35);
        status6.leftMargin = helper.scaleToWidth(38);

        helper.setScaledSize(150,150);
        FrameLayout.LayoutParams status7 = (FrameLayout.LayoutParams)topTurnImage.getLayoutParams();
        status7.height = helper.scaledHeight;
        status7.width = helper.scaledWidth;

        status7.topMargin = helper.scaleToHeight(-165);
        status7.leftMargin = helper.scaleToWidth(12);

        helper.setScaledSize(145,145);
        FrameLayout.LayoutParams status8 = (FrameLayout.LayoutParams)leftTurnImage.getLayoutParams();
        status8.height = helper.scaledHeight;
        status8.width = helper.scaledWidth;

        status8.topMargin = helper.scaleToHeight(9);
        status8.leftMargin = helper.scaleToWidth(-23);

        helper.setScaledSize(150,150);
        FrameLayout.LayoutParams status9 = (FrameLayout.LayoutParams)rightTurnImage.getLayoutParams();
        status9.height = helper.scaledHeight;
        status9.width = helper.scaledWidth;

        status9.topMargin = helper.scaleToHeight(-95);
        status9.rightMargin = helper.scaleToWidth(12);


        // Assumes cardViews, faceDownViews, opponentCardViews and bottomCardSlots each hold at
        // least 10 views. Each slot is a 46 by 46 unit square.
        for(int i=0;i<10;i++)
        {

            helper.setScaledSize(46,46);
            FrameLayout.LayoutParams betStat54 = (FrameLayout.LayoutParams)cardViews[i].getLayoutParams();
            betStat54.height = helper.scaledHeight;
            betStat54.width = helper.scaledWidth;

            helper.setScaledSize(46,46);
            FrameLayout.LayoutParams betStat80 = (FrameLayout.LayoutParams)faceDownViews[i].getLayoutParams();
            betStat80.height = helper.scaledHeight;
            betStat80.width = helper.scaledWidth;

            helper.setScaledSize(46,46);
            FrameLayout.LayoutParams betStat81 = (FrameLayout.LayoutParams)opponentCardViews[i].getLayoutParams();
            betStat81.height = helper.scaledHeight;
            betStat81.width = helper.scaledWidth;

            helper.setScaledSize(46,46);
            FrameLayout.LayoutParams betStat82 = (FrameLayout.LayoutParams)bottomCardSlots[i].getLayoutParams();
            betStat82.height = helper.scaledHeight;
            betStat82.width = helper.scaledWidth;
        }

        // Unlike the fixed-count loops, this one follows cardViews2.length, so any length works,
        // including zero.
        for(int i=0;i<cardViews2.length;i++)
        {

            helper.setScaledSize(46,46);
            FrameLayout.LayoutParams betStat83 = (FrameLayout.LayoutParams)cardViews2[i].getLayoutParams();
            betStat83.height = helper.scaledHeight;
            betStat83.width = helper.scaledWidth;

            // The views start hidden and take up no space in layout (GONE, not INVISIBLE) until
            // some other code shows them.
            cardViews2[i].setVisibility(View.GONE);
        }


        // The four bottom bars share one 502 by 124 size. Each block calls setScaledSize again so
        // the order stays self-contained.
        helper.setScaledSize(502,124);
        FrameLayout.LayoutParams betStat55 = (FrameLayout.LayoutParams)bottomCardOne.getLayoutParams();
        betStat55.height = helper.scaledHeight;
        betStat55.width = helper.scaledWidth;

        helper.setScaledSize(502,124);
        FrameLayout.LayoutParams betStat62 = (FrameLayout.LayoutParams)bottomCardTwo.getLayoutParams();
        betStat62.height = helper.scaledHeight;
        betStat62.width = helper.scaledWidth;

        helper.setScaledSize(502,124);
        FrameLayout.LayoutParams betStat63 = (FrameLayout.LayoutParams)bottomCardThree.getLayoutParams();
        betStat63.height = helper.scaledHeight;
        betStat63.width = helper.scaledWidth;

        helper.setScaledSize(502,124);
        FrameLayout.LayoutParams betStat64 = (FrameLayout.LayoutParams)bottomCardFour.getLayoutParams();
        betStat64.height = helper.scaledHeight;
        betStat64.width = helper.scaledWidth;

        FrameLayout.LayoutParams betStat65 = (FrameLayout.LayoutParams)cardCountText2.getLayoutParams();
        // Only the top offset changes; -130 lifts the count text up over the bottom bars.
        betStat65.topMargin = helper.scaleToHeight(-130);


    }

}
