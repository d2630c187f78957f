// Stand-in for the analytics SDK's tagged event: an event name with the tag of the settings holder that made it.
package com.yandex.metrica.impl.config;

import android.support.annotation.Nullable;

public class TaggedEvent {
    @Nullable
    public final String name;
    @Nullable
    public final String tag;

    public TaggedEvent(@Nullable String name, @Nullable String tag) {
        this.name = name;
        this.tag = tag;
    }
}
