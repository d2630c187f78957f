/*
 * Passes the event's data to the owning receiver component for processing and returns true, so no
 * later handler in the chain sees the event.
 */
package com.yandex.metrica.impl.config;

import android.support.annotation.NonNull;

import com.yandex.metrica.impl.ReportEvent;

public class MessageHandler extends BaseHandler {

    public MessageHandler(ReceiverComponent owner) {
        super(owner);
    }

    @Override
    public boolean handle(@NonNull ReportEvent event,
            @NonNull ResultReceiverClient client) {
        sendMessage(event.getData());
        return true;
    }

    void sendMessage(String message) {
        getOwner().processData(message);
    }
}
