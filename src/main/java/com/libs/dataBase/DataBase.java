/*
 * Final subclass of CachedRecord that adds no fields or methods.
 */
package com.libs.dataBase;

public final class DataBase extends CachedRecord {
}
