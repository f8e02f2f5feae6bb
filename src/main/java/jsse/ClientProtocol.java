package jsse;

import java.util.Collections;
import java.util.Map;
import java.util.logging.Logger;

import androidx.appcompat.widget.j3_2;
import app.tls.TlsContext;

/**
 * A TLS client (Bouncy Castle JSSE ProvTlsClient, R8-renamed): its key material, connection
 * context, the signature-scheme lists of the handshake and its crypto provider.
 */
public class ClientProtocol {
	public static final Logger LOG = Logger.getLogger(ClientProtocol.class.getName());

	public ContextManager manager;
	public TlsContext context;
	public j3_2 schemeLists = new j3_2();
	public Object crypto;

	public Object getCrypto() {
		return crypto;
	}

	/** Keeps only the chosen key type in the map; none (null) empties it. */
	public static void retainKeyType(Map map, String keyType) {
		if (keyType == null)
			map.clear();
		else
			map.keySet().retainAll(Collections.singleton(keyType));
	}
}
