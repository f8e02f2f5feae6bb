package app.scroll;

/**
 * Base of the scroller holders.
 */
public abstract class ScrollBase {
}
