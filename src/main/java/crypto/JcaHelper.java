package crypto;

import java.security.AlgorithmParameters;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;

/**
 * Factory of JCA objects bound to one provider (R8-renamed copy of Bouncy Castle's JcaJceHelper).
 */
public interface JcaHelper {
	KeyPairGenerator createKeyPairGenerator(String algorithm) throws NoSuchAlgorithmException;

	CertificateFactory createCertificateFactory() throws CertificateException;

	Cipher createCipher(String transformation) throws NoSuchAlgorithmException, NoSuchPaddingException;

	KeyAgreement createKeyAgreement(String algorithm) throws NoSuchAlgorithmException;

	MessageDigest createMessageDigest(String algorithm) throws NoSuchAlgorithmException;

	Mac createMac(String algorithm) throws NoSuchAlgorithmException;

	AlgorithmParameters createAlgorithmParameters(String algorithm) throws NoSuchAlgorithmException;

	Signature createSignature(String algorithm) throws NoSuchAlgorithmException;

	KeyFactory createKeyFactory(String algorithm) throws NoSuchAlgorithmException;
}
