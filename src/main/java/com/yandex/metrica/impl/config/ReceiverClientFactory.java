/*
 * Builds result-receiver clients around receiver components. The shared cache is keyed by a
 * receiver component id made from the description's name alone, so descriptions with the same name
 * share one receiver component. This factory is passed to the cache as its factory and is called
 * only when no live component exists.
 */
package com.yandex.metrica.impl.config;

import android.content.Context;
import android.support.annotation.NonNull;

public class ReceiverClientFactory
        implements ClientFactory, HandlerFactory<ReceiverComponent> {
    @NonNull
    @Override
    public ReceiverComponent createHandler(@NonNull Context context,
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
        // The client takes its initial result receiver from the configuration it is built with.
        return new ResultReceiverClient(
                context,
                cache.getOrCreate(
                        new ReceiverComponentId(clientDescription.getName()),
                        config,
                        this
                ),
                config
        );
    }

    @NonNull
    public ReceiverComponent createReportHandler(
            @NonNull Context context,
            @NonNull ComponentId componentId,
            @NonNull ClientConfiguration config) {
        return new ReceiverComponent(
                context,
                ComponentDependencies.getInstance(),
                componentId,
                config
        );
    }
}
