/*
 * A SerializableBean subclass with no members of its own.
 */
package org.pribeno.rodata;

import com.libs.dataBase.SerializableBean;

public final class RoDataDbHelper extends SerializableBean {
}
