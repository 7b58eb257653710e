/*
 * Shows a six-page swipeable how-to-play guide made of images, with pulsing arrow buttons that
 * step between pages and a play button offered only on the last page. onCreate sizes the controls
 * through the shared GameConfig scaler, attaches the image adapter and wires the listeners. From
 * then on, the page-change listener decides which arrows and buttons are visible and animated.
 * Pressing play either starts a Scopa game or, when chips fall short, builds an out-of-chips
 * dialog that can lead to the coin store.
 */
package com.welritia.scopa;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import utils.FontHelper;
import utils.GameConfig;
import utils.GameMusic;
import utils.PreferenceManager;

public class howtoplay extends BaseActivity {
	ViewPager viewPager;
	ImagePagerAdapter pagerAdapter;
	ImageView closeImage;
	FrameLayout closeFrame;
	/**
	 * Scratch copy of the current page, reread from the pager before each arrow step, so swipes
	 * never leave it stale.
	 */
	int pageIndex;
	Button rightArrow, leftArrow, playNowButton;
	/**
	 * Shared scaler instance; setScaledSize calls and reads of scaledWidth and scaledHeight below
	 * go through this same object.
	 */
	GameConfig screenScaler = GameConfig.getInstance();
	GameMusic soundPlayer;
	/**
	 * Latest out-of-chips dialog, kept in a field so the button handlers can dismiss it and a
	 * repeated call can replace it.
	 */
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_howtoplay);
		soundPlayer = GameMusic.getInstance(this);

		viewPager = (ViewPager) findViewById(R.id.pager);
		closeFrame = (FrameLayout) findViewById(R.id.frmclose);
		closeImage = (ImageView) findViewById(R.id.ivclosehow);
		rightArrow = (Button) findViewById(R.id.rightarrow);
		leftArrow = (Button) findViewById(R.id.leftarrow);
		playNowButton = (Button) findViewById(R.id.btn_playnow);

		closeFrame.setVisibility(View.VISIBLE);

		// Set dimensions
		FrameLayout.LayoutParams viewParams = (FrameLayout.LayoutParams) viewPager.getLayoutParams();

		// Each scaledWidth and scaledHeight pair is read straight after its own setScaledSize
		// call, before the next call on the same shared instance.
		screenScaler.setScaledSize(80, 80);
		FrameLayout.LayoutParams close = (FrameLayout.LayoutParams) closeImage.getLayoutParams();
		close.width = screenScaler.scaledWidth;
		close.height = screenScaler.scaledHeight;

		// The pager opens on the first page, where there is nothing to go back to.
		leftArrow.setVisibility(View.GONE);

		screenScaler.setScaledSize(50, 70);
		FrameLayout.LayoutParams left = (FrameLayout.LayoutParams) leftArrow.getLayoutParams();
		left.width = screenScaler.scaledWidth;
		left.height = screenScaler.scaledHeight;

		screenScaler.setScaledSize(50, 70);
		FrameLayout.LayoutParams right = (FrameLayout.LayoutParams) rightArrow.getLayoutParams();
		right.width = screenScaler.scaledWidth;
		right.height = screenScaler.scaledHeight;

		screenScaler.setScaledSize(200, 70);
		FrameLayout.LayoutParams precoins = (FrameLayout.LayoutParams) playNowButton.getLayoutParams();
		precoins.width = screenScaler.scaledWidth;
		precoins.height = screenScaler.scaledHeight;
		// Places the play button at a scaled offset of 280 by 250 in design units.
		precoins.topMargin = screenScaler.scaleToHeight(250);
		precoins.leftMargin = screenScaler.scaleToWidth(280);

		leftArrow.setVisibility(View.GONE);
		pagerAdapter = new ImagePagerAdapter();
		viewPager.setAdapter(pagerAdapter);

		closeImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onCloseClicked(v);
			}
		});

		// Scales from 1.0 to 1.4 around the view's centre over 1400 ms, then reverses, forever:
		// the view grows for 1.4 s and shrinks for 1.4 s.
		final ScaleAnimation pulse = new ScaleAnimation(1.0F, 1.4F, 1.0F,
				1.4F, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);

		pulse.setDuration(1400L);
		pulse.setRepeatCount(Animation.INFINITE);
		pulse.setRepeatMode(Animation.REVERSE);

		// Only the right arrow pulses at first, matching the first page.
		rightArrow.setAnimation(pulse);

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Page 5 is the last of the adapter's six pages, so play is offered only there;
				// every other page hides it and stops its pulse.
				if (arg0 == 5) {
					closeFrame.setVisibility(View.VISIBLE);
					playNowButton.setVisibility(View.VISIBLE);
					playNowButton.setAnimation(pulse);
				} else {
					closeFrame.setVisibility(View.VISIBLE);
					if (playNowButton.getAnimation() != null) {
						playNowButton.clearAnimation();
					}

					playNowButton.setVisibility(View.GONE);
				}
				// Arrow rules: page 0 hides the left arrow and page 5 hides the right one. Middle
				// pages show both and pulse both, so one shared animation drives up to three
				// views.
				if (arg0 == 0) {
					if (leftArrow.getAnimation() != null) {
						leftArrow.clearAnimation();
					}
					leftArrow.setVisibility(View.GONE);
					rightArrow.startAnimation(pulse);

				} else if (arg0 == 5) {
					if (rightArrow.getAnimation() != null) {
						rightArrow.clearAnimation();
					}

					rightArrow.setVisibility(View.GONE);
					leftArrow.startAnimation(pulse);
				} else {
					leftArrow.setVisibility(View.VISIBLE);
					rightArrow.setVisibility(View.VISIBLE);

					leftArrow.startAnimation(pulse);
					rightArrow.startAnimation(pulse);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		leftArrow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onPreviousClicked(v);
			}
		});
		rightArrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				soundPlayer.playButtonClick();
				pageIndex = viewPager.getCurrentItem();
				// The pager clamps the index to its pages, so stepping from the last page leaves
				// it there.
				if (pageIndex < 6) {
					pageIndex++;
					viewPager.setCurrentItem(pageIndex, true);
				}
			}
		});
		playNowButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onPlayNowClicked(v);
			}
		});
	}

	/**
	 * Supplies one ImageView per page from pageImages; pageCount must not exceed the array length,
	 * since position indexes the array directly.
	 */
	private class ImagePagerAdapter extends PagerAdapter {
		int pageCount = 6;
		int[] pageImages = { R.drawable.hp1, R.drawable.hp2, R.drawable.hp3,
				R.drawable.hp4, R.drawable.hp5, R.drawable.hp6 };

		@Override
		public int getCount() {
			return pageCount;
		}

		// creates view for a page
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View pageView;

			// The view is both added to the container and returned as the page's key object.
			pageView = new ImageView(howtoplay.this);
			((ImageView) pageView).setBackgroundResource(pageImages[position]);

			// Add View to ViewPager
			container.addView(pageView);

			return pageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((ImageView) object);

		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Identity works because instantiateItem returns the view itself as the key.
			return view == object;
		}

	}

	private void onCloseClicked(View view) {
		// Clears the shared ads flag in GameConfig before leaving the guide.
		GameConfig.adsInitialized = false;
		soundPlayer.playButtonClick();
		finish();
	}

	private void onPreviousClicked(View view) {
		soundPlayer.playButtonClick();
		pageIndex = viewPager.getCurrentItem();
		if (pageIndex > 0) {
			pageIndex--;
			viewPager.setCurrentItem(pageIndex, true);
		}
	}

	private void onPlayNowClicked(View view) {
		soundPlayer.playButtonClick();
		// The stored chip count is cast to int and compared with the 500-chip stake. For example,
		// 499 chips opens the dialog, while 500 starts a game.
		if ((int) PreferenceManager.getChips() < 500) {

			// The mode is reset to Scopa on both paths, whether or not the game starts.
			screenScaler.gameMode = screenScaler.SCOPA_MODE;

			showOutOfChipsDialog("Out Of Chips",
					"You Don't Have Enough Chips");
		} else {
			screenScaler.gameMode = screenScaler.SCOPA_MODE;
			screenScaler.loadOptions();
			// Sets the boot value to the same 500 chips that the check above required.
			PreferenceManager.setBootValue(500L, 0);
			
			// Both the play and buy paths set their own opening transition after finish, which has
			// already set the closing one.
			startActivity(new Intent(this, PlayingActivity2.class));
			finish();
			overridePendingTransition(R.anim.open_from_right, R.anim.none);
		}
	}

	@Override
	public void finish() {
		// Every exit through finish, whether from close, play or buy, slides the screen out to the
		// right.
		super.finish();
		overridePendingTransition(R.anim.none,
				R.anim.close_from_right);

	}
	
	private void showOutOfChipsDialog(String titleString, String messageString){
		// Any earlier dialog is dismissed if showing and then dropped, so at most one dialog from
		// this screen is held at a time.
		if (dialog !=null ||( dialog != null && dialog.isShowing()) ) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = null;
		}
		
		dialog = new Dialog(this, R.style.Theme_Transparent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		dialog.setContentView(R.layout.dialog);
		
		final TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
		tvTitle.setPadding(screenScaler.scaleToWidth(20), screenScaler.scaleToHeight(20),
				screenScaler.scaleToWidth(20), screenScaler.scaleToHeight(20));
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleToWidth(36));
		tvTitle.setText(titleString);

		// The divider line is 600 by 24 design units wide and tall, with 30 units of side margin
		// on each side.
		screenScaler.setScaledSize(600, 24);
		LinearLayout.LayoutParams line = (LinearLayout.LayoutParams) dialog.findViewById(R.id.line).getLayoutParams();
		line.height = screenScaler.scaledHeight;
		line.width = screenScaler.scaledWidth;
		line.rightMargin = line.leftMargin = screenScaler.scaleToWidth(30);

		final TextView tvMessage = (TextView) dialog.findViewById(R.id.tvMessage);
		tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleToWidth(32));
		tvMessage.setTypeface(FontHelper.typeface);
		FontHelper.setTextScaled(tvMessage, 32);


		final Button cancel = (Button) dialog.findViewById(R.id.closebtn);
		cancel.setVisibility(View.VISIBLE);

		Button okButton = (Button) dialog.findViewById(R.id.button1);
		okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleToWidth(24));
		okButton.setTypeface(FontHelper.typeface);
		FontHelper.setTextScaled(okButton, 40);
		okButton.setText(getString(R.string.buy_chips_));

		Button noButton = (Button) dialog.findViewById(R.id.button2);
		// Only the buy button is offered; the second button is hidden.
		noButton.setVisibility(View.GONE);

		screenScaler.setScaledSize(240, 60);
		LinearLayout.LayoutParams okParams = (LinearLayout.LayoutParams) dialog.findViewById(R.id.button1).getLayoutParams();
		okParams.height = screenScaler.scaledHeight;
		okParams.width = screenScaler.scaledWidth;

		FrameLayout.LayoutParams closebutton=(FrameLayout.LayoutParams)dialog.findViewById(R.id.closebtn).getLayoutParams();
		closebutton.topMargin=screenScaler.scaleToHeight(210);
		closebutton.leftMargin=screenScaler.scaleFromWidth(310);
		
		LinearLayout.LayoutParams message_params = (LinearLayout.LayoutParams)
							 dialog.findViewById(R.id.tvMessage).getLayoutParams();
							 message_params.topMargin = screenScaler.scaleToHeight(30);

		LinearLayout.LayoutParams title_params = (LinearLayout.LayoutParams)
		dialog.findViewById(R.id.tvTitle).getLayoutParams();
		title_params.topMargin = screenScaler.scaleToHeight(30);

		LinearLayout.LayoutParams button_params = (LinearLayout.LayoutParams)
		dialog.findViewById(R.id.llButtons).getLayoutParams();
		button_params.topMargin = screenScaler.scaleToHeight(30);


		Log.e("message....", "set"+tvMessage);

		
		tvMessage.setText(messageString);



		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBuyChipsClicked(v);
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onDismissDialogClicked(v);
			}
		});

		// Showing a dialog while the activity is finishing is skipped, since the window would be
		// going away.
		if (!isFinishing()) {

			GameConfig.showDialog(dialog, howtoplay.this);
		}
		
	}
	
	private void onBuyChipsClicked(View view) {
		soundPlayer.playButtonClick();
		// The dialog is closed first, then the coin store replaces this screen, which finishes.
		dialog.dismiss();
		startActivity(new Intent(this, coinstore.class));
		finish();
		overridePendingTransition(R.anim.open_from_right, R.anim.none);
		
	}
	
	private void onDismissDialogClicked(View view) {
		dialog.dismiss();
		
	}
	
	/**
	 * Left empty on purpose, so the back key does nothing here; the screen is left through close,
	 * play or buy.
	 */
	@Override
	public void onBackPressed() {
		// disable the back button
	}
}
