/*
 * A client receives events, together with the current configuration, through dispatch until close
 * is called.
 */
package com.yandex.metrica.impl.config;

import android.support.annotation.NonNull;

import com.yandex.metrica.impl.ReportEvent;

public interface ReportClient {
    void dispatch(@NonNull ReportEvent event, @NonNull ClientConfiguration config);
    void close();
}
