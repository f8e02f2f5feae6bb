package app.tls;

import org.bouncycastle.tls.NamedGroup;

/** TLS named groups (RFC 8446 section 4.2.7), answered by Bouncy Castle's NamedGroup table. */
public final class NamedCurves {
	private NamedCurves() {
	}

	public static boolean isEllipticCurve(int namedGroup) {
		return NamedGroup.refersToAnECDHCurve(namedGroup);
	}

	public static String getCurveName(int namedGroup) {
		return NamedGroup.getCurveName(namedGroup);
	}

	public static String getText(int namedGroup) {
		return NamedGroup.getText(namedGroup);
	}
}
