package c3;

/**
 * How a loaded image is scaled into its view; a fits it inside.
 */
public enum b_2 {
	a
}
