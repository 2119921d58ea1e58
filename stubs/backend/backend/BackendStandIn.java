/*
 * Stand-in for the app's backend (Config.baseUrl and Config.analyticsUrl, normally
 * https://app-backend.acme-store.example): an okhttp3 MockWebServer on the loopback address that
 * serves the GET endpoints of APIInterfaceRecipe and APIInterfaceAds from /backend-data.json,
 * applies likes (POST/DELETE .../likes) to its in-memory recipes, serves a small PNG for any
 * /images/ path, and accepts analytics event POSTs under /apis/main/v1/, keeping them for a run
 * to read. Everything else answers 404; setFailing(true) makes every request answer 500.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class BackendStandIn {

    /** One analytics request as it arrived. */
    public static class RecordedEvent {
        public final String method;
        public final String path;
        public final Map<String, List<String>> headers;
        public final String body;

        RecordedEvent(String method, String path, Map<String, List<String>> headers, String body) {
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.body = body;
        }

        public String header(String name) {
            List<String> values = headers.get(name.toLowerCase());
            return values == null || values.isEmpty() ? null : values.get(0);
        }
    }

    private static final String API = "/apis/main/v2";
    private static final String ANALYTICS = "/apis/main/v1/";
    private static final Pattern RECIPE = Pattern.compile(API + "/recipes/(\\d+)");
    private static final Pattern LIKES = Pattern.compile(API + "/recipes/(\\d+)/likes");

    private final MockWebServer server = new MockWebServer();
    private final JsonObject data;
    private final List<RecordedEvent> events = new ArrayList<>();
    private volatile boolean failing;

    public BackendStandIn() throws IOException {
        try (Reader reader = new InputStreamReader(
                BackendStandIn.class.getResourceAsStream("/backend-data.json"), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, JsonObject.class);
        }
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return handle(request);
            }
        });
    }

    public static BackendStandIn start() throws IOException {
        BackendStandIn backend = new BackendStandIn();
        backend.server.start(InetAddress.getLoopbackAddress(), 0);
        return backend;
    }

    /** Scheme, host and port, e.g. http://127.0.0.1:41234 (no path). */
    public String url() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getPort();
    }

    public synchronized List<RecordedEvent> events() {
        return new ArrayList<>(events);
    }

    /** Current likes_count of a recipe, or -1 when the data file has no such recipe. */
    public synchronized int likesCount(int recipeId) {
        JsonObject recipe = recipe(recipeId);
        return recipe == null ? -1 : recipe.get("likes_count").getAsInt();
    }

    public void setFailing(boolean failing) {
        this.failing = failing;
    }

    public void shutdown() throws IOException {
        server.shutdown();
    }

    private synchronized MockResponse handle(RecordedRequest request) {
        if (failing) return new MockResponse().setResponseCode(500);

        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath();
        String method = request.getMethod();
        Matcher recipe = RECIPE.matcher(path);
        Matcher likes = LIKES.matcher(path);

        if (method.equals("GET")) {
            if (path.equals(API + "/recipe_labels")) return json(data.get("recipe_labels"));
            if (path.equals(API + "/units")) return json(data.get("units"));
            if (path.equals(API + "/foodstuffs")) {
                JsonArray list = new JsonArray();
                for (JsonElement f : data.getAsJsonArray("foodstuffs")) list.add(foodstuff(f.getAsJsonObject()));
                return json(list);
            }
            if (path.equals(API + "/recipes/") || path.equals(API + "/recipes")) {
                JsonArray list = new JsonArray();
                for (JsonElement r : data.getAsJsonArray("recipes")) list.add(expand(r.getAsJsonObject()));
                return json(list);
            }
            if (recipe.matches()) {
                JsonObject r = recipe(Integer.parseInt(recipe.group(1)));
                return r == null ? new MockResponse().setResponseCode(404) : json(expand(r));
            }
            if (path.equals(API + "/ads")) {
                boolean activeOnly = "true".equals(url.queryParameter("active"));
                Instant now = Instant.now();
                JsonArray list = new JsonArray();
                for (JsonElement a : data.getAsJsonArray("ads")) {
                    JsonObject ad = a.getAsJsonObject();
                    boolean active = !now.isBefore(Instant.parse(ad.get("active_from").getAsString()))
                            && !now.isAfter(Instant.parse(ad.get("active_until").getAsString()));
                    if (active || !activeOnly) list.add(ad);
                }
                return json(list);
            }
            if (path.startsWith("/images/")) return png(path);
        }

        if (likes.matches() && (method.equals("POST") || method.equals("DELETE"))) {
            JsonObject r = recipe(Integer.parseInt(likes.group(1)));
            if (r == null) return new MockResponse().setResponseCode(404);
            int count = r.get("likes_count").getAsInt() + (method.equals("POST") ? 1 : -1);
            r.addProperty("likes_count", Math.max(0, count));
            return json(new JsonPrimitive(true));
        }

        if (method.equals("POST") && path.startsWith(ANALYTICS)) {
            events.add(new RecordedEvent(method, request.getPath(), request.getHeaders().toMultimap(),
                    request.getBody().readUtf8()));
            return new MockResponse().setResponseCode(201);
        }

        return new MockResponse().setResponseCode(404);
    }

    private JsonObject recipe(int id) {
        for (JsonElement r : data.getAsJsonArray("recipes")) {
            if (r.getAsJsonObject().get("id").getAsInt() == id) return r.getAsJsonObject();
        }
        return null;
    }

    private JsonObject byId(String table, JsonElement id) {
        if (id == null || id.isJsonNull()) return null;
        for (JsonElement e : data.getAsJsonArray(table)) {
            if (e.getAsJsonObject().get("id").getAsLong() == id.getAsLong()) return e.getAsJsonObject();
        }
        return null;
    }

    /** A foodstuff as the app reads it: unit and category embedded as objects. */
    private JsonObject foodstuff(JsonObject stored) {
        JsonObject f = stored.deepCopy();
        f.remove("unit_id");
        f.remove("category_id");
        f.add("unit", byId("units", stored.get("unit_id")));
        JsonObject category = byId("categories", stored.get("category_id"));
        if (category != null) f.add("category", category);
        return f;
    }

    /** A recipe as the app reads it: labels and ingredients embedded, image URL on this server. */
    private JsonObject expand(JsonObject stored) {
        JsonObject r = stored.deepCopy();
        r.remove("label_ids");
        JsonArray labels = new JsonArray();
        for (JsonElement id : stored.getAsJsonArray("label_ids")) labels.add(byId("recipe_labels", id));
        r.add("labels", labels);

        JsonArray ingredients = new JsonArray();
        for (JsonElement e : stored.getAsJsonArray("ingredients")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject ingredient = foodstuff(byId("foodstuffs", item.get("foodstuff_id")));
            ingredient.add("amount", item.get("amount"));
            ingredient.add("should_pluralize", item.get("should_pluralize"));
            ingredients.add(ingredient);
        }
        r.add("ingredients", ingredients);

        String image = stored.get("image_url").getAsString();
        if (image.startsWith("/")) r.addProperty("image_url", url() + image);
        return r;
    }

    private static MockResponse json(JsonElement body) {
        return new MockResponse().setResponseCode(200)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(body.toString());
    }

    /** A small one-colour PNG; the colour follows the path so images differ. */
    private static MockResponse png(String path) {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", bytes);
        } catch (IOException e) {
            return new MockResponse().setResponseCode(500);
        }
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "image/png")
                .setBody(new Buffer().write(bytes.toByteArray()));
    }
}
