package app.tasks;

/**
 * abstract runnable class is used to give a base contract for runnale, which is used to execute the code
 * on another thread.
 *
 */
public abstract class ActionRunnable implements Runnable {
}
