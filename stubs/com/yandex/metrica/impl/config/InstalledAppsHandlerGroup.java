// Stand-in for the analytics SDK's installed apps handlers: store the event.
package com.yandex.metrica.impl.config;

import android.support.annotation.NonNull;

import java.util.List;

public class InstalledAppsHandlerGroup extends HandlerGroup<ReportEventHandler> {
    @NonNull
    private final ReportHandlers handlers;

    public InstalledAppsHandlerGroup(@NonNull ReportHandlers handlers) {
        this.handlers = handlers;
    }

    @Override
    public void addHandlers(List<ReportEventHandler> result) {
        result.add(handlers.getStoreHandler());
    }
}
