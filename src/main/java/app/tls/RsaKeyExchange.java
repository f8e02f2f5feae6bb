/*
 * Carries out one TLS key exchange in one of two modes, chosen by the constructor: Diffie-Hellman,
 * or an RSA-encrypted premaster secret. The three Object fields change meaning with the mode, and
 * each overridden method switches on the mode, rejecting calls that don't fit it with a
 * TlsAlertException. In Diffie-Hellman mode, h writes the group parameters and a public value and
 * m then takes the peer's value, while p reads the peer's parameters and value and f writes this
 * side's value. g then computes the shared secret. In RSA mode, n stores a certificate before f
 * encrypts a fresh premaster secret, o stores the private-key credentials before m decrypts one,
 * and g hands the result out once.
 */
package app.tls;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import crypto.CertificateRequestInfo;
import crypto.CryptoCertificate;
import crypto.CryptoContext;
import crypto.DhAgreement;
import crypto.RsaCredentials;
import crypto.RsaPremasterSecret;
import dh.DhConfig;
import dh.DhGroup;
import dh.KeyAgreementException;
import policy.GroupPolicy;
import secrets.SharedSecret;
import streams.StreamUtil;
import codec.BigIntegerUtils;
import codec.ByteUtils;

public final class RsaKeyExchange extends com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.impl.auth.e_2 {
    /**
     * Working state. In Diffie-Hellman mode it is the DhAgreement. In RSA mode it is the premaster
     * secret set by f or m, which is cleared when g returns it.
     */
    public Object session;

    /**
     * A GroupPolicy in Diffie-Hellman mode, given to the first constructor. RsaCredentials in RSA
     * mode, once o has run.
     */
    public Object credentials;

    /**
     * A DhConfig in Diffie-Hellman mode, replaced by the one p reads. In RSA mode it is the
     * certificate stored by n, which f needs.
     */
    public Object keyParams;

    // 0: Diffie-Hellman exchange (algorithm 11), 1: RSA exchange.
    public final int mode;

    /**
     * Only algorithm 11 is accepted. Any other value throws, after the superclass constructor has
     * already run.
     */
    public RsaKeyExchange(int n, GroupPolicy o, DhConfig o2) {
        super(n);
        this.mode = 0;
        if (n != 11) {
            throw new IllegalArgumentException("unsupported key exchange algorithm");
        }
        this.credentials = o;
        this.keyParams = o2;
    }

    public RsaKeyExchange(int n) {
        super(n);
        this.mode = 1;
    }

    @Override
    public final void f(com.google.firebase.crashlytics.buildtools.reloc.com.google.common.hash.f_2 output)
            throws IOException {
        switch (this.mode) {
            case 0:
                // session must already hold the agreement made by h or p, or the cast or the call
                // fails.
                ArrayUtils.writeLengthPrefixed(((DhAgreement) this.session).generatePublicValue(), output);
                return;
            default:
                HandshakeContext context = (HandshakeContext) this.b;
                CryptoCertificate certificate = (CryptoCertificate) this.keyParams;
                HandshakeContextImpl contextImpl = (HandshakeContextImpl) context;
                // Each call creates a new premaster secret for the context's version.
                RsaPremasterSecret premaster = contextImpl.cryptoProvider.createPremasterSecret(contextImpl.version);
                byte[] encrypted;
                // Encryption runs while holding the premaster object's lock, after checkAvailable.
                synchronized (premaster) {
                    premaster.checkAvailable();
                    CryptoContext crypto = premaster.crypto;
                    CryptoCertificate serverCertificate = CryptoCertificate.withCrypto(crypto, certificate);
                    serverCertificate.validateUsage(2);
                    PublicKey key = serverCertificate.getPublicKey();
                    byte[] secret = premaster.secret;
                    int length = secret.length;
                    Cipher cipher;
                    try {
                        cipher = crypto.createRsaCipher();
                    } catch (GeneralSecurityException e) {
                        throw new TlsAlertException((short) 80, null, e);
                    }
                    SecureRandom random = crypto.random;
                    // Wrap the secret as a key first; fall back to plain encryption.
                    try {
                        // Opmode 3 is Cipher.WRAP_MODE, and opmode 1 below is Cipher.ENCRYPT_MODE.
                        cipher.init(3, key, random);
                        encrypted = cipher.wrap(new SecretKeySpec(secret, 0, length, "TLS"));
                    } catch (Exception wrapError) {
                        try {
                            cipher.init(1, key, random);
                            encrypted = cipher.doFinal(secret, 0, length);
                        } catch (Exception encryptError) {
                            // If both attempts fail, alert 80 is raised with the wrap failure as
                            // its cause, not the encryption failure.
                            throw new TlsAlertException((short) 80, null, wrapError);
                        }
                    }
                }
                // Legacy versions write the ciphertext bare and others write it length-prefixed. m
                // reads it back with the same test, so both sides must agree.
                if (ArrayUtils.isLegacyVersion(context)) {
                    output.write(encrypted);
                } else {
                    ArrayUtils.writeLengthPrefixed(encrypted, output);
                }
                // Stored so that g can return it after the message is written.
                this.session = premaster;
                return;
        }
    }

    @Override
    public byte[] h() throws IOException {
        switch (this.mode) {
            case 0:
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                DhConfig dhConfig = (DhConfig) this.keyParams;
                int n2 = dhConfig.namedGroup;
                // A non-negative namedGroup picks a predefined group. A negative one uses the
                // explicit group carried in the config.
                DhGroup group = n2 >= 0 ? NamedDhGroups.getGroup(n2) : dhConfig.group;
                // The prime, the generator and the public value are each written length-prefixed
                // as unsigned bytes, in that order.
                ArrayUtils.writeLengthPrefixed(BigIntegerUtils.toUnsignedBytes(group.prime), byteArrayOutputStream);
                ArrayUtils.writeLengthPrefixed(BigIntegerUtils.toUnsignedBytes(group.generator), byteArrayOutputStream);
                DhAgreement agreement = new DhAgreement(
                        ((HandshakeContextImpl) this.b).cryptoProvider.createDhDomain((DhConfig) this.keyParams), 0);
                // A fresh agreement replaces any earlier session, and m later feeds it the peer's
                // value.
                this.session = agreement;
                ArrayUtils.writeLengthPrefixed(agreement.generatePublicValue(), byteArrayOutputStream);
                return byteArrayOutputStream.toByteArray();
            default:
                return super.h();
        }
    }

    @Override
    public final void n(PopupClickListener PopupClickListener) throws TlsAlertException {
        switch (this.mode) {
            case 0:
                throw new TlsAlertException((short) 10, null, null);
            default:
                CryptoCertificate c2 = PopupClickListener.getCertificate(0);
                // The certificate at index 0 is checked with validateType(0, 3) before f uses its
                // public key.
                c2.validateType(0, 3);
                this.keyParams = c2;
                return;
        }
    }

    @Override
    public void p(InputStream inputStream) throws IOException {
        switch (this.mode) {
            case 0:
                // The config must be read before the agreement is built, because the domain comes
                // from it. The peer's value follows the parameters in the stream.
                this.keyParams = NamedDhGroups.readConfig((HandshakeContext) this.b, (BaseThumbnailAdapter) this.credentials,
                        inputStream);
                byte[] z = ArrayUtils.readLengthPrefixed(inputStream);
                DhAgreement agreement = new DhAgreement(
                        ((HandshakeContextImpl) this.b).cryptoProvider.createDhDomain((DhConfig) this.keyParams), 0);
                this.session = agreement;
                agreement.receivePeerValue(z);
                break;
            default:
                super.p(inputStream);
        }
    }

    @Override
    public final short[] i() {
        switch (this.mode) {
            case 0:
                return null;
            default:
                // RSA mode returns three fixed type codes, and Diffie-Hellman mode returns null.
                return new short[]{(short) 1, (short) 2, (short) 64};
        }
    }

    @Override
    public final SharedSecret g() throws TlsAlertException, KeyAgreementException {
        switch (this.mode) {
            case 0:
                return ((DhAgreement) this.session).calculateSecret();
            default:
                SharedSecret secret = (SharedSecret) this.session;
                // The field is cleared after it is read, so a second call in RSA mode returns
                // null.
                this.session = null;
                return secret;
        }
    }

    @Override
    public final void m(InputStream inputStream) throws IOException {
        switch (this.mode) {
            case 0: {
                byte[] peerValue = ArrayUtils.readLengthPrefixed(inputStream);
                ((DhAgreement) this.session).receivePeerValue(peerValue);
                return;
            }
            default: {
                // Uses the same framing test as f: legacy versions take every remaining byte, and
                // others take a length-prefixed block.
                byte[] bytes = ArrayUtils.isLegacyVersion((HandshakeContext) this.b)
                        ? StreamUtil.readAll(inputStream)
                        : ArrayUtils.readBytes(inputStream, ArrayUtils.readLength(inputStream));
                RsaCredentials s = (RsaCredentials) this.credentials;
                HandshakeContext context = (HandshakeContext) this.b;
                PrivateKey privateKey = s.privateKey;
                CryptoContext crypto = s.crypto;
                SecureRandom secureRandom = crypto.random;
                SectionClickHandler version = ((HandshakeContextImpl) context).version;
                // These 48 random bytes stand in for the secret when decryption throws, gives some
                // other length, or carries the wrong version bytes.
                byte[] random = new byte[48];
                secureRandom.nextBytes(random);
                byte[] array = ByteUtils.copyOf(random);
                try {
                    Cipher cipher = crypto.createRsaCipher();
                    // Opmode 2 is Cipher.DECRYPT_MODE. Any exception is swallowed, so a failure
                    // falls through to the random bytes with no separate path.
                    cipher.init(2, privateKey, secureRandom);
                    byte[] doFinal = cipher.doFinal(bytes);
                    if (doFinal != null && doFinal.length == 48) {
                        array = doFinal;
                    }
                } catch (Exception e) {
                }
                // Keep the decrypted secret only if its version bytes match, chosen without branching.
                int mask = ((version.getMajorVersion() ^ (array[0] & 0xFF))
                        | (version.getMinorVersion() ^ (array[1] & 0xFF))) - 1 >> 31;
                // Example with version 3.3: leading bytes 3 and 3 give (0|0)-1 = -1, which shifts
                // to a mask of -1 and keeps every decrypted byte. Bytes 3 and 1 give (0|2)-1 = 1,
                // which shifts to a mask of 0, so every byte comes from random.
                for (int j = 0; j < 48; ++j) {
                    array[j] = (byte) ((array[j] & mask) | (random[j] & ~mask));
                }

                this.session = crypto.createSecret(array);
                return;
            }
        }
    }

    @Override
    public final void l(CertificateRequestInfo request) throws TlsAlertException {
        switch (this.mode) {
            case 0:
                // Diffie-Hellman mode rejects l with alert 80. RSA mode passes the request to
                // ArrayUtils.validateRequest.
                throw new TlsAlertException((short) 80, null, null);
            default:
                ArrayUtils.validateRequest(request);
        }
    }

    @Override
    public final void o(Credentials credentials) throws TlsAlertException {
        switch (this.mode) {
            case 0:
                throw new TlsAlertException((short) 80, null, null);
            default:
                // Any credentials other than RsaCredentials are refused with alert 80, and the
                // field keeps its old value.
                if (!(credentials instanceof RsaCredentials)) {
                    throw new TlsAlertException((short) 80, null, null);
                }
                this.credentials = (RsaCredentials) credentials;
        }
    }

    @Override
    public final void u() throws TlsAlertException {
        // u succeeds only in Diffie-Hellman mode; RSA mode refuses it with alert 80.
        switch (this.mode) {
            case 0:
                break;
            default:
                throw new TlsAlertException((short) 80, null, null);
        }
    }

    @Override
    public void k(PopupClickListener PopupClickListener) throws TlsAlertException {
        // Diffie-Hellman mode refuses k with alert 10, and RSA mode accepts it and does nothing.
        switch (this.mode) {
            case 0:
                throw new TlsAlertException((short) 10, null, null);
            default:
        }
    }

    @Override
    public boolean s() {
        // Diffie-Hellman mode always answers true, and RSA mode defers to the superclass.
        switch (this.mode) {
            case 0:
                return true;
            default:
                return super.s();
        }
    }
}
