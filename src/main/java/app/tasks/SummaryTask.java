package app.tasks;

/**
 * Marks the replies of a background task of the Contents screen: a handler recognises them by
 * Message.arg1 == SummaryTask.class.hashCode().
 */
public abstract class SummaryTask implements Runnable {
}
