// Stand-in for the analytics SDK's bid credentials: a key, the filter they were issued for and whether they are assigned.
package com.yandex.metrica.impl.config;

import android.support.annotation.Nullable;

public class Credentials {
    @Nullable
    private final String key;
    @Nullable
    private final Filter filter;
    private final boolean assigned;

    public Credentials(@Nullable String key, @Nullable Filter filter, boolean assigned) {
        this.key = key;
        this.filter = filter;
        this.assigned = assigned;
    }

    @Nullable
    public String getKey() {
        return key;
    }

    @Nullable
    public Filter getFilter() {
        return filter;
    }

    public boolean isAssigned() {
        return assigned;
    }

    @Override
    public String toString() {
        return "Credentials{key=" + key + ", filter=" + filter + ", assigned=" + assigned + '}';
    }
}
