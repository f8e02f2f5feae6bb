package app.callbacks;

/**
 * An interface representing an action that can be executed.
 */
public interface Action {

    /**
     * Takes and returns nothing, so any effect comes from side effects.
     */
    void execute();
}
