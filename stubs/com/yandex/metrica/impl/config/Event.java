// Stand-in for the analytics SDK's event bus event: the base of everything posted on the EventBus.
package com.yandex.metrica.impl.config;

public abstract class Event {
}
