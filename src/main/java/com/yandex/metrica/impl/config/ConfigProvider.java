package com.yandex.metrica.impl.config;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

/**
 * Builds a configuration from a config input and caches it.
 * The cache is reset when a {@link ConfigResetEvent} is received or the startup state is updated.
 *
 * @param <T> type of the config to be created and cached
 * @param <A> type of the parts of configuration that are updated from several sources
 * @param <L> type of the config factory used to construct instance of config
 */
public abstract class ConfigProvider<T extends BaseRequestConfig, A,
        L extends BaseRequestConfig.ConfigFactory<T, BaseRequestConfig.ConfigInput<A>>> {

    @NonNull
    private BaseRequestConfig.ConfigInput<A> input;
    @NonNull
    private L factory;
    @NonNull
    private ConfigMerger<A> merger;
    @Nullable
    private T cachedConfig;

    /**
     * Main constructor
     *
     * @param factory              used to construct configuration
     * @param merger               used to resolve inputs if several sources are used for input retrieving
     * @param startupState         initial startup state
     * @param source               source the initial input value is resolved from
     */
    public ConfigProvider(@NonNull final L factory,
                    @NonNull final ConfigMerger<A> merger,
                    @NonNull final StartupState startupState,
                    @NonNull final ConfigSource source) {
        this.factory = factory;
        this.merger = merger;
        // The subscription happens before the first input exists. That is harmless, because
        // clearCache only nulls the cached config.
        EventBus.getInstance().subscribe(this, ConfigResetEvent.class, EventSubscription.builder(new EventListener() {
            @Override
            public void onEvent(final Event event) {
                clearCache();
            }
        }).build());
        // There is no previous value at construction, so the merger receives null as previousData
        // and must build the value from the source alone.
        setInput(new BaseRequestConfig.ConfigInput<A>(startupState, merger.merge(null, source)));
    }

    public synchronized void clearCache() {
        cachedConfig = null;
    }

    protected synchronized void setInput(@NonNull final BaseRequestConfig.ConfigInput<A> input) {
        this.input = input;
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    public final A resolveWith(@NonNull final ConfigSource source) {
        return merger.merge(input.value, source);
    }

    /**
     * Keeps the current merged value and swaps only the startup state. It then drops the cache so
     * the next getConfig rebuilds with the new state.
     */
    public synchronized void updateStartupState(@NonNull final StartupState startupState) {
        setInput(new BaseRequestConfig.ConfigInput<A>(startupState, getInputValue()));
        clearCache();
    }

    /**
     * Get startup state
     *
     * @return current startup state that is used for inputs construction
     */
    @NonNull
    public synchronized StartupState getStartupState() {
        return input.startupState;
    }

    /**
     * Get config inputs
     *
     * @return input used to construct configuration to be cached
     */
    @NonNull
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    public synchronized A getInputValue() {
        return input.value;
    }

    /**
     * Get configuration
     *
     * @return constructed configuration to be cached
     */
    @NonNull
    public synchronized T getConfig() {
        // Built lazily and reused until clearCache. Until then every caller gets the same
        // instance, so a change made through one caller is seen by all.
        if (cachedConfig == null) {
            cachedConfig = factory.build(input);
        }
        return cachedConfig;
    }

    /**
     * Implement this to be able to merge several inputs of different sub parts of inputs.
     *
     * @param <A> paired with input type
     */
    public interface ConfigMerger<A> {
        /**
         * Merge two objects and return object used in construction.
         * This method is used to merge previous and new values of input.
         *
         * @param previousData previously applied input
         * @param newData      new input (only part of which is applied)
         * @return merged object
         */
        A merge(@Nullable A previousData, @NonNull ConfigSource newData);
    }

}
