/*
 * Empty abstract class with no members.
 */
package app.compat;

public abstract class Marker2 {
}
