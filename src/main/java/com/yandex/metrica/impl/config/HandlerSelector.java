/*
 * Looks up the provider's handlers for an event's type and runs a matcher over them in list order,
 * stopping at the first match.
 */
package com.yandex.metrica.impl.config;

import android.support.annotation.NonNull;

import com.yandex.metrica.impl.ReportEvent;

public class HandlerSelector<T, C extends BaseComponent> {
    private final HandlerProvider<T> provider;

    protected HandlerSelector(HandlerProvider<T> provider) {
        this.provider = provider;
    }

    protected boolean anyMatch(@NonNull ReportEvent event, @NonNull Matcher<T> matcher) {
        HandlerCollection<T> handlers = getHandlers(event);

        // An empty collection gives false without calling the matcher.
        for (T handler : handlers.getHandlers()) {
            if (matcher.matches(handler, event)) {
                return true;
            }
        }
        return false;
    }

    HandlerCollection<T> getHandlers(ReportEvent event) {
        return provider.getHandlers(event.getType());
    }

    /**
     * Subclasses supply the test, which may also act on the event.
     */
    protected static interface Matcher<T> {
        boolean matches(T obj, ReportEvent event);
    }
}
