// Stand-in for the analytics SDK's default values helper: a null flag gives the default.
package com.yandex.metrica.impl.config;

public class DefaultValues {

    static boolean orDefault(Boolean value, boolean defaultValue) {
        return value == null ? defaultValue : value;
    }
}
