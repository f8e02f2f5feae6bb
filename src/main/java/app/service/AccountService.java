package app.service;

import com.libs.dataBase.DataBase;

/**
 * Member status check against the content server.
 */
public interface AccountService {

	/**
	 * Asks the server whether the account with this token is still valid; the answer carries
	 * resultCode and accountType.
	 */
	DataBase checkStatus(boolean saveCookie, String channel, String email, String token) throws Exception;
}
