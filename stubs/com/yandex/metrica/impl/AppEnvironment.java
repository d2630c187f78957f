// Stand-in for the analytics SDK's app environment: the app's package, version, region, screen and device type, read once per process.
package com.yandex.metrica.impl;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;

import com.yandex.metrica.DeviceType;

import java.util.Locale;

public class AppEnvironment {

    private static AppEnvironment instance;

    public final String region;
    public final String packageName;
    public final String appVersion;
    public final int versionCode;
    /**
     * The package that installed the app, "" when unknown.
     */
    public final String sourceToken;
    public final ScreenInfo screenInfo;
    public final String deviceType;
    /**
     * The API key the app activated with, null before activation.
     */
    @Nullable
    public volatile String apiKey;

    @NonNull
    public static synchronized AppEnvironment getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new AppEnvironment(context.getApplicationContext());
        }
        return instance;
    }

    private AppEnvironment(@NonNull Context context) {
        region = Locale.getDefault().getCountry();
        packageName = context.getPackageName();
        String version = "";
        int code = 0;
        String installer = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo info = packageManager.getPackageInfo(packageName, 0);
            version = info.versionName == null ? "" : info.versionName;
            code = info.versionCode;
            installer = packageManager.getInstallerPackageName(packageName);
        } catch (Exception e) {
            // Unknown package: the version stays empty.
        }
        appVersion = version;
        versionCode = code;
        sourceToken = installer == null ? "" : installer;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenInfo = new ScreenInfo(metrics.widthPixels, metrics.heightPixels, metrics.densityDpi, metrics.density);
        Configuration configuration = context.getResources().getConfiguration();
        deviceType = (configuration.smallestScreenWidthDp >= 600 ? DeviceType.TABLET : DeviceType.PHONE).getValue();
    }

    public void setApiKey(@Nullable String apiKey) {
        this.apiKey = apiKey;
    }

    public static class ScreenInfo {
        public final int width;
        public final int height;
        public final int dpi;
        public final float scaleFactor;

        public ScreenInfo(int width, int height, int dpi, float scaleFactor) {
            this.width = width;
            this.height = height;
            this.dpi = dpi;
            this.scaleFactor = scaleFactor;
        }
    }
}
