/*
 * Asks each handler registered for an event's type, in order, to accept the event, and returns
 * true as soon as one does. Later handlers are then not called.
 */
package com.yandex.metrica.impl.config;

import com.yandex.metrica.impl.ReportEvent;

public class HandlerFilter<T extends EventFilter, C extends ReportComponent<?>>
        extends HandlerSelector<T, C> {

    public HandlerFilter(HandlerProvider<T> provider) {
        super(provider);
    }

    public boolean hasMatch(ReportEvent event) {
        return anyMatch(event, new Matcher<T>() {
            @Override
            public boolean matches(T obj, ReportEvent event) {
                return obj.accepts(event);
            }
        });
    }
}
