/*
 * Holds the values every request config carries and builds them from a startup state plus
 * caller-supplied identifiers. ConfigBuilder.build gets a fresh config from createConfig and
 * attaches the shared AppEnvironment. It then fills device type, client and install ids, uuid,
 * device id, advertising id and build number, and subclasses extend build to add their own fields.
 * Identifiers forms the value half of a ConfigInput. ConfigProvider caches the built config, so
 * one instance, and with it one session id, lives until that cache is cleared.
 */
package com.yandex.metrica.impl.config;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.yandex.metrica.DeviceType;
import com.yandex.metrica.impl.AppEnvironment;
import com.yandex.metrica.impl.BuildInfo;
import com.yandex.metrica.impl.IdGenerator;
import com.yandex.metrica.impl.StringUtils;
import com.yandex.metrica.impl.Utils;
import com.yandex.metrica.impl.ac.GoogleAdvertisingIdGetter;

import java.util.Locale;

/**
 * Request parameters shared by every config kind. Getters that read appEnvironment need
 * setAppEnvironment to have run first; before that they throw NullPointerException.
 */
public class BaseRequestConfig {

    private final String publicKeyPrefix = "public";
    private AppEnvironment appEnvironment;
    /**
     * Generated once, when the instance is created, so each build yields a new session id while a
     * cached config keeps the same one.
     */
    @NonNull
    private String sessionId = IdGenerator.generateSessionId();
    private String buildNumber;
    private String uuid;
    private String deviceId;
    private String installId;
    private String clientId;
    /**
     * Starts as the lowercased PHONE constant name, "phone"; the builder overwrites it with the
     * resolved device type.
     */
    private String deviceType = DeviceType.PHONE.name().toLowerCase(Locale.US);
    /**
     * The builder stores its package name here, while getSourceApiKey reads the api key from
     * AppEnvironment instead.
     */
    private String apiKey;
    private StartupState startupState;
    private GoogleAdvertisingIdGetter.AdvertisingIdInfo advertisingIdInfo;

    public String getApiKey() {
        return apiKey;
    }

    protected void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    protected StartupState getStartupState() {
        return startupState;
    }

    /**
     * Needs both client id and install id to be non-empty. An unset id reads as the "" fallback of
     * its getter, so it counts as empty. Locks the same monitor as the id setters.
     */
    public synchronized boolean isConfigured() {
        return !StringUtils.isAnyEmpty(new String[]{getClientId(), getInstallId()});
    }

    protected void setAppEnvironment(AppEnvironment appEnvironment) {
        this.appEnvironment = appEnvironment;
    }

    protected void setStartupState(final StartupState startupState) {
        this.startupState = startupState;
    }

    @NonNull
    public String getRegion() {
        return ValueUtils.stringOrDefault(appEnvironment.region, "");
    }

    public String getPublicKeyPrefix() {
        return publicKeyPrefix;
    }

    @NonNull
    public String getPackageName() {
        return appEnvironment.packageName;
    }

    @NonNull
    public String getAppVersion() {
        return appEnvironment.appVersion;
    }

    public int getVersionCode() {
        return appEnvironment.versionCode;
    }

    /**
     * Null or empty input is ignored, so once a device id is set it can never be cleared back to
     * empty; uuid, client id and install id follow the same rule.
     */
    protected void setDeviceId(@Nullable String deviceId) {
        if (!TextUtils.isEmpty(deviceId)) {
            this.deviceId = deviceId;
        }
    }

    public String getDeviceId() {
        return ValueUtils.stringOrDefault(deviceId, "");
    }

    public String getUuid() {
        return ValueUtils.stringOrDefault(uuid, "");
    }

    protected void setUuid(@Nullable String uuid) {
        if (!TextUtils.isEmpty(uuid)) {
            this.uuid = uuid;
        }
    }

    @NonNull
    public synchronized String getInstallId() {
        return ValueUtils.stringOrDefault(installId, "");
    }

    @NonNull
    public synchronized String getClientId() {
        return ValueUtils.stringOrDefault(clientId, "");
    }

    /**
     * Synchronized so that isConfigured reads client and install ids under the same lock as these
     * writes.
     */
    protected synchronized void setClientId(@Nullable String clientId) {
        if (!TextUtils.isEmpty(clientId)) {
            this.clientId = clientId;
        }
    }

    protected synchronized void setInstallId(@Nullable String installId) {
        if (!TextUtils.isEmpty(installId)) {
            this.installId = installId;
        }
    }

    @NonNull
    public String getSourceToken() {
        return appEnvironment.sourceToken;
    }

    @NonNull
    public String getSessionId() {
        return sessionId;
    }

    public int getScreenWidth() {
        return appEnvironment.screenInfo.width;
    }

    public int getScreenHeight() {
        return appEnvironment.screenInfo.height;
    }

    public int getScreenDpi() {
        return appEnvironment.screenInfo.dpi;
    }

    public float getScreenScale() {
        return appEnvironment.screenInfo.scaleFactor;
    }

    @NonNull
    public String getBuildNumber() {
        return ValueUtils.stringOrDefault(buildNumber, "");
    }

    final void setBuildNumber(String buildNumber) {
        this.buildNumber = buildNumber;
    }

    @NonNull
    public String getSourceApiKey() {
        return ValueUtils.stringOrDefault(appEnvironment.apiKey, "");
    }

    /**
     * Fixed request values that depend on neither the app nor the startup state.
     */
    public String getApiLevel() {
        return "2";
    }

    public String getSdkVersion() {
        return "3.0.0";
    }

    public String getLibraryBuild() {
        return "10170";
    }

    public String getPlatform() {
        return "android";
    }

    @NonNull
    public String getDeviceType() {
        // Falls back to "phone" if setDeviceType stored null.
        return ValueUtils.stringOrDefault(deviceType, DeviceType.PHONE.name().toLowerCase(Locale.US));
    }

    void setDeviceType(final String deviceType) {
        this.deviceType = deviceType;
    }

    public GoogleAdvertisingIdGetter.AdvertisingIdInfo getAdvertisingIdInfo() {
        return advertisingIdInfo;
    }

    protected void setAdvertisingIdInfo(final GoogleAdvertisingIdGetter.AdvertisingIdInfo advertisingIdInfo) {
        this.advertisingIdInfo = advertisingIdInfo;
    }

    /**
     * Caller-side identity values, any of which may be null; the builder replaces a null device
     * type and a null or empty uuid or device id with looked-up values.
     */
    public static class Identifiers {
        public final @Nullable DeviceType deviceType;
        public final @Nullable String uuid;
        public final @Nullable String deviceId;

        public Identifiers(
                @Nullable final DeviceType deviceType,
                @Nullable final String uuid,
                @Nullable final String deviceId
        ) {
            this.deviceType = deviceType;
            this.uuid = uuid;
            this.deviceId = deviceId;
        }

        /**
         * Value equality over the three fields; device type is compared by reference, which is
         * exact for enum constants.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Identifiers that = (Identifiers) o;

            if (deviceType != that.deviceType) {
                return false;
            }
            if (uuid != null ? !uuid.equals(that.uuid) : that.uuid != null) {
                return false;
            }
            return deviceId != null ? deviceId.equals(that.deviceId) : that.deviceId == null;

        }

        @Override
        public int hashCode() {
            // Folds the fields with multiplier 31, counting null as 0: field hashes 1, 2 and 3
            // give (1*31+2)*31+3 = 1026.
            int result = deviceType != null ? deviceType.hashCode() : 0;
            result = 31 * result + (uuid != null ? uuid.hashCode() : 0);
            result = 31 * result + (deviceId != null ? deviceId.hashCode() : 0);
            return result;
        }
    }

    /**
     * Pairs the startup state with the merged value; both fields are final, so a change means
     * building a new ConfigInput.
     */
    public static class ConfigInput<A> {
        @NonNull
        public final StartupState startupState;
        @NonNull
        public final A value;

        public ConfigInput(@NonNull final StartupState startupState, final A value) {
            this.startupState = startupState;
            this.value = value;
        }
    }

    public interface ConfigFactory<T extends BaseRequestConfig, D> {
        @NonNull
        T build(D data);
    }

    /**
     * Template for building configs: subclasses supply only an empty instance through
     * createConfig, and build fills the shared fields. context and packageName are fixed for the
     * builder's life, so every fallback lookup uses the same package.
     */
    protected static abstract class ConfigBuilder<T extends BaseRequestConfig, A extends Identifiers>
            implements ConfigFactory<T, ConfigInput<A>> {
        @NonNull
        final Context context;
        @NonNull
        final String packageName;

        @NonNull
        protected abstract T createConfig();

        protected ConfigBuilder(@NonNull final Context context, @NonNull final String packageName) {
            this.context = context;
            this.packageName = packageName;
        }

        @NonNull
        @Override
        public T build(@NonNull final ConfigInput<A> data) {
            // appEnvironment is set first because the getters for region, package and screen read it
            // directly.
            T result = createConfig();
            result.setAppEnvironment(AppEnvironment.getInstance(context));

            result.setStartupState(data.startupState);
            // An explicit device type wins over the one reported by AppEnvironment.
            result.setDeviceType(resolveDeviceType(context, data.value.deviceType));
            applyIdentity(result, data);

            // An empty uuid or device id counts as absent. The fallback values are looked up for
            // this builder's package name.
            result.setUuid(
                    TextUtils.isEmpty(data.value.uuid) ? Utils.getUuid(context, packageName) : data.value.uuid);
            result.setDeviceId(TextUtils.isEmpty(data.value.deviceId)
                    ? Utils.getDeviceId(context, packageName) : data.value.deviceId);
            // getApiKey on the result therefore returns the builder's package name.
            result.setApiKey(packageName);

            result.setAdvertisingIdInfo(GoogleAdvertisingIdGetter.getInstance().getAdvertisingIdInfo(context));

            result.setBuildNumber(BuildInfo.getInstance(context).getBuildNumber());

            return result;
        }

        /**
         * Client id always comes from the startup state; if it is empty the config keeps no client
         * id, because setClientId ignores it.
         */
        private synchronized void applyIdentity(@NonNull final T config,
                                               @NonNull final ConfigInput<A> data) {
            config.setClientId(data.startupState.clientId);
            config.setInstallId(resolveInstallId(data));
        }

        /**
         * Prefers the startup state's install id and asks InstallIdProvider only when that one is
         * null or empty.
         */
        String resolveInstallId(@NonNull final ConfigInput<A> update) {
            String result = update.startupState.installId;
            if (TextUtils.isEmpty(result)) {
                result = InstallIdProvider.getInstance().getInstallId(context);
            }
            return result;
        }

        /**
         * An explicit DeviceType wins through getValue; with null, the device type string from
         * AppEnvironment is used.
         */
        @VisibleForTesting
        String resolveDeviceType(@NonNull final Context context,
                                 @Nullable final DeviceType deviceType) {
            String result;
            if (deviceType == null) {
                result = AppEnvironment.getInstance(context).deviceType;
            } else {
                result = deviceType.getValue();
            }
            return result;
        }
    }
}
