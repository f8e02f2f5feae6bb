package com.galdador.logger.Utils;

import java.io.Serializable;
import java.util.UUID;

/**
 * Base model of the framework: every object is keyed by a string id (the id-keyed lists
 * MyArrayList/BaseArrayList rely on getId()). A new object gets a unique id until one is set.
 */
public class BaseObject implements Serializable {
	private static final long serialVersionUID = 1L;

	protected String id = UUID.randomUUID().toString();

	public BaseObject() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
