package billing;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks that purchase data was signed by the store: RSA with SHA1 over the purchase JSON, against
 * the app's Base64 X.509 public key. Anything missing or malformed fails the check.
 */
public class SignatureVerifier {
	private static final String TAG = "SignatureVerifier";
	private static final String KEY_FACTORY_ALGORITHM = "RSA";
	private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";

	public static boolean verify(String base64PublicKey, String signedData, String signature) {
		if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey)
				|| TextUtils.isEmpty(signature)) {
			Log.e(TAG, "Purchase verification failed: missing data.");
			return false;
		}
		try {
			byte[] decodedKey = Base64.decode(base64PublicKey, Base64.DEFAULT);
			PublicKey key = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM)
					.generatePublic(new X509EncodedKeySpec(decodedKey));
			Signature sig = Signature.getInstance(SIGNATURE_ALGORITHM);
			sig.initVerify(key);
			sig.update(signedData.getBytes("UTF-8"));
			if (!sig.verify(Base64.decode(signature, Base64.DEFAULT))) {
				Log.e(TAG, "Signature verification failed.");
				return false;
			}
			return true;
		} catch (Exception e) {
			Log.e(TAG, "Signature verification error: " + e);
			return false;
		}
	}
}
