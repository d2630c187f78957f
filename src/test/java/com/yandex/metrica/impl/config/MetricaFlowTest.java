/*
 * Follows the Share menu item of the real MainActivity through the analytics path. The event is
 * first held in the storage of the reporter's component, and only pausing the activity sends it.
 * Sent requests show up as log lines that ReportingServer writes under its TAG; Robolectric's
 * ShadowLog collects them and serverLines filters them.
 */
package com.yandex.metrica.impl.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norbelor.sportexercices.R;
import com.norbelor.sportexercices.activities.MainActivity;
import com.yandex.metrica.impl.ReportEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen's analytics event, from the app's AppMain and MainActivity through the facade
 * and the slice, down to the reporting server.
 */
@RunWith(RobolectricTestRunner.class)
public class MetricaFlowTest {

    @Test
    public void screenEventIsStoredThenSentWhenTheAppPauses() {
        ActivityController<MainActivity> activity = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = activity.get();
        main.handleNavClick(main.getString(R.string.nav_menu_share));

        // Reaches the component behind the app's reporter; the cast holds only while that reporter
        // is a BufferedClient.
        ReportComponent component = ((BufferedClient) ClientService.getInstance(main).getReporter()).getComponent();
        List<String> stored = new ArrayList<String>();
        for (ReportEvent event : (List<ReportEvent>) component.getStoredEvents()) {
            stored.add(event.getName() + "=" + event.getValue());
        }
        // On failure the message lists what was stored.
        assertTrue(stored.toString(), stored.contains("Share="));
        // Nothing has been sent while the activity runs.
        assertEquals(0, serverLines("name=Share").size());

        activity.pause();

        // Pausing the activity sends the stored event.
        List<String> sent = serverLines("name=Share");
        assertEquals(1, sent.size());
        // The single sent line carries the key from the app's resources.
        assertTrue(sent.get(0), sent.get(0).contains("apiKey=" + main.getString(R.string.yandex_api_key)));
        assertTrue(sent.get(0), sent.get(0).endsWith("name=Share value="));
        // Sending also empties the storage, so the event is not sent twice.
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
