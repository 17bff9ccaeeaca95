package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Google Play Billing's client, which no registry here serves. There is no store: it
 * connects, answers product queries from a catalogue that is empty unless setCatalogue fills it (a
 * test does), and refuses every purchase flow, so no purchase is ever made or delivered. Only the
 * members the app calls.
 */
public final class BillingClient {

    public static final class ProductType {
        public static final String SUBS = "subs";
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int BILLING_UNAVAILABLE = 3;
    }

    private static List<ProductDetails> catalogue = Collections.emptyList();

    private BillingClient() {
    }

    /**
     * Not in the real client: sets the products the stand-in's store has; none empties it.
     */
    public static void setCatalogue(ProductDetails... products) {
        catalogue = Arrays.asList(products);
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener listener) {
        // Reports OK during the call itself and never disconnects, unlike the real client, which
        // reports setup later and asynchronously.
        listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
    }

    /**
     * Answers with the catalogue's products whose ids were asked for, in catalogue order.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> found = new ArrayList<>();
        // The reply comes before the method returns, despite its name; an id that is asked for but
        // not in the catalogue is simply left out.
        for (ProductDetails product : catalogue) {
            if (params.asksFor(product.getProductId())) {
                found.add(product);
            }
        }
        listener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), found);
    }

    /**
     * Refuses the flow: nothing is bought and the purchases listener is never called.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE,
                "stand-in: no store to buy " + params.describe() + " from");
    }

    public static final class Builder {

        private Builder() {
        }

        /** The stand-in delivers no purchase, so it keeps no listener. */
        public Builder setListener(PurchasesUpdatedListener listener) {
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient();
        }
    }
}
