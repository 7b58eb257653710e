package utils;

/** Debug logging of the game and the launch. */
public class LogHelper {

	public static void print(String message) {
		// Goes through DebugLog.print, so it logs at debug level under the "Scopa" tag.
		DebugLog.print(message);
	}
}
