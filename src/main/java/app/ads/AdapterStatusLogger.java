/*
 * When ad SDK initialization completes, logs each mediation adapter's name and initialization
 * state at debug level under one tag. A marker line is written before and after the entries so
 * they can be found in logcat.
 */
package app.ads;

import android.util.Log;

import android.text.TextUtils;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class AdapterStatusLogger implements OnInitializationCompleteListener {
    public static final AdapterStatusLogger INSTANCE = new AdapterStatusLogger();

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        Object[] headerParts = new Object[1];
        headerParts[0] = "---adapterStatusMap---";
        Log.d("halo_ads_lib", TextUtils.join(", ", headerParts));
        Map<String, AdapterStatus> statusMap = status.getAdapterStatusMap();
        Intrinsics.checkNotNullExpressionValue(statusMap, "initializationStatus.adapterStatusMap");
        // There is one log line per adapter entry; an empty map logs only the two markers.
        for (Map.Entry<String, AdapterStatus> entry : statusMap.entrySet()) {
            Log.d("halo_ads_lib", TextUtils.join(", ", new Object[]{entry.getKey(), entry.getValue().getInitializationState()}));
        }
        Log.d("halo_ads_lib", TextUtils.join(", ", new Object[]{"---adapterStatusMap---"}));
    }
}
