// Stand-in for Google Mobile Ads (an outside ad service): the SDK's LoadAdError, after ads/LoadAdError.java (kept out of the build).
package com.google.android.gms.ads;


import org.json.JSONException;
import org.json.JSONObject;

public final class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain,
            AdError cause, Object responseInfo) {
        super(code, message, domain, cause);
        this.responseInfo = responseInfo;
    }

    public final Object responseInfo;

    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject object = super.toJson();
        // Writes the object's text, where the SDK nests the ResponseInfo's JSON.
        object.put("Response Info", String.valueOf(responseInfo));
        return object;
    }
}
