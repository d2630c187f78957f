// Stand-in for the analytics SDK's counter configuration: only its session type is used.
package com.yandex.metrica;

public class CounterConfiguration {

    /**
     * Whether a session runs while an activity is shown or without one.
     */
    public enum SessionType {
        FOREGROUND,
        BACKGROUND
    }
}
