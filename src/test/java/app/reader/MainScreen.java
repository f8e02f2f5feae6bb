package app.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.galdador.android.activity.OnerMainBW2017;
import com.galdador.logger.Utils.VariableStore;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWebView;

import app.articles.ReaderApplication;
import contentserver.ContentServer;

/**
 * Test support: the content server stand-in, the 2017 main activity started as Android starts it,
 * and waiting for the work the app hands to its threads and its main looper.
 */
public final class MainScreen {
	public final ContentServer server;
	public final ActivityController<OnerMainBW2017> controller;
	public final OnerMainBW2017 activity;

	static {
		// Should the app end the test JVM (System.exit, not surefire's own at its end), this tells from where, and the
		// last crash that the app logged.
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			for (java.util.Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
				String stack = java.util.Arrays.toString(thread.getValue());
				if (stack.contains("java.lang.System.exit") && !stack.contains("org.apache.maven.surefire")) {
					System.err.println("JVM ended by " + thread.getKey() + ": " + stack);
					java.util.List<com.galdador.logger.Utils.ROLogger> logs = com.galdador.logger.Utils.ROLogger.getPendingLogs();
					if (!logs.isEmpty() && "fatal".equals(logs.get(logs.size() - 1).getLogType()))
						System.err.println("last crash the app logged: " + logs.get(logs.size() - 1).getMsg2());
				}
			}
		}));
	}

	public MainScreen() throws Exception {
		resetHolders();
		server = ContentServer.start();
		System.setProperty(VariableStore.SETTING_DOMAIN, server.url());
		controller = Robolectric.buildActivity(OnerMainBW2017.class).setup();
		activity = controller.get();
		idle();
	}

	/** The app keeps its holders in statics, which outlive a test in Robolectric's sandbox: each test starts without them. */
	public static void resetHolders() {
		com.galdador.logger.Utils.Utils.setAppContext(org.robolectric.RuntimeEnvironment.getApplication());
		com.galdador.customize.Utils2017.utils2017Instance = null;
		com.galdador.customize.Utils.utilsInstance = null;
		app.account.BaseImageFragment.initialized = false;
	}

	public ReaderApplication holder() {
		return activity.getImplemetationHolder();
	}

	/** Signs a seed member in and keeps the account, as the sign-in page does. */
	public void signIn(String email, String password) throws Exception {
		com.libs.dataBase.DataBase account = new account.AccountApiImpl(holder()).signIn(Boolean.TRUE, "Customer", email, password);
		holder().config.setAccount(account, account.id);
	}

	/** Opens the drawer and its login row: the member sign-in page, once it shows. */
	public ReaderFragment openSignIn() throws Exception {
		activity.findViewById(com.galdador.businessweek.reader.R.id.tv_more).performClick(); // opens the drawer
		idle();
		android.widget.ListView list = ((SettingsFragment) fragment("SettingsFragment")).settingsList;
		int row = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if ("login".equals(list.getAdapter().getItem(i)))
				row = i;
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		final String tag = app.account.BaseMemberFragment.class.getName();
		waitFor("sign-in page", () -> fragment(tag) != null && fragment(tag).getView() != null);
		return (ReaderFragment) fragment(tag);
	}

	/** Fills in the member sign-in page once it shows, and sends it. */
	public void signInOnPage(String email, String password) throws Exception {
		final String tag = app.account.BaseMemberFragment.class.getName();
		waitFor("sign-in page", () -> fragment(tag) != null && fragment(tag).getView() != null);
		ReaderFragment page = (ReaderFragment) fragment(tag);
		page.emailInput.setText(email);
		page.passwordInput.setText(password);
		page.loginButton.performClick();
	}

	public void stop() {
		// a header image still waiting for its layout (see run) gives up within 10 s of the clock: the activity's end idles the looper
		for (int i = 0; i < 120 && !run(0); i++)
			run(100);
		// after the looper's tasks, which may start more of the app's work
		awaitAppWork();
		// signed-in accounts are kept in the app's preferences: sign out so the next test starts signed out
		holder().config.setAccount((Object) null);
		holder().config.setExternalAccount(null);
		// a page's loaders post to the main looper only while it is added: none of this test's reach the next one
		controller.pause().stop().destroy();
		System.clearProperty(VariableStore.SETTING_DOMAIN);
		server.stop();
	}

	public void idle() {
		run(0);
	}

	/**
	 * Runs the main looper's tasks for span ms of its clock, in steps of 10 ms, at most 1000 tasks a step; true when none
	 * is left due. Robolectric's clock stands still while the looper works, and ManagedImageView posts itself again at
	 * once until its view is laid out, giving up 10 s later by the clock: for the header pages of a home the app has
	 * rebuilt, which are never laid out, idle() would never return.
	 */
	public static boolean run(long span) {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		long end = SystemClock.uptimeMillis() + span;
		while (true) {
			for (int n = 0; n < 1000 && !looper.isIdle(); n++)
				looper.runOneTask();
			long left = end - SystemClock.uptimeMillis();
			if (left <= 0)
				return looper.isIdle();
			ShadowSystemClock.advanceBy(Duration.ofMillis(Math.min(10, left)));
		}
	}

	/**
	 * Runs the main looper until no other thread runs the app's own code, as a reader's session ends before the app
	 * closes: the work that the test's pages started (saves, loads, images) does not outlive it and meet the database
	 * that Robolectric closes after it. A pool or timer thread that waits for work runs none; it may be between two
	 * tasks, so none must be seen twice in a row.
	 */
	public static void awaitAppWork() {
		for (int i = 0, none = 0; i < 300 && (none = appThreads().isEmpty() ? none + 1 : 0) < 2; i++) {
			run(100);
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertEquals("threads still running the app's code", "[]", appThreads().toString());
	}

	/**
	 * The other live threads with a frame of the app's own classes (target/classes), aside from the content server
	 * stand-in's and from the app's standing loops while they sleep between rounds, as they do as long as the app runs:
	 * the background worker's listening thread and the pending downloader (UiTaskRunner kind 20, the only kind that
	 * sleeps in its run). The other kinds of UiTaskRunner on a CancellableThread (an article's account refresh, a list's
	 * loading) are the app's work.
	 */
	private static java.util.List<String> appThreads() {
		java.util.List<String> busy = new java.util.ArrayList<String>();
		for (java.util.Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			StackTraceElement[] stack = thread.getValue();
			if (thread.getKey() == Thread.currentThread() || stack.length > 1 && stack[0].getMethodName().equals("sleep")
					&& (stack[1].getClassName().equals("com.galdador.logger.Utils.BackgroundWorker$1") || stack[1].getClassName().equals("app.account.UiTaskRunner")))
				continue;
			for (StackTraceElement frame : stack)
				if (!frame.getClassName().startsWith("contentserver.")
						&& new java.io.File("target/classes/" + frame.getClassName().replace('.', '/') + ".class").isFile()) {
					busy.add(thread.getKey().getName() + " at " + frame);
					break;
				}
		}
		return busy;
	}

	/** Runs the main looper (and its clock) while the app's worker threads finish, until the condition holds. */
	public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 150; i++) {
			run(100);
			if (Boolean.TRUE.equals(condition.call()))
				return;
			Thread.sleep(50);
		}
		assertTrue("timed out waiting for " + what, Boolean.TRUE.equals(condition.call()));
	}

	/** Whether the 2017 home shows as a reader waits for it: its tiles, and its header with the pages of its section's three articles, which it shows once it has stored them. */
	public static boolean homeShown(android.app.Activity main) {
		ViewGroup tiles = (ViewGroup) main.findViewById(com.galdador.businessweek.reader.R.id.country_table);
		ViewGroup header = (ViewGroup) main.findViewById(com.galdador.businessweek.reader.R.id.fl_swipe_section);
		return tiles != null && tiles.getChildCount() > 0 && header != null && header.getChildCount() > 0
				&& ((com.libs.userInterfaces.BaseSwipeView) header.getChildAt(0)).pageContainer.getChildCount() == 3;
	}

	/** Stores a last clear time of the section long before its expiry interval: a list of it clears it, 7 s after it opens. */
	public static void expireSection(app.ui.BaseContentManager holder, String sectionId) {
		com.libs.dataBase.DbPreference cleared = new com.libs.dataBase.DbPreference();
		cleared.setKey("LastClearSecction_" + sectionId + "Time");
		cleared.setValue("2020-01-01T00:00:00.000+08:00");
		holder.getSectionFactory().savePreference(cleared);
	}

	/** Waits for the dialog that answers a request, not the progress shown while it is asked (查詢中), and returns its message. */
	public static String answer(final AlertDialog before) throws Exception {
		waitFor("answer", () -> ShadowAlertDialog.getLatestAlertDialog() != before && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	public Fragment fragment(String tag) {
		return activity.getSupportFragmentManager().findFragmentByTag(tag);
	}

	/** The HTML the WebViews under root were last given. */
	public static String shownHtml(View root) {
		StringBuilder sb = new StringBuilder();
		collect(root, sb);
		return sb.toString();
	}

	private static void collect(View view, StringBuilder sb) {
		if (view instanceof WebView) {
			ShadowWebView web = shadowOf((WebView) view);
			if (web.getLastLoadDataWithBaseURL() != null)
				sb.append(web.getLastLoadDataWithBaseURL().data);
			if (web.getLastLoadData() != null)
				sb.append(web.getLastLoadData().data);
			if (web.getLastLoadedUrl() != null)
				sb.append(web.getLastLoadedUrl());
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), sb);
	}

	/** Whether a page's root hides what lies under it (the pages are added over the home): a background that lets nothing through. */
	public static boolean opaque(View root) {
		return root.getBackground() != null && root.getBackground().getOpacity() == android.graphics.PixelFormat.OPAQUE;
	}

	/** Finds a view under root whose text is exactly text. */
	public static View withText(View root, String text) {
		if (root instanceof android.widget.TextView && text.equals(String.valueOf(((android.widget.TextView) root).getText())))
			return root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = withText(((ViewGroup) root).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}
}
