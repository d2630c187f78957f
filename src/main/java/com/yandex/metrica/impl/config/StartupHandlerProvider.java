/*
 * Maps startup and referrer-received events to the matching handler from ReceiverHandlers, which
 * is built once for the owning receiver component.
 */
package com.yandex.metrica.impl.config;

import com.yandex.metrica.impl.ReportTypes;

import java.util.ArrayList;

public class StartupHandlerProvider extends HandlerProvider<BaseHandler> {
    private final ReceiverHandlers receiverHandlers;

    public StartupHandlerProvider(ReceiverComponent owner) {
        this.receiverHandlers = new ReceiverHandlers(owner);
    }

    @Override
    public HandlerCollection getHandlers(int eventType) {
        ArrayList<BaseHandler> handlers = new ArrayList<BaseHandler>();
        ReportTypes.EventType type = ReportTypes.EventType.fromValue(eventType);
        // Each listed type gets exactly one handler.
        switch (type) {
            case EVENT_TYPE_STARTUP:
                handlers.add(receiverHandlers.getStartupHandler());
                break;
            case EVENT_TYPE_REFERRER_RECEIVED:
                handlers.add(receiverHandlers.getReferrerHandler());
                break;
        }

        // Any other type yields an empty collection, so no handler runs.
        return new HandlerList(handlers);
    }
}
