package app.contents;

/**
 * The listener side of a multi-purchase consume: its BillingContext (context) and the purchases
 * sent to be consumed (purchases, a List of com.galdador.logger.Utils.Purchase). DispatchTask kind
 * 10 reads both when the results arrive.
 */
public class PurchaseHandler {
	public Object context;
	public Object purchases;
}
