/*
 * Decodes incoming split install callback transactions by code. Each case reads the parcel's
 * arguments, casts itself to SplitInstallClient, runs the client's state check and logs the event.
 * Only code 2 (start) and code 6 (error) reach the client's listener; the other handled codes only
 * log. A return of true marks the code as handled, and any code outside 2 to 13 returns false.
 */
package playcore;

import android.os.Bundle;
import android.os.Parcel;

import splitinstall.SplitInstallClient;
import splitinstall.SplitInstallException;
import splitinstall.SplitInstallLogger;

public abstract class SplitInstallCallbackStub extends BinderStub implements SplitInstallCallback {
  public SplitInstallCallbackStub() {
    // The incoming transaction's interface descriptor must match this string.
    super("com.google.android.play.core.splitinstall.protocol.ISplitInstallServiceCallback");
  }

  @Override
  public final boolean dispatchTransaction(int code, Parcel data) {
    switch (code) {
      case 2: {
        // Arguments must be read in the order the sender wrote them: the session id int first,
        // then the Bundle.
        int sessionId = data.readInt();
        Bundle bundle = BundleParcels.readBundle(data, Bundle.CREATOR);
        // Each case assumes this object is a SplitInstallClient; any other subclass would throw
        // ClassCastException here.
        SplitInstallClient client = (SplitInstallClient)this;
        // The check runs before the logging and the listener call, so if it throws, the rest of
        // the case is skipped.
        client.state.checker.check();
        SplitInstallLogger.logger.log(4, 
            "onStartInstall(%d)", new Object[] { Integer.valueOf(sessionId) });
        // Only the session id reaches the listener; the Bundle is read just to consume it from the
        // parcel.
        client.listener.onStartInstall(sessionId);
        return true;
      }
      case 3: {
        // Codes 3 to 5 read the same int and Bundle as code 2, then check and log without calling
        // the listener.
        int sessionId = data.readInt();
        Bundle bundle = BundleParcels.readBundle(data, Bundle.CREATOR);
        SplitInstallClient client = (SplitInstallClient)this;
        client.state.checker.check();
        SplitInstallLogger.logger.log(4, 
            "onCompleteInstall(%d)", new Object[] { Integer.valueOf(sessionId) });
        return true;
      }
      case 4: {
        int sessionId = data.readInt();
        Bundle bundle = BundleParcels.readBundle(data, Bundle.CREATOR);
        SplitInstallClient client = (SplitInstallClient)this;
        client.state.checker.check();
        SplitInstallLogger.logger.log(4, 
            "onCancelInstall(%d)", new Object[] { Integer.valueOf(sessionId) });
        return true;
      }
      case 5: {
        int sessionId = data.readInt();
        Bundle bundle = BundleParcels.readBundle(data, Bundle.CREATOR);
        SplitInstallClient client = (SplitInstallClient)this;
        client.state.checker.check();
        SplitInstallLogger.logger.log(4, 
            "onGetSession(%d)", new Object[] { Integer.valueOf(sessionId) });
        return true;
      }
      case 6: {
        // Code 6 carries only a Bundle, with no session id before it.
        Bundle bundle = BundleParcels.readBundle(data, Bundle.CREATOR);
        SplitInstallClient client = (SplitInstallClient)this;
        client.state.checker.check();
        // getInt returns 0 when error_code is absent, so a Bundle without it produces
        // SplitInstallException(0).
        int errorCode = bundle.getInt("error_code");
        // This logs at level 6 instead of the 4 used elsewhere; these are the same values as
        // Log.ERROR and Log.INFO.
        SplitInstallLogger.logger.log(6, 
            "onError(%d)", new Object[] { Integer.valueOf(errorCode) });
        client.listener.onError(new SplitInstallException(errorCode));
        return true;
      }
      case 7: {
        // Code 7 carries a typed list of Bundles, which is read only to consume the parcel and
        // then dropped.
        data.createTypedArrayList(Bundle.CREATOR);
        SplitInstallClient client = (SplitInstallClient)this;
        client.state.checker.check();
        SplitInstallLogger.logger.log(4, "onGetSessionStates", new Object[0]);
        return true;
      }
      case 8: {
        // Codes 8 to 13 each carry one Bundle, which is read and unused, and then only check and
        // log.
        Bundle bundle = BundleParcels.readBundle(data, Bundle.CREATOR);
        SplitInstallClient client = (SplitInstallClient)this;
        client.state.checker.check();
        SplitInstallLogger.logger.log(4, "onDeferredUninstall", new Object[0]);
        return true;
      }
      case 9: {
        Bundle bundle = BundleParcels.readBundle(data, Bundle.CREATOR);
        SplitInstallClient client = (SplitInstallClient)this;
        client.state.checker.check();
        SplitInstallLogger.logger.log(4, "onDeferredInstall", new Object[0]);
        return true;
      }
      case 10: {
        Bundle bundle = BundleParcels.readBundle(data, Bundle.CREATOR);
        SplitInstallClient client = (SplitInstallClient)this;
        client.state.checker.check();
        SplitInstallLogger.logger.log(4, "onGetSplitsForAppUpdate", new Object[0]);
        return true;
      }
      case 11: {
        Bundle bundle = BundleParcels.readBundle(data, Bundle.CREATOR);
        SplitInstallClient client = (SplitInstallClient)this;
        client.state.checker.check();
        SplitInstallLogger.logger.log(4, "onCompleteInstallForAppUpdate", new Object[0]);
        return true;
      }
      case 12: {
        Bundle bundle = BundleParcels.readBundle(data, Bundle.CREATOR);
        SplitInstallClient client = (SplitInstallClient)this;
        client.state.checker.check();
        SplitInstallLogger.logger.log(4, "onDeferredLanguageInstall", new Object[0]);
        return true;
      }
      case 13: {
        Bundle bundle = BundleParcels.readBundle(data, Bundle.CREATOR);
        SplitInstallClient client = (SplitInstallClient)this;
        client.state.checker.check();
        SplitInstallLogger.logger.log(4, "onDeferredLanguageUninstall", new Object[0]);
        return true;
      }
    } 
    // Unknown codes return false, so the caller treats the transaction as not handled.
    return false;
  }
}
