/*
 * Base activity for the app's pages. It handles the options menu and a network status light, shown
 * both in a layout image and in a menu icon. It builds the navigation intents to the content,
 * bookmark, settings and purchase pages, whose target classes subclasses can override. It also
 * reads a token and login extras from incoming intents. onCreatedBase runs init() before the
 * onCreatedRoot hook. onResume registers the network change listener and starts the content
 * manager's background thread when it is missing. Most data access goes through the manager
 * returned by getImplemetationHolder_2.
 */
package com.galdador.baseObjects;

import app.asynctask.ActionClickListener;
import app.asynctask.MultiModeTask;
import app.account.UiTaskRunner;
import app.content2.CancellableThread;
import app.dialog.AlertOkClickListener;
import app.sync.DispatchTask;
import app.tasks.ContentDatabaseAdaptor;
import app.ui.BaseContentManager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.galdador.businessweek.reader.R;
import com.galdador.logger.Utils.BaseReceiver;
import com.galdador.logger.Utils.Utils;
import com.galdador.newone.android.ui.phone.BookmarkDetail;
import com.galdador.newone.android.ui.phone.Content;
import com.galdador.newone.android.ui.phone.PurchaseActivity;
import com.galdador.newone.android.ui.phone.Settings;
import com.libs.dataBase.ContentListCallback;
import com.libs.framworks.BaseActivity;
import com.galdador.logger.Utils.ImplemetationHolder;

import helpers.PopupClickListener;

import java.util.HashMap;

import org.pribeno.rodata.ROContent;

/**
 * The parent of the activities, which provides the option menu, the network status light and the navigation to the
 * other pages.
 */

@SuppressLint("NewApi")
public abstract class RootActivity extends BaseActivity {

    /**
     * Set by getExtrasFromIntent and onNewIntent. loadContentByToken does nothing while it is null
     * or empty.
     */
    public String token;
    /**
     * Stored by onPrepareOptionsMenu. reFreshConnectedLight dereferences it, so the menu must have
     * been prepared before that is called.
     */
    public Menu optionsMenu;
    public final ActionClickListener statusClickListener = new ActionClickListener(this, 3);
    public final PopupClickListener networkChangeListener = new PopupClickListener();

    /**
     * Filled from the current intent's extras by passIntentToNextActivity and intentUserLogin.
     * Values from an earlier call stay when a later intent has no extras.
     */
    public String account = null;
    public String password = null;
    public String bookId = null;
    public String articleId = null;

    public void alert(String str) {
        (new AlertDialog.Builder(this)).setMessage(str).setPositiveButton(R.string.btn_ok, new AlertOkClickListener(8)).show();
    }

    public abstract BaseContentManager getImplemetationHolder_2();

    public void setOneDbadapter(ContentDatabaseAdaptor db) {
    }

    public void callPreferencePage() {
        callPreferencePage(false);
    }

    /**
     * The boolean travels as the "loginPanel" extra. Passing 0, 0 to overridePendingTransition
     * removes the open animation.
     */
    public void callPreferencePage(Boolean isFromProfile) {
        Intent localIntent = new Intent(getApplicationContext(), getSettingPage());
        localIntent.putExtra("loginPanel", isFromProfile); //是否需要登陆面板
        startActivity(localIntent);
        overridePendingTransition(0, 0);
    }

    public void execExternalAppIntentAction() {
        execExternalAppIntentAction(null);

    }

    /**
     * Login is only attempted when the launching intent has extras. This check is what keeps
     * intentUserLogin from reading null extras. The no-argument overload passes a null handler, so
     * through it the credentials are stored but no login starts.
     */
    public void execExternalAppIntentAction(Handler handler) {
        Intent intent = getIntent();
        boolean gotExtras = intent.getExtras() != null;
        if (gotExtras)
            intentUserLogin(intent, handler);

    }

    public void init() {
        init(null);
    }

    public ContentDatabaseAdaptor getOneDbadapter() {
        return getImplemetationHolder_2().obtainDbAdapter();
    }

    /**
     * Runs only if the current layout contains iv_status. light02 means connected and light03
     * means no network. Taps go to statusClickListener.
     */
    @Override
    public void init(Bundle bundle) {
        getTAG();
        ImageView imageView = (ImageView) findViewById(R.id.iv_status);
        if (imageView != null) {
            imageView.setImageResource(isNetworkConnected() ? R.drawable.light02 : R.drawable.light03);
            imageView.setOnClickListener(statusClickListener);
        }
    }

    public void addFragmentByTag(Fragment fragment, String tag) {
        super.addFragmentByTag(R.id.content, fragment, tag);
    }

    public void callBookmarkPage() {
        Intent localIntent = new Intent(this, getBookmarkPage());
        // "listTitleName" is the extra that BaseArticleListActivity.getExtrasFromIntent reads as
        // the list title.
        localIntent.putExtra("listTitleName", getResources() != null ? getResources().getString(R.string.bookmark_page_name) : null);
        startActivity(localIntent);
    }

    /**
     * getIntentToContent can be overridden, and a null result throws before any activity starts.
     */
    public void callContentPage(ContentListCallback callback, ROContent article, String keyWordOrSectionByFlag, String highlightedString, int isFromArticleList) {
        Intent intent = getIntentToContent(article, keyWordOrSectionByFlag, highlightedString, isFromArticleList);
        if (intent == null)
            throw new NullPointerException("The intent must be created!");
        startActivity(intent);
    }

    /**
     * The navigation methods resolve their targets through these getters, so a subclass can
     * redirect a page by overriding one.
     */
    public Class<?> getContentPage() {
        return Content.class;
    }

    public Class<?> getBookmarkPage() {
        return BookmarkDetail.class;
    }

    public Class<?> getSettingPage() {
        return Settings.class;
    }

    public Class<?> getPurchasePage() {
        return PurchaseActivity.class;
    }

    /**
     * Starts the purchase page for a result with request code 0, sliding in from the right.
     */
    public void callPurchasePage() {
        Intent intent = new Intent(getApplicationContext(), getPurchasePage());
        intent.putExtra("listTitleName", getResources() != null ? getResources().getString(R.string.purchase_title) : null);
        startActivityForResult(intent, 0);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * Prepare to load content by ArticleID passed from other application.
     */
    public void loadContentByArticleID(String articleID) {
        // A null or empty ID skips the load entirely.
        if (!TextUtils.isEmpty(articleID)) {
            new MultiModeTask(this, articleID).execute(new Void[0]);
        }

    }

    /**
     * Prepare to load content by Token passed from other application.
     */
    public void loadContentByToken() {
        if (!TextUtils.isEmpty(this.token)) {
            new androidx.appcompat.widget.n_2(this, 2).execute(new Void[0]);
        }

    }

    @Override
    public final void onCreateBase(Bundle savedInstanceState) {
        this.onCreateRoot(savedInstanceState);
    }

    public void onCreateRoot(Bundle savedInstanceState) {
    }

    /**
     * init() runs first, so the status light is set before the onCreatedRoot hook sees the
     * activity.
     */
    @Override
    public final void onCreatedBase(Bundle savedInstanceState) {
        this.init();
        this.onCreatedRoot(savedInstanceState);
    }
    public void onCreatedRoot(Bundle savedInstanceState) {

    }

    @Override
    public void getExtrasFromIntent() {
        this.token = this.getImplemetationHolder_2().getShareApp().getToken(this.getIntent());
    }

    /**
     * The target page reads its data under these keys: CONTENT, SECTIONID, highLightedString and
     * ISFROMARTICLELIST.
     */
    public Intent getIntentToContent(ROContent content, String sectionID, String highKeyWord, int articleOrderPositionOnList) {
        Intent intent = new Intent(this, getContentPage());
        intent.putExtra("CONTENT", content);
        intent.putExtra("SECTIONID", sectionID);
        intent.putExtra("highLightedString", highKeyWord);
        intent.putExtra("ISFROMARTICLELIST", articleOrderPositionOnList);
        return intent;
    }

    public Activity getNextActivity() {
        return null;
    }

    /**
     * Copies Account, Password, BookID and ArticleID from this activity's intent into the given
     * one. The password goes along only when an account is present. When a book ID is present, the
     * activity from getNextActivity, null by default, is finished, and errors from that are
     * ignored. The flag is added to this activity's own intent; the returned intent gets only the
     * extras.
     */
    public Intent passIntentToNextActivity(Intent intent) {
        Intent intent1 = getIntent();
        if (intent1.getExtras() != null) {
            account = intent1.getExtras().getString("Account");
            password = intent1.getExtras().getString("Password");
            bookId = intent1.getExtras().getString("BookID");
            articleId = intent1.getExtras().getString("ArticleID");
        }
        if (account != null) {
            intent.putExtra("Account", account);
            intent.putExtra("Password", password);
        }
        if (bookId != null) {
            if (getNextActivity() != null) {
                try {
                    getNextActivity().finish();
                } catch (Exception exception) {
                }
            }
            intent1.addFlags(0x20000000);
            intent.putExtra("BookID", bookId);
        }
        if (articleId != null) {
            intent.putExtra("ArticleID", articleId);
            intent1.addFlags(0x20000000);
        }
        return intent;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.base, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        this.getTAG();
        super.onDestroy();
    }

    /**
     * Takes the token from the new intent. If that token is null or empty, it falls back to the
     * token in the intent from getIntent(), which this method does not replace.
     */
    @Override
    public void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        if (newIntent != null) {
            this.token = TextUtils.isEmpty(
                    this.getImplemetationHolder_2().getShareApp().getToken(newIntent)) ?
                    this.getImplemetationHolder_2().getShareApp().getToken(this.getIntent()) :
                    this.getImplemetationHolder_2().getShareApp().getToken(newIntent);
        }
    }

    /**
     * Home acts as back, the cart opens purchase and settings opens preferences. The net-status
     * item returns false, so it is reported as not handled. Any other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (item.getItemId() == R.id.action_cart) {
            callPurchasePage();
            return true;
        }
        if (item.getItemId() == R.id.action_settings) {
            callPreferencePage();
            return true;
        } else if (item.getItemId() == R.id.action_netstatus) {
            return false;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        this.getTAG();
        super.onPause();
    }

    /**
     * The store thread is created only while holder.store is null. After the first resume it is
     * reused, so repeated resumes do not start more threads.
     */
    @Override
    public void onResume() {
        this.getTAG();
        BaseReceiver.setOnNetworkChangedHandler(networkChangeListener);
        BaseContentManager holder = getImplemetationHolder_2();
        if (holder.store == null) {
            holder.store = new CancellableThread(new UiTaskRunner(holder, 20));
            holder.store.start();
        }
        super.onResume();
    }

    /**
     * Keeps the menu so reFreshConnectedLight can update the net-status icon each time the menu is
     * prepared.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        this.optionsMenu = menu;
        this.reFreshConnectedLight();
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResumeFragments() {
        super.onResumeFragments();
        // Posts the runnable on the main thread one second after fragments resume.
        new Handler(getMainLooper()).postDelayed(new androidx.activity.f_2(this, 24), 1000L);

    }

    @Override
    public void onStart() {
        super.onStart();
        this.getTAG();
    }
    @Override
    public void onStop() {
        this.getTAG();
        super.onStop();
    }

    /**
     * findItem returns null when the inflated menu has no net-status item, and then nothing
     * changes.
     */
    public void reFreshConnectedLight() {
        MenuItem item = this.optionsMenu.findItem(R.id.action_netstatus);
        if (item != null) {
            item.setIcon(isNetworkConnected() ? R.drawable.light02 : R.drawable.light03);
        }
    }

    public Boolean isNetworkConnected() {
        return Utils.hasNetwork();
    }

    @Override
    public BaseContentManager getImplemetationHolder() {
        return this.getImplemetationHolder_2();
    }

    /**
     * A login starts only when account, password and handler are all non-null. It shows a progress
     * dialog and sends Email, Password and PaymentChannel "Linking" to a DispatchTask on a new
     * thread, with the handler passed to that task. If any of the three is missing, the
     * credentials are just stored in the fields.
     */
    public void intentUserLogin(Intent intent, final Handler handler) {
        account = intent.getExtras().getString("Account");
        password = intent.getExtras().getString("Password");
        //User use other application to login
        if (account != null && password != null && handler != null) {
            getRootView().getContext();
            showProgressDialog("", true, true);
            HashMap var = new HashMap<>();
            var.put("Email", account);
            var.put("Password", password);
            var.put("PaymentChannel", "Linking");
            DispatchTask receiveCloudTask = new DispatchTask(handler, 0, var, getImplemetationHolder_2());
            CancellableThread receiveCloudThread = new CancellableThread(receiveCloudTask);
            receiveCloudThread.start();
        }
    }


}
