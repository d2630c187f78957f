// Stand-in for the analytics SDK's report handler set: one store, flush, force-session and features handler per report component.
package com.yandex.metrica.impl.config;

import android.support.annotation.NonNull;

public class ReportHandlers {
    private final StoreEventHandler storeHandler;
    private final FlushHandler flushHandler;
    private final ForceSessionHandler forceSessionHandler;
    private final FeaturesHandler featuresHandler;

    public ReportHandlers(@NonNull ReportComponent owner) {
        storeHandler = new StoreEventHandler(owner);
        flushHandler = new FlushHandler(owner);
        forceSessionHandler = new ForceSessionHandler(owner);
        featuresHandler = new FeaturesHandler(owner);
    }

    ReportEventHandler getStoreHandler() {
        return storeHandler;
    }

    ReportEventHandler getFlushHandler() {
        return flushHandler;
    }

    ReportEventHandler getForceSessionHandler() {
        return forceSessionHandler;
    }

    ReportEventHandler getFeaturesHandler() {
        return featuresHandler;
    }

    // The events below are kept to be sent, so each one's handler stores it.

    ReportEventHandler getNativeCrashHandler() {
        return storeHandler;
    }

    ReportEventHandler getUserInfoHandler() {
        return storeHandler;
    }

    ReportEventHandler getEnvironmentUpdateHandler() {
        return storeHandler;
    }

    ReportEventHandler getEnvironmentClearHandler() {
        return storeHandler;
    }

    ReportEventHandler getProfileIdHandler() {
        return storeHandler;
    }
}
