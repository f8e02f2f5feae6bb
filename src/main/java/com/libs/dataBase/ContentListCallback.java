package com.libs.dataBase;

import com.galdador.logger.Utils.BaseDao;
import com.galdador.logger.Utils.MyArrayList;

/**
 * Bridges org.pribeno.rodata.ROContent objects and the app's DAO list, including paging and position
 * lookup.
 */
public interface ContentListCallback {
	public BaseDao toContentDao( org.pribeno.rodata.ROContent contentObj );
	public MyArrayList getContentList();
	public void setCurrentPage(Integer page);

	public void loadMoreContents(Boolean loadPersistable);

	public Integer getContentPosition(org.pribeno.rodata.ROContent obj);

	 BaseDao findContentDao(org.pribeno.rodata.ROContent content);
}
