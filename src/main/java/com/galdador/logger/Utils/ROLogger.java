/*
 * Queues log entries in a shared static ClientLogs list and uploads them to the server's
 * Others/Logger endpoint. getPendingLogs creates the list lazily, first through
 * BaseArrayList.getFromPref and otherwise as an empty list. addLog builds the entries and keeps
 * the list short. sendLogBackToServer posts each queued entry from a background thread and drops
 * only the ones the server acknowledged.
 */
package com.galdador.logger.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class ROLogger extends BaseObject implements Serializable {
	private static final long serialVersionUID = -6753290459932738546L;
	static ClientLogs pendingLogs;
	private String logType;
	private Date logTime;
	private String msg1;
	private String msg2;

	public ROLogger(){
		super();
	}


	/**
	 * 將LOG內容加入待回傳的ClientLogs中
	 * @param logType
	 * @param msg1
	 * @param msg2
	 * @param dateTime
	 */
	public static void addLog(String logType, String msg1, String msg2, Date dateTime) {
		// The oldest entry is removed only when more than 10 are held, so the list peaks at 11:
		// with 11 queued, one is removed and the new entry brings it back to 11.
		ROLogger log = new ROLogger();
		log.setLogType(logType);
		log.setMsg1(msg1);
		log.setMsg2(msg2);
		log.setLogTime(dateTime);

		//暫存LOG超過10筆時移除最舊的一筆
		if (getPendingLogs().size() > 10)
			getPendingLogs().remove(0);
		//ADD TO 暫存檔
		getPendingLogs().add(log);
	}

	/**
	 * 將例外錯誤丟出, 若要在訊息詳細內容顯示上方訊息, 請使用下面的addLog overload
	 * @param logType: 訊息類型 (ex: Info, Warning, Error...etc.)
	 * @param ex: exception 物件
	 * @param dateTime: 發生時間
	 */
	public static void addLog(String logType, Throwable ex, Date dateTime) {
		addLog(logType, ex, dateTime, "");
	}

	/**
	 * 將例外錯誤丟出, 此版本的log訊息詳細內容會顯示headerMsg訊息:
	 * @param logType: 訊息類型 (ex: Info, Warning, Error...etc.)
	 * @param ex: exception 物件
	 * @param dateTime: 發生時間
	 * @param headerMsg: 要在訊息詳細內容中顯示的 ex 上方訊息
	 */
	public static void addLog(String logType, Throwable ex, Date dateTime, String headerMsg) {
		String msg1 = ex.toString();
		// msg2 is the header text, a line break, then Utils.ExceptionToString of the exception;
		// through the shorter overload the header is empty, so msg2 starts with a line break.
		String msg2 = headerMsg + "\n" + Utils.ExceptionToString(ex);
		addLog(logType, msg1, msg2, dateTime);
	}

	public static boolean isDebug() {
		return false;
	}

	/***
	 * 將例外錯誤回傳
	 */
	public static void sendLogBackToServer(final ImplemetationHolder implemetationHolder) {
		//無需要回傳的
		if (getPendingLogs().isEmpty()) return;
		// 是否有網路
		if (!Utils.hasNetwork()) return;

		// The upload runs on a new thread, so the caller does not wait on the network.
		Thread thread =new Thread(new Runnable() {
			@Override
			public void run() {
				System.gc();
				ArrayList<ROLogger> rmvlist = new ArrayList<ROLogger>();
				// Iterates over a snapshot array, so entries added during the upload wait for a
				// later call, and the removals happen after the loop.
				for (Object item : getPendingLogs().toArray()) {
					ROLogger log = (ROLogger) item;
					// Uses a fresh Net for each entry, because setData keeps adding fields to an
					// instance.
					Net net = Net.getInstance(implemetationHolder);
					net.setUrl(implemetationHolder.getVariableStore().getDomain() + "Others/Logger");
					net.setData("cust", Utils.getAppContext().getPackageName());
					net.setData("LogType", log.getLogType());
					// Angle brackets become "-" in both message fields before sending.
					net.setData("Msg1", log.getMsg1().replace("<", "-").replace(">", "-"));
					net.setData("Msg2", log.getMsg2().replace("<", "-").replace(">", "-"));
					net.setData("LogTime", Utils.getBaseDatetimeString(log.getLogTime()));
					ROJson jobj = new ROJson(net.postDataWithAuth());

					// Entries whose reply lacks success true stay queued for the next call.
					if (jobj.getSuccess()) rmvlist.add(log);
				}
				for (ROLogger log : rmvlist) {
					getPendingLogs().remove(log);
				}
			}
		});
		try{
			thread.start();
		}catch (Exception ex) {
		}

	}
	public static ClientLogs getPendingLogs() {
		if (pendingLogs == null) {
			pendingLogs = BaseArrayList.getFromPref(ClientLogs.class);
			if (pendingLogs == null) {
				pendingLogs = new ClientLogs();
			}
		}
		return pendingLogs;
	}

	/**
	 * @param pendingLogs 要設定的參數
	 */
	static public void setPendingLogs(ClientLogs pendingLogs) {
		ROLogger.pendingLogs = pendingLogs;
	}

	public Date getLogTime() {
		return logTime;
	}
	public String getLogType() {
		return logType;
	}
	public String getMsg1() {
		return msg1;
	}
	public String getMsg2() {
		return msg2;
	}
	public void setLogTime(Date logTime) {
		this.logTime = logTime;
	}
	public void setLogType(String logType) {
		this.logType = logType;
	}
	public void setMsg1(String msg1) {
		this.msg1 = msg1;
	}
	public void setMsg2(String msg2) {
		this.msg2 = msg2;
	}

}
