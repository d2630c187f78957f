/*
 * Runs the handlers registered for an event's type against a result-receiver client and stops at
 * the first whose handle returns true. matchesClient reports whether any handler claimed the
 * event.
 */
package com.yandex.metrica.impl.config;

import android.support.annotation.NonNull;

import com.yandex.metrica.impl.ReportEvent;

public class ClientHandlerFilter<T extends BaseHandler, C extends ReceiverComponent>
        extends HandlerSelector<T, C> {
    public ClientHandlerFilter(@NonNull HandlerProvider<T> provider) {
        super(provider);
    }

    public boolean matchesClient(
            @NonNull ReportEvent event,
            @NonNull final ResultReceiverClient client) {
        return anyMatch(event, new Matcher<T>() {
            @Override
            public boolean matches(T obj, ReportEvent event) {
                return obj.handle(event, client);
            }
        });
    }
}
