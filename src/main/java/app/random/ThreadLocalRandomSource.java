package app.random;

import playcore.Intrinsics;

import java.util.Random;

/**
 * A `RandomSource` that stores a `Random` instance per thread.
 */
public final class ThreadLocalRandomSource extends RandomSource {
   public final ThreadLocalStorage storage = new ThreadLocalStorage();

   /**
    * Each thread gets its own Random, so callers need no locking; a null instance throws.
    */
   @Override
   public Random random() {
      Object impl = this.storage.get();
      Intrinsics.checkNotNullExpressionValue(impl, "implStorage.get()");
      return (Random)impl;
   }
}
