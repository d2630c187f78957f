package com.yandex.metrica.impl.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;
import com.yandex.metrica.impl.ReportEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 12: the app's analytics calls, through the facade and the slice, down to the reporting server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MetricaFlowTest {

    @Test
    public void reportedEventIsStoredThenSentWhenActivityPauses() {
        Application app = RuntimeEnvironment.getApplication();
        YandexMetrica.activate(app, YandexMetricaConfig.newConfigBuilder("test-api-key").build());
        YandexMetrica.enableActivityAutoTracking(app);
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();

        YandexMetrica.reportEvent("Share", "from test");

        ReportComponent component = ((BufferedClient) ClientService.getInstance(app).getReporter()).getComponent();
        List<String> stored = new ArrayList<String>();
        for (ReportEvent event : (List<ReportEvent>) component.getStoredEvents()) {
            stored.add(event.getName() + "=" + event.getValue());
        }
        assertTrue(stored.toString(), stored.contains("Share=from test"));
        assertEquals(0, serverLines("name=Share").size());

        activity.pause();

        List<String> sent = serverLines("name=Share");
        assertEquals(1, sent.size());
        assertTrue(sent.get(0), sent.get(0).contains("apiKey=test-api-key"));
        assertTrue(sent.get(0), sent.get(0).endsWith("name=Share value=from test"));
        assertTrue(component.getStoredEvents().isEmpty());
    }

    private static List<String> serverLines(String part) {
        List<String> lines = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ReportingServer.TAG)) {
            if (item.msg.contains(part)) {
                lines.add(item.msg);
            }
        }
        return lines;
    }
}
