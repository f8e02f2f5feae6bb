package androidx.appcompat.view.menu;

/**
 * The app's copy of AppCompat's cascading menu hover listener: b is the popup (an f_2) whose
 * items it watches.
 */
public class i_2 {
	public Object b;

	public i_2(f_2 popup) {
		this.b = popup;
	}
}
