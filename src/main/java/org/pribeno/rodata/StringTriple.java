package org.pribeno.rodata;

/**
 * Three strings that start out empty, never null.
 */
public final class StringTriple {
	public String first = "";
	public String second = "";
	public String third = "";
}
