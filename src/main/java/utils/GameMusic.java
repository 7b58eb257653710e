/*
 * Plays each game sound as a short tone from one shared ToneGenerator on the music stream at
 * volume 80, through a single instance created on first use.
 */
package utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

/** The game's sounds, each a short tone; they play only while the sound switch is on. */
public class GameMusic {

	private static GameMusic instance;
	private final ToneGenerator tones = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);

	/**
	 * The context is not used; every caller shares the first instance.
	 */
	public static GameMusic getInstance(Context context) {
		if (instance == null) {
			instance = new GameMusic();
		}
		return instance;
	}

	private void play(int tone, int millis) {
		// The sound setting is read on each call, so switching it off silences the next sound at
		// once.
		if (PreferenceManager.isSound()) {
			tones.startTone(tone, millis);
		}
	}

	public void playButtonClick() {
		play(ToneGenerator.TONE_PROP_BEEP, 40);
	}

	public void playCardThrow() {
		play(ToneGenerator.TONE_PROP_ACK, 60);
	}

	public void playCardMove() {
		play(ToneGenerator.TONE_PROP_BEEP2, 80);
	}

	public void playCardSound() {
		play(ToneGenerator.TONE_DTMF_1, 60);
	}

	public void playMagicCollect() {
		play(ToneGenerator.TONE_CDMA_CONFIRM, 200);
	}

	public void playMagicFull() {
		play(ToneGenerator.TONE_CDMA_ALERT_CALL_GUARD, 200);
	}

	public void playUserTurn() {
		play(ToneGenerator.TONE_PROP_PROMPT, 120);
	}
}
