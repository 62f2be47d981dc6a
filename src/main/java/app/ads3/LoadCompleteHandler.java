package app.ads3;

import ads.AdError;

import collection.FunctionReferenceImpl;

import core.Unit;

import functions.Function1;

/** Bound reference to {@link AdOpenController#onAdLoadComplete}. */
public final class LoadCompleteHandler extends FunctionReferenceImpl implements Function1<AdError, Unit> {
   public LoadCompleteHandler(Object controller) {
      // The arity and descriptor name the bound method for reflection and equality, so they must
      // match onAdLoadComplete.
      super(1, controller, AdOpenController.class, "onAdLoadComplete", "onAdLoadComplete(Lcom/google/android/gms/ads/AdError;)V", 0);
   }

   @Override
   public Unit invoke(AdError error) {
      ((AdOpenController)this.receiver).onAdLoadComplete(error);
      return Unit.INSTANCE;
   }
}
