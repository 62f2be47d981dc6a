/*
 * Collects request parameters in an AdRequestBuilder and turns them into AdRequestParams when an
 * AdRequest is built.
 */
package ads;

import androidx.annotation.RecentlyNonNull;

import ads.client.AdRequestParams;
import ads.client.AdRequestParamsBuilder;

public class AdRequest {

    public static class AdRequestBuilder {

        public final AdRequestParamsBuilder params;

        public AdRequestBuilder() {
            AdRequestParamsBuilder params=new AdRequestParamsBuilder();
            // Every new builder starts with one fixed test-device ID already in its list.
            params.testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB");
            this.params=params;
        }
    }

    public final AdRequestParams request;

    public AdRequest(@RecentlyNonNull AdRequestBuilder builder) {
        AdRequestParams request = new AdRequestParams(builder.params);
        this.request=request;
    }
}
