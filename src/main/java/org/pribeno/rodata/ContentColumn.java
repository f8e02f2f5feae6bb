/*
 * Maps each content attribute to the field name used by BaseDao and to the database column name,
 * through the EColumnEnum accessors; ThumbnailFilter looks cursor columns up by getDBColName. In
 * every constant here both names are equal, so renaming a column means changing both strings.
 */
package org.pribeno.rodata;

import com.galdador.logger.Utils.BaseDao.EColumnEnum;

public enum ContentColumn implements EColumnEnum {
	ID("ID", "ID"),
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
	STATISTICUPDATETIME("StatisticUpdateTime", "StatisticUpdateTime"),
	OVERALLUPDATETIME("overallUpdateTime", "overallUpdateTime"),
	ARTICLEID("ArticleID", "ArticleID"),
	ISREAD("IsRead", "IsRead"),
	SECTIONSOURCE("SectionSource", "SectionSource"),
	CONTENTPREVIEW("ContentPreview", "ContentPreview"),
	LIKES("Likes", "Likes"),
	REPLIES("Replies", "Replies"),
	ISLIKEBYME("IsLikeByMe", "IsLikeByMe"),
	PUBLISHERID("PublisherID", "PublisherID"),
	AUTHORICONID("AuthorIconID", "AuthorIconID"),
	VIEWTYPE("ViewType", "ViewType"),
	/**
	 * Unlike the other constants, these two use mixed-case Java names; the strings are what the
	 * database sees.
	 */
	Phonenumbers("Phonenumbers", "Phonenumbers"),
	Emails("Emails", "Emails"),
	COULDSAVEIMAGE("CouldSaveImage", "CouldSaveImage"),
	AUDIOURL("AudioUrl", "AudioUrl"),
    ;
	/**
	 * Object-side name returned by GetFieldName; in SectionColumn the same pair of names can
	 * differ.
	 */
	public final String fieldName;
	public final String dbColName;


	private ContentColumn(final String pFieldName, final String pDbColName) {
		this.fieldName = pFieldName;
		this.dbColName = pDbColName;
	}

	@Override
	public String GetFieldName() {
		return this.fieldName;
	}

	@Override
	public String getDBColName() {
		return this.dbColName;
	}
}
