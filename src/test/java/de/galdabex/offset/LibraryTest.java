/*
 * Exercises the app's shared helpers directly instead of through a screen. It covers the header
 * interceptor on the Retrofit client, LiveData combine and merge, the Timber trees, error messages
 * from localise, the top snackbar and topic unsubscription. Network checks use MockWebServer, so
 * they do not touch AppTestRunner.BACKEND. Each test undoes what it changes: trees are uprooted,
 * System.out is restored and the subscriptions it made are ended.
 */
package de.galdabex.offset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zhuinden.tupleskt.Tuple4;

import de.galdabex.offset.api.APIClient;
import de.galdabex.offset.push.FirebaseHelper;
import de.galdabex.offset.utils.CallFailedException;
import de.galdabex.offset.utils.ErrorKt;
import de.galdabex.offset.utils.Settings;
import de.galdabex.offset.utils.Utils;
import de.galdabex.utils.livedata.CombineKt;
import de.galdabex.utils.livedata.MergeKt;
import de.galdabex.utils.networking.okhttp.HeaderInterceptor;
import de.galdabex.utils.networking.okhttp.Headers;
import de.galdabex.utils.timber.DebugTree;
import de.galdabex.utils.timber.ReleaseTree;
import de.galdabex.utils.timber.TestTree;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.Unit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import timber.log.Timber;

@RunWith(AppTestRunner.class)
public class LibraryTest {

    @Test
    public void appRequestsCarryTheInterceptorsHeaders() throws Exception {
        // One response is queued per request; takeRequest returns the requests in the order they
        // were sent.
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse());
            server.enqueue(new MockResponse());
            // The Retrofit call factory is cast to OkHttpClient so raw requests pass through the
            // app's interceptors without a service interface.
            OkHttpClient client = (OkHttpClient) APIClient.getRetrofitClient().callFactory();
            client.newCall(new Request.Builder().url(server.url("/a")).build()).execute().close();
            client.newCall(new Request.Builder().url(server.url("/b"))
                    .header("Accept", "text/plain").header("X-Request-Id", "retry-1").build()).execute().close();
            RecordedRequest first = server.takeRequest();
            RecordedRequest second = server.takeRequest();

            assertEquals("de.galdabex.offset", first.getHeader("X-App-Name"));
            assertEquals("1.0", first.getHeader("X-App-Version"));
            // The expected value is app name and version, then package, build code and Android
            // release in brackets, then the OkHttp version; with release 13 it reads "Offset/1.0
            // (de.galdabex.offset; build:1; Android 13) OkHttp/4.9.1".
            assertEquals("Offset/1.0 (de.galdabex.offset; build:1; Android " + Build.VERSION.RELEASE + ") OkHttp/4.9.1",
                    first.getHeader("X-User-Agent"));
            assertEquals(Settings.getDeviceId(TestSupport.app()), first.getHeader("X-Device-Id"));
            assertEquals(Build.MANUFACTURER, first.getHeader("X-Device-Vendor-Name"));
            // The model name is compared trimmed.
            assertEquals(Build.MODEL.trim(), first.getHeader("X-Device-Model-Name"));
            assertEquals("Android", first.getHeader("X-Os-Name"));
            assertEquals(String.valueOf(Build.VERSION.SDK_INT), first.getHeader("X-Os-Version"));
            assertEquals(Locale.getDefault().toLanguageTag(), first.getHeader("Accept-Language"));
            assertEquals("application/json", first.getHeader("Accept"));
            // UUID.fromString throws on anything that is not a UUID, so this asserts that a
            // generated request id was set.
            UUID.fromString(first.getHeader("X-Request-Id"));
            // A request's own headers win over the interceptor's.
            assertEquals("text/plain", second.getHeader("Accept"));
            assertEquals("retry-1", second.getHeader("X-Request-Id"));
        }

        // An interceptor built without a context takes the context-free default headers; asking
        // for XAppName as well throws IllegalStateException.
        HeaderInterceptor contextless = new HeaderInterceptor();
        contextless.setAutomatically(HeaderInterceptor.Companion.getCONTEXTLESS_DEFAULT_HEADERS());
        assertThrows(IllegalStateException.class, () -> contextless.setAutomatically(Headers.XAppName));
        // A header set to null is left off the request, while the automatic Accept is still
        // applied.
        contextless.setHeader(Headers.XOsName, null);
        Request applied = contextless.applyHeaders(new Request.Builder().url("http://localhost/").build());
        assertNull(applied.header("X-Os-Name"));
        assertEquals("application/json", applied.header("Accept"));
    }

    @Test
    public void combineAndMergeFollowEverySourceInItsPosition() {
        // b starts with "b0"; the other sources start unset.
        MutableLiveData<String> a = new MutableLiveData<>();
        MutableLiveData<String> b = new MutableLiveData<>("b0");
        MutableLiveData<String> c = new MutableLiveData<>();
        MutableLiveData<String> d = new MutableLiveData<>();
        MutableLiveData<String> e = new MutableLiveData<>();

        LiveData<Pair<String, String>> pair = observed(CombineKt.combine(a, b));
        LiveData<Triple<String, String, String>> triple = observed(CombineKt.combine(a, b, c));
        LiveData<Tuple4<String, String, String, String>> four = observed(CombineKt.combine(a, b, c, d));
        // combine emits as soon as one source has a value, with null in the place of each unset
        // source.
        assertEquals(new Pair<>(null, "b0"), pair.getValue());
        LiveData<String> merged2 = observed(MergeKt.merge(a, c, (x, y) -> x + y));
        // Here a and c are both unset.
        assertNull("merge waits for a source to emit", merged2.getValue());
        LiveData<String> merged3 = observed(MergeKt.merge(a, b, c, (x, y, z) -> x + y + z));
        LiveData<String> merged4 = observed(MergeKt.merge(a, b, c, d, (x, y, z, w) -> x + y + z + w));
        LiveData<String> merged5 = observed(MergeKt.merge(a, b, c, d, e, (x, y, z, w, v) -> x + y + z + w + v));

        // After all five are set, each result shows every source's latest value in its argument
        // position.
        a.setValue("a");
        b.setValue("b");
        c.setValue("c");
        d.setValue("d");
        e.setValue("e");

        assertEquals(new Pair<>("a", "b"), pair.getValue());
        assertEquals(new Triple<>("a", "b", "c"), triple.getValue());
        assertEquals(new Tuple4<>("a", "b", "c", "d"), four.getValue());
        assertEquals("ac", merged2.getValue());
        assertEquals("abc", merged3.getValue());
        assertEquals("abcd", merged4.getValue());
        assertEquals("abcde", merged5.getValue());
        // Changing one source recomputes the results with the other sources' latest values still
        // in their places.
        a.setValue("A");
        assertEquals(new Tuple4<>("A", "b", "c", "d"), four.getValue());
        assertEquals("Abcde", merged5.getValue());
    }

    @Test
    public void timberTreesPassOnOrDropAsTheirRulesSay() {
        // DebugTree's output is read back from Robolectric's ShadowLog and TestTree's from
        // System.out, which is captured below.
        DebugTree debug = new DebugTree();
        TestTree test = new TestTree();
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        Timber.plant(debug);
        Timber.plant(test);
        try {
            // Autoflush makes each printed line reach the buffer at once.
            System.setOut(new PrintStream(printed, true));
            Timber.i("hello %s", "world");
            ALongNamedCallerThatDoesNotFitIntoTheTagLimitOfEightyTwoCharacters.log();
        } finally {
            System.setOut(out);
            Timber.uproot(debug);
            Timber.uproot(test);
        }
        // Calls logged from this method carry this method, file and line in their tag.
        String here = "LibraryTest.timberTreesPassOnOrDropAsTheirRulesSay(LibraryTest.java:";
        Map<String, ShadowLog.LogItem> logged = new HashMap<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // putIfAbsent keeps the first log seen for each message.
            if (item.tag.startsWith("DBGLOG ")) logged.putIfAbsent(item.msg, item);
        }
        ShadowLog.LogItem hello = logged.get("hello world");
        assertEquals(Log.INFO, hello.type);
        // The DebugTree tag is "DBGLOG " followed by the calling class, method, file and line.
        assertTrue(hello.tag, hello.tag.startsWith("DBGLOG " + here));
        ShadowLog.LogItem cut = logged.get("long");
        assertEquals(Log.WARN, cut.type);
        // A tag that would be longer is cut to exactly 82 characters, with an ellipsis replacing
        // the middle of the caller's class name so the method, file and line stay at the end.
        assertEquals(82, cut.tag.length());
        assertTrue(cut.tag, cut.tag.startsWith("DBGLOG LibraryTest$ALongNamed") && cut.tag.contains("….log(LibraryTest.java:"));
        // TestTree prints the level in brackets, "[Info]" or "[WARNING]", followed by the call
        // site and the message.
        assertTrue(printed.toString(), printed.toString().startsWith("[Info]  " + here));
        assertTrue(printed.toString().contains(" hello world \n[WARNING]  LibraryTest$ALongNamed"));

        List<Throwable> reported = new ArrayList<>();
        // The callback is a Kotlin function, so the Java lambda must return Unit.INSTANCE.
        ReleaseTree release = new ReleaseTree(t -> {
            reported.add(t);
            return Unit.INSTANCE;
        });
        Throwable warning = new Exception("warn");
        Throwable error = new Exception("error");
        Throwable assertion = new Exception("wtf");
        release.w(warning);
        release.e("no throwable");
        release.e(error, "failed");
        release.wtf(assertion);
        // Only the error and the wtf that carry a throwable reach the callback; the warning and
        // the error without a throwable do not.
        assertEquals(List.of(error, assertion), reported);
        // The callback throws, yet e must not pass the exception on, or this test would fail.
        new ReleaseTree(t -> {
            throw new IllegalStateException("callback failed");
        }).e(error);
    }

    @Test
    public void localiseNamesEachFailureKind() {
        android.content.Context ctx = TestSupport.app();
        // localise names a connect failure and an unknown host, reports 400 and 401 as
        // authentication failures and shows any other code's number. Any other exception gives its
        // message, or its class name when it has no message.
        assertEquals("Could not connect to the server.", ErrorKt.localise(new ConnectException(), ctx));
        assertEquals("No internet connection.", ErrorKt.localise(new UnknownHostException(), ctx));
        assertEquals("Authentication failed.", ErrorKt.localise(new CallFailedException(400), ctx));
        assertEquals("Authentication failed.", ErrorKt.localise(new CallFailedException(401), ctx));
        assertEquals("Something went wrong (error 500).", ErrorKt.localise(new CallFailedException(500), ctx));
        assertEquals("boom", ErrorKt.localise(new IllegalStateException("boom"), ctx));
        assertEquals("java.lang.IllegalStateException", ErrorKt.localise(new IllegalStateException(), ctx));
    }

    @Test
    public void snackbarTopShowsAtTheTopWithTheInnerPadding() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout content = activity.findViewById(android.R.id.content);
        int inner = activity.getResources().getDimensionPixelSize(R.dimen.padding_inner);
        // A normal snackbar's layout params give the baseline margin and gravity.
        FrameLayout.LayoutParams bottom = (FrameLayout.LayoutParams)
                Utils.getSnackbar(activity, content, "bottom", Snackbar.LENGTH_LONG).getView().getLayoutParams();

        Snackbar snackbar = Utils.getSnackbarTop(activity, content, "top", Snackbar.LENGTH_LONG);
        snackbar.show();
        // Runs the posted show, so isShown is true before the assertions.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        assertTrue(snackbar.isShown());
        FrameLayout.LayoutParams top = (FrameLayout.LayoutParams) snackbar.getView().getLayoutParams();
        assertEquals(Gravity.TOP, top.gravity);
        // The top margin is the bottom snackbar's top margin plus the inner padding; with a 0 base
        // and 16px padding it would be 16.
        assertEquals(bottom.topMargin + inner, top.topMargin);
        assertNotEquals(Gravity.TOP, bottom.gravity);
    }

    @Test
    public void unsubscribeTopicEndsOnlyThatSubscription() {
        // Subscribes to two topics and unsubscribes only one; the task must already be successful,
        // and the other topic stays.
        String all = Config.INSTANCE.getPushTopicAll();
        FirebaseHelper.subscribeToTopic(all);
        FirebaseHelper.subscribeToTopic("news");
        Task<Void> task = FirebaseHelper.unsubscribeTopic(all);
        assertTrue(task.isSuccessful());
        assertFalse(FirebaseMessaging.getInstance().getSubscribedTopics().contains(all));
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("news"));
        // Ends the remaining subscription so no topic is left subscribed after the test.
        FirebaseHelper.unsubscribeTopic("news");
    }

    private static <T> LiveData<T> observed(LiveData<T> data) {
        // Observing forever makes the LiveData active without a lifecycle owner, so it follows its
        // sources; the observer is never removed.
        data.observeForever(value -> { });
        return data;
    }

    /**
     * The class name is long enough that the caller-based tag exceeds the 82-character limit.
     */
    private static final class ALongNamedCallerThatDoesNotFitIntoTheTagLimitOfEightyTwoCharacters {
        static void log() {
            Timber.w("long");
        }
    }
}
