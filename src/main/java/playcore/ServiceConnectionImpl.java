/*
 * Receives Android's bind callbacks for a ServiceConnector and moves the work onto the connector's
 * handler thread as tasks.
 */
package playcore;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class ServiceConnectionImpl implements ServiceConnection {
  public final ServiceConnector manager;
  
  @Override
  public final void onServiceConnected(ComponentName cmp, IBinder binder) {
    ServiceConnector connector = this.manager;
    connector.logger.log(4, "ServiceConnectionImpl.onServiceConnected(%s)", new Object[] { cmp });
    // Posting instead of acting here keeps the changes to service and pendingTasks on the
    // connector's per-name thread.
    connector.post(new ServiceConnectedTask(this, binder));
  }
  
  @Override
  public final void onServiceDisconnected(ComponentName cmp) {
    ServiceConnector connector = this.manager;
    connector.logger.log(4, "ServiceConnectionImpl.onServiceDisconnected(%s)", new Object[] { cmp });
    // Disconnection goes through the same queue, so it runs after any task posted earlier.
    connector.post(new DisconnectTask(this));
  }
  
  public ServiceConnectionImpl(ServiceConnector manager) {
    this.manager = manager;
  }
}
