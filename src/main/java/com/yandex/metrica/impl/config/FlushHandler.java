/*
 * Asks the owning report component to flush its events for every event it sees, and returns false
 * so later handlers still run.
 */
package com.yandex.metrica.impl.config;

import android.support.annotation.NonNull;

import com.yandex.metrica.impl.ReportEvent;

public class FlushHandler extends ReportEventHandler {
    public FlushHandler(ReportComponent owner) {
        super(owner);
    }

    @Override
    public boolean accepts(@NonNull ReportEvent event) {
        ReportComponent owner = getOwner();
        owner.flushEvents();
        return false;
    }
}
