/*
 * Adds lifetime bookkeeping to the base reporting client. Construction registers the client with a
 * client tracker and starts a session tracker. Each dispatch sets the tracker's enabled flag from
 * the process configuration before forwarding, and close undoes both steps.
 */
package com.yandex.metrica.impl.config;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.yandex.metrica.impl.ReportEvent;

/**
 * Reporting client that stays registered with the client tracker and keeps the session tracker
 * running until close.
 */
public class BufferedClient extends BaseReportingClient {
    @NonNull private final ClientTracker clientTracker;
    @NonNull private final SessionTracker sessionTracker;

    BufferedClient(@NonNull Context context, @NonNull ReportComponent reporter) {
        this(context, reporter, ClientTracker.getInstance(context), SessionTracker.getInstance(context));
    }

    @VisibleForTesting
    BufferedClient(@NonNull Context context,
            @NonNull ReportComponent reporter,
            @NonNull ClientTracker clientTracker,
            @NonNull SessionTracker sessionTracker) {
        super(context, reporter);
        this.clientTracker = clientTracker;
        // Registration happens inside the constructor, so every instance stays tracked until close
        // unregisters it.
        this.clientTracker.register(this);
        this.sessionTracker = sessionTracker;
        this.sessionTracker.start();
    }

    @Override
    public void dispatch(@NonNull ReportEvent event, @NonNull ClientConfiguration config) {
        // When the configuration gives no tracking flag, the default true is used, so tracking
        // stays enabled unless the configuration turns it off.
        final boolean flag = DefaultValues.orDefault(config.getProcessConfiguration().getTrackingFlag(), true);
        setFlag(flag);
        super.dispatch(event, config);
    }

    @VisibleForTesting
    void setFlag(boolean flag) {
        clientTracker.setEnabled(flag);
    }

    @Override
    public void close() {
        super.close();
        clientTracker.unregister(this);
        sessionTracker.stop();
    }
}
