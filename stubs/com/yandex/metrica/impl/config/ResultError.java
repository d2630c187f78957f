// Stand-in for the analytics SDK's result error: the message of a failed request.
package com.yandex.metrica.impl.config;

import android.support.annotation.Nullable;

public class ResultError {
    @Nullable
    private final String message;

    public ResultError(@Nullable String message) {
        this.message = message;
    }

    @Nullable
    public String getMessage() {
        return message;
    }
}
