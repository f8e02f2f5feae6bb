/*
 * Paging result with status, counts, IDs and name-value items; arrays start empty.
 */
package org.pribeno.rodata;

public final class PagedResult {
	
	public int status = 0;
	public int total = 0;
	public int pageSize = 0;
	public String[] ids = new String[0];
	public NameValuePair[] items = new NameValuePair[0];
}
