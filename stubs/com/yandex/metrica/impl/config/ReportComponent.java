// Stand-in for the analytics SDK's report component: handles a reporter's events through the slice's handlers, stores them and flushes them to the reporting server.
package com.yandex.metrica.impl.config;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.metrica.CounterConfiguration;
import com.yandex.metrica.impl.ComponentSettings;
import com.yandex.metrica.impl.ReportEvent;

import java.util.ArrayList;
import java.util.List;

public class ReportComponent<S extends ComponentSettings> extends BaseComponent {
    @NonNull
    private final Context context;
    @NonNull
    private final ComponentId componentId;
    @NonNull
    private final S settings;
    @NonNull
    private final PreferenceStorage storage;
    @NonNull
    private final ConfigHolder<ExtendedRequestConfig, ExtendedRequestConfig.ExtraParams,
            ExtendedRequestConfig.ExtendedRequestConfigBuilder> configHolder;
    @NonNull
    private final HandlerFilter<ReportEventHandler, ReportComponent<S>> eventHandlers;
    @NonNull
    private final SessionHandler sessionHandler;
    private final List<ReportEvent> events = new ArrayList<ReportEvent>();
    private boolean sessionForced;

    ReportComponent(@NonNull Context context,
            @NonNull ComponentDependencies dependencies,
            @NonNull ComponentId componentId,
            @NonNull ClientConfiguration config,
            @NonNull S settings) {
        this.context = context;
        this.componentId = componentId;
        this.settings = settings;
        this.storage = new PreferenceStorage(new KeyValueStorage(context.getSharedPreferences(
                "com.yandex.metrica.component." + componentId, Context.MODE_PRIVATE)));
        this.configHolder = new ConfigHolder<ExtendedRequestConfig, ExtendedRequestConfig.ExtraParams,
                ExtendedRequestConfig.ExtendedRequestConfigBuilder>(
                new ExtendedRequestConfig.ExtendedRequestConfigBuilder(this),
                new ExtraParamsMerger(),
                dependencies.getStartupState(),
                config) {
        };
        dependencies.addConfigProvider(configHolder);
        this.eventHandlers = new HandlerFilter<ReportEventHandler, ReportComponent<S>>(new EventHandlerProvider(this));
        this.sessionHandler = new SessionHandler(this);
    }

    @NonNull
    Context getContext() {
        return context;
    }

    @NonNull
    ComponentId getComponentId() {
        return componentId;
    }

    @NonNull
    S getSettings() {
        return settings;
    }

    @NonNull
    PreferenceStorage getStorage() {
        return storage;
    }

    @NonNull
    SessionHandler getSessionHandler() {
        return sessionHandler;
    }

    boolean isLocationPermitted() {
        return context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The client's configuration becomes the config holder's source.
     */
    void updateConfiguration(@NonNull ClientConfiguration config) {
        configHolder.setSource(config);
    }

    /**
     * Runs the event handlers for the event's type. Unless one of them forced a session (and so
     * already ran the session handlers), the session handlers then see the event.
     */
    synchronized void handleReport(@NonNull ReportEvent event) {
        sessionForced = false;
        eventHandlers.hasMatch(event);
        if (!sessionForced) {
            sessionHandler.handleEvent(event, false);
        }
    }

    synchronized void setSessionForced(boolean forced) {
        sessionForced = forced;
    }

    synchronized boolean isSessionForced() {
        return sessionForced;
    }

    /**
     * Only a tracking component reports the app's features.
     */
    boolean shouldSendFeatures() {
        return false;
    }

    void markFeaturesChecked() {
        storage.putFeaturesCheckTime(System.currentTimeMillis());
    }

    /**
     * An event made by a handler goes straight to the store.
     */
    void reportEvent(@NonNull ReportEvent event) {
        storeEvent(event);
    }

    void storeEvent(@NonNull ReportEvent event) {
        synchronized (events) {
            events.add(new ReportEvent(event));
        }
    }

    @NonNull
    List<ReportEvent> getStoredEvents() {
        synchronized (events) {
            return new ArrayList<ReportEvent>(events);
        }
    }

    /**
     * Sends the stored events when the request config is ready (ids and hosts from startup);
     * otherwise they stay stored.
     */
    void flushEvents() {
        ExtendedRequestConfig config = configHolder.getConfig();
        if (config.isConfigured()) {
            synchronized (events) {
                ReportingServer.send(componentId.getSecondaryId(), config, events);
            }
        }
    }

    /**
     * The client configuration carries no counter settings, so the merged params keep the previous
     * value, and all-defaults the first time.
     */
    static class ExtraParamsMerger implements ConfigProvider.ConfigMerger<ExtendedRequestConfig.ExtraParams> {
        @Override
        public ExtendedRequestConfig.ExtraParams merge(@Nullable ExtendedRequestConfig.ExtraParams previousData,
                @NonNull ConfigSource newData) {
            if (previousData != null) {
                return previousData;
            }
            return new ExtendedRequestConfig.ExtraParams(null, null, null, null, null, null, null, null,
                    CounterConfiguration.SessionType.FOREGROUND, null, null, null, null);
        }
    }
}
