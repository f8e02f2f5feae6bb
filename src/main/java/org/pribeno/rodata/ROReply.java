/*
 * ROContent subclass stored in the "replies" table with primary key "ID", using the ContentColumn
 * columns plus an ArticleID that starts as "".
 */
package org.pribeno.rodata;

import com.galdador.logger.Utils.BaseDao.EColumnEnum;

public class ROReply extends ROContent {
	private static final long serialVersionUID = 7459038773701077724L;
	@Override
	public EColumnEnum[] getColumnEnums() {
		return ContentColumn.values();
	}
	@Override
	public String getTableName() {
		return "replies";
	}
	@Override
	public String getPKey() {
		return "ID";
	}
	private String ArticleID = "";
	public String getArticleID() {
		return ArticleID;
	}
	public void setArticleID(String articleID) {
		ArticleID = articleID;
	}
}
