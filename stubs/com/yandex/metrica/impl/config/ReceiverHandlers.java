// Stand-in for the analytics SDK's receiver handler set: the startup handler attaches the client, the referrer handler passes the data on.
package com.yandex.metrica.impl.config;

import android.support.annotation.NonNull;

public class ReceiverHandlers {
    private final ClientAttachHandler startupHandler;
    private final MessageHandler referrerHandler;

    public ReceiverHandlers(@NonNull ReceiverComponent owner) {
        startupHandler = new ClientAttachHandler(owner);
        referrerHandler = new MessageHandler(owner);
    }

    @NonNull
    BaseHandler getStartupHandler() {
        return startupHandler;
    }

    @NonNull
    BaseHandler getReferrerHandler() {
        return referrerHandler;
    }
}
