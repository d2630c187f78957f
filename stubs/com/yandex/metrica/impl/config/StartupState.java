// Stand-in for the analytics SDK's startup state: the ids, hosts and permissions a startup request returns.
package com.yandex.metrica.impl.config;

import android.support.annotation.Nullable;

import java.util.List;

public class StartupState {
    @Nullable
    public final String clientId;
    @Nullable
    public final String installId;
    @Nullable
    public final String appBuild;
    @Nullable
    public final List<String> hosts;
    public final boolean userProfileEnabled;
    public final boolean sendUsageStats;
    public final boolean dispatchAdditional;
    public final boolean crashesReporting;

    public StartupState(@Nullable String clientId, @Nullable String installId, @Nullable String appBuild,
            @Nullable List<String> hosts, boolean userProfileEnabled, boolean sendUsageStats,
            boolean dispatchAdditional, boolean crashesReporting) {
        this.clientId = clientId;
        this.installId = installId;
        this.appBuild = appBuild;
        this.hosts = hosts;
        this.userProfileEnabled = userProfileEnabled;
        this.sendUsageStats = sendUsageStats;
        this.dispatchAdditional = dispatchAdditional;
        this.crashesReporting = crashesReporting;
    }
}
