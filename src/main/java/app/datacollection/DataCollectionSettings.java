/*
 * Decides once, at construction, whether data collection is enabled: a value saved in
 * SharedPreferences under firebase_data_collection_default_enabled wins, then the same key in the
 * app manifest's metadata, otherwise true. On API 24 and later the preferences file, named after
 * persistenceKey, is opened in device-protected storage.
 */
package app.datacollection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import compat.StorageContexts;

import store.SettingsStore;

/** Reads the firebase_data_collection_default_enabled flag. */
public class DataCollectionSettings {

  private static final String DEFAULT_ENABLED = "firebase_data_collection_default_enabled";

  public final SettingsStore settingsStore;
  public final Context context;
  public final SharedPreferences prefs;

  public boolean enabled;

  public DataCollectionSettings(
      Context appContext, String persistenceKey, SettingsStore settingsStore) {
    this.context = getDeviceProtectedStorageContextOrSame(appContext);
    this.prefs = context.getSharedPreferences("com.google.firebase.common.prefs:" + persistenceKey, Context.MODE_PRIVATE);
    this.settingsStore = settingsStore;
    this.enabled = shouldEnabled();
  }

  /**
   * Device-protected storage exists from API 24; older versions keep the given context.
   */
  private static Context getDeviceProtectedStorageContextOrSame(Context context) {
    if (Build.VERSION.SDK_INT >= 24) {
      // Reading the field loads StorageContexts before it is used.
      Object lock = StorageContexts.LOCK;
      return StorageContexts.Api24.createDeviceProtectedStorageContext(context);
    }
    return context;
  }

  private boolean isDefaultSettingSet() {
    return prefs.contains(DEFAULT_ENABLED);
  }

  private boolean shouldEnabled() {
    if (isDefaultSettingSet()) {
      // The fallback true is never used here because contains() was just checked.
      return prefs.getBoolean(DEFAULT_ENABLED, true);
    }

    try {
      final PackageManager manager = context.getPackageManager();
      if (manager != null) {
        final ApplicationInfo applicationInfo =
            manager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        if (applicationInfo != null
            && applicationInfo.metaData != null
            && applicationInfo.metaData.containsKey(DEFAULT_ENABLED)) {
          return applicationInfo.metaData.getBoolean(DEFAULT_ENABLED);
        }
      }
    } catch (PackageManager.NameNotFoundException ignored) { }

    // Reached when the package is not found or when the manager, ApplicationInfo, metadata or key
    // is missing.
    return true;
  }
}
