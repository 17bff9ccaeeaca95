package com.android.billingclient.api;

/**
 * Stand-in for the listener of the billing client's connection.
 */
public interface BillingClientStateListener {

    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
