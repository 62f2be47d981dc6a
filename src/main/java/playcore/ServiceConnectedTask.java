/*
 * Finishes a service connection on the connector's handler thread. It types the binder, registers
 * the death recipient, clears the connecting flag, then runs the tasks queued while connecting.
 */
package playcore;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public final class ServiceConnectedTask extends ConnectionTask {
  public final ServiceConnectionImpl connection;
  
  public final IBinder binder;
  
  @Override
  public final void execute() {
    ServiceConnector connector = this.connection.manager;
    connector.service = (IInterface)connector.binderConverter.convert(this.binder);
    connector = this.connection.manager;
    connector.logger.log(4, "linkToDeath", new Object[0]);
    try {
      // A failed linkToDeath is only logged; the service is still kept and the queued tasks still
      // run.
      connector.service.asBinder().linkToDeath(connector.deathRecipient, 0);
    } catch (RemoteException e) {
      connector.logger.error(e, "linkToDeath failed");
    } 
    connector = this.connection.manager;
    connector.connecting = false;
    // Queued tasks run in insertion order, only after service is set, and the queue is emptied
    // afterwards.
    for (Object task : connector.pendingTasks)
      ((Runnable) task).run(); 
    this.connection.manager.pendingTasks.clear();
  }
  
  public ServiceConnectedTask(ServiceConnectionImpl connection, IBinder binder) {
    this.connection = connection;
    this.binder = binder;
  }
}
