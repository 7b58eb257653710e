package utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

/** The game's typeface, and text sizes given on the 1280x720 design canvas. */
public class FontHelper {

	public static Typeface typeface;

	public static void loadFont(Context context) {
		// Created once and shared by every screen. typeface is null until loadFont has run.
		if (typeface == null) {
			typeface = Typeface.create("sans-serif-condensed", Typeface.BOLD);
		}
	}

	public static void setTextScaled(TextView view, int size) {
		// The size is given on the 720-high canvas. For example, 36 on a 1080-high screen becomes
		// 54 px.
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameConfig.getInstance().scaleToHeight(size));
	}
}
