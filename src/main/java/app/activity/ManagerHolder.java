package app.activity;

import app.lifecycle2.LifecycleTasks;

import state.Scope;

public final class ManagerHolder {
    /**
     * Callers cast this to LifecycleManagerImpl, so another LifecycleTasks type fails there.
     */
    public final LifecycleTasks lifecycleManager;
    public final Scope displayCounter = new Scope();
    /** Start of each group's cap key (the group id follows). */
    public final String keyPrefix;

    public ManagerHolder(LifecycleTasks lifecycleTasks, String keyPrefix) {
        super();
        lifecycleManager = lifecycleTasks;
        this.keyPrefix = keyPrefix;
    }
}
