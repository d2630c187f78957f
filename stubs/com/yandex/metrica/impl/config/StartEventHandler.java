// Stand-in for the analytics SDK's session start handler: starts a new session when one is forced or none runs, then resumes it.
package com.yandex.metrica.impl.config;

import android.support.annotation.NonNull;

import com.yandex.metrica.impl.ReportEvent;

public class StartEventHandler extends ReportEventHandler {

    public StartEventHandler(ReportComponent owner) {
        super(owner);
    }

    @Override
    public boolean accepts(@NonNull ReportEvent event) {
        ReportComponent owner = getOwner();
        SessionHandler session = owner.getSessionHandler();
        if (owner.isSessionForced() || !session.hasSession()) {
            session.startSession();
        }
        session.resume();
        return false;
    }
}
