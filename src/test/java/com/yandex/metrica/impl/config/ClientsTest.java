/*
 * Tests the client bookkeeping. ClientRegistry hands out one ReportClient per description, built
 * through that description's ClientFactory. ObjectCache shares a component until it is destroyed.
 * BufferedClient turns the tracking flag of each dispatch into a call on its ClientTracker. The
 * fakes record what they are told, RecordingClient whether it was closed and RecordingTracker each
 * flag, so the tests check effects without sending anything.
 */
package com.yandex.metrica.impl.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.yandex.metrica.impl.ComponentSettings;
import com.yandex.metrica.impl.ReportEvent;
import com.yandex.metrica.impl.ReportTypes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * ClientRegistry, ObjectCache and BufferedClient rules.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClientsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A null tracking flag, shared by the tests that do not look at tracking.
     */
    private final ClientConfiguration config = configWithFlag(null);

    @Test
    public void registryGivesOneClientPerDescription() {
        ClientRegistry registry = new ClientRegistry(context);
        ReportClient first = registry.getClient(description(1, "key"), config);

        // A new but equal description, even with a new factory object, gives back the same client
        // and the count stays 1.
        assertSame(first, registry.getClient(description(1, "key"), config));
        assertEquals(1, registry.getClientCount());
    }

    @Test
    public void removeClientsClosesEveryClientOfTheGroupOnly() {
        ClientRegistry registry = new ClientRegistry(context);
        RecordingClient first = (RecordingClient) registry.getClient(description(1, "key1"), config);
        RecordingClient second = (RecordingClient) registry.getClient(description(1, "key2"), config);
        // Same package, tag and key as the first, differing only in number.
        RecordingClient otherProcess = (RecordingClient) registry.getClient(description(2, "key1"), config);

        // Removal goes by package, number and tag, whatever the key: both clients with number 1
        // are closed and the one with number 2 is kept.
        registry.removeClients("pkg", 1, "tag");

        assertTrue(first.closed);
        assertTrue(second.closed);
        assertFalse(otherProcess.closed);
        assertEquals(1, registry.getClientCount());
        // Removed clients are forgotten, so asking again makes a fresh one.
        assertNotSame(first, registry.getClient(description(1, "key1"), config));
    }

    @Test
    public void cacheSharesComponentUntilItIsDestroyed() {
        ObjectCache cache = new ObjectCache(context);
        HandlerFactory<TestComponent> factory = new HandlerFactory<TestComponent>() {
            @Override
            public TestComponent createHandler(Context context, ComponentId id, ClientConfiguration config) {
                return new TestComponent();
            }
        };
        TestComponent first = cache.getOrCreate(new ComponentId("pkg", "key"), config, factory);
        // The same id gives back the cached instance without calling the factory again.
        assertSame(first, cache.getOrCreate(new ComponentId("pkg", "key"), config, factory));

        first.destroy();
        // After destroy the cached instance is no longer handed out, and the factory runs again.
        TestComponent second = cache.getOrCreate(new ComponentId("pkg", "key"), config, factory);

        assertNotSame(first, second);
        assertFalse(second.isDestroyed());
    }

    @Test
    public void bufferedClientAppliesTrackingFlagMissingMeansEnabled() {
        RecordingTracker tracker = new RecordingTracker();
        ReportComponent<ComponentSettings> component = new ReportComponent<ComponentSettings>(context,
                ComponentDependencies.getInstance(), new ComponentId("pkg", "flag"), config, ComponentSettings.DEFAULT);
        BufferedClient client = new BufferedClient(context, component, tracker, new SessionTracker());
        ReportEvent event = new ReportEvent("name", "value", ReportTypes.EventType.EVENT_TYPE_REGULAR.getValue());

        // The three dispatches pass a missing flag, then false, then true.
        client.dispatch(event, configWithFlag(null));
        client.dispatch(event, configWithFlag(false));
        client.dispatch(event, configWithFlag(true));

        // Recorded as true, false, true: a missing flag counts as tracking enabled. Comparing the
        // list's text checks the values and their order at once.
        assertEquals("[true, false, true]", tracker.flags.toString());
    }

    private static ClientConfiguration configWithFlag(Boolean flag) {
        // The first ProcessConfiguration argument carries the tracking flag under test; the second
        // stays null.
        return new ClientConfiguration(new ProcessConfiguration(flag, null));
    }

    private static ClientDescription description(int number, String apiKey) {
        return new ClientDescription("pkg", number, "tag", apiKey, new ClientFactory() {
            @Override
            public ReportClient createClient(Context context, ObjectCache cache,
                    ClientDescription clientDescription, ClientConfiguration config) {
                return new RecordingClient();
            }
        });
    }

    /**
     * Ignores dispatched events and only notes whether close was called.
     */
    private static class RecordingClient implements ReportClient {
        boolean closed;

        @Override
        public void dispatch(ReportEvent event, ClientConfiguration config) {
        }

        @Override
        public void close() {
            closed = true;
        }
    }

    /**
     * Adds nothing, so it exercises BaseComponent's own destroy and isDestroyed.
     */
    private static class TestComponent extends BaseComponent {
    }

    /**
     * setEnabled is package-private, so this override only works because the test sits in the same
     * package as ClientTracker.
     */
    private static class RecordingTracker extends ClientTracker {
        final List<Boolean> flags = new ArrayList<Boolean>();

        @Override
        void setEnabled(boolean enabled) {
            flags.add(enabled);
            // Calls through so the tracker still behaves as usual after the flag is recorded.
            super.setEnabled(enabled);
        }
    }
}
