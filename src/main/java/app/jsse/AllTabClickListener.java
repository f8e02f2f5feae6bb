package app.jsse;

import java.util.HashMap;
import java.util.Map;

import app.tls.ProtocolVersion;

/** Protocol versions by their JSSE names. */
public final class AllTabClickListener {
	public static final Map<String, ProtocolVersion> VERSIONS_BY_NAME = new HashMap<>();

	static {
		VERSIONS_BY_NAME.put("SSLv3", ProtocolVersion.SSLv3);
		VERSIONS_BY_NAME.put("TLSv1", ProtocolVersion.TLSv10);
		VERSIONS_BY_NAME.put("TLSv1.1", ProtocolVersion.TLSv11);
		VERSIONS_BY_NAME.put("TLSv1.2", ProtocolVersion.TLSv12);
		VERSIONS_BY_NAME.put("TLSv1.3", ProtocolVersion.TLSv13);
	}

	private AllTabClickListener() {
	}
}
