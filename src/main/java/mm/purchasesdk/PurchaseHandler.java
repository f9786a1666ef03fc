/*
 * Handler on a given Looper that maps message codes to purchase steps: what selects the step, arg1
 * carries an integer code, and obj is the PurchaseListener. Codes 0 and 2 use the stored
 * Purchase's context and appId. Codes 1 and 3 pass the code to the listener, 4 releases helper
 * state, 5 signals finish, and other codes do nothing.
 */
package mm.purchasesdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class PurchaseHandler extends Handler
{

    PurchaseHandler(Purchase purchase, Looper looper)
    {
        super(looper);
        this.purchase = purchase;
    }

    @Override
    public final void handleMessage(Message message)
    {
        int i = message.arg1;
        // The cast is unconditional, so obj must be a PurchaseListener or null. Codes 3 and 5 also
        // need it non-null.
        PurchaseListener purchaselistener = (PurchaseListener)message.obj;
        switch(message.what)
        {
        case 0:
            PurchaseHelper.subscribe(purchase.context, purchase.appId, purchaselistener, i);
            break;

        case 1:
            PurchaseHelper.notifyResult(purchaselistener, i);
            break;

        case 2:
            PurchaseHelper.unsubscribe(purchase.context, purchase.appId, purchaselistener, i);
            break;

        case 3:
            purchaselistener.onUnsubscribeFinish(i);
            break;

        case 4:
            PurchaseHelper.release();
            break;

        case 5:
            purchaselistener.onFinish();
            break;

        default:
            break;
        }
        super.handleMessage(message);
    }

    private final Purchase purchase;
}
