/*
 * Adds nothing to DataRecord beyond giving it a distinct subtype name.
 */
package com.libs.dataBase;

public class CachedRecord extends DataRecord {

}
