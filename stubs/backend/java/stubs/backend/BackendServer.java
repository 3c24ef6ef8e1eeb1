/*
 * Stand-in for the app's backend hosts on this machine: the API host (GraphQL at /graphql, REST under
 * /v1/), the media host (images, avatar and cover uploads), the presigned upload host and the keyword
 * host, in every environment that the app can pick. One HTTPS server on 127.0.0.1 answers them all by
 * the Host header; the JVM reaches it through a hosts file and trusts its certificate through a
 * trust store (see README.md, "Stand-ins"). Start it with BackendServer.main or the BackendStub rule.
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/** The stub backend: one HTTPS server for all of the app's backend hosts. */
public class BackendServer {

    /** Host names that the app's code builds, per environment; the hosts file maps each to 127.0.0.1. */
    public static final List<String> API_HOSTS = List.of("api.photoapp.example", "api.staging.photoapp.example", "api.dev.photoapp.example",
            "api.j79-stage.photoapp-internal.example", "api.j79-dev.photoapp-internal.example");
    public static final List<String> MEDIA_HOSTS = List.of("media.photoshare.example", "media.stage.photoshare.example", "media.dev.photoshare.example");
    public static final List<String> KEYWORD_HOSTS = List.of("keyword.photoshare.example", "keyword.stage.photoshare.example", "keyword.dev.photoshare.example");
    public static final List<String> UPLOAD_HOSTS = List.of("uploads.example");

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    public final Store store = new Store();
    private final GraphQlEndpoint graphQl;
    private final HttpsServer server;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);

    /** Binds 127.0.0.1:port with the key store's certificate (PKCS12, password "changeit"). */
    public BackendServer(int port, String keyStorePath) throws Exception {
        graphQl = new GraphQlEndpoint(store, "https://" + MEDIA_HOSTS.get(0), "https://" + UPLOAD_HOSTS.get(0));
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStorePath)) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", this::handle);
        server.setExecutor(pool);
    }

    public BackendServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** Runs the stub until the process is ended: java stubs.backend.BackendServer [port] [keystore]. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 443;
        String keys = args.length > 1 ? args[1] : System.getProperty("stubs.backend.keystore", "target/stub-tls/backend.p12");
        new BackendServer(port, keys).start();
        System.out.println("Stub backend listening on https://127.0.0.1:" + port);
    }

    // ---- routing ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            synchronized (store) {
                if (API_HOSTS.contains(host) && path.equals("/graphql")) graphQl(ex, query, body);
                else if (API_HOSTS.contains(host) && path.equals("/v1/mobile/display")) display(ex, query);
                else if (API_HOSTS.contains(host) && (path.startsWith("/v1/onboarding/") || path.equals("/v1/users/notification_settings"))) onboarding(ex, path, body);
                // the assignments form's portfolio: a new photo, its removal, and a gallery's photos
                else if (API_HOSTS.contains(host) && path.equals("/v1/photos") && ex.getRequestMethod().equals("POST")) createPhoto(ex, body);
                else if (API_HOSTS.contains(host) && path.matches("/v1/photos/\\d+") && ex.getRequestMethod().equals("DELETE")) deletePhoto(ex, path);
                else if (API_HOSTS.contains(host) && path.matches("/v1/users/\\d+/galleries/\\d+/items") && ex.getRequestMethod().equals("PUT")) galleryItems(ex, path, body);
                else if (API_HOSTS.contains(host) && path.equals("/v1/photos")) photoStream(ex, query);
                // The first client's flow, friends page and phone search (firstapp3).
                else if (API_HOSTS.contains(host) && path.startsWith("/v1/activities/")) activities(ex, path, query);
                else if (API_HOSTS.contains(host) && path.matches("/v1/users/\\d+/(friends|followers)") && ex.getRequestMethod().equals("GET")) friends(ex, path, query);
                else if (API_HOSTS.contains(host) && path.equals("/v1/users/recommend")) recommend(ex, query);
                else if (API_HOSTS.contains(host) && path.equals("/v1/photos/search")) photoSearch(ex, query);
                else if (API_HOSTS.contains(host) && path.matches("/v1/users/\\d+/sets(/\\d+)?")) sets(ex, path, query);
                else if (API_HOSTS.contains(host) && path.matches("/v1/photos/\\d+/favorite") && ex.getRequestMethod().equals("POST")) favorite(ex, path, body);
                // fsignin: the first app's Twitter first-time sign-in (user by email, xAuth) and its notifications page
                else if (API_HOSTS.contains(host) && path.equals("/v1/users/show") && query.containsKey("email")) userByEmail(ex, query);
                else if (API_HOSTS.contains(host) && path.equals("/v1/oauth/access_token") && ex.getRequestMethod().equals("POST")) xAuthAccessToken(ex, body);
                else if (API_HOSTS.contains(host) && path.equals("/v1/notifications") && ex.getRequestMethod().equals("GET")) restNotifications(ex, query);
                else if (API_HOSTS.contains(host) && path.equals("/v1/users/show")) userShow(ex, query);
                // javafeed3: the older home feed's rows, a photo's similar photos, and the signed-in user's profile fields
                else if (API_HOSTS.contains(host) && path.equals("/v1/old-feed") && ex.getRequestMethod().equals("GET")) olderFeed(ex, query);
                else if (API_HOSTS.contains(host) && path.matches("/v1/photos/\\d+/similar") && ex.getRequestMethod().equals("GET")) similarPhotos(ex, path);
                else if (API_HOSTS.contains(host) && path.equals("/v1/users") && ex.getRequestMethod().equals("PUT")) updateMe(ex, body);
                else if (API_HOSTS.contains(host) && path.equals("/v1/users") && ex.getRequestMethod().equals("GET")) restMe(ex);
                else if (API_HOSTS.contains(host) && path.matches("/v1/photos/\\d+/vote") && ex.getRequestMethod().equals("POST")) vote(ex, path);
                // javafeed2: the older feed card takes its like back
                else if (API_HOSTS.contains(host) && path.matches("/v1/photos/\\d+/vote") && ex.getRequestMethod().equals("DELETE")) unvote(ex, path);
                // sharedviews: one photo for the older focus view's pager
                else if (API_HOSTS.contains(host) && path.matches("/v1/photos/\\d+") && ex.getRequestMethod().equals("GET")) photoShow(ex, path);
                // sharedviews2: the older galleries stream
                else if (API_HOSTS.contains(host) && (path.equals("/v1/discover/galleries") || path.equals("/v1/discover/galleries/search") || path.equals("/v1/user/galleries")) && ex.getRequestMethod().equals("GET")) galleryStream(ex, path, query);
                // javadiscover: the older discover galleries page's featured, trending and new galleries
                else if (API_HOSTS.contains(host) && path.equals("/v1/galleries") && ex.getRequestMethod().equals("GET")) featureGalleries(ex, query);
                else if (API_HOSTS.contains(host) && (path.equals("/v1/device") || path.equals("/v1/device/clear"))) device(ex, path, body);
                else if (API_HOSTS.contains(host) && path.equals("/v1/releases")) postRelease(ex, body);
                else if (API_HOSTS.contains(host) && (path.equals("/v1/users/search") || path.equals("/v1/discover/users"))) people(ex, path, query);
                else if (API_HOSTS.contains(host) && path.equals("/v1/photographers/cameras")) cameras(ex);
                else if (API_HOSTS.contains(host) && path.matches("/v1/photographers/\\d+")) photographer(ex, path, body);
                else if (API_HOSTS.contains(host) && path.equals("/v1/classes/progress") && ex.getRequestMethod().equals("POST")) lessonProgress(ex, body);
                else if (API_HOSTS.contains(host) && (path.matches("/v1/classes/\\d+(/enrollment)?") || path.equals("/v2/classes"))) classes(ex, path);
                else if (API_HOSTS.contains(host) && path.equals("/v1/classes") && ex.getRequestMethod().equals("GET")) classesById(ex, query);
                else if (API_HOSTS.contains(host) && path.equals("/v1/memberships/play_store/verify") && ex.getRequestMethod().equals("POST")) throw new Store.Failure("receipt_not_verifiable", 422, "A Play Store receipt can't be verified here");
                else if (API_HOSTS.contains(host) && (path.equals("/v1/resources") || path.equals("/v1/user_resources") || path.equals("/v1/search_resources"))) resources(ex, path, query);
                else if (API_HOSTS.contains(host) && path.matches("/v1/resources/\\d+")) resource(ex, path);
                else if (MEDIA_HOSTS.contains(host) && path.startsWith("/images/")) image(ex, path);
                else if (MEDIA_HOSTS.contains(host) && path.startsWith("/upload/user/")) profileImage(ex, path, query, body);
                else if (UPLOAD_HOSTS.contains(host) && ex.getRequestMethod().equals("POST")) presignedUpload(ex, body);
                // upload: the older upload form's photo record and its values (REST, snake_case)
                else if (API_HOSTS.contains(host) && path.equals("/v1/photos/upload") && ex.getRequestMethod().equals("POST")) olderPhotoUpload(ex, body);
                else if (API_HOSTS.contains(host) && path.matches("/v1/photos/\\d+") && ex.getRequestMethod().equals("PUT")) olderPhotoUpdate(ex, path, body);
                // jonboarding: the older onboarding's home feed setup (categories, photographers, follow, tracking)
                else if (API_HOSTS.contains(host) && path.startsWith("/v1/home_feed_setup/")) homeFeedSetup(ex, path, query, body);
                // kdiscover: the mobile BFF's discover sections
                else if (API_HOSTS.contains(host) && path.equals("/v2/discover/all") && ex.getRequestMethod().equals("GET")) discoverAll(ex);
                // kfeeds2: the featured blogs list
                else if (API_HOSTS.contains(host) && path.equals("/v1/blogs") && ex.getRequestMethod().equals("GET")) blogs(ex, query);
                // flogin: the older deep links' galleries, by their owner's name and path, or by a private link's token
                else if (API_HOSTS.contains(host) && path.matches("/v1/users/[^/]+/galleries/[^/]+|/v1/galleries/[^/]+") && ex.getRequestMethod().equals("GET")) linkedGallery(ex, path);
                // kactivity: the older activity feed
                else if (API_HOSTS.contains(host) && path.equals("/v1/activity_feed") && ex.getRequestMethod().equals("GET")) activityFeed(ex, query);
                // feedv2d: the feedv2 feed
                else if (API_HOSTS.contains(host) && path.equals("/v1/feed") && ex.getRequestMethod().equals("GET")) feedV2(ex, query);
                else json(ex, 404, Map.of("error", "Not found", "status", 404));
            }
        } catch (Store.Unauthorized e) {
            json(ex, 401, Map.of("error", e.getMessage(), "status", 401));
        } catch (Store.Failure e) {
            json(ex, e.status, Map.of("error", e.getMessage(), "status", e.status, "error_code", e.code));
        } catch (RuntimeException e) {
            json(ex, 500, Map.of("error", String.valueOf(e), "status", 500));
        } finally {
            ex.close();
        }
    }

    private void graphQl(HttpExchange ex, Map<String, String> query, byte[] body) throws IOException {
        Map<String, Object> request;
        if (ex.getRequestMethod().equals("POST")) {
            request = GSON.fromJson(new String(body, StandardCharsets.UTF_8), new TypeToken<Map<String, Object>>() { }.getType());
        } else {
            request = new HashMap<>(query);
            for (String key : List.of("variables", "extensions")) {
                if (query.get(key) != null) request.put(key, GSON.fromJson(query.get(key), new TypeToken<Map<String, Object>>() { }.getType()));
            }
        }
        @SuppressWarnings("unchecked") var variables = (Map<String, Object>) request.get("variables");
        @SuppressWarnings("unchecked") var extensions = (Map<String, Object>) request.get("extensions");
        var reply = graphQl.execute(ex.getRequestHeaders().getFirst("Authorization"), (String) request.get("query"),
                (String) request.get("operationName"), variables, extensions);
        json(ex, reply.status(), reply.body());
    }

    /**
     * The older onboarding's REST calls: the categories (the seed's category names) and the survey's
     * options to pick from, the signed-in user's picks of either (stored on the user), and one of the
     * user's notification settings (stored on the user, and answered as the changed profile fields).
     */
    @SuppressWarnings("unchecked")
    private void onboarding(HttpExchange ex, String path, byte[] body) throws IOException {
        String method = ex.getRequestMethod();
        if (method.equals("GET") && path.equals("/v1/onboarding/categories")) {
            List<Object> names = new java.util.ArrayList<>();
            for (Object c : (List<Object>) store.root.getOrDefault("categories", List.of())) names.add(((Map<String, Object>) c).get("category"));
            json(ex, 200, names);
            return;
        }
        if (method.equals("GET") && path.equals("/v1/onboarding/survey_options")) {
            json(ex, 200, store.root.getOrDefault("onboardingSurveyOptions", List.of()));
            return;
        }
        var user = store.viewer(ex.getRequestHeaders().getFirst("Authorization"));
        if (user == null) throw new Store.Unauthorized("Sign-in required");
        Map<String, Object> request = GSON.fromJson(new String(body, StandardCharsets.UTF_8), new TypeToken<Map<String, Object>>() { }.getType());
        if (method.equals("POST") && path.equals("/v1/onboarding/categories")) {
            user.put("onboardingCategories", request.get("categories"));
            json(ex, 200, Map.of("status", 200));
        } else if (method.equals("POST") && path.equals("/v1/onboarding/survey")) {
            user.put("onboardingSurvey", request.get("answers"));
            json(ex, 200, Map.of("status", 200));
        } else if (method.equals("PUT") && path.equals("/v1/users/notification_settings")) {
            var settings = (Map<String, Object>) user.computeIfAbsent("notificationSettings", k -> new LinkedHashMap<String, Object>());
            settings.put(Store.str(request.get("name")), request.get("value"));
            json(ex, 200, Map.of("id", user.get("legacyId"), Store.str(request.get("name")), request.get("value")));
        } else {
            json(ex, 404, Map.of("error", "Not found", "status", 404));
        }
    }

    /**
     * The older REST client's photo stream (GET /v1/photos): one page ("page", "rpp") of the photos of a feature's
     * stream (its name matched without case or punctuation, e.g. "popular" for POPULAR), or of the user "username"
     * with feature=user; each photo with one image URL per requested "image_size[]".
     */
    private void photoStream(HttpExchange ex, Map<String, String> query) throws IOException {
        String feature = query.getOrDefault("feature", "");
        String wanted = feature.replaceAll("[^A-Za-z]", "").toLowerCase(Locale.ROOT);
        var sizes = new java.util.ArrayList<String>();
        for (String pair : String.valueOf(ex.getRequestURI().getRawQuery()).split("&")) {
            if (URLDecoder.decode(pair, StandardCharsets.UTF_8).startsWith("image_size[]=")) sizes.add(pair.substring(pair.indexOf('=') + 1));
        }
        if (sizes.isEmpty()) sizes.add("2");
        String userId = query.containsKey("username") ? Store.str(store.userByName(query.get("username")).get("legacyId")) : null;
        var photos = store.visiblePhotos(null).stream().filter(p -> switch (feature) {
                    case "user" -> Store.str(p.get("uploader")).equals(userId);
                    case "user_friends" -> userId != null && store.follows(userId, Store.str(p.get("uploader")));
                    case "user_favorites" -> store.liked(userId, Store.str(p.get("legacyId")));
                    // A stream by its name or a label that starts with it ("Editors' Choice" for EDITORS).
                    default -> !wanted.isEmpty() && store.ids(p, "streams").stream().anyMatch(s -> wanted.startsWith(s.replaceAll("[^A-Za-z]", "").toLowerCase(Locale.ROOT)));
                }).collect(java.util.stream.Collectors.toList());
        int rpp = Math.max(1, Integer.parseInt(query.getOrDefault("rpp", "20")));
        int page = Math.max(1, Integer.parseInt(query.getOrDefault("page", "1")));
        var items = new java.util.ArrayList<Map<String, Object>>();
        for (var p : photos.subList(Math.min(photos.size(), (page - 1) * rpp), Math.min(photos.size(), page * rpp))) items.add(restPhoto(p, sizes));
        json(ex, 200, Map.of("total_pages", (photos.size() + rpp - 1) / rpp, "total_items", photos.size(), "photos", items));
    }

    /**
     * The older REST client's sets of a user (GET /v1/users/ID/sets: a page of the user's public galleries, "rpp" a
     * page) and one set with its photos (GET /v1/users/ID/sets/SET: up to "rpp" photos, one URL per "image_size[]").
     */
    private void sets(HttpExchange ex, String path, Map<String, String> query) throws IOException {
        String[] p = path.split("/");
        var user = store.user(p[3]);
        var sets = store.galleries.values().stream().filter(Store::active).filter(g -> p[3].equals(Store.str(g.get("creator"))))
                .filter(g -> "PUBLIC".equals(g.get("privacy"))).collect(java.util.stream.Collectors.toList());
        int rpp = Math.max(1, Integer.parseInt(query.getOrDefault("rpp", "20")));
        if (p.length == 6) {
            var set = sets.stream().filter(g -> p[5].equals(Store.str(g.get("legacyId")))).findFirst()
                    .orElseThrow(() -> new Store.Failure("NOT_FOUND", 404, "No such set"));
            var sizes = new java.util.ArrayList<String>();
            for (String pair : String.valueOf(ex.getRequestURI().getRawQuery()).split("&")) {
                if (URLDecoder.decode(pair, StandardCharsets.UTF_8).startsWith("image_size[]=")) sizes.add(pair.substring(pair.indexOf('=') + 1));
            }
            var photos = store.ids(set, "photos").stream().map(store.photos::get).filter(Store::active).collect(java.util.stream.Collectors.toList());
            var items = new java.util.ArrayList<Map<String, Object>>();
            for (var photo : photos.subList(0, Math.min(rpp, photos.size()))) items.add(restPhoto(photo, sizes.isEmpty() ? List.of("2") : sizes));
            var reply = restSet(set, user, photos.size());
            reply.put("photos", Map.of("total_pages", (photos.size() + rpp - 1) / rpp, "total_items", photos.size(), "photos", items));
            json(ex, 200, reply);
            return;
        }
        int page = Math.max(1, Integer.parseInt(query.getOrDefault("page", "1")));
        var items = new java.util.ArrayList<Map<String, Object>>();
        for (var set : sets.subList(Math.min(sets.size(), (page - 1) * rpp), Math.min(sets.size(), page * rpp))) {
            items.add(restSet(set, user, (int) store.ids(set, "photos").stream().map(store.photos::get).filter(Store::active).count()));
        }
        json(ex, 200, Map.of("current_page", page, "total_pages", (sets.size() + rpp - 1) / rpp, "total_items", sets.size(), "sets", items));
    }

    /**
     * sharedviews2: the older galleries stream, a page of "rpp" galleries at "page" as {"galleries": [...]}:
     * GET /v1/discover/galleries (the featured public galleries, those an editor selected), /v1/discover/galleries/search
     * (the public galleries whose name holds "term", case aside; all of them without a term) and /v1/user/galleries
     * (the galleries of "userId": its private ones only for the user itself). Newest first.
     */
    private void galleryStream(HttpExchange ex, String path, Map<String, String> query) throws IOException {
        var viewer = restViewer(ex);
        String term = query.getOrDefault("term", "").trim().toLowerCase(Locale.ROOT);
        String userId = query.get("userId");
        var galleries = store.galleries.values().stream().filter(Store::active)
                .filter(g -> switch (path) {
                    case "/v1/user/galleries" -> Store.str(g.get("creator")).equals(userId) && ("PUBLIC".equals(g.get("privacy"))
                            || viewer != null && Store.str(viewer.get("legacyId")).equals(userId));
                    case "/v1/discover/galleries" -> "PUBLIC".equals(g.get("privacy")) && g.get("selectedBy") != null;
                    default -> "PUBLIC".equals(g.get("privacy")) && Store.str(g.get("name")).toLowerCase(Locale.ROOT).contains(term);
                })
                .sorted(java.util.Comparator.comparing((Map<String, Object> g) -> Store.str(g.get("createdAt"))).reversed())
                .collect(java.util.stream.Collectors.toList());
        int rpp = Math.max(1, Integer.parseInt(query.getOrDefault("rpp", "20")));
        int page = Math.max(1, Integer.parseInt(query.getOrDefault("page", "1")));
        var items = new java.util.ArrayList<Map<String, Object>>();
        for (var g : galleries.subList(Math.min(galleries.size(), (page - 1) * rpp), Math.min(galleries.size(), page * rpp))) {
            var photos = store.ids(g, "photos").stream().map(store.photos::get).filter(Store::active).collect(java.util.stream.Collectors.toList());
            var item = new LinkedHashMap<String, Object>();
            item.put("id", Integer.parseInt(Store.str(g.get("legacyId"))));
            item.put("user_id", Integer.parseInt(Store.str(g.get("creator"))));
            item.put("name", g.get("name"));
            item.put("description", g.get("description"));
            item.put("items_count", photos.size());
            item.put("privacy", !"PUBLIC".equals(g.get("privacy")));
            item.put("created_at", g.get("createdAt"));
            item.put("user", restUser(store.user(Store.str(g.get("creator")))));
            if (!photos.isEmpty()) {
                String url = "https://" + MEDIA_HOSTS.get(0) + "/images/photo/" + Store.str(photos.get(0).get("legacyId")) + "/26.png";
                item.put("cover_photo", Map.of("26", Map.of("size", 26, "url", url, "https_url", url, "format", "png")));
            }
            items.add(item);
        }
        json(ex, 200, Map.of("current_page", page, "total_pages", (galleries.size() + rpp - 1) / rpp, "total_items", galleries.size(), "galleries", items));
    }

    /**
     * javadiscover: GET /v1/galleries?feature=editors|popular|fresh&rpp=N&cover_size=S, the first "rpp" public
     * galleries of a feature as {"galleries": [...]}: editors, those an editor selected (newest first); popular, by
     * the views of their photos (most first); fresh, newest first. Each with its owner and its first photo's cover at
     * "cover_size".
     */
    private void featureGalleries(HttpExchange ex, Map<String, String> query) throws IOException {
        String feature = query.getOrDefault("feature", "fresh");
        java.util.function.ToLongFunction<Map<String, Object>> views = g -> store.ids(g, "photos").stream().map(store.photos::get)
                .filter(Store::active).mapToLong(p -> ((Number) p.getOrDefault("viewCount", 0)).longValue()).sum();
        var newest = java.util.Comparator.comparing((Map<String, Object> g) -> Store.str(g.get("createdAt"))).reversed();
        var galleries = store.galleries.values().stream().filter(Store::active).filter(g -> "PUBLIC".equals(g.get("privacy")))
                .filter(g -> !feature.equals("editors") || g.get("selectedBy") != null)
                .sorted(feature.equals("popular") ? java.util.Comparator.comparingLong(views).reversed() : newest)
                .limit(Math.max(1, Integer.parseInt(query.getOrDefault("rpp", "20"))))
                .collect(java.util.stream.Collectors.toList());
        String size = query.getOrDefault("cover_size", "23");
        var items = new java.util.ArrayList<Map<String, Object>>();
        for (var g : galleries) {
            var photos = store.ids(g, "photos").stream().map(store.photos::get).filter(Store::active).collect(java.util.stream.Collectors.toList());
            var item = new LinkedHashMap<String, Object>();
            item.put("id", Integer.parseInt(Store.str(g.get("legacyId"))));
            item.put("user_id", Integer.parseInt(Store.str(g.get("creator"))));
            item.put("name", g.get("name"));
            item.put("items_count", photos.size());
            item.put("created_at", g.get("createdAt"));
            item.put("user", restUser(store.user(Store.str(g.get("creator")))));
            if (!photos.isEmpty()) {
                String url = "https://" + MEDIA_HOSTS.get(0) + "/images/photo/" + Store.str(photos.get(0).get("legacyId")) + "/" + size + ".png";
                item.put("cover_photo", Map.of(size, Map.of("size", Integer.parseInt(size), "url", url, "https_url", url, "format", "png")));
            }
            items.add(item);
        }
        json(ex, 200, Map.of("galleries", items));
    }

    private Map<String, Object> restSet(Map<String, Object> set, Map<String, Object> user, int count) {
        var item = new LinkedHashMap<String, Object>();
        item.put("id", Integer.parseInt(Store.str(set.get("legacyId"))));
        item.put("title", set.get("name"));
        item.put("photos_count", count);
        item.put("user", restUser(user));
        return item;
    }

    /** A photo as the older REST client reads it, with one image URL per size. */
    private Map<String, Object> restPhoto(Map<String, Object> p, List<String> sizes) {
        var item = new LinkedHashMap<String, Object>();
        item.put("id", Store.str(p.get("legacyId")));
        item.put("name", p.get("name"));
        item.put("description", p.get("description"));
        item.put("image_url", sizes.stream().map(s -> "https://" + MEDIA_HOSTS.get(0) + "/images/photo/" + p.get("legacyId") + "/" + s + ".png").toArray());
        item.put("rating", p.getOrDefault("pulse", 0));
        item.put("times_viewed", p.getOrDefault("viewCount", 0));
        item.put("created_at", p.get("uploadedAt"));
        item.put("user", restUser(store.user(Store.str(p.get("uploader")))));
        return item;
    }

    /** The first app's signed-in user (GET /v1/users, as {"user": ...}); 401 when no user is signed in. */
    private void restMe(HttpExchange ex) throws IOException {
        var viewer = restViewer(ex);
        if (viewer == null) throw new Store.Unauthorized("Sign-in required");
        json(ex, 200, Map.of("user", restUser(viewer)));
    }

    /**
     * The older REST client's full user (GET /v1/users/show?username=NAME, as {"user": ...}): the user's name, about,
     * place, counts (photos, followers, friends, affection = likes on the user's photos), contacts (website, twitter,
     * facebook from the user's social media), equipment (the cameras and lenses of the user's photos), and whether the
     * signed-in user (bearer token) follows them.
     */
    private void userShow(HttpExchange ex, Map<String, String> query) throws IOException {
        var user = store.userByName(query.get("username"));
        String id = Store.str(user.get("legacyId"));
        var reply = restUser(user);
        reply.put("about", user.get("about"));
        reply.put("city", user.get("city"));
        reply.put("state", user.get("state"));
        reply.put("country", user.get("country"));
        var photos = store.visiblePhotos(null).stream().filter(p -> id.equals(Store.str(p.get("uploader"))))
                .collect(java.util.stream.Collectors.toList());
        reply.put("photos_count", photos.size());
        reply.put("followers_count", store.followers(id).size());
        reply.put("friends_count", store.following(id).size());
        reply.put("affection", (int) store.likes.stream().filter(l -> photos.stream().anyMatch(p -> l.endsWith(">" + Store.str(p.get("legacyId"))))).count());
        var social = user.get("socialMedia") instanceof Map<?, ?> m ? m : Map.of();
        var contacts = new LinkedHashMap<String, Object>();
        for (String key : List.of("website", "twitter", "facebook")) contacts.put(key, social.get(key) == null ? "" : social.get(key));
        reply.put("contacts", contacts);
        var cameras = new java.util.LinkedHashSet<Object>();
        var lenses = new java.util.LinkedHashSet<Object>();
        for (var p : photos) {
            var camera = store.gear.get("Camera:" + Store.str(p.get("camera")));
            if (camera != null) cameras.add(camera.get("displayName"));
            var lens = store.gear.get("Lens:" + Store.str(p.get("lens")));
            if (lens != null) lenses.add(lens.get("displayName"));
        }
        reply.put("equipment", Map.of("camera", cameras, "lens", lenses));
        var viewer = restViewer(ex);
        reply.put("following", viewer != null && store.follows(Store.str(viewer.get("legacyId")), id));
        json(ex, 200, Map.of("user", reply));
    }

    /**
     * One photo for the older REST client (GET /v1/photos/ID, as {"photo": ...}), if the viewer may see it: its
     * images one per "image_size[]" (without one, its full-screen sizes 1080 and 2048), each with its size and URL.
     */
    private void photoShow(HttpExchange ex, String path) throws IOException {
        var viewer = restViewer(ex);
        String id = path.split("/")[3];
        var photo = store.visiblePhotos(viewer).stream().filter(p -> Store.str(p.get("legacyId")).equals(id)).findFirst()
                .orElseThrow(() -> new Store.Failure("NOT_FOUND", 404, "Photo " + id + " not found"));
        var sizes = new java.util.ArrayList<String>();
        for (String pair : String.valueOf(ex.getRequestURI().getRawQuery()).split("&")) {
            if (URLDecoder.decode(pair, StandardCharsets.UTF_8).startsWith("image_size[]=")) sizes.add(pair.substring(pair.indexOf('=') + 1));
        }
        if (sizes.isEmpty()) sizes.addAll(List.of("1080", "2048"));
        Map<String, Object> item = restPhoto(photo, sizes);
        var images = new java.util.ArrayList<Map<String, Object>>();
        for (String size : sizes) {
            String url = "https://" + MEDIA_HOSTS.get(0) + "/images/photo/" + id + "/" + size + ".png";
            images.add(Map.of("size", Integer.parseInt(size), "url", url, "https_url", url, "format", "png"));
        }
        item.put("images", images);
        item.put("width", photo.get("width"));
        item.put("height", photo.get("height"));
        // [feedv2] the older REST photo's likes, whether the viewer likes it, and its author's display name
        item.put("votes_count", store.users.keySet().stream().filter(u -> store.liked(u, id)).count());
        item.put("voted", viewer != null && store.liked(Store.str(viewer.get("legacyId")), id));
        ((Map<String, Object>) item.get("user")).put("display_name", store.user(Store.str(photo.get("uploader"))).get("displayName"));
        json(ex, 200, Map.of("photo", item));
    }

    /** The older REST client's vote for a photo (POST /v1/photos/ID/vote): the signed-in user likes the photo. */
    private void vote(HttpExchange ex, String path) throws IOException {
        var viewer = restViewer(ex);
        if (viewer == null) throw new Store.Unauthorized("Sign-in required");
        var photo = store.photo(path.split("/")[3]);
        store.likes.add(Store.str(viewer.get("legacyId")) + ">" + Store.str(photo.get("legacyId")));
        json(ex, 200, Map.of("photo", restPhoto(photo, List.of("2"))));
    }

    /** The older feed card's unlike (DELETE /v1/photos/ID/vote): the signed-in user's like of the photo is taken back. */
    private void unvote(HttpExchange ex, String path) throws IOException {
        var viewer = restViewer(ex);
        if (viewer == null) throw new Store.Unauthorized("Sign-in required");
        var photo = store.photo(path.split("/")[3]);
        store.likes.remove(Store.str(viewer.get("legacyId")) + ">" + Store.str(photo.get("legacyId")));
        json(ex, 200, Map.of("photo", restPhoto(photo, List.of("2"))));
    }

    /** The signed-in user of an older REST client's request: its OAuth 1 header's token is a session's access token. */
    private Map<String, Object> restViewer(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        // Only the oauth_token is taken from an OAuth 1.0a header; this stub never checks the
        // request's signature, timestamp or nonce, while an OAuth 1.0a server verifies the
        // signature before it trusts the token.
        var token = auth == null ? null : java.util.regex.Pattern.compile("oauth_token=\"([^\"]*)\"").matcher(auth);
        return store.viewer(token != null && token.find() ? "Bearer " + URLDecoder.decode(token.group(1), StandardCharsets.UTF_8)
                : auth != null && auth.startsWith("OAuth") ? null : auth);
    }

    private Map<String, Object> restUser(Map<String, Object> user) {
        var owner = new LinkedHashMap<String, Object>();
        owner.put("id", Integer.parseInt(Store.str(user.get("legacyId"))));
        owner.put("username", user.get("username"));
        owner.put("firstname", user.get("firstName"));
        owner.put("lastname", user.get("lastName"));
        owner.put("fullname", user.get("displayName"));
        owner.put("userpic_url", "https://" + MEDIA_HOSTS.get(0) + "/images/avatar/" + user.get("legacyId") + "/1.png");
        Object tier = user.get("membership") instanceof Map<?, ?> m ? m.get("tier") : null;
        owner.put("upgrade_status", tier == null || "BASIC".equals(tier) ? 0 : 1);
        return owner;
    }

    /**
     * The first client's favourite (POST /v1/photos/ID/favorite, signed with OAuth 1.0a: the user is its oauth_token,
     * one of the access tokens issued here): vote=true likes the photo, _method=delete takes the like back.
     */
    private void favorite(HttpExchange ex, String path, byte[] body) throws IOException {
        var user = restViewer(ex);
        if (user == null) throw new Store.Unauthorized("Sign-in required");
        var photo = store.photo(path.split("/")[3]);
        String like = Store.str(user.get("legacyId")) + ">" + Store.str(photo.get("legacyId"));
        if ("delete".equals(query(new String(body, StandardCharsets.UTF_8)).get("_method"))) store.likes.remove(like);
        else store.likes.add(like);
        json(ex, 200, Map.of("status", 200));
    }

    /**
     * The older client's push registration (a form POST of registration_id; with _method=delete it is removed) and its
     * "notifications seen" (/v1/device/clear). Answers what was posted.
     */
    private void device(HttpExchange ex, String path, byte[] body) throws IOException {
        Map<String, String> form = query(new String(body, StandardCharsets.UTF_8));
        String id = form.get("registration_id");
        if (!ex.getRequestMethod().equals("POST") || id == null || id.isEmpty()) {
            json(ex, 400, Map.of("error", "registration_id required", "status", 400));
            return;
        }
        if (path.equals("/v1/device/clear")) {
            if (!store.devices.contains(id)) {
                json(ex, 404, Map.of("error", "Unknown device", "status", 404));
                return;
            }
            store.clearedDevices.add(id);
        } else if ("delete".equals(form.get("_method"))) {
            store.devices.remove(id);
        } else {
            store.devices.add(id);
        }
        json(ex, 200, Map.of("registration_id", id));
    }

    /**
     * The older release form's upload: a multipart "release" (JSON) with its document "file" and the model's "avatar" and
     * "signature" images, for the signed-in user. Keeps what was posted; answers where each file is kept.
     */
    private void postRelease(HttpExchange ex, byte[] body) throws IOException {
        var user = store.viewer(ex.getRequestHeaders().getFirst("Authorization"));
        if (user == null) throw new Store.Unauthorized("Sign-in required");
        var parts = multipart(ex, body);
        if (!parts.containsKey("release") || !parts.containsKey("file")) throw new Store.Failure("BAD_REQUEST", 400, "release and file required");
        String id = String.valueOf(store.postedReleases.size() + 1);
        String base = "https://" + ex.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "") + "/v1/releases/" + id;
        Map<String, Object> posted = new HashMap<>();
        posted.put("id", id);
        posted.put("owner", Store.str(user.get("legacyId")));
        posted.put("release", GSON.fromJson(new String(parts.get("release"), StandardCharsets.UTF_8), new TypeToken<Map<String, Object>>() { }.getType()));
        Map<String, Object> reply = new HashMap<>(Map.of("id", id, "file_location", base + "/release.png"));
        for (String file : List.of("file", "avatar", "signature")) {
            if (parts.containsKey(file)) posted.put(file, parts.get(file));
        }
        if (parts.containsKey("avatar")) reply.put("avatar_location", base + "/avatar.png");
        if (parts.containsKey("signature")) reply.put("signature_location", base + "/signature.png");
        store.postedReleases.add(posted);
        json(ex, 200, reply);
    }

    /** The classes' lesson progress: {"progress": [{course_id, lesson_video_id | lesson_exercise_id}]} from a signed-in user. */
    private void lessonProgress(HttpExchange ex, byte[] body) throws IOException {
        var user = store.viewer(ex.getRequestHeaders().getFirst("Authorization"));
        if (user == null) throw new Store.Unauthorized("Sign-in required");
        Map<String, List<Map<String, Object>>> request = GSON.fromJson(new String(body, StandardCharsets.UTF_8),
                new TypeToken<Map<String, List<Map<String, Object>>>>() { }.getType());
        json(ex, 200, Map.of("classes", store.lessonProgress(user, request.getOrDefault("progress", List.of()))));
    }

    /**
     * The older Classes screens: a class as the signed-in user sees it (GET /v1/classes/ID), joining it (POST
     * .../enrollment) and leaving it (DELETE .../enrollment), each answered as {"course": class}; and the classes
     * list (GET /v2/classes), the classes by category: {"classes": [{title, courses}]}.
     */
    private void classes(HttpExchange ex, String path) throws IOException {
        var user = store.viewer(ex.getRequestHeaders().getFirst("Authorization"));
        if (user == null) throw new Store.Unauthorized("Sign-in required");
        String userId = String.valueOf(user.get("legacyId"));
        if (path.equals("/v2/classes")) {
            json(ex, 200, Map.of("classes", store.classCategories(userId)));
            return;
        }
        String classId = path.split("/")[3];
        String method = ex.getRequestMethod();
        if (path.endsWith("/enrollment") && method.equals("POST")) store.enroll(userId, classId, true);
        else if (path.endsWith("/enrollment") && method.equals("DELETE")) store.enroll(userId, classId, false);
        else if (path.endsWith("/enrollment") || !method.equals("GET")) throw new Store.Failure("METHOD_NOT_ALLOWED", 405, method + " " + path);
        if (!store.classes.containsKey(classId)) throw new Store.Failure("NOT_FOUND", 404, "No class " + classId);
        json(ex, 200, Map.of("course", store.classFor(userId, classId)));
    }

    /**
     * The older Classes screen's paged form of one class: GET /v1/classes?class_id=ID answers {"classes": [class as
     * the signed-in user sees it]}, or 404 for an unknown id.
     */
    private void classesById(HttpExchange ex, Map<String, String> query) throws IOException {
        var user = store.viewer(ex.getRequestHeaders().getFirst("Authorization"));
        if (user == null) throw new Store.Unauthorized("Sign-in required");
        String classId = query.getOrDefault("class_id", "");
        if (!store.classes.containsKey(classId)) throw new Store.Failure("NOT_FOUND", 404, "No class " + classId);
        json(ex, 200, Map.of("classes", List.of(store.classFor(String.valueOf(user.get("legacyId")), classId)), "total_pages", 1));
    }

    /** The web views' entry: shows the requested page to a signed-in user. */
    private void display(HttpExchange ex, Map<String, String> query) throws IOException {
        var user = store.viewer(ex.getRequestHeaders().getFirst("Authorization"));
        if (user == null) throw new Store.Unauthorized("Sign-in required");
        String page = "<html><body><h1>" + escape(query.getOrDefault("url", "")) + "</h1><p>" + escape(Store.str(user.get("displayName"))) + "</p></body></html>";
        send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * The older REST API's photographer profiles (the assignments form): PUT stores the signed-in user's own profile,
     * GET returns the stored one.
     */
    private void photographer(HttpExchange ex, String path, byte[] body) throws IOException {
        String userId = path.substring(path.lastIndexOf('/') + 1);
        if (ex.getRequestMethod().equals("PUT") || ex.getRequestMethod().equals("POST")) {
            var user = store.viewer(ex.getRequestHeaders().getFirst("Authorization"));
            if (user == null) throw new Store.Unauthorized("Sign-in required");
            if (!userId.equals(Store.str(user.get("legacyId")))) throw new Store.Failure("FORBIDDEN", 403, "Not your profile");
            Map<String, Object> profile = GSON.fromJson(new String(body, StandardCharsets.UTF_8), new TypeToken<Map<String, Object>>() { }.getType());
            profile.put("id", Long.parseLong(userId));
            store.photographers.put(userId, profile);
        }
        // A user who has sent no profile yet has an empty one, under the user's id.
        json(ex, 200, store.photographers.getOrDefault(userId, Map.of("id", Long.parseLong(userId))));
    }

    /**
     * The older REST client's people lists: GET /v1/users/search (the active users whose username or name holds
     * "term", case aside) and GET /v1/discover/users (the featured users), a page of "rpp" users at "page".
     */
    private void people(HttpExchange ex, String path, Map<String, String> query) throws IOException {
        String term = query.getOrDefault("term", "").trim().toLowerCase(Locale.ROOT);
        boolean search = path.equals("/v1/users/search");
        var users = store.users.values().stream().filter(Store::active)
                .filter(u -> search
                        ? !term.isEmpty() && (Store.str(u.get("username")).toLowerCase(Locale.ROOT).contains(term)
                            || Store.str(u.get("displayName")).toLowerCase(Locale.ROOT).contains(term))
                        : Boolean.TRUE.equals(u.get("featured")))
                .collect(java.util.stream.Collectors.toList());
        int rpp = Math.max(1, Integer.parseInt(query.getOrDefault("rpp", "20")));
        int page = Math.max(1, Integer.parseInt(query.getOrDefault("page", "1")));
        var items = new java.util.ArrayList<Map<String, Object>>();
        for (var u : users.subList(Math.min(users.size(), (page - 1) * rpp), Math.min(users.size(), page * rpp))) {
            Map<String, Object> item = restUser(u);
            item.put("display_name", u.get("displayName"));
            items.add(item);
        }
        json(ex, 200, Map.of("current_page", page, "total_pages", (users.size() + rpp - 1) / rpp, "total_items", users.size(), "users", items));
    }

    // ---- resources (the resource hub's REST API) ----

    /**
     * A page of resources ("rpp" at "page", newest first): GET /v1/resources by "discoverResourceType" (FEATURED the
     * featured ones, NEAR_ME those with a place, nearest to "latitude"/"longitude" first when given, a kind, a kind
     * and its format, ALL), GET /v1/user_resources the ones that "userId" created, GET /v1/search_resources those
     * whose title or description holds "term" (case aside), of the given type. Disabled resources are left out.
     */
    private void resources(HttpExchange ex, String path, Map<String, String> query) throws IOException {
        String type = query.getOrDefault("discoverResourceType", "ALL");
        String term = query.getOrDefault("term", "").trim().toLowerCase(Locale.ROOT);
        var list = new java.util.ArrayList<Map<String, Object>>();
        for (var r : store.resources.values()) {
            if (Boolean.TRUE.equals(r.get("disabled"))) continue;
            if (path.equals("/v1/user_resources") && !Store.str(r.get("creator")).equals(query.get("userId"))) continue;
            if (path.equals("/v1/search_resources") && (term.isEmpty() || !(Store.str(r.get("title")) + " " + Store.str(r.get("description"))).toLowerCase(Locale.ROOT).contains(term))) continue;
            if (!path.equals("/v1/user_resources") && !ofType(r, type)) continue;
            list.add(r);
        }
        list.sort(java.util.Comparator.comparing((Map<String, Object> r) -> Store.str(r.get("startTime"))).reversed());
        if (type.equals("NEAR_ME") && query.containsKey("latitude") && query.containsKey("longitude")) {
            double lat = Double.parseDouble(query.get("latitude")), lng = Double.parseDouble(query.get("longitude"));
            list.sort(java.util.Comparator.comparingDouble(r -> {
                var place = (Map<?, ?>) r.get("location");
                double dLat = ((Number) place.get("latitude")).doubleValue() - lat, dLng = ((Number) place.get("longitude")).doubleValue() - lng;
                return dLat * dLat + dLng * dLng;
            }));
        }
        int rpp = Math.max(1, Integer.parseInt(query.getOrDefault("rpp", "20")));
        int page = Math.max(1, Integer.parseInt(query.getOrDefault("page", "1")));
        var items = new java.util.ArrayList<Map<String, Object>>();
        for (var r : list.subList(Math.min(list.size(), (page - 1) * rpp), Math.min(list.size(), page * rpp))) items.add(restResource(r));
        json(ex, 200, Map.of("current_page", page, "total_pages", (list.size() + rpp - 1) / rpp, "total_items", list.size(), "resources", items));
    }

    /** GET /v1/resources/ID: the resource with its details; 404 for none or a disabled one. */
    private void resource(HttpExchange ex, String path) throws IOException {
        var r = store.resources.get(path.substring("/v1/resources/".length()));
        if (r == null || Boolean.TRUE.equals(r.get("disabled"))) throw new Store.Failure("NOT_FOUND", 404, "No resource " + path);
        json(ex, 200, restResource(r));
    }

    /** Whether the resource is of the hub's type: a kind (ARTICLE, VIDEO, LIVE_STREAM), a kind in a format, FEATURED, NEAR_ME, ALL. */
    private static boolean ofType(Map<String, Object> r, String type) {
        String kind = Store.str(r.get("typeName"));
        boolean online = Boolean.TRUE.equals(r.get("online"));
        return switch (type) {
            case "FEATURED" -> Boolean.TRUE.equals(r.get("featured"));
            case "NEAR_ME" -> r.get("location") != null;
            case "ARTICLE" -> kind.equals("ArticleResource");
            case "VIDEO" -> kind.equals("VideoResource");
            case "LIVE_STREAM" -> kind.equals("LivestreamResource");
            case "ONLINE_WORKSHOP" -> kind.equals("WorkshopResource") && online;
            case "INPERSON_WORKSHOP" -> kind.equals("WorkshopResource") && !online;
            case "ONLINE_OTHER" -> kind.equals("OtherResource") && online;
            case "INPERSON_OTHER" -> kind.equals("OtherResource") && !online;
            default -> true;
        };
    }

    /** A resource as the REST API gives it: snake_case, its creator as the older client's user, its place's address. */
    private Map<String, Object> restResource(Map<String, Object> r) {
        var item = new LinkedHashMap<String, Object>();
        item.put("id", Long.parseLong(Store.str(r.get("legacyId"))));
        item.put("type_name", r.get("typeName"));
        item.put("title", r.get("title"));
        item.put("description", r.get("description"));
        item.put("start_time", r.get("startTime"));
        item.put("time_zone", r.get("timeZone"));
        item.put("link", r.get("link"));
        item.put("custom_resource_type", r.get("customResourceType"));
        item.put("price", r.get("price"));
        item.put("currency", r.get("currency"));
        if (r.get("location") instanceof Map<?, ?> place) item.put("location", Map.of("formatted_address", place.get("formattedAddress")));
        item.put("creator", restUser(store.user(Store.str(r.get("creator")))));
        item.put("disabled", Boolean.TRUE.equals(r.get("disabled")));
        return item;
    }

    /** The cameras that the store knows, as the photographer form lists them (label: the name, value: the id). */
    private void cameras(HttpExchange ex) throws IOException {
        var cameras = new java.util.ArrayList<Map<String, Object>>();
        for (var gear : store.gear.values()) {
            if (!"Camera".equals(gear.get("__type"))) continue;
            cameras.add(Map.of("value", Long.parseLong(Store.str(gear.get("legacyId"))), "label", Store.str(gear.get("displayName")),
                    "name", Store.str(gear.get("rawName")), "camera_type", Store.str(gear.get("type"))));
        }
        json(ex, 200, cameras);
    }

    /** Photos, avatars and covers: the uploaded file if there is one, else a plain image in the item's colour. */
    private void image(HttpExchange ex, String path) throws IOException {
        String[] p = path.split("/");
        if (p.length < 4) throw new Store.Failure("NOT_FOUND", 404, path);
        String kind = p[2], id = p[3].replace(".png", "");
        byte[] file;
        String color;
        int w = 96, h = 96;
        switch (kind) {
            case "photo" -> {
                var photo = store.photo(id);
                file = store.photoFiles.get(id);
                color = Store.str(photo.get("color"));
                double pw = ((Number) photo.getOrDefault("width", 0)).doubleValue(), ph = ((Number) photo.getOrDefault("height", 0)).doubleValue();
                if (pw > 0 && ph > 0) {
                    w = 160;
                    h = (int) Math.max(1, Math.round(160 * ph / pw));
                }
            }
            case "avatar" -> {
                file = store.avatarFiles.get(id);
                color = Store.str(store.user(id).get("color"));
            }
            case "cover" -> {
                var user = store.user(id);
                file = store.coverFiles.get(id);
                if (file == null && user.get("coverPhoto") != null) file = store.photoFiles.get(Store.str(user.get("coverPhoto")));
                color = Store.str(user.getOrDefault("color", "#607d8b"));
                w = 192;
            }
            default -> {
                file = null;
                color = "#9e9e9e";
            }
        }
        if (file != null) send(ex, 200, sniff(file), file);
        else send(ex, 200, "image/png", png(w, h, color == null ? "#9e9e9e" : color));
    }

    /** upload/user/avatar and upload/user/cover: a multipart file (or a source photo id) for the signed-in user. */
    private void profileImage(HttpExchange ex, String path, Map<String, String> query, byte[] body) throws IOException {
        var user = store.viewer(query.containsKey("access_key") ? "Bearer " + query.get("access_key") : ex.getRequestHeaders().getFirst("Authorization"));
        if (user == null) throw new Store.Unauthorized("Sign-in required");
        String userId = Store.str(user.get("legacyId"));
        if (query.get("user_id") != null && !query.get("user_id").equals(userId)) throw new Store.Failure("FORBIDDEN", 403, "Not your profile");
        var parts = multipart(ex, body);
        boolean avatar = path.endsWith("/avatar");
        if (!avatar && parts.containsKey("source_photo_id")) {
            String photoId = new String(parts.get("source_photo_id"), StandardCharsets.UTF_8).trim();
            store.photo(photoId);
            user.put("coverPhoto", photoId);
            store.coverFiles.remove(userId);
        } else {
            byte[] file = parts.get("file");
            if (file == null || file.length == 0) throw new Store.Failure("BAD_REQUEST", 400, "No file");
            (avatar ? store.avatarFiles : store.coverFiles).put(userId, file);
            if (avatar) user.put("avatarVersion", ((Number) user.getOrDefault("avatarVersion", 1)).intValue() + 1);
        }
        json(ex, 200, Map.of("status", "200", "message", avatar ? "Avatar updated" : "Cover updated", "error", ""));
    }

    /** The presigned POST of a photo or release file: the "key" field names the upload that createPhoto handed out. */
    private void presignedUpload(HttpExchange ex, byte[] body) throws IOException {
        var parts = multipart(ex, body);
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8).trim() : null;
        String target = key == null ? null : store.uploadKeys.remove(key);
        if (target == null) throw new Store.Failure("ACCESS_DENIED", 403, "Unknown or used upload key");
        byte[] file = parts.get("file");
        if (file == null || file.length == 0) throw new Store.Failure("BAD_REQUEST", 400, "No file");
        if (target.startsWith("release:")) {
            var release = store.releases.get(target.substring(8));
            release.put("uploaded", true);
        } else {
            store.photoFiles.put(target, file);
            var photo = store.photos.get(target);
            int[] size = dimensions(file);
            if (size != null && ((Number) photo.getOrDefault("width", 0)).intValue() == 0) {
                photo.put("width", size[0]);
                photo.put("height", size[1]);
            }
        }
        send(ex, 204, "text/plain", new byte[0]);
    }

    // ---- the assignments form's portfolio (the older SDK's REST calls) ----

    /**
     * POST /v1/photos (JSON with its "privacy"): a new unpublished photo of the signed-in user, answered with where its
     * file goes (a presigned POST to the upload host, whose "key" names it).
     */
    private void createPhoto(HttpExchange ex, byte[] body) throws IOException {
        var user = store.viewer(ex.getRequestHeaders().getFirst("Authorization"));
        if (user == null) throw new Store.Unauthorized("Sign-in required");
        Map<String, Object> params = body.length == 0 ? Map.of()
                : GSON.fromJson(new String(body, StandardCharsets.UTF_8), new TypeToken<Map<String, Object>>() { }.getType());
        String id = store.newId();
        // the REST privacy 1 keeps the photo off the profile (UNLISTED), 0 shows it there
        boolean unlisted = ((Number) params.getOrDefault("privacy", 0)).intValue() == 1;
        var photo = new LinkedHashMap<String, Object>(Map.of("__type", "Photo", "legacyId", id, "uploader", Store.str(user.get("legacyId")),
                "privacy", unlisted ? "UNLISTED" : "PROFILE", "published", false,
                "uploadedAt", java.time.Instant.now().toString(), "width", 0, "height", 0));
        store.photos.put(id, photo);
        String uploadKey = store.secret(16);
        store.uploadKeys.put(uploadKey, id);
        String keywordKey = store.secret(12);
        store.keywordKeys.put(keywordKey, id);
        json(ex, 200, Map.of("id", Long.parseLong(id), "upload_key", uploadKey, "keyword_key", keywordKey,
                "presigned_post", Map.of("url", "https://" + UPLOAD_HOSTS.get(0) + "/", "fields", Map.of("key", uploadKey, "Content-Type", "image/jpeg")),
                "photo", Map.of("id", Long.parseLong(id))));
    }

    /** DELETE /v1/photos/ID: the signed-in user's photo is deleted, and leaves their galleries. */
    private void deletePhoto(HttpExchange ex, String path) throws IOException {
        var user = store.viewer(ex.getRequestHeaders().getFirst("Authorization"));
        if (user == null) throw new Store.Unauthorized("Sign-in required");
        var photo = store.photo(path.substring(path.lastIndexOf('/') + 1));
        if (!Store.str(photo.get("uploader")).equals(Store.str(user.get("legacyId")))) throw new Store.Failure("FORBIDDEN", 403, "Not your photo");
        photo.put("deleted", true);
        for (var g : store.galleries.values()) store.ids(g, "photos").remove(Store.str(photo.get("legacyId")));
        json(ex, 200, Map.of("status", "200", "message", "Photo deleted", "error", ""));
    }

    /**
     * PUT /v1/users/UID/galleries/GID/items ({"add": {"photos": [...]}, "remove": {"photos": [...]}}) on a gallery of
     * the signed-in user UID; the added photos must be theirs.
     */
    private void galleryItems(HttpExchange ex, String path, byte[] body) throws IOException {
        var user = store.viewer(ex.getRequestHeaders().getFirst("Authorization"));
        if (user == null) throw new Store.Unauthorized("Sign-in required");
        String[] p = path.split("/");
        String userId = Store.str(user.get("legacyId"));
        var gallery = store.gallery(p[5]);
        if (!p[3].equals(userId) || !userId.equals(Store.str(gallery.get("creator")))) throw new Store.Failure("FORBIDDEN", 403, "Not your gallery");
        Map<String, Map<String, List<Object>>> update = GSON.fromJson(new String(body, StandardCharsets.UTF_8),
                new TypeToken<Map<String, Map<String, List<Object>>>>() { }.getType());
        var photos = store.ids(gallery, "photos");
        for (Object id : update.getOrDefault("add", Map.of()).getOrDefault("photos", List.of())) {
            String photoId = String.valueOf(((Number) id).longValue());
            if (!userId.equals(Store.str(store.photo(photoId).get("uploader")))) throw new Store.Failure("FORBIDDEN", 403, "Not your photo");
            if (!photos.contains(photoId)) photos.add(photoId);
        }
        for (Object id : update.getOrDefault("remove", Map.of()).getOrDefault("photos", List.of())) {
            photos.remove(String.valueOf(((Number) id).longValue()));
        }
        json(ex, 200, Map.of("status", "200", "message", "Gallery updated", "error", ""));
    }

    // ---- upload: the older upload form ----

    /**
     * The older client's new photo (POST /v1/photos/upload, the form's values as JSON): an unpublished photo of the
     * signed-in user with those values, and the presigned POST that takes its file; answered as the upload record.
     */
    private void olderPhotoUpload(HttpExchange ex, byte[] body) throws IOException {
        var me = store.viewer(ex.getRequestHeaders().getFirst("Authorization"));
        if (me == null) throw new Store.Unauthorized("Sign-in required");
        String id = store.newId();
        var photo = new LinkedHashMap<String, Object>(Map.of("__type", "Photo", "legacyId", id, "uploader", Store.str(me.get("legacyId")),
                "privacy", "PROFILE", "published", false, "uploadedAt", Store.now(), "width", 0, "height", 0, "viewCount", 0, "pulse", 0.0));
        photo.put("tags", new java.util.ArrayList<String>());
        photo.put("category", "UNCATEGORIZED");
        photo.put("notSafeForWork", false);
        Map<String, Object> values = GSON.fromJson(new String(body, StandardCharsets.UTF_8), new TypeToken<Map<String, Object>>() { }.getType());
        olderPhotoValues(photo, values);
        store.photos.put(id, photo);
        String key = store.secret(16);
        store.uploadKeys.put(key, id);
        var fields = new LinkedHashMap<String, Object>(Map.of("key", key, "Content-Type", "image/jpeg", "policy", store.secret(12)));
        json(ex, 200, Map.of("id", Long.parseLong(id), "photo", olderPhoto(photo), "upload_key", key,
                "presigned_post", Map.of("url", "https://" + UPLOAD_HOSTS.get(0) + "/", "fields", fields)));
    }

    /**
     * The older client's photo edit (PUT /v1/photos/ID): the owner's form values; auto_activate publishes a photo whose
     * file has come (400 before), telling the owner's followers. Answered as {"photo": ...}.
     */
    private void olderPhotoUpdate(HttpExchange ex, String path, byte[] body) throws IOException {
        var me = store.viewer(ex.getRequestHeaders().getFirst("Authorization"));
        if (me == null) throw new Store.Unauthorized("Sign-in required");
        String id = path.substring("/v1/photos/".length());
        var photo = store.photo(id);
        if (!Store.str(me.get("legacyId")).equals(Store.str(photo.get("uploader")))) throw new Store.Failure("FORBIDDEN", 403, "Not your photo");
        Map<String, Object> values = GSON.fromJson(new String(body, StandardCharsets.UTF_8), new TypeToken<Map<String, Object>>() { }.getType());
        olderPhotoValues(photo, values);
        if (Boolean.TRUE.equals(values.get("auto_activate")) && !Boolean.TRUE.equals(photo.get("published"))) {
            if (!store.photoFiles.containsKey(id)) throw new Store.Failure("UPLOAD_MISSING", 400, "The photo file has not been uploaded");
            photo.put("published", true);
            photo.put("uploadedAt", Store.now());
            for (var follower : store.followers(Store.str(me.get("legacyId"))))
                store.notify(Store.str(follower.get("legacyId")), "PHOTO_UPLOAD", me, id, "uploaded a new photo");
        }
        json(ex, 200, Map.of("photo", olderPhoto(photo)));
    }

    /** The form's values on a photo: name, description, tags ("a,b"), nsfw, category (the host's numeric id), coordinates. */
    private static void olderPhotoValues(Map<String, Object> photo, Map<String, Object> values) {
        if (values.containsKey("name")) photo.put("name", values.get("name"));
        if (values.containsKey("description")) photo.put("description", values.get("description"));
        if (values.get("tags") != null) photo.put("tags", new java.util.ArrayList<>(List.of(Store.str(values.get("tags")).split(","))));
        if (values.containsKey("nsfw")) photo.put("notSafeForWork", Boolean.TRUE.equals(values.get("nsfw")));
        if (values.get("category") instanceof Number n && n.intValue() >= 0 && n.intValue() < GraphQlEndpoint.CATEGORY_IDS.size())
            photo.put("category", GraphQlEndpoint.CATEGORY_IDS.get(n.intValue()));
        if (values.get("latitude") != null) photo.put("latitude", values.get("latitude"));
        if (values.get("longitude") != null) photo.put("longitude", values.get("longitude"));
    }

    /** A photo as the older client's models read it (snake_case). */
    private static Map<String, Object> olderPhoto(Map<String, Object> photo) {
        var item = new LinkedHashMap<String, Object>();
        item.put("id", Long.parseLong(Store.str(photo.get("legacyId"))));
        item.put("name", photo.get("name"));
        item.put("description", photo.get("description"));
        item.put("tags", photo.get("tags"));
        item.put("nsfw", Boolean.TRUE.equals(photo.get("notSafeForWork")));
        item.put("category_id", Math.max(0, GraphQlEndpoint.CATEGORY_IDS.indexOf(Store.str(photo.get("category")))));
        item.put("width", photo.get("width"));
        item.put("height", photo.get("height"));
        return item;
    }

    // ---- HTTP helpers ----

    // ---- the first client's flow, friends page and phone search (firstapp3) ----

    /** The image sizes that a request asks with "image_size[]" (size 2 when it asks none). */
    private static List<String> imageSizes(HttpExchange ex) {
        var sizes = new java.util.ArrayList<String>();
        for (String pair : String.valueOf(ex.getRequestURI().getRawQuery()).split("&")) {
            if (URLDecoder.decode(pair, StandardCharsets.UTF_8).startsWith("image_size[]=")) sizes.add(pair.substring(pair.indexOf('=') + 1));
        }
        if (sizes.isEmpty()) sizes.add("2");
        return sizes;
    }

    /**
     * The first client's flow: GET /v1/activities/friends (the uploads of the users whom the signed-in user follows)
     * or /v1/activities/NAME (that user's uploads), as groups of one user's uploads of one day, newest first, each
     * with its actor, date, count, action (4: uploaded) and photos. A page holds up to 20 groups; "from" is the date
     * of its last group, and "to" asks the groups older than that. A page without groups has no "groups".
     */
    private void activities(HttpExchange ex, String path, Map<String, String> query) throws IOException {
        java.util.Set<String> actors = new java.util.HashSet<>();
        if (path.equals("/v1/activities/friends")) {
            var viewer = restViewer(ex);
            if (viewer == null) throw new Store.Unauthorized("Sign-in required");
            for (var u : store.following(Store.str(viewer.get("legacyId")))) actors.add(Store.str(u.get("legacyId")));
        } else {
            actors.add(Store.str(store.userByName(path.substring("/v1/activities/".length())).get("legacyId")));
        }
        var byDay = new LinkedHashMap<String, List<Map<String, Object>>>();
        store.visiblePhotos(null).stream().filter(p -> actors.contains(Store.str(p.get("uploader"))))
                .sorted(Store.newestFirst("uploadedAt"))
                .forEach(p -> byDay.computeIfAbsent(Store.str(p.get("uploader")) + "/" + Store.str(p.get("uploadedAt")).substring(0, 10),
                        k -> new java.util.ArrayList<>()).add(p));
        java.time.Instant to = query.containsKey("to") ? java.time.Instant.parse(query.get("to")) : null;
        var sizes = imageSizes(ex);
        var groups = new java.util.ArrayList<Map<String, Object>>();
        java.time.Instant last = null;
        for (var photos : byDay.values()) {
            var date = java.time.Instant.from(Store.TIME.parse(Store.str(photos.get(0).get("uploadedAt"))));
            if ((to != null && !date.isBefore(to)) || groups.size() == 20) continue;
            var group = new LinkedHashMap<String, Object>();
            group.put("actor", restUser(store.user(Store.str(photos.get(0).get("uploader")))));
            group.put("date", photos.get(0).get("uploadedAt"));
            group.put("total_items", photos.size());
            group.put("action", 4);
            group.put("photos", photos.stream().map(p -> restPhoto(p, sizes)).collect(java.util.stream.Collectors.toList()));
            groups.add(group);
            last = date;
        }
        json(ex, 200, groups.isEmpty() ? Map.of() : Map.of("groups", groups, "from", last.toString()));
    }

    /**
     * The first client's friends page: GET /v1/users/ID/friends (the users whom ID follows) or /followers (those who
     * follow ID), a page ("page", 20 a page) of users with the total count.
     */
    private void friends(HttpExchange ex, String path, Map<String, String> query) throws IOException {
        String[] p = path.split("/");
        store.user(p[3]);
        var users = p[4].equals("friends") ? store.following(p[3]) : store.followers(p[3]);
        int page = Math.max(1, Integer.parseInt(query.getOrDefault("page", "1")));
        var items = new java.util.ArrayList<Map<String, Object>>();
        for (var u : users.subList(Math.min(users.size(), (page - 1) * 20), Math.min(users.size(), page * 20))) {
            var item = restUser(u);
            item.put("city", u.get("city"));
            item.put("country", u.get("country"));
            items.add(item);
        }
        json(ex, 200, Map.of(p[4] + "_count", users.size(), p[4], items, "page", page));
    }

    /**
     * The first client's recommended photographers (GET /v1/users/recommend, for the signed-in user): up to "limit"
     * active users whom the user doesn't follow, most followed first, each with its followers count.
     */
    private void recommend(HttpExchange ex, Map<String, String> query) throws IOException {
        var viewer = restViewer(ex);
        if (viewer == null) throw new Store.Unauthorized("Sign-in required");
        String me = Store.str(viewer.get("legacyId"));
        var items = new java.util.ArrayList<Map<String, Object>>();
        store.users.values().stream().filter(Store::active)
                .filter(u -> !me.equals(Store.str(u.get("legacyId"))) && !store.follows(me, Store.str(u.get("legacyId"))))
                .sorted(java.util.Comparator.comparingInt((Map<String, Object> u) -> store.followers(Store.str(u.get("legacyId"))).size()).reversed())
                .limit(Integer.parseInt(query.getOrDefault("limit", "10")))
                .forEach(u -> {
                    var item = restUser(u);
                    item.put("followers_count", store.followers(Store.str(u.get("legacyId"))).size());
                    item.put("following", 0);
                    items.add(item);
                });
        json(ex, 200, Map.of("result", items));
    }

    /**
     * The first client's photo search (GET /v1/photos/search): the photos whose title, description or tags hold
     * "term" (case aside), less those of the "exclude" category, most liked first with sort=votes_count (else newest
     * first), a page ("page", "rpp") with one image URL per "image_size[]".
     */
    private void photoSearch(HttpExchange ex, Map<String, String> query) throws IOException {
        String term = query.getOrDefault("term", "").trim().toLowerCase(Locale.ROOT);
        String exclude = query.getOrDefault("exclude", "").replaceAll("[^A-Za-z]", "").toLowerCase(Locale.ROOT);
        var photos = store.visiblePhotos(null).stream()
                .filter(p -> !term.isEmpty() && (Store.str(p.get("name")) + " " + Store.str(p.get("description")) + " " + Store.str(p.get("tags")))
                        .toLowerCase(Locale.ROOT).contains(term))
                .filter(p -> exclude.isEmpty() || !Store.str(p.get("category")).replaceAll("[^A-Za-z]", "").toLowerCase(Locale.ROOT).equals(exclude))
                .sorted("votes_count".equals(query.get("sort"))
                        ? java.util.Comparator.comparingInt((Map<String, Object> p) -> store.likers(Store.str(p.get("legacyId"))).size()).reversed()
                        : Store.newestFirst("uploadedAt"))
                .collect(java.util.stream.Collectors.toList());
        int rpp = Math.max(1, Integer.parseInt(query.getOrDefault("rpp", "20")));
        int page = Math.max(1, Integer.parseInt(query.getOrDefault("page", "1")));
        var sizes = imageSizes(ex);
        var items = new java.util.ArrayList<Map<String, Object>>();
        for (var p : photos.subList(Math.min(photos.size(), (page - 1) * rpp), Math.min(photos.size(), page * rpp))) items.add(restPhoto(p, sizes));
        json(ex, 200, Map.of("current_page", page, "total_pages", (photos.size() + rpp - 1) / rpp, "total_items", photos.size(), "photos", items));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            q.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    /** The parts of a multipart/form-data body by field name. */
    private static Map<String, byte[]> multipart(HttpExchange ex, byte[] body) {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int b = type.indexOf("boundary=");
        if (b < 0) throw new Store.Failure("BAD_REQUEST", 400, "Not multipart");
        byte[] delimiter = ("--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new HashMap<>();
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, start);
            if (headersEnd < 0 || next < 0) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.ISO_8859_1);
            var name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                int end = next - 2;
                parts.put(name.group(1), java.util.Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, end)));
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static void json(HttpExchange ex, int status, Object body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) ex.getResponseBody().write(bytes);
    }

    // ---- images ----

    private static String sniff(byte[] file) {
        if (file.length > 3 && (file[0] & 0xff) == 0x89 && file[1] == 'P') return "image/png";
        if (file.length > 11 && file[8] == 'W' && file[9] == 'E') return "image/webp";
        return "image/jpeg";
    }

    /** Width and height of a PNG or JPEG file, or null. */
    static int[] dimensions(byte[] f) {
        if (f.length > 24 && (f[0] & 0xff) == 0x89 && f[1] == 'P')
            return new int[]{readInt(f, 16), readInt(f, 20)};
        for (int i = 2; f.length > 1 && (f[0] & 0xff) == 0xFF && (f[1] & 0xff) == 0xD8 && i + 9 < f.length; ) {
            int marker = f[i + 1] & 0xff, length = ((f[i + 2] & 0xff) << 8) | (f[i + 3] & 0xff);
            if (marker >= 0xC0 && marker <= 0xC3) return new int[]{((f[i + 7] & 0xff) << 8) | (f[i + 8] & 0xff), ((f[i + 5] & 0xff) << 8) | (f[i + 6] & 0xff)};
            i += 2 + length;
        }
        return null;
    }

    private static int readInt(byte[] b, int at) {
        return ((b[at] & 0xff) << 24) | ((b[at + 1] & 0xff) << 16) | ((b[at + 2] & 0xff) << 8) | (b[at + 3] & 0xff);
    }

    /** A solid-colour PNG (colour as #rrggbb). */
    static byte[] png(int w, int h, String color) throws IOException {
        int rgb = Integer.parseInt(color.replace("#", ""), 16);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            byte[] row = new byte[1 + w * 3];
            for (int x = 0; x < w; x++) {
                row[1 + x * 3] = (byte) (rgb >> 16);
                row[2 + x * 3] = (byte) (rgb >> 8);
                row[3 + x * 3] = (byte) rgb;
            }
            for (int y = 0; y < h; y++) z.write(row);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        ihdr.write(int4(w));
        ihdr.write(int4(h));
        ihdr.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static byte[] int4(int v) { return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v}; }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        out.write(int4(data.length));
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(int4((int) crc.getValue()));
    }

    // ---- jonboarding: the older onboarding's home feed setup ----

    /**
     * The older onboarding (OnboardingActivity), for the signed-in user: GET categories (each category with its
     * public photos, as {"categories": [...]}), GET photographers?categories=ID,ID (the uploaders of public photos in
     * those categories, or in any without the parameter, whom the user doesn't follow yet, the user aside, as
     * {"users": [...]}), POST follow ({"user_ids": [...]}: the user follows each of them) and POST tracking (how the
     * onboarding ended, kept on the user).
     */
    @SuppressWarnings("unchecked")
    private void homeFeedSetup(HttpExchange ex, String path, Map<String, String> query, byte[] body) throws IOException {
        var viewer = store.viewer(ex.getRequestHeaders().getFirst("Authorization"));
        if (viewer == null) throw new Store.Unauthorized("Sign-in required");
        String me = Store.str(viewer.get("legacyId"));
        String method = ex.getRequestMethod();
        var categories = (List<Map<String, Object>>) store.root.getOrDefault("categories", List.of());
        java.util.function.Predicate<Map<String, Object>> shown = p -> Store.active(p) && "PROFILE".equals(p.get("privacy"));
        if (method.equals("GET") && path.equals("/v1/home_feed_setup/categories")) {
            var items = new java.util.ArrayList<Map<String, Object>>();
            for (var c : categories) {
                var photos = new java.util.ArrayList<Map<String, Object>>();
                for (var p : store.photos.values()) {
                    if (shown.test(p) && c.get("category").equals(p.get("category"))) photos.add(setupPhoto(p));
                }
                var item = new LinkedHashMap<String, Object>();
                item.put("id", Store.str(c.get("legacyId")));
                item.put("name", c.get("category"));
                item.put("photos", photos);
                items.add(item);
            }
            json(ex, 200, Map.of("categories", items));
        } else if (method.equals("GET") && path.equals("/v1/home_feed_setup/photographers")) {
            var picked = query.get("categories") == null ? null : List.of(query.get("categories").split(","));
            var names = new java.util.HashSet<Object>();
            for (var c : categories) if (picked == null || picked.contains(Store.str(c.get("legacyId")))) names.add(c.get("category"));
            var uploaders = new java.util.LinkedHashSet<String>();
            for (var p : store.photos.values()) if (shown.test(p) && names.contains(p.get("category"))) uploaders.add(Store.str(p.get("uploader")));
            var items = new java.util.ArrayList<Map<String, Object>>();
            for (var id : uploaders) {
                var u = store.users.get(id);
                if (Store.active(u) && !id.equals(me) && !store.follows(me, id)) items.add(restUser(u));
            }
            json(ex, 200, Map.of("users", items));
        } else if (method.equals("POST") && path.equals("/v1/home_feed_setup/follow")) {
            Map<String, Object> request = GSON.fromJson(new String(body, StandardCharsets.UTF_8), new TypeToken<Map<String, Object>>() { }.getType());
            for (Object id : (List<Object>) request.getOrDefault("user_ids", List.of())) {
                String other = String.valueOf(((Number) id).intValue());
                store.user(other);
                if (!other.equals(me) && store.follows.add(me + ">" + other)) store.notify(other, "FOLLOW_USER", viewer, null, "started following you");
            }
            json(ex, 200, Map.of("status", 200));
        } else if (method.equals("POST") && path.equals("/v1/home_feed_setup/tracking")) {
            viewer.put("onboardingTracking", GSON.fromJson(new String(body, StandardCharsets.UTF_8), new TypeToken<Map<String, Object>>() { }.getType()));
            json(ex, 200, Map.of("status", 200));
        } else {
            json(ex, 404, Map.of("error", "Not found", "status", 404));
        }
    }

    /** A photo as the older onboarding reads it: its size and one image (size 22). */
    private Map<String, Object> setupPhoto(Map<String, Object> p) {
        var item = new LinkedHashMap<String, Object>();
        item.put("id", Integer.parseInt(Store.str(p.get("legacyId"))));
        item.put("name", p.get("name"));
        item.put("width", p.get("width"));
        item.put("height", p.get("height"));
        String url = "https://" + MEDIA_HOSTS.get(0) + "/images/photo/" + p.get("legacyId") + "/22.png";
        item.put("images", Map.of("22", Map.of("size", 22, "url", url, "https_url", url)));
        return item;
    }

    // ---- kdiscover: the mobile BFF's discover page (GET /v2/discover/all) ----

    /** The discover features (the photos' content streams), as the app names them, with their section titles. */
    private static final String[][] DISCOVER_FEATURES = {{"POPULAR", "POPULAR", "Popular"}, {"EDITORS_CHOICE", "EDITORS", "Editors' Choice"},
            {"UPCOMING", "UPCOMING", "Upcoming"}, {"FRESH", "FRESH", "Fresh"}};

    /**
     * GET /v2/discover/all: the discover page's sections, as {"items": [...]}: the hero (the popular stream's top
     * photo by pulse), then a carousel of each feature's photos (the photos in that content stream, top pulse first),
     * features without photos left out; each photo with one image per asked "image_size[]".
     */
    private void discoverAll(HttpExchange ex) throws IOException {
        var sizes = new java.util.ArrayList<String>();
        for (String pair : String.valueOf(ex.getRequestURI().getRawQuery()).split("&")) {
            if (URLDecoder.decode(pair, StandardCharsets.UTF_8).startsWith("image_size[]=")) sizes.add(pair.substring(pair.indexOf('=') + 1));
        }
        if (sizes.isEmpty()) sizes.add("2");
        var sections = new java.util.ArrayList<Map<String, Object>>();
        for (String[] feature : DISCOVER_FEATURES) {
            var photos = store.visiblePhotos(null).stream().filter(p -> store.ids(p, "streams").contains(feature[0]))
                    .sorted(java.util.Comparator.comparingDouble((Map<String, Object> p) -> ((Number) p.getOrDefault("pulse", 0)).doubleValue()).reversed())
                    .map(p -> discoverPhotoItem(p, sizes)).collect(java.util.stream.Collectors.toList());
            if (photos.isEmpty()) continue;
            if (sections.isEmpty()) {
                var top = photos.get(0);
                sections.add(discoverSection("HERO", feature[1], Store.str(top.get("title")), (String) top.get("subtitle"), List.of(top)));
            }
            sections.add(discoverSection("CAROUSEL", feature[1], feature[2], null, photos));
        }
        json(ex, 200, Map.of("items", sections));
    }

    private static Map<String, Object> discoverSection(String groupType, String feature, String title, String subtitle, List<Map<String, Object>> items) {
        var section = new LinkedHashMap<String, Object>();
        section.put("title", title);
        if (subtitle != null) section.put("subtitle", subtitle);
        section.put("group_type", groupType);
        section.put("type", "FEATURE");
        section.put("feature", feature);
        section.put("items", items);
        // jdisc2: the section's list and each of its items as an API URL (the older discover cards open it).
        String apiUrl = "https://" + API_HOSTS.get(0) + "/v1/photos?feature=" + feature.toLowerCase(java.util.Locale.ROOT);
        section.put("api_url", apiUrl);
        items.forEach(item -> item.putIfAbsent("api_url", apiUrl));
        return section;
    }

    /** One photo of a discover section: its name, its photographer and the photo (id, name, images by size, user). */
    private Map<String, Object> discoverPhotoItem(Map<String, Object> p, List<String> sizes) {
        var user = store.user(Store.str(p.get("uploader")));
        var owner = restUser(user);
        owner.put("display_name", user.get("displayName"));
        var images = new LinkedHashMap<String, Object>();
        for (String size : sizes) {
            String url = "https://" + MEDIA_HOSTS.get(0) + "/images/photo/" + p.get("legacyId") + "/" + size + ".png";
            images.put(size, Map.of("size", Integer.parseInt(size), "url", url, "https_url", url, "format", "png"));
        }
        var photo = new LinkedHashMap<String, Object>();
        photo.put("id", Integer.parseInt(Store.str(p.get("legacyId"))));
        photo.put("name", p.get("name"));
        photo.put("images", images);
        photo.put("user", owner);
        var item = new LinkedHashMap<String, Object>();
        item.put("title", p.get("name"));
        item.put("subtitle", user.get("displayName"));
        item.put("photo", photo);
        return item;
    }

    // ---- kfeeds2: the featured blogs ----

    /**
     * GET /v1/blogs: a page of "rpp" featured blogs at "page" (the seed's "blogs", newest first) as {"blogs": [...]};
     * each blog's cover is its cover photo's image and its reading time (in seconds) follows its length, 200 words a minute.
     */
    @SuppressWarnings("unchecked")
    private void blogs(HttpExchange ex, Map<String, String> query) throws IOException {
        var all = new java.util.ArrayList<Map<String, Object>>((List<Map<String, Object>>) store.root.getOrDefault("blogs", List.of()));
        all.sort(java.util.Comparator.comparing((Map<String, Object> b) -> Store.str(b.get("createdAt"))).reversed());
        int rpp = Math.max(1, Integer.parseInt(query.getOrDefault("rpp", "20")));
        int page = Math.max(1, Integer.parseInt(query.getOrDefault("page", "1")));
        var items = new java.util.ArrayList<Map<String, Object>>();
        for (var b : all.subList(Math.min(all.size(), (page - 1) * rpp), Math.min(all.size(), page * rpp))) {
            var item = new LinkedHashMap<String, Object>();
            String content = Store.str(b.get("content"));
            item.put("id", Integer.parseInt(Store.str(b.get("legacyId"))));
            item.put("title", b.get("title"));
            item.put("content", content);
            item.put("reading_time", Math.max(60, content.trim().split("\\s+").length * 60 / 200));
            item.put("created_at", b.get("createdAt"));
            item.put("link", "/blog/" + b.get("slug"));
            item.put("cover_photo_url", "https://" + MEDIA_HOSTS.get(0) + "/images/photo/" + Store.str(b.get("coverPhoto")) + "/26.png");
            items.add(item);
        }
        json(ex, 200, Map.of("current_page", page, "total_pages", (all.size() + rpp - 1) / rpp, "total_items", all.size(), "blogs", items));
    }

    // ---- fsignin: the first app's Twitter first-time sign-in and its notifications ----

    /** The first client's lookup of an account by email (GET /v1/users/show?email=E, as {"user": ...}); 404 for none. */
    private void userByEmail(HttpExchange ex, Map<String, String> query) throws IOException {
        String email = query.get("email");
        var user = store.users.values().stream().filter(Store::active)
                .filter(u -> email != null && email.trim().equalsIgnoreCase(Store.str(u.get("email")))).findFirst()
                .orElseThrow(() -> new Store.Failure("NOT_FOUND", 404, "No user with this email"));
        json(ex, 200, Map.of("user", restUser(user)));
    }

    /**
     * The first client's xAuth sign-in (POST /v1/oauth/access_token, x_auth_mode=client_auth with x_auth_username and
     * x_auth_password, signed with OAuth 1.0a by the app's consumer). A request whose oauth_consumer_key is empty comes
     * from no known consumer and is refused (401); else the user's credentials are checked as a sign-in, and the
     * answer is form-encoded: oauth_token is a new access token of the user, oauth_token_secret its refresh token.
     */
    private void xAuthAccessToken(HttpExchange ex, byte[] body) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        var key = auth == null ? null : java.util.regex.Pattern.compile("oauth_consumer_key=\"([^\"]*)\"").matcher(auth);
        String consumerKey = key != null && key.find() ? URLDecoder.decode(key.group(1), StandardCharsets.UTF_8) : "";
        // Any non-empty consumer key passes here, and the OAuth 1.0a signature of the request is
        // not checked, unlike an OAuth 1.0a server, which accepts only a registered consumer and
        // verifies the signature with that consumer's secret.
        if (consumerKey.isEmpty()) throw new Store.Unauthorized("Unknown consumer");
        Map<String, String> form = query(new String(body, StandardCharsets.UTF_8));
        if (!"client_auth".equals(form.get("x_auth_mode"))) throw new Store.Failure("BAD_REQUEST", 400, "Unsupported x_auth_mode");
        var token = store.login("Basic " + consumerKey, String.valueOf(form.get("x_auth_username")), String.valueOf(form.get("x_auth_password")));
        send(ex, 200, "application/x-www-form-urlencoded", ("oauth_token=" + token.get("accessToken") + "&oauth_token_secret="
                + token.get("refreshToken")).getBytes(StandardCharsets.UTF_8));
    }

    /** The first client's action code of a notification type; 0 for the types it has no code for. */
    private static int restNotificationAction(String type) {
        switch (String.valueOf(type)) {
            case "PHOTO_LIKE": return 1;
            case "PHOTO_COMMENT": return 3;
            case "FOLLOW_USER": return 4;
            case "REACHED_POPULAR": return 5;
            case "SELECTED_BY_EDITOR": return 6;
            case "REACHED_UPCOMING": return 7;
            default: return 0;
        }
    }

    /**
     * The signed-in user's notifications as the first client reads them (GET /v1/notifications?page=N, 20 a page,
     * newest first): id, actors, created_at, read, the action code and the photo (in the asked image sizes). The
     * types that the first client has no action code for are left out; 401 when no user is signed in.
     */
    private void restNotifications(HttpExchange ex, Map<String, String> query) throws IOException {
        var viewer = restViewer(ex);
        if (viewer == null) throw new Store.Unauthorized("Sign-in required");
        String me = Store.str(viewer.get("legacyId"));
        var mine = store.notifications.values().stream().filter(n -> me.equals(Store.str(n.get("user"))))
                .filter(n -> restNotificationAction(Store.str(n.get("type"))) > 0)
                .sorted(Store.newestFirst("createdAt")).collect(java.util.stream.Collectors.toList());
        int rpp = 20, page = Math.max(1, Integer.parseInt(query.getOrDefault("page", "1")));
        var sizes = imageSizes(ex);
        var items = new java.util.ArrayList<Map<String, Object>>();
        for (var n : mine.subList(Math.min(mine.size(), (page - 1) * rpp), Math.min(mine.size(), page * rpp))) {
            var item = new LinkedHashMap<String, Object>();
            item.put("id", Integer.parseInt(Store.str(n.get("legacyId"))));
            item.put("actors", List.of(restUser(store.user(Store.str(n.get("actor"))))));
            item.put("created_at", n.get("createdAt"));
            item.put("read", Boolean.TRUE.equals(n.get("read")));
            item.put("action", restNotificationAction(Store.str(n.get("type"))));
            if (n.get("photo") != null) item.put("photo", restPhoto(store.photo(Store.str(n.get("photo"))), sizes));
            items.add(item);
        }
        json(ex, 200, Map.of("current_page", page, "total_pages", (mine.size() + rpp - 1) / rpp, "notifications", items));
    }

    // ---- flogin: the older deep links' galleries ----

    /**
     * GET /v1/users/USERNAME/galleries/SLUG (the user's gallery of that public path, public or the viewer's own) or
     * GET /v1/galleries/TOKEN (the gallery of that private link's token), as {"gallery": ...} with the first client's
     * field names; 404 when there is none.
     */
    private void linkedGallery(HttpExchange ex, String path) throws IOException {
        String[] parts = path.split("/");
        var viewer = restViewer(ex);
        Map<String, Object> gallery;
        if (parts[2].equals("users")) {
            String owner = Store.str(store.userByName(URLDecoder.decode(parts[3], StandardCharsets.UTF_8)).get("legacyId"));
            String slug = URLDecoder.decode(parts[5], StandardCharsets.UTF_8);
            gallery = store.galleries.values().stream().filter(Store::active)
                    .filter(g -> owner.equals(Store.str(g.get("creator"))) && slug.equals(g.get("publicSlug")))
                    .filter(g -> "PUBLIC".equals(g.get("privacy")) || viewer != null && owner.equals(Store.str(viewer.get("legacyId"))))
                    .findFirst().orElse(null);
        } else {
            String token = URLDecoder.decode(parts[3], StandardCharsets.UTF_8);
            gallery = store.galleries.values().stream().filter(Store::active)
                    .filter(g -> token.equals(g.get("privateToken"))).findFirst().orElse(null);
        }
        if (gallery == null) throw new Store.Failure("NOT_FOUND", 404, "Gallery not found");
        var item = new LinkedHashMap<String, Object>();
        item.put("id", Integer.parseInt(Store.str(gallery.get("legacyId"))));
        item.put("userId", Integer.parseInt(Store.str(gallery.get("creator"))));
        item.put("name", gallery.get("name"));
        item.put("description", gallery.get("description"));
        item.put("itemsCount", store.ids(gallery, "photos").size());
        item.put("custom_path", gallery.get("publicSlug"));
        item.put("privacy", !"PUBLIC".equals(gallery.get("privacy")));
        json(ex, 200, Map.of("gallery", item));
    }

    // ---- javafeed3: the older home feed ----

    /**
     * The older home feed of the signed-in user (GET /v1/old-feed): the photos of the users they follow ("upload"
     * rows), newest first, then those of others they might follow ("recommendation" rows), each row only if its type
     * is among "item_types" (comma-separated). A page holds "rpp" rows (5 unless given); "next" is the cursor of the
     * following page (null after the last), "page" the page's number.
     */
    private void olderFeed(HttpExchange ex, Map<String, String> query) throws IOException {
        var viewer = restViewer(ex);
        if (viewer == null) throw new Store.Unauthorized("Sign-in required");
        String me = Store.str(viewer.get("legacyId"));
        var types = List.of(query.getOrDefault("item_types", "upload,recommendation").split(","));
        var rows = new java.util.ArrayList<Map<String, Object>>();
        var photos = store.visiblePhotos(viewer).stream().filter(p -> !me.equals(Store.str(p.get("uploader"))))
                .sorted(Store.newestFirst("uploadedAt")).collect(java.util.stream.Collectors.toList());
        for (String type : List.of("upload", "recommendation")) {
            if (!types.contains(type)) continue;
            for (var p : photos) {
                if (store.follows(me, Store.str(p.get("uploader"))) == type.equals("upload")) rows.add(feedRow(type, p, me));
            }
        }
        int rpp = Math.max(1, Integer.parseInt(query.getOrDefault("rpp", "5")));
        int from = Math.max(0, Integer.parseInt(query.getOrDefault("next", "0")));
        int to = Math.min(rows.size(), from + rpp);
        var reply = new LinkedHashMap<String, Object>();
        reply.put("feed_items", rows.subList(Math.min(from, rows.size()), to));
        reply.put("next", to < rows.size() ? String.valueOf(to) : null);
        reply.put("page", from / rpp + 1);
        json(ex, 200, reply);
    }

    /** The photos like one (GET /v1/photos/ID/similar, as {"items": rows}): the others of its category, newest first. */
    private void similarPhotos(HttpExchange ex, String path) throws IOException {
        var viewer = restViewer(ex);
        String me = viewer == null ? null : Store.str(viewer.get("legacyId"));
        var photo = store.photo(path.split("/")[3]);
        var rows = new java.util.ArrayList<Map<String, Object>>();
        store.visiblePhotos(viewer).stream()
                .filter(p -> Store.str(p.get("category")).equals(Store.str(photo.get("category"))) && !p.get("legacyId").equals(photo.get("legacyId")))
                .sorted(Store.newestFirst("uploadedAt")).forEach(p -> rows.add(feedRow("recommendation", p, me)));
        json(ex, 200, Map.of("items", rows));
    }

    /** One row of the older feed: its type, date, and the photo with its sized images, likes and author. */
    private Map<String, Object> feedRow(String type, Map<String, Object> p, String me) {
        String id = Store.str(p.get("legacyId"));
        var photo = restPhoto(p, List.of("1080"));
        String url = "https://" + MEDIA_HOSTS.get(0) + "/images/photo/" + id + "/1080.png";
        photo.put("images", List.of(Map.of("size", 1080, "url", url, "https_url", url, "format", "png")));
        photo.put("width", p.get("width"));
        photo.put("height", p.get("height"));
        photo.put("votes_count", store.likers(id).size());
        photo.put("voted", store.liked(me, id));
        ((Map<String, Object>) photo.get("user")).put("display_name", store.user(Store.str(p.get("uploader"))).get("displayName"));
        // Its comments, oldest first, each with its replies
        var comments = new java.util.ArrayList<Map<String, Object>>();
        var all = store.comments.values().stream().filter(Store::active).filter(c -> id.equals(Store.str(c.get("photo"))))
                .sorted(java.util.Comparator.comparing((Map<String, Object> c) -> Store.str(c.get("createdAt")))).collect(java.util.stream.Collectors.toList());
        for (var c : all) {
            if (c.get("parent") != null) continue;
            var comment = feedComment(c);
            comment.put("replies", all.stream().filter(r -> Store.str(c.get("legacyId")).equals(Store.str(r.get("parent"))))
                    .map(this::feedComment).collect(java.util.stream.Collectors.toList()));
            comments.add(comment);
        }
        photo.put("comments", comments);
        photo.put("comments_count", all.size());
        var row = new LinkedHashMap<String, Object>();
        row.put("type", type);
        row.put("date", p.get("uploadedAt"));
        row.put("data", photo);
        return row;
    }

    /** Changes fields of the signed-in user's profile (PUT /v1/users, "gdpr": the data consent); answers the changed fields. */
    private void updateMe(HttpExchange ex, byte[] body) throws IOException {
        var viewer = restViewer(ex);
        if (viewer == null) throw new Store.Unauthorized("Sign-in required");
        Map<String, Object> fields = GSON.fromJson(new String(body, StandardCharsets.UTF_8), new TypeToken<Map<String, Object>>() { }.getType());
        var reply = new LinkedHashMap<String, Object>();
        reply.put("id", viewer.get("legacyId"));
        for (var field : fields.entrySet()) {
            if (!field.getKey().equals("gdpr")) continue;
            viewer.put("gdprAccepted", field.getValue());
            reply.put(field.getKey(), field.getValue());
        }
        json(ex, 200, reply);
    }

    /** A comment of a feed row's photo: its text, date and author. */
    private Map<String, Object> feedComment(Map<String, Object> c) {
        var comment = new LinkedHashMap<String, Object>();
        comment.put("id", Store.str(c.get("legacyId")));
        comment.put("body", c.get("body"));
        comment.put("created_at", c.get("createdAt"));
        comment.put("user", restUser(store.user(Store.str(c.get("creator")))));
        return comment;
    }

    // ---- kactivity: the older activity feed ----

    /**
     * GET /v1/activity_feed: the signed-in user's activity feed, page "page" of "rpp" items, newest first, as
     * {"activity_feed": [...], "current_page", "total_pages", "total_items"}. Each photographer the user follows
     * brings their uploads (one: "single_photo", more: "multi_photos"), the photos they liked ("renviRio") and the
     * people they follow ("follow_photographer"); the user's own photos and the user are left out of them.
     */
    private void activityFeed(HttpExchange ex, Map<String, String> query) throws IOException {
        var viewer = restViewer(ex);
        if (viewer == null) throw new Store.Unauthorized("Sign-in required");
        String me = Store.str(viewer.get("legacyId"));
        var visible = store.visiblePhotos(viewer);
        var events = new java.util.ArrayList<Map<String, Object>>();
        for (var followed : store.following(me)) {
            String id = Store.str(followed.get("legacyId"));
            var uploads = visible.stream().filter(p -> id.equals(Store.str(p.get("uploader"))))
                    .sorted(Store.newestFirst("uploadedAt")).collect(java.util.stream.Collectors.toList());
            if (!uploads.isEmpty()) events.add(activityItem(id + "-uploads", uploads.size() == 1 ? "single_photo" : "multi_photos",
                    "PUBLISH_ACTION", followed, "PHOTO_OBJECT_TYPE", activityPhotos(uploads, me), uploads.get(0).get("uploadedAt")));
            var liked = visible.stream().filter(p -> store.liked(id, Store.str(p.get("legacyId"))) && !me.equals(Store.str(p.get("uploader"))))
                    .sorted(Store.newestFirst("uploadedAt")).collect(java.util.stream.Collectors.toList());
            if (!liked.isEmpty()) events.add(activityItem(id + "-likes", "renviRio", "LIKE_ACTION", followed, "PHOTO_OBJECT_TYPE",
                    activityPhotos(liked, me), liked.get(0).get("uploadedAt")));
            // A follow keeps no time: it is dated by the newest sign-up among the followed, the earliest it can be.
            var follows = store.following(id).stream().filter(u -> !me.equals(Store.str(u.get("legacyId"))))
                    .sorted(Store.newestFirst("registeredAt")).collect(java.util.stream.Collectors.toList());
            if (!follows.isEmpty()) events.add(activityItem(id + "-follows", "follow_photographer", "FOLLOW_ACTION", followed,
                    "USER_OBJECT_TYPE", follows.stream().map(u -> activityUser(u, me)).collect(java.util.stream.Collectors.toList()),
                    follows.get(0).get("registeredAt")));
        }
        events.sort(Store.newestFirst("published"));
        int rpp = Math.max(1, Integer.parseInt(query.getOrDefault("rpp", "20")));
        int page = Math.max(1, Integer.parseInt(query.getOrDefault("page", "1")));
        var items = events.subList(Math.min(events.size(), (page - 1) * rpp), Math.min(events.size(), page * rpp));
        json(ex, 200, Map.of("current_page", page, "total_pages", (events.size() + rpp - 1) / rpp, "total_items", events.size(),
                "activity_feed", items));
    }

    private Map<String, Object> activityItem(String id, String eventType, String action, Map<String, Object> actor,
                                             String objectType, List<Map<String, Object>> objects, Object published) {
        var item = new LinkedHashMap<String, Object>();
        item.put("id", id);
        item.put("event_type", eventType);
        item.put("action", action);
        item.put("published", published);
        item.put("user", activityUser(actor, null));
        item.put("object_type", objectType);
        item.put("objects", objects);
        item.put("target_type", "UNKNOWN_OBJECT_TYPE");
        item.put("targets", List.of());
        return item;
    }

    /** The feed's user: the REST user with its display name and whether [me] follows them. */
    private Map<String, Object> activityUser(Map<String, Object> user, String me) {
        var item = restUser(user);
        item.put("displayName", user.get("displayName"));
        item.put("following", me != null && store.follows(me, Store.str(user.get("legacyId"))));
        return item;
    }

    /** The feed's photos, each with its likes and whether [me] likes it. */
    private List<Map<String, Object>> activityPhotos(List<Map<String, Object>> photos, String me) {
        var items = new java.util.ArrayList<Map<String, Object>>();
        for (var p : photos) {
            String id = Store.str(p.get("legacyId"));
            var item = restPhoto(p, List.of("2"));
            item.put("width", p.get("width"));
            item.put("height", p.get("height"));
            item.put("votes_count", store.users.keySet().stream().filter(u -> store.liked(u, id)).count());
            item.put("voted", store.liked(me, id));
            items.add(item);
        }
        return items;
    }

    // ---- feedv2d: the feedv2 feed (GET /v1/feed) ----

    /**
     * The signed-in user's feed: the visible photos of the people they follow, newest first, one
     * "photo_upload" row each with the photo as the older REST API gives it; paged by page/rpp
     * (10 unless given), with the page and the count of pages.
     */
    private void feedV2(HttpExchange ex, Map<String, String> query) throws IOException {
        var viewer = restViewer(ex);
        if (viewer == null) throw new Store.Unauthorized("Sign-in required");
        String me = Store.str(viewer.get("legacyId"));
        var photos = store.visiblePhotos(viewer).stream()
                .filter(p -> !me.equals(Store.str(p.get("uploader"))) && store.follows(me, Store.str(p.get("uploader"))))
                .sorted(Store.newestFirst("uploadedAt")).collect(java.util.stream.Collectors.toList());
        int rpp = Math.max(1, Integer.parseInt(query.getOrDefault("rpp", "10")));
        int page = Math.max(1, Integer.parseInt(query.getOrDefault("page", "1")));
        var rows = new java.util.ArrayList<Map<String, Object>>();
        for (var p : photos.subList(Math.min(photos.size(), (page - 1) * rpp), Math.min(photos.size(), page * rpp))) {
            var row = new LinkedHashMap<String, Object>();
            row.put("id", "photo_upload-" + Store.str(p.get("legacyId")));
            row.put("event_type", "photo_upload");
            row.put("object_type", "photo");
            row.put("objects", List.of(restPhoto(p, List.of("1080"))));
            rows.add(row);
        }
        var reply = new LinkedHashMap<String, Object>();
        reply.put("feed_items", rows);
        reply.put("current_page", page);
        reply.put("total_pages", (photos.size() + rpp - 1) / rpp);
        json(ex, 200, reply);
    }
}
