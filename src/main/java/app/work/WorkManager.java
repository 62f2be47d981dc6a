/*
 * Base work manager whose enqueue hands one work request to the concrete implementation's enqueue
 * pipeline. The instance must in fact be a WorkManagerImpl, or the cast throws.
 */
package app.work;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

@SuppressLint({ "AddedAbstractMethod" })
public abstract class WorkManager
{
    public final Operation enqueue(final WorkRequest workRequest) {
        final List<WorkRequest> singletonList = Collections.singletonList(workRequest);
        final workimpl.WorkManagerImpl workManagerImpl = (workimpl.WorkManagerImpl)this;
        if (singletonList.isEmpty()) {
            throw new IllegalArgumentException("enqueue needs at least one WorkRequest.");
        }
        final workimpl.EnqueueWork enqueueWork = new workimpl.EnqueueWork(workManagerImpl, singletonList);
        // A work item that is already enqueued is not run again; the warning lists its ids and the
        // earlier operation is returned.
        if (enqueueWork.mEnqueued) {
            Logger.get().warning(workimpl.EnqueueWork.TAG, String.format("Already enqueued work ids (%s)", TextUtils.join(", ", enqueueWork.ids)));
        }
        else {
            final workutils.EnqueueRunnable enqueueRunnable = new workutils.EnqueueRunnable(enqueueWork);
            ((worktasks.TaskExecutor)workManagerImpl.workTaskExecutor).executor.execute(enqueueRunnable);
            // The operation is returned at once, while the runnable may still be running on the
            // task executor; callers follow its state through the operation.
            enqueueWork.operation = enqueueRunnable.init;
        }
        return enqueueWork.operation;
    }
}
