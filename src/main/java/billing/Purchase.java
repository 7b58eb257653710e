/*
 * Parses one purchase JSON string and keeps the raw text for toString; the constructor throws
 * JSONException when the text is not a JSON object.
 */
package billing;

import org.json.JSONException;
import org.json.JSONObject;

/** A purchase as the billing service reports it (its INAPP_PURCHASE_DATA JSON). */
public class Purchase {

	String json;
	String orderId;
	String sku;
	String token;

	public Purchase(String json) throws JSONException {
		this.json = json;
		JSONObject object = new JSONObject(json);
		// optString gives an empty string for a missing key, so none of these fields is null.
		orderId = object.optString("orderId");
		sku = object.optString("productId");
		token = object.optString("purchaseToken");
	}

	public String getSku() {
		return sku;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getToken() {
		return token;
	}

	@Override
	public String toString() {
		return "Purchase: " + json;
	}
}
