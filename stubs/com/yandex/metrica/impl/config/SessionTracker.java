// Stand-in for the analytics SDK's session tracker: counts the clients that keep session tracking running.
package com.yandex.metrica.impl.config;

import android.content.Context;
import android.support.annotation.NonNull;

public class SessionTracker {
    private static SessionTracker instance;

    private int running;

    @NonNull
    static synchronized SessionTracker getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new SessionTracker();
        }
        return instance;
    }

    synchronized void start() {
        running++;
    }

    synchronized void stop() {
        if (running > 0) {
            running--;
        }
    }
}
