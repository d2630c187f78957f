// Stand-in for the analytics SDK's event bus listener.
package com.yandex.metrica.impl.config;

public interface EventListener {
    void onEvent(Event event);
}
