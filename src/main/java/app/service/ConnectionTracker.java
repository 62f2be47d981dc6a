/*
 * Keeps one process-wide record of service bindings so that bind and unbind calls can be matched
 * up. bind refuses components in a stopped package and sends UntrackedConnection instances
 * straight to the platform. Any other connection is recorded in a concurrent map before
 * bindService is called, and the record is dropped again if binding fails or throws. unbind
 * releases through the recorded connection when one exists, and swallows the exceptions the
 * platform raises for a connection that is not bound.
 */
package app.service;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.internal.d_2;

import connection.UntrackedConnection;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import wrappers.PackageManagerWrappers;

public class ConnectionTracker {
    /**
     * Guards only the first creation of the singleton in getInstance.
     */
    public static final Object lock = new Object();
    @Nullable
    public static volatile ConnectionTracker instance;
    @RecentlyNonNull
    public ConcurrentHashMap<ServiceConnection, ServiceConnection> connections = new ConcurrentHashMap<>();

    @RecentlyNonNull
    public static ConnectionTracker getInstance() {
        // The unsynchronized read skips the lock once an instance exists, and the second check
        // inside the lock stops two racing threads from both creating one.
        if (ConnectionTracker.instance == null) {
            synchronized (lock) {
                if (ConnectionTracker.instance == null) {
                    ConnectionTracker.instance = new ConnectionTracker();
                }
            }
        }
        ConnectionTracker tracker = ConnectionTracker.instance;
        d_2.h(tracker);
        return tracker;
    }

    @SuppressLint("UntrackedBindService")
    public final boolean bindInternal(Context context, String callerName, Intent intent, ServiceConnection connection, int flags, boolean track) {
        ComponentName component = intent.getComponent();
        // The stopped-package check runs only for explicit intents; an intent with no component
        // skips it.
        if (component != null) {
            String packageName = component.getPackageName();
            "com.google.android.gms".equals(packageName);
            boolean stopped;
            try {
                // 0x200000 marks an application in the STOPPED state
                stopped = (PackageManagerWrappers.packageManager(context).getApplicationInfo(packageName, 0).flags & 0x200000) != 0;
            } catch (PackageManager.NameNotFoundException e) {
                // An unknown package is not treated as stopped, so the bind attempt proceeds and
                // the platform decides.
                stopped = false;
            }
            if (stopped) {
                Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                return false;
            }
        }
        if (connection instanceof UntrackedConnection) {
            return context.bindService(intent, connection, flags);
        }
        // Records the connection before binding, so the entry exists as soon as the platform can
        // call back; a repeated bind with the very same object leaves the entry as it is.
        ServiceConnection existing = this.connections.putIfAbsent(connection, connection);
        // Warns only when the map already held a different object that compares equal to this
        // connection.
        if (existing != null && connection != existing) {
            Log.w("ConnectionTracker",
                    String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", connection, callerName,
                    intent.getAction()));
        }
        boolean bound;
        try {
            bound = context.bindService(intent, connection, flags);
        } catch (Throwable e) {
            // Undoes the record before rethrowing, so a failed bind leaves no entry for unbind to
            // find.
            this.connections.remove(connection, connection);
            throw e;
        }
        if (!bound) {
            this.connections.remove(connection, connection);
            return false;
        }
        return bound;
    }

    public boolean bind(@RecentlyNonNull Context context, @RecentlyNonNull Intent intent, @RecentlyNonNull ServiceConnection serviceConnection, int flags) {
        Class clazz = context.getClass();
        String callerName = clazz.getName();
        // The caller context's class name serves only as the label in the duplicate-binding
        // warning.
        boolean bound = this.bindInternal(context, callerName, intent, serviceConnection, flags, true);
        return bound;
    }

    @SuppressLint("UntrackedBindService")
    public void unbind(@RecentlyNonNull Context context, @RecentlyNonNull ServiceConnection serviceConnection) {
        boolean untracked = serviceConnection instanceof UntrackedConnection;
        if (untracked) {
            try {
                context.unbindService(serviceConnection);
            }
            catch (IllegalArgumentException | IllegalStateException | NoSuchElementException runtimeException) {
                // the service was not bound; nothing to release
            }
        } else if (this.connections.containsKey(serviceConnection)) {
            try {
                // Unbinds with the instance stored at bind time, which may differ from the
                // argument when the two only compare equal.
                ServiceConnection trackedConnection = this.connections.get(serviceConnection);
                try {
                    context.unbindService(trackedConnection);
                }
                catch (IllegalArgumentException | IllegalStateException | NoSuchElementException runtimeException) {
                    // the service was not bound; nothing to release
                }
            }
            finally {
                // Removal sits in finally so the record is dropped even if unbindService throws
                // something not caught here.
                this.connections.remove(serviceConnection);
            }
        } else {
            // Unknown connections are still passed to unbindService, so callers need not know
            // whether bind recorded them.
            try {
                context.unbindService(serviceConnection);
            }
            catch (IllegalArgumentException | IllegalStateException | NoSuchElementException runtimeException) {
                // the service was not bound; nothing to release
            }
        }
    }
}
