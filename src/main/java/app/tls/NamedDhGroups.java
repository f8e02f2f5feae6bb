package app.tls;

import org.bouncycastle.tls.crypto.DHGroup;
import org.bouncycastle.tls.TlsDHUtils;

import tlscrypto.DhGroup;

/** The finite-field groups of RFC 7919, taken from Bouncy Castle's table. */
public final class NamedDhGroups {
	private NamedDhGroups() {
	}

	/** The group for a named-group id, or null when the id names no finite-field group. */
	public static DhGroup getGroup(int namedGroup) {
		DHGroup group = TlsDHUtils.getNamedDHGroup(namedGroup);
		return group == null ? null : new DhGroup(group.getP(), group.getG(), group.getL());
	}
}
