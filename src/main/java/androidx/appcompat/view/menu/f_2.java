package androidx.appcompat.view.menu;

/**
 * The app's copy of AppCompat's cascading menu popup state: H is its "close immediately" flag,
 * raised while a sub menu is closed without animation (MultiActionRunnable action 1).
 */
public class f_2 {
	public boolean H;
}
