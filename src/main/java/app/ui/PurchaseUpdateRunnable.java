/*
 * Deferred task that passes its stored App.PurchaseResponse to App.billingClient.b when it runs; a
 * null response fails with NullPointerException before that call.
 */
package app.ui;

import com.zaltator.volumefinetuner.App;

import java.util.Objects;

public final class PurchaseUpdateRunnable implements Runnable {
    public final App.PurchaseResponse update;

    @Override
    public final void run() {
        App.PurchaseResponse purchaseResponse = this.update;
        Objects.requireNonNull(purchaseResponse);
        App.billingClient.b(purchaseResponse);
    }

    public PurchaseUpdateRunnable(App.PurchaseResponse purchaseResponse) {
        this.update = purchaseResponse;
    }
}
