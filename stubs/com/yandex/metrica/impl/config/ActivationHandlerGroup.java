// Stand-in for the analytics SDK's activation handlers: store the activation event, then check the app's features.
package com.yandex.metrica.impl.config;

import android.support.annotation.NonNull;

import java.util.List;

public class ActivationHandlerGroup extends HandlerGroup<ReportEventHandler> {
    @NonNull
    private final ReportHandlers handlers;

    public ActivationHandlerGroup(@NonNull ReportHandlers handlers) {
        this.handlers = handlers;
    }

    @Override
    public void addHandlers(List<ReportEventHandler> result) {
        result.add(handlers.getStoreHandler());
        result.add(handlers.getFeaturesHandler());
    }
}
