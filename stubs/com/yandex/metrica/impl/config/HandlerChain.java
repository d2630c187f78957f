// Stand-in for the analytics SDK's handler chain: handlers added for any event type.
package com.yandex.metrica.impl.config;

import com.yandex.metrica.impl.ReportTypes;

import java.util.List;

public abstract class HandlerChain<H> {
    public abstract void addHandlers(ReportTypes.EventType type, List<H> handlers);
}
