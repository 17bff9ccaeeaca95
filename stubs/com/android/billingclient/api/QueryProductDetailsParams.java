package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for the parameters of a product query: the products asked for by id.
 */
public final class QueryProductDetailsParams {

    private final List<Product> productList;

    private QueryProductDetailsParams(List<Product> productList) {
        this.productList = productList;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    boolean asksFor(String productId) {
        for (Product product : productList) {
            if (product.productId.equals(productId)) {
                return true;
            }
        }
        return false;
    }

    public static final class Builder {

        private List<Product> productList;

        public Builder setProductList(List<Product> productList) {
            this.productList = productList;
            return this;
        }

        public QueryProductDetailsParams build() {
            return new QueryProductDetailsParams(productList);
        }
    }

    /** A product asked for; the stand-in's catalogue holds subscriptions only, so the type is not kept. */
    public static final class Product {

        private final String productId;

        private Product(String productId) {
            this.productId = productId;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {

            private String productId;

            public Builder setProductId(String productId) {
                this.productId = productId;
                return this;
            }

            /**
             * The type is ignored in this stub, whereas the real builder keeps it for the query,
             * and its build rejects a product with no type.
             */
            public Builder setProductType(String productType) {
                return this;
            }

            public Product build() {
                return new Product(productId);
            }
        }
    }
}
