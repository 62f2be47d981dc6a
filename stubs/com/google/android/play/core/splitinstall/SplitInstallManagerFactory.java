package com.google.android.play.core.splitinstall;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.android.play.core.tasks.Task;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Play Core's split install service (Play Feature Delivery, an outside service). No
 * split can be downloaded here. The installed modules are those fused into the base APK, which the
 * manifest lists under "com.android.dynamic.apk.fused.modules" as bundletool writes it; asking to
 * install one of them succeeds at once (session 0), asking for any other fails.
 */
public class SplitInstallManagerFactory {
    public static SplitInstallManager create(Context context) {
        final Set<String> installed = new HashSet<>();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String fused = info.metaData == null ? null : info.metaData.getString("com.android.dynamic.apk.fused.modules");
            if (fused != null) {
                for (String module : fused.split(",")) {
                    if (!module.trim().isEmpty() && !module.trim().equals("base")) installed.add(module.trim());
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // No package information: no module is installed.
        }
        return new SplitInstallManager() {
            @Override
            public Set<String> getInstalledModules() {
                return new HashSet<>(installed);
            }

            @Override
            public Task<Integer> startInstall(SplitInstallRequest request) {
                for (String module : request.getModuleNames()) {
                    if (!installed.contains(module)) {
                        // Fails with IllegalStateException; Play's failures are
                        // SplitInstallException carrying an error code.
                        return Task.failed(new IllegalStateException("Module not available: " + module));
                    }
                }
                return Task.succeeded(0);
            }
        };
    }
}
