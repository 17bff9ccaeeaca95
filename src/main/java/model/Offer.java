/*
 * Wraps one product and one of its subscription offers, so screens can read the recurring price,
 * its period, whether the offer has a free phase and the product description without touching the
 * billing types. Price and period come from the offer's last pricing phase, which recurringPhase
 * picks; the free-phase check scans every phase instead. The offer token and product details go
 * back to SubscriptionManager.purchase to start a flow.
 */
package model;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

/**
 * One subscription offer of the store: a product with one of its offers, whose last pricing phase
 * is the recurring price (earlier ones are a free or cheaper start).
 */
public class Offer {

    /** The ISO 8601 billing period of a monthly subscription. */
    private static final String MONTHLY_PERIOD = "P1M";

    private final ProductDetails productDetails;
    private final ProductDetails.SubscriptionOfferDetails offerDetails;

    public Offer(ProductDetails productDetails, ProductDetails.SubscriptionOfferDetails offerDetails) {
        this.productDetails = productDetails;
        this.offerDetails = offerDetails;
    }

    public ProductDetails getProductDetails() {
        return productDetails;
    }

    public String getOfferToken() {
        return offerDetails.getOfferToken();
    }

    /**
     * The period must equal P1M exactly, so a period such as P4W or P30D does not count as
     * monthly.
     */
    public boolean isMonthly() {
        return MONTHLY_PERIOD.equals(recurringPhase().getBillingPeriod());
    }

    public String getFormattedPrice() {
        return recurringPhase().getFormattedPrice();
    }

    /**
     * Micros are millionths of the currency unit: 4990000 is 4.99.
     */
    public long getPriceMicros() {
        return recurringPhase().getPriceAmountMicros();
    }

    /** True when a phase of the offer costs nothing. */
    public boolean hasFreeTrial() {
        // Every phase is scanned, so a free first phase counts, and so would a free recurring
        // phase.
        for (ProductDetails.PricingPhase phase : offerDetails.getPricingPhases().getPricingPhaseList()) {
            if (phase.getPriceAmountMicros() == 0) {
                return true;
            }
        }
        return false;
    }

    /** The product's description in the store, which lists what the subscription gives. */
    public String getFeatures() {
        return productDetails.getDescription();
    }

    private ProductDetails.PricingPhase recurringPhase() {
        List<ProductDetails.PricingPhase> phases = offerDetails.getPricingPhases().getPricingPhaseList();
        // With phases [free trial, 9.99 a month] this returns the 9.99 phase; an empty list throws
        // IndexOutOfBoundsException.
        return phases.get(phases.size() - 1);
    }
}
