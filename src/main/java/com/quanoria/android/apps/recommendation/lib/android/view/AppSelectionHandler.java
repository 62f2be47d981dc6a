package com.quanoria.android.apps.recommendation.lib.android.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import c9.g_2;

import com.melralor.white.noise.lullabies.R;

import playcore.t_2;

import m8.e_2;
import m8.k_2;

import more.AppInfo;

import recommendations.Recommendations;

import v8.l_2;

import w8.h_2;

/**
 * Click callback bound to the MainActivity receiver; opens the chosen app's URL and never lets an
 * exception escape to the caller.
 */
public final class AppSelectionHandler extends h_2 implements l_2 {

    public AppSelectionHandler(Object receiver) {
        super(1, receiver, MainActivity.class, "onAppSelected", "onAppSelected(Lcom/quanoria/android/apps/recommendation/lib/android/more/AppInfo;)V", 0);
    }

    @Override
    public Object h(Object argument) {
        AppInfo appInfo = (AppInfo) argument;
        Activity activity = (MainActivity) this.o;
        Object result;

        try {
            String appUrl = appInfo.url;
            if (appUrl == null) {
                // Without an explicit URL, falls back to a market details link built from the
                // package name.
                appUrl = t_2.o("market://details?id=", appInfo.packageName);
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
            String urlTail = g_2.i(appUrl, Math.max(appUrl.length() - 30, 0));
            Recommendations.instance.listener.onAppOpened(urlTail);
            result = k_2.a;
        } catch (Throwable e) {
            result = c.g_2.d(e);
        }

        Throwable error = e_2.a(result);
        if (error != null) {
            Log.d("halo_recommendation", error.toString(), error);
            Recommendations.instance.listener.onError(error);
            // Errors are logged, reported to the listener, and shown to the user as a short toast.
            Toast.makeText(activity, activity.getString(R.string.noApplicationToOpenWith), Toast.LENGTH_SHORT).show();
        }

        return k_2.a;
    }
}
