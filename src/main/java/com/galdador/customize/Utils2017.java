package com.galdador.customize;

import app.articles.ReaderSectionFactory;

public class Utils2017 extends Utils {

	public static ReaderSectionFactory utils2017Instance;
	
	public static ReaderSectionFactory getUtils2017Instance() {
        if (utils2017Instance == null) {
        	utils2017Instance = new ReaderSectionFactory();
        	utils2017Instance.init();
        }
    	return utils2017Instance;
    }

	public static ReaderSectionFactory getHolder2017() {
		return getUtils2017Instance();
	}

	public static ReaderSectionFactory getImplementationHolder2017() {
		return getUtils2017Instance();
	}
}
