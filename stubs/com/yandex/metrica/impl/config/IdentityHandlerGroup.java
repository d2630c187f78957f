// Stand-in for the analytics SDK's identity handlers: store the event.
package com.yandex.metrica.impl.config;

import android.support.annotation.NonNull;

import java.util.List;

public class IdentityHandlerGroup extends HandlerGroup<ReportEventHandler> {
    @NonNull
    private final ReportHandlers handlers;

    public IdentityHandlerGroup(@NonNull ReportHandlers handlers) {
        this.handlers = handlers;
    }

    @Override
    public void addHandlers(List<ReportEventHandler> result) {
        result.add(handlers.getStoreHandler());
    }
}
