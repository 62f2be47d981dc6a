/*
 * One class serves several callback interfaces. Each constructor records a kind number and the
 * object it was given. Each interface method then switches on kind and casts target back to the
 * type that constructor stored. The default branch of each method casts target to one fixed type,
 * so a target of another type fails there with ClassCastException.
 */
package app.ads.dialog;

import a7.b0_2;
import a7.n0_2;
import a7.q0_2;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;


import app.ads2.RewardedAdLoader;

import app.util.AppHelpersKt;

import h3.l_2;

import ads.n_2;

import playcore.Intrinsics;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * The roles of the decompiler-merged BackendTask that belong to library internals (Firebase
 * Crashlytics, DataTransport's CCT backend, the measurement SDK): kinds 2 to 11. The app's own roles,
 * kinds 0 and 1, are in BackendTask. Nothing calls these and they need classes that are not here,
 * so this file stays out of the build (see README).
 */
public final class BackendTaskInternals implements n_2, j3.b_2.a_2, i3.n_2.b_2, s7.a_2.a_3, a5.a_2 {
    /**
     * Set only by the constructors; the same value picks the branch in every method.
     */
    public final int kind;
    public final Object target;

    @Override
    public Object a(a5.i_2 task) {
        switch (this.kind) {
            case 10: {
                n0_2 coordinator = (n0_2) this.target;
                coordinator.getClass();
                // The branch hangs on task.m(): only the true branch deletes files and makes the
                // method return true.
                boolean successful = task.m();
                boolean sent = false;
                if (successful) {
                    b0_2 report = (b0_2) task.j();
                    // The message is built before the log-level check, so it is made even when
                    // debug logging is off for the tag.
                    String message = androidx.activity.e_2.a("Crashlytics report successfully enqueued to DataTransport: ")
                            .append(report.b()).toString();
                    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                        Log.d("FirebaseCrashlytics", message, null);
                    }
                    f7.g_2 persistence = coordinator.b;
                    String sessionId = report.b();
                    f7.b_2 filter = new f7.b_2(sessionId);
                    // Deletes each file that f7.g_2.a gathers from the three persistence lists
                    // filtered by report.b(). sent turns true once the loop ends, whatever each
                    // delete() returns.
                    for (File file : (ArrayList<File>) (ArrayList) f7.g_2.a(f7.g_2.e(persistence.c_4, filter),
                            f7.g_2.e(persistence.e, filter), f7.g_2.e(persistence.d, filter))) {
                        file.delete();
                    }
                    sent = true;
                } else {
                    // task.i() goes to Log.w as the throwable, so its stack trace is logged with
                    // the warning.
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport",
                            task.i());
                }
                return sent;
            }
            default: {
                // Counting down releases any thread waiting on this latch once the count reaches
                // zero; this branch always returns null.
                CountDownLatch latch = (CountDownLatch) this.target;
                ExecutorService executor = q0_2.a;
                latch.countDown();
                return null;
            }
        }
    }

    @Override
    public void c(s7.b_2 provider) {
        x6.c_2 proxy = (x6.c_2) this.target;
        proxy.getClass();
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        // Casts provider.get() to x6.a_2 before handing it to proxy.b.set, so a provider of
        // another type fails at this cast.
        proxy.b.set((x6.a_2) provider.get());
    }

    @Override
    public Object d(Object obj) {
        try {
            switch (this.kind) {
                case 3: {
                    b3.c_2 backend = (b3.c_2) this.target;
                    b3.c_2.a_2 request = (b3.c_2.a_2) obj;
                    backend.getClass();
                    AppHelpersKt.logDebugValue("CctTransportBackend", "Making request to: %s", request.a);
                    HttpURLConnection connection = (HttpURLConnection) request.a.openConnection();
                    // Connection attempts give up after 30 000 ms; the read limit comes from
                    // backend.g.
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(backend.g);
                    connection.setDoOutput(true);
                    connection.setInstanceFollowRedirects(false);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.0.0"));
                    // The request body is sent as gzip-compressed JSON, and a gzip reply is
                    // accepted and unpacked below.
                    connection.setRequestProperty("Content-Encoding", "gzip");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = request.c;
                    if (apiKey != null) {
                        connection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    // Closing both streams at the end of this block finishes the gzip data before
                    // getResponseCode reads the reply.
                    try (OutputStream outputStream = connection.getOutputStream();
                            OutputStream stream = new GZIPOutputStream(outputStream)) {
                        n7.a_2 encoder = backend.a;
                        c3.j_2 body = request.b;
                        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(stream));
                        ((p7.d_2) encoder).a(body, writer);
                    } catch (ConnectException | UnknownHostException e) {
                        // A connection failure during the write becomes a result with code 500, no
                        // URL and a wait of 0. ConnectException and UnknownHostException are
                        // IOExceptions, so this catch must stay ahead of the next one.
                        AppHelpersKt.logError("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                        return new b3.c_2.b_2(500, null, 0L);
                    } catch (n7.c_2 | IOException e) {
                        // Encoding errors and any other IOException during the write become code
                        // 400 instead.
                        AppHelpersKt.logError("CctTransportBackend", "Couldn't encode request, returning with 400", e);
                        return new b3.c_2.b_2(400, null, 0L);
                    }
                    // From here on nothing is caught locally: a failure of getResponseCode or of
                    // reading the reply goes to the outer catch and leaves d as thrown.
                    int responseCode = connection.getResponseCode();
                    AppHelpersKt.logInfo("CctTransportBackend", "Status Code: " + responseCode);
                    AppHelpersKt.logInfo("CctTransportBackend",
                            "Content-Type: " + connection.getHeaderField("Content-Type"));
                    AppHelpersKt.logInfo("CctTransportBackend",
                            "Content-Encoding: " + connection.getHeaderField("Content-Encoding"));
                    // With 301, 302 or 307, the result carries the Location URL and a wait of 0. A
                    // missing or malformed Location makes new URL throw MalformedURLException.
                    if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                        String location = connection.getHeaderField("Location");
                        return new b3.c_2.b_2(responseCode, new URL(location), 0L);
                    }
                    if (responseCode != 200) {
                        // Any code other than 200 returns without reading the body; for example,
                        // 404 gives (404, null, 0).
                        return new b3.c_2.b_2(responseCode, null, 0L);
                    }
                    try (InputStream inputStream = connection.getInputStream();
                            InputStream stream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                                    ? new GZIPInputStream(inputStream)
                                    : inputStream) {
                        // The reply is parsed with c3.n_2.a, and field a of that result becomes
                        // the third value. This is the only branch whose third value is not 0.
                        long nextRequestWaitMillis = ((c3.h_2) c3.n_2.a(new BufferedReader(new InputStreamReader(stream)))).a;
                        return new b3.c_2.b_2(responseCode, null, nextRequestWaitMillis);
                    }
                }
                default: {
                    Map map = (Map) this.target;
                    Cursor cursor = (Cursor) obj;
                    a3.a_2 encoding = i3.n_2.r;
                    // Groups rows by column 0. Rows (7, "x", "y"), (7, "p", "q") and (9, "r", "s")
                    // leave key 7 holding two entries and key 9 holding one. Reading starts just
                    // after the cursor's current position, and ids are boxed to Long keys.
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(0);
                        Set set = (Set) map.get(id);
                        if (set == null) {
                            set = new HashSet<>();
                            map.put(id, set);
                        }
                        set.add(new i3.n_2.c_2(cursor.getString(1), cursor.getString(2), null));
                    }
                    return null;
                }
            }
        } catch (Throwable thrown) {
            // Every throwable, checked or not, leaves d unchanged and unwrapped.
            throw rethrow(thrown);
        }
    }

    @Override
    public Object e() {
        switch (this.kind) {
            case 4:
                return ((i3.c_2) this.target).f();
            default:
                // The default branch, kind 5, hands each context that initializer.b.W() lists to
                // initializer.c.a, with 1 as the second argument each time, and then returns null.
                l_2 initializer = (l_2) this.target;
                for (d3.h_2 transportContext : initializer.b.W()) {
                    initializer.c.a(transportContext, 1);
                }
                return null;
        }
    }

    /**
     * The argument's static type at the call site chooses the constructor, and that fixes kind for
     * the life of the object.
     */
    public BackendTaskInternals(n0_2 n0_2Var) {
        this.kind = 10;
        this.target = n0_2Var;
    }

    public BackendTaskInternals(b3.c_2 backend) {
        this.kind = 3;
        this.target = backend;
    }

    public BackendTaskInternals(RewardedAdLoader rewardedAdLoader) {
        this.kind = 2;
        this.target = rewardedAdLoader;
    }

    public BackendTaskInternals(l_2 initializer) {
        this.kind = 5;
        this.target = initializer;
    }

    public BackendTaskInternals(i3.c_2 c_2Var) {
        this.kind = 4;
        this.target = c_2Var;
    }

    public BackendTaskInternals(Map map) {
        this.kind = 8;
        this.target = map;
    }

    public BackendTaskInternals(CountDownLatch countDownLatch) {
        this.kind = 11;
        this.target = countDownLatch;
    }

    public BackendTaskInternals(x6.c_2 proxy) {
        this.kind = 9;
        this.target = proxy;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because T is erased, this cast checks nothing and the original throwable is thrown as
        // is. The RuntimeException return type only lets callers write throw rethrow(thrown).
        throw (T) thrown;
    }
}
