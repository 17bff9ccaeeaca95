package com.android.billingclient.api;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for a subscription product of the store with its offers, each a list of pricing phases
 * (a free or cheaper start, then the recurring price). The real client builds these from the store's
 * answer; here the public constructors make the stand-in's catalogue entries.
 */
public final class ProductDetails {

    private final String productId;
    private final String description;
    private final List<SubscriptionOfferDetails> subscriptionOfferDetails;

    public ProductDetails(String productId, String description, SubscriptionOfferDetails... subscriptionOfferDetails) {
        this.productId = productId;
        this.description = description;
        this.subscriptionOfferDetails = Arrays.asList(subscriptionOfferDetails);
    }

    public String getProductId() {
        return productId;
    }

    public String getDescription() {
        return description;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        // Never null here, only an empty list when no offer was given; the real client gives null
        // for products that are not subscriptions.
        return subscriptionOfferDetails;
    }

    public static final class SubscriptionOfferDetails {

        private final String offerToken;
        private final PricingPhases pricingPhases;

        public SubscriptionOfferDetails(String offerToken, PricingPhase... pricingPhases) {
            this.offerToken = offerToken;
            this.pricingPhases = new PricingPhases(Arrays.asList(pricingPhases));
        }

        public String getOfferToken() {
            return offerToken;
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    public static final class PricingPhases {

        private final List<PricingPhase> pricingPhaseList;

        private PricingPhases(List<PricingPhase> pricingPhaseList) {
            this.pricingPhaseList = pricingPhaseList;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return pricingPhaseList;
        }
    }

    /** One phase: its price as the store formats it, in micros, and its ISO 8601 period ("P1M"). */
    public static final class PricingPhase {

        private final String formattedPrice;
        private final long priceAmountMicros;
        private final String billingPeriod;

        public PricingPhase(String formattedPrice, long priceAmountMicros, String billingPeriod) {
            this.formattedPrice = formattedPrice;
            this.priceAmountMicros = priceAmountMicros;
            this.billingPeriod = billingPeriod;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        public String getBillingPeriod() {
            return billingPeriod;
        }
    }
}
