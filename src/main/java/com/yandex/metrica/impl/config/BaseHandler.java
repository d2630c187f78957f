package com.yandex.metrica.impl.config;

import android.support.annotation.NonNull;

import com.yandex.metrica.impl.ReportEvent;

/**
 * Handler bound to one ReceiverComponent, which it reaches through getOwner.
 */
public abstract class BaseHandler {

    @NonNull
    private final ReceiverComponent owner;

    BaseHandler(@NonNull ReceiverComponent owner) {
        this.owner = owner;
    }

    @NonNull
    protected ReceiverComponent getOwner() {
        return owner;
    }

    /**
     * Handle incoming event
     *
     * @return true to stop passing the event to the remaining handlers.
     */
    public abstract boolean handle(
            @NonNull ReportEvent event,
            @NonNull final ResultReceiverClient client);
}
