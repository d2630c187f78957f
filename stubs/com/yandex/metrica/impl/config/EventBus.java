// Stand-in for the analytics SDK's event bus: per-process subscriptions by event class, delivered on post.
package com.yandex.metrica.impl.config;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EventBus {
    private static final EventBus INSTANCE = new EventBus();

    private final Map<Class<? extends Event>, Map<Object, EventSubscription>> subscriptions =
            new HashMap<Class<? extends Event>, Map<Object, EventSubscription>>();

    @NonNull
    static EventBus getInstance() {
        return INSTANCE;
    }

    /**
     * A subscriber has one subscription per event class; subscribing again replaces it.
     */
    synchronized void subscribe(@NonNull Object subscriber, @NonNull Class<? extends Event> eventClass,
            @NonNull EventSubscription subscription) {
        Map<Object, EventSubscription> forClass = subscriptions.get(eventClass);
        if (forClass == null) {
            forClass = new LinkedHashMap<Object, EventSubscription>();
            subscriptions.put(eventClass, forClass);
        }
        forClass.put(subscriber, subscription);
    }

    /**
     * Delivers the event, on the calling thread, to the subscribers of its exact class.
     */
    void post(@NonNull Event event) {
        List<EventSubscription> targets;
        synchronized (this) {
            Map<Object, EventSubscription> forClass = subscriptions.get(event.getClass());
            if (forClass == null) {
                return;
            }
            targets = new ArrayList<EventSubscription>(forClass.values());
        }
        for (EventSubscription subscription : targets) {
            subscription.getListener().onEvent(event);
        }
    }
}
