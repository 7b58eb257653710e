package com.welritia.scopa;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import utils.CircularImageView;

/**
 * Playing screen; fields hold views from the layout, and twoPlayerMode / fourPlayerMode decide
 * which opponent seats, counters and coin stacks stay shown.
 */
public class PlayingActivity2 extends BaseActivity implements View.OnClickListener{

	FrameLayout frmcentertable, frmdistributebackground, frmtopprofile,
		frmtopcard, frmrightprofile, frmrightcardframe, frmdowncardplaceholder,
		frmuserprofile, llrightcardframe, frmleftprofile, frmcoinleftcoin,
		frmcointopcoin, frmcoinrightcoin, frmcoinusercoin, frmcentercoin, frmMainLayout,
		frmround, frmopponentscore, frmuserscore, frmtopcardframe, frmrightcard, llleftcard,
		frmbetamound, frmexit, frminfo, frmbackmenuclose;
	LinearLayout linRound, linopponentscore, linuserscore, llusercard, llexit, llexitcenter,
		llback, llcentercard;
	ImageView[] leftCoinViews, topCoinViews, rightCoinViews, userCoinViews, centerCoinViews,
		allCardViews, bottomHandViews, leftCardViews, topCardViews, rightCardViews, tableCardViews;
	ImageView ivdummyrobot, ivdumyyuser, iv_blankcard, ivrightcollctedcard, ivusercollctedcard,
		ivcloseexit, ivexiticn, ivinfo, userRing, leftRing, topRing, rightRing,
		roundImg, roundline, opponentScoreImg, opponentScoreline, userScoreImg, userScoreline,
		scoreboardImg, ivbackImg, leftdumycard, topdumycard, rightdummycard;
	TextView Round, Roundcount, robotScore, robotScorecount, userScore, userScorecount,
		txt_dackcount, txttopcardcounter, txtrightcardcounter, txtleftcardcounter,
		txtbetamount, txtexit, txtvibrate, txtsound, txttableinfo, txtclose, txtcentercardclick, tvdeclaration;
	TextView txt_starttimer;
	CircularImageView topprofile, rightprofile, leftprofile, userprofileimage;
	CheckBox chkvibrate, chksound;
	ImageView ivsettabellowanim, ivrebelloanim, ivscopaanim, ivdeclarationanim;
	
	private boolean twoPlayerMode, fourPlayerMode;
	
	
	/**
	 * This function looks up all the required views of the playing screen
	 * and sets their initial visibility
	 */
	private void initViews() {
		initBonusViews();
		frmcentertable = (FrameLayout) findViewById(R.id.frmcentertable);
		frmdistributebackground = (FrameLayout) findViewById(R.id.frmdistributebackground);
		frmtopprofile = (FrameLayout) findViewById(R.id.frmtopprofile);
		frmtopcard = (FrameLayout) findViewById(R.id.frmtopcard);
		frmMainLayout = (FrameLayout) findViewById(R.id.frmMainLayout);
		frmMainLayout.setOnClickListener(this);
		frmrightprofile = (FrameLayout) findViewById(R.id.frmrightprofile);
		userRing = (ImageView) findViewById(R.id.userring);
		leftRing = (ImageView) findViewById(R.id.leftring);
		topRing = (ImageView) findViewById(R.id.topring);
		rightRing = (ImageView) findViewById(R.id.rightring);
		// Both mode flags must be set before initViews, since they are read only here and not
		// re-applied to views later.
		if(twoPlayerMode) {
			frmrightprofile.setVisibility(View.GONE);
			rightRing.setVisibility(View.GONE);
		}
		frmrightcardframe = (FrameLayout) findViewById(R.id.frmrightcardframe);
		frmuserprofile = (FrameLayout) findViewById(R.id.frmuserprofile);
		llrightcardframe = (FrameLayout) findViewById(R.id.llrightcardframe);
		frmleftprofile = (FrameLayout) findViewById(R.id.frmleftprofile);
		if(twoPlayerMode) {
			frmleftprofile.setVisibility(View.GONE);
			leftRing.setVisibility(View.GONE);
		}
		frmdowncardplaceholder = (FrameLayout) findViewById(R.id.frmdowncardplaceholder);
		frmbetamound = (FrameLayout) findViewById(R.id.frmbetamound);
		llback = (LinearLayout) findViewById(R.id.llback);
		llcentercard = (LinearLayout) findViewById(R.id.llcentercard);
		
		ivdummyrobot = (ImageView) findViewById(R.id.ivdummyrobot);
		ivrightcollctedcard = (ImageView) findViewById(R.id.ivrightcollctedcard);
		ivrightcollctedcard.setVisibility(View.INVISIBLE);
		ivdumyyuser = (ImageView) findViewById(R.id.ivdumyyuser);
		ivusercollctedcard = (ImageView) findViewById(R.id.ivusercollctedcard);
		ivusercollctedcard.setVisibility(View.INVISIBLE);
		frmround = (FrameLayout) findViewById(R.id.frmround);
		frmopponentscore = (FrameLayout) findViewById(R.id.frmoppscore);
		frmuserscore = (FrameLayout) findViewById(R.id.frmuserscore);
		frmtopcardframe = (FrameLayout) findViewById(R.id.frmtopcardframe);
		frmrightcard = (FrameLayout) findViewById(R.id.frmrightcard);
		llleftcard = (FrameLayout) findViewById(R.id.llleftcard);
		linRound = (LinearLayout) findViewById(R.id.linround);
		linopponentscore = (LinearLayout) findViewById(R.id.linopponentscore);
		linuserscore = (LinearLayout) findViewById(R.id.linuserscore);
		llusercard = (LinearLayout) findViewById(R.id.llusercard);
		Round = (TextView) findViewById(R.id.Round);
		Roundcount = (TextView) findViewById(R.id.Roundcount);
		robotScore = (TextView) findViewById(R.id.robotScore);
		robotScorecount = (TextView) findViewById(R.id.robotScorecount);
		userScore = (TextView) findViewById(R.id.userScore);
		userScorecount = (TextView) findViewById(R.id.userScorecount);
		txt_dackcount = (TextView) findViewById(R.id.txt_dackcount);
		txttopcardcounter = (TextView) findViewById(R.id.txttopcardcounter);
		// the top counter stays visible in two player mode as well
		if(fourPlayerMode) {
			// Both branches set VISIBLE, so under fourPlayerMode the top counter shows whatever
			// twoPlayerMode is.
			if(twoPlayerMode) {
				txttopcardcounter.setVisibility(View.VISIBLE);
			} else {
				txttopcardcounter.setVisibility(View.VISIBLE);
			}
		} else {
			txttopcardcounter.setVisibility(View.GONE);
		}
		txtrightcardcounter = (TextView) findViewById(R.id.txtrightcardcounter);
		if(fourPlayerMode) {
			if(twoPlayerMode) {
				txtrightcardcounter.setVisibility(View.GONE);
			} else {
				txtrightcardcounter.setVisibility(View.VISIBLE);
			}
		} else {
			txtrightcardcounter.setVisibility(View.GONE);
		}
		txtleftcardcounter = (TextView) findViewById(R.id.txtleftcardcounter);
		if(fourPlayerMode) {
			if(twoPlayerMode) {
				txtleftcardcounter.setVisibility(View.GONE);
			} else {
				txtleftcardcounter.setVisibility(View.VISIBLE);
			}
		} else {
			txtleftcardcounter.setVisibility(View.GONE);
		}
		txtbetamount = (TextView) findViewById(R.id.txtbetamount);	
		roundImg = (ImageView) findViewById(R.id.ivround);
		roundline = (ImageView) findViewById(R.id.ivroundline);
		opponentScoreImg = (ImageView) findViewById(R.id.ivopposcore);
		opponentScoreline = (ImageView) findViewById(R.id.ivoppposcoreline);
		userScoreImg = (ImageView) findViewById(R.id.ivuserscore);
		userScoreline = (ImageView) findViewById(R.id.ivuserscoreline);
		scoreboardImg = (ImageView) findViewById(R.id.ivscoreboard);
		scoreboardImg.setVisibility(View.GONE);
		iv_blankcard = (ImageView) findViewById(R.id.iv_blankcard);
		ivbackImg = (ImageView) findViewById(R.id.ivback);
		topprofile = (CircularImageView) findViewById(R.id.topprofile);
		rightprofile = (CircularImageView) findViewById(R.id.rightprofile);
		userprofileimage = (CircularImageView) findViewById(R.id.userprofileimage);
		leftprofile = (CircularImageView) findViewById(R.id.leftprofile);
		txt_starttimer = (TextView) findViewById(R.id.txt_starttimer);
		tvdeclaration = (TextView) findViewById(R.id.tvdeclaration);
		
		// Ten slots per seat and for the table, looked up by name, e.g. i = 3 gives "centercard3",
		// "usercard3", "leftcard3", "topcard3" and "rightcard3".
		for (int i = 0; i < 10; i++) {
			String centerCardVar = "centercard"+String.valueOf(i);
			String userCardVar = "usercard"+String.valueOf(i);
			String leftcardVar = "leftcard"+String.valueOf(i);
			String topcardVar = "topcard"+String.valueOf(i);
			String rightcardVar = "rightcard"+String.valueOf(i);
			
			// getIdentifier returns 0 when no id of that name exists, findViewById then returns
			// null, and the setVisibility calls below throw, so the layout must define every name
			// for indices 0 to 9.
			int rescenterCardVar = getResources().getIdentifier(
					centerCardVar, "id", getPackageName());
			tableCardViews[i] = (ImageView) findViewById(rescenterCardVar);
			
			int resuserCardVar = getResources().getIdentifier(
					userCardVar, "id", getPackageName());
			bottomHandViews[i] = (ImageView) findViewById(resuserCardVar);
			
			int resleftCardVar = getResources().getIdentifier(
					leftcardVar, "id", getPackageName());
			leftCardViews[i] = (ImageView) findViewById(resleftCardVar);
			
			int restopCardVar = getResources().getIdentifier(
					topcardVar, "id", getPackageName());
			topCardViews[i] = (ImageView) findViewById(restopCardVar);
			
			int resrightCardVar = getResources().getIdentifier(
					rightcardVar, "id", getPackageName());
			rightCardViews[i] = (ImageView) findViewById(resrightCardVar);
			
			// Every card slot starts hidden, so slots are only shown once cards are dealt into
			// them.
			bottomHandViews[i].setVisibility(View.GONE);
			leftCardViews[i].setVisibility(View.GONE);
			topCardViews[i].setVisibility(View.GONE);
			rightCardViews[i].setVisibility(View.GONE);
			tableCardViews[i].setVisibility(View.GONE);
		}

		// One animation view per card of the 40-card deck, named "animcard0" to "animcard39".
		for (int i = 0; i < 40; i++) {
			String cardstr="animcard"+String.valueOf(i);
			int id=getResources().getIdentifier(cardstr, "id", getPackageName());
			allCardViews[i] = (ImageView)findViewById(id);
		}
		llexit = (LinearLayout) findViewById(R.id.llexit);
		llexitcenter = (LinearLayout) findViewById(R.id.llexitcenter);
		llexit.setVisibility(View.GONE);
		frmexit = (FrameLayout) findViewById(R.id.frmexit);
		frminfo = (FrameLayout) findViewById(R.id.frminfo);
		ivexiticn = (ImageView) findViewById(R.id.ivexiticn);
		ivinfo = (ImageView) findViewById(R.id.ivinfo);
		ivcloseexit = (ImageView) findViewById(R.id.ivcloseexit);
		txtexit = (TextView) findViewById(R.id.txtexit);
		txtvibrate = (TextView) findViewById(R.id.txtvibrate);
		txtsound = (TextView) findViewById(R.id.txtsound);
		txttableinfo = (TextView) findViewById(R.id.txttableinfo);
		txtclose = (TextView) findViewById(R.id.txtclose);
		txtcentercardclick = (TextView) findViewById(R.id.txtcentercardclick);
		chkvibrate = (CheckBox) findViewById(R.id.chkvibrate);
		chksound = (CheckBox) findViewById(R.id.chksound);
		leftdumycard = (ImageView) findViewById(R.id.leftdumycard);
		topdumycard = (ImageView) findViewById(R.id.topdumycard);
		rightdummycard = (ImageView)findViewById(R.id.rightdummycard);
		frmbackmenuclose = (FrameLayout) findViewById(R.id.frmbackmenuclose);
		frmbackmenuclose.setVisibility(View.GONE);
		frmcoinleftcoin = (FrameLayout) findViewById(R.id.frmcoinleftcoin);
		frmcointopcoin = (FrameLayout) findViewById(R.id.frmcointopcoin);
		frmcoinrightcoin = (FrameLayout) findViewById(R.id.frmcoinrightcoin);
		frmcoinusercoin = (FrameLayout) findViewById(R.id.frmcoinusercoin);
		frmcentercoin = (FrameLayout) findViewById(R.id.frmcentercoin);
		// Coin stacks use the same naming pattern, e.g. i = 0 gives "ivcoinleft0", "ivcointop0",
		// "ivcoinright0" and "ivcoinuser0".
		for (int i = 0; i < 10; i++) {
			String leftcoinVar = "ivcoinleft"+String.valueOf(i);
			// String concatenation with an int gives the same text as String.valueOf, so this name
			// matches the others' form.
			String topcoinVar = "ivcointop"+i;
			String rightcoinVar = "ivcoinright"+String.valueOf(i);
			String bottomcoinVar = "ivcoinuser"+String.valueOf(i);
			
			int resleftCoinVar = getResources().getIdentifier(
					leftcoinVar, "id", getPackageName());
			leftCoinViews[i] = (ImageView) findViewById(resleftCoinVar);
			// In two player mode the side seats are empty, so their coins are hidden along with
			// their profiles and rings; top and user coins stay as the layout sets them.
			if(twoPlayerMode) {
				leftCoinViews[i].setVisibility(View.GONE);
			}
			
			int restopCoinVar = getResources().getIdentifier(
					topcoinVar, "id", getPackageName());
			topCoinViews[i] = (ImageView) findViewById(restopCoinVar);
			
			int resrightCoinVar = getResources().getIdentifier(
					rightcoinVar, "id", getPackageName());
			rightCoinViews[i] = (ImageView) findViewById(resrightCoinVar);
			if(twoPlayerMode) {
				rightCoinViews[i].setVisibility(View.GONE);
			}
			
			int resbottomCoinVar = getResources().getIdentifier(
					bottomcoinVar, "id", getPackageName());
			userCoinViews[i] = (ImageView) findViewById(resbottomCoinVar);
		}
		
		// Bound by the array length rather than 10, so the center coin count follows however
		// centerCoinViews was allocated, and the layout must have an "ivcoincenter" view for each
		// index.
		for (int i = 0; i < centerCoinViews.length; i++) {
			String centerCoinVar = "ivcoincenter"+String.valueOf(i);
			int rescenterCoinVar = getResources().getIdentifier(
					centerCoinVar, "id", getPackageName());
			centerCoinViews[i] = (ImageView) findViewById(rescenterCoinVar);
		}
		
		ivsettabellowanim = (ImageView) findViewById(R.id.ivsettabellowanim);
		ivdeclarationanim = (ImageView) findViewById(R.id.ivdeclarationanim);
		ivscopaanim = (ImageView) findViewById(R.id.ivscopaanim);
		ivrebelloanim = (ImageView) findViewById(R.id.ivrebelloanim);
	}

}
