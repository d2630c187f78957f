// Stand-in for the analytics SDK's string helpers.
package com.yandex.metrica.impl;

import android.text.TextUtils;

public class StringUtils {

    /**
     * True when any of the strings is null or empty.
     */
    public static boolean isAnyEmpty(String... values) {
        for (String value : values) {
            if (TextUtils.isEmpty(value)) {
                return true;
            }
        }
        return false;
    }
}
