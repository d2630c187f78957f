// Stand-in for the analytics SDK's report event: a name, a value and an event type.
package com.yandex.metrica.impl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class ReportEvent {
    @Nullable
    private String name;
    @Nullable
    private String value;
    private int type;

    public ReportEvent(@Nullable String name, @Nullable String value, int type) {
        this.name = name;
        this.value = value;
        this.type = type;
    }

    public ReportEvent(@NonNull ReportEvent other) {
        this(other.name, other.value, other.type);
    }

    @Nullable
    public String getName() {
        return name;
    }

    @Nullable
    public String getValue() {
        return value;
    }

    @NonNull
    public ReportEvent setValue(@Nullable String value) {
        this.value = value;
        return this;
    }

    public int getType() {
        return type;
    }

    @NonNull
    public ReportEvent setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * The payload a message handler passes on, which is the event's value.
     */
    @Nullable
    public String getData() {
        return value;
    }
}
