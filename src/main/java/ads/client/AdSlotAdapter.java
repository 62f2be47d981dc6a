/*
 * Holds either a load request with its load callback (kind 0) or a show request with its callback
 * (kind 1) in shared Object fields; state changes are ignored.
 */
package ads.client;

import load.LoadCallback;
import load.LoadRequest;
import show.ShowRequest;

public final class AdSlotAdapter extends AdStateBase {
    public final int kind;
    public final Object loader;
    public final Object callback;

    public AdSlotAdapter(LoadRequest loader, LoadCallback callback) {
        this.kind = 0;
        this.loader = loader;
        this.callback = callback;
    }

    public AdSlotAdapter(ShowRequest loader, com.google.android.gms.internal.ads.j_2 callback) {
        this.kind = 1;
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public final void onStateChanged(int state) {
    }
}
