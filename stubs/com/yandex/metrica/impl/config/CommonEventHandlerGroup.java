// Stand-in for the analytics SDK's handlers shared by several event types: store the event.
package com.yandex.metrica.impl.config;

import android.support.annotation.NonNull;

import java.util.List;

public class CommonEventHandlerGroup extends HandlerGroup<ReportEventHandler> {
    @NonNull
    private final ReportHandlers handlers;

    public CommonEventHandlerGroup(@NonNull ReportHandlers handlers) {
        this.handlers = handlers;
    }

    @Override
    public void addHandlers(List<ReportEventHandler> result) {
        result.add(handlers.getStoreHandler());
    }
}
