package com.google.android.play.core.splitinstall;

import com.google.android.play.core.tasks.Task;

import java.util.Set;

/** Stand-in for Play Core's split install manager (Play Feature Delivery): the members the app calls. */
public interface SplitInstallManager {
    Set<String> getInstalledModules();

    Task<Integer> startInstall(SplitInstallRequest request);
}
