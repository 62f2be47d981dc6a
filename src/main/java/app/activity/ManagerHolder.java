package app.activity;

import app.lifecycle2.LifecycleTasks;

import state.Scope;

public final class ManagerHolder implements ConnectionProvider {
    /**
     * Callers cast this to LifecycleManagerImpl, so another LifecycleTasks type fails there.
     */
    public final LifecycleTasks lifecycleManager;
    public final Scope scope = new Scope(4, null);

    public ManagerHolder(LifecycleTasks lifecycleTasks) {
        super();
        lifecycleManager = lifecycleTasks;
    }
}
