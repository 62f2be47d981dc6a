package app.activity;

import com.quanoria.android.apps.lifecycle.manager.lib.android.LifecycleManagerImpl;

import collection.FunctionReference;

import functions.Function1;

import java.util.concurrent.TimeUnit;

import playcore.Intrinsics;

public final class CounterReference extends FunctionReference implements Function1 {
    @Override
    public Object invoke(Object obj) {
        // The counter key is the prefix plus the group id. For example, group 3 gives
        // "invitationInterstitialActivity3", so each group keeps its own persisted value.
        int groupId = ((Number) obj).intValue();
        // The arguments are 10 days = 864000000 ms, the count 10, and 3 days = 259200000 ms.
        return ((LifecycleManagerImpl) ((ManagerHolder) this.receiver).lifecycleManager).createPersistedValue(Intrinsics.stringPlus("invitationInterstitialActivity", groupId), Long.valueOf(TimeUnit.DAYS.toMillis(10)), Integer.valueOf(10), Long.valueOf(TimeUnit.DAYS.toMillis(3)));
    }

    public CounterReference(Object receiver) {
        // Arity 1, bound to a ManagerHolder receiver; invoke casts that receiver and expects an
        // integer argument.
        super(1, receiver, ManagerHolder.class, "getCounter",
                "getCounter(I)Lcom/quanoria/android/apps/lifecycle/manager/lib/android/LifecycleManager$Counter;", 0);
    }
}
