/*
 * HashMap preloaded with two value-to-label pairs chosen by kind.
 */
package app.reader;

import java.util.HashMap;

public final class LabelMap extends HashMap<Object, String>
{

    // Maps setting values to their display labels
    public LabelMap(int kind)
    {
        // Kind 1 keys are Booleans, kind 2 keys are "multiple" and "single", and any other kind
        // uses "none" and "weekly". true and "weekly" share one label, and false and "none" share
        // another.
        switch (kind)
        {
            case 1:
                put(Boolean.valueOf(true), "\u958B");
                put(Boolean.valueOf(false), "\u95DC");
                return;
            case 2:
                put("multiple", "\u9023\u7E8C");
                put("single", "\u55AE\u7BC7");
                return;
            default:
                put("none", "\u95DC");
                put("weekly", "\u958B");
        }
    }

    /**
     * Leaves the map empty.
     */
    public LabelMap()
    {
    }
}
