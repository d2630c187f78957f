// Stand-in for the analytics SDK's client configuration: the process configuration a client dispatches with.
package com.yandex.metrica.impl.config;

import android.support.annotation.NonNull;

public class ClientConfiguration implements ConfigSource {
    @NonNull
    private final ProcessConfiguration processConfiguration;

    public ClientConfiguration(@NonNull ProcessConfiguration processConfiguration) {
        this.processConfiguration = processConfiguration;
    }

    @NonNull
    public ProcessConfiguration getProcessConfiguration() {
        return processConfiguration;
    }
}
