// Stand-in for the analytics SDK's foreground time handler: adds the time since the last resume to the session.
package com.yandex.metrica.impl.config;

import android.support.annotation.NonNull;

import com.yandex.metrica.impl.ReportEvent;

public class ForegroundTimeHandler extends ReportEventHandler {

    public ForegroundTimeHandler(ReportComponent owner) {
        super(owner);
    }

    @Override
    public boolean accepts(@NonNull ReportEvent event) {
        getOwner().getSessionHandler().pause();
        return false;
    }
}
