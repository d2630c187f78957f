// Stand-in for the analytics SDK's purge buffer handlers: flush the stored events.
package com.yandex.metrica.impl.config;

import android.support.annotation.NonNull;

import java.util.List;

public class PurgeBufferHandlerGroup extends HandlerGroup<ReportEventHandler> {
    @NonNull
    private final ReportHandlers handlers;

    public PurgeBufferHandlerGroup(@NonNull ReportHandlers handlers) {
        this.handlers = handlers;
    }

    @Override
    public void addHandlers(List<ReportEventHandler> result) {
        result.add(handlers.getFlushHandler());
    }
}
