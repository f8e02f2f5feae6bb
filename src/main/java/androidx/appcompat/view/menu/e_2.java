package androidx.appcompat.view.menu;

/**
 * The app's copy of AppCompat's cascading menu info: b is the menu shown at that level, which
 * MultiActionRunnable action 1 closes before the picked item's sub menu opens.
 */
public class e_2 {
	public MenuBuilder b;

	public e_2(MenuBuilder menu) {
		this.b = menu;
	}
}
