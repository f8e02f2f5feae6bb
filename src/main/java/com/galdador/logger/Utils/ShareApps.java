/*
 * Builds and launches Android share intents whose text ends with a launcher link on the REST host,
 * carrying a token and the cust value from the holder's variable store. The constructor fixes that
 * link prefix once. ShareIntent and ShareToLine append token and cust to it. getShareIntent picks
 * an installed ACTION_SEND app by matching a name fragment, and getToken reads a token back from
 * an incoming intent. checkLineInstalled and ShareToLine use the fixed package and activity names
 * below.
 */
package com.galdador.logger.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareApps {
	public static final String PACKAGE_NAME = "jp.naver.line.android";
	public static final String CLASS_NAME = "jp.naver.line.android.activity.selectchat.SelectChatActivity";

	public String GoogleStoreAdress;

	ImplemetationHolder implemetationHolder;

	public ShareApps(ImplemetationHolder implemetationHolder) {
		this.implemetationHolder = implemetationHolder;
		// The prefix ends in '?', so callers append 'token=...' directly as the first query
		// parameter and '&cust=...' after it.
		GoogleStoreAdress = "https://" + implemetationHolder.getVariableStore().getRestHostUrl() + "/Interfaces/" + implemetationHolder.getVariableStore().getCust() + "/AppLauncher.aspx?";
		String dateStr = Utils.DATETIME_FORMAT;
	}

	public boolean checkLineInstalled() {
		PackageManager pm = Utils.getAppContext().getPackageManager();
		// Flag 0 requests no extra metadata; the result is a linear search by exact package name.
		List<ApplicationInfo> packages = pm.getInstalledApplications(0);
		for (ApplicationInfo packageInfo : packages) {
			if (packageInfo.packageName.equals(PACKAGE_NAME))
				return true;
		}
		return false;
	}

	public void SharefbIntent(final Context con, final Activity actv)
	{
	}

	public void ShareIntent(Context con, String[] shareTarget, String title, String message, String token) {
		String dateStr = Utils.DATETIME_FORMAT;
		ArrayList<Intent> targetedShareIntents = new ArrayList<Intent>();
		if (shareTarget == null) {
			return;
		}

		if (title == null) {
			return;
		}
		if (message == null) {
			return;
		}

		if (token == null) {
			return;
		}
		// Each target gets its own intent. A target with no matching installed app makes
		// getShareIntent return null and is skipped.
		for (String target : shareTarget) {

			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append(message);
			stringBuilder.append(" \n ");
			stringBuilder.append(GoogleStoreAdress);
			stringBuilder.append("token=" + token);

			// 機關代碼設定
			stringBuilder.append("&cust=" + implemetationHolder.getVariableStore().getCust());
			stringBuilder.append("\n\n【請下載或開啟" + Utils.getApplicationName() + "閱讀】");

			String txt = stringBuilder.toString();
			// Only the 'line' target also gets the prefix in the body text; the others carry it
			// only in the subject.
			if ("line".equals(target)) {
				txt = "分享文章：" + txt;
			}

			Intent shareIntent = getShareIntent(target, "分享文章：" + message, txt, con);
			if (shareIntent != null) {
				targetedShareIntents.add(shareIntent);
			}
		}

		// The first matched intent is the chooser's main entry, and the whole list is passed as
		// initial intents. FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity context.
		Intent chooserIntent = Intent.createChooser(targetedShareIntents.get(0), title);
		chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[0]));
		con.startActivity(chooserIntent);
	}

	/**
	 * Opens the chat-picker activity named by PACKAGE_NAME and CLASS_NAME directly, without a
	 * chooser. Call checkLineInstalled first, because startActivity throws
	 * ActivityNotFoundException when that activity cannot be resolved.
	 */
	public void ShareToLine(Context con, String title, String token) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setClassName(PACKAGE_NAME, CLASS_NAME);
		shareIntent.setType("text/plain");
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(title);
		stringBuilder.append(" \n ");
		stringBuilder.append(GoogleStoreAdress);
		stringBuilder.append("token=" + token);

		// 機關代碼設定
		stringBuilder.append("&cust=" + implemetationHolder.getVariableStore().getCust());
		shareIntent.putExtra(Intent.EXTRA_TEXT, stringBuilder.toString());
		con.startActivity(shareIntent);

	}

	/**
	 * Queries every ACTION_SEND text/plain handler and returns the first whose lowercased package
	 * or activity name contains type. For example, 'line' matches PACKAGE_NAME. type itself is not
	 * lowercased, so it must be passed in lowercase. Returns null when no handler exists or none
	 * matches.
	 */
	public Intent getShareIntent(String type, String subject, String text, Context con) {
		boolean found = false;
		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		share.setType("text/plain");

		// gets the list of intents that can be loaded.
		List<ResolveInfo> resInfo = con.getPackageManager().queryIntentActivities(share, 0);
		String t = Utils.DATETIME_FORMAT;
		if (!resInfo.isEmpty()) {
			for (ResolveInfo info : resInfo) {
				t = Utils.DATETIME_FORMAT;
				if (info.activityInfo.packageName.toLowerCase().contains(type) || info.activityInfo.name.toLowerCase().contains(type)) {
					share.putExtra(Intent.EXTRA_SUBJECT, subject);
					share.putExtra(Intent.EXTRA_TEXT, text);
					// Pinning the package makes the chooser entry open that app directly.
					share.setPackage(info.activityInfo.packageName);
					found = true;
					break;
				}
			}
			if (!found)
				return null;

			return share;
		}
		return null;
	}

	/**
	 * A non-empty 'token' extra wins and is returned at once. Otherwise the first 'token' query
	 * parameter of the data URI is used; for example, '...?token=abc&cust=x' gives 'abc'. Returns
	 * null when both are absent or empty.
	 */
	public String getToken(final Intent intent) {
		String token = null;
		if (intent != null) {
			Bundle extras = intent.getExtras();
			if (extras != null) {
				String extraToken = extras.getString("token");
				if (!TextUtils.isEmpty(extraToken))
					return extraToken;
			}
			Uri intentData = intent.getData();
			if (intentData != null) {
				List<String> params = intentData.getQueryParameters("token");
				if (params.size() > 0) {
					if (!TextUtils.isEmpty(params.get(0)))
						token = params.get(0);
				}
			}
		}
		return token;
	}

	/**
	 * Starting from the application context is why FLAG_ACTIVITY_NEW_TASK is added below.
	 */
	public void shareText(String subject, String text) {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		sharingIntent.putExtra(Intent.EXTRA_TEXT, text);
		Intent chooser = Intent.createChooser(sharingIntent, subject);
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Utils.getAppContext().startActivity(chooser);
	}
}
