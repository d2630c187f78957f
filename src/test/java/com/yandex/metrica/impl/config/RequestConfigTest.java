/*
 * Tests how ExtendedRequestConfigBuilder turns a StartupState and ExtraParams into an
 * ExtendedRequestConfig. It checks which values are picked when a parameter is null, how the
 * dispatch period is raised to a floor, and when the result counts as configured. Every case goes
 * through build, which wraps a fresh ReportComponent with default settings, so only the dispatch
 * period, the two report limits and the startup state vary.
 */
package com.yandex.metrica.impl.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.yandex.metrica.CounterConfiguration;
import com.yandex.metrica.impl.ComponentSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

/**
 * ExtendedRequestConfigBuilder defaults and clamping, and when a config counts as configured.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestConfigTest {
    private static final List<String> HOSTS = Collections.singletonList("http://localhost/");

    @Test
    public void nullParamsGiveDefaults() {
        // Dispatch period and both report limits are null.
        ExtendedRequestConfig config = build(null, state("client", HOSTS));

        assertTrue(config.isTrackingEnabled());
        assertFalse(config.isLogEnabled());
        assertFalse(config.isStatisticsEnabled());
        assertFalse(config.isNativeCrashes());
        // The defaults are a dispatch period of 10, a minimum of 7 reports and a maximum of 90.
        assertEquals(10, config.getDispatchPeriod());
        assertEquals(7, config.getMinReportsLimit());
        assertEquals(90, config.getMaxReports());
    }

    @Test
    public void dispatchPeriodIsRaisedToTen() {
        // 3 is raised to 10 and 60 is kept, so 10 is the floor.
        assertEquals(10, build(3, state("client", HOSTS)).getDispatchPeriod());
        assertEquals(60, build(60, state("client", HOSTS)).getDispatchPeriod());
    }

    @Test
    public void reportLimitsComeFromTheirOwnParams() {
        // build takes the dispatch period, then the maximum, then the minimum, so this asks for at
        // most 500 and at least 20.
        ExtendedRequestConfig config = build(null, 500, 20, state("client", HOSTS));

        assertEquals(20, config.getMinReportsLimit());
        assertEquals(500, config.getMaxReports());
    }

    @Test
    public void configuredOnlyWithClientIdFromStartup() {
        assertFalse(build(null, state(null, HOSTS)).isConfigured());
        // An empty client id counts the same as a missing one.
        assertFalse(build(null, state("", HOSTS)).isConfigured());
        assertTrue(build(null, state("client", HOSTS)).isConfigured());
    }

    @Test
    public void configuredOnlyWithHosts() {
        assertFalse(build(null, state("client", null)).isConfigured());
        // Null and empty host lists both leave the config unconfigured.
        assertFalse(build(null, state("client", Collections.<String>emptyList())).isConfigured());
    }

    private static StartupState state(String clientId, List<String> hosts) {
        // Only the client id and the hosts vary; the other startup values stay fixed.
        return new StartupState(clientId, "install", "1", hosts, false, false, false, false);
    }

    private static ExtendedRequestConfig build(Integer dispatchPeriod, StartupState state) {
        return build(dispatchPeriod, null, null, state);
    }

    private static ExtendedRequestConfig build(Integer dispatchPeriod, Integer maxReportsCount,
                                               Integer minReportsCount, StartupState state) {
        Context context = RuntimeEnvironment.getApplication();
        ClientConfiguration clientConfig = new ClientConfiguration(new ProcessConfiguration(null, null));
        ReportComponent<ComponentSettings> component = new ReportComponent<ComponentSettings>(context,
                ComponentDependencies.getInstance(), new ComponentId(context.getPackageName(), "key"),
                clientConfig, ComponentSettings.DEFAULT);
        // Of the thirteen arguments only the session type, the dispatch period and the two report
        // limits are set; the rest stay null.
        ExtendedRequestConfig.ExtraParams params = new ExtendedRequestConfig.ExtraParams(null, null, null, null,
                null, null, null, null, CounterConfiguration.SessionType.FOREGROUND, dispatchPeriod, maxReportsCount, minReportsCount, null);
        return new ExtendedRequestConfig.ExtendedRequestConfigBuilder(component)
                .build(new BaseRequestConfig.ConfigInput<ExtendedRequestConfig.ExtraParams>(state, params));
    }
}
