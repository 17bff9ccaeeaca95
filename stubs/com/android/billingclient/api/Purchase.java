package com.android.billingclient.api;

/**
 * Stand-in for a store purchase. The stand-in client never makes one, and the app reads none of its
 * members: it is here only as the type PurchasesUpdatedListener names.
 */
public final class Purchase {

    private Purchase() {
    }
}
