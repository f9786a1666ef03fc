/*
 * Stand-in for the China Mobile MM billing SDK's app-side callback (mm.purchasesdk, not part of this
 * project).
 */
package mm.purchasesdk;

public interface PurchaseListener
{

    void onUnsubscribeFinish(int code);

    void onFinish();
}
