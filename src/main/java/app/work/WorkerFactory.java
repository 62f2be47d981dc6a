/*
 * Creates workers by class name through reflection. Failures are logged, and null is returned
 * instead of an exception, except when the created worker has already been used.
 */
package app.work;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import util.Strings;

public abstract class WorkerFactory
{
    public static final String tag;
    
    static {
        tag = Logger.tagFor("WorkerFactory");
    }
    
    public final ListenableWorker createWorkerByName(final Context context, final String workerClassName, final WorkerParameters workerParameters) {
        ListenableWorker listenableWorker = null;
        Class subclass;
        try {
            // asSubclass throws if the class is not a ListenableWorker; that case, like an unknown
            // class name, is logged and yields null.
            subclass = Class.forName(workerClassName).asSubclass(ListenableWorker.class);
        }
        catch (Throwable t) {
            Logger.get().error(WorkerFactory.tag, Strings.concat("Invalid class: ", workerClassName), t);
            subclass = null;
        }
        if (subclass != null) {
            try {
                // The worker class needs a constructor taking exactly (Context, WorkerParameters);
                // otherwise it is logged and null is returned.
                listenableWorker = (ListenableWorker)subclass.getDeclaredConstructor(Context.class, WorkerParameters.class).newInstance(context, workerParameters);
            }
            catch (Throwable t) {
                Logger.get().error(WorkerFactory.tag, Strings.concat("Could not instantiate ", workerClassName), t);
            }
        }
        // Every result must be a fresh instance; returning an already-invoked worker is treated as
        // a programming error and throws.
        if (listenableWorker != null && listenableWorker.isUsed()) {
            final String message = String.format("WorkerFactory (%s) returned an instance of a ListenableWorker (%s) which has already been invoked. createWorker() must always return a new instance of a ListenableWorker.", this.getClass().getName(), workerClassName);
            throw new IllegalStateException(message);
        }
        return listenableWorker;
    }
}
