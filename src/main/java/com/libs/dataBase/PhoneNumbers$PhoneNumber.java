/*
 * Holds one phone number and its description as a serializable BaseObject with plain getters and
 * setters.
 */
package com.libs.dataBase;

import com.galdador.logger.Utils.BaseObject;

import java.io.Serializable;

public class PhoneNumbers$PhoneNumber extends BaseObject implements Serializable {

	private static final long serialVersionUID = 1693368326363750884L;
	/**
	 * Package-private, so code in the same package may set these without the setters.
	 */
	String number;
	String desc;
	
	
	public PhoneNumbers$PhoneNumber(){		
	}
	
	public String getDesc() {
		return desc;
	}
	public String getNumber() {
		return number;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setNumber(String number) {
		this.number = number;
	}

}//end of PhoneNumbers$PhoneNumber
