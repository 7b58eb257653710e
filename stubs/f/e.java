package f;

import java.io.IOException;

/** Replacement: a buffered okio source. */
public class e {

	private final okio.BufferedSource source;

	e(okio.BufferedSource source) {
		this.source = source;
	}

	/** Reads all that is left. */
	public byte[] q() throws IOException {
		return source.readByteArray();
	}
}
