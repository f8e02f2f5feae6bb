/*
 * Implements Cloneable so Object.clone succeeds instead of throwing CloneNotSupportedException.
 */
package com.libs.dataBase;

public final class CloneableObject implements Cloneable {
    @Override public final Object clone() throws CloneNotSupportedException {
        return (CloneableObject) super.clone();
    }
}
