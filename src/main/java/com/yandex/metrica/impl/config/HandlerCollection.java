/*
 * Ordered list of the handlers chosen for one event type.
 */
package com.yandex.metrica.impl.config;

import java.util.List;

public abstract class HandlerCollection<H> {
    public abstract List<? extends H> getHandlers();
}
