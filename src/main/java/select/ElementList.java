package select;

import java.util.ArrayList;

import model.ElementNode;

/** The elements a selection collected, in document order. */
public class ElementList extends ArrayList<ElementNode> {
}
