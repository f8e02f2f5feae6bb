package com.libs.utils;

import account.AccountApiImpl;

import com.galdador.logger.Utils.ImplemetationHolder;

/**
 * Factory for the member REST client of the app holder. The object returned serves both the
 * account requests (AccountApiImpl) and the status check (app.service.AccountService).
 */
public final class AccountApi {

	private AccountApi() {
	}

	public static Object create(ImplemetationHolder holder) {
		return new AccountApiImpl(holder);
	}
}
