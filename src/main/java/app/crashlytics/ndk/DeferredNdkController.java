/*
 * Session opens and closes are wrapped as tasks and enqueued on deferredSink, so they run on a
 * handler later, while getSessionData and hasSession read sessionRef synchronously and use a real
 * handler only once one is stored there. The constructor enqueues a BackendTask for this
 * controller before any session task.
 */
package app.crashlytics.ndk;

import deferred.Deferred;

import app.ads.dialog.BackendTask;

import java.util.concurrent.atomic.AtomicReference;

import providers.DeferredSink;

import session.SessionSettings;

import tasks.CloseSessionTask;

/**
 * Decorates the real NDK implementation and defers every call until the real NDK becomes
 * available. Until then getSessionData returns no-op data and hasSession returns false.
 */
public final class DeferredNdkController implements NdkSessionHandler {

  public static final SessionData NO_OP_DATA = new NoOpSessionData();

  /**
   * Empty until a handler is stored; the AtomicReference lets queries from any thread see either
   * null or the stored handler.
   */
  public final AtomicReference<NdkSessionHandler> sessionRef = new AtomicReference<>(null);
  public final Deferred<NdkSessionHandler> deferredSink;

  public DeferredNdkController(Deferred<NdkSessionHandler> deferredSink) {
    this.deferredSink = deferredSink;

    ((DeferredSink) deferredSink).enqueue(new BackendTask(this));
  }

  @Override
  public void openSession(
      String sessionId,
      String generator,
      long startedAtSeconds,
      SessionSettings settings) {
    Logger.DEFAULT.verbose("Deferring native open session: " + sessionId);
    ((DeferredSink) deferredSink)
        .enqueue(new OpenSessionTask(sessionId, generator, startedAtSeconds, settings));
  }

  @Override
  public void closeSession(String sessionId) {
    ((DeferredSink) deferredSink).enqueue(new CloseSessionTask(sessionId, 1));
  }

  @Override
  public SessionData getSessionData(String sessionId) {
    final NdkSessionHandler nativeHandler = sessionRef.get();
    // A null reference means no handler yet, so NO_OP_DATA is returned rather than null.
    return nativeHandler == null ? NO_OP_DATA : nativeHandler.getSessionData(sessionId);
  }

  @Override
  public boolean hasSession(String sessionId) {
    final NdkSessionHandler nativeHandler = sessionRef.get();
    return nativeHandler != null && nativeHandler.hasSession(sessionId);
  }

  /** Session data used while no native handler is available. */
  public static final class NoOpSessionData implements SessionData {
    private NoOpSessionData() {}
  }
}
