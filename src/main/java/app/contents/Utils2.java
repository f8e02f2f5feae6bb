/*
 * A final class with no members. Its private constructor prevents creating instances.
 */
package app.contents;

public final class Utils2 {

    private Utils2() {}
}
