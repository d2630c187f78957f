/*
 * Supplies the ordered handlers for a raw integer event type.
 */
package com.yandex.metrica.impl.config;

public abstract class HandlerProvider<H> {
    public abstract HandlerCollection<H> getHandlers(int eventType);
}
