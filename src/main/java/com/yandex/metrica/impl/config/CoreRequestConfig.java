/*
 * Extends the base request config with the target app's debuggable flag, stored as "1" or "0".
 * CoreRequestConfigBuilder runs the base build first, then reads the ApplicationInfo for its
 * package name to set the flag. build routes to buildCoreConfig so that subclasses can override
 * that step.
 */
package com.yandex.metrica.impl.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

public class CoreRequestConfig extends BaseRequestConfig {

    /**
     * Null until setDebuggable runs; buildCoreConfig sets it on both the success path and the
     * NameNotFoundException path.
     */
    @NonNull
    private String debuggable;

    @NonNull
    public String getDebuggable() {
        return debuggable;
    }

    void setDebuggable(@NonNull final String debuggable) {
        this.debuggable = debuggable;
    }

    @Override
    public String toString() {
        return "CoreRequestConfig{" +
                "mAppDebuggable='" + debuggable + '\'' +
                super.toString() +
                '}';
    }

    protected static abstract class CoreRequestConfigBuilder
            <T extends CoreRequestConfig, A extends BaseRequestConfig.Identifiers>
            extends BaseRequestConfig.ConfigBuilder<T, A> {

        protected CoreRequestConfigBuilder(@NonNull final Context context,
                                           @NonNull final String packageName) {
            super(context, packageName);
        }

        @NonNull
        public T buildCoreConfig(@NonNull final BaseRequestConfig.ConfigInput<A> update) {
            // Calls ConfigBuilder.build directly, so a subclass that overrides build still gets
            // the base fields without looping back into this method.
            T result = super.build(update);

            String appPackageName = context.getPackageName();
            try {
                ApplicationInfo appInfo = loadApplicationInfo();
                result.setDebuggable(readDebuggableFlag(appInfo));
            } catch (PackageManager.NameNotFoundException e) {
                if (TextUtils.equals(appPackageName, packageName)) {
                    // If package names are equal, use the app's own debuggable flag
                    result.setDebuggable(readDebuggableFlag(context.getApplicationInfo()));
                } else {
                    // If it is another app - mark as not debuggable
                    result.setDebuggable("0");
                }
            }
            return result;
        }

        @NonNull
        @Override
        public T build(@NonNull final BaseRequestConfig.ConfigInput<A> data) {
            return buildCoreConfig(data);
        }

        @NonNull
        @VisibleForTesting
        ApplicationInfo loadApplicationInfo() throws PackageManager.NameNotFoundException {
            // Flags argument 0 requests no extra data; this throws NameNotFoundException when the
            // package is not found.
            return context.getPackageManager().getApplicationInfo(packageName, 0);
        }


        @NonNull
        private static String readDebuggableFlag(@NonNull final ApplicationInfo appInfo) {
            // Flags with FLAG_DEBUGGABLE set give "1"; any other flags give "0".
            String result = "0";
            if ((appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                result = "1";
            }
            return result;
        }
    }
}
