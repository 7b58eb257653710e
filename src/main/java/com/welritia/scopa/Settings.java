/*
 * Shows the settings screen: three check boxes that mirror and write the sound, vibrate and
 * notification flags in PreferenceManager, plus buttons to close, send feedback by email, or open
 * the how-to-play screen. onCreate must look up views before it scales them, styles their text and
 * wires clicks, because those steps read the fields that findViews fills. Sizes come from the
 * shared GameConfig singleton: each setScaledSize call writes its scaledWidth and scaledHeight,
 * and the lines after it read them. Each click and toggle first plays the GameMusic button sound,
 * and calls to finish go through the override that sets the close animation.
 */
package com.welritia.scopa;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import utils.FontHelper;
import utils.GameConfig;
import utils.GameMusic;
import utils.PreferenceManager;

public class Settings extends BaseActivity implements View.OnClickListener {

	LinearLayout top_lay, center_setting;
	FrameLayout frmtop;
	ImageView iv_heading, ivclose_setting;
	CheckBox chk_sound, chk_vibrate, chk_notification;
	TextView txt_sound, txt_vibrate, txt_notification, txt_howtoplay,
			txt_feedback;
	FrameLayout howToPlayFrame, frmfeedback;
	ImageView howToPlayIcon, ivfeedback;
	GameMusic appSound;
	/**
	 * Singleton shared with other screens; setScaledSize below writes its scaledWidth and
	 * scaledHeight fields, which are then read, so it carries state from one call to the next.
	 */
	GameConfig config = GameConfig.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);

		FontHelper.loadFont(this);
		appSound = GameMusic.getInstance(this);
		// findViews must run first: scaleLayouts, initTypeface and registerClickListeners all
		// dereference the fields it fills, and would throw NullPointerException otherwise.
		findViews();
		scaleLayouts();
		initTypeface();
		registerClickListeners();

		// The saved value is applied before the listener is attached, so restoring it neither
		// plays the click sound nor writes the preference back; the same order is kept for the
		// other two boxes.
		chk_sound.setChecked(PreferenceManager.isSound());
		chk_sound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				appSound.playButtonClick();
				// Each toggle writes straight through to PreferenceManager; nothing is held back
				// until the screen closes.
				PreferenceManager.setSound(isChecked);
			}
		});
		chk_notification.setChecked(PreferenceManager.isNotification());
		chk_notification
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						appSound.playButtonClick();
						PreferenceManager.setNotification(isChecked);
					}
				});

		chk_vibrate.setChecked(PreferenceManager.isVibrate());
		chk_vibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				appSound.playButtonClick();
				PreferenceManager.setVibrate(isChecked);
			}
		});
	}

	/**
	 * Find Ids of all views
	 */
	private void findViews() {
		top_lay = (LinearLayout) findViewById(R.id.lltop);
		frmtop = (FrameLayout) findViewById(R.id.frmtop);
		iv_heading = (ImageView) findViewById(R.id.ivheading_setting);
		ivclose_setting = (ImageView) findViewById(R.id.ivclosebtnsetting);
		chk_sound = (CheckBox) findViewById(R.id.chk_soundsetting);
		chk_vibrate = (CheckBox) findViewById(R.id.chk_vibratesetting);
		chk_notification = (CheckBox) findViewById(R.id.chk_notificationsetting);
		txt_sound = (TextView) findViewById(R.id.txtsound);
		txt_vibrate = (TextView) findViewById(R.id.txtvibrate);
		txt_notification = (TextView) findViewById(R.id.txtnotification);
		txt_howtoplay = (TextView) findViewById(R.id.txthowtoplay);
		txt_feedback = (TextView) findViewById(R.id.txtfeedback);
		howToPlayFrame = (FrameLayout) findViewById(R.id.frmhowtoplaysetting);
		frmfeedback = (FrameLayout) findViewById(R.id.frmfeedback);
		center_setting = (LinearLayout) findViewById(R.id.llcentersetting);
		howToPlayIcon = (ImageView) findViewById(R.id.iv_setting);
		ivfeedback = (ImageView) findViewById(R.id.ivfeedback);

	}

	/**
	 * Layout params for Different widgets
	 */
	private void scaleLayouts() {
		// Each cast assumes the view's parent type: a child of a LinearLayout has
		// LinearLayout.LayoutParams and a child of a FrameLayout has FrameLayout.LayoutParams, so
		// changing a parent in the layout file causes a ClassCastException here.
		LinearLayout.LayoutParams lp_top_lay = (LinearLayout.LayoutParams) top_lay
				.getLayoutParams();
		// Both top containers get their height from the same 108 design value, so the header band
		// and its frame stay the same height.
		lp_top_lay.height = config.scaleToHeight(108);
		LinearLayout.LayoutParams lp_frmtop = (LinearLayout.LayoutParams) frmtop
				.getLayoutParams();
		lp_frmtop.height = config.scaleToHeight(108);

		// setScaledSize stores its result in config.scaledWidth and scaledHeight, so every block
		// below must call it before reading those fields, or it picks up the previous widget's
		// size.
		config.setScaledSize(81, 76);
		FrameLayout.LayoutParams fl_ivclose_setting = (FrameLayout.LayoutParams) ivclose_setting
				.getLayoutParams();
		fl_ivclose_setting.height = config.scaledHeight;
		fl_ivclose_setting.width = config.scaledWidth;
		// Margins are scaled on their own with scaleToHeight and scaleToWidth, independent of the
		// setScaledSize result.
		fl_ivclose_setting.bottomMargin = config.scaleToHeight(5);
		fl_ivclose_setting.rightMargin = config.scaleToWidth(5);

		config.setScaledSize(900, 600);
		LinearLayout.LayoutParams lp_center_setting = (LinearLayout.LayoutParams) center_setting
				.getLayoutParams();
		lp_center_setting.height = config.scaledHeight;
		lp_center_setting.width = config.scaledWidth;

		config.setScaledSize(105, 95);
		LinearLayout.LayoutParams lp_chk_soundsetting = (LinearLayout.LayoutParams) chk_sound
				.getLayoutParams();
		lp_chk_soundsetting.height = config.scaledHeight;
		lp_chk_soundsetting.width = config.scaledWidth;

		// Repeats the previous size on purpose, so this block still reads the right values if the
		// blocks are reordered.
		config.setScaledSize(105, 95);
		LinearLayout.LayoutParams lp_chk_vibratesetting = (LinearLayout.LayoutParams) chk_vibrate
				.getLayoutParams();
		lp_chk_vibratesetting.height = config.scaledHeight;
		lp_chk_vibratesetting.width = config.scaledWidth;

		config.setScaledSize(105, 95);
		LinearLayout.LayoutParams lp_chk_notificationsetting = (LinearLayout.LayoutParams) chk_notification
				.getLayoutParams();
		lp_chk_notificationsetting.height = config.scaledHeight;
		lp_chk_notificationsetting.width = config.scaledWidth;

		config.setScaledSize(105, 95);
		LinearLayout.LayoutParams howToPlayFrameParams = (LinearLayout.LayoutParams) howToPlayFrame
				.getLayoutParams();
		howToPlayFrameParams.height = config.scaledHeight;
		howToPlayFrameParams.width = config.scaledWidth;

		// The icon inside the how-to-play frame has its own size, so the frame's values must be
		// read before this call overwrites the shared fields.
		config.setScaledSize(58, 85);
		FrameLayout.LayoutParams howToPlayIconParams = (FrameLayout.LayoutParams) howToPlayIcon
				.getLayoutParams();
		howToPlayIconParams.height = config.scaledHeight;
		howToPlayIconParams.width = config.scaledWidth;

		config.setScaledSize(105, 95);
		LinearLayout.LayoutParams lp_frmfeedback = (LinearLayout.LayoutParams) frmfeedback
				.getLayoutParams();
		lp_frmfeedback.height = config.scaledHeight;
		lp_frmfeedback.width = config.scaledWidth;

		config.setScaledSize(76, 71);
		FrameLayout.LayoutParams lp_feedback = (FrameLayout.LayoutParams) ivfeedback
				.getLayoutParams();
		lp_feedback.height = config.scaledHeight;
		lp_feedback.width = config.scaledWidth;

		config.setScaledSize(210, 60);
		FrameLayout.LayoutParams lp_iv_heading = (FrameLayout.LayoutParams) iv_heading
				.getLayoutParams();
		lp_iv_heading.height = config.scaledHeight;
		lp_iv_heading.width = config.scaledWidth;
		// The header image gets a scaled top margin in addition to its scaled size.
		lp_iv_heading.topMargin = config.scaleToHeight(17);
	}

	/**
	 * Apply custom typeface to all screen widgets
	 */
	private void initTypeface() {
		txt_sound.setTypeface(FontHelper.typeface);
		// Uses the typeface that FontHelper.loadFont loaded in onCreate, so loadFont must run
		// before this method; all five labels use the same size value, 30.
		FontHelper.setTextScaled(txt_sound, 30);

		txt_vibrate.setTypeface(FontHelper.typeface);
		FontHelper.setTextScaled(txt_vibrate, 30);

		txt_notification.setTypeface(FontHelper.typeface);
		FontHelper.setTextScaled(txt_notification, 30);

		txt_howtoplay.setTypeface(FontHelper.typeface);
		FontHelper.setTextScaled(txt_howtoplay, 30);

		txt_feedback.setTypeface(FontHelper.typeface);
		FontHelper.setTextScaled(txt_feedback, 30);
	}

	/** Register clickListeners for all clickable widgets */
	private void registerClickListeners() {
		// The activity handles every click itself; onClick tells the sources apart by comparing
		// view references.
		ivclose_setting.setOnClickListener(Settings.this);
		frmfeedback.setOnClickListener(Settings.this);
		ivfeedback.setOnClickListener(Settings.this);
		howToPlayIcon.setOnClickListener(this);
		howToPlayFrame.setOnClickListener(Settings.this);
	}

	/**
	 * Click Listeners
	 */
	@Override
	public void onClick(View v) {
		appSound.playButtonClick();
		// The checks compare identity against the fields set in findViews; a view that matches
		// none of them only plays the click sound.
		if (v == ivclose_setting) {
			finish();
		} else if (v == frmfeedback || v == ivfeedback) {
			// Builds a send intent with a recipient, a subject that includes the version stored in
			// PreferenceManager, an empty body and a text/html type, limited to one mail package.
			final Intent email = new Intent(android.content.Intent.ACTION_SEND);
			try {
				email.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"feedback@cardgames.example"});
				email.putExtra(android.content.Intent.EXTRA_SUBJECT, "Scopa Offline Feedback(Android V" + PreferenceManager.getVersion() + ")");
				email.putExtra(android.content.Intent.EXTRA_TEXT, "");
				email.setType("text/html");
				email.setPackage("com.google.android.gm");
				// If no activity can be started, the ActivityNotFoundException is caught below and
				// a long toast is shown instead; the screen stays open.
				startActivity(Intent.createChooser(email, "Send mail"));
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(getApplicationContext(), "There no app installed to perform this action.", Toast.LENGTH_LONG).show();

				ex.printStackTrace();
			}
		}
		else if (v == howToPlayFrame || v == howToPlayIcon) {
			// Opens the how-to-play screen and finishes this one, so it is not left beneath the
			// new screen.
			startActivity(new Intent(Settings.this, howtoplay.class));
			finish();
			// Called after finish, so this open animation is set after the close animation that
			// finish applies.
			overridePendingTransition(R.anim.open_from_right, 0);
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Each finish, including the one from the close button and the one on the how-to-play
		// path, applies this exit animation pair.
		overridePendingTransition(R.anim.none, R.anim.close_from_right);
	}

}
