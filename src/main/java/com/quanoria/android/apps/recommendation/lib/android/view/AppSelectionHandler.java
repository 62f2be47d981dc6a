/*
 * Opens a recommended app when its list entry is selected. invoke builds a VIEW intent from the
 * app's firebaseUrl, or from a market details URL built from its domain, then starts it from the
 * MainActivity receiver and logs an analytics event. Any throwable, such as no installed activity
 * being able to handle the URI, is caught, logged, recorded with analytics and shown to the user
 * as a short toast.
 */
package com.quanoria.android.apps.recommendation.lib.android.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.melralor.white.noise.lullabies.R;

import analytics.Analytics;

import app.recommendation.more.AppInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.text.StringsKt;

public final class AppSelectionHandler extends FunctionReferenceImpl implements Function1 {

    public AppSelectionHandler(Object receiver) {
        // Wraps MainActivity's onAppSelected as a one-argument Kotlin function so it can be handed
        // to AppsAdapter; the receiver must be a MainActivity, because its cast in invoke sits
        // outside the try block.
        super(1, receiver, MainActivity.class, "onAppSelected", "onAppSelected(Lcom/quanoria/android/apps/recommendation/lib/android/more/AppInfo;)V", 0);
    }

    @Override
    public Object invoke(Object argument) {
        AppInfo appInfo = (AppInfo) argument;
        Activity activity = (MainActivity) this.receiver;
        Throwable error = null;

        try {
            String appUrl = appInfo.firebaseUrl;
            if (appUrl == null) {
                appUrl = "market://details?id=" + appInfo.domain;
            }
            if (appUrl == null) {
                throw new IllegalArgumentException("Required value was null.".toString());
            }

            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri uri = Uri.parse(appUrl);
            intent.setData(uri);
            activity.startActivity(intent);
            // at most the last 30 characters of the URL
            String urlTail = StringsKt.drop(appUrl, Math.max(appUrl.length() - 30, 0));
            Analytics.Companion.tracker.logInfo("RecommendationOpened", urlTail);
        } catch (Throwable e) {
            error = e;
        }

        if (error != null) {
            Log.d("halo_recommendation", error.toString(), error);
            Analytics.Companion.tracker.recordException(error);
            Toast.makeText(activity, activity.getString(R.string.noApplicationToOpenWith), Toast.LENGTH_SHORT).show();
        }

        // Returns Unit to satisfy the Kotlin function type.
        return Unit.INSTANCE;
    }
}
