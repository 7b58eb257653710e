package e;

/** Replacement under the short name the app uses: an okhttp response. */
public class ac {

	private final okhttp3.Response response;

	public ac(okhttp3.Response response) {
		this.response = response;
	}

	/** The status code. */
	public int a() {
		return response.code();
	}

	/** The body, or null. */
	public ad e() {
		return response.body() == null ? null : new ad(response.body());
	}
}
