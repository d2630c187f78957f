// Stand-in for the analytics SDK's handler group: the handlers for one event type, added in order.
package com.yandex.metrica.impl.config;

import java.util.List;

public abstract class HandlerGroup<H> {
    public abstract void addHandlers(List<H> handlers);
}
