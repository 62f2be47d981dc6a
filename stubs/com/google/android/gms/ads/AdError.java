// Stand-in for Google Mobile Ads (an outside ad service): the SDK's AdError, after ads/AdError.java (kept out of the build).
package com.google.android.gms.ads;


import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unlike the SDK's AdError, which offers getCode, getMessage, getDomain and getCause, this stub
 * exposes only public fields.
 */
public class AdError {

    public final int code;
    public final String message;
    public final String domain;
    public final AdError cause;

    public AdError(
            int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
        cause = null;
    }

    public AdError(int code, String message, String domain, AdError cause) {
        this.code = code;
        this.message = message;
        this.domain = domain;
        this.cause = cause;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("Code", code);
        object.put("Message", message);
        object.put("Domain", domain);
        object.put("Cause", cause == null ? "null" : cause.toJson());
        return object;
    }

    @Override
    public String toString() {
        try {
            return toJson().toString(2);
        } catch (JSONException e) {
            return "Error forming toString output.";
        }
    }

}
