// Stand-in for the analytics SDK's common handler chain: the handlers run before every type's own group.
package com.yandex.metrica.impl.config;

import android.support.annotation.NonNull;

import com.yandex.metrica.impl.ReportTypes;

import java.util.List;

public class CommonHandlerChain extends HandlerChain<ReportEventHandler> {
    public CommonHandlerChain(@NonNull ReportHandlers handlers) {
    }

    /**
     * None of the store, flush, force-session or features handlers applies to every event type, so
     * the common chain adds none; each type's group brings its own.
     */
    @Override
    public void addHandlers(ReportTypes.EventType type, List<ReportEventHandler> result) {
    }
}
