/*
 * Binder interface pairing a boolean query over two names with a scheduling call.
 */
package ads.workmanager;

import android.os.IInterface;

import m4.a_2;

public interface WorkManagerUtil extends IInterface {
    boolean isScheduled(a_2 context, String uniqueWorkName, String workTag);

    void scheduleWork(a_2 context);
}
