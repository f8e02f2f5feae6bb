package billing;

/**
 * Result of an in-app billing operation: a response code (0 = OK, negative = helper errors such as
 * -1002 bad response, -1003 verification failed, -1005 user cancelled, -1006 unknown, -1008 missing
 * purchase data) and a message.
 */
public class BillingResult {
	public int response;
	public String message;

	public BillingResult(int response, String message) {
		this.response = response;
		if (message == null || message.trim().length() == 0)
			this.message = BillingHelper.describeResponse(response);
		else
			this.message = message + " (response: " + BillingHelper.describeResponse(response) + ")";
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
