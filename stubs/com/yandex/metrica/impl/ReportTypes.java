// Stand-in for the analytics SDK's report types: the event type codes and which of them are service events.
package com.yandex.metrica.impl;

import android.support.annotation.NonNull;

public class ReportTypes {

    public enum EventType {
        EVENT_TYPE_UNDEFINED(-1),
        EVENT_TYPE_INIT(1),
        EVENT_TYPE_REGULAR(2),
        EVENT_TYPE_START(3),
        EVENT_TYPE_UPDATE_FOREGROUND_TIME(4),
        EVENT_TYPE_ACTIVATION(5),
        EVENT_TYPE_PURGE_BUFFER(6),
        EVENT_TYPE_STARTUP(7),
        EVENT_TYPE_REFERRER_RECEIVED(8),
        EVENT_TYPE_APP_FEATURES(9),
        EVENT_TYPE_EXCEPTION_USER(10),
        EVENT_TYPE_EXCEPTION_UNHANDLED(11),
        EVENT_TYPE_NATIVE_CRASH(12),
        EVENT_TYPE_SEND_REFERRER(13),
        EVENT_TYPE_STATBOX(14),
        EVENT_TYPE_CUSTOM_EVENT(15),
        EVENT_TYPE_APP_OPEN(16),
        EVENT_TYPE_UPDATE_COLLECT_INSTALLED_APPS(17),
        EVENT_TYPE_IDENTITY(18),
        EVENT_TYPE_SET_USER_INFO(19),
        EVENT_TYPE_REPORT_USER_INFO(20),
        EVENT_TYPE_APP_ENVIRONMENT_UPDATED(21),
        EVENT_TYPE_APP_ENVIRONMENT_CLEARED(22),
        EVENT_TYPE_SEND_USER_PROFILE(23),
        EVENT_TYPE_SET_USER_PROFILE_ID(24),
        EVENT_TYPE_SEND_REVENUE_EVENT(25);

        private final int value;

        EventType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * An unknown code gives EVENT_TYPE_UNDEFINED, never null.
         */
        @NonNull
        public static EventType fromValue(int value) {
            for (EventType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return EVENT_TYPE_UNDEFINED;
        }
    }

    /**
     * Service events drive the SDK itself (startup, referrer, session time, flushing) rather than
     * report something the app did.
     */
    public static boolean isServiceEvent(int type) {
        switch (EventType.fromValue(type)) {
            case EVENT_TYPE_STARTUP:
            case EVENT_TYPE_REFERRER_RECEIVED:
            case EVENT_TYPE_UPDATE_FOREGROUND_TIME:
            case EVENT_TYPE_PURGE_BUFFER:
                return true;
            default:
                return false;
        }
    }
}
