/*
 * Public key for SPHINCS-256 holding the algorithm OID and a parameter object; equality and
 * hashing use the OID and the bytes from params.i. getEncoded yields X.509 bytes, delegating to
 * c7.e_2.a when params.b is set. Otherwise it builds the key info from an algorithm identifier
 * wrapping the OID plus the raw params.i bytes.
 */
package crypto.sphincs;

import f5.l_2;
import f5.n_2;

import java.io.IOException;
import java.security.Key;
import java.security.PublicKey;
import java.util.Arrays;

import u6.h_2;

import z5.f_2;

public final class SphincsPublicKey implements PublicKey, Key {

    /**
     * Both fields are transient, so default serialization skips them;
     * SphincsKeyFactory.engineGeneratePublic fills both.
     */
    public transient n_2 algorithmOid;
    public transient b7.c params;

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj instanceof SphincsPublicKey) {
            SphincsPublicKey that = (SphincsPublicKey) obj;

            return this.algorithmOid.l(that.algorithmOid) &&
                   Arrays.equals(t7.a_2.a(this.params.i),
                                 t7.a_2.a(that.params.i));
        } else {
            return false;
        }
    }

    @Override
    public String getAlgorithm() {
        return "SPHINCS-256";
    }

    @Override
    public byte[] getEncoded() {

        try {
            l_2 key;

            if (this.params.b != null) {
                key = c7.e_2.a(
                        this.params
                );

            } else {
                z5.a_2 publicKeyAlgIdentifier =
                    new z5.a_2(u6.e_2.d,
                                            new h_2(
                                                    new z5.a_2(
                                                            this.algorithmOid))
                    );

                key = new f_2(publicKeyAlgIdentifier,
                                                      t7.a_2.a(this.params.i));
            }

            return key.getEncoded();
        } catch (IOException ex) {
            // An IOException during encoding returns null rather than throwing.
            return null;
        }

    }

    @Override
    public String getFormat() {
        return "X.509";
    }

    @Override
    public int hashCode() {
        // Same inputs as equals: the hash of the OID's b field plus 37 times the hash of the
        // params.i bytes.
        return this.algorithmOid.b.hashCode() +
               37 * t7.a_2.i(t7.a_2.a(params.i));
    }

}
