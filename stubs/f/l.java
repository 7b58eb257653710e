package f;

/** Replacement under the short name the app uses: okio's buffering of a source. */
public final class l {

	public static e a(okio.Source source) {
		return new e(okio.Okio.buffer(source));
	}
}
