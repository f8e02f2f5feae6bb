package app.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ListView;

import app.account.BaseMemberFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** J12: the member sign-in page opened from the drawer's login row, against the content server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	private MainScreen screen;

	@Before
	public void setUp() throws Exception {
		screen = new MainScreen();
	}

	@After
	public void tearDown() {
		screen.stop();
	}

	private ReaderFragment openSignIn() throws Exception {
		screen.activity.findViewById(com.galdador.businessweek.reader.R.id.tv_more).performClick(); // opens the drawer
		screen.idle();
		SettingsFragment menu = (SettingsFragment) screen.fragment("SettingsFragment");
		ListView list = menu.settingsList;
		int row = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if ("login".equals(list.getAdapter().getItem(i)))
				row = i;
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		final String tag = BaseMemberFragment.class.getName();
		screen.waitFor("sign-in page", () -> screen.fragment(tag) != null && screen.fragment(tag).getView() != null);
		return (ReaderFragment) screen.fragment(tag);
	}

	private String signIn(final ReaderFragment page, String email, String password) throws Exception {
		final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		page.emailInput.setText(email);
		page.passwordInput.setText(password);
		page.loginButton.performClick();
		screen.waitFor("answer", () -> ShadowAlertDialog.getLatestAlertDialog() != before
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void emptyFieldsWrongAndRightPassword() throws Exception {
		ReaderFragment page = openSignIn();
		assertEquals(0, page.mode);

		// empty fields are asked for before any request
		assertEquals("請輸入Email", signIn(page, "", "demo1234"));
		assertEquals("請輸入密碼", signIn(page, "demo@example.com", ""));

		assertEquals("帳號或密碼錯誤", signIn(page, "demo@example.com", "wrong"));
		assertNull(screen.holder().config.getMember());

		String welcome = signIn(page, "demo@example.com", "demo1234");
		assertTrue(welcome, welcome.startsWith("登入成功\n歡迎"));
		assertNotNull(screen.holder().config.getMember());
	}
}
