package admodel;

import com.google.android.gms.ads.AdError;

/** The result of an ad load: the ad, or the error. */
public abstract class LoadResult<T> {
    /**
     * Success holds the loaded ad. Failure holds no ad, only the AdError.
     */
    public static final class Success<T> extends LoadResult<T> {
        public final T value;

        public Success(T value) {
            this.value = value;
        }
    }

    public static final class Failure<T> extends LoadResult<T> {
        public final AdError error;

        public Failure(AdError error) {
            this.error = error;
        }
    }
}
