/*
 * Keeps one report client per client description, creating each client lazily through the
 * description's own factory and a shared component cache. A second index groups descriptions by
 * name, number and tag, so all clients sharing those values can be removed and closed together.
 * All map access is guarded by one lock, and the client count is volatile so it can be read
 * without taking that lock.
 */
package com.yandex.metrica.impl.config;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.metrica.impl.CommonUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class ClientRegistry {
    private final Object lock = new Object();
    private final HashMap<ClientDescription, ReportClient> clients =
            new HashMap<ClientDescription, ReportClient>();
    /**
     * Secondary index from name, number and tag to descriptions; it is kept in step with clients,
     * and both maps are updated only under the lock.
     */
    private final MultiValueMap<RegistryKey, ClientDescription> keys = new MultiValueMap<RegistryKey, ClientDescription>();

    @NonNull
    private final Context context;
    private final ObjectCache objectCache;
    /**
     * Mirrors the number of entries in clients: it is incremented on each creation and decreased
     * by the size of each removed group.
     */
    private volatile int clientCount = 0;

    public ClientRegistry(@NonNull Context context) {
        // The application context is stored so the registry does not hold on to a shorter-lived
        // context passed in.
        this.context = context.getApplicationContext();
        this.objectCache = new ObjectCache(context);
    }

    public ReportClient getClient(
            @NonNull ClientDescription clientDescription,
            @NonNull ClientConfiguration config
    ) {
        synchronized (lock) {
            ReportClient client = clients.get(clientDescription);
            // Creation happens under the lock, so concurrent calls with an equal description get
            // the same client.
            if (client == null) {
                client = clientDescription.getClientFactory().createClient(
                        context,
                        objectCache,
                        clientDescription,
                        config
                );
                clients.put(clientDescription, client);
                keys.put(
                        new RegistryKey(clientDescription),
                        clientDescription
                );
                clientCount++;
            }
            return client;
        }
    }

    public void removeClients(@NonNull String name, final int sessionId, String tag) {

        synchronized (lock) {
            Integer sessionObj = Integer.valueOf(sessionId);
            // removeAll takes the whole group: for example, name "a", session 3 and tag null match
            // every description with exactly those three values, and a null tag matches only a
            // null tag.
            Collection<ClientDescription> clientDescriptions =
                    keys.removeAll(new RegistryKey(name, sessionObj, tag));
            if (!CommonUtils.isNullOrEmpty(clientDescriptions)) {
                clientCount -= clientDescriptions.size();
                // All clients are collected and removed from both maps first, and only then
                // closed.
                ArrayList<ReportClient> clientsForClosing =
                        new ArrayList<ReportClient>(clientDescriptions.size());
                for (ClientDescription description : clientDescriptions) {
                    clientsForClosing.add(clients.remove(description));
                }
                for (ReportClient client : clientsForClosing) {
                    client.close();
                }
            }
        }
    }

    public int getClientCount() {
        return clientCount;
    }

    /**
     * Key compared by name, number and tag, with nulls equal only to nulls, so descriptions with
     * equal values in those three fields land in the same group.
     */
    private static final class RegistryKey {
        @NonNull
        private final String name;
        @Nullable
        private final Integer number;
        @Nullable
        private final String tag;

        RegistryKey(@NonNull String name, @Nullable Integer number, @Nullable String tag) {
            this.name = name;
            this.number = number;
            this.tag = tag;
        }

        RegistryKey(@NonNull ClientDescription clientDescription) {
            this(
                    clientDescription.getName(),
                    clientDescription.getNumber(),
                    clientDescription.getTag()
            );
        }

        @Override
        public int hashCode() {
            int result = name.hashCode();
            result = 31 * result + (number != null ? number.hashCode() : 0);
            result = 31 * result + (tag != null ? tag.hashCode() : 0);
            return result;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            RegistryKey that = (RegistryKey) o;

            if (!name.equals(that.name)) return false;
            if (number != null ? !number.equals(that.number) : that.number != null) return false;
            return !(tag != null ? !tag.equals(that.tag) : that.tag != null);

        }
    }
}
