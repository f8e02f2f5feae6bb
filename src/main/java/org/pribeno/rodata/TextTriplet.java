package org.pribeno.rodata;

/**
 * Three strings that start out empty, never null.
 */
public final class TextTriplet {
	public String firstText = "";
	public String secondText = "";
	public String thirdText = "";
}
