package crypto.curves;

import asn1.Oid;

/** Object identifiers of the FRP256v1 curve. */
public interface FrenchCurveOids {

    /**
     * Interface fields are implicitly public, static and final, so this is a shared constant.
     */
    Oid frp256v1Oid = new Oid("1.2.250.1.223.101.256.1");

}
