// Stand-in for the analytics SDK's component dependencies: the per-process startup state, handed to every registered config provider.
package com.yandex.metrica.impl.config;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class ComponentDependencies {
    private static final ComponentDependencies INSTANCE = new ComponentDependencies();

    @NonNull
    private StartupState startupState = new StartupState(null, null, null, null, false, false, false, false);
    private final List<ConfigProvider<?, ?, ?>> configProviders = new ArrayList<ConfigProvider<?, ?, ?>>();

    @NonNull
    static ComponentDependencies getInstance() {
        return INSTANCE;
    }

    @NonNull
    synchronized StartupState getStartupState() {
        return startupState;
    }

    synchronized void addConfigProvider(@NonNull ConfigProvider<?, ?, ?> provider) {
        configProviders.add(provider);
    }

    /**
     * Stores the new state, gives it to every registered provider, then posts a ConfigResetEvent.
     */
    void updateStartupState(@NonNull StartupState state) {
        List<ConfigProvider<?, ?, ?>> providers;
        synchronized (this) {
            startupState = state;
            providers = new ArrayList<ConfigProvider<?, ?, ?>>(configProviders);
        }
        for (ConfigProvider<?, ?, ?> provider : providers) {
            provider.updateStartupState(state);
        }
        EventBus.getInstance().post(new ConfigResetEvent());
    }
}
