/*
 * Carries a single text value, empty by default, through Java serialization.
 */
package com.libs.dataBase;

import java.io.Serializable;

/**
 * 用來序列化的類
 */
public class SerializableBean implements Serializable {

	public String text = "";
}
