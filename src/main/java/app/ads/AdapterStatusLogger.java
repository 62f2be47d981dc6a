package app.ads;

import android.util.Log;

import adsinit.AdapterState;
import adsinit.InitListener;
import adsinit.InitStatus;

import collect.ArrayJoins;

import playcore.NullChecks;

import java.util.Map;

/**
 * Logs one debug line per adapter with its name and state, between two marker lines under the
 * "halo_ads_lib" tag.
 */
public final class AdapterStatusLogger implements InitListener {
    public static final AdapterStatusLogger INSTANCE = new AdapterStatusLogger();

    @Override
    public final void logAdapterStatus(InitStatus status) {
        Object[] headerParts = new Object[1];
        headerParts[0] = "---adapterStatusMap---";
        Log.d("halo_ads_lib", ArrayJoins.joinToString(headerParts, ", ", null, null, 0, null, null, 62));
        Map<String, AdapterState> statusMap = status.getAdapterStatusMap();
        // Fails fast when the status carries no adapter map.
        NullChecks.checkNotNullValue(statusMap, "initializationStatus.adapterStatusMap");
        for (Map.Entry<String, AdapterState> entry : statusMap.entrySet()) {
            Log.d("halo_ads_lib", ArrayJoins.joinToString(new Object[]{entry.getKey(), entry.getValue().getState()}, ", ", null, null, 0, null, null, 62));
        }
        Log.d("halo_ads_lib", ArrayJoins.joinToString(new Object[]{"---adapterStatusMap---"}, ", ", null, null, 0, null, null, 62));
    }
}
