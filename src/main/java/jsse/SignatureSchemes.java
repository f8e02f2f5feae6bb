package jsse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import security.SecurityContext;

/**
 * The signature schemes known to a TLS client (Bouncy Castle JSSE, R8-renamed): maps the peer's
 * signature algorithms to scheme infos; context is the key material the client may use.
 */
public class SignatureSchemes {
	public SecurityContext context;
	public Map<Object, SignatureSchemeInfo> byAlgorithm = new java.util.HashMap<Object, SignatureSchemeInfo>();

	/** The known schemes of the given signature algorithms, in their order; unknown ones are left out. */
	public List toList(Vector signatureAlgorithms) {
		List<SignatureSchemeInfo> list = new ArrayList<SignatureSchemeInfo>();
		if (signatureAlgorithms != null) {
			for (Object algorithm : signatureAlgorithms) {
				SignatureSchemeInfo info = byAlgorithm.get(algorithm);
				if (info != null)
					list.add(info);
			}
		}
		return list;
	}
}
