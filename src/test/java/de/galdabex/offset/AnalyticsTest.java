/*
 * Checks the app's analytics path end to end. Sending an event queues WorkManager work tagged
 * applog_event, and the test reads that work's input Data back from WorkManager's database. It
 * then creates and runs the work's worker by hand against AppTestRunner.BACKEND, with an attempt
 * count it picks. workIds and newWork find the work queued by one action by comparing work ids
 * before and after it. run builds WorkerParameters itself so the test sets the run attempt count,
 * which drives the retry limits checked here.
 */
package de.galdabex.offset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.ListenableWorker.Result;
import androidx.work.NetworkType;
import androidx.work.WorkInfo;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;

import backend.BackendStandIn;

import de.galdabex.applog.Actions;
import de.galdabex.applog.Applog;
import de.galdabex.applog.Config;
import de.galdabex.applog.Parameters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Events go through WorkManager, which holds them until the device is online (Robolectric's
 * device reports no connected network): the tests take the work WorkManager stored and run
 * its EventWorker as WorkManager does once the constraint is met.
 */
@RunWith(AppTestRunner.class)
public class AnalyticsTest {

    /**
     * One thread serves as the worker's background executor in run and as the thread that reads
     * WorkManager's database in newWork; tearDown shuts it down after each test.
     */
    private final ExecutorService background = Executors.newSingleThreadExecutor();

    @Before
    public void setUp() {
        // Ids and counts asserted below assume a database with nothing left over from an earlier
        // test.
        TestSupport.clearDatabase();
    }

    @After
    public void tearDown() {
        // BACKEND is static and shared by the whole JVM, so a test that left it failing would
        // break the requests of every later test.
        AppTestRunner.BACKEND.setFailing(false);
        background.shutdownNow();
    }

    @Test
    public void openingATabPostsItsEventWithHeadersToTheBackend() throws Exception {
        ActivityMain main = TestSupport.startMain();
        // Snapshot of the event work that already exists; only work queued after it is inspected.
        Set<String> before = workIds();

        main.findViewById(R.id.navigation_recipe_favorites).performClick();
        TestSupport.settle();

        // The click can queue more than one event, so the loop picks the one whose view_name is
        // Favourites; if none matches, work stays null and the next line fails.
        WorkSpec work = null;
        for (WorkSpec spec : newWork(before)) {
            if ("Favourites".equals(spec.input.getString("view_name"))) work = spec;
        }
        // The work needs a connected network, which the Robolectric device never reports, so the
        // test runs the worker itself.
        assertEquals(NetworkType.CONNECTED, work.constraints.getRequiredNetworkType());
        String uuid = work.input.getString("uuid");

        // Attempt 0 is the first run, and success means the worker's POST was accepted.
        assertEquals(Result.success(), run(work.workerClassName, work.input, 0));

        // The worker sends the work's uuid as X-Uuid, so filtering on it separates this event from
        // everything else the backend recorded.
        BackendStandIn.RecordedEvent event = received(uuid).get(0);
        assertEquals("POST", event.method);
        assertEquals("/apis/main/v1/events", event.path);
        assertEquals("offset", event.header("X-Project-Id"));
        assertEquals("de.galdabex.offset", event.header("X-Package-Name"));
        assertEquals("1.0", event.header("X-Version-Name"));
        JSONObject body = new JSONObject(event.body);
        assertEquals("view_opened", body.getString("name"));
        // The body must carry the timestamp fixed when the work was queued, not the time the
        // worker ran.
        assertEquals(work.input.getString("timestamp"), body.getString("timestamp"));
        JSONObject payload = body.getJSONObject("payload");
        assertEquals("Favourites", payload.getString("view_name"));
        assertEquals(FragmentFavorite.class.getName(), payload.getString("view_class"));
        // In the payload max_retries arrives as the string "3", while the work input holds it as
        // the integer 3.
        assertEquals("3", payload.getString("max_retries"));
    }

    @Test
    public void logItemKeepsTagsAndParamsLowercasedDropsUnderscoreKeysAndFixedKeysWin() throws Exception {
        // Tags are held globally by Applog; the finally removes them so later events do not carry
        // them.
        Set<String> before = workIds();
        Applog.getTags().put("Platform", "android");
        Applog.getTags().put("_internal", "hidden");
        try {
            // Expected input traced from these calls: "Cart_Changed" becomes name "cart_changed"
            // and "Item_Name" becomes key "item_name" with "Banane" kept as is. Keys starting with
            // an underscore, from params or tags, are dropped. The tag Platform=android is
            // lowercased and then replaced by the param platform=ios. The param NAME, lowercased
            // to name, loses to the event's own name.
            Applog.createLogItem("Cart_Changed")
                    .addParam(Parameters.ACTION, Actions.ADDED)
                    .addParam("Item_Name", "Banane")
                    .addParam("_secret", "x")
                    .addParam("platform", "ios")
                    .addParam("NAME", "not the event")
                    .send();
        } finally {
            Applog.getTags().remove("Platform");
            Applog.getTags().remove("_internal");
        }
        List<WorkSpec> work = newWork(before);
        assertEquals(1, work.size());
        Map<String, Object> input = work.get(0).input.getKeyValueMap();
        assertEquals("cart_changed", input.get("name"));
        assertEquals("added", input.get("action"));
        assertEquals("Banane", input.get("item_name"));
        assertEquals("ios", input.get("platform"));
        assertFalse(input.containsKey("_secret") || input.containsKey("_internal"));
        // full_url joins the config's base url and the events endpoint, pointing at the runner's
        // backend.
        assertEquals(AppTestRunner.BACKEND.url() + "/apis/main/v1/events", input.get("full_url"));
        assertEquals(3, input.get("max_retries"));

        // A disabled config queues nothing.
        Config config = Applog.getConfig();
        // Keeps the current url, project, endpoint and version, with max retries 3, both flags
        // false and no list entries; with this config, send must queue nothing.
        Applog.setConfig(new Config(config.getContext(), config.getUrl(), config.getProjectId(),
                config.getEventsEndpoint(), config.getVersionName(), 3, false, false, Collections.emptyList()));
        before = workIds();
        Applog.createLogItem("disabled").send();
        assertTrue(newWork(before).isEmpty());
    }

    @Test
    public void workerRetriesWhileTheBackendIsDownUpToMaxRetries() throws Exception {
        Set<String> before = workIds();
        Applog.createLogItem("retry_test").send();
        WorkSpec work = newWork(before).get(0);
        String uuid = UUID.randomUUID().toString(); // so only these runs can post it
        Data event = with(work.input, "uuid", uuid); // max_retries 3 from the app's config
        String worker = work.workerClassName;

        // Trace with the backend failing and max_retries 3: attempts 0 and 2 give retry and
        // attempt 3 gives failure, so the worker stops once the attempt count reaches max_retries.
        // With max_retries -1 it still retries at attempt 50.
        AppTestRunner.BACKEND.setFailing(true);
        assertEquals(Result.retry(), run(worker, event, 0));
        assertEquals(Result.retry(), run(worker, event, 2));
        assertEquals(Result.failure(), run(worker, event, 3));
        assertEquals(Result.retry(), run(worker, with(event, "max_retries", -1), 50));
        AppTestRunner.BACKEND.setFailing(false);
        // Port 1 on localhost refuses the connection, so this is a connection error rather than an
        // error status. It follows the same limit: retry at attempt 1, failure at attempt 3.
        Data unreachable = with(event, "full_url", "http://127.0.0.1:1/apis/main/v1/events");
        assertEquals(Result.retry(), run(worker, unreachable, 1));
        assertEquals(Result.failure(), run(worker, unreachable, 3));

        // With the backend up, attempt 4 and a missing timestamp both fail without posting, as the
        // empty received list right after shows.
        assertEquals(Result.failure(), run(worker, event, 4));
        assertEquals(Result.failure(), run(worker, with(event, "timestamp", null), 0));
        assertTrue(received(uuid).isEmpty());
        // The same data at attempt 3 now succeeds, so the limit only turns a failed post into
        // failure; a successful post is recorded exactly once.
        assertEquals(Result.success(), run(worker, event, 3));
        assertEquals(1, received(uuid).size());

        // With no config set, the worker asks to be retried instead of failing.
        Applog.setConfig(null);
        assertEquals(Result.retry(), run(worker, event, 0));
    }

    /** Creates the worker through WorkManager's factory and runs it as WorkManager does. */
    private Result run(String workerClassName, Data input, int attempt) throws Exception {
        WorkManagerImpl workManager = WorkManagerImpl.getInstance(TestSupport.app());
        // The attempt becomes the run attempt count, with no tags and no progress or foreground
        // updater.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), input, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), attempt, background, workManager.getWorkTaskExecutor(),
                workManager.getConfiguration().getWorkerFactory(), null, null);
        ListenableWorker worker = workManager.getConfiguration().getWorkerFactory()
                .createWorkerWithDefaultFallback(TestSupport.app(), workerClassName, params);
        // Blocks the test thread until the worker's future holds its result.
        return worker.startWork().get();
    }

    /** A copy of the data with one key set, or removed for null. */
    private static Data with(Data data, String key, Object value) {
        // Data is immutable, so a new one is built from a copied map.
        Map<String, Object> values = new HashMap<>(data.getKeyValueMap());
        values.remove(key);
        // Removing first and putting only non-null values lets null mean that the key is absent,
        // which is how the timestamp is dropped above.
        if (value != null) values.put(key, value);
        return new Data.Builder().putAll(values).build();
    }

    private static List<BackendStandIn.RecordedEvent> received(String uuid) {
        List<BackendStandIn.RecordedEvent> events = new ArrayList<>();
        for (BackendStandIn.RecordedEvent event : AppTestRunner.BACKEND.events()) {
            // Events without X-Uuid give a null header and never match.
            if (uuid.equals(event.header("X-Uuid"))) events.add(event);
        }
        return events;
    }

    private Set<String> workIds() throws Exception {
        Set<String> ids = new HashSet<>();
        // Only work tagged applog_event counts, so other work the app queues is ignored; get waits
        // for WorkManager's query.
        for (WorkInfo info : WorkManagerImpl.getInstance(TestSupport.app()).getWorkInfosByTag("applog_event").get()) {
            ids.add(info.getId().toString());
        }
        return ids;
    }

    /** The event work queued since {@code before}, read from WorkManager's database off the main thread. */
    private List<WorkSpec> newWork(Set<String> before) throws Exception {
        Set<String> ids = workIds();
        // The set difference keeps only ids queued since the snapshot; HashSet gives them no
        // order, so callers that take the first element rely on exactly one new item or filter by
        // content.
        ids.removeAll(before);
        WorkManagerImpl workManager = WorkManagerImpl.getInstance(TestSupport.app());
        Callable<List<WorkSpec>> read = () -> {
            List<WorkSpec> specs = new ArrayList<>();
            for (String id : ids) specs.add(workManager.getWorkDatabase().workSpecDao().getWorkSpec(id));
            return specs;
        };
        return background.submit(read).get();
    }
}
