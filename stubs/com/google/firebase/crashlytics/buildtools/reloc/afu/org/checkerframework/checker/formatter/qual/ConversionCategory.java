/*
 * STAND-IN for the Checker Framework's ConversionCategory (checker-qual, formatter annotations)
 * under the relocated name that firebase-crashlytics-buildtools uses: that jar ships
 * FormatUtil but not this enum. Same categories and conversion characters as the original.
 */
package com.google.firebase.crashlytics.buildtools.reloc.afu.org.checkerframework.checker.formatter.qual;

public enum ConversionCategory {
	GENERAL("bBhHsS"),
	CHAR("cC"),
	INT("doxX"),
	FLOAT("eEfgGaA"),
	TIME("tT"),
	CHAR_AND_INT(null),
	INT_AND_TIME(null),
	NULL(null),
	UNUSED(null);

	public final String chars;

	ConversionCategory(String chars) {
		this.chars = chars;
	}

	/** The category of a format conversion character, e.g. 'd' gives INT. */
	public static ConversionCategory fromConversionChar(char c) {
		for (ConversionCategory category : new ConversionCategory[] { GENERAL, CHAR, INT, FLOAT, TIME }) {
			if (category.chars.indexOf(c) != -1)
				return category;
		}
		throw new IllegalArgumentException("Bad conversion character " + c);
	}
}
