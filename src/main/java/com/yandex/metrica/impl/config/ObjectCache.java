/*
 * Shares one component per component id string across clients, holding each component by weak
 * reference so that unused ones can be garbage collected. getOrCreate is synchronized, so two
 * clients asking for the same id at the same time get the same instance.
 */
package com.yandex.metrica.impl.config;

import android.content.Context;
import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class ObjectCache {

    /**
     * Keyed by componentId.toString(), so two ids with equal strings share one component.
     */
    private final HashMap<String, WeakReference<BaseComponent>> cache =
            new HashMap<String, WeakReference<BaseComponent>>();
    private final Context context;

    public ObjectCache(@NonNull Context context) {
        this.context = context.getApplicationContext();
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public synchronized <T extends BaseComponent> T getOrCreate(
            @NonNull ComponentId componentId,
            @NonNull ClientConfiguration config,
            @NonNull HandlerFactory<T> factory
    ) {
        final WeakReference<BaseComponent> reference = cache.get(componentId.toString());
        BaseComponent component = null;
        if (reference != null) {
            component = reference.get();
            // A collected or destroyed component is replaced by a new one from the factory, and
            // the new one overwrites the old entry.
            if (component != null && component.isDestroyed()) {
                component = null;
            }
        }
        if (component == null) {
            component = factory.createHandler(context, componentId, config);
            cache.put(
                    componentId.toString(),
                    new WeakReference<BaseComponent>(component)
            );
        }

        return (T) component;
    }
}
