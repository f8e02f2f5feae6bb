/*
 * Serializable message record holding title, subtitle, text, abstract, HTML, image, author and
 * target IDs, auth level, edit and hidenType flags, and the last update time and reply ID, all
 * through plain getters and setters. It plugs into BaseDao by returning MessageColumn values as
 * its columns and its message ID as its ID. getTableName and getPKey return null.
 */
package org.pribeno.rodata;

import com.galdador.logger.Utils.BaseDao;
import com.galdador.logger.Utils.BaseDao.EColumnEnum;

import java.io.Serializable;

public class ROMessage extends BaseDao implements Serializable {
	/**
	 * Changing this value makes instances serialized before the change fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 647411839370065740L;
	private String messageID;
	private String targetID;
	private String authorID;
	private String messageTitle;
	private String messageSubTitle;
	private String messageText;
	private String messageAbstract;
	private String messageImage;
	private String authLevel;
	private int edited;
	private String updTime; // Last update time
	private int updateReplyID; // Last reply ID
	private int hidenType;
	private String messageHtml;
	public String getAuthLevel() {
		return authLevel;
	}
	public String getAuthorID() {
		return authorID;
	}
	@Override
	public BaseDao.EColumnEnum[] getColumnEnums() {
		return MessageColumn.values();
	}
	public int getEdited() {
		return edited;
	}
	public int getHidenType() {
		return hidenType;
	}
	@Override
	public String getId() {
		// Delegates to messageID, so anything keyed by the BaseDao ID sees the message ID.
		return this.getMessageID();
	}
	public String getMessageAbstract() {
		return messageAbstract;
	}
	public String getMessageHtml() {
		return messageHtml;
	}
	public String getMessageID() {
		return messageID;
	}
	public String getMessageImage() {
		return messageImage;
	}
	public String getMessageSubTitle() {
		return messageSubTitle;
	}
	public String getMessageText() {
		return messageText;
	}
	public String getMessageTitle() {
		return messageTitle;
	}
	@Override
	public String getPKey() {
		return null;
	}
	@Override
	public String getTableName() {
		return null;
	}
	public String getTargetID() {
		return targetID;
	}
	public String getUpdTime() {
		return updTime;
	}
	public int getUpdateReplyID() {
		return updateReplyID;
	}
	public void setAuthLevel(String authLevel) {
		this.authLevel = authLevel;
	}
	public void setAuthorID(String authorID) {
		this.authorID = authorID;
	}
	public void setEdited(int edited) {
		this.edited = edited;
	}
	public void setHidenType(int hidenType) {
		this.hidenType = hidenType;
	}
	public void setMessageAbstract(String messageAbstract) {
		this.messageAbstract = messageAbstract;
	}
	public void setMessageHtml(String messageHtml) {
		this.messageHtml = messageHtml;
	}
	public void setMessageID(String messageID) {
		this.messageID = messageID;
	}
	public void setMessageImage(String messageImage) {
		this.messageImage = messageImage;
	}
	public void setMessageSubTitle(String messageSubTitle) {
		this.messageSubTitle = messageSubTitle;
	}
	public void setMessageText(String messageText) {
		this.messageText = messageText;
	}
	public void setMessageTitle(String messageTitle) {
		this.messageTitle = messageTitle;
	}
	public void setTargetID(String targetID) {
		this.targetID = targetID;
	}
	public void setUpdTime(String updTime) {
		this.updTime = updTime;
	}
	public void setUpdateReplyID(int updateReplyID) {
		this.updateReplyID = updateReplyID;
	}
	
}
