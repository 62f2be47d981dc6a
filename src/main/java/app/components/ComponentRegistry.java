/*
 * Creates Initializer components on demand, running each one's dependencies first and caching each
 * created value by class in componentInstances. initializeComponent holds one static lock for the
 * whole recursive walk. It uses the caller's initializing set to detect a class that reappears in
 * its own dependency chain. A cached class is returned without being created again, and a failure
 * during construction or create is rethrown wrapped in StartupException.
 */
package app.components;

import android.content.Context;

import androidx.startup.Initializer;
import androidx.startup.StartupException;
import androidx.tracing.Trace;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class ComponentRegistry {
  public static volatile ComponentRegistry instance;

  public static final Object lock = new Object();

  public final Context context;

  public final Set<Class<? extends Initializer<?>>> registeredClasses;

  public final Map<Class<?>, Object> componentInstances;

  public ComponentRegistry(Context context) {
    // Stores the application context, which every create call receives.
    this.context = context.getApplicationContext();
    this.registeredClasses = new HashSet<>();
    this.componentInstances = new HashMap<>();
  }

  public <T> T initializeComponent(
      Class<? extends Initializer<?>> componentClass, Set<Class<?>> initializing) {
    Object result = null;
    // The lock is static and Java monitors are reentrant, so the recursive dependency calls on the
    // same thread enter it again without blocking.
    synchronized (lock) {
      boolean traceEnabled = Trace.isEnabled();
      try {
        if (traceEnabled) {
          Trace.beginSection(componentClass.getSimpleName());
        }

        // A class that is still being initialized further up the chain means a dependency cycle.
        if (initializing.contains(componentClass)) {
          throw new IllegalStateException(
              String.format("Cannot initialize %s. Cycle detected.", componentClass.getName()));
        }

        if (!componentInstances.containsKey(componentClass)) {
          initializing.add(componentClass);
          try {
            Initializer<?> componentProvider =
                componentClass.getDeclaredConstructor().newInstance();

            for (Class<?> dependency : componentProvider.dependencies()) {
              if (!componentInstances.containsKey(dependency)) {
                //noinspection unchecked
                initializeComponent(
                    (Class<? extends Initializer<?>>) dependency, initializing);
              }
            }
            result = componentProvider.create(context);
            // Leaves the in-progress set only after create succeeds; on failure it stays in the
            // caller's set.
            initializing.remove(componentClass);
            componentInstances.put(componentClass, result);
          } catch (Throwable e) {
            // This also catches a cycle IllegalStateException or StartupException thrown by a
            // nested dependency call, so a deep failure arrives wrapped once more at each level.
            throw new StartupException(e);
          }
        } else {
          result = componentInstances.get(componentClass);
        }
      } finally {
        Trace.endSection();
      }
    }

    //noinspection unchecked
    return (T) result;
  }
}
