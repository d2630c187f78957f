// Stand-in for the analytics SDK's receiver component: attaches result listeners, runs the startup and hands its result to listeners and report configs.
package com.yandex.metrica.impl.config;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.yandex.metrica.impl.ReportEvent;
import com.yandex.metrica.impl.ReportTypes;

import java.util.ArrayList;
import java.util.List;

public class ReceiverComponent extends BaseComponent {
    public static final String KEY_CLIENT_ID = "client_id";
    public static final String KEY_INSTALL_ID = "install_id";
    public static final String KEY_HOSTS = "hosts";

    @NonNull
    private final Context context;
    @NonNull
    private final ComponentDependencies dependencies;
    @NonNull
    private final PreferenceStorage storage;
    @NonNull
    private final ClientHandlerFilter<BaseHandler, ReceiverComponent> handlers;
    private final List<ResultListener> listeners = new ArrayList<ResultListener>();

    ReceiverComponent(@NonNull Context context,
            @NonNull ComponentDependencies dependencies,
            @NonNull ComponentId componentId,
            @NonNull ClientConfiguration config) {
        this.context = context;
        this.dependencies = dependencies;
        this.storage = new PreferenceStorage(new KeyValueStorage(context.getSharedPreferences(
                "com.yandex.metrica.receiver." + componentId, Context.MODE_PRIVATE)));
        this.handlers = new ClientHandlerFilter<BaseHandler, ReceiverComponent>(new StartupHandlerProvider(this));
    }

    synchronized void addResultListener(@NonNull ResultListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Keeps the referrer data the app received.
     */
    void processData(String data) {
        storage.putReferrer(data);
    }

    /**
     * Each client dispatches with its own configuration, and results go to the receiver it holds,
     * so the component keeps nothing of it.
     */
    void updateConfiguration(@NonNull ClientConfiguration config) {
    }

    /**
     * Runs the handlers for the event's type; a startup event then runs the startup.
     */
    void handleEvent(@NonNull ReportEvent event, @NonNull ResultReceiverClient client) {
        handlers.matchesClient(event, client);
        if (ReportTypes.EventType.fromValue(event.getType()) == ReportTypes.EventType.EVENT_TYPE_STARTUP) {
            runStartup();
        }
    }

    private void runStartup() {
        StartupState state = StartupServer.requestStartup(context);
        dependencies.updateStartupState(state);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CLIENT_ID, state.clientId);
        bundle.putString(KEY_INSTALL_ID, state.installId);
        if (state.hosts != null) {
            bundle.putStringArrayList(KEY_HOSTS, new ArrayList<String>(state.hosts));
        }
        ResultData result = new ResultData(bundle);
        List<ResultListener> targets;
        synchronized (this) {
            targets = new ArrayList<ResultListener>(listeners);
        }
        for (ResultListener listener : targets) {
            listener.onResult(result);
        }
    }
}
