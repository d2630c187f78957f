/*
 * Adds a replaceable ConfigSource to ConfigProvider, for core configs made by a ConfigBuilder.
 */
package com.yandex.metrica.impl.config;

import android.support.annotation.NonNull;

public abstract class ConfigHolder
        <T extends CoreRequestConfig, A extends BaseRequestConfig.Identifiers,
                L extends BaseRequestConfig.ConfigBuilder<T, A>>
        extends ConfigProvider<T, A, L> {

    @NonNull
    private ConfigSource source;

    public ConfigHolder(@NonNull final L factory,
                           @NonNull final ConfigMerger<A> merger,
                           @NonNull final StartupState startupState,
                           @NonNull final ConfigSource source) {
        super(factory, merger, startupState, source);
        this.source = source;
    }

    /**
     * Only stores the new source: the input is not re-merged and the cache is not cleared, so
     * getConfig keeps returning the earlier result.
     */
    public synchronized void setSource(@NonNull final ConfigSource source) {
        this.source = source;
    }

    @NonNull
    public ConfigSource getSource() {
        return source;
    }
}
