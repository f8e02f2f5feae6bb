package app.account;

import com.galdador.logger.Utils.Utils;
import com.google.gson.Gson;
import com.libs.dataBase.DataBase;
import com.libs.dataBase.DataRecord;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * The member session of the app: the account signed in through this app ("Customer", kept in
 * customers) and the account signed in through a partner ("Linking", kept in linkings). Each
 * account remembers when the server last confirmed it (expiryDate of its Member view), so the
 * article gate can ask for a new sign-in once that is a week old.
 */
public class MemberConfig {
	public ArrayList customers;
	public ArrayList linkings;
	public String tag;
	// last time the server confirmed each account, keyed by account id
	private final HashMap<String, Date> verified = new HashMap<String, Date>();

	/**
	 * A read-only view of one signed-in account.
	 */
	public static final class Member {
		public final DataRecord record;
		public final String memberId;
		public final String account;
		public final String accountName;
		public final String displayName;
		public final String token;
		public final String accountType;
		public final String id;
		public final String status;
		// "1" while a paid subscription is on
		public final String subscriptionFlag;
		// 1 for a paying member
		public final int userType;
		public final Date expiryDate;

		Member(DataRecord record, Date expiryDate) {
			this.record = record;
			this.memberId = record.id;
			this.account = record.email;
			this.accountName = record.email;
			this.displayName = record.email;
			this.token = record.token;
			this.accountType = record.accountType;
			this.id = record.id;
			this.status = record.code == null ? "" : record.code;
			this.subscriptionFlag = record.code == null ? "" : record.code;
			this.userType = "1".equals(record.code) ? 1 : 0;
			this.expiryDate = expiryDate;
		}
	}

	private static final String PREF_KEY = MemberConfig.class.getName() + "_accounts";
	private boolean restored;

	/** What is kept between runs of the app. */
	private static final class Saved {
		ArrayList<DataBase> customers;
		ArrayList<DataBase> linkings;
		HashMap<String, Date> verified;
	}

	/**
	 * Brings back, once, the accounts that were signed in when the app last ran.
	 */
	private synchronized void restore() {
		if (restored)
			return;
		restored = true;
		if (customers == null)
			customers = new ArrayList();
		if (linkings == null)
			linkings = new ArrayList();
		try {
			String json = Utils.getPrefValue(PREF_KEY);
			if (json == null || json.length() == 0)
				return;
			Saved saved = new Gson().fromJson(json, Saved.class);
			if (saved == null)
				return;
			if (customers.isEmpty() && saved.customers != null)
				customers.addAll(saved.customers);
			if (linkings.isEmpty() && saved.linkings != null)
				linkings.addAll(saved.linkings);
			if (saved.verified != null)
				verified.putAll(saved.verified);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Keeps the signed-in accounts for the next run. */
	private synchronized void save() {
		try {
			Saved saved = new Saved();
			saved.customers = new ArrayList<DataBase>();
			saved.linkings = new ArrayList<DataBase>();
			if (customers != null)
				for (Object o : customers)
					if (o instanceof DataBase)
						saved.customers.add((DataBase) o);
			if (linkings != null)
				for (Object o : linkings)
					if (o instanceof DataBase)
						saved.linkings.add((DataBase) o);
			saved.verified = new HashMap<String, Date>(verified);
			Utils.setPrefValue(PREF_KEY, new Gson().toJson(saved));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static DataRecord first(ArrayList list) {
		return list == null || list.isEmpty() ? null : (DataRecord) list.get(0);
	}

	private Member view(DataRecord record) {
		if (record == null)
			return null;
		return new Member(record, record.id == null ? null : verified.get(record.id));
	}

	/** The account signed in through this app, or null. */
	public DataRecord getCustomer() {
		restore();
		return first(customers);
	}

	/** The account signed in through a partner, or null. */
	public DataRecord getLinking() {
		restore();
		return first(linkings);
	}

	public Member getMember() {
		return view(getCustomer());
	}

	public Member getExternalMember() {
		return view(getLinking());
	}

	/** The app's own account when there is one, else the partner account. */
	public Member getCurrentMember() {
		Member member = getMember();
		return member != null ? member : getExternalMember();
	}

	public Member getSubscription() {
		return getMember();
	}

	public Member getMembership() {
		return getExternalMember();
	}

	/** Non-null while any account is signed in. */
	public Member getAuthorization() {
		return getCurrentMember();
	}

	/** The token of the current account, "" when nobody is signed in. */
	public String getMemberToken() {
		Member member = getCurrentMember();
		return member == null || member.token == null ? "" : member.token;
	}

	private ArrayList listFor(String accountType) {
		restore();
		if ("Linking".equalsIgnoreCase(accountType)) {
			if (linkings == null)
				linkings = new ArrayList();
			return linkings;
		}
		if (customers == null)
			customers = new ArrayList();
		return customers;
	}

	/**
	 * Stores a freshly signed-in account in place of the earlier one of the same type.
	 */
	public synchronized void setAccount(DataBase account, String id) {
		if (account == null)
			return;
		if (id != null)
			account.id = id;
		ArrayList list = listFor(account.accountType);
		list.clear();
		list.add(account);
		if (account.id != null)
			verified.put(account.id, new Date());
		save();
	}

	/**
	 * Applies a status answer from the server (resultCode) to the stored account of that type:
	 * "-1" means the account is no longer valid, so it is signed out; any other answer carries
	 * the account's current token, code and level, which are kept, and the account counts as
	 * confirmed now. ("0", nothing to apply, is filtered out by the caller.)
	 */
	public synchronized void updateStatus(DataBase status, String accountType) {
		ArrayList list = listFor(accountType);
		DataRecord record = first(list);
		if (record == null || status == null)
			return;
		if ("-1".equals(status.resultCode)) {
			list.clear();
			if (record.id != null)
				verified.remove(record.id);
			save();
			return;
		}
		if (status.token != null && status.token.length() > 0)
			record.token = status.token;
		if (status.code != null)
			record.code = status.code;
		if (status.level != null)
			record.level = status.level;
		if (record.id != null)
			verified.put(record.id, new Date());
		save();
	}

	/**
	 * Sets (member non-null) or signs out (member null) the account with the given id.
	 */
	public synchronized void updateMember(Object member, String id) {
		if (member instanceof DataBase) {
			setAccount((DataBase) member, id);
			return;
		}
		restore();
		removeById(customers, id);
		removeById(linkings, id);
		if (id != null)
			verified.remove(id);
		save();
	}

	private static void removeById(ArrayList list, String id) {
		if (list == null)
			return;
		for (int i = list.size() - 1; i >= 0; i--) {
			DataRecord record = (DataRecord) list.get(i);
			if (id == null || id.equals(record.id))
				list.remove(i);
		}
	}

	// names some callers use for the members above
	public Member getAccount() {
		return getMember();
	}

	public Member getExternalAccount() {
		return getExternalMember();
	}

	public Member getCurrentUser() {
		return getMember();
	}

	public Member getLoginUser() {
		return getCurrentMember();
	}

	public Member getUser() {
		return getCurrentMember();
	}

	/** The partner (Linking) account the app is bound to, or null. */
	public Member getBinding() {
		return getExternalMember();
	}

	public Member getSerialInfo() {
		return getBinding();
	}

	/** The signed-in account's token, or null when nobody is signed in (the purchase page's sign-in hint). */
	public String getToken() {
		Member member = getCurrentMember();
		return member == null ? null : member.token;
	}

	/** The record of the current account, or null. */
	public DataBase currentMember() {
		Member member = getCurrentMember();
		return member != null && member.record instanceof DataBase ? (DataBase) member.record : null;
	}

	public DataBase getDataBase() {
		return currentMember();
	}

	/** Sets the app's own account, or signs it out with null. */
	public synchronized void setAccount(Object account) {
		if (account instanceof DataBase) {
			DataBase record = (DataBase) account;
			if (record.accountType == null)
				record.accountType = "Customer";
			setAccount(record, record.id);
		} else {
			listFor("Customer").clear();
			save();
		}
	}

	/** Sets the partner account, or signs it out with null. */
	public synchronized void setExternalAccount(Object account) {
		if (account instanceof DataBase) {
			DataBase record = (DataBase) account;
			record.accountType = "Linking";
			setAccount(record, record.id);
		} else {
			listFor("Linking").clear();
			save();
		}
	}

	public void setUser(Object member, String id) {
		updateMember(member, id);
	}
}
