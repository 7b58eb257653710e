/*
 * Shows the player's profile: name, chip count, avatar and win/loss counts read from
 * PreferenceManager, with a radio toggle between the two game modes. onCreate runs a fixed
 * sequence: look up views, size them through the shared GameConfig scaler, apply fonts, attach
 * listeners, then load saved data; each later step uses fields filled by initViews. Tapping the
 * avatar button walks the permissions array one request at a time and then offers gallery or
 * camera. Either source ends in tempPhotoFile, which is handed to the CropImage activity; the
 * cropped path comes back, is saved as the user picture and is shown. The name button toggles
 * between a label and an EditText and stores non-empty trimmed text as the username.
 */
package com.welritia.scopa;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import utils.DebugLog;
import utils.FontHelper;
import utils.GameConfig;
import utils.GameMusic;
import utils.PreferenceManager;

/**
 * Listens for clicks from the avatar button, the name button and the close image itself; onClick
 * tells them apart by comparing view identity.
 */
public class Profilescreen extends BaseActivity implements OnClickListener {
	FrameLayout headerLayout, centerLayout, profileImageFrame, gameWonFrame,
			gameLostFrame,totalWonFrame,totalLostFrame,totalPlayedFrame;
	ImageView closeImage, profileTextImage, horizontalLineImage, userImageSmall,
			coinImage,editProfileButton,editNameButton;
	RadioGroup radioGroup;
	RadioButton scopaRadio, scoponeRadio;
	TextView gameWonText,gameLostText,totalWonText,totalLostText,totalPlayedText,usernameText,coinText;
	LinearLayout chipsAndNameLayout, editNameLayout,coinStatusLayout;
	EditText usernameEdit;
	RoundedImageView profileImage;

	GameMusic soundPlayer;
	/**
	 * Singleton scaler; setScaledSize overwrites its shared scaledWidth and scaledHeight fields,
	 * so each pair must be read right after its own setScaledSize call and before the next one.
	 */
	GameConfig scaler = GameConfig.getInstance();
	/**
	 * Static, so the position is kept across instances of this activity for the life of the
	 * process; it indexes both permissions and permissionRequestCodes in step.
	 */
	private static int permissionIndex;
	/**
	 * Parallel to permissions: entry i is the request code used when asking for permissions[i].
	 */
	private static int[] permissionRequestCodes = { 3005, 3008 };
	private Dialog stopDialog;
	private Dialog imageChooserDialog;

	/**
	 * Asked in this order by requestNextPermission, storage first and camera second.
	 */
	private String[] permissions = new String[] {
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.CAMERA
			};
	/**
	 * Scratch file shared by both image sources: the gallery copy is written here and the camera
	 * is told to save here, so cropping always starts from one path.
	 */
	public final String tempPhotoName = "temp_photo.jpg";
	/**
	 * Set in onCreate to the external storage root when it is mounted, otherwise to the app's
	 * internal files directory.
	 */
	private File tempPhotoFile;
	/**
	 * Request codes that onActivityResult matches to choose the next step: gallery result, camera
	 * result, crop result.
	 */
	public final int galleryRequestCode = 1;
	public final int cameraRequestCode = 2;
	public final int cropRequestCode = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profilescreen);
		FontHelper.loadFont(this);
		soundPlayer = GameMusic.getInstance(this);
		// Must run before the three calls below, which dereference the view fields it assigns;
		// soundPlayer is set first because the radio listener registered inside uses it.
		initViews();
		scaleLayouts();
		applyTypefaces();
		setupListeners();
		loadProfileData();
		// "mounted" is the value of Environment.MEDIA_MOUNTED; the camera button makes the same
		// check before it builds its output URI.
		if ("mounted".equals(Environment.getExternalStorageState()))
			tempPhotoFile = new File(Environment.getExternalStorageDirectory(),tempPhotoName);
		else tempPhotoFile = new File(getFilesDir(), tempPhotoName);
		
		// Lets the keyboard's Done action commit the name exactly as a second tap on
		// editNameButton does in onClick.
		usernameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						 if (actionId == EditorInfo.IME_ACTION_DONE) 
					        {
							 usernameEdit.setVisibility(View.GONE);
					            String str = usernameEdit.getText().toString().trim();
					            // Cleared so the next edit session starts only from the label text
					            // copied in by onClick.
					            usernameEdit.setText("");
					            // Blank or whitespace-only input keeps the previous name both on
					            // screen and in preferences.
					            if(!str.equalsIgnoreCase(""))
					            	usernameText.setText(str);
					            usernameText.setVisibility(View.VISIBLE);
					            editNameButton
								.setBackgroundResource(R.drawable.edti_button);
					            if(!str.equalsIgnoreCase("")){
					            	PreferenceManager.setUsername(str);
					            }
					        }
					        // Returns false so the action is not marked as consumed and default
					        // editor handling still runs.
					        return false;
					}
			    });
	}

	/**
	 * Besides the view lookups, this fills the stat texts for the first mode and selects its radio
	 * button, so the screen opens showing first-mode figures.
	 */
	private void initViews() {
		headerLayout = (FrameLayout) findViewById(R.id.frmheader);

		centerLayout = (FrameLayout) findViewById(R.id.frmcenterprofile);

		closeImage = (ImageView) findViewById(R.id.ivcloseprofile);
		profileTextImage = (ImageView) findViewById(R.id.ivprofiletext);

		profileImageFrame = (FrameLayout) findViewById(R.id.frmprofileimage);

		gameWonFrame = (FrameLayout) findViewById(R.id.frmgamewon);
		gameLostFrame = (FrameLayout) findViewById(R.id.frmgamelost);
		totalWonFrame = (FrameLayout) findViewById(R.id.frmtotalwon);
		totalLostFrame = (FrameLayout) findViewById(R.id.frmtotallost);
		totalPlayedFrame = (FrameLayout) findViewById(R.id.frmtotalplayed);

		profileImage = (RoundedImageView) findViewById(R.id.ivprofileimage);
		editProfileButton = (ImageView) findViewById(R.id.iveditprofile);
		horizontalLineImage = (ImageView) findViewById(R.id.ivhorizontllineprofile);
		userImageSmall = (ImageView) findViewById(R.id.ivuserimagesmall);
		coinImage = (ImageView)findViewById(R.id.ivcoinimageprofile);
		editNameButton = (ImageView) findViewById(R.id.iveditname);

		gameWonText = (TextView)findViewById(R.id.txtgamewon);
		gameLostText = (TextView)findViewById(R.id.txtgamelost);
		totalWonText = (TextView)findViewById(R.id.txttotalwon);
		totalLostText = (TextView)findViewById(R.id.txttotallost);
		totalPlayedText = (TextView)findViewById(R.id.txttotalplayed);
		usernameText = (TextView)findViewById(R.id.txtusernameprofile);
		coinText = (TextView)findViewById(R.id.txtcoinprofile);
		radioGroup = (RadioGroup) findViewById(R.id.rgradiogroup);
		// Registered before scopaRadio.setChecked(true) below; if that button is not already
		// checked, the call fires this listener, which re-fills the texts with formatted numbers
		// and plays the click sound.
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						soundPlayer.playButtonClick();
						// Only the two per-mode texts depend on the checked button; the three
						// totals add both modes in either branch. Example: first-mode wins 3 and
						// losses 2, second-mode wins 5 and losses 4 give total won 8, total lost 6
						// and total played 14.
						if (checkedId == R.id.rbscopa) {
							gameWonText.setText(
									GameConfig
													.formatNumber(PreferenceManager
															.getWinValue(scaler.SCOPA_MODE)));
							gameLostText.setText(
									GameConfig
													.formatNumber(PreferenceManager
															.getLostValue(scaler.SCOPA_MODE)));
							totalWonText.setText(GameConfig.formatNumber(PreferenceManager.getWinValue(scaler.SCOPA_MODE) 
									+PreferenceManager.getWinValue(scaler.SCOPA_ONE_MODE)));
							totalLostText.setText(GameConfig.formatNumber(PreferenceManager
									.getLostValue(scaler.SCOPA_MODE)
									+ PreferenceManager
											.getLostValue(scaler.SCOPA_ONE_MODE)));
							totalPlayedText.setText(GameConfig.formatNumber(PreferenceManager
									.getWinValue(scaler.SCOPA_MODE)
									+ PreferenceManager
											.getWinValue(scaler.SCOPA_ONE_MODE)
									+ PreferenceManager
											.getLostValue(scaler.SCOPA_MODE)
									+ PreferenceManager
											.getLostValue(scaler.SCOPA_ONE_MODE)));
						} else if (checkedId == R.id.rbscopone) {

							gameWonText.setText(
									GameConfig
													.formatNumber(PreferenceManager
															.getWinValue(scaler.SCOPA_ONE_MODE)));
							gameLostText.setText(
									GameConfig
													.formatNumber(PreferenceManager
															.getLostValue(scaler.SCOPA_ONE_MODE)));
							totalWonText.setText(GameConfig.formatNumber(PreferenceManager.getWinValue(scaler.SCOPA_MODE) 
									+PreferenceManager.getWinValue(scaler.SCOPA_ONE_MODE)));
							totalLostText.setText(GameConfig.formatNumber(PreferenceManager
									.getLostValue(scaler.SCOPA_MODE)
									+ PreferenceManager
											.getLostValue(scaler.SCOPA_ONE_MODE)));
							totalPlayedText.setText(GameConfig.formatNumber(PreferenceManager
									.getWinValue(scaler.SCOPA_MODE)
									+ PreferenceManager
											.getWinValue(scaler.SCOPA_ONE_MODE)
									+ PreferenceManager
											.getLostValue(scaler.SCOPA_MODE)
									+ PreferenceManager
											.getLostValue(scaler.SCOPA_ONE_MODE)));
							
						}

					}

					
				});
		scopaRadio = (RadioButton) findViewById(R.id.rbscopa);
		scoponeRadio = (RadioButton) findViewById(R.id.rbscopone);
		
		// Initial per-mode values are plain decimal strings, while the listener above passes the
		// same numbers through GameConfig.formatNumber.
		gameWonText.setText(String.valueOf(PreferenceManager
				.getWinValue(scaler.SCOPA_MODE)));
		gameLostText.setText(String.valueOf(PreferenceManager
				.getLostValue(scaler.SCOPA_MODE)));
		totalWonText.setText(GameConfig.formatNumber(PreferenceManager
				.getWinValue(scaler.SCOPA_MODE)
				+ PreferenceManager.getWinValue(scaler.SCOPA_ONE_MODE)));
		totalLostText.setText(GameConfig.formatNumber(PreferenceManager
				.getLostValue(scaler.SCOPA_MODE)
				+ PreferenceManager.getLostValue(scaler.SCOPA_ONE_MODE)));
		totalPlayedText.setText(GameConfig.formatNumber(PreferenceManager
				.getWinValue(scaler.SCOPA_MODE)
				+ PreferenceManager.getWinValue(scaler.SCOPA_ONE_MODE)
				+ PreferenceManager.getLostValue(scaler.SCOPA_MODE)
				+ PreferenceManager.getLostValue(scaler.SCOPA_ONE_MODE)));
		// Must come after radioGroup and scopaRadio are assigned, and after the listener is set so
		// that a state change refreshes the texts.
		scopaRadio.setChecked(true);
		
		chipsAndNameLayout = (LinearLayout) findViewById(R.id.llchipsandname);
		editNameLayout = (LinearLayout) findViewById(R.id.lleditname);
		coinStatusLayout = (LinearLayout) findViewById(R.id.llcoinstatus);
		usernameEdit = (EditText) findViewById(R.id.et_activity_profile_username);
	}
	
	/**
	 * Converts design-unit sizes into screen pixels: setScaledSize scales a width/height pair into
	 * scaler.scaledWidth and scaledHeight, while scaleToWidth and scaleToHeight scale single
	 * lengths for margins. It edits LayoutParams in place during onCreate, before the first layout
	 * pass, so no extra layout request is needed.
	 */
	private void scaleLayouts() {
		
		LayoutParams params = headerLayout.getLayoutParams();
		params.height = scaler.scaleToHeight(108);
		
		// The FrameLayout.LayoutParams casts below rely on the parent of each view being a
		// FrameLayout; moving a view into another container type in the layout XML would throw
		// ClassCastException here.
		scaler.setScaledSize(81, 76);
		LayoutParams closeImageParams = closeImage.getLayoutParams();
		closeImageParams.width = scaler.scaledWidth;
		closeImageParams.height = scaler.scaledHeight;
		((FrameLayout.LayoutParams) closeImageParams).rightMargin = scaler.scaleToWidth(5);
		((FrameLayout.LayoutParams) closeImageParams).topMargin = scaler.scaleToHeight(5);
		
		scaler.setScaledSize(200, 60);
		LayoutParams profileTextImageParams = profileTextImage.getLayoutParams();
		profileTextImageParams.width = scaler.scaledWidth;
		profileTextImageParams.height = scaler.scaledHeight;
		((FrameLayout.LayoutParams) profileTextImageParams).topMargin = scaler.scaleToHeight(17);
		
		scaler.setScaledSize(1103, 597);
		LayoutParams centerLayoutParams = centerLayout.getLayoutParams();
		centerLayoutParams.width = scaler.scaledWidth;
		centerLayoutParams.height = scaler.scaledHeight;
		((FrameLayout.LayoutParams) centerLayoutParams).topMargin = scaler.scaleToHeight(50);
		
		scaler.setScaledSize(299, 299);
		LayoutParams profileImageFrameParams = profileImageFrame.getLayoutParams();
		profileImageFrameParams.width = scaler.scaledWidth;
		profileImageFrameParams.height = scaler.scaledHeight;
		((FrameLayout.LayoutParams) profileImageFrameParams).topMargin = scaler.scaleToHeight(90);
		((FrameLayout.LayoutParams) profileImageFrameParams).leftMargin = scaler.scaleToWidth(90);
		
		scaler.setScaledSize(278, 278);
		LayoutParams profileImageParams = profileImage.getLayoutParams();
		profileImageParams.width = scaler.scaledWidth;
		profileImageParams.height = scaler.scaledHeight;
		
		scaler.setScaledSize(280, 58);
		LayoutParams editProfileButtonParams = editProfileButton.getLayoutParams();
		editProfileButtonParams.width = scaler.scaledWidth;
		editProfileButtonParams.height = scaler.scaledHeight;
		((FrameLayout.LayoutParams) editProfileButtonParams).bottomMargin = scaler.scaleToHeight(8);
		((FrameLayout.LayoutParams) editProfileButtonParams).leftMargin = scaler.scaleToWidth(2);
		
		// Only margins are changed for the group; its children get their own sizes just below.
		LayoutParams radioGroupParams = radioGroup.getLayoutParams();
		((FrameLayout.LayoutParams) radioGroupParams).topMargin = scaler.scaleToHeight(76);
		((FrameLayout.LayoutParams) radioGroupParams).leftMargin = scaler.scaleToWidth(200);
		
		scaler.setScaledSize(210, 74);
		LayoutParams scopaRadioParams = scopaRadio.getLayoutParams();
		scopaRadioParams.width = scaler.scaledWidth;
		scopaRadioParams.height = scaler.scaledHeight;
		
		scaler.setScaledSize(210, 74);
		LayoutParams scopeoneRadioParams = scoponeRadio.getLayoutParams();
		scopeoneRadioParams.width = scaler.scaledWidth;
		scopeoneRadioParams.height = scaler.scaledHeight;
		
		scaler.setScaledSize(202, 118);
		LayoutParams gameWonFrameParams = gameWonFrame.getLayoutParams();
		gameWonFrameParams.width = scaler.scaledWidth;
		gameWonFrameParams.height = scaler.scaledHeight;
		((FrameLayout.LayoutParams) gameWonFrameParams).leftMargin = scaler.scaleToWidth(84);
		((FrameLayout.LayoutParams) gameWonFrameParams).topMargin = scaler.scaleToHeight(173);
		// The text's top margin is scaled by height because it offsets the value inside its
		// 202x118 frame.
		LayoutParams gameWonTextParams = gameWonText.getLayoutParams();
		((FrameLayout.LayoutParams) gameWonTextParams).topMargin = scaler.scaleToHeight(22);
		
		
		scaler.setScaledSize(202, 118);
		LayoutParams gameLostFrameParams = gameLostFrame.getLayoutParams();
		gameLostFrameParams.width = scaler.scaledWidth;
		gameLostFrameParams.height = scaler.scaledHeight;
		((FrameLayout.LayoutParams) gameLostFrameParams).rightMargin = scaler.scaleToWidth(136);
		((FrameLayout.LayoutParams) gameLostFrameParams).topMargin = scaler.scaleToHeight(173);
		LayoutParams gameLostTextParams = gameLostText.getLayoutParams();
		((FrameLayout.LayoutParams) gameLostTextParams).topMargin = scaler.scaleToHeight(22);
		
		scaler.setScaledSize(486, 44);
		LayoutParams horizontalLineImageParams = horizontalLineImage.getLayoutParams();
		horizontalLineImageParams.width = scaler.scaledWidth;
		horizontalLineImageParams.height = scaler.scaledHeight;
		((FrameLayout.LayoutParams) horizontalLineImageParams).rightMargin = scaler.scaleToWidth(108);
		((FrameLayout.LayoutParams) horizontalLineImageParams).topMargin = scaler.scaleToHeight(10);
		
		scaler.setScaledSize(466, 53);
		LayoutParams totalWonFrameParams = totalWonFrame.getLayoutParams();
		totalWonFrameParams.width = scaler.scaledWidth;
		totalWonFrameParams.height = scaler.scaledHeight;
		((FrameLayout.LayoutParams) totalWonFrameParams).topMargin = scaler.scaleToHeight(80);
		((FrameLayout.LayoutParams) totalWonFrameParams).rightMargin = scaler.scaleToWidth(118);
		LayoutParams totalWonTextParams = totalWonText.getLayoutParams();
		((FrameLayout.LayoutParams) totalWonTextParams).rightMargin = scaler.scaleToWidth(15);
		
		scaler.setScaledSize(466, 53);
		LayoutParams totalLostFrameParams = totalLostFrame.getLayoutParams();
		totalLostFrameParams.width = scaler.scaledWidth;
		totalLostFrameParams.height = scaler.scaledHeight;
		((FrameLayout.LayoutParams) totalLostFrameParams).topMargin = scaler.scaleToHeight(139);
		((FrameLayout.LayoutParams) totalLostFrameParams).rightMargin = scaler.scaleToWidth(118);
		LayoutParams totalLostTextParams = totalLostText.getLayoutParams();
		((FrameLayout.LayoutParams) totalLostTextParams).rightMargin = scaler.scaleToWidth(15);
		
		scaler.setScaledSize(466, 53);
		LayoutParams totalPlayedFrameParams = totalPlayedFrame.getLayoutParams();
		totalPlayedFrameParams.width = scaler.scaledWidth;
		totalPlayedFrameParams.height = scaler.scaledHeight;
		((FrameLayout.LayoutParams) totalPlayedFrameParams).bottomMargin = scaler.scaleToHeight(72);
		((FrameLayout.LayoutParams) totalPlayedFrameParams).rightMargin = scaler.scaleToWidth(118);
		LayoutParams totalPlayedTextParams = totalPlayedText.getLayoutParams();
		((FrameLayout.LayoutParams) totalPlayedTextParams).rightMargin = scaler.scaleToWidth(15);
		
		// The cast says this block sits in a FrameLayout, while editNameLayout and
		// coinStatusLayout below sit in LinearLayouts, hence the different LayoutParams types.
		LayoutParams chipsAndNameParams = chipsAndNameLayout.getLayoutParams();
		((FrameLayout.LayoutParams) chipsAndNameParams).leftMargin = scaler.scaleToWidth(98);
	    ((FrameLayout.LayoutParams) chipsAndNameParams).bottomMargin = scaler.scaleToHeight(82);
	    
		LayoutParams editNameParams = editNameLayout.getLayoutParams();
		((LinearLayout.LayoutParams) editNameParams).leftMargin = scaler.scaleToWidth(-2);
		scaler.setScaledSize(36, 45);
		LayoutParams useImageSmallParams = userImageSmall.getLayoutParams();
		useImageSmallParams.width = scaler.scaledWidth;
		useImageSmallParams.height = scaler.scaledHeight;
		
		scaler.setScaledSize(190, 60);
		LayoutParams userTextParams = usernameText.getLayoutParams();
		userTextParams.width = scaler.scaledWidth;
		userTextParams.height = scaler.scaledHeight;
		((FrameLayout.LayoutParams) userTextParams).leftMargin = scaler.scaleToWidth(20);
		
		scaler.setScaledSize(200, 60);
		LayoutParams userEditParams = usernameEdit.getLayoutParams();
		userEditParams.width = scaler.scaledWidth;
		userEditParams.height = scaler.scaledHeight;
		((FrameLayout.LayoutParams) userEditParams).leftMargin = scaler.scaleToWidth(17);
		
		LayoutParams coinStatusParams = coinStatusLayout.getLayoutParams();
		((LinearLayout.LayoutParams) coinStatusParams).leftMargin = scaler.scaleToWidth(-5);
		((LinearLayout.LayoutParams) coinStatusParams).topMargin = scaler.scaleToHeight(10);
		
		scaler.setScaledSize(46, 47);
		LayoutParams cointImageParams = coinImage.getLayoutParams();
		cointImageParams.width = scaler.scaledWidth;
		cointImageParams.height = scaler.scaledHeight;
		LayoutParams cointTextParams = coinText.getLayoutParams();
		((LinearLayout.LayoutParams) cointTextParams).leftMargin = scaler.scaleToWidth(20);
		
		scaler.setScaledSize(56, 57);
		LayoutParams editNameButtonParams = editNameButton.getLayoutParams();
		editNameButtonParams.width = scaler.scaledWidth;
		editNameButtonParams.height = scaler.scaledHeight;
		((FrameLayout.LayoutParams) editNameButtonParams).topMargin = scaler.scaleToHeight(125);
		((FrameLayout.LayoutParams) editNameButtonParams).rightMargin = scaler.scaleToWidth(170);
		
	}
	
	/**
	 * Depends on FontHelper.loadFont having run in onCreate so that FontHelper.typeface is set;
	 * the numbers are design text sizes handed to setTextScaled.
	 */
	private void applyTypefaces() {
		gameWonText.setTypeface(FontHelper.typeface);
		FontHelper.setTextScaled(gameWonText, 30);

		gameLostText.setTypeface(FontHelper.typeface);
		FontHelper.setTextScaled(gameLostText, 30);

		totalWonText.setTypeface(FontHelper.typeface);
		FontHelper.setTextScaled(totalWonText, 25);

		totalLostText.setTypeface(FontHelper.typeface);
		FontHelper.setTextScaled(totalLostText, 25);

		totalPlayedText.setTypeface(FontHelper.typeface);
		FontHelper.setTextScaled(totalPlayedText, 25);
		
		usernameText.setTypeface(FontHelper.typeface);
		FontHelper.setTextScaled(usernameText, 40);
		
		usernameEdit.setTypeface(FontHelper.typeface);
		FontHelper.setTextScaled(usernameEdit, 40);
		
		coinText.setTypeface(FontHelper.typeface);
		FontHelper.setTextScaled(coinText, 40);

	}
	/**
	 * The launching intent must carry extras, since getExtras() is dereferenced directly; when the
	 * boolean "isfrom" is false or absent, both edit buttons are disabled and removed from the
	 * layout, leaving a read-only profile.
	 */
	private void setupListeners() {
		editProfileButton.setOnClickListener(this);
		editNameButton.setOnClickListener(this);
		if (getIntent().getExtras().getBoolean("isfrom")) {
			editProfileButton.setEnabled(true);
			editNameButton.setEnabled(true);
		} else {
			editProfileButton.setEnabled(false);
			editProfileButton.setVisibility(View.GONE);
			editNameButton.setEnabled(false);
			editNameButton.setVisibility(View.GONE);
		}
		closeImage.setOnClickListener(this);
	}
	// ///////////////////////////////////////////////////
	// ///PERMISSION SECTION START....！/////////
	
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		// Each request asks for a single permission, so only grantResults[0] matters; an empty
		// array, as when the request is interrupted, takes the denial branch.
		if (grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			DebugLog.print(">>>>> onRequestPermissionsResult PERMISSION_GRANTED");
			// A grant continues the walk; requestNextPermission already advanced the index when it
			// sent this request.
			requestNextPermission();
		} else {
			// Steps back to the denied entry so the dialog's Ok button asks for the same
			// permission again. Example: storage denied moves the index 0 to 1 on request, back to
			// 0 here, and Ok re-requests storage.
			permissionIndex = permissionIndex - 1;
			DebugLog.print(">>>>> onRequestPermissionsResult PERMISSION_DENIED");
			showPermissionDenied();
		}
	}

	private void showPermissionDenied() {
		showMessageDialog("Stop!",
				"scopa needs minimum following permissions \n\n to proceed External Storage Access\n\nPlease go back and grant those permissions. \n Your data is safe and secure with us!");
	}

	/**
	 * Any previous stopDialog is dismissed if showing and dropped before a new one is built, so
	 * only one of these dialogs exists at a time.
	 */
	private void showMessageDialog(String title, String messege) {
		if (stopDialog != null
				|| stopDialog != null && stopDialog.isShowing()) {
			if (stopDialog != null && stopDialog.isShowing()) {
				stopDialog.dismiss();
			}
			stopDialog = null;
		}
		stopDialog = new Dialog(this, R.style.Theme_Transparent);
		stopDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		stopDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
		stopDialog.setContentView(R.layout.dialog);
		TextView tvTitle = (TextView) stopDialog.findViewById(R.id.tvTitle);
		tvTitle.setPadding(scaler.scaleToWidth(20), scaler.scaleToHeight(20), scaler.scaleToWidth(20),
				scaler.scaleToHeight(20));
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleToWidth(36));
		tvTitle.setText(title);
		// Overwrites the scaler's shared size fields; the values are read into the line's params
		// right away.
		scaler.setScaledSize(600, 24);
		LayoutParams params = stopDialog.findViewById(R.id.line)
				.getLayoutParams();
		params.height = scaler.scaledHeight;
		params.width = scaler.scaledWidth;
		((LinearLayout.LayoutParams) params).leftMargin = scaler.scaleToWidth(30);
		((LinearLayout.LayoutParams) params).rightMargin = scaler.scaleToWidth(30);

		TextView tvMessage = (TextView) stopDialog.findViewById(R.id.tvMessage);
		tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleToWidth(32));
		tvMessage.setTypeface(FontHelper.typeface);
		FontHelper.setTextScaled(tvMessage, 30);
		
		Button btnOk = (Button) stopDialog.findViewById(R.id.button1);
		btnOk.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleToWidth(24));
		btnOk.setText("Ok");
		btnOk.setTypeface(FontHelper.typeface);
		FontHelper.setTextScaled(btnOk, 40);
		Button btnCancel = (Button) stopDialog.findViewById(R.id.button2);
		// Only one button is offered, so the only way forward is Ok.
		btnCancel.setVisibility(View.GONE);
		scaler.setScaledSize(120, 60);
		params = stopDialog.findViewById(R.id.button1).getLayoutParams();
		params.height = scaler.scaledHeight;
		params.width = scaler.scaledWidth;
		
		((LinearLayout.LayoutParams) stopDialog.findViewById(R.id.tvMessage).getLayoutParams()).topMargin = scaler.scaleToHeight(30);
		((LinearLayout.LayoutParams) stopDialog.findViewById(R.id.tvTitle).getLayoutParams()).topMargin = scaler.scaleToHeight(30);
		((LinearLayout.LayoutParams) stopDialog.findViewById(R.id.llButtons).getLayoutParams()).topMargin = scaler.scaleToHeight(30);
		
		tvMessage.setText(messege);
		// Ok restarts the permission walk from the current index before closing the dialog; the
		// log line reports the stored database count.
		btnOk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				soundPlayer.playButtonClick();
				requestNextPermission();
				stopDialog.dismiss();
				Log.e("dayCount", "========="
						+ PreferenceManager.getDbCount());
			}
		});
		// Skipped while the activity is finishing, since adding a dialog window for a closing
		// activity can fail with a bad window token.
		if (!isFinishing())
			scaler.showDialog(stopDialog, this);
	}

	@Override
	public void onClick(View v) {
		soundPlayer.playButtonClick();
		if(v == editProfileButton) {
			// Runtime permissions exist from API 23; on older releases they are granted at install
			// time, so the chooser opens directly.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				DebugLog.print(">>>>> PERMISSION_CHECK FIRST TIME:: ");
				requestNextPermission();
			} else {
				DebugLog.print(">>>>> WITHOUT PERMISSION_CHECK :: ");
				onPermissionsGranted();
			}
	
		} else if (v == closeImage) {
			finish();
		} else if(v == editNameButton) {
			usernameEdit.setSelection(usernameEdit.getText().length());
			// A visible label means no edit is in progress: the first tap swaps in the EditText
			// with the current name and turns the button into a done button. The next tap commits,
			// using the same rules as the keyboard's Done action.
			if(usernameText.getVisibility() == View.VISIBLE){
				usernameEdit.setVisibility(View.VISIBLE);
				usernameEdit.setText(usernameText.getText());
				usernameText.setVisibility(View.GONE);
				editNameButton
						.setBackgroundResource(R.drawable.name_done);
			}else{
				usernameEdit.setVisibility(View.GONE);
	            String str = usernameEdit.getText().toString().trim();
	            usernameEdit.setText("");
	            if(!str.equalsIgnoreCase("")){
	            	usernameText.setText(str);
	            }
	            usernameText.setVisibility(View.VISIBLE);
	            editNameButton
				.setBackgroundResource(R.drawable.edti_button);
	            if(!str.equalsIgnoreCase("")){
	            	PreferenceManager.setUsername(str);
	            }
			}
		}
	}
	
	/**
	 * Walks permissions from permissionIndex, recursing past entries already granted and sending
	 * one request for the first one missing, with the index advanced before the asynchronous
	 * result arrives. When the index reaches the array length (2) the chooser opens. Example:
	 * storage granted and camera missing goes 0 to 1, requests camera and sets 2; on grant this
	 * runs again, sees 2 and shows the chooser. The index is not reset on that path, so later taps
	 * go straight to the chooser.
	 */
	private void requestNextPermission() {
		if (permissionIndex < permissions.length) {
			if (ContextCompat.checkSelfPermission(this,
					permissions[permissionIndex]) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this,
						new String[] { permissions[permissionIndex] },
						permissionRequestCodes[permissionIndex]);
				permissionIndex = permissionIndex + 1;
			} else {
				permissionIndex = permissionIndex + 1;
				requestNextPermission();
			}
		} else {
			onPermissionsGranted();
		}
	}
	
	/**
	 * Called after the permission walk completes, or directly below API 23.
	 */
	private void onPermissionsGranted() {
		showImageChooserDialog();
	}

	/**
	 * The dialog is built once and reused; on a reuse it is not shown while the activity is
	 * finishing or destroyed, or while it is already visible. isDestroyed exists only from API 17,
	 * hence the split. Any exception in this setup also suppresses showing. Fonts, sizes and
	 * listeners are re-applied on every call that gets past the check.
	 */
	private void showImageChooserDialog(){
		boolean show = true;
		try {
			if(imageChooserDialog == null){
				imageChooserDialog = new Dialog(this, R.style.Theme_Transparent);
				imageChooserDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				imageChooserDialog.setContentView(R.layout.alert_dialog);
				// Not cancelable, so it closes only through one of its three buttons.
				imageChooserDialog.setCancelable(false);
				imageChooserDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
			} else {
				if (Build.VERSION.SDK_INT >= 17){
					if(isFinishing() || isDestroyed() || imageChooserDialog.isShowing())
						show = false;
				}else {
					if(isFinishing() || imageChooserDialog.isShowing())
						show = false;
				}
			}
		} catch (Exception e) {e.printStackTrace(); show = false;}
		if(!show) return;
		
		FrameLayout frmMain = (FrameLayout)imageChooserDialog.findViewById(R.id.main_frame);
		LinearLayout llMain = (LinearLayout)imageChooserDialog.findViewById(R.id.main_linear);
		TextView tvTitle = (TextView) imageChooserDialog.findViewById(R.id.title);
		ImageView ivLine = (ImageView) imageChooserDialog.findViewById(R.id.line);
		TextView tvBody = (TextView) imageChooserDialog.findViewById(R.id.message);
		Button btnGallery = (Button) imageChooserDialog.findViewById(R.id.button1);
		Button btnCamera = (Button) imageChooserDialog.findViewById(R.id.button2);
		Button btnCancel = (Button) imageChooserDialog.findViewById(R.id.button3);
		
		tvTitle.setTypeface(FontHelper.typeface);
		FontHelper.setTextScaled(tvTitle, 40);
		tvBody.setTypeface(FontHelper.typeface);
		FontHelper.setTextScaled(tvBody, 15);
		btnGallery.setTypeface(FontHelper.typeface);
		FontHelper.setTextScaled(btnGallery, 15);
		btnCamera.setTypeface(FontHelper.typeface);
		FontHelper.setTextScaled(btnCamera, 15);
		btnCancel.setTypeface(FontHelper.typeface);
		FontHelper.setTextScaled(btnCancel, 15);
		
		btnCancel.setText("Cancel");
		btnGallery.setText("Gallery");
		btnCamera.setText("Camera");
		tvTitle.setText("Profile Pic!");
		tvTitle.setTextColor(getResources().getColor(R.color.edit_back));
		tvBody.setText("Select Avatar from");
		btnGallery.setVisibility(View.VISIBLE);
		btnCamera.setVisibility(View.VISIBLE);
		btnCancel.setVisibility(View.VISIBLE);

		// The outer frame covers the full 1280x720 design canvas scaled to the screen, with the
		// dialog box centered inside it.
		int width = scaler.scaleToWidth(1280),
			height = scaler.scaleToHeight(720);
		frmMain.setLayoutParams(new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
		
		// Both sides of the inner box are scaled with scaleToWidth, so they follow the same scale
		// factor.
		height = scaler.scaleToWidth(400);
		width = scaler.scaleToWidth(690);
		llMain.setLayoutParams(new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
		
		width = scaler.scaleToWidth(460);
		height = scaler.scaleToHeight(24);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
		params.topMargin = params.bottomMargin = scaler.scaleToHeight(5);
		ivLine.setLayoutParams(params);
		
		params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.topMargin = params.bottomMargin = scaler.scaleToHeight(5);
		tvBody.setLayoutParams(params);
		
		width = scaler.scaleToWidth(210);
		// Keeps the 210:80 button shape with integer math. Example: scaleToWidth(210) = 315 gives
		// height 315*80/210 = 120, top margin 120/5 = 24, and a camera left margin of 315/10 = 31.
		height = width * 80 / 210;
		params = new LinearLayout.LayoutParams(width, height);
		params.topMargin = height / 5;
		btnGallery.setLayoutParams(params);
		// Gallery and Cancel share one params object; Camera gets its own so that only it carries
		// the left margin.
		btnCancel.setLayoutParams(params);
		
		params = new LinearLayout.LayoutParams(width, height);
		params.topMargin = height / 5;
		params.leftMargin = width / 10;
		btnCamera.setLayoutParams(params);
		
		
		
		btnGallery.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {
					soundPlayer.playButtonClick();
					// The chooser is dismissed before the picker starts; the picked image's
					// content URI comes back in onActivityResult under galleryRequestCode.
					GameConfig.dismissDialog(imageChooserDialog);
					Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(intent, galleryRequestCode);
				} catch (Exception e) {e.printStackTrace();}
			}
		});

		btnCamera.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {
					soundPlayer.playButtonClick();
					GameConfig.dismissDialog(imageChooserDialog);
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// Stays null when external storage is not mounted, in which case EXTRA_OUTPUT
					// is put with a null value.
					Uri photoUri = null;
					if ("mounted".equals(Environment.getExternalStorageState())) {
						if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
							photoUri = FileProvider.getUriForFile(Profilescreen.this, getPackageName() + ".provider", tempPhotoFile);
						} else {
							photoUri = Uri.fromFile(tempPhotoFile);
						}
					}
					intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
					intent.putExtra("return-data", true);
					// On success the camera has written to tempPhotoFile, which onActivityResult
					// passes straight to cropping.
					startActivityForResult(intent, cameraRequestCode);
				} catch (Exception e) {e.printStackTrace();}
			}
		});

		btnCancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				soundPlayer.playButtonClick();
				GameConfig.dismissDialog(imageChooserDialog);
			}
		});
		if (!isFinishing())
			GameConfig.showDialog(imageChooserDialog, this);
		
	}

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Cancelled or failed results are ignored, leaving the current picture and stored path
    // unchanged.
    if (resultCode != Activity.RESULT_OK) return;
    
    // The outer try catches only OutOfMemoryError, which decoding a large image can raise; it is
    // swallowed with no message.
    try {
    	if (requestCode == galleryRequestCode) {
    		// Copies the picked content into tempPhotoFile so that cropping reads the same path
    		// for both sources. Try-with-resources closes both streams, flushing the file, before
    		// startCrop runs; a null data URI or failed read throws, is caught, and skips the
    		// crop.
    		try {
    			try (InputStream inputStream = getContentResolver().openInputStream(data.getData());
    					FileOutputStream fileOutputStream = new FileOutputStream(tempPhotoFile)) {
    				copyStream(inputStream, fileOutputStream);
    			}
    			startCrop();
    		} catch (Exception e) {e.printStackTrace();}
    	} else if (requestCode == cameraRequestCode) {
    		
    		startCrop();
    	} else if (requestCode == cropRequestCode) {
    		// CropImage returns the saved file's path under "image-path"; if it is null, nothing
    		// is stored or shown.
    		String result = data.getStringExtra("image-path");
    		DebugLog.print(""+result);
    		if(result == null) return;
    		// The stored path is what loadProfileData reads on later visits, so the new picture
    		// persists.
    		PreferenceManager.setUserPicture(result);//to store file path
    		DebugLog.print("1111 "+PreferenceManager.getUserPicture());
    		try{
    			Bitmap myBitmap = BitmapFactory.decodeFile(PreferenceManager.getUserPicture());
                // Scaled to 256x256 without filtering; if the file cannot be decoded,
                // createScaledBitmap throws, the exception is caught, and the view keeps its old
                // image although the path is already saved.
                myBitmap = Bitmap.createScaledBitmap(myBitmap, 256,256, false);
                profileImage.setImageBitmap(myBitmap);
                // Checked for null because the handler is a static field on Dashboard and may be
                // unset.
                if(Dashboard.handler != null) Dashboard.handler.sendEmptyMessage(4545);
    		}catch(Exception e){e.printStackTrace();}
    	} 
    } catch(OutOfMemoryError ofm){}
  }
  
  /**
   * Sends tempPhotoFile's path to CropImage with scaling on and a 6:6 aspect, which gives a square
   * crop to match the square 256x256 display. The result returns to onActivityResult with
   * cropRequestCode. Failures to start are caught and printed.
   */
  private void startCrop() {
	  try {
		  Intent intent = new Intent(getApplicationContext(), CropImage.class);
		  intent.putExtra("image-path", tempPhotoFile.getPath());
		  intent.putExtra("scale", true);
		  intent.putExtra("aspectX", 6);
		  intent.putExtra("aspectY", 6);
		  startActivityForResult(intent, cropRequestCode);
	  } catch (Exception e) {e.printStackTrace();}
  }
  
  /**
   * Copies in 1 KB chunks until read returns -1, writing only the bytesRead filled each pass so a
   * short final read is not padded; the caller owns and closes both streams.
   */
  private void copyStream(InputStream input, OutputStream output) throws IOException {
    byte[] buffer = new byte[1024];
    int bytesRead;
    while ((bytesRead = input.read(buffer)) != -1) {
      output.write(buffer, 0, bytesRead);
    }
  }

	private void loadProfileData() {
		// String concatenation turns the stored values into text; the chip count goes through
		// GameConfig.formatNumber, the same formatter the stat texts use.
		usernameText.setText(""+PreferenceManager.getUsername());
		coinText.setText(""+GameConfig.formatNumber(PreferenceManager.getChips()));
		try{
    			// An empty stored path means no picture has been chosen yet, so the bundled
    			// default avatar is shown; a decode failure is caught and the layout's image
    			// remains.
    			if(!PreferenceManager.getUserPicture().equals("")){
    				Bitmap myBitmap = BitmapFactory.decodeFile(PreferenceManager.getUserPicture());
                    myBitmap = Bitmap.createScaledBitmap(myBitmap, 256,256, false);
                    profileImage.setImageBitmap(myBitmap);
    			}else{
					profileImage.setImageResource(R.drawable.avatar27);
				}
    	}catch(Exception e){e.printStackTrace();}
	}
	
	/**
	 * Overridden so the close button and any other caller of finish get the same exit animation;
	 * overridePendingTransition takes effect only when called right after finish.
	 */
	@Override
	public void finish(){
		super.finish();
		overridePendingTransition(R.anim.none, R.anim.close_from_right);
	}
}
