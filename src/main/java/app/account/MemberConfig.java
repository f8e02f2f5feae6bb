package app.account;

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
		public final Date expiryDate;

		Member(DataRecord record, Date expiryDate) {
			this.record = record;
			this.memberId = record.id;
			this.account = record.email;
			this.accountName = record.email;
			this.displayName = record.email;
			this.token = record.token;
			this.accountType = record.accountType;
			this.expiryDate = expiryDate;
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
		return first(customers);
	}

	/** The account signed in through a partner, or null. */
	public DataRecord getLinking() {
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
	}

	/**
	 * Applies a status answer from the server to the stored account of that type: the new token
	 * and code are kept, and the account counts as confirmed now.
	 */
	public synchronized void updateStatus(DataBase status, String accountType) {
		DataRecord record = first(listFor(accountType));
		if (record == null || status == null)
			return;
		if (status.token != null && status.token.length() > 0)
			record.token = status.token;
		if (status.code != null)
			record.code = status.code;
		if (record.id != null)
			verified.put(record.id, new Date());
	}

	/**
	 * Sets (member non-null) or signs out (member null) the account with the given id.
	 */
	public synchronized void updateMember(Object member, String id) {
		if (member instanceof DataBase) {
			setAccount((DataBase) member, id);
			return;
		}
		removeById(customers, id);
		removeById(linkings, id);
		if (id != null)
			verified.remove(id);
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
}
