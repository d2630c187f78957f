// Stand-in for the analytics SDK's base client: binds a client to its shared component and detaches it on close.
package com.yandex.metrica.impl.config;

import android.content.Context;
import android.support.annotation.NonNull;

public abstract class AbstractClient<C extends BaseComponent> implements ReportClient {
    @NonNull
    private final Context context;
    @NonNull
    private final C component;
    private boolean closed;

    protected AbstractClient(@NonNull Context context, @NonNull C component) {
        this.context = context;
        this.component = component;
        component.attachClient();
    }

    @NonNull
    C getComponent() {
        return component;
    }

    /**
     * Detaches from the component once; closing again does nothing.
     */
    @Override
    public void close() {
        synchronized (this) {
            if (closed) {
                return;
            }
            closed = true;
        }
        component.detachClient();
    }
}
