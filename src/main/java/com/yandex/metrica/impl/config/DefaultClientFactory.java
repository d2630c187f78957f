/*
 * Builds buffered clients backed by tracking report components. createClient keys the shared cache
 * by a tracking component id made from the description's name and secondary id, and passes itself
 * as the factory. The cache therefore calls createHandler, and through it createReportHandler,
 * only when no live component exists for that id.
 */
package com.yandex.metrica.impl.config;

import android.content.Context;
import android.support.annotation.NonNull;

import com.yandex.metrica.impl.ComponentSettings;

class DefaultClientFactory
        implements ClientFactory, HandlerFactory<ReportComponent> {
    @NonNull
    @Override
    public ReportComponent createHandler(@NonNull Context context,
            @NonNull ComponentId componentId,
            @NonNull ClientConfiguration config) {
        return createReportHandler(context, componentId, config);
    }

    @NonNull
    @Override
    public ReportClient createClient(
            @NonNull Context context,
            @NonNull ObjectCache cache,
            @NonNull ClientDescription clientDescription,
            @NonNull ClientConfiguration config
    ) {
        return new BufferedClient(
                context,
                cache.getOrCreate(
                        new TrackingComponentId(
                                clientDescription.getName(),
                                clientDescription.getSecondaryId()
                        ),
                        config,
                        this
                )
        );
    }

    @NonNull
    public ReportComponent createReportHandler(
            @NonNull Context context,
            @NonNull ComponentId componentId,
            @NonNull ClientConfiguration config) {
        // Every component built here uses the shared dependencies instance and the default
        // settings.
        return new TrackingReportComponent(
                context,
                ComponentDependencies.getInstance(),
                componentId,
                config,
                ComponentSettings.DEFAULT
        );
    }
}
