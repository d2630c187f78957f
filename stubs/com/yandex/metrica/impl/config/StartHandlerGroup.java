// Stand-in for the analytics SDK's session start handlers: force a new session, then store the start event.
package com.yandex.metrica.impl.config;

import android.support.annotation.NonNull;

import java.util.List;

public class StartHandlerGroup extends HandlerGroup<ReportEventHandler> {
    @NonNull
    private final ReportHandlers handlers;

    public StartHandlerGroup(@NonNull ReportHandlers handlers) {
        this.handlers = handlers;
    }

    @Override
    public void addHandlers(List<ReportEventHandler> result) {
        result.add(handlers.getForceSessionHandler());
        result.add(handlers.getStoreHandler());
    }
}
