package androidx.core.app;

/**
 * The app's copy of AndroidX ActivityRecreator's lifecycle check callbacks: b holds the token of
 * the activity being recreated (set by app.contents.ListClickTask kind 1).
 */
public final class o_2 {
	public Object b;
}
