package browser;

/**
 * Marks the page that owns the privacy WebView dialog (LaunchSlpashBW2017); the WebView client
 * and its timeout task hand link clicks and errors back to it.
 */
public interface DialogOwner {
}
