/*
 * Registers the calling result-receiver client as a listener on the owning receiver component, and
 * returns false so later handlers still see the event.
 */
package com.yandex.metrica.impl.config;

import android.support.annotation.NonNull;

import com.yandex.metrica.impl.ReportEvent;

public class ClientAttachHandler extends BaseHandler {

    public ClientAttachHandler(ReceiverComponent owner) {
        super(owner);
    }

    @Override
    public boolean handle(@NonNull ReportEvent event,
            @NonNull ResultReceiverClient client) {
        getOwner().addResultListener(client);
        return false;
    }
}
