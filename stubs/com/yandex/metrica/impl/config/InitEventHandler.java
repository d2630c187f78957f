// Stand-in for the analytics SDK's init handler: reports the first launch once per install as an EVENT_TYPE_INIT event.
package com.yandex.metrica.impl.config;

import android.support.annotation.NonNull;

import com.yandex.metrica.impl.ReportEvent;
import com.yandex.metrica.impl.ReportTypes;

public class InitEventHandler extends ReportEventHandler {

    public InitEventHandler(ReportComponent owner) {
        super(owner);
    }

    @Override
    public boolean accepts(@NonNull ReportEvent event) {
        ReportComponent owner = getOwner();
        PreferenceStorage storage = owner.getStorage();
        if (!storage.isInitReported()) {
            owner.reportEvent(new ReportEvent(event)
                    .setType(ReportTypes.EventType.EVENT_TYPE_INIT.getValue()));
            storage.markInitReported();
        }
        return false;
    }
}
