/*
 * Stand-in for the app's GraphQL host (https://api.photoapp.example/graphql): executes the app's own
 * operation documents with graphql-java against schema.graphqls; the data fetchers below read and
 * change the Store. Automatic persisted queries (hash first, document on a miss) are answered too.
 */
package stubs.backend;

import graphql.ExceptionWhileDataFetching;
import graphql.ExecutionInput;
import graphql.ExecutionResult;
import graphql.GraphQL;
import graphql.GraphQLError;
import graphql.execution.preparsed.persisted.ApolloPersistedQuerySupport;
import graphql.execution.preparsed.persisted.InMemoryPersistedQueryCache;
import graphql.schema.Coercing;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.GraphQLScalarType;
import graphql.schema.TypeResolver;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;
import graphql.schema.idl.TypeRuntimeWiring;
import graphql.schema.idl.UnionWiringEnvironment;
import graphql.schema.idl.InterfaceWiringEnvironment;
import graphql.schema.idl.WiringFactory;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static stubs.backend.Store.active;
import static stubs.backend.Store.now;
import static stubs.backend.Store.str;

/** Runs GraphQL requests against the store. */
public class GraphQlEndpoint {

    /** The outcome of one request: HTTP status and the JSON body as a map. */
    public record Reply(int status, Map<String, Object> body) { }

    private final Store store;
    private final String mediaBase;
    private final String uploadBase;
    private final GraphQL graphQL;

    public GraphQlEndpoint(Store store, String mediaBase, String uploadBase) throws IOException {
        this.store = store;
        this.mediaBase = mediaBase;
        this.uploadBase = uploadBase;
        String sdl;
        try (var in = GraphQlEndpoint.class.getResourceAsStream("schema.graphqls")) {
            sdl = new String(Objects.requireNonNull(in, "schema.graphqls").readAllBytes(), StandardCharsets.UTF_8);
        }
        var schema = new SchemaGenerator().makeExecutableSchema(new SchemaParser().parse(sdl), wiring());
        graphQL = GraphQL.newGraphQL(schema)
                .preparsedDocumentProvider(new ApolloPersistedQuerySupport(new InMemoryPersistedQueryCache(new HashMap<>())) {
                    // the app's operation ids are the host's registered ids: a document is kept under its id as sent
                    @Override protected boolean persistedQueryIdIsInvalid(Object persistedQueryId, String queryText) { return false; }
                })
                .build();
    }

    /** Executes one request; the Authorization header names the viewer. */
    public Reply execute(String authorization, String query, String operationName, Map<String, Object> variables,
                         Map<String, Object> extensions) {
        Map<String, Object> viewer;
        try {
            viewer = store.viewer(authorization);
        } catch (Store.Unauthorized e) {
            return new Reply(401, errorBody(e.getMessage(), "UNAUTHENTICATED", 401));
        }
        Map<Object, Object> context = new HashMap<>();
        if (viewer != null) context.put("viewer", viewer);
        var input = ExecutionInput.newExecutionInput()
                .query(query == null ? "" : query)
                .operationName(operationName)
                .variables(variables == null ? Map.of() : variables)
                .extensions(extensions == null ? Map.of() : extensions)
                .graphQLContext(context)
                .build();
        ExecutionResult result = graphQL.execute(input);
        Map<String, Object> body = new LinkedHashMap<>();
        int status = 200;
        if (!result.getErrors().isEmpty()) {
            List<Map<String, Object>> errors = new ArrayList<>();
            for (GraphQLError error : result.getErrors()) {
                Map<String, Object> e = new LinkedHashMap<>(error.toSpecification());
                Throwable cause = error instanceof ExceptionWhileDataFetching w ? w.getException() : null;
                if (cause instanceof Store.Unauthorized) {
                    status = 401;
                    e.put("message", cause.getMessage());
                    e.put("extensions", Map.of("code", "UNAUTHENTICATED", "status", 401));
                } else if (cause instanceof Store.Failure f) {
                    e.put("message", f.getMessage());
                    e.put("extensions", extensions(f.getMessage(), f.code, f.status));
                }
                errors.add(e);
            }
            body.put("errors", errors);
        }
        if (result.isDataPresent()) body.put("data", result.getData());
        return new Reply(status, body);
    }

    static Map<String, Object> errorBody(String message, String code, int status) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("message", message);
        e.put("extensions", extensions(message, code, status));
        return Map.of("errors", List.of(e));
    }

    private static Map<String, Object> extensions(String message, String code, int status) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", status);
        body.put("error", message);
        body.put("error_code", code);
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("status", status);
        response.put("statusText", code);
        response.put("body", body);
        Map<String, Object> ext = new LinkedHashMap<>();
        ext.put("code", code);
        ext.put("status", status);
        ext.put("response", response);
        return ext;
    }

    // ---- helpers for the fetchers ----

    @SuppressWarnings("unchecked")
    private static Map<String, Object> src(DataFetchingEnvironment env) { return (Map<String, Object>) env.getSource(); }

    private static Map<String, Object> viewer(DataFetchingEnvironment env) { return env.getGraphQlContext().get("viewer"); }

    private static String viewerId(DataFetchingEnvironment env) {
        var v = viewer(env);
        return v == null ? null : str(v.get("legacyId"));
    }

    private static Map<String, Object> me(DataFetchingEnvironment env) {
        var v = viewer(env);
        if (v == null) throw new Store.Unauthorized("Sign-in required");
        return v;
    }

    private static String meId(DataFetchingEnvironment env) { return str(me(env).get("legacyId")); }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> input(DataFetchingEnvironment env) {
        Object in = env.getArgument("input");
        return in == null ? Map.of() : (Map<String, Object>) in;
    }

    private static String arg(DataFetchingEnvironment env, String name) { return str(env.getArgument(name)); }

    private static boolean isTrue(Object o) { return Boolean.TRUE.equals(o); }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** A Relay-style page of items from the env's first/after arguments; cursors are positions. */
    private static <T> Map<String, Object> page(DataFetchingEnvironment env, List<T> items, Function<T, Map<String, Object>> edge) {
        Integer first = env.getArgument("first");
        String after = env.getArgument("after");
        int start = 0;
        if (after != null && !after.isEmpty()) {
            try {
                start = Integer.parseInt(after) + 1;
            } catch (NumberFormatException e) {
                throw new Store.Failure("BAD_USER_INPUT", 400, "Bad cursor " + after);
            }
        }
        int size = first == null ? 20 : Math.max(0, first);
        int end = Math.min(items.size(), start + size);
        List<Map<String, Object>> edges = new ArrayList<>();
        for (int i = start; i < end; i++) {
            Map<String, Object> e = edge.apply(items.get(i));
            e.put("cursor", String.valueOf(i));
            edges.add(e);
        }
        return map("totalCount", items.size(),
                "edges", edges,
                "pageInfo", map("hasNextPage", end < items.size(),
                        "startCursor", edges.isEmpty() ? null : String.valueOf(start),
                        "endCursor", edges.isEmpty() ? null : String.valueOf(end - 1)));
    }

    private static <T> Map<String, Object> nodes(DataFetchingEnvironment env, List<T> items) {
        return page(env, items, n -> map("node", n));
    }

    private String photoUrl(String id, Object size) { return mediaBase + "/images/photo/" + id + "/" + size + ".png"; }

    private boolean nude(Map<String, Object> photo) { return isTrue(photo.get("notSafeForWork")); }

    private List<Map<String, Object>> photosOf(Collection<String> ids) {
        return ids.stream().map(store.photos::get).filter(Store::active).collect(Collectors.toList());
    }

    private List<Map<String, Object>> userPhotos(String userId, DataFetchingEnvironment env) {
        boolean own = userId.equals(viewerId(env));
        String privacy = env.getArgument("privacy") == null ? "PROFILE" : env.getArgument("privacy");
        return store.photos.values().stream().filter(Store::active)
                .filter(p -> userId.equals(str(p.get("uploader"))))
                .filter(p -> own ? "ALL".equals(privacy) || privacy.equals(p.get("privacy")) : isTrue(p.get("published")) && "PROFILE".equals(p.get("privacy")))
                .filter(p -> !(isTrue(env.getArgument("excludeNude")) && nude(p)))
                .sorted(Store.newestFirst("uploadedAt")).collect(Collectors.toList());
    }

    private List<Map<String, Object>> commentsOn(String key, String id) {
        return store.comments.values().stream().filter(Store::active)
                .filter(c -> id.equals(str(c.get(key))) && c.get("parent") == null)
                .sorted(Store.newestFirst("createdAt")).collect(Collectors.toList());
    }

    private Map<String, Object> commentPage(DataFetchingEnvironment env, String key, String id) {
        var top = commentsOn(key, id);
        long all = store.comments.values().stream().filter(Store::active).filter(c -> id.equals(str(c.get(key)))).count();
        var page = nodes(env, top);
        page.put("commentsAndRepliesTotalCount", (int) all);
        page.put("autoHideCommentsCount", 0);
        return page;
    }

    private Map<String, Object> resource(String type, String id) {
        return switch (type) {
            case "PHOTO" -> store.photo(id);
            case "PHOTO_STORIES" -> store.story(id);
            case "MOOD_GALLERY" -> store.entity("MoodGallery", store.moodGalleries, id);
            default -> store.gallery(id);
        };
    }

    private boolean likedResource(DataFetchingEnvironment env, String type) {
        String me = viewerId(env);
        return me != null && store.resourceLikes.contains(me + ">" + type + ":" + str(src(env).get("legacyId")));
    }

    private Map<String, Object> addComment(DataFetchingEnvironment env, String key) {
        var me = me(env);
        var in = input(env);
        String target = str(in.get("photoLegacyId"));
        var owner = key.equals("photo") ? store.photo(target) : store.story(target);
        String body = str(in.get("commentContent"));
        if (body == null || body.isBlank()) throw new Store.Failure("BAD_USER_INPUT", 400, "Empty comment");
        String parent = str(in.get("commentLegacyId"));
        if (parent != null) store.entity("Comment", store.comments, parent);
        String id = store.newId();
        var c = map("__type", "Comment", "legacyId", id, key, target, "creator", str(me.get("legacyId")), "body", body,
                "createdAt", now(), "created", System.currentTimeMillis(), "parent", parent);
        store.comments.put(id, c);
        String ownerId = str(owner.get(key.equals("photo") ? "uploader" : "createdBy"));
        store.notify(ownerId, key.equals("photo") ? "PHOTO_COMMENT" : "PHOTO_STORY_COMMENT", me, key.equals("photo") ? target : null, body);
        return map("comment", c);
    }

    private Map<String, Object> newUpload(String id) {
        String key = store.secret(16);
        store.uploadKeys.put(key, id);
        return map("url", uploadBase + "/", "fields",
                new com.google.gson.Gson().toJson(map("key", key, "Content-Type", "image/jpeg", "policy", store.secret(12))));
    }

    private Map<String, Object> release(DataFetchingEnvironment env, String type, String filename) {
        String id = store.newId();
        var r = map("legacyId", id, "id", "LicensingRelease:" + id, "type", type, "filename", filename, "status", "DIRECT_UPLOADED",
                "owner", meId(env), "downloadLink", mediaBase + "/releases/" + id);
        store.releases.put(id, r);
        return r;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> licensing(Map<String, Object> photo) {
        return (Map<String, Object>) photo.get("licensing");
    }

    private Map<String, Object> ownPhoto(DataFetchingEnvironment env, Object id) { return ownPhoto(env, id, false); }

    /** The viewer's photo; with evenDeleted also one deleted from the profile, whose licensing record stays until it is removed. */
    private Map<String, Object> ownPhoto(DataFetchingEnvironment env, Object id, boolean evenDeleted) {
        var p = evenDeleted ? store.photos.get(str(id)) : store.photo(str(id));
        if (p == null) throw new Store.Failure("NOT_FOUND", 404, "Photo " + id + " not found");
        if (!meId(env).equals(str(p.get("uploader")))) throw new Store.Failure("FORBIDDEN", 403, "Not your photo");
        return p;
    }

    private Map<String, Object> ownGallery(DataFetchingEnvironment env, Object id) {
        var g = store.gallery(str(id));
        if (!meId(env).equals(str(g.get("creator")))) throw new Store.Failure("FORBIDDEN", 403, "Not your gallery");
        return g;
    }

    /** Copies the given input fields onto the entity, leaving absent ones as they are. */
    private static void apply(Map<String, Object> entity, Map<String, Object> in, String... keys) {
        for (String k : keys) if (in.containsKey(k)) entity.put(k, in.get(k));
    }

    private Map<String, Object> settings(Map<String, Object> user) {
        @SuppressWarnings("unchecked")
        var s = (Map<String, Object>) user.computeIfAbsent("userSetting", k -> new LinkedHashMap<String, Object>());
        s.put("id", "UserSetting:" + str(user.get("legacyId")));
        return s;
    }

    private Map<String, Object> stats(String id, String from, Map<String, Object> values) {
        var m = new LinkedHashMap<String, Object>(values);
        m.put("__type", id.startsWith("PhotoStats") ? "PhotoStatsAggregation" : "UserStatsAggregation");
        m.put("id", id);
        m.put("from", from);
        return m;
    }

    // ---- wiring ----

    private RuntimeWiring wiring() {
        Coercing<Object, Object> any = new Coercing<>() {
            @Override public Object serialize(Object v, graphql.GraphQLContext c, Locale l) { return v; }
            @Override public Object parseValue(Object v, graphql.GraphQLContext c, Locale l) { return v; }
            @Override public Object parseLiteral(graphql.language.Value<?> v, graphql.execution.CoercedVariables vars, graphql.GraphQLContext c, Locale l) {
                if (v instanceof graphql.language.StringValue s) return s.getValue();
                if (v instanceof graphql.language.IntValue i) return i.getValue().intValue();
                if (v instanceof graphql.language.FloatValue f) return f.getValue().doubleValue();
                if (v instanceof graphql.language.BooleanValue b) return b.isValue();
                return null;
            }
        };
        TypeResolver byType = env -> env.getSchema().getObjectType((String) ((Map<?, ?>) env.getObject()).get("__type"));
        var wiring = RuntimeWiring.newRuntimeWiring()
                .scalar(GraphQLScalarType.newScalar().name("Json").coercing(any).build())
                .wiringFactory(new WiringFactory() {
                    @Override public boolean providesTypeResolver(InterfaceWiringEnvironment e) { return true; }
                    @Override public TypeResolver getTypeResolver(InterfaceWiringEnvironment e) { return byType; }
                    @Override public boolean providesTypeResolver(UnionWiringEnvironment e) { return true; }
                    @Override public TypeResolver getTypeResolver(UnionWiringEnvironment e) { return byType; }
                });
        DataFetcher<Object> nodeId = env -> {
            var s = src(env);
            return s.get("id") != null ? s.get("id") : s.get("__type") + ":" + str(s.get("legacyId"));
        };
        for (String t : List.of("User", "Photo", "Gallery", "MoodGallery", "Story", "Comment", "Quest", "Notification", "Camera", "Lens", "ForYouFeed", "Homefeed")) {
            wiring.type(t, b -> b.dataFetcher("id", nodeId));
        }
        wiring.type(query()).type(mutation()).type(user()).type(photo());
        others().forEach(wiring::type);
        return wiring.build();
    }

    private TypeRuntimeWiring.Builder query() {
        var q = TypeRuntimeWiring.newTypeWiring("Query");
        q.dataFetcher("oauth2AccessToken", env -> store.login(arg(env, "clientCert"), arg(env, "username"), arg(env, "password")));
        q.dataFetcher("oauth2RefreshAccessToken", env -> store.refresh(arg(env, "clientCert"), arg(env, "refreshToken")));
        q.dataFetcher("me", GraphQlEndpoint::me);
        q.dataFetcher("getRemoteConfig", env -> store.root.get("config"));
        q.dataFetcher("authorizedFeatures", env -> {
            List<?> asked = env.getArgument("features");
            @SuppressWarnings("unchecked") var granted = (List<String>) store.root.get("authorizedFeatures");
            return asked == null ? granted : granted.stream().filter(asked::contains).collect(Collectors.toList());
        });
        q.dataFetcher("getTemporaryCode", env -> {
            var me = me(env);
            String code = store.secret(9);
            me.put("temporaryCode", code);
            return code;
        });
        q.dataFetcher("nodeByLegacyId", env -> {
            String id = arg(env, "legacyId");
            String type = env.getArgument("resourceType");
            var e = switch (type == null ? "" : type) {
                case "User" -> store.users.get(id);
                case "Photo" -> store.photos.get(id);
                case "Gallery" -> store.galleries.get(id);
                case "Quest" -> store.quests.get(id);
                case "Story" -> store.stories.get(id);
                default -> null;
            };
            if (!active(e)) throw new Store.Failure("NOT_FOUND", 404, type + " " + id + " not found");
            if ("Photo".equals(type) && !str(e.get("uploader")).equals(viewerId(env)) && !isTrue(e.get("published")))
                throw new Store.Failure("NOT_FOUND", 404, "Photo " + id + " not found");
            return e;
        });
        q.dataFetcher("node", env -> {
            String id = arg(env, "id");
            var m = me(env);
            int colon = id.indexOf(':');
            String[] parts = id.split(":");
            if (colon < 0 || parts.length < 4 || !parts[1].equals(str(m.get("legacyId")))) throw new Store.Failure("NOT_FOUND", 404, "Node " + id + " not found");
            return aggregation(parts[0], parts[1], parts[2], parts[3]);
        });
        q.dataFetcher("userByUsername", env -> store.userByName(env.getArgument("username")));
        q.dataFetcher("getCurrentUserAccountDeletable", env -> {
            var me = me(env);
            if (!str(me.get("legacyId")).equals(env.getArgument("legacyUserId"))) throw new Store.Failure("FORBIDDEN", 403, "Not your account");
            boolean paid = "PAID".equals(membership(me).get("paymentStatus"));
            return map("deletable", !paid);
        });
        q.dataFetcher("exploreMoodGallery", env -> nodes(env, store.moodGalleries.values().stream().filter(Store::active).collect(Collectors.toList())));
        q.dataFetcher("featuredPhotographers", env -> {
            String me = viewerId(env);
            var list = store.users.values().stream().filter(Store::active).filter(u -> isTrue(u.get("featured")))
                    .filter(u -> !str(u.get("legacyId")).equals(me) && !store.blocked(me, str(u.get("legacyId"))))
                    .map(u -> map("__type", "FeaturedPhotographer", "photographer", u)).collect(Collectors.toList());
            var page = nodes(env, list);
            page.put("enabled", !isTrue(viewer(env) == null ? null : viewer(env).get("featuredPhotographersDismissed")) || isTrue(env.getArgument("ignoreDismissal")));
            return page;
        });
        q.dataFetcher("forYouFeedContent", env -> nodes(env, forYou(env)));
        q.dataFetcher("galleries", env -> {
            String owner = arg(env, "galleryOwnerLegacyId");
            boolean own = owner.equals(viewerId(env));
            String sort = env.getArgument("sort");
            var list = store.galleries.values().stream().filter(Store::active).filter(g -> owner.equals(str(g.get("creator"))))
                    .filter(g -> own || "PUBLIC".equals(g.get("privacy")))
                    .sorted("CREATED_DATE_ASC".equals(sort) || "POSITION_ASC".equals(sort) ? Store.newestFirst("createdAt").reversed() : Store.newestFirst("createdAt"))
                    .collect(Collectors.toList());
            return nodes(env, list);
        });
        q.dataFetcher("galleryByOwnerIdAndSlugOrToken", env -> store.galleries.values().stream().filter(Store::active)
                .filter(g -> Objects.equals(env.getArgument("token"), g.get("privateToken")) || Objects.equals(env.getArgument("token"), g.get("publicSlug")))
                .findFirst().orElseThrow(() -> new Store.Failure("NOT_FOUND", 404, "Gallery not found")));
        q.dataFetcher("gallerySearch", env -> {
            String term = String.valueOf(arg(env, "search")).toLowerCase(Locale.ROOT);
            return nodes(env, store.galleries.values().stream().filter(Store::active).filter(g -> "PUBLIC".equals(g.get("privacy")))
                    .filter(g -> (str(g.get("name")) + " " + str(g.get("description"))).toLowerCase(Locale.ROOT).contains(term))
                    .collect(Collectors.toList()));
        });
        q.dataFetcher("generatePreview", env -> {
            String type = env.getArgument("type");
            String id = arg(env, "legacyId");
            String text = switch (type) {
                case "photo" -> str(store.photo(id).get("name"));
                case "gallery" -> str(store.gallery(id).get("name"));
                case "user", "profile" -> str((id != null ? store.user(id) : store.userByName(env.getArgument("username"))).get("displayName"));
                default -> str(env.getArgument("slug"));
            };
            return map("content", text);
        });
        q.dataFetcher("getAiDetectionData", env -> {
            var p = store.photo(arg(env, "photoId"));
            return map("title", p.get("name"), "keywords", keywords(p));
        });
        q.dataFetcher("getPhotoKeywords", env -> keywords(store.photo(arg(env, "photoId"))));
        q.dataFetcher("getAiKeywordData", env -> ((List<?>) env.getArgument("photoIds")).stream()
                .map(id -> map("photoId", str(id), "keywords", keywordResult(store.photo(str(id))))).collect(Collectors.toList()));
        q.dataFetcher("getAiQualityDataV2", env -> ((List<?>) env.getArgument("photoIds")).stream().map(id -> {
            var p = store.photo(str(id));
            var pass = map("result", "PASS", "status", "DONE");
            return map("photoId", str(id), "aiVcgQuality", pass, "copyright", pass, "keywords", keywordResult(p),
                    "nsfw", map("result", nude(p) ? "FAIL" : "PASS", "status", "DONE"), "qualityTier", map("result", qualityTier(p), "status", "DONE"),
                    "title", map("result", p.get("name"), "status", "DONE"), "human", map("result", true, "status", "DONE"));
        }).collect(Collectors.toList()));
        q.dataFetcher("getExploreFeed", env -> nodes(env, popular(env)));
        q.dataFetcher("getExploreSettings", env -> store.root.get("exploreSettings"));
        q.dataFetcher("getMembershipInfo", env -> {
            @SuppressWarnings("unchecked") var all = (List<Map<String, Object>>) store.root.get("membershipInfos");
            return env.getArgument("tier") == null ? all : all.stream().filter(i -> env.getArgument("tier").equals(i.get("tier"))).collect(Collectors.toList());
        });
        q.dataFetcher("getMoodDetailBySlug", env -> store.moodGalleries.values().stream().filter(Store::active)
                .filter(m -> Objects.equals(env.getArgument("slug"), m.get("slug"))).findFirst()
                .orElseThrow(() -> new Store.Failure("NOT_FOUND", 404, "Mood gallery not found")));
        q.dataFetcher("getRelateStoryByPhotoId", env -> {
            List<?> ids = env.getArgument("photoIds");
            return store.stories.values().stream().filter(Store::active)
                    .filter(s -> store.ids(s, "photos").stream().anyMatch(ids::contains)).collect(Collectors.toList());
        });
        q.dataFetcher("getSelectedRecordByUser", env -> {
            String me = meId(env);
            long chosen = store.photos.values().stream().filter(p -> me.equals(str(p.get("selectedBy")))).count();
            return List.of(map("type", "EDITORS_CHOICE", "limit", 10, "selectedCount", (int) chosen));
        });
        q.dataFetcher("getStoryDetailById", env -> store.story(arg(env, "storyId")));
        q.dataFetcher("getStoryDetailBySlug", env -> store.stories.values().stream().filter(Store::active)
                .filter(s -> Objects.equals(env.getArgument("slug"), s.get("slug"))).findFirst()
                .orElseThrow(() -> new Store.Failure("NOT_FOUND", 404, "Story not found")));
        q.dataFetcher("getTopCategories", env -> {
            @SuppressWarnings("unchecked") var cats = (List<Map<String, Object>>) store.root.get("categories");
            return cats.stream().filter(c -> !(Boolean.FALSE.equals(env.getArgument("showNude")) && "NUDE".equals(c.get("category"))))
                    .map(c -> {
                        var m = new LinkedHashMap<>(c);
                        m.put("backgroundImage", store.photos.get(str(c.get("backgroundImage"))));
                        return m;
                    }).collect(Collectors.toList());
        });
        q.dataFetcher("getUserBlockList", env -> {
            String me = meId(env);
            return nodes(env, store.users.values().stream().filter(u -> store.blocked(me, str(u.get("legacyId")))).collect(Collectors.toList()));
        });
        q.dataFetcher("myGalleryIdsOfPhoto", env -> {
            String me = meId(env);
            return ((List<?>) env.getArgument("photoLegacyIds")).stream().map(id -> map("photoLegacyId", str(id), "gallerylegacyIds",
                    store.galleries.values().stream().filter(Store::active).filter(g -> me.equals(str(g.get("creator"))))
                            .filter(g -> store.ids(g, "photos").contains(str(id))).map(g -> str(g.get("legacyId"))).collect(Collectors.toList())))
                    .collect(Collectors.toList());
        });
        q.dataFetcher("myHomefeeds", env -> nodes(env, homeFeed(env)));
        q.dataFetcher("myNotifications", env -> {
            String me = meId(env);
            return nodes(env, store.notifications.values().stream().filter(n -> me.equals(str(n.get("user"))))
                    .sorted(Store.newestFirst("createdAt")).collect(Collectors.toList()));
        });
        q.dataFetcher("myPhotos", env -> nodes(env, userPhotos(meId(env), env)));
        q.dataFetcher("myRecommendGalleries", env -> {
            String me = meId(env);
            return nodes(env, store.galleries.values().stream().filter(Store::active).filter(g -> "PUBLIC".equals(g.get("privacy")))
                    .filter(g -> !me.equals(str(g.get("creator")))).collect(Collectors.toList()));
        });
        q.dataFetcher("myStats", env -> map("__user", meId(env), "__window", env.getArgument("window")));
        q.dataFetcher("myUnlicensedPhotos", env -> {
            String me = meId(env);
            return nodes(env, store.photos.values().stream().filter(Store::active).filter(p -> me.equals(str(p.get("uploader"))))
                    .filter(p -> isTrue(p.get("published")) && p.get("licensing") == null).collect(Collectors.toList()));
        });
        q.dataFetcher("onlineCampaignList", env -> {
            @SuppressWarnings("unchecked") var all = (List<Map<String, Object>>) store.root.get("campaigns");
            return all.stream().filter(c -> env.getArgument("position").equals(c.get("position"))).map(c -> {
                var m = new LinkedHashMap<>(c);
                m.put("bannerPhoto", store.photos.get(str(c.get("bannerPhoto"))));
                return m;
            }).collect(Collectors.toList());
        });
        q.dataFetcher("pageLikedResource", env -> {
            String me = meId(env);
            String type = env.getArgument("filter") == null ? "PHOTO" : env.getArgument("filter");
            List<Map<String, Object>> list;
            if (type.equals("PHOTO")) {
                list = store.photos.values().stream().filter(Store::active).filter(p -> store.liked(me, str(p.get("legacyId")))).collect(Collectors.toList());
            } else {
                list = store.resourceLikes.stream().filter(k -> k.startsWith(me + ">" + type + ":"))
                        .map(k -> resource(type, k.substring(k.indexOf(':') + 1))).collect(Collectors.toList());
            }
            return nodes(env, list);
        });
        q.dataFetcher("photoAwardsForUser", env -> {
            String user = arg(env, "userId");
            List<Map<String, Object>> awards = new ArrayList<>();
            for (var quest : store.quests.values()) {
                for (String p : store.ids(quest, "winners")) {
                    var photo = store.photos.get(p);
                    if (active(photo) && user.equals(str(photo.get("uploader"))))
                        awards.add(map("photo", photo, "quest", quest, "winningTime", quest.get("endsAt")));
                }
            }
            return map("totalCount", awards.size(), "edges", awards);
        });
        q.dataFetcher("photoDiscoverSearch", env -> nodes(env, search(env, env.getArgument("search"))));
        q.dataFetcher("photoSearch", env -> nodes(env, search(env, env.getArgument("search"))));
        q.dataFetcher("photosLikeSearch", env -> {
            String likedBy = env.getArgument("likedBy");
            var list = search(env, env.getArgument("terms")).stream()
                    .filter(p -> likedBy == null || store.liked(likedBy, str(p.get("legacyId"))))
                    .filter(p -> Stream.of("camera", "lens", "category").allMatch(k -> env.getArgument(k) == null || str(env.getArgument(k)).equals(aggregateKey(p, k))))
                    .filter(p -> !(isTrue(env.getArgument("excludeNude")) && nude(p))).collect(Collectors.toList());
            Integer rpp = env.getArgument("rpp");
            return map("totalCount", list.size(), "edges", list.stream().limit(rpp == null ? 20 : rpp).map(p -> map("node", p)).collect(Collectors.toList()),
                    "pageInfo", map("hasNextPage", rpp != null && list.size() > rpp));
        });
        q.dataFetcher("photoStories", env -> {
            String owner = arg(env, "ownerId");
            return nodes(env, store.stories.values().stream().filter(Store::active).filter(s -> owner == null || owner.equals(str(s.get("createdBy"))))
                    .sorted(Store.newestFirst("createdAt")).collect(Collectors.toList()));
        });
        q.dataFetcher("photosAggregationSearch", env -> {
            String key = env.getArgument("aggregate");
            Integer top = env.getArgument("top");
            String likedBy = env.getArgument("likedBy");
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (var p : store.visiblePhotos(viewer(env))) {
                if (likedBy != null && !store.liked(likedBy, str(p.get("legacyId")))) continue;
                String v = aggregateKey(p, key);
                if (v != null) counts.merge(v, 1, Integer::sum);
            }
            var aggregates = counts.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                    .limit(top == null ? 10 : top).map(e -> map("key", e.getKey(), "frequency", (double) e.getValue())).collect(Collectors.toList());
            return map("aggregateRes", map("aggregateType", key, "aggregates", aggregates));
        });
        q.dataFetcher("questsV2", env -> {
            Boolean activeOnly = env.getArgument("active");
            String type = env.getArgument("type");
            return nodes(env, store.quests.values().stream().filter(Store::active)
                    .filter(x -> activeOnly == null || activeOnly == "PUBLISHED".equals(x.get("status")))
                    .filter(x -> type == null || "ALL".equals(type) || type.equals(x.get("questType"))).collect(Collectors.toList()));
        });
        q.dataFetcher("userSearch", env -> {
            String term = String.valueOf(arg(env, "search")).toLowerCase(Locale.ROOT);
            String me = viewerId(env);
            return nodes(env, store.users.values().stream().filter(Store::active).filter(u -> !store.blocked(me, str(u.get("legacyId"))))
                    .filter(u -> (str(u.get("username")) + " " + str(u.get("displayName"))).toLowerCase(Locale.ROOT).contains(term))
                    .collect(Collectors.toList()));
        });
        q.dataFetcher("verifyPlayStorePurchase", env -> {
            me(env);
            // No store account can be reached from here: every purchase token is answered as unverified.
            return map("isVerified", false, "errorCode", "PURCHASE_NOT_FOUND");
        });
        q.dataFetcher("wonQuestsForPhoto", env -> {
            String photo = arg(env, "photoId");
            return nodes(env, store.quests.values().stream().filter(x -> store.ids(x, "winners").contains(photo)).collect(Collectors.toList()));
        });
        return q;
    }

    /** The host's category ids, which the liked photos' category filter takes: a category's position is its id (28 is none). */
    static final List<String> CATEGORY_IDS = List.of("UNCATEGORIZED", "CELEBRITIES", "FILM", "JOURNALISM", "NUDE", "BLACK_AND_WHITE",
            "STILL_LIFE", "PEOPLE", "LANDSCAPES", "CITY_AND_ARCHITECTURE", "ABSTRACT", "ANIMALS", "MACRO", "TRAVEL", "FASHION", "COMMERCIAL",
            "CONCERT", "SPORT", "NATURE", "PERFORMING_ARTS", "FAMILY", "STREET", "UNDERWATER", "FOOD", "FINE_ART", "WEDDING", "TRANSPORTATION",
            "URBAN_EXPLORATION", "", "AERIAL", "NIGHT", "BOUDOIR");

    /** A photo's value under an aggregation of the liked photos: its camera's or lens's name, its category's id, else the field. */
    private String aggregateKey(Map<String, Object> photo, String key) {
        Object v = photo.get(key);
        if (v == null) return null;
        if (key.equals("camera") || key.equals("lens")) {
            var gear = store.gear.get((key.equals("camera") ? "Camera:" : "Lens:") + str(v));
            return gear == null ? null : str(gear.get("displayName"));
        }
        return key.equals("category") ? String.valueOf(Math.max(0, CATEGORY_IDS.indexOf(str(v)))) : str(v);
    }

    /** The quality tier of a photo by its size in pixels; NA while its file has no known size. */
    private static String qualityTier(Map<String, Object> photo) {
        double pixels = ((Number) photo.getOrDefault("width", 0)).doubleValue() * ((Number) photo.getOrDefault("height", 0)).doubleValue();
        return pixels <= 0 ? "NA" : pixels >= 12e6 ? "GREAT" : pixels >= 4e6 ? "GOOD" : pixels >= 1e6 ? "MAYBE" : "NOT_MEET";
    }

    /** The AI keyword check of a photo: the keywords it found. */
    private Map<String, Object> keywordResult(Map<String, Object> photo) {
        return map("result", keywords(photo).stream().map(k -> k.get("keyword")).collect(Collectors.toList()), "status", "DONE");
    }

    private List<Map<String, Object>> keywords(Map<String, Object> photo) {
        List<Map<String, Object>> list = new ArrayList<>();
        double p = 0.95;
        for (String tag : store.ids(photo, "tags")) {
            list.add(map("keyword", tag, "probability", p));
            p = Math.max(0.5, p - 0.07);
        }
        String category = str(photo.get("category"));
        if (category != null) list.add(map("keyword", category.toLowerCase(Locale.ROOT).replace('_', ' '), "probability", 0.6));
        return list;
    }

    private List<Map<String, Object>> popular(DataFetchingEnvironment env) {
        return store.visiblePhotos(viewer(env)).stream().filter(p -> isTrue(p.get("published")))
                .sorted((a, b) -> Double.compare(((Number) b.getOrDefault("pulse", 0.0)).doubleValue(), ((Number) a.getOrDefault("pulse", 0.0)).doubleValue()))
                .collect(Collectors.toList());
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> search(DataFetchingEnvironment env, String term) {
        String t = term == null ? "" : term.toLowerCase(Locale.ROOT);
        List<Map<String, Object>> filters = env.getArgument("filters") == null ? List.of() : env.getArgument("filters");
        return store.visiblePhotos(viewer(env)).stream().filter(p -> isTrue(p.get("published")))
                .filter(p -> t.isEmpty() || (str(p.get("name")) + " " + str(p.get("description")) + " " + store.ids(p, "tags") + " " + str(p.get("category")))
                        .toLowerCase(Locale.ROOT).contains(t))
                .filter(p -> filters.stream().allMatch(f -> switch (str(f.get("key"))) {
                    case "CATEGORY" -> str(f.get("value")).equalsIgnoreCase(str(p.get("category")));
                    case "USER_ID" -> str(f.get("value")).equals(str(p.get("uploader")));
                    case "NSFW" -> Boolean.parseBoolean(str(f.get("value"))) || !nude(p);
                    case "FEATURE_NAME" -> inFeature(p, str(f.get("value")));
                    default -> true;
                }))
                .collect(Collectors.toList());
    }

    /** Whether a photo stands in a discover feature (popular, editors, upcoming, fresh ...): its content stream, or a quest's winners. */
    private boolean inFeature(Map<String, Object> photo, String feature) {
        String id = str(photo.get("legacyId"));
        return switch (feature) {
            case "winning_photos" -> store.quests.values().stream().anyMatch(q -> store.ids(q, "winners").contains(id));
            case "editors" -> store.ids(photo, "streams").contains("EDITORS_CHOICE");
            default -> store.ids(photo, "streams").contains(feature.toUpperCase(Locale.ROOT));
        };
    }

    /** People the viewer follows: their new photos, galleries and stories, newest first. */
    private List<Map<String, Object>> homeFeed(DataFetchingEnvironment env) {
        String me = meId(env);
        boolean noNude = isTrue(env.getArgument("excludeNude"));
        var followed = store.following(me).stream().map(u -> str(u.get("legacyId"))).collect(Collectors.toSet());
        List<Map<String, Object>> items = new ArrayList<>();
        for (var p : store.visiblePhotos(viewer(env)))
            if (followed.contains(str(p.get("uploader"))) && isTrue(p.get("published")) && !(noNude && nude(p)))
                items.add(feedItem("Photo", p, "uploadedAt", "photo", "photo_upload"));
        for (var g : store.galleries.values())
            if (active(g) && followed.contains(str(g.get("creator"))) && "PUBLIC".equals(g.get("privacy")))
                items.add(feedItem("Gallery", g, "lastPublishedAt", "gallery", "gallery_publish"));
        for (var s : store.stories.values())
            if (active(s) && followed.contains(str(s.get("createdBy"))))
                items.add(feedItem("Story", s, "createdAt", "story", "story_publish"));
        items.sort(Store.newestFirst("createdAt"));
        return items;
    }

    private Map<String, Object> feedItem(String type, Map<String, Object> object, String dateKey, String objectType, String eventType) {
        String id = type + "-" + str(object.get("legacyId"));
        return map("__type", "Homefeed", "id", "Homefeed:" + id, "eventId", id, "eventType", eventType, "objectType", objectType,
                "createdAt", object.get(dateKey), "objects", List.of(object));
    }

    /** Cards for the For You tab: followed photographers' picks, featured photographers and popular work. */
    private List<Map<String, Object>> forYou(DataFetchingEnvironment env) {
        String me = meId(env);
        boolean nudeOk = isTrue(env.getArgument("showNude"));
        List<Map<String, Object>> cards = new ArrayList<>();
        for (var u : store.following(me)) {
            String uid = str(u.get("legacyId"));
            var picked = store.visiblePhotos(viewer(env)).stream().filter(p -> uid.equals(str(p.get("uploader"))) && isTrue(p.get("published")))
                    .max(java.util.Comparator.comparing(p -> ((Number) p.getOrDefault("pulse", 0.0)).doubleValue()));
            String stream = picked.isEmpty() ? null : pickedStream(uid, picked.get());
            if (stream == null) continue;
            var p = picked.get();
            cards.add(card("FOLLOWING_PROFILE", "fp-" + uid, map("__type", "FollowingProfile", "legacyId", uid,
                    "photographer", u, "pickedPhoto", p, "pickedStreams", stream,
                    "pickedStreamLink", "/photo/" + str(p.get("legacyId")), "isCongratulatedByMe", store.congratulations.contains(me + ">" + uid))));
        }
        for (var u : store.users.values())
            if (active(u) && isTrue(u.get("featured")) && !me.equals(str(u.get("legacyId"))) && !store.follows(me, str(u.get("legacyId"))))
                cards.add(card("FEATURED_PHOTOGRAPHER", "fe-" + str(u.get("legacyId")), map("__type", "FeaturedPhotographer", "photographer", u)));
        for (var g : store.moodGalleries.values()) if (active(g)) cards.add(card("MOOD_GALLERY", "mg-" + str(g.get("legacyId")), g));
        for (var g : store.galleries.values())
            if (active(g) && "PUBLIC".equals(g.get("privacy")) && !me.equals(str(g.get("creator"))))
                cards.add(card("GALLERY", "ga-" + str(g.get("legacyId")), g));
        for (var s : store.stories.values()) if (active(s)) cards.add(card("STORY", "st-" + str(s.get("legacyId")), s));
        for (var p : popular(env))
            if (!me.equals(str(p.get("uploader"))) && (nudeOk || !nude(p))) cards.add(card("PHOTO", "ph-" + str(p.get("legacyId")), p));
        return cards;
    }

    /** Why a followed photographer's photo is picked: an editor chose it, it entered a quest, it is licensed, or they made a gallery. */
    private String pickedStream(String userId, Map<String, Object> photo) {
        String id = str(photo.get("legacyId"));
        if (photo.get("selectedBy") != null) return "EDITOR_CHOICE";
        if (store.quests.values().stream().anyMatch(q -> store.ids(q, "entries").contains(id))) return "QUEST_SUBMISSION";
        if (photo.get("licensing") != null) return "LICENSED_PHOTO";
        return store.galleries.values().stream().anyMatch(g -> active(g) && userId.equals(str(g.get("creator")))) ? "CREATED_GALLERY" : null;
    }

    private static Map<String, Object> card(String type, String id, Map<String, Object> node) {
        return map("__type", "ForYouFeed", "id", "ForYouFeed:" + id, "cardType", type, "cardNode", node);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> membership(Map<String, Object> user) {
        return (Map<String, Object>) user.getOrDefault("membership", Map.of("tier", "BASIC", "paymentStatus", "FREE"));
    }

    /** The window's points, oldest first, by their first day: days, or weeks and months for the long windows. */
    private static List<String> points(String window) {
        int[] span = switch (window) {
            case "LAST_TWO_WEEKS" -> new int[]{14, 1};
            case "LAST_MONTH" -> new int[]{30, 1};
            case "LAST_THREE_MONTHS" -> new int[]{90, 1};
            case "LAST_SIX_MONTHS" -> new int[]{26, 7};
            case "LAST_YEAR" -> new int[]{12, 30};
            default -> new int[]{7, 1};
        };
        var today = java.time.LocalDate.now(java.time.ZoneOffset.UTC);
        return java.util.stream.IntStream.range(0, span[0]).mapToObj(i -> today.minusDays((long) (span[0] - 1 - i) * span[1]).toString()).collect(Collectors.toList());
    }

    /** The share of [total] at point [at] of [n], spread evenly (the rest on the latest points); the whole total for no point. */
    private static int share(int total, int at, int n) {
        return at < 0 ? total : total / n + (n - 1 - at < total % n ? 1 : 0);
    }

    /** Stats of the user's photos or followers at the point [from] of the window; views and likes are spread over the window as recorded. */
    private Map<String, Object> aggregation(String kind, String userId, String window, String from) {
        var photos = store.photos.values().stream().filter(Store::active).filter(p -> userId.equals(str(p.get("uploader")))).collect(Collectors.toList());
        var dates = points(window);
        int at = dates.indexOf(from), n = dates.size();
        int views = share(photos.stream().mapToInt(p -> ((Number) p.getOrDefault("viewCount", 0)).intValue()).sum(), at, n);
        int likes = share(photos.stream().mapToInt(p -> store.likers(str(p.get("legacyId"))).size()).sum(), at, n);
        int comments = share((int) store.comments.values().stream().filter(Store::active).filter(c -> photos.stream().anyMatch(p -> str(p.get("legacyId")).equals(str(c.get("photo"))))).count(), at, n);
        String id = kind + ":" + userId + ":" + window + ":" + from;
        if (kind.equals("PhotoStats")) {
            return stats(id, from, map("likeCount", likes, "viewCount", views, "commentAndReplyCount", comments,
                    "viewCountFromForYou", views / 3, "viewCountFromExplore", views / 4, "viewCountFromProfile", views / 4,
                    "viewCountFromSearch", views - views / 3 - views / 4 - views / 4, "__user", userId));
        }
        return stats(id, from, map("followerCount", share(store.followers(userId).size(), at, n), "__user", userId));
    }

    private TypeRuntimeWiring.Builder user() {
        var u = TypeRuntimeWiring.newTypeWiring("User");
        u.dataFetcher("isBlockedByMe", env -> store.blocked(viewerId(env), str(src(env).get("legacyId"))));
        u.dataFetcher("hasUnreadNotifications", env -> {
            String id = str(src(env).get("legacyId"));
            return id.equals(viewerId(env)) && store.notifications.values().stream().anyMatch(n -> id.equals(str(n.get("user"))) && !isTrue(n.get("read")));
        });
        u.dataFetcher("active", env -> active(src(env)) && !isTrue(src(env).get("deactivated")) ? 1 : 0);
        u.dataFetcher("type", env -> src(env).getOrDefault("type", "BASIC"));
        u.dataFetcher("email", env -> Objects.equals(viewerId(env), str(src(env).get("legacyId"))) || isTrue(src(env).get("__self")) ? src(env).get("email") : null);
        u.dataFetcher("contact", env -> Objects.equals(viewerId(env), str(src(env).get("legacyId")))
                ? map("email", src(env).get("email"), "unverifiedEmail", src(env).get("unverifiedEmail")) : null);
        u.dataFetcher("avatar", env -> map("__user", str(src(env).get("legacyId")), "version", src(env).getOrDefault("avatarVersion", 1)));
        u.dataFetcher("coverPhotoUrl", env -> {
            String id = str(src(env).get("legacyId"));
            return store.coverFiles.containsKey(id) || src(env).get("coverPhoto") != null ? mediaBase + "/images/cover/" + id + ".png" : null;
        });
        u.dataFetcher("userSetting", env -> settings(src(env)));
        u.dataFetcher("followedBy", env -> {
            String id = str(src(env).get("legacyId"));
            return map("__user", id, "totalCount", store.followers(id).size(), "isFollowedByMe", store.follows(String.valueOf(viewerId(env)), id));
        });
        u.dataFetcher("following", env -> {
            String id = str(src(env).get("legacyId"));
            return map("__user", id, "totalCount", store.following(id).size(), "isFollowingMe", store.follows(id, String.valueOf(viewerId(env))));
        });
        u.dataFetcher("userProfile", env -> {
            var s = src(env);
            boolean own = Objects.equals(viewerId(env), str(s.get("legacyId")));
            return map("about", s.get("about"), "city", s.get("city"), "state", s.get("state"), "country", s.get("country"), "email", own ? s.get("email") : null);
        });
        u.dataFetcher("socialMedia", env -> src(env).getOrDefault("socialMedia", Map.of()));
        u.dataFetcher("membership", env -> membership(src(env)));
        u.dataFetcher("licensing", env -> map("autoLicensingSetting", src(env).getOrDefault("autoLicensingSetting", "LATER")));
        u.dataFetcher("newFreeTrialObtain", env -> map("freeTrialQualification", !"PAID".equals(membership(src(env)).get("paymentStatus"))
                && !isTrue(src(env).get("hadTrial"))));
        u.dataFetcher("badges", env -> store.ids(src(env), "badges").stream().map(b -> map("badge", b)).collect(Collectors.toList()));
        u.dataFetcher("winnerCount", env -> {
            String id = str(src(env).get("legacyId"));
            return (int) store.quests.values().stream().flatMap(x -> store.ids(x, "winners").stream()).map(store.photos::get)
                    .filter(p -> active(p) && id.equals(str(p.get("uploader")))).count();
        });
        u.dataFetcher("photoStats", env -> {
            String id = str(src(env).get("legacyId"));
            var own = store.photos.values().stream().filter(Store::active).filter(p -> id.equals(str(p.get("uploader")))).collect(Collectors.toList());
            return map("likeCount", own.stream().mapToInt(p -> store.likers(str(p.get("legacyId"))).size()).sum(),
                    "viewCount", own.stream().mapToInt(p -> ((Number) p.getOrDefault("viewCount", 0)).intValue()).sum());
        });
        u.dataFetcher("profileTabs", env -> {
            String id = str(src(env).get("legacyId"));
            int photos = userPhotos(id, env).size();
            int galleries = (int) store.galleries.values().stream().filter(Store::active).filter(g -> id.equals(str(g.get("creator")))).count();
            int stories = (int) store.stories.values().stream().filter(Store::active).filter(s -> id.equals(str(s.get("createdBy")))).count();
            @SuppressWarnings("unchecked") var hidden = (List<String>) src(env).getOrDefault("hiddenTabs", List.of());
            return map("tabs", List.of(map("name", "PHOTOS", "count", photos, "visible", !hidden.contains("PHOTOS")),
                    map("name", "GALLERIES", "count", galleries, "visible", !hidden.contains("GALLERIES")),
                    map("name", "STORIES", "count", stories, "visible", !hidden.contains("STORIES"))));
        });
        u.dataFetcher("photos", env -> nodes(env, userPhotos(str(src(env).get("legacyId")), env)));
        return u;
    }

    private TypeRuntimeWiring.Builder photo() {
        var p = TypeRuntimeWiring.newTypeWiring("Photo");
        p.dataFetcher("watermark", env -> isTrue(src(env).get("watermark")));
        p.dataFetcher("isLikedByMe", env -> store.liked(viewerId(env), str(src(env).get("legacyId"))));
        p.dataFetcher("images", env -> {
            String id = str(src(env).get("legacyId"));
            List<?> sizes = env.getArgument("sizes") == null ? List.of(4) : env.getArgument("sizes");
            return sizes.stream().map(s -> map("size", s, "webpUrl", photoUrl(id, s), "url", photoUrl(id, s))).collect(Collectors.toList());
        });
        p.dataFetcher("uploader", env -> store.users.get(str(src(env).get("uploader"))));
        p.dataFetcher("comments", env -> commentPage(env, "photo", str(src(env).get("legacyId"))));
        p.dataFetcher("contentStreams", env -> store.ids(src(env), "streams").stream().map(s -> map(
                "__type", switch (s) {
                    case "EDITORS_CHOICE" -> "ContentStreamEditorsChoice";
                    case "UPCOMING" -> "ContentStreamUpcoming";
                    case "FRESH" -> "ContentStreamFresh";
                    default -> "ContentStreamPopular";
                }, "enteredAt", src(env).get("uploadedAt"), "selectedBy", store.users.get(str(src(env).get("selectedBy")))))
                .collect(Collectors.toList()));
        p.dataFetcher("likedByUsers", env -> {
            var page = nodes(env, store.likers(str(src(env).get("legacyId"))));
            page.put("cnLikeCount", 0);
            return page;
        });
        p.dataFetcher("pulse", env -> map("legacyId", src(env).get("legacyId"), "current", src(env).getOrDefault("pulse", 0.0),
                "highest", src(env).getOrDefault("pulseHighest", src(env).getOrDefault("pulse", 0.0)), "highestAchievedAt", src(env).get("uploadedAt")));
        p.dataFetcher("pulseSync", env -> true);
        p.dataFetcher("canonicalPath", env -> "/photo/" + str(src(env).get("legacyId")));
        p.dataFetcher("cameraGear", env -> store.gear.get("Camera:" + str(src(env).get("camera"))));
        p.dataFetcher("lensGear", env -> store.gear.get("Lens:" + str(src(env).get("lens"))));
        p.dataFetcher("isQuestWinner", env -> store.quests.values().stream().anyMatch(x -> store.ids(x, "winners").contains(str(src(env).get("legacyId")))));
        return p;
    }

    private List<TypeRuntimeWiring.Builder> others() {
        List<TypeRuntimeWiring.Builder> list = new ArrayList<>();
        list.add(TypeRuntimeWiring.newTypeWiring("UserAvatar").dataFetcher("images", env -> {
            String id = str(src(env).get("__user"));
            List<?> sizes = env.getArgument("sizes") == null ? List.of("LARGE") : env.getArgument("sizes");
            return sizes.stream().map(s -> map("size", s, "url", mediaBase + "/images/avatar/" + id + "/" + s + ".png?v=" + str(src(env).get("version"))))
                    .collect(Collectors.toList());
        }));
        list.add(TypeRuntimeWiring.newTypeWiring("FollowedByUsers").dataFetcher("followedByUsers", env -> nodes(env, store.followers(str(src(env).get("__user"))))));
        list.add(TypeRuntimeWiring.newTypeWiring("FollowingUsers").dataFetcher("followingUsers", env -> nodes(env, store.following(str(src(env).get("__user"))))));
        list.add(TypeRuntimeWiring.newTypeWiring("Membership").dataFetcher("membershipInfo", env -> {
            @SuppressWarnings("unchecked") var all = (List<Map<String, Object>>) store.root.get("membershipInfos");
            return all.stream().filter(i -> Objects.equals(i.get("tier"), src(env).get("tier"))).findFirst().orElse(null);
        }));
        list.add(TypeRuntimeWiring.newTypeWiring("Comment")
                .dataFetcher("creator", env -> store.users.get(str(src(env).get("creator"))))
                .dataFetcher("parentLegacyId", env -> src(env).get("parent"))
                .dataFetcher("milliAfterCreatedAt", env -> String.valueOf(System.currentTimeMillis()
                        - java.time.ZonedDateTime.parse(str(src(env).get("createdAt")), Store.TIME).toInstant().toEpochMilli()))
                .dataFetcher("replies", env -> store.comments.values().stream().filter(Store::active)
                        .filter(c -> Objects.equals(str(src(env).get("legacyId")), str(c.get("parent"))))
                        .sorted(Store.newestFirst("createdAt").reversed()).collect(Collectors.toList())));
        list.add(TypeRuntimeWiring.newTypeWiring("Gallery")
                .dataFetcher("creator", env -> store.users.get(str(src(env).get("creator"))))
                .dataFetcher("privacy", env -> src(env).getOrDefault("privacy", "PUBLIC"))
                .dataFetcher("isLikedByMe", env -> likedResource(env, "FEATURED_GALLERIES"))
                .dataFetcher("selectedBy", env -> store.users.get(str(src(env).get("selectedBy"))))
                .dataFetcher("editorsChoiceFlag", env -> src(env).get("selectedBy") != null)
                .dataFetcher("cover", env -> {
                    var photos = photosOf(store.ids(src(env), "photos"));
                    var chosen = store.photos.get(str(src(env).get("coverPhotoId")));
                    return active(chosen) ? chosen : photos.isEmpty() ? null : photos.get(0);
                })
                .dataFetcher("coverPhotos", env -> photosOf(store.ids(src(env), "photos")).stream()
                        .filter(p -> !(isTrue(env.getArgument("excludeNude")) && nude(p))).limit(4).collect(Collectors.toList()))
                .dataFetcher("photos", env -> nodes(env, photosOf(store.ids(src(env), "photos")).stream()
                        .filter(p -> !(Boolean.FALSE.equals(env.getArgument("showNude")) && nude(p))).collect(Collectors.toList()))));
        list.add(TypeRuntimeWiring.newTypeWiring("MoodGallery")
                .dataFetcher("createdBy", env -> store.users.get(str(src(env).get("createdBy"))))
                .dataFetcher("isLikedByMe", env -> likedResource(env, "MOOD_GALLERY"))
                .dataFetcher("cover", env -> photosOf(store.ids(src(env), "photos")).stream().findFirst().orElse(null))
                .dataFetcher("photosNumber", env -> photosOf(store.ids(src(env), "photos")).size())
                .dataFetcher("photos", env -> page(env, photosOf(store.ids(src(env), "photos")), p -> map("node", map("photo", p)))));
        list.add(TypeRuntimeWiring.newTypeWiring("Story")
                .dataFetcher("createdBy", env -> store.users.get(str(src(env).get("createdBy"))))
                .dataFetcher("selectedBy", env -> store.users.get(str(src(env).get("selectedBy"))))
                .dataFetcher("canonicalPath", env -> "/stories/" + str(src(env).get("slug")))
                .dataFetcher("isLikedByMe", env -> likedResource(env, "PHOTO_STORIES"))
                .dataFetcher("comments", env -> commentPage(env, "story", str(src(env).get("legacyId"))))
                .dataFetcher("storyPulse", env -> map("highest", src(env).getOrDefault("pulse", 0.0)))
                .dataFetcher("likedByUsers", env -> map("totalCount", (int) store.resourceLikes.stream()
                        .filter(k -> k.endsWith(">PHOTO_STORIES:" + str(src(env).get("legacyId")))).count()))
                .dataFetcher("photosInStory", env -> photosOf(store.ids(src(env), "photos")).stream().map(p -> map("photoInfo", p)).collect(Collectors.toList())));
        list.add(TypeRuntimeWiring.newTypeWiring("Quest")
                .dataFetcher("canonicalPath", env -> "/quests/" + str(src(env).get("legacyId")))
                .dataFetcher("cover", env -> store.photos.get(str(src(env).get("cover"))))
                .dataFetcher("judge", env -> store.users.get(str(src(env).get("judge"))))
                .dataFetcher("isUserInGeofence", env -> !isTrue(src(env).get("geofenced")))
                .dataFetcher("winners", env -> photosOf(store.ids(src(env), "winners")))
                .dataFetcher("judgeList", env -> store.users.get(str(src(env).get("judge"))) == null ? List.of()
                        : List.of(map("judge", store.users.get(str(src(env).get("judge"))), "judgeBio", src(env).get("judgeBio"), "judgeNotIn500px", false,
                        "judgeName", store.users.get(str(src(env).get("judge"))).get("displayName"))))
                .dataFetcher("multiTopicWinnerList", env -> List.of())
                .dataFetcher("inspirationPhotos", env -> nodes(env, photosOf(store.ids(src(env), "inspiration"))))
                .dataFetcher("shortlistedPhotos", env -> nodes(env, photosOf(store.ids(src(env), "shortlist")))));
        list.add(TypeRuntimeWiring.newTypeWiring("PhotoEdge").dataFetcher("inQuest", env -> {
            @SuppressWarnings("unchecked") var node = (Map<String, Object>) src(env).get("node");
            return store.ids(store.quest(arg(env, "questLegacyId")), "entries").contains(str(node.get("legacyId")));
        }));
        list.add(TypeRuntimeWiring.newTypeWiring("Notification")
                .dataFetcher("links", env -> {
                    // what a tap opens: the actor (the item's header), then the photo or gallery that it names
                    List<String> links = new ArrayList<>();
                    if (store.users.get(str(src(env).get("actor"))) != null) links.add("/user/" + str(src(env).get("actor")));
                    if (active(store.photos.get(str(src(env).get("photo"))))) links.add("/photo/" + str(src(env).get("photo")));
                    var gallery = store.galleries.get(str(src(env).get("gallery")));
                    if (active(gallery)) links.add("/user/" + str(gallery.get("creator")) + "/gallery/" + str(gallery.get("legacyId")));
                    return links;
                })
                .dataFetcher("headers", env -> {
                    var actor = store.users.get(str(src(env).get("actor")));
                    return actor != null ? List.of(actor) : List.of(map("__type", "NotificationIcon", "src", mediaBase + "/images/icon/notification.png"));
                })
                .dataFetcher("extras", env -> {
                    var photo = store.photos.get(str(src(env).get("photo")));
                    if (active(photo)) return List.of(photo);
                    String actor = str(src(env).get("actor"));
                    return "FOLLOW_USER".equals(src(env).get("type")) && actor != null
                            ? List.of(map("__type", "FollowInteraction", "legacyId", actor, "isFollowedByMe", store.follows(viewerId(env), actor))) : List.of();
                }));
        list.add(TypeRuntimeWiring.newTypeWiring("MyStatsPayload")
                .dataFetcher("highlights", env -> {
                    String me = str(src(env).get("__user"));
                    var agg = aggregation("PhotoStats", me, str(src(env).get("__window")), "");
                    List<?> filter = env.getArgument("filter");
                    return filter.stream().map(f -> map("__type", "StatsHighlight" + java.util.Arrays.stream(str(f).split("_"))
                            .map(w -> w.charAt(0) + w.substring(1).toLowerCase(Locale.ROOT)).collect(Collectors.joining()),
                            "numberInPreviousWindow", 0.0, "numberInCurrentWindow", (double) switch (str(f)) {
                        case "PHOTO_UPLOAD_COUNT" -> store.photos.values().stream().filter(Store::active).filter(p -> me.equals(str(p.get("uploader")))).count();
                        case "PHOTO_VIEW_COUNT", "USER_VIEW_COUNT" -> ((Number) agg.get("viewCount")).longValue();
                        case "PHOTO_LIKE_COUNT" -> ((Number) agg.get("likeCount")).longValue();
                        case "USER_FOLLOWER_COUNT" -> store.followers(me).size();
                        default -> 0L;
                    })).collect(Collectors.toList());
                })
                .dataFetcher("photoStatsAggregations", env -> points(str(src(env).get("__window"))).stream()
                        .map(from -> aggregation("PhotoStats", str(src(env).get("__user")), str(src(env).get("__window")), from)).collect(Collectors.toList()))
                .dataFetcher("userStatsAggregations", env -> points(str(src(env).get("__window"))).stream()
                        .map(from -> aggregation("UserStats", str(src(env).get("__user")), str(src(env).get("__window")), from)).collect(Collectors.toList()))
                .dataFetcher("topGear", env -> {
                    String me = str(src(env).get("__user"));
                    String kind = "CAMERA".equals(env.getArgument("type")) ? "camera" : "lens";
                    Map<String, List<Map<String, Object>>> byGear = store.photos.values().stream().filter(Store::active)
                            .filter(p -> me.equals(str(p.get("uploader"))) && p.get(kind) != null)
                            .collect(Collectors.groupingBy(p -> (kind.equals("camera") ? "Camera:" : "Lens:") + str(p.get(kind))));
                    return map("edges", byGear.entrySet().stream().filter(e -> store.gear.containsKey(e.getKey())).map(e -> map("node", store.gear.get(e.getKey()),
                            "photoUploadCount", e.getValue().size(),
                            "photoLikeCount", e.getValue().stream().mapToInt(p -> store.likers(str(p.get("legacyId"))).size()).sum())).collect(Collectors.toList()));
                })
                .dataFetcher("topPhotos", env -> {
                    String me = str(src(env).get("__user"));
                    String sort = env.getArgument("sort");
                    java.util.Comparator<Map<String, Object>> order = sort.startsWith("LIKE_COUNT")
                            ? java.util.Comparator.comparingInt(p -> store.likers(str(p.get("legacyId"))).size())
                            : java.util.Comparator.comparingInt(p -> ((Number) p.getOrDefault("viewCount", 0)).intValue());
                    var photos = store.photos.values().stream().filter(Store::active).filter(p -> me.equals(str(p.get("uploader"))))
                            .sorted(sort.endsWith("_ASC") ? order : order.reversed()).collect(Collectors.toList());
                    return nodes(env, photos);
                }));
        list.add(TypeRuntimeWiring.newTypeWiring("PhotoStatsAggregation").dataFetcher("photos", env -> {
            String me = str(src(env).get("__user"));
            return page(env, store.photos.values().stream().filter(Store::active).filter(p -> me.equals(str(p.get("uploader")))).collect(Collectors.toList()), p -> {
                int views = ((Number) p.getOrDefault("viewCount", 0)).intValue();
                return map("node", p, "viewCount", views, "likeCount", store.likers(str(p.get("legacyId"))).size(),
                        "commentAndReplyCount", (int) store.comments.values().stream().filter(Store::active).filter(c -> str(p.get("legacyId")).equals(str(c.get("photo")))).count(),
                        "viewCountFromHomefeed", views / 5, "viewCountFromDiscover", views / 5, "viewCountFromExplore", views / 5,
                        "viewCountFromForYou", views / 5, "viewCountFromProfile", views / 10, "viewCountFromSearch", views - 4 * (views / 5) - views / 10);
            });
        }));
        list.add(TypeRuntimeWiring.newTypeWiring("UserStatsAggregation").dataFetcher("followedByUsers", env -> nodes(env, store.followers(str(src(env).get("__user"))))));
        list.add(TypeRuntimeWiring.newTypeWiring("LicensingPhoto").dataFetcher("images", env -> {
            List<?> sizes = env.getArgument("sizes") == null ? List.of(33) : env.getArgument("sizes");
            return sizes.stream().map(s -> map("size", s, "url", photoUrl(str(src(env).get("legacyId")), s))).collect(Collectors.toList());
        }));
        return list;
    }

    private TypeRuntimeWiring.Builder mutation() {
        var m = TypeRuntimeWiring.newTypeWiring("Mutation");
        m.dataFetcher("addCommentOnPhoto", env -> addComment(env, "photo"));
        m.dataFetcher("addCommentOnComment", env -> addComment(env, "photo"));
        m.dataFetcher("addCommentOnStory", env -> addComment(env, "story"));
        m.dataFetcher("addCommentOnStoryComment", env -> addComment(env, "story"));
        m.dataFetcher("deleteComment", env -> {
            String me = meId(env);
            var c = store.entity("Comment", store.comments, str(input(env).get("commentLegacyId")));
            var photo = store.photos.get(str(c.get("photo")));
            if (!me.equals(str(c.get("creator"))) && !(photo != null && me.equals(str(photo.get("uploader")))))
                throw new Store.Failure("FORBIDDEN", 403, "Not your comment");
            c.put("deleted", true);
            return map("clientMutationId", null);
        });
        m.dataFetcher("verifyCommentCaptcha", env -> {
            me(env);
            throw new Store.Failure("NOT_FOUND", 404, "No comment waits for a captcha: " + input(env).get("commentTempId"));
        });
        m.dataFetcher("likePhoto", env -> {
            var me = me(env);
            var p = store.photo(str(input(env).get("photoLegacyId")));
            if (store.likes.add(str(me.get("legacyId")) + ">" + str(p.get("legacyId"))))
                store.notify(str(p.get("uploader")), "PHOTO_LIKE", me, str(p.get("legacyId")), "liked your photo");
            return map("clientMutationId", null);
        });
        m.dataFetcher("unlikePhoto", env -> {
            store.likes.remove(meId(env) + ">" + str(store.photo(str(input(env).get("photoLegacyId"))).get("legacyId")));
            return map("clientMutationId", null);
        });
        m.dataFetcher("likeResource", env -> {
            var in = input(env);
            resource(str(in.get("resourceType")), str(in.get("resourceId")));
            return map("result", store.resourceLikes.add(meId(env) + ">" + in.get("resourceType") + ":" + str(in.get("resourceId"))));
        });
        m.dataFetcher("unlikeResource", env -> {
            var in = input(env);
            return map("result", store.resourceLikes.remove(meId(env) + ">" + in.get("resourceType") + ":" + str(in.get("resourceId"))));
        });
        m.dataFetcher("followUser", env -> {
            var me = me(env);
            var other = store.user(str(input(env).get("userLegacyId")));
            String meId = str(me.get("legacyId")), otherId = str(other.get("legacyId"));
            if (meId.equals(otherId)) throw new Store.Failure("BAD_USER_INPUT", 400, "You cannot follow yourself");
            if (store.blocked(otherId, meId)) throw new Store.Failure("FORBIDDEN", 403, "This user has blocked you");
            if (store.follows.add(meId + ">" + otherId)) store.notify(otherId, "FOLLOW_USER", me, null, "started following you");
            return map("clientMutationId", null);
        });
        m.dataFetcher("unfollowUser", env -> {
            store.follows.remove(meId(env) + ">" + str(store.user(str(input(env).get("userLegacyId"))).get("legacyId")));
            return map("clientMutationId", null);
        });
        m.dataFetcher("userBlock", env -> {
            String me = meId(env), other = str(store.user(arg(env, "userLegacyId")).get("legacyId"));
            store.blocks.add(me + ">" + other);
            store.follows.remove(me + ">" + other);
            store.follows.remove(other + ">" + me);
            return true;
        });
        m.dataFetcher("userUnblock", env -> store.blocks.remove(meId(env) + ">" + arg(env, "userLegacyId")));
        m.dataFetcher("congratulate", env -> store.congratulations.add(meId(env) + ">" + str(input(env).get("cardId"))));
        m.dataFetcher("unCongratulate", env -> store.congratulations.remove(meId(env) + ">" + str(input(env).get("cardId"))));
        m.dataFetcher("increasePhotoViewCount", env -> {
            List<?> ids = env.getArgument("photoIds");
            if (ids != null) for (Object id : ids) {
                var p = store.photos.get(str(id));
                if (active(p)) p.put("viewCount", ((Number) p.getOrDefault("viewCount", 0)).intValue() + 1);
            }
            return true;
        });
        m.dataFetcher("increaseStoryViewCount", env -> {
            List<?> ids = env.getArgument("storyIds");
            List<?> slugs = env.getArgument("slugs");
            for (var s : store.stories.values())
                if ((ids != null && ids.contains(str(s.get("legacyId")))) || (slugs != null && slugs.contains(s.get("slug"))))
                    s.put("viewCount", ((Number) s.getOrDefault("viewCount", 0)).intValue() + 1);
            return true;
        });
        m.dataFetcher("batchTracking", env -> {
            me(env);
            List<?> actions = (List<?>) input(env).get("actions");
            store.root.merge("trackedEvents", (double) actions.size(), (a, b) -> (Double) a + (Double) b);
            return true;
        });
        m.dataFetcher("flagPhoto", env -> {
            var in = input(env);
            store.reports.add("Photo:" + str(store.photo(str(in.get("photoLegacyId"))).get("legacyId")) + ":" + meId(env) + ":" + in.get("reason"));
            return map("photoLegacyId", in.get("photoLegacyId"));
        });
        m.dataFetcher("flagUser", env -> {
            var in = input(env);
            store.reports.add("User:" + str(store.user(str(in.get("userLegacyId"))).get("legacyId")) + ":" + meId(env) + ":" + in.get("reason"));
            return map("userLegacyId", in.get("userLegacyId"));
        });
        m.dataFetcher("flagGallery", env -> {
            var in = input(env);
            store.reports.add("Gallery:" + str(store.gallery(str(in.get("galleryLegacyId"))).get("legacyId")) + ":" + meId(env) + ":" + in.get("reason"));
            return map("galleryLegacyId", in.get("galleryLegacyId"));
        });
        m.dataFetcher("flagComment", env -> {
            var in = input(env);
            store.reports.add("Comment:" + str(store.entity("Comment", store.comments, str(in.get("commentLegacyId"))).get("legacyId")) + ":" + meId(env));
            return map("clientMutationId", in.get("clientMutationId"));
        });
        // galleries
        m.dataFetcher("createGallery", env -> {
            var in = input(env);
            String id = store.newId();
            var g = map("__type", "Gallery", "legacyId", id, "creator", meId(env), "name", in.get("name"), "description", in.get("description"),
                    "privacy", in.get("privacy") == null ? "PUBLIC" : in.get("privacy"), "publicSlug", in.get("publicSlug"),
                    "privateToken", store.secret(8), "photos", new ArrayList<String>(), "createdAt", now(), "notSafeForWork", false);
            store.galleries.put(id, g);
            return map("gallery", g);
        });
        m.dataFetcher("updateGallery", env -> {
            var in = input(env);
            var g = ownGallery(env, in.get("legacyId"));
            apply(g, in, "name", "privacy", "publicSlug", "description", "coverPhotoId");
            return map("gallery", g);
        });
        m.dataFetcher("deleteGallery", env -> {
            ownGallery(env, input(env).get("legacyId")).put("deleted", true);
            return map("clientMutationId", input(env).get("clientMutationId"));
        });
        m.dataFetcher("publishGallery", env -> {
            ownGallery(env, input(env).get("galleryLegacyId")).put("lastPublishedAt", now());
            return map("clientMutationId", input(env).get("clientMutationId"));
        });
        m.dataFetcher("addPhotosToGallery", env -> {
            var me = me(env);
            var in = input(env);
            var g = ownGallery(env, in.get("galleryLegacyId"));
            List<Map<String, Object>> added = new ArrayList<>();
            for (Object id : (List<?>) in.get("photoLegacyIds")) {
                var p = store.photo(str(id));
                if (!store.ids(g, "photos").contains(str(id))) {
                    store.ids(g, "photos").add(0, str(id));
                    store.notify(str(p.get("uploader")), "PHOTO_ADDED_TO_GALLERY", me, str(id), "added your photo to " + g.get("name"));
                }
                added.add(p);
            }
            return map("gallery", g, "photos", added);
        });
        m.dataFetcher("removePhotoFromGallery", env -> {
            var in = input(env);
            var g = ownGallery(env, in.get("galleryLegacyId"));
            store.ids(g, "photos").remove(str(in.get("photoLegacyId")));
            return map("gallery", g, "photo", store.photo(str(in.get("photoLegacyId"))));
        });
        m.dataFetcher("featureGallery", env -> editorial(env, store.gallery(str(input(env).get("galleryLegacyId"))), true));
        m.dataFetcher("unfeatureGallery", env -> editorial(env, store.gallery(str(input(env).get("galleryLegacyId"))), false));
        m.dataFetcher("featureStory", env -> editorial(env, store.story(arg(env, "storyId")), true).get("entity"));
        m.dataFetcher("unFeatureStory", env -> editorial(env, store.story(arg(env, "storyId")), false).get("entity"));
        m.dataFetcher("editorsChoice", env -> {
            var p = store.photo(str(input(env).get("photoLegacyId")));
            editorial(env, p, true);
            if (!store.ids(p, "streams").contains("EDITORS_CHOICE")) store.ids(p, "streams").add("EDITORS_CHOICE");
            return map("clientMutationId", input(env).get("clientMutationId"));
        });
        m.dataFetcher("uneditorsChoice", env -> {
            var p = store.photo(str(input(env).get("photoLegacyId")));
            editorial(env, p, false);
            store.ids(p, "streams").remove("EDITORS_CHOICE");
            return map("clientMutationId", input(env).get("clientMutationId"));
        });
        m.dataFetcher("enabledFeaturedPhotographer", env -> {
            me(env).put("featuredPhotographersDismissed", false);
            return "SUCCESS";
        });
        // upload and photo edits
        m.dataFetcher("createPhoto", env -> {
            var in = input(env);
            String id = store.newId();
            var p = map("__type", "Photo", "legacyId", id, "uploader", meId(env), "privacy", in.get("privacy") == null ? "PROFILE" : in.get("privacy"),
                    "published", false, "autoPublish", isTrue(in.get("autoPublish")), "uploadedAt", now(), "width", 0, "height", 0, "viewCount", 0,
                    "tags", new ArrayList<String>(), "notSafeForWork", false, "pulse", 0.0, "category", "UNCATEGORIZED");
            store.photos.put(id, p);
            String keywordKey = store.secret(12);
            store.keywordKeys.put(keywordKey, id);
            return map("keywordKey", keywordKey, "directUpload", newUpload(id), "photo", p);
        });
        m.dataFetcher("updatePhoto", env -> {
            var in = input(env);
            var p = ownPhoto(env, in.get("legacyId"));
            editPhoto(p, in);
            if (isTrue(in.get("autoPublish"))) publish(env, p);
            if (in.get("createLicensingPhotoInput") != null) license(p, asMap(in.get("createLicensingPhotoInput")));
            return map("photo", p);
        });
        m.dataFetcher("publishPhoto", env -> {
            var in = input(env);
            var p = ownPhoto(env, in.get("legacyId"));
            editPhoto(p, in);
            apply(p, in, "width", "height", "fileName");
            publish(env, p);
            if (in.get("createLicensingPhoto") != null) license(p, asMap(in.get("createLicensingPhoto")));
            return map("photo", p);
        });
        m.dataFetcher("deletePhoto", env -> {
            var p = ownPhoto(env, input(env).get("legacyId"));
            p.put("deleted", true);
            for (var g : store.galleries.values()) store.ids(g, "photos").remove(str(p.get("legacyId")));
            return map("clientMutationId", null);
        });
        // licensing
        m.dataFetcher("bulkDeleteLicensingPhotos", env -> {
            for (Object id : (List<?>) input(env).get("legacyIds")) ownPhoto(env, id, true).remove("licensing");
            return map("clientMutationId", null);
        });
        m.dataFetcher("bulkUpdateLicensingPhotos", env -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Object o : (List<?>) input(env).get("operations")) {
                var op = asMap(o);
                var p = ownPhoto(env, op.get("legacyId"));
                var l = licensing(p);
                if (l == null) l = license(p, Map.of());
                if (op.get("modelReleaseLegacyIds") != null) l.put("modelReleases", releasesOf(op.get("modelReleaseLegacyIds")));
                if (op.get("propertyReleaseLegacyIds") != null) l.put("propertyReleases", releasesOf(op.get("propertyReleaseLegacyIds")));
                if (op.get("reUploadInput") != null) l.put("reuploaded", true);
                if (isTrue(op.get("submitToCms"))) l.put("status", "UNDER_REVIEW");
                l.put("updatedAt", now());
                out.add(l);
            }
            return map("clientMutationId", null, "operations", out);
        });
        m.dataFetcher("cancelAutoLicensingPhoto", env -> {
            var p = ownPhoto(env, input(env).get("legacyId"), true);
            @SuppressWarnings("unchecked") var auto = (Map<String, Object>) p.computeIfAbsent("autoLicensing", k -> map("legacyId", p.get("legacyId"), "exclusiveUsage", false));
            auto.put("status", "CANCELLED");
            return map("autoLicensingPhoto", auto);
        });
        m.dataFetcher("reuploadPhotoForLicensing", env -> {
            var p = ownPhoto(env, input(env).get("legacyId"));
            if (licensing(p) == null) throw new Store.Failure("NOT_FOUND", 404, "Photo is not submitted for licensing");
            licensing(p).put("reuploaded", true);
            return map("clientMutationId", null, "directUpload", newUpload(str(p.get("legacyId"))));
        });
        m.dataFetcher("createModelRelease", env -> {
            var r = release(env, "MODEL", str(input(env).get("filename")));
            return map("directUpload", newUpload("release:" + r.get("legacyId")), "modelRelease", r);
        });
        m.dataFetcher("createPropertyRelease", env -> {
            var r = release(env, "PROPERTY", str(input(env).get("filename")));
            return map("directUpload", newUpload("release:" + r.get("legacyId")), "propertyRelease", r);
        });
        m.dataFetcher("activateModelRelease", env -> map("modelRelease", activate(env)));
        m.dataFetcher("activatePropertyRelease", env -> map("propertyRelease", activate(env)));
        m.dataFetcher("createModelReleaseInvitation", env -> {
            var in = input(env);
            var p = ownPhoto(env, in.get("legacyLicensingPhotoId"));
            var r = release(env, "MODEL", in.get("modelReleaseTitle") + ".pdf");
            r.put("status", "PENDING");
            r.put("modelReleaseMetadata", map("legacyId", r.get("legacyId"), "invitationLink", "releases/invite/" + store.secret(8),
                    "firstName", in.get("photographerFirstName"), "lastName", in.get("photographerLastName"), "feedbacks", List.of()));
            var l = licensing(p) == null ? license(p, Map.of()) : licensing(p);
            @SuppressWarnings("unchecked") var models = (List<Object>) l.computeIfAbsent("modelReleases", k -> new ArrayList<>());
            models.add(r);
            return map("clientMutationId", null, "modelRelease", r);
        });
        m.dataFetcher("updateModelReleases", env -> {
            for (Object o : (List<?>) input(env).getOrDefault("modelReleases", List.of())) {
                var in = asMap(o);
                var r = store.releases.get(str(in.get("legacyId")));
                if (r == null || !meId(env).equals(r.get("owner"))) throw new Store.Failure("NOT_FOUND", 404, "Release not found");
                apply(r, in, "gender", "age", "ethnicity");
            }
            return true;
        });
        // quests
        m.dataFetcher("addPhotoToQuest", env -> {
            var in = input(env);
            var quest = store.quest(str(in.get("questLegacyId")));
            var p = ownPhoto(env, in.get("photoLegacyId"));
            if (!"PUBLISHED".equals(quest.get("status"))) throw new Store.Failure("QUEST_CLOSED", 400, "This quest takes no entries");
            if (!store.ids(quest, "entries").contains(str(p.get("legacyId")))) store.ids(quest, "entries").add(str(p.get("legacyId")));
            return map("clientMutationId", null);
        });
        // account and settings
        m.dataFetcher("changePassword", env -> {
            var me = me(env);
            var in = input(env);
            if (!Objects.equals(in.get("currentPassword"), me.get("password"))) throw new Store.Failure("INVALID_PASSWORD", 400, "The current password is wrong");
            if (str(in.get("password")).length() < 6) throw new Store.Failure("PASSWORD_TOO_SHORT", 400, "The new password is too short");
            me.put("password", in.get("password"));
            return true;
        });
        m.dataFetcher("requestActivateAccount", env -> {
            var me = me(env);
            if (env.getArgument("newEmail") != null) me.put("unverifiedEmail", env.getArgument("newEmail"));
            me.put("verificationCode", store.secret(6));
            return true;
        });
        m.dataFetcher("completeActivateAccount", env -> confirm(env, false));
        m.dataFetcher("completeEmailConfirmation", env -> confirm(env, false));
        m.dataFetcher("completeChangeEmail", env -> confirm(env, true));
        m.dataFetcher("sendReactivation", env -> store.users.values().stream()
                .filter(u -> Objects.equals(env.getArgument("email"), u.get("email")) || Objects.equals(env.getArgument("username"), u.get("username")))
                .filter(u -> isTrue(u.get("deactivated"))).peek(u -> u.put("reactivationCode", store.secret(6))).count() > 0);
        m.dataFetcher("deactivateUserAccount", env -> {
            var me = ownAccount(env);
            me.put("deactivated", true);
            store.revokeTokens(str(me.get("legacyId")));
            return map("clientMutationId", null);
        });
        m.dataFetcher("deleteUserAccount", env -> {
            var me = ownAccount(env);
            me.put("deleted", true);
            me.put("deletionReason", input(env).get("reason"));
            store.revokeTokens(str(me.get("legacyId")));
            return map("clientMutationId", input(env).get("clientMutationId"));
        });
        m.dataFetcher("mobileUserRegister", env -> {
            var in = input(env);
            String email = str(in.get("email"));
            if (email == null || !email.contains("@")) throw new Store.Failure("INVALID_EMAIL", 400, "A valid email is needed");
            if (store.users.values().stream().anyMatch(u -> email.equalsIgnoreCase(str(u.get("email")))))
                throw new Store.Failure("EMAIL_TAKEN", 409, "This email is already registered");
            if (in.get("authMode") == null && (in.get("password") == null || str(in.get("password")).length() < 6))
                throw new Store.Failure("PASSWORD_TOO_SHORT", 400, "The password is too short");
            String id = store.newId();
            String base = email.substring(0, email.indexOf('@')).replaceAll("[^A-Za-z0-9]", "");
            String username = base;
            for (int i = 1; taken(username); i++) username = base + i;
            return register(id, username, email, in);
        });
        m.dataFetcher("submitSelectedCategories", env -> {
            me(env).put("onboardingCategories", input(env).get("categories"));
            // the pick is made: the app asks for it no more
            me(env).put("onBoardingWinPopUpFlag", false);
            return true;
        });
        m.dataFetcher("updateUser", env -> {
            var me = me(env);
            var in = input(env);
            if (in.get("username") != null && !in.get("username").equals(me.get("username"))
                    && store.users.values().stream().anyMatch(u -> str(in.get("username")).equalsIgnoreCase(str(u.get("username")))))
                throw new Store.Failure("USERNAME_TAKEN", 409, "This username is taken");
            apply(me, in, "username", "firstName", "lastName");
            if (in.get("firstName") != null || in.get("lastName") != null)
                me.put("displayName", (str(me.get("firstName")) + " " + str(me.getOrDefault("lastName", ""))).trim());
            if (isTrue(in.get("gdpr"))) me.put("gdprAcceptanceTimestamp", now());
            if (in.get("userProfile") != null) {
                var profile = asMap(in.get("userProfile"));
                apply(me, profile, "about", "city", "state", "country");
                if (profile.get("firstname") != null) me.put("firstName", profile.get("firstname"));
                if (profile.get("lastname") != null) me.put("lastName", profile.get("lastname"));
                if (profile.get("email") != null && !profile.get("email").equals(me.get("email"))) me.put("unverifiedEmail", profile.get("email"));
            }
            if (in.get("socialMedia") != null) me.put("socialMedia", new LinkedHashMap<>(asMap(in.get("socialMedia"))));
            if (in.get("userSetting") != null) settings(me).putAll(asMap(in.get("userSetting")));
            if (in.get("profileTabs") != null) me.put("hiddenTabs", ((List<?>) in.get("profileTabs")).stream().map(GraphQlEndpoint::asMap)
                    .filter(t -> !isTrue(t.get("visible"))).map(t -> str(t.get("name"))).collect(Collectors.toList()));
            return map("user", me);
        });
        m.dataFetcher("updateUserSetting", env -> {
            var me = me(env);
            settings(me).putAll(input(env));
            // the app's content filter (UpdateNSFWSetting) sends its level as androidGear
            if (input(env).get("androidGear") != null) settings(me).put("nsfwLevel", input(env).get("androidGear"));
            return map("userSetting", settings(me));
        });
        m.dataFetcher("updateUserSubscriptions", env -> {
            var me = me(env);
            for (Object o : (List<?>) input(env).get("channels")) {
                var in = asMap(o);
                var channel = channel(me, str(in.get("name")));
                apply(channel, in, "emailEnabled", "pushEnabled");
            }
            return map("userSetting", settings(me));
        });
        m.dataFetcher("updateAllUserSubscriptions", env -> {
            var me = me(env);
            @SuppressWarnings("unchecked") var channels = (List<Map<String, Object>>) settings(me).get("subscriptionChannels");
            if (channels != null) for (var c : channels) c.put("emailEnabled", isTrue(input(env).get("email")));
            return map("userSetting", settings(me));
        });
        return m;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object o) { return (Map<String, Object>) o; }

    private Map<String, Object> channel(Map<String, Object> user, String name) {
        @SuppressWarnings("unchecked") var channels = (List<Map<String, Object>>) settings(user).computeIfAbsent("subscriptionChannels", k -> new ArrayList<>());
        for (var c : channels) if (name.equals(c.get("name"))) return c;
        var c = map("name", name, "emailEnabled", false, "pushEnabled", false);
        channels.add(c);
        return c;
    }

    private Map<String, Object> register(String id, String username, String email, Map<String, Object> in) {
        var u = map("__type", "User", "legacyId", id, "username", username, "email", email, "password", in.get("password"),
                "displayName", username, "firstName", username, "registeredAt", now(), "avatarVersion", 1,
                "membership", map("tier", "BASIC", "paymentStatus", "FREE", "photoUploadQuota", 7, "autoRenewal", false, "provider", "PX"),
                "userSetting", map("nsfwLevel", 0, "locationVisible", true, "offline", false,
                        "subscriptionChannels", new ArrayList<>(List.of(map("name", "LIKE", "emailEnabled", isTrue(in.get("emailNotificationsEnabled")), "pushEnabled", true)))));
        store.users.put(id, u);
        var self = new LinkedHashMap<>(u);
        self.put("__self", true);
        return map("user", self);
    }

    private boolean taken(String username) {
        return store.users.values().stream().anyMatch(u -> username.equalsIgnoreCase(str(u.get("username"))));
    }

    private Map<String, Object> ownAccount(DataFetchingEnvironment env) {
        var me = me(env);
        if (!str(me.get("legacyId")).equals(env.getArgument("legacyUserId"))) throw new Store.Failure("FORBIDDEN", 403, "Not your account");
        return me;
    }

    private boolean confirm(DataFetchingEnvironment env, boolean newEmail) {
        var u = store.user(env.getArgument("legacyUserId"));
        if (u.get("verificationCode") == null || !u.get("verificationCode").equals(env.getArgument("code")))
            throw new Store.Failure("INVALID_CODE", 400, "This link has expired");
        u.remove("verificationCode");
        if (newEmail && u.get("unverifiedEmail") != null) u.put("email", u.remove("unverifiedEmail"));
        else u.remove("unverifiedEmail");
        u.put("emailVerified", true);
        return true;
    }

    private Map<String, Object> editorial(DataFetchingEnvironment env, Map<String, Object> entity, boolean on) {
        var me = me(env);
        if (!"ADMIN".equals(me.get("type")) && !"MODERATOR".equals(me.get("type"))) throw new Store.Failure("FORBIDDEN", 403, "Editors only");
        if (on) entity.put("selectedBy", str(me.get("legacyId")));
        else entity.remove("selectedBy");
        return map("code", "SUCCESS", "entity", entity);
    }

    private void editPhoto(Map<String, Object> p, Map<String, Object> in) {
        apply(p, in, "name", "description", "category", "longitude", "latitude", "location", "takenAt", "aperture", "shutterSpeed",
                "focalLength", "iso", "notSafeForWork", "watermark", "showExifData", "privacy", "tags");
        if (in.get("locationText") != null && in.get("location") == null) p.put("location", in.get("locationText"));
        for (String kind : List.of("camera", "lens")) {
            if (in.get(kind) == null) continue;
            String type = kind.equals("camera") ? "Camera" : "Lens";
            var known = store.gear.values().stream().filter(g -> type.equals(g.get("__type")) && in.get(kind).equals(g.get("rawName"))).findFirst();
            String id = known.map(g -> str(g.get("legacyId"))).orElseGet(() -> {
                String gid = store.newId();
                store.gear.put(type + ":" + gid, map("__type", type, "legacyId", gid, "displayName", in.get(kind), "rawName", in.get(kind),
                        "canonicalPath", "/gear/" + gid));
                return gid;
            });
            p.put(kind, id);
        }
    }

    private void publish(DataFetchingEnvironment env, Map<String, Object> p) {
        if (!store.photoFiles.containsKey(str(p.get("legacyId"))) && !Boolean.TRUE.equals(p.get("published")))
            throw new Store.Failure("UPLOAD_MISSING", 400, "The photo file has not been uploaded");
        if (!isTrue(p.get("published"))) {
            p.put("published", true);
            p.put("uploadedAt", now());
            var me = me(env);
            for (var f : store.followers(str(me.get("legacyId"))))
                store.notify(str(f.get("legacyId")), "PHOTO_UPLOAD", me, str(p.get("legacyId")), "uploaded a new photo");
        }
    }

    private Map<String, Object> license(Map<String, Object> p, Map<String, Object> in) {
        var l = map("legacyId", p.get("legacyId"), "status", "UNDER_REVIEW", "exclusiveUsage", isTrue(in.get("exclusiveUsage")),
                "submittedAt", now(), "updatedAt", now(), "privacy", p.get("privacy"), "takenAt", p.get("takenAt"),
                "latitude", p.get("latitude"), "longitude", p.get("longitude"), "aperture", p.get("aperture"), "shutterSpeed", p.get("shutterSpeed"),
                "modelReleases", releasesOf(in.get("modelReleaseLegacyIds")), "propertyReleases", releasesOf(in.get("propertyReleaseLegacyIds")),
                "feedbacks", new ArrayList<>(), "reuploaded", false, "modelReleaseChanged", false, "propertyReleaseChanged", false);
        p.put("licensing", l);
        return l;
    }

    private List<Map<String, Object>> releasesOf(Object ids) {
        if (ids == null) return new ArrayList<>();
        return ((List<?>) ids).stream().map(id -> store.releases.get(str(id))).filter(Objects::nonNull).collect(Collectors.toList());
    }

    private Map<String, Object> activate(DataFetchingEnvironment env) {
        var r = store.releases.get(str(input(env).get("legacyId")));
        if (r == null || !meId(env).equals(r.get("owner"))) throw new Store.Failure("NOT_FOUND", 404, "Release not found");
        if (!isTrue(r.get("uploaded"))) throw new Store.Failure("UPLOAD_MISSING", 400, "The release file has not been uploaded");
        r.put("status", "SIGNED");
        return r;
    }
}
