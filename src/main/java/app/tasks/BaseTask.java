package app.tasks;

/**
 * An abstract Runnable class implements Runnable
 *
 */
public abstract class BaseTask implements Runnable {
}
