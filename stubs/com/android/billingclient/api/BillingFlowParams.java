/* Stand-in for Google Play Billing (com.android.billingclient:billing 4.x), an outside billing service: only the members the app calls. */
package com.android.billingclient.api;

public final class BillingFlowParams {
    private SkuDetails skuDetails;
    private String oldSkuPurchaseToken;

    public static Builder newBuilder() {
        return new Builder();
    }

    SkuDetails getSkuDetails() {
        return skuDetails;
    }

    String getOldSkuPurchaseToken() {
        return oldSkuPurchaseToken;
    }

    public static final class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        public Builder setSkuDetails(SkuDetails skuDetails) {
            params.skuDetails = skuDetails;
            return this;
        }

        public Builder setSubscriptionUpdateParams(SubscriptionUpdateParams updateParams) {
            params.oldSkuPurchaseToken = updateParams.oldSkuPurchaseToken;
            return this;
        }

        public BillingFlowParams build() {
            return params;
        }
    }

    public static final class SubscriptionUpdateParams {
        private String oldSkuPurchaseToken;

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private final SubscriptionUpdateParams params = new SubscriptionUpdateParams();

            public Builder setOldSkuPurchaseToken(String token) {
                params.oldSkuPurchaseToken = token;
                return this;
            }

            /**
             * The mode is dropped here; in Play Billing it sets how the replaced subscription is
             * prorated.
             */
            public Builder setReplaceSkusProrationMode(int mode) {
                return this;
            }

            public SubscriptionUpdateParams build() {
                return params;
            }
        }
    }
}
