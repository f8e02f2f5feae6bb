/*
 * Mutable keyed value record with note and name; both dates default to construction time.
 */
package org.pribeno.rodata;

public final class CacheEntry {
	public int id = 0;
	public String key = "";
	public java.util.Date updateDate = new java.util.Date();
	public String value = "";
	public String note = "";
	public java.util.Date date = new java.util.Date();
	public String name = "";
}
