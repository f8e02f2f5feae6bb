package com.galdador.customize;

import com.galdador.logger.Utils.ImplemetationHolder;

public class BWService2017 extends BWService {
	
	 @Override
	public final ImplemetationHolder getImplemetationHolder() {
	        return Utils2017.getUtils2017Instance();
	 }
}
