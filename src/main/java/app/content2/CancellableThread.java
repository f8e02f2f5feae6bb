package app.content2;

/**
 * Cancellable thread environment.
 *
 */
public class CancellableThread extends Thread {

    /**
     * Starts true. It is only cleared by code outside this class, after which checkRunning returns
     * false.
     */
    public boolean running = true;

    /**
     * Constructs a new thread instance to run the supplied runnable task.
     *
     * @param task Runnable task to execute.
     */
    public CancellableThread(Runnable task) {
        super(task);
    }

    /**
     * Returns false once the thread is cancelled, and then also interrupts the current thread.
     */
    public final boolean checkRunning() {
        if (!running) {
            running = false;
            Thread.currentThread().interrupt();
        }
        return running;
    }
}
