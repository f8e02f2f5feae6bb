/*
 * Key factory service for SPHINCS-256 keys. It parses PKCS#8 bytes into SphincsPrivateKey and
 * X.509 bytes into SphincsPublicKey, and turns those keys back into the matching encoded spec
 * through their getEncoded methods. Any parsing failure is rethrown as InvalidKeySpecException
 * carrying the original exception's toString(). Each unsupported spec or key type ends in an
 * exception.
 */
package crypto.sphincs;

import f5.r_2;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactorySpi;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import u6.h_2;

import z5.f_2;

public final class SphincsKeyFactory
    extends KeyFactorySpi
    implements k6.b_2 {

    @Override
    public final PrivateKey engineGeneratePrivate(KeySpec keySpec)
    throws InvalidKeySpecException {
        // Other spec types, such as X509EncodedKeySpec, fall through to the exception below.
        if (keySpec instanceof PKCS8EncodedKeySpec) {
            byte[] rawPrivSpec = ((PKCS8EncodedKeySpec) keySpec).getEncoded();

            try {

                t5.b_2 tbsPrivateKeyInfo = t5.b_2.i(
                        r_2.m(rawPrivSpec)
                );

                // equals, hashCode and getEncoded on the key dereference algorithmOid and params,
                // so both are filled here from the parsed structure, along with the attributes.
                SphincsPrivateKey tbs = new SphincsPrivateKey();
                tbs.attributes = tbsPrivateKeyInfo.k;
                tbs.algorithmOid = h_2.i(
                        tbsPrivateKeyInfo.i.i
                ).i.b;
                tbs.params =
                    (b7.b_2) c7.a_2.a(
                            tbsPrivateKeyInfo
                    );
                return tbs;
            } catch (Exception ex) {
                throw new InvalidKeySpecException(ex.toString());
            }
        }

        throw new InvalidKeySpecException(
                "Unsupported key specification: " + keySpec.getClass() + "."
        );
    }

    @Override
    public final PublicKey engineGeneratePublic(KeySpec keySpec)
    throws InvalidKeySpecException {
        if (keySpec instanceof X509EncodedKeySpec) {
            byte[] rawPubSpec = ((X509EncodedKeySpec) keySpec).getEncoded();

            try {
                // Unlike the private path, the raw bytes go straight to f_2.i without a separate
                // parsing call first.
                f_2 tbsSubPublicKeyInfo =
                    f_2.i(
                            rawPubSpec
                    );
                SphincsPublicKey tbs = new SphincsPublicKey();
                tbs.algorithmOid = h_2.i(
                        tbsSubPublicKeyInfo.b.i
                ).i.b;
                tbs.params =
                    (b7.c) c7.d.a(
                            tbsSubPublicKeyInfo
                    );
                return tbs;
            } catch (Exception ex) {
                throw new InvalidKeySpecException(ex.toString());
            }
        }

        // A null spec fails the instanceof test and yields the message "Unknown key specification:
        // null.".
        throw new InvalidKeySpecException(
                "Unknown key specification: " + keySpec + "."
        );
    }

    @Override
    public final KeySpec engineGetKeySpec(Key key, Class keySpec)
    throws InvalidKeySpecException {
        if (key instanceof SphincsPrivateKey) {
            // isAssignableFrom accepts PKCS8EncodedKeySpec itself or any subclass of it as the
            // requested type.
            if (PKCS8EncodedKeySpec.class.isAssignableFrom(keySpec)) {
                return new PKCS8EncodedKeySpec(
                        ((SphincsPrivateKey) key).getEncoded());
            }
        } else if (key instanceof SphincsPublicKey) {
            if (X509EncodedKeySpec.class.isAssignableFrom(keySpec)) {
                return new X509EncodedKeySpec(
                        ((SphincsPublicKey) key).getEncoded());
            }
        } else {
            // Keys of other classes fail here. A known key asked for the other format, such as a
            // SphincsPublicKey with PKCS8EncodedKeySpec, reaches the exception below instead.
            throw new InvalidKeySpecException(
                    "Unsupported key type: " + key.getClass() + "."
            );
        }

        throw new InvalidKeySpecException(
                "Unknown key specification: " + keySpec + "."
        );
    }

    @Override
    public final Key engineTranslateKey(Key key) throws InvalidKeyException {
        if (key instanceof SphincsPrivateKey ||
            key instanceof SphincsPublicKey) {
            // Keys of these two classes come back as the same instance; keys of any other class
            // are not converted.
            return key;
        }

        throw new InvalidKeyException("Unsupported key type");
    }

}
