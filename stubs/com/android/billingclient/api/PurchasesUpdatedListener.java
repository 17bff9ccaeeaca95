package com.android.billingclient.api;

/**
 * Stand-in for the listener of purchase updates; the stand-in client never calls it.
 */
public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(BillingResult billingResult, java.util.List<Purchase> purchases);
}
