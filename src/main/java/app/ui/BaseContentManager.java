/*
 * Central holder for article content, sections, account state and background work. Contents
 * without text wait in pendingContents until loadContent fetches and saves them through
 * getDataStore(). Sections are looked up by ID or type. Background jobs are registered per
 * category in tasks, where finished Threads are dropped on lookup and callers can cancel or wait
 * for them. init() wires a NetworkChangeListener so that regaining a connection calls
 * refreshAccountStatus(). That method checks the stored customer or linking account with
 * AccountService at most once per REFRESH_INTERVAL and passes any result whose code is not "0"
 * into config. Many one-line getters forward to the same few members.
 */
package app.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import app.account.MemberConfig;
import app.articles.ArticleDataSource;
import app.content2.CancellableThread;
import app.content.BaseArticleFragment;
import app.service.AccountService;
import app.tasks.ContentDatabaseAdaptor;

import com.galdador.baseObjects.VariableStore;
import com.galdador.logger.Utils.BaseDBAdaptor;
import com.galdador.logger.Utils.BaseReceiver;
import com.galdador.logger.Utils.MyArrayList;
import com.galdador.logger.Utils.ROLogger;
import com.galdador.logger.Utils.Utils;
import com.libs.dataBase.DataBase;
import com.libs.dataBase.DataRecord;
import com.libs.utils.AccountApi;
import com.galdador.logger.Utils.ImplemetationHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.concurrent.ExecutionException;

import org.pribeno.rodata.ClipBoardApi;
import org.pribeno.rodata.PreferenceDao;
import org.pribeno.rodata.ROContent;
import org.pribeno.rodata.ROSection;
import org.pribeno.rodata.RoDataRepository;

public abstract class BaseContentManager extends ImplemetationHolder {
    // minimum time between two account refreshes: 5 minutes
    private static final long REFRESH_INTERVAL = 300000L;
    /**
     * Static and shared by every instance; init() replaces it with the application class's simple
     * name plus "_fontsize".
     */
    public static String fontSizeKey = "Application_fontsize";
    public final MemberConfig config;
    // names some callers use for config
    public final MemberConfig accountManager, userManager, memberStore, accountSession, authenticator, memberHelper;
    /** Friends' actions, notices and shares shown by the older screens (filled from the push socket). */
    public final SocialData socialData = new SocialData();
    /**
     * feeds is the same object as socialData, while friendShares is a separate instance.
     */
    public final SocialData feeds = socialData;
    public final SocialData friendShares = new SocialData();

    public static final class SocialData {
        public final ArrayList friendActions = new ArrayList();
        public final ArrayList notifyItems = new ArrayList();
        public final ArrayList items = new ArrayList();
    }
    /**
     * Keyed by content ID. It holds only contents that lacked both full text and HTML when added,
     * and loadContent removes an entry once that content has been fetched and saved.
     */
    public final LinkedHashMap pendingContents;
    /**
     * Maps a category name to a Thread or AsyncTask. Every read and write is done while
     * synchronized on this map.
     */
    public final HashMap tasks;
    public MyArrayList sections;
    public ContentDatabaseAdaptor dbAdapter;
    /**
     * Static, so the refresh throttle is shared by all instances.
     */
    public static Date lastSyncDate;
    public CancellableThread store;
    public int counter = 0;

    /**
     * All six alias fields and config point to the one MemberConfig, which starts with empty
     * customer and linking lists and an empty tag.
     */
    public BaseContentManager() {
        new HashMap();
        tasks = new HashMap();
        pendingContents = new LinkedHashMap();
        sections = new MyArrayList();
        MemberConfig newConfig = new MemberConfig();
        newConfig.customers = new ArrayList();
        newConfig.linkings = new ArrayList();
        newConfig.tag = "";
        config = newConfig;
        accountManager = userManager = memberStore = accountSession = authenticator = memberHelper = newConfig;
        setVariableStoreClass(VariableStore.class);
    }

    public Class getStoreClass() {
        return null;
    }

    /**
     * A new task under an existing category replaces the old one in the map without stopping it.
     */
    public final synchronized void putTask(Object thread, String category) {
        synchronized (tasks) {
            tasks.put(category, thread);
        }
    }

    /**
     * A content is queued only when both its full text and its HTML are empty. Re-adding the same
     * ID replaces the value but keeps its original place in the LinkedHashMap order.
     */
    public final void addPendingContent(ROContent content) {
        if (TextUtils.isEmpty(content.getFulltext()) && TextUtils.isEmpty(content.getContentHtml())) {
            pendingContents.put(content.getContentID(), content);
        }
    }

    /**
     * Only an AsyncTask is cancelled, with interruption allowed. A Thread stored under this
     * category is just removed from the map and keeps running.
     */
    public final synchronized void cancelLoadMore() {
        pruneTasks();
        Object task = getTask("loadMoreContentThread");
        if (task == null) {
            return;
        }
        if (!(task instanceof Thread) && task instanceof AsyncTask) {
            ((AsyncTask) task).cancel(true);
        }
        synchronized (tasks) {
            tasks.remove("loadMoreContentThread");
        }
        synchronized (tasks) {
            tasks.remove("loadMoreContentThread");
        }
        pruneTasks();
    }

    public BaseArticleFragment createHolder() {
        return new AppHostAdapter(this);
    }

    public abstract ArticleDataSource getDataStore();

    public abstract RoDataRepository getContentFactory();

    public abstract ClipBoardApi getSectionRepository();

    public abstract PreferenceDao getSectionFactory();

    public abstract ClipBoardApi getCacheRepository();

    public abstract ClipBoardApi getClipBoardRepository();

    public final ClipBoardApi getClipBoardApi() { return getClipBoardRepository(); }

    /** The main screen, the article page and the image viewer of the app; set by the app holder. */
    public Class getMainActivityClass() { return null; }

    public BaseArticleFragment getPageHelper() { return null; }

    public Class getImageViewerClass() { return null; }

    // names some callers use for the members above and below
    public final ContentDatabaseAdaptor getDatabaseAdaptor() { return obtainDbAdapter(); }

    public final ContentDatabaseAdaptor getDatabase() { return obtainDbAdapter(); }

    public final ContentDatabaseAdaptor getContentDatabase() { return obtainDbAdapter(); }

    public final ArticleDataSource getContentDb() { return getDataStore(); }

    public final ArticleDataSource getArticleDataSource() { return getDataStore(); }

    public final ArticleDataSource getContentStore() { return getDataStore(); }

    public final ArticleDataSource getDataSource() { return getDataStore(); }

    public final ArticleDataSource getDataManager() { return getDataStore(); }

    public final RoDataRepository getRoDataRepository() { return getContentFactory(); }

    public final RoDataRepository getSectionStore() { return getContentFactory(); }

    public final android.app.Application getAppContext() { return Utils.getAppContext(); }

    /** A content fetched for a list: queued for the background download when its text is missing. */
    public final void prepareContent(ROContent content) { addPendingContent(content); }

    public final PreferenceDao getPreferenceStore() { return getSectionFactory(); }

    public final ROSection getSection(String sectionId) { return findSectionById(sectionId); }

    public final MyArrayList findSectionsByType(int type) { return getSectionsByType(type); }

    public final VariableStore getCustomerInfo() { return getTypedVariableStore(); }

    public final VariableStore getAccountInfo() { return getTypedVariableStore(); }

    public final VariableStore getCustomization() { return getTypedVariableStore(); }

    public final VariableStore getConfig() { return getTypedVariableStore(); }

    /** A paying member reads every article (see isReadAllArticles). */
    public final boolean isPaidMember() { return isReadAllArticles(); }

    /** Forgets the contents waiting for their full text (a new list is about to be shown). */
    public final void reset() { pendingContents.clear(); }

    /** Re-checks the signed-in account with the server (at most every 5 minutes). */
    public final void refreshData() { refreshAccountStatus(); }

    /**
     * Created on first use and reused after that; getBaseDbAdapter and the alias getters all
     * return this instance.
     */
    public final ContentDatabaseAdaptor obtainDbAdapter() {
        if (dbAdapter == null) {
            dbAdapter = new ContentDatabaseAdaptor(this);
        }
        return dbAdapter;
    }

    @Override
    public final BaseDBAdaptor getBaseDbAdapter() {
        return obtainDbAdapter();
    }

    public VariableStore getTypedVariableStore() {
        return (VariableStore) super.getVariableStore();
    }

    @Override
    public com.galdador.logger.Utils.VariableStore getVariableStore() {
        return getTypedVariableStore();
    }

    /**
     * super.init() runs first so the base holder is set up before the key, the network handler and
     * the background task are installed here.
     */
    @Override
    public void init() {
        super.init();
        fontSizeKey = Utils.getAppContext().getClass().getSimpleName() + "_fontsize";
        WindowManager windowManager = ((WindowManager) Utils.getAppContext().getSystemService(Context.WINDOW_SERVICE));
        Display display = windowManager.getDefaultDisplay();
        display.getWidth();
        display.getHeight();
        // Register a listener
        BaseReceiver.setOnNetworkChangedHandler(new NetworkChangeListener(this));
        new androidx.appcompat.widget.n_2(this, 6).execute(new String[]{""});
    }

    /**
     * IDs are compared with hyphens stripped, so "ab-12" matches a section whose ID is "ab12". An
     * empty or null ID returns null, and the first match in list order wins.
     */
    public final ROSection findSectionById(String sectionId) {
        if (!TextUtils.isEmpty(sectionId)) {
            for (Object item : sections) {
                ROSection section = (ROSection) item;
                if (section.getSectionID().replace("-", "").equals(sectionId.replace("-", ""))) {
                    return section;
                }
            }
        }
        return null;
    }

    public Fragment createFragment(ROSection section) {
        return null;
    }

    /**
     * Unboxes type, so a null argument throws. It returns a new list and leaves sections
     * untouched.
     */
    public final MyArrayList getSectionsByType(Integer type) {
        MyArrayList sections = new MyArrayList();
        for (ROSection section : (ArrayList<ROSection>) getSectionList()) {
            if (section.getType() == type.intValue()) {
                sections.add(section);
            }
        }
        return sections;
    }

    /**
     * Copies into a fresh ArrayList, so changing the result does not change sections.
     */
    public final ArrayList getSectionList() {
        ArrayList<ROSection> sectionList = new ArrayList<ROSection>();
        for (Object s : sections) {
            sectionList.add((ROSection) s);
        }
        return sectionList;
    }

    /**
     * When the stored value is a Thread that has finished, it is removed and null is returned. The
     * failed cast for a non-Thread is swallowed, so an AsyncTask is returned whatever its status.
     */
    public final Object getTask(final String category) {
        Object thread = null;
        synchronized (tasks) {
            thread = tasks.get(category);
        }
        if (thread == null) {
            return null;
        }
        Thread task = null;
        try {
            task = (Thread) thread;
        } catch (Exception e) {
        }
        if (task != null && !task.isAlive()) {
            synchronized (tasks) {
                tasks.remove(category);
            }
            return null;
        }
        thread.toString();
        return thread;
    }

    /**
     * Checks in order: a linking code of "1", then a customer code of "99999", then the cookie
     * secret's flag equal to 1. The first true result skips the later checks. The cookie-based
     * answer is also stored in preferences under this class name plus "ReadAllArticles". Any
     * exception is logged as fatal and leaves the result false.
     */
    public boolean isReadAllArticles() {
        Boolean readAll = false;
        final MemberConfig cfg = config;

        DataRecord linking = cfg.getLinking();
        if (linking != null) {
            readAll = "1".equals(linking.code);
        }
        if (!readAll) {
            DataRecord customer = cfg.getCustomer();
            if (customer != null) {
                readAll = "99999".equals(customer.code);
            }
        }
        if (!readAll) {
            try {
                if (getCookieSecret() != null) {
                    readAll = (getCookieSecret().getReadAllArticles() == 1);
                    String key = getClass().getName() + "ReadAllArticles";
                    String lastValue = Utils.getPrefValue(key);
                    if (lastValue != null) {
                        readAll.toString().equals(lastValue);
                    }
                    Utils.setPrefValue(key, readAll.toString());
                }
            } catch (Exception e) {
                ROLogger.addLog("fatal", e, new Date());
            }
        }
        return readAll;
    }

    /**
     * Copying the map under the lock lets the loop run without holding the lock for the whole
     * scan. Entries that are neither Thread nor AsyncTask are skipped.
     */
    public final void pruneTasks() {
        Object thread = null;
        final HashMap<String, Object> buf = new HashMap<String, Object>();
        synchronized (tasks) {
            buf.putAll(tasks);
        }
        for (String category : buf.keySet()) {
            synchronized (tasks) {
                thread = tasks.get(category);
            }
            Object state = null;
            if (thread instanceof Thread) {
                state = ((Thread) thread).getState();
            } else if (thread instanceof AsyncTask) {
                state = ((AsyncTask) thread).getStatus();
            } else {
                continue;
            }
            Objects.toString(state);
        }
    }

    /**
     * lastSyncDate is set before the request, so a failing or throwing request also blocks retries
     * until REFRESH_INTERVAL (300000 ms) has passed. A customer with both email and token takes
     * priority over a linking account.
     */
    public final void refreshAccountStatus() {
        if (lastSyncDate != null && android.support.v4.media.f_2.i() - lastSyncDate.getTime() <= REFRESH_INTERVAL) {
            return;
        }
        lastSyncDate = new Date();
        final MemberConfig cfg = config;
        // getCustomer() for Customer, getLinking() for Linking
        final boolean hasCustomer = cfg.getCustomer() != null && !TextUtils.isEmpty(cfg.getCustomer().email) && !TextUtils.isEmpty(cfg.getCustomer().token);
        final boolean hasLinking = cfg.getLinking() != null && !TextUtils.isEmpty(cfg.getLinking().email) && !TextUtils.isEmpty(cfg.getLinking().token);
        try {
            DataBase status = null;
            String email = null;
            if (hasCustomer) {
                final AccountService acc = (AccountService) AccountApi.create(this);
                email = cfg.getCustomer().email;
                status = acc.checkStatus(false, "Customer", email, cfg.getCustomer().token);
                // A result code of "0" leaves config unchanged; any other code hands the status
                // and its account type to updateStatus.
                if (!status.resultCode.equals("0")) {
                    cfg.updateStatus(status, status.accountType);
                }
            } else if (hasLinking) {
                final AccountService acc = (AccountService) AccountApi.create(this);
                email = cfg.getLinking().email;
                status = acc.checkStatus(false, "Linking", email, cfg.getLinking().token);
                if (!status.resultCode.equals("0")) {
                    cfg.updateStatus(status, status.accountType);
                }
            }
        } catch (Exception e) {
            // Any exception, including from the network call, is only printed, and the throttle
            // still stands.
            e.printStackTrace();
        }
    }

    /**
     * If fetching throws, null is returned and the ID stays pending. If only saving throws, the
     * fetched content is returned but stays in pendingContents.
     */
    public final ROContent loadContent(String contentId) {
        ROContent content = null;
        try {
            getDataStore();
            content = getDataStore().fetchByArticleId(contentId);
            getDataStore().saveContent(content, true, false, true);
            pendingContents.remove(contentId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Blocks the calling thread: join for a Thread, get for an AsyncTask. If get throws, the
     * exception propagates before the entry is removed.
     */
    public final void waitForTask(final String category) throws InterruptedException, ExecutionException {
        pruneTasks();
        final Object task = getTask(category);
        if (task == null) {
            return;
        }
        if (Thread.class.isAssignableFrom(task.getClass()) || task instanceof Thread) {
            final Thread t = (Thread) task;
            t.join();
        } else if (task instanceof AsyncTask) {
            final AsyncTask t = (AsyncTask) task;
            t.get();
        }
        synchronized (tasks) {
            tasks.remove(category);
        }
        pruneTasks();
    }
}
