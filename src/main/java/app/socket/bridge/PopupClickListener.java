package app.socket.bridge;

/** Output settings of markup serialization: pretty printing and the indent step. */
public class PopupClickListener {
	public boolean prettyPrint = true;
	public int indentAmount = 1;
}
