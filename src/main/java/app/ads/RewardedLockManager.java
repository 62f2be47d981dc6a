/*
 * Locks a rewarded feature for 24 hours per key. The lock's start and end times are stored in the
 * ads preferences file under the key, or "rewardedKey" when the key is null, followed by a fixed
 * suffix. lockRewarded writes that window. isRewardLocked first consults ConfigStore.current and
 * then compares the current time with the stored window. createExecutor and onEvent do not touch
 * this state, and the constructor argument is ignored.
 */
package app.ads;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import app.ads.config.AdsConfig;
import app.ads.config.ConfigStore;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.LongRange;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RewardedLockManager {

        public RewardedLockManager(int kind) {
        }

        /**
         * Builds a fresh single-thread executor on each call and returns it typed as Object.
         */
        public Object createExecutor() {
            ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor(Executors.defaultThreadFactory());
            Objects.requireNonNull(newSingleThreadExecutor);
            return newSingleThreadExecutor;
        }

        public boolean isRewardLocked(String str) {
            AdsConfig config = ConfigStore.current;
            if (config == null) {
                // ConfigStore.current must be set before this call; if the lock is disabled in
                // config the result is false without reading preferences.
                throw new IllegalArgumentException("Required value was null.".toString());
            } else if (!config.isLockEnabled()) {
                return false;
            } else {
                Application application = AdsContext.application;
                if (application != null) {
                    SharedPreferences sharedPreferences = application.getSharedPreferences("ADS_PREFERENCES847", 0);
                    Intrinsics.checkNotNullExpressionValue(sharedPreferences, "application.getSharedPre\u20267\", Context.MODE_PRIVATE)");
                    // For key "bonus" the entries are "bonuslockedDateKeyInt" for the end and
                    // "bonuscurrentDateKeyInt" for the start; an absent entry reads as 0.
                    long lockedUntil = sharedPreferences.getLong(Intrinsics.stringPlus(str == null ? "rewardedKey" : str, "lockedDateKeyInt"), 0L);
                    long lockedAt = sharedPreferences.getLong(Intrinsics.stringPlus(str == null ? "rewardedKey" : str, "currentDateKeyInt"), 0L);
                    LongRange range = new LongRange(lockedAt, lockedUntil);
                    long currentTimeMillis = System.currentTimeMillis();
                    // Returns false only while the current time lies within the window, inclusive.
                    // For example, start 1000, end 86401000 and now 5000 give false. With nothing
                    // stored, start and end are both 0, now is after them, and the result is true.
                    return !(lockedAt <= currentTimeMillis && currentTimeMillis <= range.getLast());
                }
                Intrinsics.throwUninitializedPropertyAccessException("application");
                throw null;
            }
        }

        public void onEvent(String str, Bundle bundle) {
            // Both arguments are ignored; the only effect is a debug message when the Crashlytics
            // tag is loggable at DEBUG (level 3).
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null);
            }
        }

        public void lockRewarded(String str) {
            Application application = AdsContext.application;
            if (application != null) {
                SharedPreferences sharedPreferences = application.getSharedPreferences("ADS_PREFERENCES847", 0);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "application.getSharedPre\u20267\", Context.MODE_PRIVATE)");
                SharedPreferences.Editor edit = sharedPreferences.edit();
                Intrinsics.checkNotNullExpressionValue(edit, "editor");
                // The end time is now plus 86,400,000 ms, which is 24 hours. The start time comes
                // from a second clock read, so it may be a few milliseconds later than the end
                // time's base.
                edit.putLong(Intrinsics.stringPlus(str == null ? "rewardedKey" : str, "lockedDateKeyInt"), System.currentTimeMillis() + 86400000L);
                edit.putLong(Intrinsics.stringPlus(str == null ? "rewardedKey" : str, "currentDateKeyInt"), System.currentTimeMillis());
                // commit writes synchronously, so an isRewardLocked call right after this sees the
                // new window.
                edit.commit();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("application");
                throw null;
            }
        }
    }
