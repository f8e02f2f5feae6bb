package com.galdador.logger.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.webkit.CookieManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.articles.ReaderSectionFactory;
import contentserver.ContentServer;

/**
 * The REST client (Net) against the content server stand-in: cookies kept and sent back, the
 * device id (IssuedID) taken from them, and the JSON envelope read by ROJson, success and error.
 */
@RunWith(RobolectricTestRunner.class)
public class NetTest {

	private ContentServer server;
	private ReaderSectionFactory holder;

	@Before
	public void setUp() throws Exception {
		server = ContentServer.start();
		System.setProperty(VariableStore.SETTING_DOMAIN, server.url());
		Utils.setAppContext(RuntimeEnvironment.getApplication());
		holder = new ReaderSectionFactory();
	}

	@After
	public void tearDown() {
		System.clearProperty(VariableStore.SETTING_DOMAIN);
		server.stop();
	}

	private Net net(String path) {
		Net net = Net.getInstance(holder);
		net.setUrl(holder.getVariableStore().getDomain() + path);
		return net;
	}

	@Test
	public void signInCookieIsSentWithLaterRequests() {
		Net login = net("User/Login");
		login.setData("Email", "demo@example.com");
		login.setData("Password", "demo1234");
		login.setData("PaymentChannel", "Customer");
		ROJson signedIn = new ROJson(login.postDataWithAuth());
		assertTrue(signedIn.getJsonString(), signedIn.getSuccess());
		assertEquals("demo@example.com", ROJson.getStringData(signedIn.getData(), "Email"));
		assertEquals(0, signedIn.getErrorCode());

		// the server's device cookie became the app's IssuedID
		String cookies = CookieManager.getInstance().getCookie(holder.getVariableStore().getDomain());
		assertNotNull(cookies);
		String issued = holder.getVariableStore().getIssuedID();
		assertNotNull(issued);
		assertTrue(cookies, cookies.contains("IssuedID=" + issued));

		// with the cookies the member is known; without them the error envelope comes back
		ROJson withCookies = new ROJson(net("User/IsLogin").getDataWithAuth());
		assertTrue(withCookies.getJsonString(), withCookies.getSuccess());
		assertEquals("Demo Reader", ROJson.getStringData(withCookies.getData(), "Name"));
		ROJson without = new ROJson(net("User/IsLogin").getDataWithAuth(Boolean.FALSE));
		assertFalse(without.getSuccess());
		assertEquals("尚未登入", without.getErrmsg());
		assertEquals(1, without.getErrorCode());
	}

	@Test
	public void isLoginFollowsTheServersAnswer() {
		// not signed in: the server answers success false
		assertFalse(Net.getInstance(holder).IsLogin());
		Net login = net("User/Login");
		login.setData("Email", "demo@example.com");
		login.setData("Password", "demo1234");
		login.setData("PaymentChannel", "Customer");
		assertTrue(new ROJson(login.postDataWithAuth()).getSuccess());
		assertTrue(Net.getInstance(holder).IsLogin());
	}

	@Test
	public void failedRequestsGiveTheErrorEnvelope() {
		Net login = net("User/Login");
		login.setData("Email", "demo@example.com");
		login.setData("Password", "wrong");
		ROJson refused = new ROJson(login.postDataWithAuth());
		assertFalse(refused.getSuccess());
		assertEquals("帳號或密碼錯誤", refused.getErrmsg());

		// an unknown service answers 404: no body reaches the parser
		assertEquals("", net("No/Such").getDataWithAuth());
		server.stop();
		ROJson offline = new ROJson(net("User/IsLogin").getDataWithAuth());
		assertFalse(offline.getSuccess());
		assertEquals("網路連線中斷，請嘗試尋求穩定的訊號處再試一次", offline.getErrmsg());
	}
}
