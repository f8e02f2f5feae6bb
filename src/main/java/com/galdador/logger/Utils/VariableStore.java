package com.galdador.logger.Utils;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.InputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Properties;

/**
 * Per-customer configuration of the framework: content-server domain, REST host, customer code,
 * issued device id, cache and root directories, push message type and SKU map.
 *
 * The customer's own configuration (getConfigsString) stays encoded. The server addresses are
 * taken from settings instead, looked up in this order: Java system property, SharedPreferences
 * ("CustPrefs") value, assets/reader.properties, then the default on this machine.
 * - reader.domain: content server base URL (default http://localhost:8080/); ends with "/".
 * - reader.push: push socket address host:port (default 127.0.0.1:62002).
 * - reader.cust: customer code (default: the application package name).
 */
public class VariableStore implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final String SETTING_DOMAIN = "reader.domain";
	public static final String SETTING_PUSH = "reader.push";
	public static final String SETTING_CUST = "reader.cust";
	public static final String DEFAULT_DOMAIN = "http://localhost:8080/";
	public static final String DEFAULT_PUSH = "127.0.0.1:62002";

	/** REST host (host[:port], no scheme) that subclasses start from. */
	public static String restHostUrl;

	private String mRestHostUrl;
	private String issuedID;
	private String pushMessageType;
	private String tssType;
	private EncryptedCookie cookieSecret;
	private HashMap<String, String> skusDefined = new HashMap<String, String>();

	public VariableStore() {
	}

	static Properties assetSettings;

	/** assets/reader.properties, read once; empty when the file is absent. */
	static synchronized Properties getAssetSettings() {
		if (assetSettings == null) {
			Properties properties = new Properties();
			if (Utils.getAppContext() == null)
				return properties;
			InputStream in = null;
			try {
				in = Utils.getAppContext().getAssets().open("reader.properties");
				properties.load(in);
			} catch (Exception e) {
				// no file: no settings from assets
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (Exception e) {
					}
				}
			}
			assetSettings = properties;
		}
		return assetSettings;
	}

	/**
	 * Reads a setting: system property, then CustPrefs, then assets/reader.properties.
	 */
	public static String getSetting(String key, String defaultValue) {
		String value = System.getProperty(key);
		if (TextUtils.isEmpty(value)) {
			try {
				value = Utils.getPrefValue(key);
			} catch (Exception e) {
				value = null;
			}
		}
		if (TextUtils.isEmpty(value)) {
			value = getAssetSettings().getProperty(key);
		}
		return TextUtils.isEmpty(value) ? defaultValue : value.trim();
	}

	/** Host of the push socket, from the reader.push setting. */
	public static String getPushHost() {
		String address = getSetting(SETTING_PUSH, DEFAULT_PUSH);
		int colon = address.lastIndexOf(':');
		return colon > 0 ? address.substring(0, colon) : address;
	}

	/** Port of the push socket, from the reader.push setting. */
	public static int getPushPort(int defaultPort) {
		String address = getSetting(SETTING_PUSH, DEFAULT_PUSH);
		int colon = address.lastIndexOf(':');
		try {
			return colon > 0 ? Integer.parseInt(address.substring(colon + 1)) : defaultPort;
		} catch (NumberFormatException e) {
			return defaultPort;
		}
	}

	/**
	 * Restores the saved values of this store (issued id, push message type) and returns it.
	 */
	public VariableStore getRestoredCopy(Application application) {
		String key = getClass().getName();
		try {
			issuedID = Utils.getPrefValue(key + "_IssuedID");
			pushMessageType = Utils.getPrefValue(key + "_PushMessageType");
			tssType = Utils.getPrefValue(key + "_TssType");
		} catch (Exception e) {
		}
		return this;
	}

	/** Base URL of the content server, ending with "/". */
	public String getDomain() {
		String domain = getSetting(SETTING_DOMAIN, DEFAULT_DOMAIN);
		return domain.endsWith("/") ? domain : domain + "/";
	}

	/** Host (and port) of the content server, without scheme. */
	public String getRestHostUrl() {
		if (!TextUtils.isEmpty(mRestHostUrl))
			return mRestHostUrl;
		return Uri.parse(getDomain()).getEncodedAuthority();
	}

	public void setRestHostUrl(String restHostUrl) {
		mRestHostUrl = restHostUrl;
	}

	/** Domain of the customer's own site: links to it stay inside the app. */
	public String getCustDomain() {
		return Uri.parse(getDomain()).getHost();
	}

	public String getCust() {
		Context context = Utils.getAppContext();
		return getSetting(SETTING_CUST, context != null ? context.getPackageName() : "");
	}

	public String getConfigsString() {
		return "";
	}

	public boolean getForcePreviewMode() {
		return false;
	}

	public String getGoogleAnalyticsTrackingNo() {
		return "";
	}

	public String getDFPPhoneBannerToken() {
		return "";
	}

	public String getDFPPadBannerToken() {
		return "";
	}

	public String getAppToken() {
		return getSetting("reader.appToken", "");
	}

	public HashMap<String, String> getSkusDefined() {
		return skusDefined;
	}

	public String getIssuedID() {
		return issuedID;
	}

	public void setIssuedID(String issuedID) {
		this.issuedID = issuedID;
		Utils.setPrefValue(getClass().getName() + "_IssuedID", issuedID);
	}

	public String getPushMessageType() {
		return pushMessageType;
	}

	public void setPushMessageType(String pushMessageType) {
		this.pushMessageType = pushMessageType;
		Utils.setPrefValue(getClass().getName() + "_PushMessageType", pushMessageType);
	}

	/** Read-aloud mode: "multiple" goes on to the next article, "single" stops. */
	public String getTssType() {
		return tssType;
	}

	public void setTssType(String tssType) {
		this.tssType = tssType;
		Utils.setPrefValue(getClass().getName() + "_TssType", tssType);
	}

	public EncryptedCookie getCookieSecret() {
		return cookieSecret;
	}

	/** Root directory of the app's files (database, offline content). */
	public String getRootDirectory() {
		Context context = Utils.getAppContext();
		File root = context.getExternalFilesDir(null);
		if (root == null)
			root = context.getFilesDir();
		return root.getAbsolutePath();
	}

	public File getCacheDir() {
		File dir = new File(Utils.getAppContext().getCacheDir(), "ro");
		if (!dir.exists())
			dir.mkdirs();
		return dir;
	}
}
