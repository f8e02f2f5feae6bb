/*
 * Supplies paths, host names, file names and timeouts, reading the host values and the root folder
 * from the holder's variable store. Each directory getter builds on getRootDirectory, so a root of
 * "app" gives "/app/" and "/app/Contents/".
 */
package com.galdador.logger.Utils;

public class ROConfig {
	private int timeoutConnection = 30000;
	private int timeoutSocket = 30000;
	static String logfile = "ROUserLog.txt";
	static String accesstoken = "OAuthToken.txt";
	public boolean debug = true;
	ImplemetationHolder implemetationHolder;

	/**
	 * An instance built here has no holder, so only the timeout and file-name getters can be used.
	 */
	public ROConfig(){
	};

	public ROConfig(ImplemetationHolder implemetationHolder) {
		this.implemetationHolder = implemetationHolder;
	}
	public String getContentDirectory() {
		return getRootDirectory() + "Contents/";
	}

	/**
	 * Returns the variable store's getRestHostUrl value, while getHost returns its domain.
	 */
	public String getDomain() {
		return implemetationHolder.getVariableStore().getRestHostUrl();
	}

	public String getHost() {
		return implemetationHolder.getVariableStore().getDomain();
	}

	public String getLogFileName() {
		return logfile;
	}

	public String getRootDirectory() {
		return "/" + implemetationHolder.getVariableStore().getRootDirectory() + "/";
	}

	public String getSectionDirectory() {
		return getRootDirectory() + "Sections/";
	}

	public String getSectionOfflineDirectory() {
		return getRootDirectory() + "OfflineData/";
	}

	public String getSourceDirectory() {
		return getRootDirectory() + "Sources/";
	}

	public int getTimeoutConnection() {
		return timeoutConnection;
	}

	public int getTimeoutSocket() {
		return timeoutSocket;
	}

	public String getTokenName() {
		return accesstoken;
	}

	public String getUserOfflineDirectory() {
		return getRootDirectory() + "OfflineData/";
	}

}
