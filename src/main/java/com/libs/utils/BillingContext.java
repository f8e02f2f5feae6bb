package com.libs.utils;

import com.galdador.logger.Utils.ImplemetationHolder;

/**
 * What a consume request carries to its result (app.contents.DispatchTask kind 10): the product
 * being consumed, the app holder whose purchase and SKU lists are updated, and the callback run
 * after a successful consume.
 */
public class BillingContext {
	public static class Request {
		public String sku;
		public ImplemetationHolder holder;
		public Runnable callback;
	}

	public final Request proxy = new Request();
}
