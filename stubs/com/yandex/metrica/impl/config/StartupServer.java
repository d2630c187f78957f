// Stand-in for the analytics SDK's startup server: builds the StartupState locally, ids from InstallIdProvider and the report host from a manifest meta-data value (localhost by default).
package com.yandex.metrica.impl.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import com.yandex.metrica.impl.AppEnvironment;

import java.util.Collections;

public class StartupServer {
    public static final String META_REPORT_HOST = "com.yandex.metrica.report_host";
    public static final String DEFAULT_REPORT_HOST = "http://localhost/";

    /**
     * The local server issues the install id as the client id too.
     */
    @NonNull
    static StartupState requestStartup(@NonNull Context context) {
        String installId = InstallIdProvider.getInstance().getInstallId(context);
        String appBuild = String.valueOf(AppEnvironment.getInstance(context).versionCode);
        return new StartupState(installId, installId, appBuild,
                Collections.singletonList(readReportHost(context)), false, false, false, false);
    }

    @NonNull
    static String readReportHost(@NonNull Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.getString(META_REPORT_HOST) != null) {
                return info.metaData.getString(META_REPORT_HOST);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to the default host.
        }
        return DEFAULT_REPORT_HOST;
    }
}
