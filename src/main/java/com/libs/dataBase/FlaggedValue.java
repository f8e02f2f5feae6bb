/*
 * Mutable holder pairing a key, a label and a value with a selection flag.
 */
package com.libs.dataBase;

public final class FlaggedValue {
    public String key;
    public String label;
    public boolean selected;
    public Object value;
}
