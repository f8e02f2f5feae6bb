package account;

import app.service.AccountService;

import com.galdador.logger.Utils.ImplemetationHolder;
import com.galdador.logger.Utils.Net;
import com.galdador.logger.Utils.ROJson;
import com.libs.dataBase.DataBase;

import org.json.JSONObject;

/**
 * Member REST client on the content server (host from the app's settings): sign in
 * (User/Login), register (User/Add), password mail (User/QryPwd) and status check
 * (User/CheckStatus). Every call sends the customer code; a failed answer throws an Exception
 * whose message is the server's error text, so callers can show it.
 * An account answer's data carries MemberID, Email, Token, Code, Level and AccountType; a status
 * answer also ResultCode ("1" valid, "-1" no longer valid, "0" or none: nothing to apply).
 */
public class AccountApiImpl implements AccountService {
	public final ImplemetationHolder holder;

	public AccountApiImpl(ImplemetationHolder holder) {
		this.holder = holder;
	}

	private Net open(String path) {
		Net net = Net.getInstance(holder);
		net.setUrl(holder.getROConfig().getHost() + path);
		net.setData("cust", holder.getVariableStore().getCust());
		return net;
	}

	private static ROJson answer(String body) throws Exception {
		ROJson json = new ROJson(body);
		if (!json.getSuccess()) {
			String msg = json.getErrmsg();
			throw new Exception(msg == null || msg.length() == 0 ? "連線失敗，請稍後再試。" : msg);
		}
		return json;
	}

	private static String text(JSONObject data, String name, String fallback) {
		if (data == null || !data.has(name) || data.isNull(name))
			return fallback;
		return data.optString(name, fallback);
	}

	private static DataBase toAccount(ROJson json, String email, String accountType) {
		JSONObject data = json.getData();
		DataBase account = new DataBase();
		account.id = text(data, "MemberID", null);
		account.email = text(data, "Email", email);
		account.token = text(data, "Token", null);
		account.code = text(data, "Code", null);
		account.level = text(data, "Level", null);
		account.accountType = text(data, "AccountType", accountType);
		account.resultCode = text(data, "ResultCode", "1");
		return account;
	}

	public DataBase signIn(Boolean saveCookie, String channel, String email, String password) throws Exception {
		Net net = open("User/Login");
		net.setData("Email", email == null ? "" : email);
		net.setData("Password", password == null ? "" : password);
		net.setData("PaymentChannel", channel == null ? "Customer" : channel);
		ROJson json = answer(net.postDataWithAuth(saveCookie));
		return toAccount(json, email, channel == null ? "Customer" : channel);
	}

	public DataBase register(String name, String email, String password) throws Exception {
		Net net = open("User/Add");
		net.setData("Email", email == null ? "" : email);
		net.setData("Password", password == null ? "" : password);
		net.setData("Name", name == null ? "" : name);
		ROJson json = answer(net.postDataWithAuth(Boolean.TRUE));
		return toAccount(json, email, "Customer");
	}

	public void recoverPassword(String email) throws Exception {
		Net net = open("User/QryPwd");
		net.setData("Email", email == null ? "" : email);
		answer(net.postDataWithAuth(Boolean.FALSE));
	}

	@Override
	public DataBase checkStatus(boolean saveCookie, String channel, String email, String token) throws Exception {
		Net net = open("User/CheckStatus");
		net.setData("PaymentChannel", channel == null ? "Customer" : channel);
		net.setData("Email", email == null ? "" : email);
		net.setData("Token", token == null ? "" : token);
		ROJson json = answer(net.postDataWithAuth(saveCookie));
		DataBase status = toAccount(json, email, channel);
		status.resultCode = text(json.getData(), "ResultCode", "0");
		return status;
	}
}
