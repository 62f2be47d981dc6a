/*
 * Wraps an adapter's response and writes it as JSON with the adapter name, latency, credentials
 * and any error. The constructor converts the parcel error to an AdError once, and every later
 * toJson call reuses that result.
 */
package ads;

import androidx.annotation.RecentlyNonNull;

import ads.client.AdapterResponse;
import ads.client.ErrorParcel;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseInfo {
    public final AdError adError;
    public final AdapterResponse adResponse;

    /**
     * adResponse must not be null, because its error field is read at once.
     */
    public ResponseInfo(AdapterResponse adResponse) {
        this.adResponse = adResponse;
        ErrorParcel adError = adResponse.error;
        this.adError = adError == null ? null : adError.toAdError();
    }

    @RecentlyNonNull
    public final JSONObject toJson() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("Adapter", adResponse.adapterName);
        object.put("Latency", adResponse.latency);
        JSONObject credentials = new JSONObject();
        // Credentials are copied key by key into a nested JSON object, so an empty set gives {}.
        for (String key : adResponse.credentials.keySet()) {
            credentials.put(key, adResponse.credentials.get(key));
        }
        object.put("Credentials", credentials);
        object.put("Ad Error", adError == null ? "null" : adError.toJson());
        return object;
    }

    @Override
    @RecentlyNonNull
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
