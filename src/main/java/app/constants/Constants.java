/*
 * Holds one shared DialogCallback, created once when the class loads.
 */
package app.constants;

public final class Constants {
    public static final DialogCallback DEFAULT;

    static {
        DEFAULT = new DialogCallback();
    }

}
