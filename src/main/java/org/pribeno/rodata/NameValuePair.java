/*
 * Mutable name and value pair; both strings start empty rather than null.
 */
package org.pribeno.rodata;

public final class NameValuePair {
	public String name = "";
	public String value = "";
}
