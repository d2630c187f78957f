// Stand-in for the analytics SDK's install id provider: a random id made on first use and kept in preferences.
package com.yandex.metrica.impl.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import java.util.UUID;

public class InstallIdProvider {
    private static final InstallIdProvider INSTANCE = new InstallIdProvider();
    private static final String PREFERENCES = "com.yandex.metrica.install";
    private static final String KEY_INSTALL_ID = "install_id";

    @NonNull
    static InstallIdProvider getInstance() {
        return INSTANCE;
    }

    @NonNull
    synchronized String getInstallId(@NonNull Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String installId = preferences.getString(KEY_INSTALL_ID, null);
        if (installId == null) {
            installId = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(KEY_INSTALL_ID, installId).commit();
        }
        return installId;
    }
}
