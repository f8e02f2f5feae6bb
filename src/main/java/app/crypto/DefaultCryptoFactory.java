/*
 * Implements the factory by passing each algorithm name straight to the matching static
 * getInstance method, so the platform's installed providers are searched in their preference
 * order. It holds no state, and each call returns a new engine object that the caller then
 * initialises and owns. Unknown algorithm names surface unchanged as NoSuchAlgorithmException.
 */
package app.crypto;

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

public final class DefaultCryptoFactory implements CryptoFactory {
    @Override
    public KeyPairGenerator createKeyPairGenerator(String algorithm)
            throws NoSuchAlgorithmException {
        return KeyPairGenerator.getInstance(algorithm);
    }

    @Override
    public CertificateFactory createCertificateFactory()
            throws CertificateException {
        // The certificate type is fixed to X.509, and a CertificateException follows if no
        // installed provider supports it.
        return CertificateFactory.getInstance("X.509");
    }

    @Override
    public Cipher createCipher(String algorithm)
            throws NoSuchAlgorithmException, NoSuchPaddingException {
        // The string may be a bare algorithm or a full algorithm/mode/padding transformation; with
        // a bare name the provider picks its own default mode and padding.
        return Cipher.getInstance(algorithm);
    }

    @Override
    public KeyAgreement createKeyAgreement(String algorithm)
            throws NoSuchAlgorithmException {
        return KeyAgreement.getInstance(algorithm);
    }

    @Override
    public MessageDigest createMessageDigest(String algorithm)
            throws NoSuchAlgorithmException {
        return MessageDigest.getInstance(algorithm);
    }

    @Override
    public Mac createMac(String algorithm)
            throws NoSuchAlgorithmException {
        return Mac.getInstance(algorithm);
    }

    @Override
    public AlgorithmParameters createAlgorithmParameters(String algorithm)
            throws NoSuchAlgorithmException {
        return AlgorithmParameters.getInstance(algorithm);
    }

    @Override
    public Signature createSignature(String algorithm)
            throws NoSuchAlgorithmException {
        return Signature.getInstance(algorithm);
    }

    @Override
    public KeyFactory createKeyFactory(String algorithm)
            throws NoSuchAlgorithmException {
        return KeyFactory.getInstance(algorithm);
    }
}
