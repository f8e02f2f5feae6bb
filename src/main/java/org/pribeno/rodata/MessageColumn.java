/*
 * Maps message attributes to BaseDao field names and database column names via EColumnEnum; every
 * constant uses its own name for both strings, so field and column names match one to one.
 */
package org.pribeno.rodata;

import com.galdador.logger.Utils.BaseDao.EColumnEnum;

public enum MessageColumn implements EColumnEnum {
	ID("ID", "ID"),

	hidenType("hidenType", "hidenType"), edited("edited", "edited"), updateReplyID("updateReplyID", "updateReplyID"), targetID("targetID", "targetID"), messageID(
			"messageID",
			"messageID"), authorID("authorID", "authorID"), authLevel("authLevel", "authLevel"), messageTitle("messageTitle", "messageTitle"), messageSubTitle(
					"messageSubTitle",
			"messageSubTitle"), messageText("messageText", "messageText"), messageHtml("messageHtml", "messageHtml"), messageAbstract("messageAbstract", "messageAbstract"), messageImage("messageImage",
					"messageImage"), updTime("updTime", "updTime");

	/**
	 * Both fields are fixed per constant in the constructor and read back only through the two
	 * overridden getters.
	 */
	public final String fieldName;
	public final String dbColName;


	private MessageColumn(final String pFieldName, final String pDbColName) {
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
