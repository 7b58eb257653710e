/*
 * Writes messages to the Android log under the Scopa tag or under a tag the caller gives.
 */
package utils;

import android.util.Log;

/** Debug logging. */
public class DebugLog {

	static final String TAG = "Scopa";

	public static void print(String message) {
		Log.d(TAG, message);
	}

	public static void logVersion(String message) {
		Log.v(TAG, message);
	}

	public static void log(String tag, String message) {
		Log.d(tag, message);
	}
}
