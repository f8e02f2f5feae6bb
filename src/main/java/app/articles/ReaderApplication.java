/*
 * Application-level content manager that tells the reader framework which main activity, service,
 * image viewer and fragments to use, and hands out newly built repository and factory objects
 * wired back to itself. init runs after the base setup and normalizes the stored font size. It
 * then builds or reuses one ConfigStore, fills in polling and notification settings on the store
 * and in preferences, and registers the store with broadcast, socket and background-job handlers
 * before marking it initialized. Analytics calls share static Google Analytics tracker state,
 * keyed by the tracking id from the variable store. Section fragments are chosen by section type.
 */
package app.articles;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import analytics.GaTracker;
import config.ConfigStore;
import app.content.ArticleFragment;
import app.content.BaseArticleFragment;
import app.reader.ArticleListFragment2;
import app.reader.SectionFragment;
import app.reader.SectionTabsFragment;
import app.ui.BaseContentManager;

import com.galdador.android.activity.ImageWithZoomer;
import com.galdador.android.activity.OnerMainBW;
import com.galdador.businessweek.reader.R;
import com.galdador.customize.BWService;
import com.galdador.customize.VariableStore;
import com.galdador.logger.Utils.BackgroundWorker;
import com.galdador.logger.Utils.BaseReceiver;
import com.galdador.logger.Utils.Utils;
import com.google.android.gms.analytics.HitBuilders;

import com.libs.dataBase.DataRecord;

import java.util.ArrayList;
import java.util.HashMap;

import org.pribeno.rodata.ClipBoardApi;
import org.pribeno.rodata.PreferenceDao;
import org.pribeno.rodata.ROSection;
import org.pribeno.rodata.RoDataRepository;

public class ReaderApplication extends BaseContentManager
{
    /**
     * Created by the first init and reused by later calls. The same object is registered for
     * network, screen, power, socket-command and background-job events.
     */
    public ConfigStore configStore;

    // Constructors
    public ReaderApplication()
    {
        super();
        // Registers VariableStore as the store class. Every cast to VariableStore in the getters
        // below assumes the typed store is this class.
        this.setVariableStoreClass(VariableStore.class);
    }


    // Properties
    @Override
    public Class getMainActivityClass()
    {
        return OnerMainBW.class;
    }
    /**
     * Delegates to createPageHelper, so a subclass that overrides the factory changes both entry
     * points at once.
     */
    @Override
    public BaseArticleFragment getPageHelper()
    {
        return this.createPageHelper();
    }
    @Override
    public final Class getImageViewerClass()
    {
        return ImageWithZoomer.class;
    }
    @Override
    public final Class getServiceType()
    {
        return BWService.class;
    }
    @Override
    public final com.galdador.logger.Utils.VariableStore getVariableStore()
    {
        return (VariableStore) super.getTypedVariableStore();
    }
    /**
     * Each call builds a new repository pointing back at this manager. Nothing is cached, so
     * separate callers never share an instance.
     */
    @Override
    public final ClipBoardApi getSectionRepository()
    {
        final ClipBoardApi repository = new ClipBoardApi();
        repository.holder = this;

        return repository;
    }
    /**
     * Each returned data store gets its own new lock object. Locking on it only orders work on
     * that one store, not across stores from separate calls.
     */
    @Override
    public final ArticleDataSource getDataStore()
    {
        final ArticleDataSource dataStore = new ArticleDataSource();
        dataStore.lock = new Object();
        dataStore.appContext = this;
        dataStore.provider = this;

        return dataStore;
    }
    @Override
    public final ClipBoardApi getCacheRepository()
    {
        final ClipBoardApi repository = new ClipBoardApi();
        repository.holder = this;

        return repository;
    }
    @Override
    public final ClipBoardApi getClipBoardRepository()
    {
        final ClipBoardApi repository = new ClipBoardApi();
        repository.holder = this;

        return repository;
    }
    @Override
    public final PreferenceDao getSectionFactory()
    {
        final PreferenceDao factory = new PreferenceDao();
        factory.dbHelper = this;

        return factory;
    }
    @Override
    public final RoDataRepository getContentFactory()
    {
        final RoDataRepository factory = new RoDataRepository();
        factory.context = this;

        return factory;
    }
    /**
     * Same cast as getVariableStore, exposed under the base object type. getReaderStore returns
     * the concrete type, so callers need no cast.
     */
    @Override
    public final com.galdador.baseObjects.VariableStore getTypedVariableStore()
    {
        return (VariableStore) super.getTypedVariableStore();
    }
    public final VariableStore getReaderStore()
    {
        return (VariableStore) super.getTypedVariableStore();
    }



    // Methods
    @Override
    public final void init()
    {
        // Base initialization runs before anything here. Calling init again reuses the existing
        // ConfigStore but repeats the preference writes and handler registrations for it.
        super.init();

        // The field is static, so this applies to every RoDataRepository in the process.
        RoDataRepository.pageLimit = 0;

        final android.content.SharedPreferences prefs = Utils.getAppContext().getSharedPreferences("CustPrefs", Context.MODE_PRIVATE);

        if (prefs!=null)
        {
            int fontId;

            try
            {
                // The font size may have been saved as an int or as a string. getInt throws
                // ClassCastException for a string value, and that case parses the string instead.
                // Example: a stored string "123" becomes int 123 and is written back as an int, so
                // the next init takes the getInt path.
                fontId = prefs.getInt(fontSizeKey, R.dimen.font_smallest_dp);
            }
            catch (final ClassCastException e)
            {
                fontId = Integer.parseInt(prefs.getString(fontSizeKey, Integer.toString(R.dimen.font_smaller_dp)));
            }

            final android.content.SharedPreferences.Editor pe = prefs.edit();

            if (pe!=null)
            {
                // Writing the value back as an int fixes its stored type. commit writes
                // synchronously, before init goes on.
                pe.putInt(fontSizeKey, fontId);
                pe.commit();
            }
        }

        // Only the first init creates the store. It starts uninitialized and keeps the network
        // state seen when it was created.
        if (configStore==null)
        {
            final ConfigStore newStore = new ConfigStore();
            newStore.initialized = false;
            newStore.networkAvailable = Utils.hasNetwork();
            newStore.contentManager = this;
            configStore = newStore;
        }

        // Configuring the notification and polling options of the ConfigStore for this domain
        final ConfigStore store = configStore;
        // Color.rgb packs an opaque color with red 204 and no green or blue. It is used as the
        // notification icon background.
        final int color = Color.rgb(204, 0, 0);

        // Each setting is written twice: to preferences, under a key prefixed with the ConfigStore
        // class name, and to the live store field. 5*60*1000 is 300000 ms, which is five minutes.
        Utils.setPrefValue((ConfigStore.class.getName()+"pollingIntervalUserDefined"), String.valueOf(5*60*1000));
        store.pollingInterval = 5*60*1000;
        Utils.setPrefValue((ConfigStore.class.getName()+"_notificateLargeIconInfo"), String.valueOf(R.drawable.ic_launcher_drawer));
        store.largeIconId = R.drawable.ic_launcher_drawer;
        store.setSmallIcon(R.drawable.ic_tap_and_play_white_48dp);
        Utils.setPrefValue((ConfigStore.class.getName()+"notificateIconAlert"), String.valueOf(R.drawable.ic_tap_and_play_white_48dp));
        store.alertIconId = R.drawable.ic_tap_and_play_white_48dp;
        Utils.setPrefValue((ConfigStore.class.getName()+"_notificateIconInfoBackgroundColor"), String.valueOf(color));
        store.iconBackgroundColor = color;

        final String packageName = Utils.getPackageName();
        Utils.setPrefValue((ConfigStore.class.getName()+"appId"), packageName);
        store.appId = packageName;
        store.mainActivityClass = OnerMainBW.class;

        // The domain comes from the typed variable store, so it depends on the store class
        // registered in the constructor.
        store.domain = ((VariableStore) super.getTypedVariableStore()).getDomain();

        // Adding this ConfigStore for this domain to the listeners for network, screen and power events
        BaseReceiver.setOnNetworkChangedHandler(store);
        BaseReceiver.setOnScreenOnOffStatusHandler(store);
        BaseReceiver.setOnPowerConnectedStatusHandler(store);

        // Adding this ConfigStore for this domain to the communications handling list
        store.contentManager.getSocketBinder().registerCommandHandler(store);

        // Adding this ConfigStore for this domain to the background worker tasks
        BackgroundWorker.getSharedInstance().registerJob(store);

        // The flag is set only after every registration, so on a new store it stays false while
        // those calls run.
        store.initialized = true;
    }
    /**
     * Sends a screen view only when the variable store exists and has a non-empty tracking id.
     * Otherwise it does nothing.
     */
    @Override
    public final void sendGAAppView(final String appViewName)
    {
        final VariableStore variableStore = (VariableStore) super.getTypedVariableStore();

        if (variableStore!=null)
        {
            final String googleAnalyticsTrackingNo = variableStore.getGoogleAnalyticsTrackingNo();

            if (TextUtils.isEmpty(googleAnalyticsTrackingNo)==false)
            {
                final HashMap<String, GaTracker> trackers = GaTracker.trackers;

                // Trackers live in a static map keyed by tracking id. Each id gets one GaTracker
                // for the process, created on first use.
                if (trackers.containsKey(googleAnalyticsTrackingNo)==false)
                {
                    final GaTracker gaTracker = new GaTracker();
                    gaTracker.trackingId = googleAnalyticsTrackingNo;

                    trackers.put(googleAnalyticsTrackingNo, gaTracker);
                }

                final GaTracker gaTracker = trackers.get(googleAnalyticsTrackingNo);
                final Application application = Utils.getAppContext();

                // The analytics and tracker handles are static and shared by every GaTracker
                // entry. The entry at hand initializes them when either one is missing.
                if ((GaTracker.analytics==null)||(GaTracker.tracker==null))
                {
                    gaTracker.initialize(application);
                }

                // The screen name is the given appViewName.
                GaTracker.tracker.setScreenName(appViewName);
                GaTracker.tracker.send(new HitBuilders.AppViewBuilder().build());
            }
        }
    }
    /**
     * Uses the same tracker map and lazy initialization as sendGAAppView. Advertising-id
     * collection is enabled before each event. The screen name changes only for a non-empty name,
     * so an empty one leaves the previous screen name on the shared tracker.
     */
    @Override
    public final void sendGAEvent(final String appViewName, final String category, final String action, final String label, final long value)
    {
        final String trackingId = ((VariableStore) super.getTypedVariableStore()).getGoogleAnalyticsTrackingNo();
        final HashMap<String, GaTracker> trackers = GaTracker.trackers;

        if(trackers.containsKey(trackingId)==false)
        {
            final GaTracker tracker = new GaTracker();
            tracker.trackingId = trackingId;
            trackers.put(trackingId, tracker);
        }

        GaTracker tracker = trackers.get(trackingId);

        final Application app = Utils.getAppContext();

        if (GaTracker.analytics==null||GaTracker.tracker==null)
        {
            tracker.initialize(app);
        }

        GaTracker.tracker.enableAdvertisingIdCollection(true);

        if (TextUtils.isEmpty(appViewName)==false)
        {
            GaTracker.tracker.setScreenName(appViewName);
        }

        GaTracker.tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).setValue(value).build());
    }
    /**
     * A true base result is kept as is. Otherwise a current member with level "9" or "2" also gets
     * full access. Example: base false and member level "2" give true; no member, or level "5",
     * leaves false.
     */
    @Override
    public final boolean isReadAllArticles()
    {
        Boolean readAll = super.isReadAllArticles();

        if (readAll==false)
        {
            final DataRecord member = config.getCurrentMember() == null ? null : config.getCurrentMember().record;

            if (member!=null)
            {
                // equals is called on the literal, so a null level yields false instead of
                // throwing.
                readAll = "9".equals(member.level)||"2".equals(member.level);
            }
        }

        return readAll;
    }

    /** Where the product list comes from: the content server (Product/GetAll). */
    public final ProductSource getProductSource()
    {
        return new ProductSource(getContentFactory());
    }

    /**
     * Wraps a content repository and turns a null product list into an empty one, so callers of
     * loadProducts can iterate without a null check.
     */
    public static final class ProductSource
    {
        public final RoDataRepository repository;

        public ProductSource(RoDataRepository repository)
        {
            this.repository = repository;
        }

        public ArrayList loadProducts()
        {
            ArrayList products = repository.getAllProducts();
            return products == null ? new ArrayList() : products;
        }
    }

    /**
     * Same result as createPageHelper, typed as ArticleFragment.
     */
    public final ArticleFragment createArticleFragment()
    {
        return createPageHelper();
    }

    public ArticleFragment createPageHelper()
    {
        return new app.reader.ArticleFragment();
    }
    /**
     * Types 3, 4 and 100001 get a list fragment with its header shown. Type 2 gets a tab fragment
     * over all type-2 sections. Any other type falls through to a plain section fragment. Example:
     * a type 7 section yields a SectionFragment for that section.
     */
    @Override
    public Fragment createFragment(final ROSection section)
    {
        switch (section.getType())
        {
            case 2:{
                final SectionTabsFragment sectionTabsFragment = new SectionTabsFragment();
                final ArrayList sections = this.getSectionsByType(2);
                // The tab fragment's own section is the first type-2 section, not the one passed
                // in. At least one type-2 section must exist, or get(0) throws.
                sectionTabsFragment.section = (ROSection) sections.get(0);
                sectionTabsFragment.sections = sections;

                return sectionTabsFragment;
            }
            case 3:{
                final ArticleListFragment2 articleListFragment2 = new ArticleListFragment2();
                articleListFragment2.section = section;
                articleListFragment2.headerVisible = true;

                return articleListFragment2;
            }
            case 4:{
                final ArticleListFragment2 fragment = new ArticleListFragment2();
                fragment.section = section;
                fragment.headerVisible = true;

                return fragment;
            }
        }

        // 100001 is checked outside the switch but gives the same result as types 3 and 4.
        if (section.getType()==100001)
        {
            final ArticleListFragment2 fragment = new ArticleListFragment2();
            fragment.section = section;
            fragment.headerVisible = true;

            return fragment;
        }

        final SectionFragment sectionFragment = new SectionFragment();
        sectionFragment.section = section;

        return sectionFragment;
    }
}
