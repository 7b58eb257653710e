package e;

import java.io.InputStream;

/** Replacement: an okhttp response body. */
public class ad {

	private final okhttp3.ResponseBody body;

	ad(okhttp3.ResponseBody body) {
		this.body = body;
	}

	public okio.BufferedSource c() {
		return body.source();
	}

	public InputStream d() {
		return body.byteStream();
	}
}
