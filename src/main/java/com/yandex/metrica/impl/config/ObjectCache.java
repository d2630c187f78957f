package com.yandex.metrica.impl.config;

import android.content.Context;
import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Shares one component per ComponentId string among clients. Weak references let a component no
 * client uses be collected.
 */
public class ObjectCache {

    private final HashMap<String, WeakReference<BaseComponent>> cache =
            new HashMap<String, WeakReference<BaseComponent>>();
    private final Context context;

    public ObjectCache(@NonNull Context context) {
        this.context = context.getApplicationContext();
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public synchronized <T extends BaseComponent> T getOrCreate(
            @NonNull ComponentId baseConfig,
            @NonNull ClientConfiguration config,
            @NonNull HandlerFactory<T> factory
    ) {
        // Keyed by toString, so ids that print the same share one component.
        final WeakReference<BaseComponent> reference = cache.get(baseConfig.toString());
        BaseComponent value = null;
        if (reference != null) {
            value = reference.get();
            // A destroyed component counts as absent and is replaced by a new one.
            if (value != null && value.isDestroyed()) {
                value = null;
            }
        }
        if (value == null) {
            value = factory.createHandler(context, baseConfig, config);
            cache.put(
                    baseConfig.toString(),
                    new WeakReference<BaseComponent>(value)
            );
        }

        // Unchecked cast. All callers using one id string must pass factories of the same
        // component type.
        return (T) value;
    }
}
