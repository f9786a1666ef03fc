/*
 * Stand-in for the China Mobile MM billing SDK's purchase steps (mm.purchasesdk, not part of this
 * project): subscribe starts the order on a TaskThread worker, notifyResult records each order's
 * result code in RESULTS (0 paid, 2 cancelled, other unpaid) and logs it, unsubscribe answers 1
 * (nothing was ever paid, so nothing is subscribed), release stops the worker.
 */
package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import mm.purchasesdk.log.Logger;

public class PurchaseHelper
{

    public static final List<Integer> RESULTS = new CopyOnWriteArrayList<Integer>();
    static Handler app;
    private static TaskThread task;

    static void subscribe(Context context, String appId, PurchaseListener listener, int count)
    {
        Logger.log("PurchaseHelper", "order " + appId + " x" + count);
        if (task == null)
        {
            HandlerThread thread = new HandlerThread("TaskThread");
            thread.start();
            task = new TaskThread(app, thread.getLooper());
        }
        task.handler.obtainMessage(0, listener).sendToTarget();
    }

    static void notifyResult(PurchaseListener listener, int code)
    {
        RESULTS.add(code);
        Logger.log("PurchaseHelper", "order result " + code);
    }

    static void unsubscribe(Context context, String appId, PurchaseListener listener, int code)
    {
        Logger.log("PurchaseHelper", "unsubscribe " + appId);
        app.obtainMessage(3, 1, 0, listener).sendToTarget();
    }

    static void release()
    {
        if (task != null)
        {
            task.handler.getLooper().quit();
            task = null;
        }
    }
}
