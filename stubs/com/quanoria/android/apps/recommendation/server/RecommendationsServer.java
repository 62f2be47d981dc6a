// STAND-IN for the recommendations server (an outside service that can't be had here): answers from
// its own small data file, recommendations_server.json beside this file, instead of the network.
package com.quanoria.android.apps.recommendation.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class RecommendationsServer {
    private RecommendationsServer() {
    }

    /** The JSON list of recommended apps for the given API key; null (refused) for a blank key. */
    public static String fetchApps(String apiKey) {
        if (apiKey == null || apiKey.trim().isEmpty()) return null;
        try (InputStream in = RecommendationsServer.class.getResourceAsStream("recommendations_server.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
