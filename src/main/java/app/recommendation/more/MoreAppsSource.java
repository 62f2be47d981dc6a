/*
 * Holds a persisted value obtained from the lifecycle manager under the key "moreApps" and a data
 * manager built from the preferences and the API key.
 */
package app.recommendation.more;

import android.content.SharedPreferences;

import app.lifecycle2.LifecycleTasks;

import com.quanoria.android.apps.lifecycle.manager.lib.android.LifecycleManagerImpl;

public final class MoreAppsSource {

    public final LifecycleTasks.ShowCondition cache;

    public final MoreAppsDataManagerImpl store;

    public MoreAppsSource(SharedPreferences preferences, LifecycleTasks lifecycleManager, String apiKey) {
        super();
        // The cast throws ClassCastException if any other LifecycleTasks implementation is passed
        // in.
        LifecycleManagerImpl lifecycleManagerImpl = (LifecycleManagerImpl) lifecycleManager;
        this.cache = lifecycleManagerImpl.createPersistedValue("moreApps", 604800000L, 15, 259200000L);
        this.store = new MoreAppsDataManagerImpl(preferences, apiKey);
    }
}
