// Stand-in for the analytics SDK's unhandled exception handlers: store the crash and flush at once.
package com.yandex.metrica.impl.config;

import android.support.annotation.NonNull;

import java.util.List;

public class UnhandledExceptionHandlerGroup extends HandlerGroup<ReportEventHandler> {
    @NonNull
    private final ReportHandlers handlers;

    public UnhandledExceptionHandlerGroup(@NonNull ReportHandlers handlers) {
        this.handlers = handlers;
    }

    @Override
    public void addHandlers(List<ReportEventHandler> result) {
        result.add(handlers.getStoreHandler());
        result.add(handlers.getFlushHandler());
    }
}
