/*
 * Tracks, per URL, when a request was last made and how many times, in a shared static list;
 * connect(url) adds an entry the first time the URL is seen, then stamps it.
 */
package com.galdador.logger.Utils;

import java.util.Date;

public class RequestObject extends BaseObject {
	public String Url;
	public Date lastConnect;
	public int usedCount;
	public RequestObject(String url) {
		Url = url;
	}
	
	public void connect() {
		lastConnect = new Date();
		usedCount++;
	}
	@Override
	public String getId() {
		return Url;
	}
	
	static MyArrayList<RequestObject> ApiRequests = new MyArrayList<RequestObject>();
	/**
	 * Always returns true.
	 */
	public static boolean connect(String url) {
		if (!ApiRequests.containsKey(url))
			ApiRequests.add(new RequestObject(url));
		ApiRequests.get(url).connect();
		return true;
	}


}
