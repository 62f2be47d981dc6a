/*
 * Session operations keyed by session id: open and close change state, getSessionData and
 * hasSession query it; DeferredNdkController implements it and delegates to another
 * implementation.
 */
package app.crashlytics.ndk;

import session.SessionSettings;

/**
 * Controls currently active native session data.
 */
public interface NdkSessionHandler {

  void openSession(
      String sessionId,
      String generator,
      long startedAtSeconds,
      SessionSettings settings);

  void closeSession(String sessionId);

  SessionData getSessionData(String sessionId);

  boolean hasSession(String sessionId);
}
