/*
 * Holds integer attribute-id arrays: five theme attributes and a single layout attribute, which
 * customFlipper reuses as the same array.
 */
package app.contents;

public final class AttrIds {

	private AttrIds() {
	}

	public static final int[] themeAttrs = new int[] {2130968620, 2130968672, 2130968793, 2130968828, 2130968841};

	public static final int[] layoutAttrs = new int[] {2130968985};

	// CustomFlipper's styleable (its one attribute, the initial page) is the layout attribute above
	public static final int[] customFlipper = layoutAttrs;
}
