/*
 * Stand-in for the China Mobile MM billing SDK's purchase session (mm.purchasesdk, not part of this
 * project). Billing: an order goes through PurchaseHandler (app side, main looper) and TaskThread's
 * RequestHandler (worker) and is answered unpaid; its result code is recorded in
 * PurchaseHelper.RESULTS before listener.onFinish().
 */
package mm.purchasesdk;

import android.content.Context;

public class Purchase
{

    Context context;
    String appId;
    private final PurchaseHandler handler;

    public Purchase(Context context, String appId)
    {
        this.context = context;
        this.appId = appId;
        handler = new PurchaseHandler(this, context.getMainLooper());
        PurchaseHelper.app = handler;
    }

    public void order(int count, PurchaseListener listener)
    {
        handler.obtainMessage(0, count, 0, listener).sendToTarget();
    }

    public void unsubscribe(PurchaseListener listener)
    {
        handler.obtainMessage(2, 0, 0, listener).sendToTarget();
    }
}
