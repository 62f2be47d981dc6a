/* Stand-in for Google Play Billing (com.android.billingclient:billing 4.x), an outside billing service: only the members the app calls. */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class SkuDetailsParams {
    private String skuType;
    private List<String> skusList = new ArrayList<>();

    public static Builder newBuilder() {
        return new Builder();
    }

    String getSkuType() {
        return skuType;
    }

    List<String> getSkusList() {
        return skusList;
    }

    public static final class Builder {
        private final SkuDetailsParams params = new SkuDetailsParams();

        public Builder setType(String type) {
            params.skuType = type;
            return this;
        }

        public Builder setSkusList(List<String> skus) {
            params.skusList = new ArrayList<>(skus);
            return this;
        }

        /**
         * Nothing is checked on build here, unlike Play Billing, whose build throws when the SKU
         * type or SKU list was never set.
         */
        public SkuDetailsParams build() {
            return params;
        }
    }
}
