/*
 * Handler on a given Looper that runs TaskThread steps chosen by message code, with obj passed as
 * the PurchaseListener to every step. Each message first clears the static TaskThread.busy flag.
 * Only a code-2 message whose arg1 is neither 0 nor 2 sets the flag back to true before
 * processResult runs.
 */
package mm.purchasesdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import mm.purchasesdk.log.Logger;

final class RequestHandler extends Handler
{

    RequestHandler(TaskThread taskThread, Looper looper)
    {
        super(looper);
        this.taskThread = taskThread;
    }

    @Override
    public final void handleMessage(Message message)
    {
        PurchaseListener purchaselistener = (PurchaseListener)message.obj;
        // Logs the id and name of the thread that handles the message.
        Logger.log("TaskThread", "ReqHandler Handler id:" + Thread.currentThread().getId());
        Logger.log("TaskThread", "ReqHandler Handler name:" + Thread.currentThread().getName());
        // Cleared before dispatch so every step starts not busy unless the code-2 fallback marks
        // it again.
        TaskThread.busy = false;
        switch(message.what)
        {
        case 0:
            taskThread.query(purchaselistener);
            break;

        case 1:
            taskThread.cancel(purchaselistener);
            break;

        case 2:
            // arg1 holds the result code: 0 goes to handleSuccess, 2 to cancel, and any other
            // value, for example 1, to processResult.
            int resultCode = message.arg1;
            // The Bundle is read for every code-2 message but used only by processResult.
            Bundle bundle = message.getData();
            if(resultCode == 0)
                taskThread.handleSuccess(purchaselistener);
            else
            if(resultCode == 2)
                taskThread.cancel(purchaselistener);
            else
            {
                TaskThread.busy = true;
                taskThread.processResult(purchaselistener, bundle);
            }
            break;

        case 3:
            taskThread.retry(purchaselistener);
            break;

        case 4:
            taskThread.finish(purchaselistener);
            break;

        default:
            break;
        }
        super.handleMessage(message);
    }

    private final TaskThread taskThread;
}
