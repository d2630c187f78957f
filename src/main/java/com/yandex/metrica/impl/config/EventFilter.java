/*
 * Test on a report event; implementers here also act on the event while testing it.
 */
package com.yandex.metrica.impl.config;

import android.support.annotation.NonNull;

import com.yandex.metrica.impl.ReportEvent;

public interface EventFilter {
    boolean accepts(@NonNull ReportEvent event);
}
