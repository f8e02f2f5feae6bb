/*
 * Carries one push notification's title, text, type, parameters, target frame and update time as a
 * serializable BaseObject. Its accessors are plain and check no value.
 */
package com.libs.dataBase;

import com.galdador.logger.Utils.BaseObject;

import java.io.Serializable;
import java.util.Date;

public class PushMessage extends BaseObject implements Serializable {

	private static final long serialVersionUID = -1694271855560784603L;

	/**
	 * Type strings for callers; nothing here compares msgType with them, so any string can be
	 * stored.
	 */
	public static final String PushTypeAlert = "alert";
	public static final String PushTypeInfo = "info";

	/**
	 * These fields are package-private and reachable from same-package code without the setters.
	 * updateTime is a mutable Date that is stored and returned by reference.
	 */
	Date updateTime;
	String title;
	String messageText;
	String msgType;
	String params;
	String targetFrame;

	public String getMessageText() {
		return messageText;
	}

	public String getMsgType() {
		return msgType;
	}

	public String getParams() {
		return params;
	}

	public String getTargetFrame() {
		return targetFrame;
	}

	public String getTitle() {
		return title;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setMessageText(String messageText) {
		this.messageText = messageText;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public void setParams(String params) {
		this.params = params;
	}

	public void setTargetFrame(String targetFrame) {
		this.targetFrame = targetFrame;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}	

}// end of PushMessage
