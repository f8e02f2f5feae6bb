package com.galdador.customize;

public class VariableStore2017 extends VariableStore {
	
	@Override
	public String getDFPPhoneBannerToken(){
        return "/YOUR_NETWORK_CODE/YOUR_AD_UNIT_320x50";
    }
	@Override
	public String getDFPPadBannerToken(){
        return "/YOUR_NETWORK_CODE/YOUR_AD_UNIT_728x90";
    }
}
