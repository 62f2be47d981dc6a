/*
 * Predicate for removing entries from a set of weak activity references that matches both the
 * given activity and any reference whose activity is already gone, so one removal pass also drops
 * dead entries.
 */
package com.quanoria.android.apps.lifecycle.manager.lib.android;

import android.app.Activity;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LifecycleManagerImpl$ActivityMatcher extends Lambda implements Function1 {
    public final Activity $activity;

    public LifecycleManagerImpl$ActivityMatcher(Activity activity) {
        super(1);
        this.$activity = activity;
    }

    @Override
    public Object invoke(Object o) {
        WeakReference weakReference = (WeakReference) o;
        Intrinsics.checkNotNullParameter(weakReference, "weakActivityReference");
        Activity activity = (Activity) weakReference.get();
        return activity == null || Intrinsics.areEqual(activity, this.$activity);
    }
}
