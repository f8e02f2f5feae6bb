/*
 * Lists the content record's columns, which ROContent.getColumnEnums hands to BaseDao. Each
 * constant pairs a field name with a database column name, and in every entry both strings are
 * identical, so the two getters always agree. Several entries differ from ArticleColumn: it adds
 * statistic and overall update times, contact, audio, class, weight, bookmark and external-section
 * columns, and it uses LIKEDBYME where ArticleColumn has ISLIKEBYME.
 */
package com.libs.dataBase;

import com.galdador.logger.Utils.BaseDao;

public enum ContentColumn implements BaseDao.EColumnEnum
{
	ID ("ID","ID"),
	
	TITLE("Title", "Title"),
	
	IMG("Img", "Img"),
	
	LINKURL("LinkUrl", "LinkUrl"),
	
	/**
	 * Unlike ArticleColumn's THUMBNAILIMG, which maps to ThumbNailImg, this constant maps to
	 * ThumbNailUrl.
	 */
	THUMBNAILIMG("ThumbNailUrl", "ThumbNailUrl"),
	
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
	
	STATISTICUPDATETIME("StatisticUpdateTime", "StatisticUpdateTime"),
	
	OVERALLUPDATETIME("overallUpdateTime", "overallUpdateTime"),
	
	SECTIONID("SectionID", "SectionID"),
	
	ISREAD("IsRead", "IsRead"),
	
	SECTIONSOURCE("SectionSource", "SectionSource"),
	
	CONTENTPREVIEW("ContentPreview", "ContentPreview"),
	
	LIKES("Likes", "Likes"),
	
	REPLIES("Replies", "Replies"),
	
	LIKEDBYME("LikedByMe", "LikedByMe"),
	
	PUBLISHERID("PublisherID", "PublisherID"),

	AUTHORICONID("AuthorIconID", "AuthorIconID"),
	
	VIEWTYPE("ViewType", "ViewType"),
	
	Phonenumbers("Phonenumbers", "Phonenumbers"),
	
	Emails("Emails", "Emails"),
	
	COULDSAVEIMAGE("CouldSaveImage", "CouldSaveImage"),
	
	AUDIOURL("AudioUrl","AudioUrl"),
	
	RemoteUpdated("RemoteUpdated","RemoteUpdated"),
	
	BaseUrl("BaseUrl","BaseUrl"),
	
	CLASSID("ClassId","ClassId"),
	
	CLASSNAME("ClassName","ClassName"),
	
	WEIGHT("Weight","Weight"),
	
	BOOKMARKSTATUS("bookmarkStatus","bookmarkStatus"),
	ExternalSectionName("ExternalSectionName","ExternalSectionName"),
    ExternalSection("ExternalSection","ExternalSection"),
    OrderWeight("OrderWeight","OrderWeight"),
     noteKeys("noteKeys","noteKeys"),
    freeQuotaDate("freeQuotaDate","freeQuotaDate"),
	/**
	 * Java accepts a trailing comma before the semicolon that ends the constant list, so new
	 * constants can be appended above it.
	 */
	;


	/**
	 * Set once in the constructor. ROContent.getPKey reads ID's field name from here as the
	 * primary key.
	 */
	public final String fieldName;
	public final String dbColName;

	private ContentColumn( String fieldName, String dbColumn )
	{
		this.fieldName = fieldName;
		this.dbColName = dbColumn;
	}

	@Override
	public final String GetFieldName()
	{
		return fieldName;
	}

	@Override
	public final String getDBColName()
	{
		return dbColName;
	}
}
