/*
 * Maps section attributes to BaseDao field names and database column names via EColumnEnum.
 * Several pairs differ, for example ROW_ID reads field OID from column row_id and SECTION_TYPE
 * reads SectionType from column Type, so queries must use getDBColName, not the field name.
 */
package org.pribeno.rodata;

import com.galdador.logger.Utils.BaseDao.EColumnEnum;

public enum SectionColumn implements EColumnEnum {
	ROW_ID("OID", "row_id"),
	SECTION_TYPE("SectionType", "Type"),
	ID("ID", "ID"),
	SECTIONID("SectionID", "SectionID"),
	NAME("Name", "Name"),
	/**
	 * KEYWORD and IMAGE also differ: KeyWords maps to column KeyWord and Img to column Image.
	 */
	SOURCES("Sources", "Sources"), KEYWORD("KeyWords", "KeyWord"), IMAGE("Img", "Image"),
	URL("Url", "Url"),
	LAST_UPDATE("LastUpdate", "LastUpdate"),
	IS_DEFAULT("IsDefault", "IsDefault"), IMAGE_DISPLAY_TYPE("ImageDisplayType", "ImageDisplayType"), LIKES("Likes", "Likes"), LIKEDBYME("LikedByMe", "LikedByMe"),
	CHANNELKEY("ChannelKey", "ChannelKey"),
	STATISTICUPDATETIME("StatisticUpdateTime", "StatisticUpdateTime"),
	OVERALLUPDATETIME("overallUpdateTime", "overallUpdateTime"),
	IS_ACTIVE("isActive", "IsActive"),
	Description("Description", "Description"),
	ContentExpireInterval("ContentExpireInterval", "ContentExpireInterval"),
	ExternalLink("ExternalLink", "ExternalLink"),
	;
	public final String fieldName;
	public final String dbColName;


	private SectionColumn(final String pFieldName, final String pDbColName) {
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
