/*
 * Sends results and errors from a receiver component back through an Android ResultReceiver. The
 * receiver is read from the configuration when the client is built and refreshed on every
 * dispatch, so results go to the receiver given with the latest call. The field is volatile, so a
 * read on another thread sees the latest value.
 */
package com.yandex.metrica.impl.config;

import android.content.Context;
import android.os.ResultReceiver;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.metrica.impl.ReportEvent;
import com.yandex.metrica.impl.ResultReceiverHelper;

public class ResultReceiverClient extends AbstractClient<ReceiverComponent> implements ResultListener {
    @NonNull private volatile ResultReceiver resultReceiver;

    public ResultReceiverClient(@NonNull Context context,
            @NonNull ReceiverComponent component,
            @NonNull ClientConfiguration clientConfiguration) {
        super(context, component);
        resultReceiver = clientConfiguration.getProcessConfiguration().getResultReceiver();
    }

    @Override
    public void onResult(@Nullable ResultData data) {
        ResultReceiverHelper.sendResult(resultReceiver, data);
    }

    @Override
    public void onError(@NonNull ResultError error) {
        ResultReceiverHelper.sendError(resultReceiver, error);
    }

    @Override
    public void dispatch(@NonNull ReportEvent event, @NonNull ClientConfiguration config) {
        resultReceiver = config.getProcessConfiguration().getResultReceiver();
        getComponent().updateConfiguration(config);
        // The client passes itself so the component can report back through onResult and onError.
        getComponent().handleEvent(event, this);
    }
}
