/*
 * Wraps the given list read-only, so callers cannot change it through this class, but changes to
 * the original list still show through.
 */
package com.yandex.metrica.impl.config;

import java.util.Collections;
import java.util.List;

public class HandlerList<H> extends HandlerCollection<H> {
    private final List<H> handlers;

    public HandlerList(List<H> handlers) {
        this.handlers = Collections.unmodifiableList(handlers);
    }

    @Override
    public List<? extends H> getHandlers() {
        return handlers;
    }
}
