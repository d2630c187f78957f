// Stand-in for the analytics SDK's result data: the bundle a result carries.
package com.yandex.metrica.impl.config;

import android.os.Bundle;
import android.support.annotation.Nullable;

public class ResultData {
    @Nullable
    private final Bundle data;

    public ResultData(@Nullable Bundle data) {
        this.data = data;
    }

    @Nullable
    public Bundle getData() {
        return data;
    }
}
