/*
 * Manages a binding to one Android service. It holds the Intent, the converter that types the
 * binder, the tasks waiting for a connection, and the live service reference. All work goes
 * through post, which runs tasks on one handler thread shared by every connector with the same
 * name. Tasks for one name therefore run one at a time, in posting order.
 */
package playcore;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.IInterface;

import oblanex.RetryTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ServiceConnector<T extends IInterface> {
  public final Context context;
  
  public final String name;
  
  public final Intent intent;
  
  public final BinderConverter<T> binderConverter;
  
  /**
   * ServiceConnectedTask runs these tasks and then clears the list once the service is set.
   */
  public final List<ConnectionTask> pendingTasks;
  
  public final WeakReference<ServiceEventListener> callbackRef;
  
  public final IBinder.DeathRecipient deathRecipient;
  
  public final ServiceLogger logger;
  
  /**
   * ServiceConnectedTask resets this to false once the service is ready.
   */
  public boolean connecting;
  
  /**
   * This is null until ServiceConnectedTask converts the binder.
   */
  public T service;
  
  public final void retryTask(ConnectionTask task) {
    // A retry goes back through the same per-name handler, tagged with the task's name.
    post(new RetryTask(this, task.name, task));
  }
  
  public ServiceConnector(Context context, ServiceLogger logger, String name, Intent intent, BinderConverter<T> binderConverter) {
    this.pendingTasks = new ArrayList<>();
    this.deathRecipient = new DeathRecipientImpl(this);
    this.context = context;
    this.logger = logger;
    this.name = name;
    this.intent = intent;
    this.binderConverter = binderConverter;
    // The connector starts with no listener, because the reference holds null.
    this.callbackRef = new WeakReference<>(null);
  }
  
  public final void disconnect() {
    post(new DisconnectTask(this));
  }
  
  // Tasks run on one background handler thread per service name.
  public final void post(ConnectionTask task) {
    Handler handler;
    // The map is static and shared by all connectors, so each lookup or insert is synchronized.
    // Two connectors with the same name get the same Handler.
    synchronized (handlers) {
      if (!handlers.containsKey(this.name)) {
        // The 10 is the thread priority, the same value as Android's
        // Process.THREAD_PRIORITY_BACKGROUND.
        HandlerThread thread = new HandlerThread(this.name, 10);
        thread.start();
        handlers.put(this.name, new Handler(thread.getLooper()));
      } 
      handler = handlers.get(this.name);
    } 
    handler.post(task);
  }
  
  public ServiceConnection serviceConnection;
  
  public static final Map<String, Handler> handlers = new HashMap<>();
}
