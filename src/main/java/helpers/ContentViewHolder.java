package helpers;

import org.pribeno.rodata.ROContent;

/**
 * Tag of an article row of a list page: the article the row shows, once bound.
 */
public class ContentViewHolder {

	public ROContent content;
	public Integer position;
}
