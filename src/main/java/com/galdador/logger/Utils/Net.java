/*
 * Sends HTTP requests with OkHttp and returns the response body as text, sharing cookies with the
 * Android WebView CookieManager under the domain read from the holder's variable store. Callers
 * get an instance from getInstance, set the URL, then add fields with setData and files with
 * setFile before calling a get or post method. Fields become both a query string and multipart
 * form parts. Each request sends the stored cookies, unzips gzip replies and reads the body line
 * by line, then writes any Set-Cookie headers back and refreshes the stored IssuedID. Failures are
 * printed and give an empty or partial string instead of an exception.
 */
package com.galdador.logger.Utils;

import android.webkit.CookieManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Net {
	private String URL = "";
	private String QueryString = "";
	/**
	 * Fields in insertion order, sent as multipart parts by postDataWithAuth; setData also mirrors
	 * each one into QueryString.
	 */
	private Map<String, String> data = new LinkedHashMap<String, String>();
	private Map<String, Object> dataMap;
	/**
	 * Maps a form field name to a file; it is a HashMap, so the order of the file parts is not
	 * fixed.
	 */
	private HashMap<String, File> files = new HashMap<>();
	ImplemetationHolder implemetationHolder;

	/**
	 * True only when a GET to the URL gets a 2xx reply within a 15 s connect and 25 s read
	 * timeout; any exception, including one from a malformed URL, gives false.
	 */
	public static boolean checkConnectionHttps(String urlString) {
		OkHttpClient.Builder configBuilder = new OkHttpClient.Builder();
		configBuilder.connectTimeout(15L, TimeUnit.SECONDS);
		configBuilder.readTimeout(25L, TimeUnit.SECONDS);
		OkHttpClient requestConfig = configBuilder.build();
		try (Response response = requestConfig.newCall(new Request.Builder().url(urlString).method("GET", null).build()).execute()) {
			boolean b = response.isSuccessful();
			return b;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * The url argument is not stored; setUrl sets the target.
	 */
	public Net(String url) {
	}

	private String getCookies() {
		CookieManager cookieManager = CookieManager.getInstance();
		// Returns whatever CookieManager holds for the domain, which may be null; callers then
		// leave out the Cookie header.
		String cookies = cookieManager.getCookie(implemetationHolder.getVariableStore().getDomain());
		return cookies;
	}

	/**
	 * Every request path reads the domain through the holder, so instances need it set before any
	 * call.
	 */
	public static Net getInstance(ImplemetationHolder implemetationHolder) {
		Net net = new Net("");
		net.implemetationHolder = implemetationHolder;
		return net;
	}

	public void setUrl(String value) {
		URL = value;
	}

	/**
	 * Stores each Set-Cookie value under the domain, then re-reads the merged cookie string so
	 * that IssuedID reflects the new cookies.
	 */
	private void saveCookies(Headers close) {
		CookieManager cookieManager = CookieManager.getInstance();
		for (String cookie : close.values("Set-Cookie")) {
			cookieManager.setCookie(implemetationHolder.getVariableStore().getDomain(), cookie);
		}
		implemetationHolder.getVariableStore().setIssuedID(getIssuedIDFromCookies());
	}

	public String getDataWithAuth() {
		return getDataWithAuth(15000, 25000, true);
	}

	public String postDataWithAuth() {
		return postDataWithAuth(true, 15000, 25000);
	}

	/**
	 * serverTimeouts is applied as the connect timeout and connectTimeouts as the read timeout,
	 * both in milliseconds.
	 */
	public String getDataWithAuth(int serverTimeouts, int connectTimeouts, Boolean saveCookie) {
		// Src=java joins the query string on every call, so repeated calls on one instance add it
		// again.
		setData("Src", "java");
		String result = "";
		String requestUrl = URL + QueryString;
		OkHttpClient.Builder configBuilder = new OkHttpClient.Builder();
		configBuilder.connectTimeout(serverTimeouts, TimeUnit.MILLISECONDS);
		configBuilder.readTimeout(connectTimeouts, TimeUnit.MILLISECONDS);
		OkHttpClient requestConfig = configBuilder.build();

		try {
			Request.Builder url = new Request.Builder().url(requestUrl);
			url.method("GET", null);
			// Because the header is set by hand, OkHttp does not unzip the body itself, hence the
			// Content-Encoding check below.
			url.header("Accept-Encoding", "gzip");

			// add cookies...
			if (saveCookie) {
				String cookies = getCookies();
				if (cookies != null) {
					url.header("Cookie", cookies);
				}
			}
			try (Response httpResponse = requestConfig.newCall(url.build()).execute()) {
			InputStream inputStream = null;
			// A non-2xx status skips reading, saves no cookies and returns an empty string.
			if (httpResponse.isSuccessful()) {
				InputStream byteStream = httpResponse.body().byteStream();
				if ("gzip".equalsIgnoreCase(httpResponse.header("Content-Encoding"))) {
					inputStream = new GZIPInputStream(byteStream);
				} else {
					inputStream = byteStream;
				}
				BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					// readLine drops line ends, so each line gets "\n" back, the last one
					// included.
					sb.append(line + "\n");
				}
				result = sb.toString();
				// Cookies are saved only after the whole body has been read.
				saveCookies(httpResponse.headers());
				return result;
			}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public String postDataWithAuth(Boolean saveCookie) {
		return postDataWithAuth(saveCookie, 15000, 25000);
	}

	/**
	 * Follows the same flow as the GET variant, but the fields and files go as a multipart/mixed
	 * body to URL without the query string; an exception during reading returns the lines read so
	 * far.
	 */
	public String postDataWithAuth(Boolean saveCookie, int serverTimeouts, int connectTimeouts) {
		String result = "";
		// Src is always added here, so parts always holds at least one field and the empty check
		// below does not trigger.
		setData("Src", "java");
		StringBuilder sb = new StringBuilder();
		OkHttpClient.Builder configBuilder = new OkHttpClient.Builder();
		configBuilder.connectTimeout(serverTimeouts, TimeUnit.MILLISECONDS);
		configBuilder.readTimeout(connectTimeouts, TimeUnit.MILLISECONDS);
		OkHttpClient requestConfig = configBuilder.build();
		try {
			MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
			ArrayList<MultipartBody.Part> parts = new ArrayList<MultipartBody.Part>();
			multipartBuilder.setType(MultipartBody.MIXED);
			// File parts come before field parts; each file is sent as application/octet-stream
			// under its field name, with the file's own name.
			for (Map.Entry<String, File> file : files.entrySet()) {
				String fileName = file.getKey();
				String fileFullName = file.getValue().getName();
				File theFile = file.getValue();
				MediaType mediaType = null;
				try {
					mediaType = MediaType.parse("application/octet-stream");
				} catch (IllegalArgumentException e) {
					// an unparsable type leaves the file body without a media type
				}
				parts.add(MultipartBody.Part.createFormData(fileName, fileFullName, RequestBody.create(theFile, mediaType)));
			}
			for (Map.Entry<String, String> row : data.entrySet()) {
				parts.add(MultipartBody.Part.createFormData(row.getKey(), row.getValue()));
			}
			if (parts.isEmpty()) {
				throw new IllegalStateException("Multipart body must have at least one part.");
			}
			for (MultipartBody.Part part : parts) {
				multipartBuilder.addPart(part);
			}
			MultipartBody build = multipartBuilder.build();
			// The query string built by setData is not used here; the fields travel only as parts.
			Request.Builder url = new Request.Builder().url(URL);
			url.method("POST", build);
			url.header("Accept-Encoding", "gzip");
			if (saveCookie) {
				String cookies = getCookies();
				if (cookies != null) {
					url.header("Cookie", cookies);
				}
			}
			try (Response httpResponse = requestConfig.newCall(url.build()).execute()) {
			InputStream inputStream = null;
			if (httpResponse.isSuccessful()) {
				InputStream byteStream = httpResponse.body().byteStream();
				if ("gzip".equalsIgnoreCase(httpResponse.header("Content-Encoding"))) {
					inputStream = new GZIPInputStream(byteStream);
				} else {
					inputStream = byteStream;
				}
				BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
				saveCookies(httpResponse.headers());
			}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		result = sb.toString();
		return result;
	}

	public String getDataWithAuth(Boolean saveCookie) {
		String result = "";
		result = getDataWithAuth(15000, 25000, saveCookie);
		return result;
	}

	/**
	 * Counts as logged in only when "success" is true. A network failure gives "", which fails to
	 * parse and yields false.
	 */
	public boolean IsLogin() {
		// setUrl replaces the URL, but QueryString still keeps fields from any earlier setData
		// calls on this instance.
		this.setUrl(this.implemetationHolder.getVariableStore().getDomain() + "User/IsLogin");
		JSONObject jResult = new JSONObject();
		Boolean isLogin = false;
		try {
			jResult = new JSONObject(this.getDataWithAuth());
			String isLoginStr = "";
			if (!jResult.isNull("success")) {
				isLoginStr = jResult.getString("success");
			}
			if (Boolean.parseBoolean(isLoginStr)) {
				isLogin = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isLogin;
	}

	/**
	 * Pulls the IssuedID value out of the domain's cookie string: "a=1; IssuedID=abc; b=2" gives
	 * "abc". Returns null when there are no cookies or no such name.
	 */
	private String getIssuedIDFromCookies() {
		CookieManager cookieManager = CookieManager.getInstance();
		String cookies = cookieManager.getCookie(implemetationHolder.getVariableStore().getDomain());
		if (cookies != null) {
			Pattern pattern = Pattern.compile("IssuedID=([^;]+)");
			Matcher matcher = pattern.matcher(cookies);
			if (matcher.find()) {
				String issuedID = matcher.group(1);
				return issuedID;
			}
		}
		return null;
	}

	public boolean setData(String key, String value) {
		if (key.length() > 0) {
			try {
				String encodedValue = URLEncoder.encode(value, "UTF-8");
				// A repeated key keeps one entry in data with the newer value, but it appears
				// twice in QueryString.
				data.put(key, value);
				if ((URL + QueryString).indexOf("?") == -1) {
					QueryString = "?" + URLEncoder.encode(key, "UTF-8") + "=" + encodedValue;
				} else {
					QueryString += "&" + URLEncoder.encode(key, "UTF-8") + "=" + encodedValue;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Also keeps the value in dataMap, which is created on first use; getDataMap returns null
	 * until then.
	 */
	public boolean setDataMap(String key, String value) {
		if (dataMap == null) {
			dataMap = new HashMap<String, Object>();
		}
		dataMap.put(key, value);
		return setData(key, value);
	}
	/*
	 * 檔案欄位名稱，暫存檔路徑，回傳值是否空白
	 */
	public boolean setFile(String key, File file) {
		// A repeated key replaces the earlier file.
		if (key.length() > 0) {
			files.put(key, file);
			return true;
		} else {
			return false;
		}
	}

	public Map<String, Object> getDataMap() {
		return dataMap;
	}

}
