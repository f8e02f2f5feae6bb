package app.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * J6: the article reader and its paywall, opened by the 2017 main activity as it opens a linked
 * article (callContentPage), against the content server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleReaderTest {

	private MainScreen screen;

	@Before
	public void setUp() throws Exception {
		screen = new MainScreen();
	}

	@After
	public void tearDown() {
		screen.stop();
	}

	/** Opens the article page as the main activity does for a deep link or a pushed article (callContentPage). */
	private ArticleFragment openArticle(String id) throws Exception {
		screen.activity.callContentPage(null, null, id, null, -1);
		final String tag = app.content.ArticleFragment.class.getName();
		screen.waitFor("article page", () -> screen.fragment(tag) != null && screen.fragment(tag).getView() != null);
		return (ArticleFragment) screen.fragment(tag);
	}

	private String shown(ArticleFragment page) {
		return MainScreen.shownHtml(page.getView());
	}

	@Test
	public void freeArticleOpensDecryptedAndIsBookmarked() throws Exception {
		final ArticleFragment page = openArticle("105");
		screen.waitFor("article text", () -> shown(page).contains("新站設於六塊厝"));
		assertEquals("105", page.content.getContentID());
		assertEquals(View.GONE, page.adLayout.getVisibility());

		// the menu's bookmark item stores the article in the knowledge box
		page.onMenuItemSelected(new RoboMenuItem(com.galdador.businessweek.reader.R.id.ab_add_bookmark));
		screen.idle();
		assertEquals("1", screen.holder().obtainDbAdapter().getBookmarkStatus("105"));
		assertEquals("書籤新增成功", String.valueOf(org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
	}

	@Test
	public void shareAsksTheServerForALinkAndOpensTheShareSheet() throws Exception {
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
		ResolveInfo mail = new ResolveInfo();
		mail.activityInfo = new ActivityInfo();
		mail.activityInfo.packageName = "org.example.mail";
		mail.activityInfo.name = "org.example.mail.Compose";
		shadowOf(screen.activity.getPackageManager()).addResolveInfoForIntent(send, mail);
		final ArticleFragment page = openArticle("105");
		page.onMenuItemSelected(new RoboMenuItem(com.galdador.businessweek.reader.R.id.ab_share));
		screen.waitFor("share sheet", () -> shadowOf(screen.activity).peekNextStartedActivity() != null);
		Intent chooser = shadowOf(screen.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("token=" + page.shareValue.value));
		assertFalse(ShadowDialog.getLatestDialog().isShowing()); // 載入中 is closed
	}

	/** Read aloud (action_play) speaks the article's text once the device's voice data check passes. */
	@Test
	public void readAloudSpeaksTheArticleText() throws Exception {
		ShadowTextToSpeech.addLanguageAvailability(Locale.TAIWAN);
		final ArticleFragment page = openArticle("105");
		page.onMenuItemSelected(new RoboMenuItem(com.galdador.businessweek.reader.R.id.action_play));
		ShadowActivity.IntentForResult check = shadowOf(screen.activity).getNextStartedActivityForResult();
		assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.intent.getAction());
		shadowOf(screen.activity).receiveResult(check.intent, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, new Intent());
		shadowOf(page.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		screen.idle();
		assertTrue(shadowOf(page.tts).getLastSpokenText().startsWith("行政院核定高鐵延伸屏東"));

		// read to the end: the next press reads the article again
		int spoken = shadowOf(page.tts).getSpokenTextList().size();
		page.onMenuItemSelected(new RoboMenuItem(com.galdador.businessweek.reader.R.id.action_play));
		screen.idle();
		assertTrue(shadowOf(page.tts).getSpokenTextList().size() > spoken);
		assertTrue(shadowOf(page.tts).getSpokenTextList().get(spoken).startsWith("行政院核定高鐵延伸屏東"));
	}

	@Test
	public void membersArticleShowsTheLoginBlockUntilTheReaderIsEntitled() throws Exception {
		final ArticleFragment locked = openArticle("102");
		screen.waitFor("login block", () -> locked.titleView != null && String.valueOf(locked.titleView.getText()).contains("您尚未登入"));
		// the server's preview is shown under the block, and no more of the text
		screen.waitFor("preview", () -> shown(locked).contains("財政部公布十一月出口金額"));
		assertFalse(shown(locked).contains("資通訊產品出口創新高"));
		assertEquals("登入會員", String.valueOf(locked.useQuotaButton.getText()));
		assertEquals(View.VISIBLE, locked.buyButton.getVisibility());
		assertEquals(View.VISIBLE, locked.adLayout.getVisibility());

		// a signed-in member is entitled to members' articles
		screen.signIn("demo@example.com", "demo1234");
		screen.activity.getSupportFragmentManager().popBackStackImmediate();
		screen.idle();
		final ArticleFragment open = openArticle("102");
		screen.waitFor("full text", () -> shown(open).contains("資通訊產品出口創新高"));
		screen.waitFor("no login block", () -> open.adLayout.getVisibility() == View.GONE);
	}

	/** A locked article shows its notice and buttons, laid out and tappable (付費方案 opens the plans); a free one none of them. */
	@Test
	public void paywallShowsOnALockedArticleOnly() throws Exception {
		final ArticleFragment free = openArticle("105");
		screen.waitFor("article text", () -> shown(free).contains("新站設於六塊厝"));
		assertFalse(free.titleView.isShown() || free.useQuotaButton.isShown() || free.buyButton.isShown());
		screen.activity.getSupportFragmentManager().popBackStackImmediate();
		final ArticleFragment locked = openArticle("102");
		screen.waitFor("paywall", () -> locked.buyButton.isShown() && locked.buyButton.getHeight() > 0);
		assertTrue(locked.titleView.isShown() && locked.useQuotaButton.isShown() && locked.useQuotaButton.getWidth() > 0);
		int[] at = new int[2];
		locked.buyButton.getLocationInWindow(at);
		View root = screen.activity.getWindow().getDecorView();
		float x = at[0] + locked.buyButton.getWidth() / 2f, y = at[1] + locked.buyButton.getHeight() / 2f;
		long now = android.os.SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		screen.waitFor("plans", () -> screen.fragment("PurchaseFragment") != null);
	}

	/** A signed-in member's 免費閱讀 takes one free article from the server and opens the article in full. */
	@Test
	public void membersFreeReadUnlocksTheArticle() throws Exception {
		screen.signIn("member@example.com", "member1234"); // an ordinary member: subscribers' articles stay locked
		final ArticleFragment page = openArticle("103");
		screen.waitFor("free read", () -> page.useQuotaButton.isShown());
		assertFalse(shown(page).contains("專家建議加速儲能"));
		page.useQuotaButton.performClick();
		screen.waitFor("full text", () -> shown(page).contains("專家建議加速儲能"));
		screen.waitFor("no paywall", () -> page.adLayout.getVisibility() == View.GONE);
		assertEquals("2", com.galdador.logger.Utils.Utils.getPrefValue("FreeArticleQuota"));
	}

	/** The seed's subscriber (level the app reads) reads a subscribers' article in full; an ordinary member sees its preview. */
	@Test
	public void subscribersArticleOpensForTheSubscriberOnly() throws Exception {
		screen.signIn("member@example.com", "member1234");
		final ArticleFragment locked = openArticle("103");
		screen.waitFor("preview", () -> shown(locked).contains("半導體新廠陸續投產"));
		assertFalse(shown(locked).contains("台電預估明年夏季"));

		screen.signIn("demo@example.com", "demo1234");
		screen.activity.getSupportFragmentManager().popBackStackImmediate();
		screen.idle();
		final ArticleFragment open = openArticle("103");
		screen.waitFor("full text", () -> shown(open).contains("台電預估明年夏季"));
	}

	/** 登入會員 on a locked article opens the sign-in page; OK on the welcome shows the article again, opened for the member. */
	@Test
	public void signingInFromTheArticleShowsItUnlocked() throws Exception {
		final ArticleFragment page = openArticle("102");
		screen.waitFor("login button", () -> page.useQuotaButton.isShown() && "登入會員".equals(String.valueOf(page.useQuotaButton.getText())));
		page.useQuotaButton.performClick();
		android.app.AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		screen.signInOnPage("member@example.com", "member1234");
		assertTrue(MainScreen.answer(before).startsWith("登入成功"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		screen.waitFor("full text", () -> shown(page).contains("資通訊產品出口創新高") && page.adLayout.getVisibility() == View.GONE);
		assertTrue(page == screen.fragment(app.content.ArticleFragment.class.getName()) && page.isVisible());
	}

	/** A web article (free, with a LinkUrl) shows 閱讀網頁版 on the page, also to a member whose free-read quota is stored; tapping it opens the web page. */
	@Test
	public void webArticleOpensItsWebPage() throws Exception {
		screen.signIn("member@example.com", "member1234");
		com.galdador.logger.Utils.Utils.setPrefValue("FreeArticleQuota", "2");
		final ArticleFragment page = openArticle("503");
		screen.waitFor("web button", () -> page.readWebButton.isShown() && page.readWebButton.getHeight() > 0);
		page.readWebButton.performClick();
		screen.waitFor("web page", () -> screen.fragment("webViewFragment") != null && screen.fragment("webViewFragment").getView() != null);
		screen.waitFor("its address", () -> MainScreen.shownHtml(screen.fragment("webViewFragment").getView()).contains("articleId=503"));
	}
}
