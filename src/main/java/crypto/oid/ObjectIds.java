/*
 * Holds one static OID constant, built once in the static initializer by nesting n_2 constructors
 * around a dotted base string and three further strings.
 */
package crypto.oid;

import f5.n_2;

public final class ObjectIds {

    // 1.3.6.1.4.1.3029.1.5.1
    public static final n_2 SPHINCS_OID;

    static {
        SPHINCS_OID =
            new n_2(new n_2(new n_2(new n_2("1.3.6.1.4.1.3029"), "1"), "5"),
                       "1");

    }

}
