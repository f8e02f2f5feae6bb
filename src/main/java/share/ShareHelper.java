package share;

/** Owner of a Facebook share dialog; the dialog's result callback is told about it. */
public class ShareHelper {
}
