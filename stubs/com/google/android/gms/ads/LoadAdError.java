// Stand-in for Google Mobile Ads (an outside ad service): the SDK's LoadAdError, moved here from ads/.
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
        object.put("Response Info", String.valueOf(responseInfo));
        return object;
    }

    @Override
    public String toString() {
        // Same fallback as AdError; needed here because toJson is overridden and may throw for
        // response info too.
        String ERROR_MESSAGE = "Error forming toString output.";
        String result;
        try {
            result = toJson().toString(2);
        } catch (JSONException e) {
            result = ERROR_MESSAGE;
        }
        return result;
    }
}
