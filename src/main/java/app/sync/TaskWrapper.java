/*
 * Holds two objects, first and second, whose types depend on an int kind set by the constructor,
 * and acts in whichever role that kind needs through the interfaces it implements. Each method
 * casts first and second to the types one constructor stored, so it must be called on an instance
 * built for that role. The roles include binding SQL arguments, forwarding ad load failures,
 * reading settings strings through a process-wide cache and a content provider, folding session
 * bundles into a SessionStore, picking the newest session per pack, and holding a cross-process
 * file lock.
 */
package app.sync;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import app.util.AppHelpersKt;

import com.google.android.gms.ads.mediation.customevent.CustomEventAdapter;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import oblanex.BundleUtils;
import oblanex.ChunkState;
import oblanex.ContextModule;
import oblanex.PackClient;
import oblanex.PackState;
import oblanex.PackStorage;
import oblanex.SessionOperation;
import oblanex.SessionState;
import oblanex.SessionStore;
import oblanex.SliceState;
import oblanex.ValueSource;

import playcore.BundleKeys;
import playcore.Checks;
import playcore.Provider;

import ads.LoadError;

import db.BoundProgram;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import components.Component;
import components.ComponentModule;

import ads.client.PrimaryLoadListener;
import ads.client.RequestInfo;
import ads.client.SecondaryLoadListener;

import analytics.proto.ParamAppender;
import analytics.proto.ParamValue;
import analytics.proto.ServiceCallback;
import analytics.proto.SettingsCache;
import analytics.proto.SettingsObserver;
import analytics.proto.SettingsReader;
import analytics.proto.ValueLookup;

import mediation.EventLogger;

import params.ParamBuilder;

import tracking.StateTracker;
import tracking.WorkExecutor;

import metadata.PredicateMetadata;

import work.Operation;

/**
 * Kinds set by the constructors: 0 name and bind args, 1 context and tracker, 2 adapter and
 * logger, 3 and 4 load listeners, 5 key and builder, 6 key and settings reader, 7 metadata, 8
 * callback and service, 9 two providers, 10 and 11 session store with bundle or list, 12 module
 * and provider, 13 channel and lock.
 */
public class TaskWrapper implements ArgBinder, Operation, com.google.android.gms.ads.mediation.b_2, ValueLookup, ParamAppender, Provider, ValueSource
{

    // Selects which role this instance plays; the meaning of first and second depends on it.
    public int kind;
    public Object first;
    /**
     * Final, so each constructor assigns it once; first is not set by the PredicateMetadata
     * constructor and stays null there.
     */
    public final Object second;

    public TaskWrapper(Context context, WorkExecutor executor) {
        kind = 1;
        first = context;
        // The tracker is given this instance and the executor, while first keeps the context.
        second = new StateTracker(this, executor);
    }

    public TaskWrapper(String value) {
        // With null bind args, bindArgs binds nothing.
        this(value, null);
    }

    @Override
    public String getKey() {

        // Returns the stored name for kind 0; any non-String first makes the cast throw
        // ClassCastException.
        return (String) first;
    }

    public TaskWrapper(String name, Object[] bindArgs) {
        first = name;
        second = bindArgs;
        kind = 0;
    }

    @Override
    public void bindArgs(SqlStatement statement) {
        // The statement must be a BoundProgram, because each bind goes through its delegate; a
        // null args array leaves the statement untouched.
        Object[] bindArgs = (Object[]) second;
        if (bindArgs != null) {
            int count = bindArgs.length;
            for (int i = 0; i < count; i++) {
                Object arg = bindArgs[i];
                // SQL parameters are numbered from 1, so the element at array position 0 binds to
                // index 1.
                final int index = i + 1;
                if (arg == null) {
                    ((BoundProgram) statement).delegate.bindNull(index);
                } else if (arg instanceof byte[]) {
                    ((BoundProgram) statement).delegate.bindBlob(index, (byte[]) arg);
                } else if (arg instanceof Float) {
                    ((BoundProgram) statement).delegate.bindDouble(index, (Float) arg);
                } else if (arg instanceof Double) {
                    ((BoundProgram) statement).delegate.bindDouble(index, (Double) arg);
                } else if (arg instanceof Long) {
                    ((BoundProgram) statement).delegate.bindLong(index, (Long) arg);
                } else if (arg instanceof Integer) {
                    ((BoundProgram) statement).delegate.bindLong(index, (Integer) arg);
                } else if (arg instanceof Short) {
                    ((BoundProgram) statement).delegate.bindLong(index, (Short) arg);
                } else if (arg instanceof Byte) {
                    ((BoundProgram) statement).delegate.bindLong(index, (Byte) arg);
                } else if (arg instanceof String) {
                    ((BoundProgram) statement).delegate.bindString(index, (String) arg);
                } else if (arg instanceof Boolean) {
                    // Unboxed and stored as an integer: true binds 1, false binds 0.
                    Boolean bool = (Boolean) arg;
                    ((BoundProgram) statement).delegate.bindLong(index, bool ? 1 : 0);
                } else {
                    // Any type not matched above, such as a Character, stops the loop here, so
                    // parameters before it stay bound and later ones are not.
                    throw new IllegalArgumentException("Cannot bind " + arg + " at index "
                            + index + " Supported types: null, byte[], float, double, long, int,"
                            + " short, byte, string");
                }
            }
        }
    }


    public TaskWrapper(CustomEventAdapter customEventAdapter, EventLogger mediationEventLogger) {
        first = customEventAdapter;
        second = mediationEventLogger;
        kind = 2;
    }


    @Override
    public void d(LoadError adError) {
        // Kind 3 holds a PrimaryLoadListener; every other kind is treated as holding a
        // SecondaryLoadListener. In both cases the LoadError is converted with toResponseError and
        // a RemoteException is logged, not rethrown.
        switch (kind) {
            case 3:
                try {
                    ((PrimaryLoadListener) first).onLoadFailed(adError.toResponseError());
                } catch (RemoteException e) {
                    AppHelpersKt.logErrorWithThrowable("", e);
                }
                break;
            default:
                try {
                    ((SecondaryLoadListener) first).onLoadFailed(adError.toResponseError());
                } catch (RemoteException e) {
                    AppHelpersKt.logErrorWithThrowable("", e);
                }
                break;
        }
    }


    public TaskWrapper(ParamBuilder builder, String key) {
        // The builder in second is never modified by prepare, which works on the result of its
        // copy() call.
        second = builder;
        first = key;
        kind = 5;
    }


    public TaskWrapper(PrimaryLoadListener listener, RequestInfo requestInfo) {

        first = listener;
        second = requestInfo;
        kind = 3;
    }

    public TaskWrapper(SecondaryLoadListener listener, RequestInfo requestInfo) {
        first = listener;
        second = requestInfo;
        kind = 4;
    }


    public TaskWrapper(SettingsReader changelog, String resourceUri) {
        super();
    second=changelog ;
        kind=6;
            // The key looked up by lookupString is kept in first; the reader's context supplies
            // the ContentResolver.
            this.first = resourceUri;
    }

    @Override
    public Object lookupString() {
        String response = null;

        SettingsReader s = (SettingsReader) second;
        String key = (String) first;
        ContentResolver cr = s.context.getContentResolver();

        Uri uri = SettingsCache.CONTENT_URI;

        Object obj;
        // Everything touching the shared SettingsCache fields happens under the class lock. On
        // first use the map is created and an observer is registered on the content URI including
        // descendants; later, if invalidated was raised, every cache map is cleared. Both paths
        // replace version with a new object, so a token captured before a reset differs from the
        // current one afterwards.
        synchronized (SettingsCache.class) {
            if (SettingsCache.values == null) {
                // Clearing the flag here keeps a flag raised before the map existed from wiping
                // the fresh map on the next call.
                SettingsCache.invalidated.set(false);
                SettingsCache.values = new HashMap<>();
                SettingsCache.version = new Object();
                cr.registerContentObserver(SettingsCache.CONTENT_URI, true, new SettingsObserver());
            } else if (SettingsCache.invalidated.getAndSet(false)) {
                SettingsCache.values.clear();
                SettingsCache.booleanValues.clear();
                SettingsCache.intValues.clear();
                SettingsCache.longValues.clear();
                SettingsCache.floatValues.clear();
                SettingsCache.version = new Object();
            }
            obj = SettingsCache.version;
            // containsKey is checked rather than get, so a key stored with a null value counts as
            // a hit and returns null without querying.
            boolean containsKey = SettingsCache.values.containsKey(key);
            if (containsKey) {
                String str = SettingsCache.values.get(key);
                if (str != null) {
                    str = (String)str;
                } else {
                    str = null;
                }
                response = str;
                return response;
            }
            int length = SettingsCache.prefixes.length;
        }

        // Runs after the synchronized block, so other threads are not held during the provider
        // call; the key goes in as the only selection argument, with no projection or selection
        // string.
        Cursor cursor = cr.query(SettingsCache.CONTENT_URI, (String[])null, (String)null, new String[]{key}, (String)null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // Takes column 1 of the first row as the value.
                    String key_ = cursor.getString(1);
                    if (key_ != null && key_.equals(null)) {
                        key_ = null;
                    }

                    // Passes the version token captured under the lock together with the value.
                    SettingsCache.putIfCurrent(obj, key, key_);
                    if(key_ != null) {
                        response = key_;
                    }
                    return response;
                }

                // An empty result is handed to putIfCurrent as null, and null is returned.
                SettingsCache.putIfCurrent(obj, key, (String)null);
                return response;
            } finally {
                cursor.close();
            }
        }

        // Reached when the query returned no cursor; nothing is cached and null is returned.
        return response;
    }


    public TaskWrapper(PredicateMetadata predicateMetadata) {

        second = predicateMetadata;
        kind=7;
    }

    @Override
    public Object compute() {
        switch (kind) {
            case 9: {

                // first must be a ContextModule that is also a Provider; the two computed values
                // build the PackClient.
                return new PackClient(((ContextModule) (Provider) first).compute(), (PackStorage) ((Provider) second).compute());
            }

            case 10: {
                Bundle bundle = (Bundle) second;
                SessionStore store = (SessionStore) first;

                int i2 = bundle.getInt("session_id");
                // A session_id of 0, including a missing key, is rejected with false and changes
                // nothing.
                if (i2 == 0) {
                    return false;
                }
                Integer valueOf = Integer.valueOf(i2);
                if (!store.sessions.containsKey(valueOf)) {
                    // Unknown session: pack-level values are read under keys built from the pack
                    // name, and a missing slice_ids list yields a pack with no slices.
                    String keyc = SessionStore.packNameOf(bundle);
                    long j = bundle.getLong(BundleKeys.packKey("pack_version", keyc));
                    int i3 = bundle.getInt(BundleKeys.packKey("status", keyc));
                    long j2 = bundle.getLong(BundleKeys.packKey("total_bytes_to_download", keyc));
                    List<String> stringArrayList = bundle.getStringArrayList(BundleKeys.packKey("slice_ids", keyc));
                    if (stringArrayList == null) {
                        stringArrayList = Collections.emptyList();
                    }
                    ArrayList arrayList = new ArrayList();
                    for (String str : stringArrayList) {
                        List parcelableArrayList = bundle.getParcelableArrayList(BundleKeys.sliceKey("chunk_intents", keyc, str));
                        ArrayList arrayList2 = new ArrayList();
                        boolean z = false;
                        if (parcelableArrayList == null) {
                            parcelableArrayList = Collections.emptyList();
                        }
                        // One ChunkState per chunk intent, available when the intent is non-null;
                        // z is reset after each so one chunk's state does not carry into the next.
                        for (Intent intent : (List<Intent>) parcelableArrayList) {
                            if (intent != null) {
                                z = true;
                            }
                            arrayList2.add(new ChunkState(z));
                            z = false;
                        }
                        String string = bundle.getString(BundleKeys.sliceKey("uncompressed_hash_sha256", keyc, str));
                        long j3 = bundle.getLong(BundleKeys.sliceKey("uncompressed_size", keyc, str));
                        int i4 = bundle.getInt(BundleKeys.sliceKey("patch_format", keyc, str), 0);
                        // A nonzero patch_format wins and compression is recorded as 0; otherwise
                        // compression_format is read and patch is 0. For example patch_format 2
                        // gives (…, 0, 2), while patch 0 with compression 1 gives (…, 1, 0).
                        arrayList.add(i4 != 0 ? new SliceState(str, string, j3, arrayList2, 0, i4) : new SliceState(str, string, j3, arrayList2, bundle.getInt(BundleKeys.sliceKey("compression_format", keyc, str), 0), 0));
                    }
                    PackState packState = new PackState(keyc, j, i3, j2, arrayList);
                    store.sessions.put(Integer.valueOf(i2), new SessionState(i2, bundle.getInt("app_version_code"), packState));
                } else {
                    SessionState e2 = store.getSession(i2);
                    int i5 = bundle.getInt(BundleKeys.packKey("status", e2.pack.name));
                    // When isStale reports the stored and incoming statuses, the stored status is
                    // kept and the service is told again according to it: 4 finishes the pack, 5
                    // fails the session, 6 cancels the pack; other statuses only log.
                    if (BundleUtils.isStale(e2.pack.status, i5)) {
                                    SessionStore.logger.log(3, "Found stale update for session %s with status %d.", new Object[]{valueOf, Integer.valueOf(e2.pack.status)});
                        PackState packState = e2.pack;
                        String str2 = packState.name;
                        int i6 = packState.status;
                        if (i6 == 4) {
                                        store.service.compute().finishPack(i2, str2);
                        } else if (i6 == 5) {
                                        store.service.compute().failSession(i2);
                        } else if (i6 == 6) {
                                        store.service.compute().cancelPacks(Arrays.asList(new String[]{str2}));
                        }
                    } else {
                        e2.pack.status = i5;
                        // Terminal status runs SessionOperation mode 1 under the store's lock,
                        // then clears the pack's stored data.
                        if (BundleUtils.isTerminal(i5)) {
                                        store.runLocked(new SessionOperation(store, i2, 1));
                                        store.storage.clearPack(e2.pack.name);
                        } else {
                            int size = e2.pack.slices.size();
                            for (int i7 = 0; i7 < size; i7++) {
                                SliceState slice = e2.pack.slices.get(i7);
                                ArrayList<Intent> parcelableArrayList2 = bundle.getParcelableArrayList(BundleKeys.sliceKey("chunk_intents", e2.pack.name, slice.sliceId));
                                if (parcelableArrayList2 != null) {
                                    for (int i8 = 0; i8 < parcelableArrayList2.size(); i8++) {
                                        // Here a chunk is marked available only when the intent
                                        // and its data URI are both non-null; intents are matched
                                        // to chunks by position, so a bundle listing more intents
                                        // than the slice recorded makes chunks.get throw.
                                        if (!(parcelableArrayList2.get(i8) == null || parcelableArrayList2.get(i8).getData() == null)) {
                                            slice.chunks.get(i8).available = true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Both new and known sessions report true, whether or not anything changed.
                return true;
            }

            case 11: {
                SessionStore store = (SessionStore) first;
                List list = (List) second;
                HashMap hashMap = new HashMap();
                Iterator it = store.sessions.values().iterator();
                while (it.hasNext()) {
                    SessionState session = (SessionState) it.next();
                    String str = session.pack.name;
                    // Sessions whose pack is not in the list are skipped, and listed packs with no
                    // session get no entry.
                    if (list.contains(str)) {
                        SessionState previous = (SessionState) hashMap.get(str);
                        // An absent entry compares as -1, so the first session seen is stored;
                        // afterwards only a higher id replaces it, e.g. sessions 3 and 7 for one
                        // pack leave 7.
                        if ((previous == null ? -1 : previous.sessionId) < session.sessionId) {
                            hashMap.put(str, session);
                        }
                    }
                }
                return hashMap;
            }
            default: {
                // Covers kind 12 and every kind without its own case: second must be a Provider
                // whose computed value is a Component, checked by requireProvided before
                // returning.
                Component component = (Component) ((Provider) second).compute();
                Checks.requireProvided(component);
                return component;
            }

        }
    }


    public TaskWrapper(AppMeasurementDynamiteService onScionPredicate, ServiceCallback predicate) {
        super();
        second = onScionPredicate;
        first = predicate;
        kind = 8;
    }

    public TaskWrapper(Provider provider, Provider provider2) {
        super();

        first = provider;
     second = provider2;
        kind = 9;

    }

    public TaskWrapper(SessionStore store, Bundle bundle) {
        super();
        first = store;
        second = bundle;
        kind = 10;
    }

    public TaskWrapper(SessionStore store, List list) {
        super();
        first = store;
        second = list;
        kind = 11;
    }


    public TaskWrapper(ComponentModule StreamReadString, Provider q) {
        kind = 12;
        first = StreamReadString;
        second = q;
    }

    public TaskWrapper(FileChannel fileChannel, FileLock fl) {
        kind=13;
        first = fileChannel;
        second = fl;
    }

    // Opens the named file in the app's files directory and locks it; returns null when that fails.
    public static TaskWrapper acquire(Context context, String lockName) {
        FileChannel channel = null;
        FileLock lock = null;
        try {
            File file = new File(context.getFilesDir(), lockName);
            // Mode "rw" creates the file if it is absent.
            channel =
                            new RandomAccessFile(file, "rw")
                            .getChannel();
            // FileChannel.lock takes an exclusive lock on the whole file and blocks until it is
            // granted; it throws OverlappingFileLockException if this JVM already holds an
            // overlapping lock on the file.
            lock = channel.lock();
            return new TaskWrapper(channel, lock);
        } catch (IOException |Error|OverlappingFileLockException e) {
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e);

            // The lock is released before its channel is closed, and failures in this cleanup are
            // ignored so the null return is still reached.
            if (lock != null) {
                try {
                    lock.release();
                } catch (IOException ignored) {
                    // no-op
                }
            }
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException ignored) {
                    // no-op
                }
            }
            return null;
        }

    }

    /**
     * Only valid on an instance made by acquire: it releases the lock in second, then closes the
     * channel in first, and logs an IOException instead of throwing.
     */
    public void release2() {
        {
            try {
                ((FileLock) second).release();

                ((FileChannel) first).close();
            } catch (IOException e) {
                Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
            }
        }
    }

    @Override
    public ParamBuilder prepare(ParamValue paramValue) {
        // paramValue is put under the key held in first into the builder returned by copy(), not
        // into second itself.
        ParamBuilder builder = ((ParamBuilder) second).copy();
        builder.put((String) first , paramValue);
        return builder;

    }
}
