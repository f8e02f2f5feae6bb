/*
 * Private key for SPHINCS-256 holding a parameter object, the algorithm OID and optional
 * attributes. Equality and hashing use the OID and the bytes obtained from params.i. getEncoded
 * produces PKCS#8 bytes, either through c7.b_2.a when params.b is set or by building the private
 * key info itself.
 */
package crypto.sphincs;

import f5.l_2;
import f5.n_2;
import f5.u_2;
import f5.x0_2;

import java.io.IOException;
import java.security.Key;
import java.security.PrivateKey;
import java.util.Arrays;

import u6.e_2;
import u6.h_2;

public final class SphincsPrivateKey implements PrivateKey, Key {

    /**
     * All three fields are transient, so default Java serialization of the Key does not write
     * them.
     */
    public transient b7.b_2 params;
    public transient n_2 algorithmOid;
    public transient u_2 attributes;

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj instanceof SphincsPrivateKey) {
            SphincsPrivateKey that = (SphincsPrivateKey) obj;

            // attributes play no part, so two keys that differ only in attributes are equal.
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
            l_2 privateKeyObject;

            // Which encoder runs depends only on whether params.b is null.
            if (this.params.b != null) {

                privateKeyObject = c7.b_2.a(
                        this.params,
                        this.attributes
                );

            } else {
                z5.a_2 privateKeyAlgIdentifier =
                    new z5.a_2(e_2.d,
                                            new h_2(
                                                    new z5.a_2(
                                                            this.algorithmOid))
                    );

                privateKeyObject = new t5.b_2(privateKeyAlgIdentifier,
                                                      new x0_2(t7.a_2.a(params.i)), this.attributes, null);
            }

            return privateKeyObject.getEncoded();
        } catch (IOException ex) {
            // An encoding failure yields null instead of an exception, so callers such as
            // SphincsKeyFactory.engineGetKeySpec receive null bytes.
            return null;
        }

    }

    @Override
    public String getFormat() {
        return "PKCS#8";
    }

    @Override
    public int hashCode() {
        // Uses the same two inputs that equals compares, with the hash of the params.i bytes
        // weighted by 37.
        return this.algorithmOid.b.hashCode() +
               37 * t7.a_2.i(t7.a_2.a(params.i));
    }

}
