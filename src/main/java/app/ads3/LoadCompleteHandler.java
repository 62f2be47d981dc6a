/*
 * Lets AdHolder report load outcomes as a Kotlin Function1: invoke casts its argument to AdError,
 * null on success, and passes it to the bound controller's onAdLoadComplete, returning Unit.
 */
package app.ads3;

import com.google.android.gms.ads.AdError;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/** Bound reference to {@link AdOpenController#onAdLoadComplete}. */
public final class LoadCompleteHandler extends FunctionReferenceImpl implements Function1 {
   public LoadCompleteHandler(Object controller) {
      super(1, controller, AdOpenController.class, "onAdLoadComplete", "onAdLoadComplete(Lcom/google/android/gms/ads/AdError;)V", 0);
   }

   @Override
   public Object invoke(Object error) {
      ((AdOpenController)this.receiver).onAdLoadComplete((AdError) error);
      return Unit.INSTANCE;
   }
}
