/*
 * Exercises the profile screen opened from the dashboard: per-mode win and loss figures, renaming,
 * and a new picture taken from the gallery or the camera through a permission step and a crop
 * step. openFromDashboard clicks the dashboard's profile button and builds the profile activity
 * from the intent that was started. It keeps the dashboard in a field so a test can later check
 * that the dashboard shows the new picture. The @Before method resets the static permission index
 * so each test walks the permissions from the start.
 */
package com.welritia.scopa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import eu.janmuller.android.simplecropimage.CropImage;
import utils.PreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class ProfilescreenTest {

	/**
	 * Set by openFromDashboard, and read after the main looper has delivered the message posted to
	 * Dashboard.handler.
	 */
	Dashboard dashboard;

	@Before
	public void freshInstall() {
		// the walk through the permissions is kept in a static field: each test starts it anew
		ReflectionHelpers.setStaticField(Profilescreen.class, "permissionIndex", 0);
	}

	Profilescreen openFromDashboard() {
		dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
		dashboard.findViewById(R.id.btnprofile).performClick();
		return Robolectric.buildActivity(Profilescreen.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * The name is typed between two clicks on the edit icon, and the tests read the stored name
	 * only after the second click.
	 */
	static void rename(Profilescreen profile, String name) {
		profile.findViewById(R.id.iveditname).performClick();
		((EditText) profile.findViewById(R.id.et_activity_profile_username)).setText(name);
		profile.findViewById(R.id.iveditname).performClick();
	}

	@Test
	public void showsStatsRenamesAndTakesAPictureFromTheGallery() {
		// Index 0 holds the figures shown first and index 1 those shown after rbscopone is
		// clicked.
		PreferenceManager.setWinValue(3, 0);
		PreferenceManager.setLostValue(2, 0);
		PreferenceManager.setWinValue(5, 1);
		PreferenceManager.setLostValue(1000, 1);
		Profilescreen profile = openFromDashboard();
		assertTrue(profile.findViewById(R.id.iveditname).isShown() && profile.findViewById(R.id.iveditprofile).isShown());
		assertEquals("3", text(profile, R.id.txtgamewon));
		assertEquals("2", text(profile, R.id.txtgamelost));
		// The total played counts both modes and is grouped with a comma: 3 + 2 + 5 + 1000 =
		// 1,010.
		assertEquals("1,010", text(profile, R.id.txttotalplayed));
		profile.findViewById(R.id.rbscopone).performClick();
		assertEquals("5", text(profile, R.id.txtgamewon));
		assertEquals("1,000", text(profile, R.id.txtgamelost));
		// Total won also spans both modes: 3 + 5 = 8.
		assertEquals("8", text(profile, R.id.txttotalwon));

		// Spaces around the name are trimmed before storing, and a name of only spaces leaves both
		// the stored and the shown name unchanged.
		rename(profile, " Marco ");
		assertEquals("Marco", PreferenceManager.getUsername());
		rename(profile, "  ");
		assertEquals("Marco", PreferenceManager.getUsername());
		assertEquals("Marco", text(profile, R.id.txtusernameprofile));

		profile.findViewById(R.id.iveditprofile).performClick();
		assertEquals(3005, shadowOf(profile).getLastRequestedPermission().requestCode);
		// Denying storage for request 3005 brings up the dialog titled "Stop!".
		profile.onRequestPermissionsResult(3005, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
				new int[] {PackageManager.PERMISSION_DENIED});
		Dialog stop = ShadowDialog.getLatestDialog();
		assertEquals("Stop!", ((TextView) stop.findViewById(R.id.tvTitle)).getText().toString());
		// Permissions are granted before the Stop! button is clicked, so the retry finds them and
		// shows the source dialog, whose button1 starts the gallery pick.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.CAMERA);
		stop.findViewById(R.id.button1).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		Intent pick = shadowOf(profile).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// A real 40×20 PNG is registered under the picked URI, so the screen reads actual image
		// bytes through its content resolver.
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		shadowOf(profile.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
		shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

		Intent crop = shadowOf(profile).getNextStartedActivity();
		assertEquals(CropImage.class.getName(), crop.getComponent().getClassName());
		// The cropper runs for real and its result is fed back, so the stored picture is its
		// output file; reading back 20×20 from a 40×20 source shows the cut was square.
		CropImage cropper = Robolectric.buildActivity(CropImage.class, crop).setup().get();
		shadowOf(profile).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
		String path = crop.getStringExtra("image-path");
		assertEquals(path, PreferenceManager.getUserPicture());
		Bitmap stored = BitmapFactory.decodeFile(path);
		assertEquals(20, stored.getWidth());
		assertEquals(20, stored.getHeight());
		ImageView shown = profile.findViewById(R.id.ivprofileimage);
		assertNotEquals(R.drawable.avatar27, shadowOf(shown.getDrawable()).getCreatedFromResId());
		// Message 4545 waits on Dashboard.handler; once the looper idles and delivers it, the
		// dashboard's avatar holds the 20-pixel-wide picture.
		assertTrue(Dashboard.handler.hasMessages(4545));
		shadowOf(Looper.getMainLooper()).idle();
		ImageView onDashboard = dashboard.findViewById(R.id.ivprofile);
		assertEquals(20, ((BitmapDrawable) onDashboard.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void cameraWritesThroughTheFileProviderThenCrops() {
		// With storage mounted and both permissions granted up front, the edit icon leads straight
		// to the source dialog, where button2 chooses the camera.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.CAMERA);
		Profilescreen profile = openFromDashboard();
		profile.findViewById(R.id.iveditprofile).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
		Intent camera = shadowOf(profile).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The camera gets a content URI from the app's file provider, while the crop step gets the
		// plain path of the same temp_photo.jpg; a null result intent is enough here.
		assertEquals("content://com.welritia.scopa.provider/external_files/temp_photo.jpg", output.toString());
		shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = shadowOf(profile).getNextStartedActivity();
		assertEquals(new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg").getPath(),
				crop.getStringExtra("image-path"));
	}
}
