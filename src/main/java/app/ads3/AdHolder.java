/*
 * Holds one full-screen ad of type T through a load-and-show cycle. load() drops any held ad and
 * starts doLoad(), the subclass passes the outcome to onLoadResult, which stores a success and
 * reports through onLoadFailed, and show() hands the stored ad to showAd. The shared flags
 * loadInProgress and dismissed keep one load outstanding and let clear() drop pending results.
 */
package app.ads3;

import admodel.LoadResult;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 *  Stores the loaded ad and its last load time; subclasses do the loading and showing.
*/
public abstract class AdHolder<T> {

   public T ad;
   public final FullScreenContentCallback callbacks;
   public final Function1<AdError, Unit> onLoadFailed;
   /**
    * Set by load() before doLoad() and reset by every onLoadResult, so repeated load() calls start
    * only one doLoad() until a result arrives.
    */
   public boolean loadInProgress;
   public boolean dismissed;

   public long lastLoadTime = System.currentTimeMillis();

   public AdHolder(FullScreenContentCallback callbacks, Function1<? super AdError, Unit> onLoadFailed) {
      this.callbacks = callbacks;
      this.onLoadFailed = (Function1<AdError, Unit>) onLoadFailed;
   }

   public abstract void doLoad();

   public abstract void onAdReceived(T ad, FullScreenContentCallback callbacks);

   public abstract void showAd(T ad, FragmentActivity activity);

   /**
    * Shows the loaded ad.
    */
   public final void show(FragmentActivity activity) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      if (!this.isLoaded()) {
         throw new IllegalArgumentException("Ad has to be loaded".toString());
      } else {
         T loadedAd = this.ad;
         if (loadedAd == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
         } else {
            this.showAd(loadedAd, activity);
         }
      }
   }

   public final void onLoadResult(LoadResult<T> result) {
      this.loadInProgress = false;
      // A result is stored only if no ad is held and clear() has not run since the last load(); a
      // result arriving after clear() is dropped, though loadInProgress is still reset.
      if (!this.isLoaded() && !this.dismissed) {
         this.lastLoadTime = System.currentTimeMillis();
         if (result instanceof LoadResult.Failure) {
            this.onLoadFailed.invoke(((LoadResult.Failure)result).error);
         } else if (result instanceof LoadResult.Success) {
            this.ad = (T)((LoadResult.Success)result).value;
            this.onAdReceived((T)this.ad, this.callbacks);
            // onLoadFailed also signals success: a null error means the ad was received.
            this.onLoadFailed.invoke(null);
         }
      }
   }

   public final void clear() {
      this.ad = null;
      this.dismissed = true;
   }

   /**
    * Always drops the held ad, even while a load is under way; clear() sets dismissed, which is
    * reset right after so the coming result is accepted.
    */
   public final void load() {
      this.clear();
      this.dismissed = false;
      if (!this.loadInProgress) {
         this.loadInProgress = true;
         this.doLoad();
      }
   }

   public boolean isLoaded() {
      T loadedAd = this.ad;
      return loadedAd != null;
   }
}
