// Stand-in for the analytics SDK's component settings: whether a report component collects device data.
package com.yandex.metrica.impl;

public class ComponentSettings {

    public static final ComponentSettings DEFAULT = new ComponentSettings(true);

    private final boolean collectingEnabled;

    public ComponentSettings(boolean collectingEnabled) {
        this.collectingEnabled = collectingEnabled;
    }

    public boolean isCollectingEnabled() {
        return collectingEnabled;
    }
}
