/*
 * A BaseTask whose run always throws NullPointerException through throw null.
 */
package app.tasks;

public final class PlaceholderTask extends BaseTask {
    @Override
    public final void run() {
        throw null;
    }
}
