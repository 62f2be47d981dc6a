/*
 * Holds an ad error as a code, message and domain, with an optional cause that is itself an
 * AdError, so errors can nest. toResponseError turns it into an ErrorParcel that keeps one level
 * of cause. toJson and toString write out the whole cause chain recursively as JSON.
 */
package ads;

import androidx.annotation.RecentlyNonNull;

import ads.client.ErrorParcel;

import org.json.JSONException;
import org.json.JSONObject;

public class AdError {

    public final int code;
    public final String message;
    public final String domain;
    public final AdError cause;

    public AdError(
            int code, @RecentlyNonNull String message, @RecentlyNonNull String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
        cause = null;
    }

    public AdError(int code, @RecentlyNonNull String message, @RecentlyNonNull String domain, AdError cause) {
        this.code = code;
        this.message = message;
        this.domain =domain;
        this.cause=cause;
    }

    /**
     * Only the direct cause is copied, and its own cause is set to null, so any deeper chain is
     * dropped. The last argument is null for both parcels.
     */
    public final ErrorParcel toResponseError() {
        final AdError cause1 = this.cause;
        ErrorParcel cause2;
        if (cause1 == null) {
            cause2 = null;
        } else {
            cause2 = new ErrorParcel(cause1.code, cause1.message, cause1.domain, null, null);
        }
        return new ErrorParcel(this.code, this.message, this.domain, cause2, null);
    }

    @RecentlyNonNull
    public JSONObject toJson() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("Code", code);
        object.put("Message", message);
        object.put("Domain", domain);
        // A missing cause is written as the string "null", not JSON null, so the "Cause" key is
        // always present.
        object.put("Cause", cause == null ? "null" : cause.toJson());
        return object;
    }

    @RecentlyNonNull
    @Override
    public String toString() {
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
