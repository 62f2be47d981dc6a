/*
 * Captures the arguments of a deferred openSession call so DeferredNdkController can queue it;
 * when the task runs, run() replays them unchanged on the handler from task.get().
 */
package app.crashlytics.ndk;

import deferred.Deferred;
import app.util.callback.Task;

import session.SessionSettings;

public final class OpenSessionTask implements Deferred.Handler<NdkSessionHandler> {

  public final String sessionId;
  public final String generator;
  public final long startedAtSeconds;
  public final SessionSettings settings;

  public OpenSessionTask(
      String sessionId,
      String generator,
      long startedAtSeconds,
      SessionSettings settings) {
    this.sessionId = sessionId;
    this.generator = generator;
    this.startedAtSeconds = startedAtSeconds;
    this.settings = settings;
  }

  @Override
  public final void run(Task<NdkSessionHandler> task) {
    task.get().openSession(sessionId, generator, startedAtSeconds, settings);
  }
}
