// Stand-in for the analytics SDK's client description: package name, process id, tag, API key and the factory that builds the client.
package com.yandex.metrica.impl.config;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class ClientDescription {
    @NonNull
    private final String name;
    @Nullable
    private final Integer number;
    @Nullable
    private final String tag;
    @Nullable
    private final String secondaryId;
    @NonNull
    private final ClientFactory clientFactory;

    public ClientDescription(@NonNull String name, @Nullable Integer number, @Nullable String tag,
            @Nullable String secondaryId, @NonNull ClientFactory clientFactory) {
        this.name = name;
        this.number = number;
        this.tag = tag;
        this.secondaryId = secondaryId;
        this.clientFactory = clientFactory;
    }

    @NonNull
    public String getName() {
        return name;
    }

    @Nullable
    public Integer getNumber() {
        return number;
    }

    @Nullable
    public String getTag() {
        return tag;
    }

    @Nullable
    public String getSecondaryId() {
        return secondaryId;
    }

    @NonNull
    public ClientFactory getClientFactory() {
        return clientFactory;
    }

    /**
     * Equal when all four values match and the factories are of one class.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ClientDescription that = (ClientDescription) o;
        return name.equals(that.name)
                && (number != null ? number.equals(that.number) : that.number == null)
                && (tag != null ? tag.equals(that.tag) : that.tag == null)
                && (secondaryId != null ? secondaryId.equals(that.secondaryId) : that.secondaryId == null)
                && clientFactory.getClass() == that.clientFactory.getClass();
    }

    @Override
    public int hashCode() {
        int result = name.hashCode();
        result = 31 * result + (number != null ? number.hashCode() : 0);
        result = 31 * result + (tag != null ? tag.hashCode() : 0);
        result = 31 * result + (secondaryId != null ? secondaryId.hashCode() : 0);
        result = 31 * result + clientFactory.getClass().hashCode();
        return result;
    }
}
