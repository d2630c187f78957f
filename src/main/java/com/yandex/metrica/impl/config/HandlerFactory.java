/*
 * Creates the component for a component id; ObjectCache calls it only when no live component is
 * cached for that id.
 */
package com.yandex.metrica.impl.config;

import android.content.Context;
import android.support.annotation.NonNull;

public interface HandlerFactory<C extends BaseComponent> {

    @NonNull
    C createHandler(
            @NonNull Context context,
            @NonNull ComponentId componentId,
            @NonNull ClientConfiguration config
    );
}
