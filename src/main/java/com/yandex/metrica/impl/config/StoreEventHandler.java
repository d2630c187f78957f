/*
 * Stores every event it sees through the owning report component, and returns false so later
 * handlers still run.
 */
package com.yandex.metrica.impl.config;

import android.support.annotation.NonNull;

import com.yandex.metrica.impl.ReportEvent;

public class StoreEventHandler extends ReportEventHandler {
    public StoreEventHandler(ReportComponent owner) {
        super(owner);
    }

    @Override
    public boolean accepts(@NonNull ReportEvent event) {
        ReportComponent owner = getOwner();
        owner.storeEvent(event);
        return false;
    }
}
