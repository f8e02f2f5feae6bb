package app.content2;

public final class GlobalFlags {

    /**
     * Only retryLimit starts nonzero, at 6; the other counters start at 0.
     */
    public static int currentIndex, pendingCount, errorCode, lastCode, retryLimit = 6;
    public static boolean active, paused;
    /** Placeholder tiles at the end of a home grid page (app.tasks.MessageHandler). */
    public static int placeholderCount;
    /**
     * Only debugFlag and running are volatile; running starts true.
     */
    public static volatile boolean debugFlag, running = true;

}
