package state;

import java.util.HashMap;

import app.lifecycle2.LifecycleTasks;

import kotlin.jvm.functions.Function1;

/** The display counter of an invitation: one frequency cap per group, made on first use. */
public final class Scope {
    private final HashMap<Integer, LifecycleTasks.ShowCondition> counters = new HashMap<>();

    /** The group's cap; each check is one call of the invitation, counted towards the cap's minimum. */
    public LifecycleTasks.ShowCondition check(int groupId, Function1<Integer, LifecycleTasks.ShowCondition> factory) {
        // The factory runs only on a group's first check. Later checks return the same cap.
        LifecycleTasks.ShowCondition counter = counters.get(groupId);
        if (counter == null) {
            counter = factory.invoke(groupId);
            counters.put(groupId, counter);
        }
        // Counted on every check, including the one that created the cap.
        counter.countCall();
        return counter;
    }
}
