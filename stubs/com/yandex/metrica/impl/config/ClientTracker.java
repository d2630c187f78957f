// Stand-in for the analytics SDK's client tracker: the per-process set of live reporting clients and whether tracking is on.
package com.yandex.metrica.impl.config;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.HashSet;
import java.util.Set;

public class ClientTracker {
    private static ClientTracker instance;

    private final Set<ReportClient> clients = new HashSet<ReportClient>();
    private boolean enabled = true;

    @NonNull
    static synchronized ClientTracker getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new ClientTracker();
        }
        return instance;
    }

    synchronized void register(@NonNull ReportClient client) {
        clients.add(client);
    }

    synchronized void unregister(@NonNull ReportClient client) {
        clients.remove(client);
    }

    synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
