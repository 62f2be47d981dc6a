/*
 * Frequency cap kept in SharedPreferences: a per-key last-allowed time and call counter, plus one
 * time under a key that every instance shares. countCall raises the counter; isAllowed allows only
 * when the per-key and shared intervals have passed and the counter has reached its minimum, then
 * resets the counter and stamps both times.
 */
package app.lifecycle2;

import android.content.SharedPreferences;

public final class FrequencyCapCondition implements LifecycleTasks.ShowCondition {
    public final SharedPreferences prefs;
    public final String lastTimeKey;
    public final String numberOfCallsKey;
    public final String sharedLastTimeKey;
    public final Long minTimeMillis;
    public final Integer minNumberOfCalls;
    public final Long sharedMinTimeMillis;

    public FrequencyCapCondition(SharedPreferences prefs, String keySuffix, Long minTimeMillis, Integer minNumberOfCalls, Long sharedMinTimeInMillis) {
        this.prefs = prefs;
        this.minTimeMillis = minTimeMillis;
        this.minNumberOfCalls = minNumberOfCalls;
        this.sharedMinTimeMillis = sharedMinTimeInMillis;

        // The suffix keeps separate caps apart, while sharedLastTime is the same key for all caps.
        this.lastTimeKey = "lastTime_" + keySuffix;
        this.numberOfCallsKey = "numberOfCalls_" + keySuffix;
        this.sharedLastTimeKey = "sharedLastTime";

        // Null disables a limit, zero is accepted, and a negative value is rejected.
        if (!(minTimeMillis == null || minTimeMillis >= 0))
            throw new IllegalArgumentException(("minTimeInMillis has to be positive".toString()));
        if (!(minNumberOfCalls == null || minNumberOfCalls >= 0))
            throw new IllegalArgumentException(("minNumberOfCalls has to be positive".toString()));
        if (!(sharedMinTimeInMillis == null || sharedMinTimeInMillis >= 0))
            throw new IllegalArgumentException(("sharedMinTimeInMillis has to be positive".toString()));
    }

    @Override
    public boolean isAllowed() {
        // All three checks run, since isTimeUp may store a missing time. With minTimeMillis 60000
        // and minNumberOfCalls 3, the first call only stores now and returns false; after three
        // countCall calls and more than 60 seconds it returns true and resets the count to 0.
        boolean timeUp = isTimeUp(lastTimeKey, minTimeMillis),
                sharedTimeUp = isTimeUp(sharedLastTimeKey, sharedMinTimeMillis),
                enoughCalls = minNumberOfCalls == null || prefs.getInt(numberOfCallsKey, 0) >= minNumberOfCalls;
        boolean result = timeUp && enoughCalls && sharedTimeUp;
        if (result) {
            SharedPreferences.Editor editor = prefs.edit();
            // reset the call counter
            editor.putInt(numberOfCallsKey, 0);
            editor.apply();

            saveTime(lastTimeKey, false);
            // The shared time is written with commit and the others with apply; it is stamped even
            // when this cap has no shared limit.
            saveTime(sharedLastTimeKey, true);
        }
        return result;
    }

    /** Counts one call of the capped task; isAllowed resets the count when it allows. */
    @Override
    public final void countCall() {
        prefs.edit().putInt(numberOfCallsKey, prefs.getInt(numberOfCallsKey, 0) + 1).apply();
    }

    public final void saveTime(String key, boolean b) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, System.currentTimeMillis());
        if (b) editor.commit();
        else
            editor.apply();
    }


    /** True when more than minTimeMillis passed since the stored time; a missing time is only stored. */
    public final boolean isTimeUp(String key, Long minTimeMillis) {
        if (minTimeMillis == null)
            return true;
        long lastTime = prefs.getLong(key, -1);
        if (lastTime < 0)
            saveTime(key, false);
        else if (System.currentTimeMillis() - lastTime > minTimeMillis)
            return true;
        return false;
    }

}
