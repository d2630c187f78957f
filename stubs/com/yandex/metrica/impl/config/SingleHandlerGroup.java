// Stand-in for the analytics SDK's single handler group: a group of one given handler.
package com.yandex.metrica.impl.config;

import android.support.annotation.NonNull;

import java.util.List;

public class SingleHandlerGroup extends HandlerGroup<ReportEventHandler> {
    @NonNull
    private final ReportEventHandler handler;

    public SingleHandlerGroup(@NonNull ReportHandlers handlers, @NonNull ReportEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public void addHandlers(List<ReportEventHandler> result) {
        result.add(handler);
    }
}
