// Stand-in for the analytics SDK's id generator: random session ids.
package com.yandex.metrica.impl;

import android.support.annotation.NonNull;

import java.util.UUID;

public class IdGenerator {

    @NonNull
    public static String generateSessionId() {
        return UUID.randomUUID().toString();
    }
}
