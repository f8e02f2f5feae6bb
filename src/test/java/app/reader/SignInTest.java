package app.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.account.BaseMemberFragment;
import com.galdador.businessweek.reader.R;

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

	private String signIn(final ReaderFragment page, String email, String password) throws Exception {
		final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		page.emailInput.setText(email);
		page.passwordInput.setText(password);
		page.loginButton.performClick();
		return MainScreen.answer(before);
	}

	@Test
	public void emptyFieldsWrongAndRightPassword() throws Exception {
		ReaderFragment page = screen.openSignIn();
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

	/** OK on the welcome leaves the sign-in page for the home, with no exit prompt, and the drawer shows the member's account and no login row; the home shows its tiles. */
	@Test
	public void welcomeOkReturnsToTheHomeWithTheMembersMenu() throws Exception {
		assertTrue(HomeTest.waitFor(() -> HomeTest.tiles(screen.activity).size() == 3));
		final SettingsFragment before = (SettingsFragment) screen.fragment("SettingsFragment");
		String welcome = signIn(screen.openSignIn(), "member@example.com", "member1234");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		screen.waitFor("menu for the member", () -> screen.fragment("SettingsFragment") != before
				&& screen.fragment("SettingsFragment").getView() != null);
		assertFalse(welcome, ShadowAlertDialog.getLatestAlertDialog().isShowing()); // no 是否要離開
		assertNull(screen.fragment(BaseMemberFragment.class.getName()));
		SettingsFragment menu = (SettingsFragment) screen.fragment("SettingsFragment");
		assertEquals(View.VISIBLE, menu.getView().findViewById(R.id.ll_account_region).getVisibility());
		assertEquals("member@example.com", String.valueOf(((TextView) menu.getView().findViewById(R.id.tv_account)).getText()));
		for (int i = 0; i < menu.settingsList.getAdapter().getCount(); i++)
			assertFalse("login".equals(menu.settingsList.getAdapter().getItem(i)));
		// the home under it was restarted: its new view shows the tiles again
		assertTrue(HomeTest.waitFor(() -> HomeTest.tiles(screen.activity).size() == 3 && HomeTest.tiles(screen.activity).get(0).isShown()));
	}

	/** Back on the welcome (it can be cancelled) does what OK does: the member page leaves, and a drawer row tapped afterwards opens its page. */
	@Test
	public void welcomeClosedWithBackLeavesTheDrawerWorking() throws Exception {
		String welcome = signIn(screen.openSignIn(), "member@example.com", "member1234");
		assertTrue(welcome, welcome.startsWith("登入成功"));
		ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
		screen.waitFor("member page left, as after OK", () -> screen.fragment(BaseMemberFragment.class.getName()) == null);
		screen.activity.findViewById(R.id.tv_more).performClick(); // opens the drawer
		MainScreen.run(500);
		ListView list = ((SettingsFragment) screen.fragment("SettingsFragment")).settingsList;
		View row = null;
		for (int i = 0; i < list.getChildCount(); i++)
			if ("go_settings".equals(list.getAdapter().getItem(list.getFirstVisiblePosition() + i)))
				row = list.getChildAt(i);
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, row.getTop() + 5, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 10, row.getTop() + 5, 0));
		screen.waitFor("settings page", () -> screen.fragment(SettingsFragment.class.getName()) != null);
	}
}
