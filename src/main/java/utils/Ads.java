package utils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/** The flight of the bonus chips: one animation per chip, each leaving a little after the one before. */
public class Ads {

	public Animation[] animations;

	public void init(int count) {
		// init has to run before setTranslation, which fills one animation per slot.
		animations = new Animation[count];
	}

	/** Every chip flies by the same distance, from (startX, startY) to (endX, endY). */
	public void setTranslation(int startX, int endX, int startY, int endY) {
		for (int i = 0; i < animations.length; i++) {
			// TranslateAnimation takes deltas, so only the differences of the points matter.
			animations[i] = new TranslateAnimation(0, endX - startX, 0, endY - startY);
			animations[i].setDuration(500);
			// Chip i leaves i*60 ms after the first. With 5 chips, the last leaves at 240 ms and
			// lands at 740 ms.
			animations[i].setStartOffset(i * 60L);
		}
	}
}
