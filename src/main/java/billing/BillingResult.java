package billing;

/**
 * The outcome of a billing call: the service's response code (0 is success; the helper's own
 * errors are negative) and a message that names the response.
 */
public class BillingResult {

	static final String[] RESPONSES = {"OK", "User Canceled", "Service Unavailable", "Billing Unavailable",
			"Item Unavailable", "Developer Error", "Error", "Item Already Owned", "Item Not Owned"};

	int response;
	String message;

	public BillingResult(int response, String message) {
		this.response = response;
		// Codes 0 to 8 take their name from RESPONSES, and any other code reads "Helper Error".
		// For example, -1001 gives "... (response: -1001:Helper Error)".
		String name = response >= 0 && response < RESPONSES.length ? RESPONSES[response] : "Helper Error";
		this.message = message + " (response: " + response + ":" + name + ")";
	}

	public int getResponse() {
		return response;
	}

	public String getMessage() {
		return message;
	}

	public boolean isSuccess() {
		return response == 0;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return "BillingResult: " + message;
	}
}
