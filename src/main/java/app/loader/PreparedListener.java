package app.loader;

/**
 * Debug switch of the loader observers: when on, each delivered result is also formatted.
 */
public final class PreparedListener {
    public static boolean debugEnabled = false;

    private PreparedListener() {
    }
}
