/*
 * Tests FeaturesHandler and HandlerFilter. On an activation event, FeaturesHandler compares the
 * features required in the app's package info with the JSON stored last time, and reports only a
 * change. HandlerFilter asks the filters that its provider gives for an event type, in order,
 * until one accepts. Each FeaturesHandler test runs on a fresh TrackingReportComponent, whose
 * storage and stored events are read back to see what the handler wrote and reported.
 */
package com.yandex.metrica.impl.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.FeatureInfo;

import com.yandex.metrica.impl.ComponentSettings;
import com.yandex.metrica.impl.ReportEvent;
import com.yandex.metrica.impl.ReportTypes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * FeaturesHandler and HandlerSelector rules.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HandlersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * An activation event with no name or value.
     */
    private final ReportEvent activation =
            new ReportEvent(null, null, ReportTypes.EventType.EVENT_TYPE_ACTIVATION.getValue());

    @Test
    public void unchangedFeaturesAreOnlyMarkedChecked() {
        TrackingReportComponent component = trackingComponent();
        // The package declares no features by default, so a stored [] means nothing has changed.
        component.getStorage().putFeaturesJson("[]");

        new FeaturesHandler(component).accepts(activation);

        // Only the check time moves: no event is stored and the JSON is left as it was.
        assertTrue(component.getStorage().getFeaturesCheckTime() > 0);
        assertTrue(component.getStoredEvents().isEmpty());
        assertEquals("[]", component.getStorage().getFeaturesJson());
    }

    @Test
    public void unreadableDeviceFeaturesReportNothing() {
        // With the package removed its info cannot be read; the handler then neither reports an
        // event nor overwrites the stored JSON.
        shadowOf(context.getPackageManager()).removePackage(context.getPackageName());
        TrackingReportComponent component = trackingComponent();
        component.getStorage().putFeaturesJson("[]");

        new FeaturesHandler(component).accepts(activation);

        assertTrue(component.getStoredEvents().isEmpty());
        assertEquals("[]", component.getStorage().getFeaturesJson());
    }

    @Test
    public void changedFeaturesAreReportedAndStored() {
        FeatureInfo camera = new FeatureInfo();
        camera.name = "android.hardware.camera";
        camera.flags = FeatureInfo.FLAG_REQUIRED;
        // Gives the app's own package one required feature.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .reqFeatures = new FeatureInfo[]{camera};
        // Nothing is stored yet, so the camera entry counts as a change.
        TrackingReportComponent component = trackingComponent();

        new FeaturesHandler(component).accepts(activation);

        List<ReportEvent> events = component.getStoredEvents();
        assertEquals(1, events.size());
        assertEquals(ReportTypes.EventType.EVENT_TYPE_APP_FEATURES.getValue(), events.get(0).getType());
        // Version is 0 because none was set, and required comes from FLAG_REQUIRED.
        String feature = "{\"name\":\"android.hardware.camera\",\"version\":0,\"required\":true}";
        assertEquals("{\"features\":[" + feature + "]}", events.get(0).getValue());
        // The event wraps the array in a features object, while storage keeps the bare array for
        // the next comparison.
        assertEquals("[" + feature + "]", component.getStorage().getFeaturesJson());
        // A reported change resets the check time to 0, unlike the unchanged case, which only sets
        // it.
        assertEquals(0, component.getStorage().getFeaturesCheckTime());
    }

    @Test
    public void selectorStopsAtFirstMatch() {
        final List<String> calls = new ArrayList<String>();
        // Only the second filter accepts.
        final List<EventFilter> filters = Arrays.asList(filter("first", false, calls),
                filter("second", true, calls), filter("third", false, calls));
        HandlerFilter<EventFilter, ReportComponent<?>> selector = new HandlerFilter<EventFilter, ReportComponent<?>>(
                new HandlerProvider<EventFilter>() {
                    @Override
                    public HandlerCollection<EventFilter> getHandlers(int event) {
                        // Only event type 1 has filters; any other type gets an empty list.
                        return new HandlerList<EventFilter>(event == 1 ? filters : Collections.<EventFilter>emptyList());
                    }
                });

        assertTrue(selector.hasMatch(new ReportEvent(null, null, 1)));
        // The third filter never ran, so matching stops at the first filter that accepts.
        assertEquals(Arrays.asList("first", "second"), calls);
        // An empty list gives no match.
        assertFalse(selector.hasMatch(new ReportEvent(null, null, 2)));
    }

    private TrackingReportComponent trackingComponent() {
        return new TrackingReportComponent(context, ComponentDependencies.getInstance(),
                new TrackingComponentId(context.getPackageName(), "features"),
                new ClientConfiguration(new ProcessConfiguration(null, null)), ComponentSettings.DEFAULT);
    }

    /**
     * Records its name on every call, so the order of calls can be checked.
     */
    private static EventFilter filter(final String name, final boolean result, final List<String> calls) {
        return new EventFilter() {
            @Override
            public boolean accepts(ReportEvent event) {
                calls.add(name);
                return result;
            }
        };
    }
}
