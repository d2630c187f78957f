// Stand-in for the analytics SDK's facade: activate, activity auto-tracking and reportEvent, run through the slice in com.yandex.metrica.impl.config.
package com.yandex.metrica;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.yandex.metrica.impl.config.ClientService;

public final class YandexMetrica {

    @Nullable
    private static volatile ClientService service;

    private YandexMetrica() {
    }

    public static void activate(@NonNull Context context, @NonNull YandexMetricaConfig config) {
        ClientService current = ClientService.getInstance(context);
        service = current;
        current.activate(config.apiKey);
    }

    /**
     * A resumed activity starts a session event; a paused one records the foreground time and
     * flushes the stored events.
     */
    public static void enableActivityAutoTracking(@NonNull final Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                ClientService.getInstance(application).resumeSession();
            }

            @Override
            public void onActivityPaused(Activity activity) {
                ClientService.getInstance(application).pauseSession();
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Dropped when the SDK is not activated yet.
     */
    public static void reportEvent(@NonNull String eventName, @Nullable String value) {
        ClientService current = service;
        if (current != null) {
            current.reportEvent(eventName, value);
        }
    }
}
