/*
 * Shows a rate-us popup where the player picks one of five star rows, then submits or sends
 * feedback by e-mail. onCreate inflates the layout, binds views and text sizes through initViews,
 * then sizes every popup element against the screen in applyLayoutSizes. The two must run in that
 * order, because the sizing step reads view fields that initViews fills. Each row click shows that
 * row's filled stars, hides the other rows and records the choice in positiveRating and
 * ratingSelected, which Submit reads later. Four or five stars open the store page, three or fewer
 * open an e-mail chooser, and both paths close the activity through the animated finish override.
 */
package com.welritia.scopa;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import utils.GameConfig;
import utils.GameMusic;
import utils.PreferenceManager;

/**
 * Listens to its own clicks: the close button, the five star rows, Submit and Feedback all
 * register this activity as their listener in initViews, and onClick tells them apart by comparing
 * view references.
 */
public class Rateus extends BaseActivity implements View.OnClickListener {
	/**
	 * Shared scaler used for most pixel sizes in this screen; scaleWidth and scaleHeight turn
	 * design-space numbers into pixels for the current device.
	 */
	GameConfig scaler = GameConfig.getInstance();
	ImageView ivTopBack;
	FrameLayout frmDummy;
	TextView tvTitle, tvRateusText;
	Button btnClose;
	/**
	 * One label per star row, numbered by how many stars that row stands for (tvText5 is the
	 * five-star row).
	 */
	TextView tvText5, tvText4, tvText3, tvText2, tvText1;
	/**
	 * Filled star overlays, named position first and row second: ivStarTwoFour is the second star
	 * of the four-star row. Row N has exactly N overlays, fifteen in all.
	 */
	ImageView ivStarOneFive, ivStarTwoFive, ivStarThreeFive, ivStarFourFive,
			ivStarFiveFive;
	ImageView ivStarOneFour, ivStarTwoFour, ivStarThreeFour, ivStarFourFour;
	ImageView ivStarOneThree, ivStarTwoThree, ivStarThreeThree;
	ImageView ivStarOneTwo, ivStarTwoTwo;
	ImageView ivStarOneOne;
	LinearLayout lnrFiveStar, lnrFourStar, lnrThreeStar, lnrTwoStar,
			lnrOneStar;
	Button btnSubmit, btnFeedback;
	/**
	 * Copied from GameConfig in onCreate before any sizing; scaleByWidth and scaleByHeight return
	 * 0 if they run before that copy.
	 */
	int screenWidth, screenHeight;
	GameMusic clickSound;
	// true when four or five stars are selected
	private boolean positiveRating = false;
	/**
	 * Gates Submit: until a row has been tapped, Submit only plays the click sound and the popup
	 * stays open.
	 */
	boolean ratingSelected = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rateus);

		// Fetched before any view exists, because onClick plays its click sound on every tap.
		clickSound = GameMusic.getInstance(this);

		screenHeight = GameConfig.screenHeight;
		screenWidth = GameConfig.screenWidth;

		// initViews must come first: applyLayoutSizes reads tvTitle, btnClose, btnSubmit,
		// btnFeedback, tvRateusText and frmDummy, which would still be null otherwise.
		initViews();
		applyLayoutSizes();
	}

	/**
	 * Looks up every view from activity_rateus and wires the click listeners; each cast must match
	 * the view type in the layout, or findViewById's result throws ClassCastException here.
	 */
	private void initViews() {
		ivTopBack = (ImageView) findViewById(R.id.ivtopback);
		frmDummy = (FrameLayout) findViewById(R.id.frmdummy);
		tvTitle = (TextView) findViewById(R.id.tv_tittle);
		btnClose = (Button) findViewById(R.id.btn_close);
		btnClose.setOnClickListener(this);

		tvRateusText = (TextView) findViewById(R.id.tv_rateus_text);

		tvText5 = (TextView) findViewById(R.id.tv_text5);
		tvText4 = (TextView) findViewById(R.id.tv_text4);
		tvText3 = (TextView) findViewById(R.id.tv_text3);
		tvText2 = (TextView) findViewById(R.id.tv_text2);
		tvText1 = (TextView) findViewById(R.id.tv_text1);

		ivStarOneFive = (ImageView) findViewById(R.id.iv_star_one_five);
		ivStarTwoFive = (ImageView) findViewById(R.id.iv_star_two_five);
		ivStarThreeFive = (ImageView) findViewById(R.id.iv_star_three_five);
		ivStarFourFive = (ImageView) findViewById(R.id.iv_star_four_five);
		ivStarFiveFive = (ImageView) findViewById(R.id.iv_star_five_five);
		ivStarOneFour = (ImageView) findViewById(R.id.iv_star_one_four);
		ivStarTwoFour = (ImageView) findViewById(R.id.iv_star_two_four);
		ivStarThreeFour = (ImageView) findViewById(R.id.iv_star_three_four);
		ivStarFourFour = (ImageView) findViewById(R.id.iv_star_four_four);
		ivStarOneThree = (ImageView) findViewById(R.id.iv_star_one_three);
		ivStarTwoThree = (ImageView) findViewById(R.id.iv_star_two_three);
		ivStarThreeThree = (ImageView) findViewById(R.id.iv_star_three_three);
		ivStarOneTwo = (ImageView) findViewById(R.id.iv_star_one_two);
		ivStarTwoTwo = (ImageView) findViewById(R.id.iv_star_two_two);
		ivStarOneOne = (ImageView) findViewById(R.id.iv_star_one_one);

		lnrFiveStar = (LinearLayout) findViewById(R.id.lnr_five_star);
		lnrFourStar = (LinearLayout) findViewById(R.id.lnr_four_star);
		lnrThreeStar = (LinearLayout) findViewById(R.id.lnr_three_star);
		lnrTwoStar = (LinearLayout) findViewById(R.id.lnr_two_star);
		lnrOneStar = (LinearLayout) findViewById(R.id.lnr_one_star);
		lnrFiveStar.setOnClickListener(this);
		lnrFourStar.setOnClickListener(this);
		lnrThreeStar.setOnClickListener(this);
		lnrTwoStar.setOnClickListener(this);
		lnrOneStar.setOnClickListener(this);

		btnSubmit = (Button) findViewById(R.id.btn_submit);
		btnSubmit.setOnClickListener(this);
		btnFeedback = (Button) findViewById(R.id.btn_feedback);
		btnFeedback.setOnClickListener(this);

		// Called last, after every TextView and Button it touches has been found.
		applyTextSizes();
	}

	/**
	 * Sizes are in raw pixels (COMPLEX_UNIT_PX), so the scaled values apply as they are, with no
	 * density conversion. The title gets 40, the intro text 28, and the five row labels plus both
	 * buttons share 32.
	 */
	private void applyTextSizes() {
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaler.scaleWidth(40));

		tvRateusText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaler.scaleWidth(28));

		tvText5.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaler.scaleWidth(32));
		tvText4.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaler.scaleWidth(32));
		tvText3.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaler.scaleWidth(32));
		tvText2.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaler.scaleWidth(32));
		tvText1.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaler.scaleWidth(32));

		btnSubmit.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaler.scaleWidth(32));

		btnFeedback.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaler.scaleWidth(32));
	}

	/**
	 * Each LayoutParams cast below names the parent's type, not the view's own: a view inside a
	 * FrameLayout has FrameLayout.LayoutParams. Moving a view to a different parent in the XML
	 * needs the matching cast changed here.
	 */
	@SuppressLint("WrongViewCast")
	private void applyLayoutSizes() {
		// Popup frame of 1103 by 580 design units, scaled separately on width and height, so its
		// aspect follows the screen's.
		int frmWidth = scaler.scaleWidth(1103);
		int frmHeight = scaler.scaleHeight(580);
		FrameLayout.LayoutParams frm = (FrameLayout.LayoutParams) findViewById(
				R.id.frm_popup).getLayoutParams();
		frm.width = frmWidth;
		frm.height = frmHeight;

		// setScaledSize stores its result on the shared scaler, so scaledHeight and scaledWidth
		// must be read straight after it, before any other call that could overwrite them.
		scaler.setScaledSize(173, 51);
		FrameLayout.LayoutParams tv = (FrameLayout.LayoutParams) tvTitle
				.getLayoutParams();
		tv.height = scaler.scaledHeight;
		tv.width = scaler.scaledWidth;
		tv.topMargin = scaler.scaleHeight(20);

		int btnCloseWidth = scaler.scaleWidth(81);
		int btnCloseHeight = scaler.scaleHeight(76);
		FrameLayout.LayoutParams btn = (FrameLayout.LayoutParams) btnClose
				.getLayoutParams();
		btn.height = btnCloseHeight;
		btn.width = btnCloseWidth;
		btn.topMargin = scaler.scaleHeight(5);
		btn.rightMargin = scaler.scaleWidth(5);

		// Only the middle block's width and top margin are set; its height stays whatever the
		// layout gives it.
		int lnrWidth = scaler.scaleWidth(1005);
		int lnrHeight = scaleByHeight(388);
		FrameLayout.LayoutParams lnr = (FrameLayout.LayoutParams) findViewById(
				R.id.lnr_middle).getLayoutParams();
		lnr.width = lnrWidth;
		lnr.topMargin = scaler.scaleHeight(50);

		LinearLayout.LayoutParams tvRateUS = (LinearLayout.LayoutParams) tvRateusText
				.getLayoutParams();
		tvRateUS.topMargin = scaler.scaleHeight(10);

		int lnrStarWidth = scaler.scaleWidth(750);
		int lnrStarHeight = scaler.scaleHeight(400);
		LinearLayout.LayoutParams lnrStar = (LinearLayout.LayoutParams) findViewById(
				R.id.lnr_star_list).getLayoutParams();
		lnrStar.width = lnrStarWidth;
		lnrStar.height = lnrStarHeight;
		lnrStar.topMargin = scaler.scaleHeight(15);

		// The same scaled value becomes the height of all five star rows, so the rows stay equally
		// tall whatever the screen ratio.
		int lnrStarMaxWidth = scaler.scaleHeight(80);
		LinearLayout.LayoutParams lnrPosition = (LinearLayout.LayoutParams) findViewById(
				R.id.lnr_five_star).getLayoutParams();
		lnrPosition.height = lnrStarMaxWidth;
		lnrPosition = (LinearLayout.LayoutParams) findViewById(
				R.id.lnr_four_star).getLayoutParams();
		lnrPosition.height = lnrStarMaxWidth;
		lnrPosition = (LinearLayout.LayoutParams) findViewById(
				R.id.lnr_three_star).getLayoutParams();
		lnrPosition.height = lnrStarMaxWidth;
		lnrPosition = (LinearLayout.LayoutParams) findViewById(
				R.id.lnr_two_star).getLayoutParams();
		lnrPosition.height = lnrStarMaxWidth;
		lnrPosition = (LinearLayout.LayoutParams) findViewById(
				R.id.lnr_one_star).getLayoutParams();
		lnrPosition.height = lnrStarMaxWidth;

		// Every row label gets one fixed width, so the star strips to their right start at the
		// same x in each row.
		int starTextMaxWidth = scaler.scaleWidth(198);
		LinearLayout.LayoutParams tvStarTextPosition = (LinearLayout.LayoutParams) findViewById(
				R.id.tv_text5).getLayoutParams();
		tvStarTextPosition.width = starTextMaxWidth;
		tvStarTextPosition = (LinearLayout.LayoutParams) findViewById(
				R.id.tv_text4).getLayoutParams();
		tvStarTextPosition.width = starTextMaxWidth;
		tvStarTextPosition = (LinearLayout.LayoutParams) findViewById(
				R.id.tv_text3).getLayoutParams();
		tvStarTextPosition.width = starTextMaxWidth;
		tvStarTextPosition = (LinearLayout.LayoutParams) findViewById(
				R.id.tv_text2).getLayoutParams();
		tvStarTextPosition.width = starTextMaxWidth;
		tvStarTextPosition = (LinearLayout.LayoutParams) findViewById(
				R.id.tv_text1).getLayoutParams();
		tvStarTextPosition.width = starTextMaxWidth;

		// Background strips share one height, and their widths shrink with the star count: 430,
		// 350, 260, 180 and 90 design units. Only the five-star strip uses the scaler; the rest
		// use scaleByWidth, e.g. 350 on a 1920-wide screen gives 1920*350/1280 = 525 px.
		int startBgHeight = scaler.scaleHeight(73);

		int startBgFiveWidth = scaler.scaleWidth(430);
		LinearLayout.LayoutParams frmPosition = (LinearLayout.LayoutParams) findViewById(
				R.id.lnr_five_start_bg).getLayoutParams();
		frmPosition.height = startBgHeight;
		frmPosition.width = startBgFiveWidth;

		int startBgFourWidth = scaleByWidth(350);
		frmPosition = (LinearLayout.LayoutParams) findViewById(
				R.id.lnr_four_start_bg).getLayoutParams();
		frmPosition.height = startBgHeight;
		frmPosition.width = startBgFourWidth;

		int startBgThreeWidth = scaleByWidth(260);
		frmPosition = (LinearLayout.LayoutParams) findViewById(
				R.id.lnr_three_start_bg).getLayoutParams();
		frmPosition.height = startBgHeight;
		frmPosition.width = startBgThreeWidth;

		int startBgtwoWidth = scaleByWidth(180);
		frmPosition = (LinearLayout.LayoutParams) findViewById(
				R.id.lnr_two_start_bg).getLayoutParams();
		frmPosition.height = startBgHeight;
		frmPosition.width = startBgtwoWidth;

		int startBgOneWidth = scaleByWidth(90);
		frmPosition = (LinearLayout.LayoutParams) findViewById(
				R.id.lnr_one_start_bg).getLayoutParams();
		frmPosition.height = startBgHeight;
		frmPosition.width = startBgOneWidth;

		// Empty star backgrounds are all 55 by 53. The first star in each row gets a left margin
		// of 20 and each following star 30, which keeps stars aligned in columns across rows.
		int ivWidth = scaler.scaleWidth(55);
		int ivHeight = scaler.scaleHeight(53);

		LinearLayout.LayoutParams imgposition = (LinearLayout.LayoutParams) findViewById(
				R.id.iv_star_bg_one_five).getLayoutParams();
		imgposition.height = ivHeight;
		imgposition.width = ivWidth;
		imgposition.leftMargin = scaler.scaleWidth(20);

		imgposition = (LinearLayout.LayoutParams) findViewById(
				R.id.iv_star_bg_two_five).getLayoutParams();
		imgposition.height = ivHeight;
		imgposition.width = ivWidth;
		imgposition.leftMargin = scaler.scaleWidth(30);

		imgposition = (LinearLayout.LayoutParams) findViewById(
				R.id.iv_star_bg_three_five).getLayoutParams();
		imgposition.height = ivHeight;
		imgposition.width = ivWidth;
		imgposition.leftMargin = scaler.scaleWidth(30);

		imgposition = (LinearLayout.LayoutParams) findViewById(
				R.id.iv_star_bg_four_five).getLayoutParams();
		imgposition.height = ivHeight;
		imgposition.width = ivWidth;
		imgposition.leftMargin = scaler.scaleWidth(30);

		imgposition = (LinearLayout.LayoutParams) findViewById(
				R.id.iv_star_bg_five_five).getLayoutParams();
		imgposition.height = ivHeight;
		imgposition.width = ivWidth;
		imgposition.leftMargin = scaler.scaleWidth(30);

		imgposition = (LinearLayout.LayoutParams) findViewById(
				R.id.iv_star_bg_one_four).getLayoutParams();
		imgposition.height = ivHeight;
		imgposition.width = ivWidth;
		imgposition.leftMargin = scaler.scaleWidth(20);

		imgposition = (LinearLayout.LayoutParams) findViewById(
				R.id.iv_star_bg_two_four).getLayoutParams();
		imgposition.height = ivHeight;
		imgposition.width = ivWidth;
		imgposition.leftMargin = scaler.scaleWidth(30);

		imgposition = (LinearLayout.LayoutParams) findViewById(
				R.id.iv_star_bg_three_four).getLayoutParams();
		imgposition.height = ivHeight;
		imgposition.width = ivWidth;
		imgposition.leftMargin = scaler.scaleWidth(30);

		imgposition = (LinearLayout.LayoutParams) findViewById(
				R.id.iv_star_bg_four_four).getLayoutParams();
		imgposition.height = ivHeight;
		imgposition.width = ivWidth;
		imgposition.leftMargin = scaler.scaleWidth(30);

		imgposition = (LinearLayout.LayoutParams) findViewById(
				R.id.iv_star_bg_one_three).getLayoutParams();
		imgposition.height = ivHeight;
		imgposition.width = ivWidth;
		imgposition.leftMargin = scaler.scaleWidth(20);

		imgposition = (LinearLayout.LayoutParams) findViewById(
				R.id.iv_star_bg_two_three).getLayoutParams();
		imgposition.height = ivHeight;
		imgposition.width = ivWidth;
		imgposition.leftMargin = scaler.scaleWidth(30);

		imgposition = (LinearLayout.LayoutParams) findViewById(
				R.id.iv_star_bg_three_three).getLayoutParams();
		imgposition.height = ivHeight;
		imgposition.width = ivWidth;
		imgposition.leftMargin = scaler.scaleWidth(30);

		imgposition = (LinearLayout.LayoutParams) findViewById(
				R.id.iv_star_bg_one_two).getLayoutParams();
		imgposition.height = ivHeight;
		imgposition.width = ivWidth;
		imgposition.leftMargin = scaler.scaleWidth(20);

		imgposition = (LinearLayout.LayoutParams) findViewById(
				R.id.iv_star_bg_two_two).getLayoutParams();
		imgposition.height = ivHeight;
		imgposition.width = ivWidth;
		imgposition.leftMargin = scaler.scaleWidth(30);

		imgposition = (LinearLayout.LayoutParams) findViewById(
				R.id.iv_star_bg_one_one).getLayoutParams();
		imgposition.height = ivHeight;
		imgposition.width = ivWidth;
		imgposition.leftMargin = scaler.scaleWidth(20);

		// Filled overlays get the same 55 by 53 size as the backgrounds so each covers its
		// background exactly. Their params are FrameLayout ones, so each overlay sits in a frame
		// with its background.
		ivWidth = scaler.scaleWidth(55);
		ivHeight = scaler.scaleHeight(53);

		FrameLayout.LayoutParams frmStarPosition = (FrameLayout.LayoutParams) findViewById(
				R.id.iv_star_one_five).getLayoutParams();
		frmStarPosition.height = ivHeight;
		frmStarPosition.width = ivWidth;

		frmStarPosition = (FrameLayout.LayoutParams) findViewById(
				R.id.iv_star_two_five).getLayoutParams();
		frmStarPosition.height = ivHeight;
		frmStarPosition.width = ivWidth;

		frmStarPosition = (FrameLayout.LayoutParams) findViewById(
				R.id.iv_star_three_five).getLayoutParams();
		frmStarPosition.height = ivHeight;
		frmStarPosition.width = ivWidth;

		frmStarPosition = (FrameLayout.LayoutParams) findViewById(
				R.id.iv_star_four_five).getLayoutParams();
		frmStarPosition.height = ivHeight;
		frmStarPosition.width = ivWidth;

		frmStarPosition = (FrameLayout.LayoutParams) findViewById(
				R.id.iv_star_five_five).getLayoutParams();
		frmStarPosition.height = ivHeight;
		frmStarPosition.width = ivWidth;

		frmStarPosition = (FrameLayout.LayoutParams) findViewById(
				R.id.iv_star_one_four).getLayoutParams();
		frmStarPosition.height = ivHeight;
		frmStarPosition.width = ivWidth;

		frmStarPosition = (FrameLayout.LayoutParams) findViewById(
				R.id.iv_star_two_four).getLayoutParams();
		frmStarPosition.height = ivHeight;
		frmStarPosition.width = ivWidth;

		frmStarPosition = (FrameLayout.LayoutParams) findViewById(
				R.id.iv_star_three_four).getLayoutParams();
		frmStarPosition.height = ivHeight;
		frmStarPosition.width = ivWidth;

		frmStarPosition = (FrameLayout.LayoutParams) findViewById(
				R.id.iv_star_four_four).getLayoutParams();
		frmStarPosition.height = ivHeight;
		frmStarPosition.width = ivWidth;

		frmStarPosition = (FrameLayout.LayoutParams) findViewById(
				R.id.iv_star_one_three).getLayoutParams();
		frmStarPosition.height = ivHeight;
		frmStarPosition.width = ivWidth;

		frmStarPosition = (FrameLayout.LayoutParams) findViewById(
				R.id.iv_star_two_three).getLayoutParams();
		frmStarPosition.height = ivHeight;
		frmStarPosition.width = ivWidth;

		frmStarPosition = (FrameLayout.LayoutParams) findViewById(
				R.id.iv_star_three_three).getLayoutParams();
		frmStarPosition.height = ivHeight;
		frmStarPosition.width = ivWidth;

		frmStarPosition = (FrameLayout.LayoutParams) findViewById(
				R.id.iv_star_one_two).getLayoutParams();
		frmStarPosition.height = ivHeight;
		frmStarPosition.width = ivWidth;

		frmStarPosition = (FrameLayout.LayoutParams) findViewById(
				R.id.iv_star_two_two).getLayoutParams();
		frmStarPosition.height = ivHeight;
		frmStarPosition.width = ivWidth;

		frmStarPosition = (FrameLayout.LayoutParams) findViewById(
				R.id.iv_star_one_one).getLayoutParams();
		frmStarPosition.height = ivHeight;
		frmStarPosition.width = ivWidth;

		// Submit and Feedback share one size; only Submit gets the extra left margin of 50, which
		// spaces the pair apart.
		int btnWidth = scaler.scaleWidth(219);
		int btnHeight = scaler.scaleHeight(85);
		LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) btnSubmit
				.getLayoutParams();

		layoutParam.width = btnWidth;
		layoutParam.height = btnHeight;

		layoutParam.topMargin = scaler.scaleHeight(5);
		layoutParam.leftMargin = scaler.scaleWidth(50);

		layoutParam = (LinearLayout.LayoutParams) btnFeedback
				.getLayoutParams();
		layoutParam.width = btnWidth;
		layoutParam.height = btnHeight;
		layoutParam.topMargin = scaler.scaleHeight(5);

		// Only the height of the top back image is scaled; its width comes from the layout.
		FrameLayout.LayoutParams ftpBack = (FrameLayout.LayoutParams) findViewById(
				R.id.ivtopback).getLayoutParams();
		ftpBack.height = scaler.scaleHeight(108);

		LinearLayout.LayoutParams dummy = (LinearLayout.LayoutParams) frmDummy
				.getLayoutParams();
		dummy.height = scaler.scaleHeight(600);
	}

	/**
	 * Each show/hide pair flips just one row's overlays between VISIBLE and GONE; onClick calls
	 * one show and four hides so only the tapped row appears filled.
	 */
	private void showFiveStars() {
		ivStarOneFive.setVisibility(View.VISIBLE);
		ivStarTwoFive.setVisibility(View.VISIBLE);
		ivStarThreeFive.setVisibility(View.VISIBLE);
		ivStarFourFive.setVisibility(View.VISIBLE);
		ivStarFiveFive.setVisibility(View.VISIBLE);
	}

	private void hideFiveStars() {
		ivStarOneFive.setVisibility(View.GONE);
		ivStarTwoFive.setVisibility(View.GONE);
		ivStarThreeFive.setVisibility(View.GONE);
		ivStarFourFive.setVisibility(View.GONE);
		ivStarFiveFive.setVisibility(View.GONE);
	}

	private void showFourStars() {
		ivStarOneFour.setVisibility(View.VISIBLE);
		ivStarTwoFour.setVisibility(View.VISIBLE);
		ivStarThreeFour.setVisibility(View.VISIBLE);
		ivStarFourFour.setVisibility(View.VISIBLE);
	}

	private void hideFourStars() {
		ivStarOneFour.setVisibility(View.GONE);
		ivStarTwoFour.setVisibility(View.GONE);
		ivStarThreeFour.setVisibility(View.GONE);
		ivStarFourFour.setVisibility(View.GONE);
	}

	private void showThreeStars() {
		ivStarOneThree.setVisibility(View.VISIBLE);
		ivStarTwoThree.setVisibility(View.VISIBLE);
		ivStarThreeThree.setVisibility(View.VISIBLE);
	}

	private void hideThreeStars() {
		ivStarOneThree.setVisibility(View.GONE);
		ivStarTwoThree.setVisibility(View.GONE);
		ivStarThreeThree.setVisibility(View.GONE);
	}

	private void showTwoStars() {
		ivStarOneTwo.setVisibility(View.VISIBLE);
		ivStarTwoTwo.setVisibility(View.VISIBLE);
	}

	private void hideTwoStars() {
		ivStarOneTwo.setVisibility(View.GONE);
		ivStarTwoTwo.setVisibility(View.GONE);
	}

	private void showOneStar() {
		ivStarOneOne.setVisibility(View.VISIBLE);
	}

	private void hideOneStar() {
		ivStarOneOne.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Integer ratio against a 720-high design screen; the product is taken before dividing so
	 * precision isn't lost, e.g. 388 on a 1080-high screen gives 1080*388/720 = 582. Fractions are
	 * truncated.
	 */
	private int scaleByHeight(int size) {
		return (screenHeight * size) / 720;
	}

	/**
	 * Same idea against a 1280-wide design screen: 90 on a 1920-wide screen gives 1920*90/1280 =
	 * 135.
	 */
	private int scaleByWidth(int size) {
		return (screenWidth * size) / 1280;
	}

	@Override
	public void onClick(View view) {
		// Plays before the branch, so every tap makes the sound, including Submit with no rating
		// chosen.
		clickSound.playButtonClick();

		if (view == btnClose) {
			finish();
		} else if (view == lnrFiveStar) {
			// Each row branch repaints all five rows, so tapping a new row always clears the
			// previous choice, and re-tapping the same row leaves the state unchanged.
			showFiveStars();
			hideFourStars();
			hideThreeStars();
			hideTwoStars();
			hideOneStar();
			// Four and five stars count as positive; the three lower branches set it back to
			// false, so a later lower choice overrides an earlier high one.
			positiveRating = true;
			ratingSelected = true;

		} else if (view == lnrFourStar) {
			hideFiveStars();
			showFourStars();
			hideThreeStars();
			hideTwoStars();
			hideOneStar();
			positiveRating = true;
			ratingSelected = true;

		} else if (view == lnrThreeStar) {
			hideFiveStars();
			hideFourStars();
			showThreeStars();
			hideTwoStars();
			hideOneStar();
			positiveRating = false;
			ratingSelected = true;

		} else if (view == lnrTwoStar) {
			hideFiveStars();
			hideFourStars();
			hideThreeStars();
			showTwoStars();
			hideOneStar();
			positiveRating = false;
			ratingSelected = true;

		} else if (view == lnrOneStar) {
			hideFiveStars();
			hideFourStars();
			hideThreeStars();
			hideTwoStars();
			showOneStar();
			ratingSelected = true;
			positiveRating = false;

		} else if (view == btnSubmit) {
			// With no row chosen, nothing else happens and the popup stays open for another try.
			if (ratingSelected) {
				if (positiveRating) {
					// rateus is SUCCESS
					PreferenceManager.setRateUsCounter(-1);
					// Built from the runtime package name, so the link follows the app's own ID
					// rather than a fixed string.
					String url = "https://play.google.com/store/apps/details?id="
							+ getApplicationContext().getPackageName();
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(i);
				} else {

					// low rating: offer feedback by e-mail instead
					try {
						// EXTRA_EMAIL must be a String array; the message/rfc822 type narrows the
						// chooser to apps that handle e-mail, and the subject carries the version
						// from PreferenceManager.
						Intent emailIntent = new Intent(Intent.ACTION_SEND);
						emailIntent.putExtra(Intent.EXTRA_EMAIL,
								new String[] { "info@feedback.example" });
						emailIntent
								.putExtra(
										Intent.EXTRA_SUBJECT,
										"Scopa Offline Feedback(Android V"
												+ PreferenceManager.getVersion() + ")");
						emailIntent.putExtra(Intent.EXTRA_TEXT, "");
						emailIntent.setType("message/rfc822");
						startActivity(Intent.createChooser(emailIntent,
								"Choose an Email client :"));
					} catch (ActivityNotFoundException ex) {
						// If no app can take the intent, the error is only logged and the code
						// goes on to finish below.
						ex.printStackTrace();
					}

				}
				// Closes the popup on both paths once the store page or mail chooser has been
				// started; it sits inside the ratingSelected check, so an unrated Submit never
				// closes it.
				finish();
			}
		} else if (view == btnFeedback) {
			// Feedback needs no rating and does not call finish, so the popup is still there when
			// the player returns from the mail app.
			try {
				Intent emailIntent = new Intent(Intent.ACTION_SEND);
				emailIntent.putExtra(Intent.EXTRA_EMAIL,
						new String[] { "info@feedback.example" });
				emailIntent
						.putExtra(
								Intent.EXTRA_SUBJECT,
								"Scopa Offline Feedback(Android V"
										+ PreferenceManager.getVersion() + ")");
				emailIntent.putExtra(Intent.EXTRA_TEXT, "");
				emailIntent.setType("message/rfc822");
				startActivity(Intent.createChooser(emailIntent,
						"Choose an Email client :"));
			} catch (ActivityNotFoundException ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Every close path, the close button and Submit, comes through here, so all of them play the
	 * same exit animation.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.none, R.anim.close_from_right);
	}

}
