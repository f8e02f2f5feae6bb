package http;

/**
 * Answers an authentication challenge: the request to retry with, or null to give up and
 * deliver the challenge response as it is.
 */
public interface NetworkPolicy {
	com.google.android.gms.location.c intercept(Route route, HttpResponse response);
}
