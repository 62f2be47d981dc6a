/*
 * Binder interface mirroring an activity's lifecycle and result callbacks for an ad overlay, plus
 * a visibility query and a context setter; OverlayProxy sends each call as a numbered transaction.
 */
package ads.client;

import android.content.Intent;
import android.os.Bundle;
import android.os.IInterface;
import wrapper.IObjectWrapper;

public interface AdOverlayListener extends IInterface {
    boolean isVisible();

    void onActivityResult(int i, int i2, Intent intent);

    void onBackPressed();

    void onCreate(Bundle bundle);

    void onDestroy();

    void onPause();

    void onRelease();

    void onRestart();

    void onResume();

    void onSaveInstanceState(Bundle bundle);

    void onStart();

    void onStop();

    void onUserLeaveHint();

    void setContext(IObjectWrapper iObjectWrapper);
}
