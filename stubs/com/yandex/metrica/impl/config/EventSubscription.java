// Stand-in for the analytics SDK's event subscription: the listener a subscriber registers on the EventBus.
package com.yandex.metrica.impl.config;

import android.support.annotation.NonNull;

public class EventSubscription {
    @NonNull
    private final EventListener listener;

    private EventSubscription(@NonNull EventListener listener) {
        this.listener = listener;
    }

    @NonNull
    static Builder builder(@NonNull EventListener listener) {
        return new Builder(listener);
    }

    @NonNull
    EventListener getListener() {
        return listener;
    }

    static class Builder {
        @NonNull
        private final EventListener listener;

        Builder(@NonNull EventListener listener) {
            this.listener = listener;
        }

        @NonNull
        EventSubscription build() {
            return new EventSubscription(listener);
        }
    }
}
