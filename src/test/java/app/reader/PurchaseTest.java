package app.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdador.businessweek.reader.R;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J10: the subscription tab lists the server's products; a buy the billing stand-in refuses leaves it unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

	private MainScreen screen;

	@Before
	public void setUp() throws Exception {
		screen = new MainScreen();
	}

	@After
	public void tearDown() {
		screen.stop();
	}

	@Test
	public void productsAreShownAndARefusedBuyStaysUnpaid() throws Exception {
		screen.activity.findViewById(R.id.tv_purchase).performClick();
		final String tag = PurchaseFragment.class.getName();
		screen.waitFor("products", () -> screen.fragment(tag) != null && screen.fragment(tag).getView() != null
				&& MainScreen.withText(screen.fragment(tag).getView(), "Reader 數位版 月訂閱") != null);
		View page = screen.fragment(tag).getView();
		assertTrue(MainScreen.opaque(((PurchaseFragment) screen.fragment(tag)).getRootView()));
		assertNotNull(MainScreen.withText(page, "Reader 數位版 年訂閱"));

		View row = MainScreen.withText(page, "Reader 數位版 月訂閱");
		while (!(row.getParent() instanceof android.widget.TableLayout))
			row = (View) row.getParent();
		// the server lists the yearly plan first; the rows follow the products' IDs
		assertEquals(0, ((ViewGroup) row.getParent()).indexOfChild(row));
		TextView buy = (TextView) row.findViewById(R.id.btn_purchaseAll);
		assertEquals("訂閱", String.valueOf(buy.getText()));
		buy.performClick();
		screen.idle();

		assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("購買未完成"));
		assertEquals(0, screen.holder().getPurchases().size());
		assertTrue(screen.server.purchases.isEmpty());
		row = MainScreen.withText(screen.fragment(tag).getView(), "Reader 數位版 月訂閱");
		while (!(row.getParent() instanceof android.widget.TableLayout))
			row = (View) row.getParent();
		assertEquals("訂閱", String.valueOf(((TextView) row.findViewById(R.id.btn_purchaseAll)).getText()));
	}

	/** Signed out, the page asks the reader to sign in first; a sign-in from the drawer restarts it without the hint, and 登出 brings it back. */
	@Test
	public void signInHintShowsOnlyWhenSignedOut() throws Exception {
		screen.activity.findViewById(R.id.tv_purchase).performClick();
		final String tag = PurchaseFragment.class.getName();
		screen.waitFor("page", () -> screen.fragment(tag) != null && screen.fragment(tag).getView() != null);
		final String hint = screen.fragment(tag).getString(R.string.purchase_tv_suggestion);
		final Callable<String> shown = () -> String.valueOf(((TextView) screen.fragment(tag).getView().findViewById(R.id.tv_footerNote)).getText());
		assertEquals(hint, shown.call());

		screen.openSignIn();
		android.app.AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		screen.signInOnPage("member@example.com", "member1234");
		assertTrue(MainScreen.answer(before).startsWith("登入成功"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		screen.waitFor("no hint", () -> screen.fragment(tag).getView() != null && "".equals(shown.call()));

		screen.waitFor("menu for the member", () -> screen.fragment("SettingsFragment").getView() != null);
		((SettingsFragment) screen.fragment("SettingsFragment")).loginButton.performClick(); // 登出
		screen.idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		screen.waitFor("the hint again", () -> screen.fragment(tag).getView() != null && hint.equals(shown.call()));
	}
}
