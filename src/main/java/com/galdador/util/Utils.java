package com.galdador.util;

import com.galdador.logger.Utils.VariableStore;

/**
 * Base of com.galdador.customize.Utils: one shared instance that answers the customer settings
 * (getCustomizeInfo().getCust(), "BWOner" for this app) from the holder's variable store.
 */
public class Utils {

	public static Utils instance;

	public static Utils getInstance() {
		if (instance == null) {
			instance = new Utils();
		}
		return instance;
	}

	public VariableStore getCustomizeInfo() {
		return com.galdador.customize.Utils.getUtilsInstance().getVariableStore();
	}
}
