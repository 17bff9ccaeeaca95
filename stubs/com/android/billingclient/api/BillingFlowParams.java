package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for the parameters of a purchase flow: the products with the offer to buy.
 */
public final class BillingFlowParams {

    private final List<ProductDetailsParams> productDetailsParamsList;

    private BillingFlowParams(List<ProductDetailsParams> productDetailsParamsList) {
        this.productDetailsParamsList = productDetailsParamsList;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** The products and offer tokens, as the stand-in names them in its refusal. */
    String describe() {
        // describe is not in the real class; the refusal message uses it, joining each product id
        // with its offer token as "id (token)", separated by commas.
        StringBuilder text = new StringBuilder();
        for (ProductDetailsParams params : productDetailsParamsList) {
            text.append(text.length() > 0 ? ", " : "").append(params.productDetails.getProductId())
                    .append(" (").append(params.offerToken).append(')');
        }
        return text.toString();
    }

    public static final class Builder {

        private List<ProductDetailsParams> productDetailsParamsList;

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> productDetailsParamsList) {
            this.productDetailsParamsList = productDetailsParamsList;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(productDetailsParamsList);
        }
    }

    public static final class ProductDetailsParams {

        private final ProductDetails productDetails;
        private final String offerToken;

        private ProductDetailsParams(ProductDetails productDetails, String offerToken) {
            this.productDetails = productDetails;
            this.offerToken = offerToken;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {

            private ProductDetails productDetails;
            private String offerToken;

            public Builder setProductDetails(ProductDetails productDetails) {
                this.productDetails = productDetails;
                return this;
            }

            public Builder setOfferToken(String offerToken) {
                this.offerToken = offerToken;
                return this;
            }

            public ProductDetailsParams build() {
                return new ProductDetailsParams(productDetails, offerToken);
            }
        }
    }
}
