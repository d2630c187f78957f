/*
 * Contract for building a report client for a client description, given the application context, a
 * shared component cache and the current configuration.
 */
package com.yandex.metrica.impl.config;

import android.content.Context;
import android.support.annotation.NonNull;

public interface ClientFactory {

    @NonNull
    ReportClient createClient(
            @NonNull Context context,
            @NonNull ObjectCache cache,
            @NonNull ClientDescription clientDescription,
            @NonNull ClientConfiguration config
    );
}
