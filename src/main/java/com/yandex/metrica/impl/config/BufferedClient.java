package com.yandex.metrica.impl.config;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.yandex.metrica.impl.ReportEvent;

/**
 * Reporting client that stays registered with the feature tracker and keeps the session tracker
 * running until close.
 */
public class BufferedClient extends BaseReportingClient {
    @NonNull private final ClientTracker featureTracker;
    @NonNull private final SessionTracker sessionTracker;

    BufferedClient(@NonNull Context context, @NonNull ReportComponent reporter) {
        this(context, reporter, ClientTracker.getInstance(context), SessionTracker.getInstance(context));
    }

    @VisibleForTesting
    BufferedClient(@NonNull Context context,
            @NonNull ReportComponent reporter,
            @NonNull ClientTracker featureTracker,
            @NonNull SessionTracker sessionTracker) {
        super(context, reporter);
        this.featureTracker = featureTracker;
        // Registered here and unregistered in close, so a client that is never closed stays in the
        // tracker.
        this.featureTracker.register(this);
        this.sessionTracker = sessionTracker;
        this.sessionTracker.start();
    }

    @Override
    public void dispatch(@NonNull ReportEvent event, @NonNull ClientConfiguration config) {
        // A missing tracking flag counts as enabled. It is applied before dispatch, so the event
        // is handled under the current flag.
        final boolean flag = DefaultValues.orDefault(config.getProcessConfiguration().getTrackingFlag(), true);
        setFlag(flag);
        super.dispatch(event, config);
    }

    @VisibleForTesting
    void setFlag(boolean flag) {
        featureTracker.setEnabled(flag);
    }

    @Override
    public void close() {
        // The base close runs first, then the trackers are released.
        super.close();
        featureTracker.unregister(this);
        sessionTracker.stop();
    }
}
