/*
 * Enumerates the article record's columns for BaseDao through the EColumnEnum contract, pairing
 * each field name with a database column name. Every constant here uses the same string for both
 * names.
 */
package com.libs.dataBase;

import com.galdador.logger.Utils.BaseDao;

public enum ArticleColumn implements BaseDao.EColumnEnum {
	ID("ID","ID"),
	
	TITLE("Title", "Title"),
	
	IMG("Img", "Img"),
	
	LINKURL("LinkUrl", "LinkUrl"),
	
	THUMBNAILIMG("ThumbNailImg", "ThumbNailImg"),
	
	ABSTRACT("Abstract", "Abstract"),
	
	FULLTEXT("FullText", "FullText"),
	
	CONTENTHTML("ContentHtml", "ContentHtml"),
	
	CONTENTIMG("ContentImg", "ContentImg"),
	
	AUTHOR("Author", "Author"),
	
	TYPE("Type", "Type"),
	
	DATETIME("DateTime", "DateTime"),
    
    IMGDESC("ImgDesc", "ImgDesc"),
    
    ISSUENO("IssueNo", "IssueNo"),
	
	SUBTITLE("Subtitle", "Subtitle"),
	
	UPDATETIME("UpdateTime", "UpdateTime"),
	
	SECTIONID("SectionID", "SectionID"),
	
	ISREAD("IsRead", "IsRead"),
	
	SECTIONSOURCE("SectionSource", "SectionSource"),
	
	CONTENTPREVIEW("ContentPreview", "ContentPreview"),
	
	LIKES("Likes", "Likes"),
	
	REPLIES("Replies", "Replies"),
	
	ISLIKEBYME("IsLikeByMe", "IsLikeByMe"),
	
	PUBLISHERID("PublisherID", "PublisherID"),

	AUTHORICONID("AuthorIconID", "AuthorIconID"),
	
	VIEWTYPE("ViewType", "ViewType");
	
	/**
	 * Both names are fixed per constant by the constructor. GetFieldName and getDBColName return
	 * them unchanged.
	 */
	public final String fieldName;
	public final String dbColName;

	private ArticleColumn(String fieldName, String dbColName) {
		this.fieldName = fieldName;
		this.dbColName = dbColName;
	}

	@Override
	public final String GetFieldName() {
		return fieldName;
	}

	@Override
	public final String getDBColName() {
		return dbColName;
	}
	
}
