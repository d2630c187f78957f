// Stand-in for the analytics SDK's session handler: the report component's current session, run through SessionHandlerProvider's handlers.
package com.yandex.metrica.impl.config;

import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.metrica.CounterConfiguration;
import com.yandex.metrica.impl.IdGenerator;
import com.yandex.metrica.impl.ReportEvent;

public class SessionHandler {
    @NonNull
    private final HandlerFilter<ReportEventHandler, ReportComponent<?>> handlers;
    @Nullable
    private String sessionId;
    @Nullable
    private CounterConfiguration.SessionType sessionType;
    private boolean background;
    private long resumedAt = -1;
    private long foregroundTime;

    SessionHandler(@NonNull ReportComponent owner) {
        handlers = new HandlerFilter<ReportEventHandler, ReportComponent<?>>(new SessionHandlerProvider(owner));
    }

    /**
     * Runs the session handlers for the event's type; background tells whether the event came
     * while no activity was shown.
     */
    synchronized void handleEvent(@NonNull ReportEvent event, boolean background) {
        this.background = background;
        handlers.hasMatch(event);
    }

    synchronized boolean hasSession() {
        return sessionId != null;
    }

    synchronized void startSession() {
        sessionId = IdGenerator.generateSessionId();
        sessionType = background ? CounterConfiguration.SessionType.BACKGROUND
                : CounterConfiguration.SessionType.FOREGROUND;
        foregroundTime = 0;
    }

    synchronized void resume() {
        resumedAt = SystemClock.elapsedRealtime();
    }

    /**
     * Adds the time since the last resume to the session's foreground time.
     */
    synchronized void pause() {
        if (resumedAt >= 0) {
            foregroundTime += SystemClock.elapsedRealtime() - resumedAt;
            resumedAt = -1;
        }
    }
}
