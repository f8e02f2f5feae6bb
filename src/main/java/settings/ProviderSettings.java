package settings;

/** Provider-wide switches of the TLS key manager. */
public final class ProviderSettings {
	/** Whether key-type checks of the credentials are enforced. */
	public static boolean enabled = true;

	private ProviderSettings() {
	}
}
