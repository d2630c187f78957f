// Stand-in for the analytics SDK's value helpers: a null value gives the default.
package com.yandex.metrica.impl.config;

public class ValueUtils {

    static String stringOrDefault(String value, String defaultValue) {
        return value == null ? defaultValue : value;
    }

    static boolean booleanOrDefault(Boolean value, boolean defaultValue) {
        return value == null ? defaultValue : value;
    }

    static int intOrDefault(Integer value, int defaultValue) {
        return value == null ? defaultValue : value;
    }
}
