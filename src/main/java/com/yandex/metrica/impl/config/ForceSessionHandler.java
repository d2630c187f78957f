/*
 * Marks the owner's session as forced before passing the event to its session handler, and returns
 * false so later handlers still run.
 */
package com.yandex.metrica.impl.config;

import android.support.annotation.NonNull;

import com.yandex.metrica.impl.ReportEvent;

public class ForceSessionHandler extends ReportEventHandler {
    public ForceSessionHandler(ReportComponent owner) {
        super(owner);
    }

    @Override
    public boolean accepts(@NonNull ReportEvent event) {
        ReportComponent owner = getOwner();
        owner.setSessionForced(true);
        owner.getSessionHandler().handleEvent(event, false);
        return false;
    }
}
