// Stand-in for the analytics SDK's reporting server: writes one android.util.Log line per event (API key, name, value) under one tag, then clears the store.
package com.yandex.metrica.impl.config;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.yandex.metrica.impl.ReportEvent;

import java.util.List;

public class ReportingServer {
    public static final String TAG = "MetricaReportingServer";

    static void send(@Nullable String apiKey, @NonNull ExtendedRequestConfig config,
            @NonNull List<ReportEvent> events) {
        String host = config.getHosts().get(0);
        for (ReportEvent event : events) {
            Log.i(TAG, host + " apiKey=" + apiKey + " type=" + event.getType()
                    + " name=" + event.getName() + " value=" + event.getValue());
        }
        events.clear();
    }
}
