/*
 * Holds a single insertion-ordered LinkedHashMap, created empty when the holder is built.
 */
package app.content2;

import java.util.LinkedHashMap;

public final class LinkedMapHolder {

    public final LinkedHashMap cache;

    public LinkedMapHolder() {
        new LinkedHashMap<>();
        cache = new LinkedHashMap<>();
    }

}
