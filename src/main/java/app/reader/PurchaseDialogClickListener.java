/*
 * Dialog button handler for the purchase screen. It takes the fragment and the product from the
 * ExpandTabClickListener holder it was given.
 */
package app.reader;

import android.content.DialogInterface;

import com.galdador.logger.Utils.ROProduct;

public final class PurchaseDialogClickListener implements DialogInterface.OnClickListener {

    public final ExpandTabClickListener holder;

    public final int mode;

    public PurchaseDialogClickListener(ExpandTabClickListener h, int i) {
        mode = i;
        holder = h;
    }

	@Override
	public final void onClick(DialogInterface dialog, int which) {
        switch(mode) {
        case 0:
            // Mode 0 buys the holder's product by its external product id; any other mode restores
            // purchases. Both casts require holder.target to be a PurchaseFragment, and mode 0
            // also needs holder.extra to be an ROProduct.
            PurchaseFragment context = (PurchaseFragment)holder.target;
            final String product = ((ROProduct)holder.extra).getExtProductID();
            context.purchaseProduct(product);
            break;
        default:

            PurchaseFragment pFragment = (PurchaseFragment) holder.target;
            pFragment.restorePurchases();


            break;
    }
	}
}
