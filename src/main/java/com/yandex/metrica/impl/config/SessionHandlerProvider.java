/*
 * Returns the session handlers for an event type. Each call builds a fresh list from three
 * handlers that are created once per reporter.
 */
package com.yandex.metrica.impl.config;

import com.yandex.metrica.impl.ReportTypes;

import java.util.LinkedList;
import java.util.List;

public class SessionHandlerProvider extends HandlerProvider<ReportEventHandler> {
    /**
     * These handlers are created once in the constructor and reused across calls.
     */
    private final InitEventHandler initHandler;
    private final StartEventHandler startHandler;
    private final ForegroundTimeHandler foregroundTimeHandler;

    public SessionHandlerProvider(ReportComponent reporter) {
        this.initHandler = new InitEventHandler(reporter);
        this.startHandler = new StartEventHandler(reporter);
        this.foregroundTimeHandler = new ForegroundTimeHandler(reporter);
    }

    @Override
    public HandlerCollection<ReportEventHandler> getHandlers(int eventType) {
        List<ReportEventHandler> handlers = new LinkedList<ReportEventHandler>();
        ReportTypes.EventType type = ReportTypes.EventType.fromValue(eventType);
        switch(type) {
            // A start event runs the start handler before the init handler.
            case EVENT_TYPE_START:
                handlers.add(startHandler);
                handlers.add(initHandler);
                break;
            case EVENT_TYPE_INIT:
                handlers.add(initHandler);
                break;
            case EVENT_TYPE_UPDATE_FOREGROUND_TIME:
                handlers.add(foregroundTimeHandler);
                // Types not listed here get an empty list, so no session handler runs for them.
                break;
        }
        return new HandlerList<ReportEventHandler>(handlers);
    }
}
