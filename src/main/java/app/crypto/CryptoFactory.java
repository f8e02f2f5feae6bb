/*
 * Declares one factory method per Java security engine class, from key pair generators and ciphers
 * to signatures and key factories, so callers get these objects through an instance of this
 * interface instead of the static getInstance calls. Each method takes an algorithm name except
 * the certificate factory one, whose type the implementation fixes.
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

public interface CryptoFactory {
    public KeyPairGenerator createKeyPairGenerator(String algorithm)
            throws NoSuchAlgorithmException;

    public CertificateFactory createCertificateFactory() throws CertificateException;

    /**
     * Creating a cipher can also fail on the padding part of a transformation string, hence the
     * extra exception.
     */
    public Cipher createCipher(String algorithm) throws NoSuchAlgorithmException,
            NoSuchPaddingException;

    public KeyAgreement createKeyAgreement(String algorithm) throws NoSuchAlgorithmException;

    public MessageDigest createMessageDigest(String algorithm) throws NoSuchAlgorithmException;

    public Mac createMac(String algorithm) throws NoSuchAlgorithmException;

    public AlgorithmParameters createAlgorithmParameters(String algorithm) throws NoSuchAlgorithmException;

    public Signature createSignature(String algorithm)  throws NoSuchAlgorithmException;

    public KeyFactory createKeyFactory(String algorithm)  throws NoSuchAlgorithmException;
}
