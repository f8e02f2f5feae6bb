package com.libs.dataBase;

import java.io.Serializable;

/**
 * A member account as the server reports it (sign-in, register, status check): member id, e-mail,
 * session token, member code and level, the account type ("Customer" for this app's own account,
 * "Linking" for a partner's) and the server's result code ("0" = the account is in good standing).
 */
public class DataRecord implements Serializable {
	private static final long serialVersionUID = 1L;

	public String id;
	public String email;
	public String token;
	public String code;
	public String level;
	public String accountType;
	public String resultCode;
}
