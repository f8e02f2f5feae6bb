/*
 * A static initializer registers the FRP256v1 curve in three Hashtables: the lowercased name maps
 * to its OID, and the OID maps to its display name and to its parameter object.
 */
package crypto.curves;

import asn1.Oid;

import java.util.Hashtable;

import codec.StringCodec;
import params.FrenchCurveParam;

/** Lookup tables between named curves, their object identifiers and their parameters. */
public final class NamedCurves {

    /**
     * All three tables are filled below.
     */
    public static final Hashtable curveParamsByOid;
    public static final Hashtable curveNamesByOid;
    public static final Hashtable curveByName;

    static {
        FrenchCurveParam params = new FrenchCurveParam();

        // The name key is stored after ASCII lowercasing, so a lookup in curveByName must
        // lowercase its key the same way to match.
        curveByName = new Hashtable<>();
        Hashtable paramsByOid = new Hashtable<>();
        Hashtable namesByOid = new Hashtable<>();
        Oid frp256v1Oid = FrenchCurveOids.frp256v1Oid;

        //
        // frenchCurve
        //
        curveByName.put(StringCodec.toAsciiLowerCase("FRP256v1"), frp256v1Oid);

        namesByOid.put(frp256v1Oid, "FRP256v1");

        paramsByOid.put(frp256v1Oid, params);

        // The locals are published to the final fields only after they have been filled.
        curveParamsByOid = paramsByOid;
        curveNamesByOid = namesByOid;
    }

}
