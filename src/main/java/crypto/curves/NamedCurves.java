package crypto.curves;

import asn1.Oid;

import java.util.Hashtable;

import codec.StringCodec;
import params.FrenchCurveParam;

/** Lookup tables between named curves, their object identifiers and their parameters. */
public final class NamedCurves {

    /**
     * Only curveByName is filled below; these two fields stay null.
     */
    public static final Hashtable curveParamsByOid = null;
    public static final Hashtable curveNamesByOid = null;
    public static final Hashtable curveByName;

    static {
        FrenchCurveParam params = new FrenchCurveParam();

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
    }

}
