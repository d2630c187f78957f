// Stand-in for the analytics SDK's result sender: passes a component's result or error to the client's ResultReceiver.
package com.yandex.metrica.impl;

import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.annotation.Nullable;

import com.yandex.metrica.impl.config.ResultData;
import com.yandex.metrica.impl.config.ResultError;

public class ResultReceiverHelper {

    public static final int RESULT_CODE_DATA = 1;
    public static final int RESULT_CODE_ERROR = 2;
    public static final String KEY_ERROR = "error";

    /**
     * Does nothing when there is no receiver.
     */
    public static void sendResult(@Nullable ResultReceiver receiver, @Nullable ResultData data) {
        if (receiver != null) {
            receiver.send(RESULT_CODE_DATA, data == null ? null : data.getData());
        }
    }

    public static void sendError(@Nullable ResultReceiver receiver, @Nullable ResultError error) {
        if (receiver != null) {
            Bundle bundle = new Bundle();
            bundle.putString(KEY_ERROR, error == null ? null : error.getMessage());
            receiver.send(RESULT_CODE_ERROR, bundle);
        }
    }
}
