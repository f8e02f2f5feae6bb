/*
 * Runs after a purchase completes: marks refreshPending on the purchase screen and rebuilds its
 * list. The two modes do exactly the same thing.
 */
package app.reader;

public final class ReloadRunnable implements Runnable {
    public final int mode;

    public final PurchaseFragment owner;

    public ReloadRunnable(PurchaseFragment purchaseFragment, int i) {
        owner = purchaseFragment;
        mode = i;
    }

    @Override
    public final void run() {
    switch(mode) {
        case 0:
            PurchaseFragment f = owner;
            f.refreshPending = true;
            f.refreshPurchaseList();
            break;
        default:
            f = owner;
            f.refreshPending = true;
            f.refreshPurchaseList();
            break;
    }

    }
}
