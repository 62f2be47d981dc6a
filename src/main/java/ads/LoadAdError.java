/*
 * Extends AdError with load response info, which goes into the JSON form only when the
 * includeResponseInfo client flag is on.
 */
package ads;

import androidx.annotation.RecentlyNonNull;

import ads.client.AdFlags;
import ads.client.ClientSettings;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoadAdError extends AdError {

    public LoadAdError(int code, @RecentlyNonNull String message, @RecentlyNonNull String domain,
            AdError cause, LoadResponseInfo responseInfo) {
        super(code, message, domain, cause);
        this.responseInfo = responseInfo;
    }

    public final LoadResponseInfo responseInfo;

    @Override
    @RecentlyNonNull
    public final JSONObject toJson() throws JSONException {
        JSONObject object = super.toJson();
        LoadResponseInfo responseInfo =
                ClientSettings.instance.flags.get(AdFlags.includeResponseInfo) ? this.responseInfo : null;
        object.put("Response Info", responseInfo == null ? "null" : responseInfo.toJson());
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
