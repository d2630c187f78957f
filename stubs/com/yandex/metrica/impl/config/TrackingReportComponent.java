// Stand-in for the analytics SDK's tracking report component: the main reporter's component, which also reports the app's features once a day.
package com.yandex.metrica.impl.config;

import android.content.Context;
import android.support.annotation.NonNull;

import com.yandex.metrica.impl.ComponentSettings;

public class TrackingReportComponent extends ReportComponent<ComponentSettings> {
    static final long FEATURES_CHECK_INTERVAL_MS = 24L * 60 * 60 * 1000;

    TrackingReportComponent(@NonNull Context context,
            @NonNull ComponentDependencies dependencies,
            @NonNull ComponentId componentId,
            @NonNull ClientConfiguration config,
            @NonNull ComponentSettings settings) {
        super(context, dependencies, componentId, config, settings);
    }

    /**
     * Due when the last check is a day old or more.
     */
    @Override
    boolean shouldSendFeatures() {
        return System.currentTimeMillis() - getStorage().getFeaturesCheckTime() >= FEATURES_CHECK_INTERVAL_MS;
    }
}
