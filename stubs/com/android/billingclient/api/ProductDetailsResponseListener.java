package com.android.billingclient.api;

/**
 * Stand-in for the listener of a product query.
 */
public interface ProductDetailsResponseListener {

    void onProductDetailsResponse(BillingResult billingResult, java.util.List<ProductDetails> productDetailsList);
}
