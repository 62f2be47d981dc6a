/*
 * Unwraps the holder's context and, when one is available, builds a display view on it and hands
 * that view back to the holder as its new context, all during construction. Failures in either
 * step are logged, not thrown.
 */
package ads.client;

import android.content.Context;
import android.os.RemoteException;
import app.util.AppHelpersKt;
import display.DisplayBinding;
import display.DisplayView;
import wrapper.ObjectWrapper;

public final class AdContextInitializer implements DisplayBinding {
    public final AdContextHolder adContext;

    public AdContextInitializer(AdContextHolder holder) {
        this.adContext = holder;

        Context noContext = null;
        Context context;
        try {
            // The holder methods declare no RemoteException; this keeps the catch clause legal.
            if (false) {
                throw (RemoteException) null;
            }
            context = (Context) ObjectWrapper.unwrap(holder.getContext());
        } catch (RemoteException | NullPointerException exception) {
            AppHelpersKt.logErrorWithThrowable("", exception);
            // A context that cannot be read is treated like a missing one, so no view is created.
            context = noContext;
        }

        if (context != null) {
            DisplayView displayView = new DisplayView(context);

            try {
                if (false) {
                    throw (RemoteException) null;
                }
                // Only RemoteException is caught here, so any other exception from setContext
                // leaves the constructor.
                this.adContext.setContext(new ObjectWrapper<>(displayView));
            } catch (RemoteException exception) {
                AppHelpersKt.logErrorWithThrowable("", exception);
            }
        }

    }
}
