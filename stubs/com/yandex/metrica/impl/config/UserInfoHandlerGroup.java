// Stand-in for the analytics SDK's user info handlers: store the event.
package com.yandex.metrica.impl.config;

import android.support.annotation.NonNull;

import java.util.List;

public class UserInfoHandlerGroup extends HandlerGroup<ReportEventHandler> {
    @NonNull
    private final ReportHandlers handlers;

    public UserInfoHandlerGroup(@NonNull ReportHandlers handlers) {
        this.handlers = handlers;
    }

    @Override
    public void addHandlers(List<ReportEventHandler> result) {
        result.add(handlers.getStoreHandler());
    }
}
