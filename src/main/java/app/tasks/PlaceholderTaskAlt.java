/*
 * Its run throws NullPointerException every time, through throw null.
 */
package app.tasks;

public final class PlaceholderTaskAlt extends BaseTask {
    @Override
    public final void run() {
        throw null;
    }
}
