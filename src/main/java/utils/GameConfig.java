package utils;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Shared game state and screen scaling. Every size in the screens is given on a 1280x720 design
 * canvas; the scale methods turn it into pixels of this screen.
 */
public class GameConfig {

	private static GameConfig instance;

	/**
	 * Defaults equal the design canvas, so scaling returns sizes unchanged until initScreenSize
	 * runs.
	 */
	public static int screenWidth = 1280;
	public static int screenHeight = 720;

	/** Raw reply of the version server, read by Splacescreen.applyVersionData. */
	public static String versionReply;
	public static boolean adsInitialized;
	private static int adsPattern;

	/** Preference slot of each mode. */
	public final int SCOPA_MODE = 0;
	public final int SCOPA_ONE_MODE = 1;

	/** The mode being played: SCOPA_MODE or SCOPA_ONE_MODE. */
	public int gameMode;

	/**
	 * Table options of the game (declaration, scopa d'assi, napola): loadOptions takes the stored
	 * ones of the mode, first of a Scopa table, and the table picker's boxes change them.
	 */
	public boolean declarationEnabled;
	public boolean scopaDiAssiEnabled;
	public boolean napolaEnabled;

	/** The stake of the table, and the chips the session has won or lost. */
	public int stake;
	public long chipsWonOrLost;

	/** Avatar indexes of the robots at the table. */
	public int leftAvatarIndex;
	public int topAvatarIndex;
	public int rightAvatarIndex;

	/** Bonus timer: running, and the milliseconds it has left. */
	public boolean bonusTimerRunning;
	public long bonusMillisLeft;

	/** Keys of a player's round results in the scoreboard's data. */
	public final String ppKey = "previous_points";
	public final String scopaKey = "scopa";
	public final String reBelloKey = "re_bello";
	public final String settebelloKey = "settebello";
	public final String declarationKey = "declaration";
	public final String collectedCardKey = "cards";
	public final String coinCardKey = "coins";
	public final String highestCardKey = "primiera";
	public final String napolaKey = "napola";
	public final String cappottoKey = "cappotto";
	public final String totalPointKey = "total";

	/** Output of setScaledSize. */
	public int scaledWidth;
	public int scaledHeight;

	public static void createInstance() {
		instance = new GameConfig();
		// Options are first read with gameMode 0, a Scopa table.
		instance.loadOptions();
	}

	/**
	 * null until createInstance has run.
	 */
	public static GameConfig getInstance() {
		return instance;
	}

	public void initScreenSize(Activity activity) {
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		// The long side is taken as width whatever the orientation at the call.
		screenWidth = Math.max(metrics.widthPixels, metrics.heightPixels);
		screenHeight = Math.min(metrics.widthPixels, metrics.heightPixels);
	}

	public int scaleToWidth(int size) {
		// Integer math with the multiply first. For example, 100 on a 1920-wide screen gives 150,
		// and fractions are dropped.
		return screenWidth * size / 1280;
	}

	public int scaleToHeight(int size) {
		return screenHeight * size / 720;
	}

	/** Takes the stored table options of the mode being played. */
	public void loadOptions() {
		declarationEnabled = PreferenceManager.isDeclaration();
		scopaDiAssiEnabled = PreferenceManager.isScopaDiassi();
		napolaEnabled = PreferenceManager.isNapola(gameMode);
	}

	public static int scaleWidth(int size) {
		return screenWidth * size / 1280;
	}

	public int scaleHeight(int size) {
		return scaleToHeight(size);
	}

	/** Scales by the smaller of the two factors, so a box keeps its proportions. */
	public int scaleFromWidth(int size) {
		// For example, on 1920x1200 the factors are 1.5 and 1.67, so 1.5 is used.
		return (int) (size * Math.min(screenWidth / 1280f, screenHeight / 720f));
	}

	public int scaleMargin(int size) {
		return scaleFromWidth(size);
	}

	/** Scales a width x height box, keeping its proportions, into scaledWidth and scaledHeight. */
	public void setScaledSize(int width, int height) {
		scaledWidth = scaleFromWidth(width);
		scaledHeight = scaleFromWidth(height);
	}

	public static String formatNumber(long number) {
		// Grouping follows the US format in every locale, so 1234567 gives "1,234,567".
		return NumberFormat.getNumberInstance(Locale.US).format(number);
	}

	public static void showDialog(Dialog dialog, Activity activity) {
		// Nothing is shown while the activity is finishing or the dialog is already showing.
		if (dialog != null && !activity.isFinishing() && !dialog.isShowing()) {
			dialog.show();
		}
	}

	public static void dismissDialog(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * Counts the hands that could show an interstitial; 0 when one is due. The ads share stored
	 * by the launch (percent of hands) sets how often.
	 */
	public static int nextAdsPattern() {
		// A share of 25 gives every 4th hand, 30 gives every 3rd, and 0 or less is held at 1,
		// giving every 100th. The count starts at 0, so the first call is due.
		int every = 100 / Math.max(1, Math.min(100, PreferenceManager.getAdsPer()));
		return adsPattern++ % every;
	}
}
