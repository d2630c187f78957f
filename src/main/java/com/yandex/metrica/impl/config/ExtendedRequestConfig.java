/*
 * Adds the reporting settings for one report component on top of the core config: tracking,
 * location, log and statistics switches, dispatch period, report limits, session type, server
 * hosts and startup permissions. ExtendedRequestConfigBuilder builds the core part first, then
 * copies the ExtraParams values with defaults for nulls, and last copies hosts, app build and
 * permission switches from the StartupState. build, buildCoreConfig and buildExtendedConfig all
 * end in buildExtendedConfig, so every route yields a fully filled config. ExtraParams carries the
 * caller values and defines equality by value, reading Location field by field.
 */
package com.yandex.metrica.impl.config;

import android.location.Location;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.yandex.metrica.CounterConfiguration;
import com.yandex.metrica.DeviceType;
import com.yandex.metrica.impl.Utils;

import java.util.List;

public class ExtendedRequestConfig extends CoreRequestConfig {
    private boolean trackingEnabled;
    private Location location;
    private boolean logEnabled;
    /**
     * Set from the startup state; isConfigured depends on it.
     */
    private List<String> hosts;
    private boolean statisticsEnabled;
    private CounterConfiguration.SessionType sessionType;
    /**
     * At least 10 whenever the builder sets it.
     */
    private int dispatchPeriod;
    private int maxReports;
    private boolean nativeCrashes;
    private int minReportsLimit;
    private String appVersionName;
    private boolean userProfileEnabled;
    private boolean sendUsageStats;
    private boolean dispatchAdditional;
    private boolean locationPermitted;
    private boolean crashesReporting;
    private String appBuild;

    /**
     * Only code inside this class can construct it; the builder does so in createConfig.
     */
    private ExtendedRequestConfig() {
    }

    @NonNull
    public String getAppBuild() {
        return ValueUtils.stringOrDefault(appBuild, "");
    }

    void setAppBuild(final String appBuild) {
        this.appBuild = appBuild;
    }

    public void setHosts(final List<String> hosts) {
        this.hosts = hosts;
    }

    public List<String> getHosts() {
        return hosts;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public boolean isUserProfileEnabled() {
        return userProfileEnabled;
    }

    public void setUserProfileEnabled(final boolean userProfileEnabled) {
        this.userProfileEnabled = userProfileEnabled;
    }

    public boolean isSendUsageStats() {
        return sendUsageStats;
    }

    public boolean isDispatchAdditional() {
        return dispatchAdditional;
    }

    public boolean isCrashesReporting() {
        return crashesReporting;
    }

    public void setSendUsageStats(boolean sendUsageStats) {
        this.sendUsageStats = sendUsageStats;
    }

    public void setDispatchAdditional(boolean dispatchAdditional) {
        this.dispatchAdditional = dispatchAdditional;
    }

    public void setCrashesReporting(boolean crashesReporting) {
        this.crashesReporting = crashesReporting;
    }

    /**
     * Adds a hosts check to the client and install id check: when Utils.isNullOrEmpty reports the
     * hosts list null or empty, a config that has both ids still counts as not configured.
     */
    @Override
    public boolean isConfigured() {
        return super.isConfigured()
                && !Utils.isNullOrEmpty(getHosts());
    }

    /**
     * Builds one config per call for the component's package, filling a single instance from
     * createConfig in three stages: base, core, then extended.
     */
    public static class ExtendedRequestConfigBuilder
            extends CoreRequestConfigBuilder<ExtendedRequestConfig, ExtraParams> {

        /**
         * Supplies the context and package name to the parent builder and is kept so that each
         * build can read isLocationPermitted.
         */
        @NonNull
        private final ReportComponent component;
        public ExtendedRequestConfigBuilder(@NonNull final ReportComponent component) {
            super(component.getContext(), component.getComponentId().getPackageName());
            this.component = component;
        }

        @NonNull
        @Override
        protected ExtendedRequestConfig createConfig() {
            return new ExtendedRequestConfig();
        }

        /**
         * Overrides the core build so that callers going through ConfigFactory also get the
         * extended fields.
         */
        @NonNull
        @Override
        public ExtendedRequestConfig build(@NonNull final ConfigInput<ExtraParams> data) {
            return buildExtendedConfig(data);
        }

        @NonNull
        public ExtendedRequestConfig buildExtendedConfig(@NonNull final ConfigInput<ExtraParams> data) {
            // super.buildCoreConfig runs the core step explicitly; calling this class's own
            // buildCoreConfig would route back here and recurse without end.
            ExtendedRequestConfig result = super.buildCoreConfig(data);
            result.appVersionName = data.value.sessionKey;
            // Location permission is read from the component at build time rather than from
            // ExtraParams, so a later change shows only after a rebuild.
            result.locationPermitted = component.isLocationPermitted();

            // Null booleans become defaults: tracking stays on unless explicitly false, while the
            // switches set below default to off.
            result.setTrackingEnabled(ValueUtils.booleanOrDefault(data.value.locationEnabled, true));
            result.setLocation(data.value.lastKnownLocation);
            result.setLogEnabled(ValueUtils.booleanOrDefault(data.value.crashReportingEnabled, false));
            result.setStatisticsEnabled(ValueUtils.booleanOrDefault(data.value.nativeCrashesEnabled, false));
            // Clamped to at least 10: null gives 10, 5 gives 10, 30 stays 30.
            result.setDispatchPeriod(Math.max(10, ValueUtils.intOrDefault(data.value.dispatchPeriodSeconds, 10)));
            // Null report limits fall back to 7 for the minimum and 90 for the maximum.
            result.setMinReportsLimit(ValueUtils.intOrDefault(data.value.minReportsCount, 7));
            result.setMaxReports(ValueUtils.intOrDefault(data.value.maxReportsCount, 90));
            result.setNativeCrashes(ValueUtils.booleanOrDefault(data.value.sendUsageStatsEnabled, false));
            // sessionMode is declared non-null in ExtraParams and is copied unchanged.
            result.setSessionType(data.value.sessionMode);
            // Startup values are applied last, so hosts, app build and permission switches always
            // come from the input's startup state.
            applyStartupState(result, data.startupState);
            return result;
        }

        /**
         * Redirected so that the core builder's path also fills the extended fields for this
         * subclass.
         */
        @NonNull
        @Override
        public ExtendedRequestConfig buildCoreConfig(@NonNull final ConfigInput<ExtraParams> update) {
            return buildExtendedConfig(update);
        }

        /**
         * Copies the startup-derived fields in two groups, hosts first and then the permissions,
         * followed by the app build; none of them reads ExtraParams.
         */
        @VisibleForTesting
        void applyStartupState(@NonNull final ExtendedRequestConfig resultConfig,
                               @NonNull final StartupState startupState) {

            applyCommonFields(resultConfig, startupState);
            applyPermissions(resultConfig, startupState);

            resultConfig.setAppBuild(startupState.appBuild);
        }

        void applyCommonFields(final ExtendedRequestConfig resultConfig,
                               final StartupState startupState) {
            resultConfig.setHosts(startupState.hosts);
        }

        void applyPermissions(final ExtendedRequestConfig resultConfig,
                              final StartupState startupState) {
            // The four permission switches are taken from the startup state as they are, with no
            // defaults applied.
            resultConfig.setUserProfileEnabled(startupState.userProfileEnabled);
            resultConfig.setSendUsageStats(startupState.sendUsageStats);
            resultConfig.setDispatchAdditional(startupState.dispatchAdditional);
            resultConfig.setCrashesReporting(startupState.crashesReporting);
        }
    }

    public boolean isLocationPermitted() {
        return locationPermitted;
    }

    public boolean isTrackingEnabled() {
        return trackingEnabled;
    }

    public void setTrackingEnabled(boolean trackingEnabled) {
        this.trackingEnabled = trackingEnabled;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(final Location location) {
        this.location = location;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    public boolean isStatisticsEnabled() {
        return statisticsEnabled;
    }

    public void setStatisticsEnabled(boolean statisticsEnabled) {
        this.statisticsEnabled = statisticsEnabled;
    }

    public CounterConfiguration.SessionType getSessionType() {
        return sessionType;
    }

    public void setSessionType(final CounterConfiguration.SessionType sessionType) {
        this.sessionType = sessionType;
    }

    public int getDispatchPeriod() {
        return dispatchPeriod;
    }

    public void setDispatchPeriod(int dispatchPeriod) {
        this.dispatchPeriod = dispatchPeriod;
    }

    public int getMaxReports() {
        return maxReports;
    }

    public void setMaxReports(int maxReports) {
        this.maxReports = maxReports;
    }

    public boolean isNativeCrashes() {
        return nativeCrashes;
    }

    public void setNativeCrashes(boolean nativeCrashes) {
        this.nativeCrashes = nativeCrashes;
    }

    public int getMinReportsLimit() {
        return minReportsLimit;
    }

    public void setMinReportsLimit(int minReportsLimit) {
        this.minReportsLimit = minReportsLimit;
    }

    /**
     * Caller-supplied values extending Identifiers; a null field means the builder default
     * applies, except sessionMode, which must be present.
     */
    public static final class ExtraParams extends Identifiers {

        public final @Nullable String sessionKey;
        public final @Nullable Boolean locationEnabled;
        public final @Nullable Location lastKnownLocation;
        public final @Nullable Boolean crashReportingEnabled;
        public final @Nullable Boolean nativeCrashesEnabled;
        public final @NonNull CounterConfiguration.SessionType sessionMode;
        public final @Nullable Integer dispatchPeriodSeconds;
        public final @Nullable Integer maxReportsCount;
        public final @Nullable Integer minReportsCount;
        public final @Nullable Boolean sendUsageStatsEnabled;

        public ExtraParams(@Nullable final DeviceType deviceType,
                           @Nullable final String uuid,
                           @Nullable final String deviceId,
                           @Nullable final String sessionKey,
                           @Nullable final Boolean locationEnabled,
                           @Nullable final Location lastKnownLocation,
                           @Nullable final Boolean crashReportingEnabled,
                           @Nullable final Boolean nativeCrashesEnabled,
                           @NonNull final CounterConfiguration.SessionType sessionMode,
                           @Nullable final Integer dispatchPeriodSeconds,
                           @Nullable final Integer maxReportsCount,
                           @Nullable final Integer minReportsCount,
                           @Nullable final Boolean sendUsageStatsEnabled) {
            // Passes the identity fields up; the builder later resolves a null device type and an
            // empty uuid or device id.
            super(deviceType, uuid, deviceId);
            this.sessionKey = sessionKey;
            this.locationEnabled = locationEnabled;
            this.lastKnownLocation = lastKnownLocation;
            this.crashReportingEnabled = crashReportingEnabled;
            this.nativeCrashesEnabled = nativeCrashesEnabled;
            this.sessionMode = sessionMode;
            this.dispatchPeriodSeconds = dispatchPeriodSeconds;
            this.maxReportsCount = maxReportsCount;
            this.minReportsCount = minReportsCount;
            this.sendUsageStatsEnabled = sendUsageStatsEnabled;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Uses getClass rather than instanceof, so an ExtraParams never equals a plain
            // Identifiers holding the same ids.
            if (o == null || getClass() != o.getClass()) return false;
            // The base identifiers are checked before any extra field.
            if (!super.equals(o)) return false;

            final ExtraParams that = (ExtraParams) o;

            if (sessionKey != null ? !sessionKey.equals(that.sessionKey) : that.sessionKey != null) {
                return false;
            }
            if (locationEnabled != null ? !locationEnabled.equals(that.locationEnabled) : that.locationEnabled != null) {
                return false;
            }
            if (crashReportingEnabled != null ? !crashReportingEnabled.equals(that.crashReportingEnabled) : that.crashReportingEnabled != null) {
                return false;
            }
            if (nativeCrashesEnabled != null ? !nativeCrashesEnabled.equals(that.nativeCrashesEnabled) : that.nativeCrashesEnabled != null) {
                return false;
            }
            if (sessionMode != that.sessionMode) {
                return false;
            }
            if (dispatchPeriodSeconds != null ? !dispatchPeriodSeconds.equals(that.dispatchPeriodSeconds) : that.dispatchPeriodSeconds != null) {
                return false;
            }
            if (maxReportsCount != null ? !maxReportsCount.equals(that.maxReportsCount) : that.maxReportsCount != null) {
                return false;
            }
            if (minReportsCount != null ? !minReportsCount.equals(that.minReportsCount) : that.minReportsCount != null) {
                return false;
            }
            if (sendUsageStatsEnabled != null ? !sendUsageStatsEnabled.equals(that.sendUsageStatsEnabled) : that.sendUsageStatsEnabled != null) {
                return false;
            }
            // The same reference or both null ends the check as equal; exactly one null means
            // unequal.
            if (lastKnownLocation == that.lastKnownLocation) return true;
            if (lastKnownLocation == null
                    || that.lastKnownLocation == null) {
                return false;
            }
            // Readings are compared field by field, so two separate Location objects with the same
            // time, coordinates, motion, accuracy, provider and extras compare equal.
            if (lastKnownLocation.getTime() != that.lastKnownLocation.getTime()) return false;
            // getElapsedRealtimeNanos exists only from API 17 (JELLY_BEAN_MR1), so it is compared
            // only there; on older devices the call would fail.
            if (Utils.isApiLevelAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR1) && lastKnownLocation.getElapsedRealtimeNanos() != that.lastKnownLocation.getElapsedRealtimeNanos()) {
                return false;
            }
            // Double.compare and Float.compare treat NaN as equal to NaN and 0.0 as different from
            // -0.0, unlike ==.
            if (Double.compare(that.lastKnownLocation.getLatitude(), lastKnownLocation.getLatitude()) != 0) {
                return false;
            }
            if (Double.compare(that.lastKnownLocation.getLongitude(), lastKnownLocation.getLongitude()) != 0) {
                return false;
            }
            if (Double.compare(that.lastKnownLocation.getAltitude(), lastKnownLocation.getAltitude()) != 0) {
                return false;
            }
            if (Float.compare(that.lastKnownLocation.getSpeed(), lastKnownLocation.getSpeed()) != 0) {
                return false;
            }
            if (Float.compare(that.lastKnownLocation.getBearing(), lastKnownLocation.getBearing()) != 0) {
                return false;
            }
            if (Float.compare(that.lastKnownLocation.getAccuracy(), lastKnownLocation.getAccuracy()) != 0) {
                return false;
            }
            // The vertical, speed and bearing accuracy getters exist only from API 26 (O), so they
            // are compared behind this guard.
            if (Utils.isApiLevelAtLeast(Build.VERSION_CODES.O)) {
                if (Float.compare(that.lastKnownLocation.getVerticalAccuracyMeters(), lastKnownLocation.getVerticalAccuracyMeters()) != 0) {
                    return false;
                }
                if (Float.compare(that.lastKnownLocation.getSpeedAccuracyMetersPerSecond(), lastKnownLocation.getSpeedAccuracyMetersPerSecond()) != 0) {
                    return false;
                }
                if (Float.compare(that.lastKnownLocation.getBearingAccuracyDegrees(), lastKnownLocation.getBearingAccuracyDegrees()) != 0) {
                    return false;
                }
            }
            if (lastKnownLocation.getProvider() != null ? !lastKnownLocation.getProvider().equals(that.lastKnownLocation.getProvider()) : that.lastKnownLocation.getProvider() != null) {
                return false;
            }
            return lastKnownLocation.getExtras() != null ? lastKnownLocation.getExtras().equals(that.lastKnownLocation.getExtras()) : that.lastKnownLocation.getExtras() == null;
        }

        /**
         * Hashes the same fields that equals compares, behind the same API guards, so equal
         * ExtraParams produce equal hashes on a given device.
         */
        @Override
        public int hashCode() {
            int result = super.hashCode();
            result = 31 * result + (sessionKey != null ? sessionKey.hashCode() : 0);
            result = 31 * result + (locationEnabled != null ? locationEnabled.hashCode() : 0);
            if (lastKnownLocation != null) {
                int locationResult = lastKnownLocation.getProvider() != null ? lastKnownLocation.getProvider().hashCode() : 0;
                // Folds a long to an int by XORing its high and low halves: time 1 gives 1, and
                // time 2^32 also gives 1.
                locationResult = 31 * locationResult + (int) (lastKnownLocation.getTime() ^ (lastKnownLocation.getTime() >>> 32));
                if (Utils.isApiLevelAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR1)) {
                    locationResult = 31 * locationResult + (int) (lastKnownLocation.getElapsedRealtimeNanos() ^ (lastKnownLocation.getElapsedRealtimeNanos() >>> 32));
                }
                long temp;
                temp = Double.doubleToLongBits(lastKnownLocation.getLatitude());
                locationResult = 31 * locationResult + (int) (temp ^ (temp >>> 32));
                temp = Double.doubleToLongBits(lastKnownLocation.getLongitude());
                locationResult = 31 * locationResult + (int) (temp ^ (temp >>> 32));
                temp = Double.doubleToLongBits(lastKnownLocation.getAltitude());
                locationResult = 31 * locationResult + (int) (temp ^ (temp >>> 32));
                // A zero float adds 0. Because -0.0f != +0.0f is false, -0.0f also adds 0, so
                // values that equals separates can share a hash, which is allowed.
                locationResult = 31 * locationResult + (lastKnownLocation.getSpeed() != +0.0f ? Float.floatToIntBits(lastKnownLocation.getSpeed()) : 0);
                locationResult = 31 * locationResult + (lastKnownLocation.getBearing() != +0.0f ? Float.floatToIntBits(lastKnownLocation.getBearing()) : 0);
                locationResult = 31 * locationResult + (lastKnownLocation.getAccuracy() != +0.0f ? Float.floatToIntBits(lastKnownLocation.getAccuracy()) : 0);
                if (Utils.isApiLevelAtLeast(Build.VERSION_CODES.O)) {
                    locationResult = 31 * locationResult + (lastKnownLocation.getVerticalAccuracyMeters() != +0.0f ? Float.floatToIntBits(lastKnownLocation.getVerticalAccuracyMeters()) : 0);
                    locationResult = 31 * locationResult + (lastKnownLocation.getSpeedAccuracyMetersPerSecond() != +0.0f ? Float.floatToIntBits(lastKnownLocation.getSpeedAccuracyMetersPerSecond()) : 0);
                    locationResult = 31 * locationResult + (lastKnownLocation.getBearingAccuracyDegrees() != +0.0f ? Float.floatToIntBits(lastKnownLocation.getBearingAccuracyDegrees()) : 0);
                }
                locationResult = 31 * locationResult + (lastKnownLocation.getExtras() != null ? lastKnownLocation.getExtras().hashCode() : 0);
                result = 31 * result + locationResult;
            } else {
                // A null location still multiplies by 31, which keeps the later fields at the same
                // positions in the fold.
                result = 31 * result;
            }
            result = 31 * result + (crashReportingEnabled != null ? crashReportingEnabled.hashCode() : 0);
            result = 31 * result + (nativeCrashesEnabled != null ? nativeCrashesEnabled.hashCode() : 0);
            // sessionMode is non-null by contract, so it is hashed without a null check.
            result = 31 * result + sessionMode.hashCode();
            result = 31 * result + (dispatchPeriodSeconds != null ? dispatchPeriodSeconds.hashCode() : 0);
            result = 31 * result + (maxReportsCount != null ? maxReportsCount.hashCode() : 0);
            result = 31 * result + (minReportsCount != null ? minReportsCount.hashCode() : 0);
            result = 31 * result + (sendUsageStatsEnabled != null ? sendUsageStatsEnabled.hashCode() : 0);
            return result;
        }
    }
}
