package app.recommendation.more;

import android.content.SharedPreferences;

import com.quanoria.android.apps.recommendation.server.RecommendationsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Keeps the list of recommended apps that the recommendations server sends, in the app's
 * preferences under "moreAppsList"; the server is asked once, when nothing is kept yet.
 */
public final class MoreAppsDataManagerImpl {
    private static final String KEY = "moreAppsList";
    public final SharedPreferences preferences;
    public final String apiKey;

    public MoreAppsDataManagerImpl(SharedPreferences preferences, String apiKey) {
        this.preferences = preferences;
        this.apiKey = apiKey;
    }

    /** The kept apps; empty when the server had none or sent no valid list. */
    public ArrayList<AppInfo> getApps() {
        // Once anything is stored, even an empty or unparsable list, the server is never asked
        // again.
        String json = preferences.getString(KEY, null);
        if (json == null) {
            json = RecommendationsServer.fetchApps(apiKey);
            // A failed fetch stores nothing, so the next call asks the server again.
            if (json == null) return new ArrayList<>();
            preferences.edit().putString(KEY, json).apply();
        }
        ArrayList<AppInfo> apps = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                try {
                    // The four getString fields are required: a missing one throws JSONException,
                    // which empties the whole result. rating and firebaseUrl are optional.
                    apps.add(new AppInfo(o.getString("domain"), o.getString("imageUrl"), o.getString("name"),
                            o.getString("description"), o.has("rating") ? o.getDouble("rating") : null,
                            o.optString("firebaseUrl", null)));
                } catch (IllegalArgumentException e) {
                    // An app that AppInfo refuses is left out.
                }
            }
        } catch (JSONException e) {
            // A stored string that is not a JSON array gives an empty list on every call.
            return new ArrayList<>();
        }
        return apps;
    }
}
