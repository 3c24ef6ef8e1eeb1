/*
 * Stand-in for the app's backend data (users, photos, galleries, comments, quests, notifications and
 * the OAuth tokens): held in memory, seeded from data.json beside this class. The GraphQL and REST
 * handlers of this stub read and change it; nothing is kept after the server stops.
 */
package stubs.backend;

import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

/** In-memory state of the stub backend. Every public method is called under the server's lock. */
public class Store {

    /** Thrown for a missing or refused token: the HTTP layer answers 401. */
    public static class Unauthorized extends RuntimeException {
        public Unauthorized(String message) { super(message); }
    }

    /** A refused call that the app reads as a GraphQL error (code and HTTP-like status). */
    public static class Failure extends RuntimeException {
        public final String code;
        public final int status;
        public Failure(String code, int status, String message) { super(message); this.code = code; this.status = status; }
    }

    public static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ").withZone(ZoneOffset.UTC);
    public static final long TOKEN_SECONDS = 3600;

    public final Map<String, Object> root;
    public final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    public final Map<String, Map<String, Object>> photos = new LinkedHashMap<>();
    public final Map<String, Map<String, Object>> galleries = new LinkedHashMap<>();
    public final Map<String, Map<String, Object>> moodGalleries = new LinkedHashMap<>();
    public final Map<String, Map<String, Object>> stories = new LinkedHashMap<>();
    public final Map<String, Map<String, Object>> comments = new LinkedHashMap<>();
    public final Map<String, Map<String, Object>> quests = new LinkedHashMap<>();
    public final Map<String, Map<String, Object>> notifications = new LinkedHashMap<>();
    public final Map<String, Map<String, Object>> gear = new LinkedHashMap<>();
    public final Map<String, Map<String, Object>> releases = new LinkedHashMap<>();
    /** "follower>followee", "user>photo" likes, "user>blocked", "user>TYPE:id" resource likes, congratulated cards. */
    public final Set<String> follows = new HashSet<>();
    public final Set<String> likes = new HashSet<>();
    public final Set<String> blocks = new HashSet<>();
    public final Set<String> resourceLikes = new HashSet<>();
    public final Set<String> congratulations = new HashSet<>();
    /** Reports (flags) sent by users: "TYPE:id:reporter". */
    public final List<String> reports = new ArrayList<>();
    /** Push registration ids of devices (the older client's POST /v1/device), and those whose notifications were cleared. */
    public final Set<String> devices = new java.util.LinkedHashSet<>();
    public final List<String> clearedDevices = new ArrayList<>();
    /** Model releases that the older release form posted (POST /v1/releases): the release's JSON and its files. */
    public final List<Map<String, Object>> postedReleases = new ArrayList<>();
    /** The assignments form's photographer profiles by user id, as the users sent them. */
    public final Map<String, Map<String, Object>> photographers = new HashMap<>();
    /** Uploaded image bytes by photo id (from the presigned upload) and by user id (avatar, cover). */
    public final Map<String, byte[]> photoFiles = new HashMap<>();
    public final Map<String, byte[]> avatarFiles = new HashMap<>();
    public final Map<String, byte[]> coverFiles = new HashMap<>();
    /** Pending presigned uploads: upload key to photo (or release) id. */
    public final Map<String, String> uploadKeys = new HashMap<>();
    /** Keyword keys handed out with createPhoto: key to photo id. */
    public final Map<String, String> keywordKeys = new HashMap<>();
    /** Classes (lessons) of the older REST API, by id, as data.json gives them (snake_case, the instructor's user id). */
    public final Map<String, Map<String, Object>> classes = new LinkedHashMap<>();
    /** "user>class" enrollments, and the lesson contents that users finished: "user>video:id" or "user>exercise:id". */
    public final Set<String> classEnrollments = new HashSet<>();
    public final Set<String> classProgress = new HashSet<>();
    /** The resource hub's resources (workshops, articles, videos, live streams, others) by id; "creator" is a user id. */
    public final Map<String, Map<String, Object>> resources = new LinkedHashMap<>();
    private final Map<String, Token> accessTokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 10000;

    private record Token(String userId, long expiresAt) { }

    @SuppressWarnings("unchecked")
    public Store() {
        var in = Store.class.getResourceAsStream("data.json");
        root = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create().fromJson(new InputStreamReader(Objects.requireNonNull(in, "data.json"), StandardCharsets.UTF_8),
                new TypeToken<LinkedHashMap<String, Object>>() { }.getType());
        load("users", "User", users);
        load("photos", "Photo", photos);
        load("galleries", "Gallery", galleries);
        load("moodGalleries", "MoodGallery", moodGalleries);
        load("stories", "Story", stories);
        load("comments", "Comment", comments);
        load("quests", "Quest", quests);
        load("notifications", "Notification", notifications);
        load("cameras", "Camera", gear);
        load("lenses", "Lens", gear);
        load("resources", "Resource", resources);
        for (List<String> pair : (List<List<String>>) root.get("follows")) follows.add(pair.get(0) + ">" + pair.get(1));
        for (List<String> pair : (List<List<String>>) root.get("likes")) likes.add(pair.get(0) + ">" + pair.get(1));
        for (Object o : (List<Object>) root.getOrDefault("classes", List.of())) classes.put(str(((Map<String, Object>) o).get("id")), (Map<String, Object>) o);
        for (List<String> pair : (List<List<String>>) root.getOrDefault("classEnrollments", List.of())) classEnrollments.add(pair.get(0) + ">" + pair.get(1));
    }

    @SuppressWarnings("unchecked")
    private void load(String key, String type, Map<String, Map<String, Object>> into) {
        for (Object o : (List<Object>) root.getOrDefault(key, List.of())) {
            Map<String, Object> entity = (Map<String, Object>) o;
            entity.put("__type", type);
            into.put(type.equals("Camera") || type.equals("Lens") ? type + ":" + entity.get("legacyId") : str(entity.get("legacyId")), entity);
        }
    }

    // ---- small helpers ----

    public static String str(Object o) {
        if (o == null) return null;
        if (o instanceof Double d && d == Math.floor(d)) return String.valueOf(d.longValue());
        return o.toString();
    }

    public static String now() { return TIME.format(Instant.now()); }

    public synchronized String newId() { return String.valueOf(++nextId); }

    public String secret(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    @SuppressWarnings("unchecked")
    public List<String> ids(Map<String, Object> entity, String key) {
        Object list = entity.get(key);
        if (list == null) {
            list = new ArrayList<String>();
            entity.put(key, list);
        }
        return (List<String>) list;
    }

    public Map<String, Object> entity(String type, Map<String, Map<String, Object>> table, String id) {
        Map<String, Object> e = id == null ? null : table.get(id);
        if (e == null || Boolean.TRUE.equals(e.get("deleted"))) throw new Failure("NOT_FOUND", 404, type + " " + id + " not found");
        return e;
    }

    public Map<String, Object> user(String id) { return entity("User", users, id); }
    public Map<String, Object> photo(String id) { return entity("Photo", photos, id); }
    public Map<String, Object> gallery(String id) { return entity("Gallery", galleries, id); }
    public Map<String, Object> story(String id) { return entity("Story", stories, id); }
    public Map<String, Object> quest(String id) { return entity("Quest", quests, id); }

    public Map<String, Object> userByName(String username) {
        return users.values().stream().filter(u -> username != null && username.equalsIgnoreCase(str(u.get("username"))))
                .findFirst().orElseThrow(() -> new Failure("NOT_FOUND", 404, "User " + username + " not found"));
    }

    public static boolean active(Map<String, Object> e) { return e != null && !Boolean.TRUE.equals(e.get("deleted")); }

    // ---- tokens ----

    /** Issues a new access and refresh token for the user: the GraphQL AccessToken shape. */
    public Map<String, Object> issueToken(String userId) {
        String access = secret(24), refresh = secret(32);
        accessTokens.put(access, new Token(userId, System.currentTimeMillis() + TOKEN_SECONDS * 1000));
        refreshTokens.put(refresh, userId);
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("accessToken", access);
        t.put("expiresIn", (int) TOKEN_SECONDS);
        t.put("refreshToken", refresh);
        t.put("scope", "read write");
        t.put("tokenType", "bearer");
        return t;
    }

    public Map<String, Object> login(String clientCert, String username, String password) {
        checkClient(clientCert);
        Map<String, Object> u = users.values().stream()
                .filter(x -> username.equalsIgnoreCase(str(x.get("username"))) || username.equalsIgnoreCase(str(x.get("email"))))
                .findFirst().orElse(null);
        if (u == null || !password.equals(u.get("password"))) throw new Unauthorized("Invalid username or password");
        if (Boolean.TRUE.equals(u.get("deleted"))) throw new Unauthorized("Account deleted");
        return issueToken(str(u.get("legacyId")));
    }

    /** A refresh token is spent once: the old one is dropped and a new pair is issued. */
    public Map<String, Object> refresh(String clientCert, String refreshToken) {
        checkClient(clientCert);
        String userId = refreshTokens.remove(refreshToken);
        if (userId == null || !active(users.get(userId))) throw new Unauthorized("Invalid refresh token");
        return issueToken(userId);
    }

    private static void checkClient(String clientCert) {
        if (clientCert == null || !clientCert.startsWith("Basic ")) throw new Unauthorized("Missing client certificate");
    }

    /** The user of a bearer token; null for no token; Unauthorized for an unknown or expired one. */
    public Map<String, Object> viewer(String authorization) {
        if (authorization == null) return null;
        // OkHttp trims header values, so a session without a token sends a bare "Bearer".
        String token = authorization.trim().replaceFirst("(?i)^Bearer\\b", "").trim();
        if (token.isEmpty()) return null;
        Token t = accessTokens.get(token);
        if (t == null || t.expiresAt < System.currentTimeMillis()) {
            accessTokens.remove(token);
            throw new Unauthorized("Invalid or expired access token");
        }
        Map<String, Object> u = users.get(t.userId);
        if (!active(u)) throw new Unauthorized("Account closed");
        return u;
    }

    /** Refuses every token of the user from now on (a sign-out on the server side). */
    public void revokeTokens(String userId) {
        accessTokens.values().removeIf(t -> t.userId.equals(userId));
        refreshTokens.values().removeIf(userId::equals);
    }

    // ---- relations ----

    public boolean follows(String follower, String followee) { return follows.contains(follower + ">" + followee); }

    public List<Map<String, Object>> followers(String userId) {
        return users.values().stream().filter(Store::active).filter(u -> follows(str(u.get("legacyId")), userId)).collect(Collectors.toList());
    }

    public List<Map<String, Object>> following(String userId) {
        return users.values().stream().filter(Store::active).filter(u -> follows(userId, str(u.get("legacyId")))).collect(Collectors.toList());
    }

    public boolean liked(String userId, String photoId) { return userId != null && likes.contains(userId + ">" + photoId); }

    public List<Map<String, Object>> likers(String photoId) {
        return users.values().stream().filter(Store::active).filter(u -> liked(str(u.get("legacyId")), photoId)).collect(Collectors.toList());
    }

    public boolean blocked(String userId, String otherId) { return userId != null && blocks.contains(userId + ">" + otherId); }

    /** Photos visible to the viewer: published, not deleted, public unless the viewer uploaded them. */
    public List<Map<String, Object>> visiblePhotos(Map<String, Object> viewer) {
        String me = viewer == null ? null : str(viewer.get("legacyId"));
        return photos.values().stream().filter(Store::active)
                .filter(p -> Boolean.TRUE.equals(p.get("published")) || Objects.equals(me, str(p.get("uploader"))))
                .filter(p -> Objects.equals(me, str(p.get("uploader"))) || "PROFILE".equals(p.get("privacy")))
                .filter(p -> !blocked(me, str(p.get("uploader"))))
                .collect(Collectors.toList());
    }

    public static Comparator<Map<String, Object>> newestFirst(String key) {
        return Comparator.comparing((Map<String, Object> m) -> str(m.getOrDefault(key, ""))).reversed();
    }

    // ---- notifications ----

    /** Tells a user about another user's action on their content, as the activity feed shows it. */
    public void notify(String toUser, String type, Map<String, Object> actor, String photoId, String content) {
        if (toUser == null || actor == null || toUser.equals(str(actor.get("legacyId")))) return;
        Map<String, Object> n = new LinkedHashMap<>();
        String id = newId();
        n.put("__type", "Notification");
        n.put("legacyId", id);
        n.put("user", toUser);
        n.put("type", type);
        n.put("actor", str(actor.get("legacyId")));
        if (photoId != null) n.put("photo", photoId);
        n.put("content", content);
        n.put("createdAt", now());
        n.put("read", false);
        notifications.put(id, n);
    }

    // ---- classes (older REST API) ----

    /**
     * Records the lesson contents that the user finished (course_id with lesson_video_id or
     * lesson_exercise_id each) and answers the classes they belong to, as that user sees them.
     */
    public List<Map<String, Object>> lessonProgress(Map<String, Object> user, List<Map<String, Object>> entries) {
        String userId = str(user.get("legacyId"));
        Set<String> classIds = new java.util.LinkedHashSet<>();
        for (Map<String, Object> entry : entries) {
            String classId = str(entry.get("course_id"));
            if (!classes.containsKey(classId)) throw new Failure("NOT_FOUND", 404, "No class " + classId);
            if (!classEnrollments.contains(userId + ">" + classId)) throw new Failure("FORBIDDEN", 403, "Not enrolled in class " + classId);
            if (entry.get("lesson_video_id") != null) classProgress.add(userId + ">video:" + str(entry.get("lesson_video_id")));
            if (entry.get("lesson_exercise_id") != null) classProgress.add(userId + ">exercise:" + str(entry.get("lesson_exercise_id")));
            classIds.add(classId);
        }
        List<Map<String, Object>> answer = new ArrayList<>();
        for (String classId : classIds) answer.add(classFor(userId, classId));
        return answer;
    }

    /** Enrolls the user in the class (join) or ends the enrollment (leave); the class counts its participants. */
    public void enroll(String userId, String classId, boolean join) {
        Map<String, Object> item = classes.get(classId);
        if (item == null) throw new Failure("NOT_FOUND", 404, "No class " + classId);
        boolean changed = join ? classEnrollments.add(userId + ">" + classId) : classEnrollments.remove(userId + ">" + classId);
        if (changed) {
            long count = ((Number) item.getOrDefault("enrollment_count", 0L)).longValue();
            item.put("enrollment_count", Math.max(0, count + (join ? 1 : -1)));
        }
    }

    /** The classes by their category, in the order that data.json gives them, as the user sees them. */
    public List<Map<String, Object>> classCategories(String userId) {
        Map<String, List<Object>> byCategory = new LinkedHashMap<>();
        for (String classId : classes.keySet()) {
            byCategory.computeIfAbsent(str(classes.get(classId).get("category")), c -> new ArrayList<>()).add(classFor(userId, classId));
        }
        List<Map<String, Object>> answer = new ArrayList<>();
        byCategory.forEach((title, courses) -> answer.add(Map.of("title", title, "courses", courses)));
        return answer;
    }

    /** One class as the user sees it: enrollment, each content's completion and the share of contents done. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> classFor(String userId, String classId) {
        var item = new LinkedHashMap<String, Object>(classes.get(classId));
        var instructor = users.get(str(item.get("instructor")));
        item.put("instructor", instructor == null ? null : Map.of("id", Long.parseLong(str(instructor.get("legacyId"))),
                "username", instructor.get("username"), "display_name", instructor.get("displayName")));
        item.put("enrollment", classEnrollments.contains(userId + ">" + classId) ? "enrolled" : "none");
        int contents = 0, done = 0;
        List<Object> lessons = new ArrayList<>();
        for (Object l : (List<Object>) item.getOrDefault("lessons", List.of())) {
            var lesson = new LinkedHashMap<String, Object>((Map<String, Object>) l);
            lesson.put("class_id", item.get("id"));
            List<Object> videos = new ArrayList<>();
            for (Object v : (List<Object>) lesson.getOrDefault("videos", List.of())) {
                var video = new LinkedHashMap<String, Object>((Map<String, Object>) v);
                boolean complete = classProgress.contains(userId + ">video:" + str(video.get("id")));
                video.put("class_id", item.get("id"));
                video.put("complete", complete ? 1 : 0);
                videos.add(video);
                contents++;
                if (complete) done++;
            }
            lesson.put("videos", videos);
            if (lesson.get("exercise_title") != null) {
                boolean complete = classProgress.contains(userId + ">exercise:" + str(lesson.get("id")));
                lesson.put("exercise_complete", complete ? 1 : 0);
                contents++;
                if (complete) done++;
            }
            lessons.add(lesson);
        }
        item.put("lessons", lessons);
        item.put("complete", contents == 0 ? 0 : (double) done / contents);
        return item;
    }
}
