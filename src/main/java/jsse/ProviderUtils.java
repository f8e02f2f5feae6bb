package jsse;

import java.security.PrivateKey;
import java.util.Vector;

import javax.security.auth.x500.X500Principal;

import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.reflect.l0_2;

import credentials.ClientCredentials;

/**
 * JSSE helpers of the client-credential selection (Bouncy Castle JsseUtils, R8-renamed).
 */
public final class ProviderUtils {
	/** Whether the provider's own key types are enabled (read by the legacy certificate-type path). */
	public static boolean providerEnabled = true;

	private ProviderUtils() {
	}

	/** The issuer names of a certificate request as principals; names come as DER-encodable objects or principals. */
	public static X500Principal[] toPrincipals(Vector authorities) {
		if (authorities == null)
			return null;
		X500Principal[] principals = new X500Principal[authorities.size()];
		for (int i = 0; i < principals.length; i++) {
			Object name = authorities.get(i);
			try {
				if (name instanceof X500Principal)
					principals[i] = (X500Principal) name;
				else if (name instanceof org.bouncycastle.asn1.ASN1Encodable)
					principals[i] = new X500Principal(((org.bouncycastle.asn1.ASN1Encodable) name).toASN1Primitive().getEncoded("DER"));
				else
					principals[i] = new X500Principal(String.valueOf(name));
			} catch (Exception e) {
				throw new IllegalArgumentException(e);
			}
		}
		return principals;
	}

	public static String getKeyAlgorithm(PrivateKey key) {
		return key == null ? null : key.getAlgorithm();
	}

	public static ClientCredentials createCredentials(Object context, Object crypto, l0_2 chosen, Object algorithm) {
		return new ClientCredentials(context, crypto, (PrivateKey) chosen.i, chosen, algorithm, null);
	}

	public static ClientCredentials createCredentials13(Object context, Object crypto, l0_2 chosen, Object algorithm,
			byte[] requestContext) {
		return new ClientCredentials(context, crypto, (PrivateKey) chosen.i, chosen, algorithm, requestContext);
	}
}
