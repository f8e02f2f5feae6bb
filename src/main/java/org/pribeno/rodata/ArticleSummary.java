package org.pribeno.rodata;

/**
 * Preview of an article shared through the clipboard: what ClipBoardApi.parseArticle keeps from
 * the server's article object. Empty strings until a non-empty value is read.
 */
public class ArticleSummary {
	public String author = "";
	public String title = "";
	public String imageUrl = "";
	public String url = "";
	public String summary = "";

	public ArticleSummary() {
	}
}
