// Stand-in for the analytics SDK's process configuration: the calling process's tracking flag and result receiver.
package com.yandex.metrica.impl.config;

import android.os.ResultReceiver;
import android.support.annotation.Nullable;

public class ProcessConfiguration {
    @Nullable
    private final Boolean trackingFlag;
    @Nullable
    private final ResultReceiver resultReceiver;

    public ProcessConfiguration(@Nullable Boolean trackingFlag, @Nullable ResultReceiver resultReceiver) {
        this.trackingFlag = trackingFlag;
        this.resultReceiver = resultReceiver;
    }

    /**
     * Null when the process did not set it.
     */
    @Nullable
    public Boolean getTrackingFlag() {
        return trackingFlag;
    }

    @Nullable
    public ResultReceiver getResultReceiver() {
        return resultReceiver;
    }
}
