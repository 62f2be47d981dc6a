package app.activity;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class CounterReference extends FunctionReferenceImpl implements Function1 {
    @Override
    public Object invoke(Object obj) {
        // The counter key is the holder's prefix plus the group id. For example, group 3 of the
        // interstitial gives "invitationInterstitialActivity3", so each group keeps its own persisted value.
        int groupId = ((Number) obj).intValue();
        // The arguments are 10 days = 864000000 ms, the count 10, and 3 days = 259200000 ms.
        return ((ManagerHolder) this.receiver).lifecycleManager.createPersistedValue(((ManagerHolder) this.receiver).keyPrefix + groupId, TimeUnit.DAYS.toMillis(10), 10, TimeUnit.DAYS.toMillis(3));
    }

    public CounterReference(Object receiver) {
        // Arity 1, bound to a ManagerHolder receiver; invoke casts that receiver and expects an
        // integer argument.
        super(1, receiver, ManagerHolder.class, "getCounter",
                "getCounter(I)Lcom/quanoria/android/apps/lifecycle/manager/lib/android/LifecycleManager$Counter;", 0);
    }
}
