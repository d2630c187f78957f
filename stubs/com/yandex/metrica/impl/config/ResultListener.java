// Stand-in for the analytics SDK's result listener: receives a receiver component's results and errors.
package com.yandex.metrica.impl.config;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface ResultListener {
    void onResult(@Nullable ResultData data);

    void onError(@NonNull ResultError error);
}
