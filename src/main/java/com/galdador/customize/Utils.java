package com.galdador.customize;

import app.articles.ReaderApplication;

public class Utils extends com.galdador.util.Utils {
	
	public static ReaderApplication utilsInstance;
	
	public static ReaderApplication getUtilsInstance() {
	        if (utilsInstance == null) {
	        	utilsInstance = new ReaderApplication();
	        	utilsInstance.init();
	        }
	    	return utilsInstance;
	    }

	public static ReaderApplication getHolder() {
		return getUtilsInstance();
	}

	public static ReaderApplication getImplementationHolder() {
		return getUtilsInstance();
	}
}
