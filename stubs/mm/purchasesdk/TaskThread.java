/*
 * Stand-in for the China Mobile MM billing SDK's worker (mm.purchasesdk, not part of this project):
 * its RequestHandler runs the steps on the worker's looper and each step answers the app's
 * PurchaseHandler. Billing: there is no billing server, so query answers every order unpaid (1).
 */
package mm.purchasesdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class TaskThread
{

    static boolean busy;
    private final Handler app;
    final RequestHandler handler;

    TaskThread(Handler app, Looper looper)
    {
        this.app = app;
        handler = new RequestHandler(this, looper);
    }

    void query(PurchaseListener listener)
    {
        Message result = handler.obtainMessage(2, 1, 0, listener);
        result.getData().putInt("code", 1);
        result.sendToTarget();
    }

    void handleSuccess(PurchaseListener listener)
    {
        answer(0, listener);
    }

    void cancel(PurchaseListener listener)
    {
        answer(2, listener);
    }

    void processResult(PurchaseListener listener, Bundle result)
    {
        answer(result.getInt("code"), listener);
    }

    void retry(PurchaseListener listener)
    {
        query(listener);
    }

    void finish(PurchaseListener listener)
    {
        app.obtainMessage(5, listener).sendToTarget();
        app.obtainMessage(4).sendToTarget();
    }

    private void answer(int code, PurchaseListener listener)
    {
        app.obtainMessage(1, code, 0, listener).sendToTarget();
        handler.obtainMessage(4, listener).sendToTarget();
    }
}
