// Stand-in for Google Mobile Ads (an outside ad service): the SDK's AdRequest, after ads/AdRequest.java (kept out of the build).
package com.google.android.gms.ads;


import java.util.ArrayList;
import java.util.List;

public class AdRequest {

    public static class Builder {

        public final List<String> testDevices = new ArrayList<>();

        public Builder() {
            // Every request built here lists this device id as a test device.
            testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB");
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }

    public final List<String> testDevices;

    public AdRequest(Builder builder) {
        // Params are taken from the builder at construction.
        this.testDevices = new ArrayList<>(builder.testDevices);
    }
}
