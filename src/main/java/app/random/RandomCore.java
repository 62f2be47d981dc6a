/*
 * Exposes one shared random source: IMPL comes from RandomImplFactory, and DEFAULT is a
 * Serializable wrapper whose nextInt reads IMPL on each call, so creating DEFAULT before IMPL is
 * assigned does not matter.
 */
package app.random;

import collection.DefaultConstructorMarker;

import java.io.Serializable;

import platform.RandomImplFactory;

public abstract class RandomCore {
   public static final RandomCore.SerializableRandom DEFAULT = new RandomCore.SerializableRandom(null);
   public static final RandomCore IMPL = RandomImplFactory.INSTANCE.defaultRandom();

   public abstract int nextInt();

   /** Serializable instance that delegates to {@link #IMPL}. */
   public static final class SerializableRandom extends RandomCore implements Serializable {
      public SerializableRandom(DefaultConstructorMarker marker) {}

      @Override
      public int nextInt() {
         return RandomCore.IMPL.nextInt();
      }
   }
}
