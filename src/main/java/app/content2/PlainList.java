/*
 * An ArrayList subclass that adds nothing of its own to ArrayList.
 */
package app.content2;

import java.util.ArrayList;

public final class PlainList extends ArrayList {
}
