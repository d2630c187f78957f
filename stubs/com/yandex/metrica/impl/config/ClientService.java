// Stand-in for the analytics SDK's per-process service: keeps the ClientRegistry and turns the facade's calls into ReportEvents for the main reporter and the startup client.
package com.yandex.metrica.impl.config;

import android.content.Context;
import android.os.Bundle;
import android.os.Process;
import android.os.ResultReceiver;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.metrica.impl.AppEnvironment;
import com.yandex.metrica.impl.ReportEvent;
import com.yandex.metrica.impl.ReportTypes;

public class ClientService {
    private static ClientService instance;

    @NonNull
    private final Context context;
    @NonNull
    private final ClientRegistry registry;
    @NonNull
    private final ClientConfiguration configuration;
    @Nullable
    private ReportClient reporter;
    @Nullable
    private volatile Bundle startupResult;

    /**
     * One service per application context.
     */
    @NonNull
    public static synchronized ClientService getInstance(@NonNull Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new ClientService(appContext);
        }
        return instance;
    }

    private ClientService(@NonNull Context context) {
        this.context = context;
        this.registry = new ClientRegistry(context);
        this.configuration = new ClientConfiguration(new ProcessConfiguration(null, new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                startupResult = resultData;
            }
        }));
    }

    /**
     * Creates the main reporter and reports the activation, then runs the startup through a
     * receiver client. Later calls do nothing.
     */
    public synchronized void activate(@NonNull String apiKey) {
        if (reporter != null) {
            return;
        }
        AppEnvironment.getInstance(context).setApiKey(apiKey);
        String packageName = context.getPackageName();
        int pid = Process.myPid();
        reporter = registry.getClient(
                new ClientDescription(packageName, pid, null, apiKey, new DefaultClientFactory()), configuration);
        reporter.dispatch(newEvent(null, null, ReportTypes.EventType.EVENT_TYPE_ACTIVATION), configuration);
        ReportClient receiver = registry.getClient(
                new ClientDescription(packageName, pid, null, apiKey, new ReceiverClientFactory()), configuration);
        receiver.dispatch(newEvent(null, null, ReportTypes.EventType.EVENT_TYPE_STARTUP), configuration);
    }

    public void reportEvent(@NonNull String name, @Nullable String value) {
        dispatch(newEvent(name, value, ReportTypes.EventType.EVENT_TYPE_REGULAR));
    }

    public void resumeSession() {
        dispatch(newEvent(null, null, ReportTypes.EventType.EVENT_TYPE_START));
    }

    /**
     * Records the foreground time, then flushes the stored events.
     */
    public void pauseSession() {
        dispatch(newEvent(null, null, ReportTypes.EventType.EVENT_TYPE_UPDATE_FOREGROUND_TIME));
        dispatch(newEvent(null, null, ReportTypes.EventType.EVENT_TYPE_PURGE_BUFFER));
    }

    /**
     * The main reporter, null before activation.
     */
    @Nullable
    synchronized ReportClient getReporter() {
        return reporter;
    }

    /**
     * Events before activation are dropped.
     */
    private synchronized void dispatch(@NonNull ReportEvent event) {
        if (reporter != null) {
            reporter.dispatch(event, configuration);
        }
    }

    @NonNull
    private static ReportEvent newEvent(@Nullable String name, @Nullable String value,
            @NonNull ReportTypes.EventType type) {
        return new ReportEvent(name, value, type.getValue());
    }
}
