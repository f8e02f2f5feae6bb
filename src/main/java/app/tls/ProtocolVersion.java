package app.tls;

/** A TLS/SSL protocol version as its major and minor bytes. */
public final class ProtocolVersion {
	public static final ProtocolVersion SSLv3 = new ProtocolVersion(3, 0, "SSLv3");
	public static final ProtocolVersion TLSv10 = new ProtocolVersion(3, 1, "TLSv1");
	public static final ProtocolVersion TLSv11 = new ProtocolVersion(3, 2, "TLSv1.1");
	public static final ProtocolVersion TLSv12 = new ProtocolVersion(3, 3, "TLSv1.2");
	public static final ProtocolVersion TLSv13 = new ProtocolVersion(3, 4, "TLSv1.3");
	/** The first version the legacy record MAC cannot serve. */
	public static final ProtocolVersion MIN_UNSUPPORTED = TLSv13;

	public final int major;
	public final int minor;
	private final String name;

	public ProtocolVersion(int major, int minor, String name) {
		this.major = major;
		this.minor = minor;
		this.name = name;
	}

	public boolean isAtOrBefore(ProtocolVersion version) {
		return major == version.major && minor <= version.minor;
	}

	public boolean isEarlierThan(ProtocolVersion version) {
		return major == version.major && minor < version.minor;
	}

	public boolean isSSL() {
		return major == 3 && minor == 0;
	}

	/** This version itself, as a TLS version. */
	public ProtocolVersion toTlsVersion() {
		return this;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ProtocolVersion && ((ProtocolVersion) o).major == major && ((ProtocolVersion) o).minor == minor;
	}

	@Override
	public int hashCode() {
		return (major << 8) | minor;
	}

	@Override
	public String toString() {
		return name;
	}
}
