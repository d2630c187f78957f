/*
 * Builds plain reporting clients over report components. createClient keys the shared cache by a
 * component id made from the description's name and secondary id, and passes itself as the
 * factory. createHandler therefore builds a new component only when no live one exists, and each
 * new component uses the shared dependencies and the default settings.
 */
package com.yandex.metrica.impl.config;

import android.content.Context;
import android.support.annotation.NonNull;

import com.yandex.metrica.impl.ComponentSettings;

public class ReportingClientFactory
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
        // Unlike DefaultClientFactory, this builds a BaseReportingClient, which does not register
        // with the client tracker or the session tracker.
        return new BaseReportingClient(
                context,
                cache.getOrCreate(
                        new ComponentId(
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
        return new ReportComponent(
                context,
                ComponentDependencies.getInstance(),
                componentId,
                config,
                ComponentSettings.DEFAULT
        );
    }
}
