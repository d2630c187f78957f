// Stand-in for the analytics SDK's bid filter: a value compared by equality.
package com.yandex.metrica.impl.config;

import android.support.annotation.NonNull;

public class Filter {
    @NonNull
    private final String value;

    public Filter(@NonNull String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return value.equals(((Filter) o).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
