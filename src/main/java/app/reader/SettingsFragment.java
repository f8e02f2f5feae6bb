/*
 * Shows the settings menu and acts on each row by the key string that SettingMenuAdapter returns
 * for it. onItemClick is the single dispatcher. Account rows open logout dialogs or member pages,
 * preference rows cycle a stored value and refresh the list, and navigation rows switch fragments
 * through the host OnerMainBW activity and close its more-menu. The sub-menu variant differs only
 * in the key array it loads. That array is chosen by a "sub_menu" argument, which survives
 * recreation. The account region is filled from the signed-in member or collapsed when there is
 * none.
 */
package app.reader;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.account.BaseMemberFragment;
import app.account.WebPageFragment;
import app.articles.ReaderApplication;
import app.content.ArticleFragment;
import app.content.SectionArticleFragment;
import app.content2.AlertDialogHelper;
import app.content2.BaseSpeechFragment;
import app.tasks.DismissDialogClickListener;
import app.dialog.ClickListenerA;
import app.asynctask.ActionClickListener;
import app.ui.BaseContentManager;

import com.galdador.android.activity.OnerMainBW;
import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.MyArrayList;
import com.galdador.logger.Utils.Utils;

import org.pribeno.rodata.ROSection;

public class SettingsFragment extends BaseSpeechFragment implements AdapterView.OnItemClickListener {
	public ListView settingsList;
	public SettingMenuAdapter adapter;

	public LinearLayout accountRegion;
	public TextView accountTypeView, accountView, loginButton;

	/**
	 * Row keys, read from keyArrayRes on the first resume and kept on later resumes.
	 */
	public String key[];
	public int keyArrayRes = R.array.setting_key;

	/**
	 * The key order of pushModes and ttsModes sets the order in which the push and tts_mode rows
	 * cycle.
	 */
	public final LabelMap pushModes = new LabelMap(0);
	public final LabelMap extraModes = new LabelMap(1);
	public final LabelMap ttsModes = new LabelMap(2);

	/** The content manager of the host activity (BaseSpeechFragment.getImpl()). */
	public final app.ui.BaseContentManager getApp() {
		return getImpl();
	}

	/**
	 * Returns the same object as getApp.
	 */
	public final app.ui.BaseContentManager getReaderApplication() {
		return getImpl();
	}

	/**
	 * The framework recreates fragments through this no-argument constructor, restoring only the
	 * saved arguments.
	 */
	public SettingsFragment() {
	}

	/**
	 * Any mode value gives the sub-menu; the stored sub_menu flag is what restores it after
	 * recreation, when the no-argument constructor runs and onContentViewCreated reapplies the key
	 * array.
	 */
	public SettingsFragment(int mode) {
		keyArrayRes = R.array.setting_sub_key;
		Bundle args = new Bundle();
		args.putBoolean("sub_menu", true);
		setArguments(args);
	}

	@Override
	public final View createContentView(LayoutInflater inflater, ViewGroup parentView, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.setting, parentView, false);
	}

	@Override
	public final void onContentViewCreated(View holder, Bundle savedInstanceState) {
		if (getArguments() != null && getArguments().getBoolean("sub_menu"))
			keyArrayRes = R.array.setting_sub_key;
		settingsList = (ListView) holder.findViewById(R.id.lv_settings);
		if (settingsList != null) {
			settingsList.setAdapter(getAdapter());
			settingsList.setOnItemClickListener(this);
		}

		loginButton = (TextView) holder.findViewById(R.id.tv_login);
		// A non-null member means someone is signed in, so the region is filled and the button
		// shows the logout label.
		if (((ReaderApplication) getApp()).accountManager.getMember() != null) {
			updateAccountSection(true);
			loginButton.setText("登出");
		} else {
			updateAccountSection(false);
		}
		loginButton.setOnClickListener(new ActionClickListener(this, 2));

	}

	@Override
	public final void onFragmentResume() {
		if (this.key == null || this.key.length <= 0)
			key = getResources().getStringArray(keyArrayRes);

		// The account region is shown only when the first key is login and the adapter's first row
		// is not login.
		if (key[0].equals("login") && !getAdapter().getItem(0).equals("login")) {
			updateAccountSection(true);
		} else {
			updateAccountSection(false);
		}
	}

	public final void showLogoutDialog() {
		if (((ReaderApplication) getApp()).accountManager.getMember() != null) {
			AlertDialog.Builder dialog = null;
			if (Utils.checkApiLevel(VERSION_CODES.HONEYCOMB)) {
				dialog = new AlertDialog.Builder((Context) activityRef.get());
			} else {
				dialog = new AlertDialog.Builder((Context) activityRef.get());
			}
			dialog.setMessage(getResources().getString(R.string.setting_is_logout));
			// Confirming runs ConfirmDialogListener kind 0 for the member logout; the external
			// logout below uses kind 1.
			dialog.setPositiveButton(Utils.getAppContext().getResources().getString(R.string.btn_ok), new ConfirmDialogListener(this, 0));
			dialog.setNegativeButton(Utils.getAppContext().getResources().getString(R.string.btn_cancel), new DismissDialogClickListener(5));
			dialog.show();
		} else {
			((OnerMainBW) activityRef.get()).toggleMoreMenu();
			// With nobody signed in, the more-menu is closed and the member page is shown instead,
			// with its mode set to 0 after the switch.
			final BaseMemberFragment fragment;
			OnerMainBW main = (OnerMainBW) activityRef.get();
			fragment = main.createPageModel();
			main.switchFragment(fragment, BaseMemberFragment.class.getName(), false);
			fragment.mode = 0;
		}
	}

	/**
	 * Created on first use and reused, so notifyDataSetChanged calls reach the adapter bound to
	 * the list.
	 */
	public final BaseAdapter getAdapter() {
		if (adapter == null)
			adapter = new SettingMenuAdapter(this);
		return adapter;
	}

	public final void updateAccountSection(boolean login) {
		// getView must be non-null, so this runs only after the content view exists; login=true
		// also needs a signed-in member, whose accountName is read.
		accountRegion = (LinearLayout) getView().findViewById(R.id.ll_account_region);
		if (login) {
			if (accountRegion != null)
				accountRegion.setVisibility(View.VISIBLE);
			String accountType = "";
			if (((ReaderApplication) getApp()).isPaidMember()) {
				accountType = "付費會員";
			} else {
				accountType = "一般會員";
			}
			String account = ((ReaderApplication) getApp()).accountManager.getMember().accountName;
			accountTypeView = (TextView) getView().findViewById(R.id.tv_account_type);
			accountView = (TextView) getView().findViewById(R.id.tv_account);
			if (accountTypeView != null)
				accountTypeView.setText(accountType);
			if (accountView != null)
				accountView.setText(account);
		} else {
			if (accountRegion != null) {

				// When logged out, the region is collapsed to zero height at full width instead of
				// being hidden.
				ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				params.height = 0;
				accountRegion.setLayoutParams(params);
				accountRegion.invalidate();
			}
		}
	}

	@Override
	public final void onItemClick(AdapterView parent, View v, int position, long id) {
		// Rows are told apart by the string form of the adapter item, compared by equals.
		String obj = String.valueOf(((SettingMenuAdapter) getAdapter()).getItem(position));
		if (obj.equals("login")) {
			showLogoutDialog();
		} else if (obj.equals("external_login")) {
			if (((ReaderApplication) getApp()).accountManager.getExternalMember() != null) {
				AlertDialog.Builder dialog = null;
				if (Utils.checkApiLevel(VERSION_CODES.HONEYCOMB)) {
					dialog = new AlertDialog.Builder((Context) activityRef.get());
				} else {
					dialog = new AlertDialog.Builder((Context) activityRef.get());
				}
				dialog.setMessage("是否確定要登出abStore會員");
				dialog.setPositiveButton(Utils.getAppContext().getResources().getString(R.string.btn_ok), new ConfirmDialogListener(this, 1));
				dialog.setNegativeButton(Utils.getAppContext().getResources().getString(R.string.btn_cancel), new DismissDialogClickListener(6));
				dialog.show();
			} else {
				((OnerMainBW) activityRef.get()).toggleMoreMenu();
				Fragment fragment;
				String mTag = "MemberFragment";
				FragmentManager fm = getFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				// An existing member fragment is reused, then detached and attached so it rebuilds
				// its view with the new isExternalLogin argument. Otherwise a new ReaderFragment
				// is added over the hidden current page and put on the back stack so Back returns
				// here.
				fragment = (BaseMemberFragment) fm.findFragmentByTag(mTag);
				Bundle args = new Bundle();
				args.putBoolean("isExternalLogin", true);

				if (fragment == null) {
					fragment = new ReaderFragment();
					fragment.setArguments(args);
					ft.add(R.id.content, fragment, mTag);
					Fragment current = fm.findFragmentById(R.id.content);
					if (current != null) {
						ft.hide(current);
					}
					ft.addToBackStack(getClass().getName());
				} else {
					fragment.setArguments(args);
					ft.detach(fragment);
					ft.attach(fragment);
					ft.show(fragment);
				}
				ft.commit();
			}
		} else if (obj.equals("read_mode")) {
			String readModeString = Utils.getPrefValue("read_mode");
			// The preference holds a string resource ID as decimal text; night and day swap, and
			// null or any other value is left unchanged. Every BaseSpeechFragment is then
			// restarted so each picks up the mode.
			if (readModeString != null && Integer.parseInt(readModeString) == R.string.read_mode_night) {
				Utils.setPrefValue("read_mode", Integer.toString(R.string.read_mode_day));
			} else if (readModeString != null && Integer.parseInt(readModeString) == R.string.read_mode_day) {
				Utils.setPrefValue("read_mode", Integer.toString(R.string.read_mode_night));
			}
			FragmentManager fm = getFragmentManager();
			for (Fragment frag : fm.getFragments()) {
				if (frag != null && BaseSpeechFragment.class.isAssignableFrom(frag.getClass())) {
					((BaseSpeechFragment) frag).restartFragment();
				}
			}
			// The list is refreshed so its rows are redrawn.
			getAdapter().notifyDataSetChanged();
		} else if (obj.equals("font_size")) {
			SharedPreferences prefs = ((Context) activityRef.get()).getSharedPreferences("CustPrefs", 0);
			// Sizes cycle smallest, smaller, normal, bigger, then back to smallest. The default
			// when unset is R.dimen.font_smallest, which matches no _dp value, so a first tap
			// stores font_smaller_dp.
			int old = prefs.getInt(BaseContentManager.fontSizeKey, R.dimen.font_smallest);
			SharedPreferences.Editor edit = prefs.edit();

			if (old != R.dimen.font_smallest_dp) {
				if (old == R.dimen.font_normal_dp) {
					edit.putInt(BaseContentManager.fontSizeKey, R.dimen.font_bigger_dp);
				} else if (old == R.dimen.font_bigger_dp) {
					edit.putInt(BaseContentManager.fontSizeKey, R.dimen.font_smallest_dp);
				} else if (old == R.dimen.font_smaller_dp) {
					edit.putInt(BaseContentManager.fontSizeKey, R.dimen.font_normal_dp);
				} else {
					edit.putInt(BaseContentManager.fontSizeKey, R.dimen.font_smaller_dp);
				}
			} else {
				edit.putInt(BaseContentManager.fontSizeKey, R.dimen.font_smaller_dp);
			}
			// commit writes synchronously, so the restarted article fragment below reads the new
			// size.
			edit.commit();
			FragmentManager fm = getFragmentManager();
			// An open article fragment is restarted and popped off the back stack.
			ArticleFragment fragment = (ArticleFragment) fm.findFragmentByTag("ContentFragment");
			if (fragment != null) {
				fragment.restartFragment();
				fm.popBackStack();
			}
			getAdapter().notifyDataSetChanged();
		} else if (obj.equals("release")) {
			AlertDialogHelper dialog = new AlertDialogHelper((Context) activityRef.get());
			dialog.builder = dialog.builder.setMessage("是否確定要清除暫存資料，釋放儲存空間？");
			dialog.builder = dialog.builder.setCancelable(true);
			// Confirming the cache release is handled by ClickListenerA with kind 1 and this
			// dialog.
			dialog.addPositiveButton(null, new ClickListenerA(1, this, dialog));
			dialog.addNegativeButton(null, new DismissDialogClickListener(4));
			dialog.show();
		} else if (obj.equals("push")) {
			String type = ((OnerMainBW) getActivity()).getFirstPushType();
			int idx = 0;
			LabelMap list = pushModes;
			// Finds the index of the current type in key order and moves to the next one, wrapping
			// to 0. Example with keys A, B, C: B gives C, C gives A, and an unknown type leaves
			// idx at 3, which also gives A. The map must not be empty.
			for (Object item : list.keySet()) {
				if (item.equals(type))
					break;
				idx++;
			}
			idx = idx + 1 < list.size() ? idx + 1 : 0;
			type = (String) list.keySet().toArray()[idx];
			((OnerMainBW) getActivity()).setPushMessageTypes(type, ((OnerMainBW) getActivity()).hasPromotePush());
			getAdapter().notifyDataSetChanged();
		} else if (obj.equals("push_random")) {
			((OnerMainBW) getActivity()).setPushMessageTypes(((OnerMainBW) getActivity()).getFirstPushType(), !((OnerMainBW) getActivity()).hasPromotePush());
			// The push_random call above keeps the first push type and flips only the promote flag
			// before the list redraws.
			getAdapter().notifyDataSetChanged();
		} else if (obj.equals("tts_mode")) {
			String type = ((ReaderApplication) getApp()).getReaderStore().getTssType();
			int idx = 0;
			LabelMap list = ttsModes;
			for (Object item : list.keySet()) {
				if (item.equals(type))
					break;
				idx++;
			}
			// Same wrap-around step as the push row, over ttsModes.
			idx = idx + 1 < list.size() ? idx + 1 : 0;
			type = (String) list.keySet().toArray()[idx];
			((ReaderApplication) getApp()).getReaderStore().setTssType(type);
			getAdapter().notifyDataSetChanged();
		} else if (obj.equals("about")) {
			OnerMainBW main = (OnerMainBW) getActivity();
			final AboutUsFragment fragment = main.createReaderFragment();
			main.switchFragment(fragment, AboutUsFragment.class.getName(), false);
			// The tab is assigned after the fragment is switched in.
			fragment.selectedTab = 0;
			((OnerMainBW) activityRef.get()).toggleMoreMenu();
		} else if (obj.equals("version")) {
			String versionString = "服務識別碼： " + ((ReaderApplication) getApp()).getReaderStore().getIssuedID();
			// The preview line is added in develop mode or when preview is forced in the reader
			// store.
			if (Utils.getDevelopMode() || ((ReaderApplication) getApp()).getReaderStore().getForcePreviewMode()) {
				versionString += "\n預覽模式執行中";
			}
			Utils.toastText(versionString, true);
		} else if (obj.equals("encourage_us")) {
			Intent marketIntent = new Intent(Intent.ACTION_VIEW);
			// Opens the store listing for this app's own package name.
			marketIntent.setData(Uri.parse("market://details?id=" + getActivity().getApplicationContext().getPackageName()));
			// A missing handler for market links is ignored without notice.
			try {
				((Context) activityRef.get()).startActivity(marketIntent);
			} catch (ActivityNotFoundException ex) {
			}
		} else if (obj.equals("feedback")) {
			StringBuffer build = new StringBuffer();

			build.append("服務識別碼:" + ((ReaderApplication) getApp()).getReaderStore().getIssuedID() + "\n");
			build.append("sdk版本:" + Build.VERSION.SDK_INT + "\n\n");
			build.append("＊若使用上有任何問題，請提供目前使用的載具型號、作業系統版本");
			Intent intent = new Intent(Intent.ACTION_SEND);
			// The message/rfc822 type limits the chooser to apps that accept mail; the body
			// carries the issued ID and SDK level.
			intent.setType("message/rfc822");
			intent.putExtra(Intent.EXTRA_EMAIL, new String[] { getResources().getString(R.string.feedback_mail) });
			intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.suggestion_mail_subtitle));
			intent.putExtra(Intent.EXTRA_TEXT, build.toString());
			try {
				((Context) activityRef.get()).startActivity(Intent.createChooser(intent, "Send mail..."));
			} catch (ActivityNotFoundException ex) {
			}
		} else if (obj.equals("faq")) {
			OnerMainBW main = (OnerMainBW) getActivity();
			Fragment frag = new WebPageFragment("https://www.magazine.example/Service?type=QA&tab=%E9%9A%A8%E8%BA%AB%E8%AE%80App");
			main.switchFragment(frag, WebPageFragment.class.getName(), true);
			main.toggleMoreMenu();
		} else if (obj.equals("go_home")) {
			OnerMainBW main = (OnerMainBW) getActivity();
			Fragment frag = main.createHomeFragment();
			main.switchFragment(frag, HomeFragment.class.getName(), true);
			main.toggleMoreMenu();
		} else if (obj.equals("go_bookmark")) {
			OnerMainBW main = (OnerMainBW) getActivity();
			BookmarkFragment frag = main.createBookmarkFragment();
			// selectedTab is a static field, set here before the switch.
			BookmarkFragment.selectedTab = 0;
			main.switchFragment(frag, BookmarkFragment.class.getName(), true);
			main.toggleMoreMenu();
		} else if (obj.equals("go_subscribe")) {
			OnerMainBW main = (OnerMainBW) getActivity();
			main.callPurchasePage();
			main.toggleMoreMenu();
		} else if (obj.equals("go_rank")) {
			OnerMainBW main = (OnerMainBW) getActivity();
			MyArrayList sections = ((ReaderApplication) getApp()).findSectionsByType(2);
			// Without a section of type 2 the tap does nothing and the menu stays open; go_new
			// below does the same for type 100001.
			if (sections.size() <= 0)
				return;
			ROSection s = (ROSection) sections.get(0);
			Fragment frag = main.getImplemetationHolder().createFragment(s);
			main.switchFragment(frag, SectionArticleFragment.class.getName(), true);
			main.toggleMoreMenu();
		} else if (obj.equals("go_new")) {
			OnerMainBW main = (OnerMainBW) getActivity();
			MyArrayList sections = ((ReaderApplication) getApp()).findSectionsByType(100001);
			if (sections.size() <= 0)
				return;
			ROSection s = (ROSection) sections.get(0);
			Fragment frag = main.getImplemetationHolder().createFragment(s);
			main.switchFragment(frag, SectionArticleFragment.class.getName(), true);
			main.toggleMoreMenu();
		} else if (obj.equals("go_settings")) {
			OnerMainBW main = (OnerMainBW) getActivity();
			// go_settings opens a new sub-menu instance of this fragment.
			final Fragment frag = new SettingsFragment(0);
			main.switchFragment(frag, SettingsFragment.class.getName(), false);
			main.toggleMoreMenu();
		}
	}

}
