/*
 * Builds a list holding one placeholder content row whose only set value is the given content ID;
 * a null or empty ID gives an empty list.
 */
package org.pribeno.rodata;

import android.text.TextUtils;

import com.galdador.logger.Utils.MyArrayList;

public final class ContentIdList extends MyArrayList {
	public final String contentId;
	public ContentIdList(final String contentId) {
		super();
		this.contentId = contentId;
		if (!TextUtils.isEmpty(contentId)) {
			final com.libs.dataBase.ROContent row = new EmptyContent() ;
			row.setContentID(this.contentId);
			this.add(row);
		}
	}

}
