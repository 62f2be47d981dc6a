/*
 * Turns a raw IBinder into a typed interface. ServiceConnectedTask calls it once the binding
 * arrives.
 */
package playcore;

import android.os.IBinder;

public interface BinderConverter<T> {
  T convert(IBinder binder);
}
