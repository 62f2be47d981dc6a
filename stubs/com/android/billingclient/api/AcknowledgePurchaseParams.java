/* Stand-in for Google Play Billing (com.android.billingclient:billing 4.x), an outside billing service: only the members the app calls. */
package com.android.billingclient.api;

public final class AcknowledgePurchaseParams {
    private String purchaseToken;

    public static Builder newBuilder() {
        return new Builder();
    }

    String getPurchaseToken() {
        return purchaseToken;
    }

    public static final class Builder {
        private final AcknowledgePurchaseParams params = new AcknowledgePurchaseParams();

        public Builder setPurchaseToken(String token) {
            params.purchaseToken = token;
            return this;
        }

        /**
         * No token check, unlike Play Billing's build.
         */
        public AcknowledgePurchaseParams build() {
            return params;
        }
    }
}
