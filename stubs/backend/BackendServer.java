// Stands in for the app's backend hosts on 127.0.0.1: the GraphQL APIs (any POST whose JSON body has
// "query"), the community REST routes (__community__/...), the me API (GET and PATCH /), SMS sign-in,
// purchase check (subscription/init), trusted time (.../timestamp), Typesense-style search
// (.../collections/{name}/documents/search and .../search), health checks (/ok) and the file
// storage and mirrors (/files/... and any path ending in a stored file name), and the cloud save store
// (/saves: list, /saves/{name}: PUT and GET), and the core storage (.../jniLibs/{abi}/{core}.so: an ELF
// header for that ABI, the stand-in core that the libretro engine stand-in runs).
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class BackendServer implements AutoCloseable {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Set<String> LIKE_TARGETS = Set.of("rom_likes:rom", "rom_list_likes:rom_list", "comment_likes:comment", "users_follow:user");

    private final HttpServer server;
    private final DataSet data;
    private final GraphQLApi graphQL;
    private final SecureRandom random = new SecureRandom();
    /** Bearer token -> user id. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** User id -> {phone number, issued code} waiting for verification. */
    private final Map<String, String[]> pendingCodes = new ConcurrentHashMap<>();
    /** Purchase tokens a test has marked as paid -> product id. */
    private final Map<String, String> paidPurchases = new ConcurrentHashMap<>();
    /** Cloud saves: "viewer/file name" -> bytes (viewer is empty when signed out). */
    private final Map<String, byte[]> saves = new ConcurrentHashMap<>();

    private BackendServer(HttpServer server) {
        this.server = server;
        this.data = new DataSet(baseUrl());
        this.graphQL = new GraphQLApi(data);
        server.createContext("/", this::handle);
        server.start();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot listen on 127.0.0.1:" + port, e);
        }
    }

    public static void main(String[] args) {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(backend.baseUrl());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public DataSet data() {
        return data;
    }

    /** The sign-in code the SMS route issued for this phone number, or null. */
    public String issuedCode(String phoneNumber) {
        return pendingCodes.values().stream().filter(p -> p[0].equals(phoneNumber)).map(p -> p[1]).findFirst().orElse(null);
    }

    /** Marks a store purchase token as paid, as the store would after a real payment. */
    public void registerPurchase(String purchaseToken, String productId) {
        paidPurchases.put(purchaseToken, productId);
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            String viewer = viewer(ex);
            Map<String, Object> json = parse(ex, body);
            if (method.equals("POST") && json.get("query") instanceof String query) {
                String name = json.get("operationName") instanceof String n ? n : ex.getRequestHeaders().getFirst("X-APOLLO-OPERATION-NAME");
                send(ex, 200, graphQL.execute(query, name, asMap(json.get("variables")), viewer));
            } else if (path.contains("__community__/")) {
                if (viewer == null) send(ex, 401, error("Sign in first"));
                else community(ex, method, path.substring(path.indexOf("__community__/") + "__community__/".length()).split("/"), json, body, viewer);
            } else if (method.equals("POST") && path.endsWith("/sms-auth")) {
                requestCode(ex, (String) json.get("phoneNumber"), null);
            } else if (method.equals("POST") && path.endsWith("update-phone/request")) {
                if (viewer == null || !viewer.equals(json.get("userId"))) send(ex, 401, error("Sign in first"));
                else requestCode(ex, (String) json.get("newPhoneNumber"), viewer);
            } else if (method.equals("POST") && (path.endsWith("/sms-auth-verify") || path.endsWith("update-phone/verify"))) {
                verifyCode(ex, String.valueOf(json.get("userId")), String.valueOf(json.get("otp")), json);
            } else if (method.equals("POST") && path.endsWith("subscription/init")) {
                purchase(ex, json);
            } else if (path.contains("/saves")) {
                saves(ex, method, path.substring(path.indexOf("/saves") + "/saves".length()), body, viewer == null ? "" : viewer);
            } else if (method.equals("GET") && path.endsWith("/search")) {
                send(ex, 200, search(path, query(ex)));
            } else if (method.equals("GET") && (path.endsWith("/timestamp") || path.endsWith("/timestamp/"))) {
                Instant now = Instant.now();
                send(ex, 200, Map.of("unix_timestamp", now.getEpochSecond(), "timestamp", now.toString()));
            } else if (path.equals("/") && (method.equals("GET") || method.equals("PATCH"))) {
                me(ex, method, json, viewer);
            } else if (path.equals("/") || path.endsWith("/ok") || path.endsWith("/health")) {
                sendBytes(ex, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
            } else {
                file(ex, path);
            }
        } catch (RuntimeException e) {
            send(ex, 400, error(String.valueOf(e.getMessage())));
        }
    }

    /** GET /saves lists the viewer's saves (name, size); PUT /saves/{name} stores one; GET /saves/{name} returns it. */
    private void saves(HttpExchange ex, String method, String rest, byte[] body, String viewer) throws IOException {
        String name = rest.startsWith("/") ? URLDecoder.decode(rest.substring(1), StandardCharsets.UTF_8) : "";
        if (name.isEmpty() && method.equals("GET")) {
            List<Map<String, Object>> list = new ArrayList<>();
            saves.forEach((key, bytes) -> {
                if (key.startsWith(viewer + "/")) list.add(Map.of("name", key.substring(viewer.length() + 1), "size", bytes.length));
            });
            send(ex, 200, list);
        } else if (name.isEmpty() || name.contains("/")) {
            send(ex, 400, error("Bad save name"));
        } else if (method.equals("PUT")) {
            saves.put(viewer + "/" + name, body);
            send(ex, 200, Map.of("name", name, "size", body.length));
        } else if (method.equals("GET") && saves.containsKey(viewer + "/" + name)) {
            sendBytes(ex, 200, "application/octet-stream", saves.get(viewer + "/" + name));
        } else {
            send(ex, 404, error("No such save"));
        }
    }

    private String viewer(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null) return null;
        return tokens.get(auth.replaceFirst("(?i)^bearer\\s+", "").trim());
    }

    private static Map<String, Object> parse(HttpExchange ex, byte[] body) {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (body.length == 0 || type.startsWith("multipart/") || type.startsWith("application/octet-stream")) return new LinkedHashMap<>();
        Map<String, Object> map = GSON.fromJson(new String(body, StandardCharsets.UTF_8), new TypeToken<Map<String, Object>>() { }.getType());
        return map == null ? new LinkedHashMap<>() : map;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object value) {
        return value instanceof Map ? (Map<String, Object>) value : new LinkedHashMap<>();
    }

    private static Map<String, Object> error(String message) {
        return Map.of("errors", List.of(Map.of("message", message)), "message", message);
    }

    // ---- sign-in -------------------------------------------------------------------------------

    private void requestCode(HttpExchange ex, String phone, String userId) throws IOException {
        if (phone == null || phone.isBlank()) {
            send(ex, 400, error("phoneNumber is required"));
            return;
        }
        Map<String, Object> user = userId != null ? data.find("directus_users", userId)
                : data.rows("directus_users").stream().filter(u -> phone.equals(u.get("phone_number"))).findFirst().orElse(null);
        boolean known = user != null;
        if (user == null) user = data.insert("directus_users", new LinkedHashMap<>(Map.of("phone_number", phone, "user_group", "free",
                "title", "Player", "created_date", DataSet.now())));
        String uid = String.valueOf(user.get("id"));
        pendingCodes.put(uid, new String[]{phone, String.format("%05d", random.nextInt(100_000))});
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("message", "code sent");
        out.put("type", known ? "login" : "register");
        out.put("uid", uid);
        out.put("wait_time", 120);
        out.put("code", "sent");
        out.put("auth_token", "");
        send(ex, 200, out);
    }

    private void verifyCode(HttpExchange ex, String userId, String otp, Map<String, Object> json) throws IOException {
        String[] pending = pendingCodes.get(userId);
        if (pending == null || !pending[1].equals(otp)) {
            send(ex, 401, error("Wrong or expired code"));
            return;
        }
        pendingCodes.remove(userId);
        Map<String, Object> user = data.find("directus_users", userId);
        synchronized (data) {
            user.put("phone_number", pending[0]);
            if (json.get("deviceSignature") != null) user.put("deviceSignature", json.get("deviceSignature"));
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, userId);
        send(ex, 200, Map.of("message", "signed in", "token", token, "data", userData(user)));
    }

    private Map<String, Object> userData(Map<String, Object> user) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String key : List.of("id", "first_name", "last_name", "title", "username", "phone_number", "user_group", "created_date",
                "deviceSignature", "deviceName", "bazaarAccountId", "remainingJalali", "initiationTimestampMsec", "validUntilTimestampMsec")) {
            out.put(key, user.get(key));
        }
        out.put("tags", List.of());
        // The payload the store's purchases of this user carry (developerPayload).
        out.put("integration_payload", "pay-" + user.get("id"));
        if (out.get("deviceSignature") == null) out.put("deviceSignature", "");
        if (out.get("deviceName") == null) out.put("deviceName", "");
        Map<String, Object> avatar = data.find("directus_files", user.get("avatar"));
        out.put("avatar", avatar == null ? null : Map.of("id", avatar.get("id"), "filename_disk", avatar.get("filename_disk")));
        return out;
    }

    private void me(HttpExchange ex, String method, Map<String, Object> json, String viewer) throws IOException {
        if (viewer == null) {
            send(ex, 401, error("Sign in first"));
            return;
        }
        Map<String, Object> user = data.find("directus_users", viewer);
        if (method.equals("PATCH")) {
            synchronized (data) {
                for (String key : List.of("first_name", "last_name", "title")) if (json.containsKey(key)) user.put(key, json.get(key));
                if (json.get("avatar") instanceof Map<?, ?> avatar) user.put("avatar", avatar.get("id"));
            }
        }
        send(ex, 200, Map.of("data", userData(user)));
    }

    private void purchase(HttpExchange ex, Map<String, Object> json) throws IOException {
        String token = String.valueOf(json.get("purchaseToken"));
        String product = paidPurchases.get(token);
        if (product == null || !product.equals(json.get("productId"))) {
            send(ex, 402, error("Purchase not verified"));
            return;
        }
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("user_created", String.valueOf(json.get("uid")));
        order.put("market", json.getOrDefault("market", "bazaar"));
        order.put("purchaseState", 0);
        order.put("purchaseTime", Instant.ofEpochMilli(((Number) json.getOrDefault("purchaseTime", 0.0)).longValue()).toString());
        order.put("purchaseToken", token);
        order.put("productName", product);
        order.put("consumptionState", 1);
        order.put("accounted", true);
        data.insert("order_history", order);
        Map<String, Object> user = data.find("directus_users", json.get("uid"));
        if (user == null) {
            send(ex, 404, error("Unknown user"));
            return;
        }
        synchronized (data) {
            // The plan's time starts now: a year for the yearly plan, else a month.
            user.put("user_group", "premium");
            user.put("validUntilTimestampMsec", Instant.now().plus(product.contains("year") ? 365 : 30, java.time.temporal.ChronoUnit.DAYS)
                    .truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString());
        }
        send(ex, 200, Map.of("message", "verified", "token", "", "productId", product, "data", userData(user)));
    }

    // ---- community REST ------------------------------------------------------------------------

    private void community(HttpExchange ex, String method, String[] route, Map<String, Object> json, byte[] body, String viewer)
            throws IOException {
        String collection = route[0];
        String id = route.length > 1 ? URLDecoder.decode(route[1], StandardCharsets.UTF_8) : null;
        Map<String, Object> row = id == null ? null : data.find(collection, id);
        String target = LIKE_TARGETS.stream().filter(t -> t.startsWith(collection + ":")).map(t -> t.substring(collection.length() + 1))
                .findFirst().orElse(null);
        if (method.equals("POST") && (collection.equals("avatar") || collection.equals("attachments"))) {
            Object[] upload = multipartFile(ex, body);
            Map<String, Object> file = data.storeFile((String) upload[0], (byte[]) upload[1]);
            send(ex, 200, Map.of("data", Map.of("id", file.get("id"), "filename_disk", file.get("filename_disk"),
                    "filename_download", file.get("filename_download"))));
        } else if (target != null && method.equals("POST")) {
            Object targetId = Filters.text(asMap(json.get(target)).get("id"));
            Map<String, Object> existing = data.rows(collection).stream()
                    .filter(r -> viewer.equals(r.get("user_created")) && Filters.equal(r.get(target), targetId)).findFirst().orElse(null);
            Map<String, Object> values = new LinkedHashMap<>(Map.of(target, targetId, "user_created", viewer));
            if (json.get("reaction") != null) values.put("reaction", json.get("reaction"));
            send(ex, 200, Map.of("data", Map.of("id", (existing != null ? existing : data.insert(collection, values)).get("id"))));
        } else if (method.equals("DELETE") && (target != null || collection.equals("rom_lists_roms"))) {
            Map<String, Object> owned = collection.equals("rom_lists_roms") && row != null ? data.find("rom_lists", row.get("rom_lists_id")) : row;
            if (row == null || owned == null || !viewer.equals(owned.get("user_created"))) {
                send(ex, 403, error("You don't have permission to access this."));
                return;
            }
            data.delete(collection, id);
            if (collection.equals("rom_lists_roms")) synchronized (data) {
                ((List<?>) owned.get("roms")).remove(id);
            }
            sendBytes(ex, 204, null, null);
        } else if (collection.equals("rom_lists") && (method.equals("POST") || method.equals("PATCH"))) {
            if (method.equals("POST")) {
                row = data.insert("rom_lists", new LinkedHashMap<>(Map.of("name", json.get("name"), "status", "published",
                        "user_created", viewer, "roms", new ArrayList<>())));
                if (json.get("description") != null) row.put("description", json.get("description"));
            } else if (row == null || !viewer.equals(row.get("user_created"))) {
                send(ex, 403, error("You don't have permission to access this."));
                return;
            }
            synchronized (data) {
                if (method.equals("PATCH") && json.containsKey("name")) row.put("name", json.get("name"));
                if (method.equals("PATCH") && json.containsKey("description")) row.put("description", json.get("description"));
            }
            for (Object create : (List<?>) asMap(json.get("roms")).getOrDefault("create", List.of())) {
                Object romId = Filters.text(asMap(asMap(create).get("roms_id")).get("id"));
                Map<String, Object> link = data.insert("rom_lists_roms", new LinkedHashMap<>(Map.of("rom_lists_id", row.get("id"), "roms_id", romId)));
                synchronized (data) {
                    @SuppressWarnings("unchecked") List<Object> links = (List<Object>) row.get("roms");
                    links.add(link.get("id"));
                }
            }
            send(ex, 200, Map.of("data", pick(row, "id", "name", "description")));
        } else if (collection.equals("public_user") && method.equals("GET")) {
            Map<String, Object> user = data.find("directus_users", id);
            if (user == null) {
                send(ex, 404, error("No such user"));
                return;
            }
            Map<String, Object> out = pick(user, "title", "username", "created_date", "user_group");
            Map<String, Object> avatar = data.find("directus_files", user.get("avatar"));
            out.put("avatar", avatar == null ? null : Map.of("filename_disk", avatar.get("filename_disk")));
            send(ex, 200, Map.of("data", out));
        } else if (collection.equals("community_profile")) {
            List<String> links = List.of("aparat_url", "bale_url", "discord_url", "eitaa_url", "instagram_url", "telegram_url", "twitch_url", "youtube_url");
            if (method.equals("POST")) {
                row = data.rows(collection).stream().filter(r -> viewer.equals(r.get("owner"))).findFirst()
                        .orElseGet(() -> data.insert(collection, new LinkedHashMap<>(Map.of("owner", viewer))));
                send(ex, 200, Map.of("data", Map.of("id", row.get("id"))));
                return;
            }
            if (row == null || method.equals("PATCH") && !viewer.equals(row.get("owner"))) {
                send(ex, 403, error("You don't have permission to access this."));
                return;
            }
            if (method.equals("PATCH")) synchronized (data) {
                for (String key : links) if (json.containsKey(key)) row.put(key, json.get(key));
            }
            Map<String, Object> out = pick(row, "id");
            for (String key : links) out.put(key, row.get(key));
            send(ex, 200, Map.of("data", out));
        } else if (collection.equals("comments") && method.equals("POST")) {
            Map<String, Object> values = new LinkedHashMap<>();
            values.put("rom", Filters.text(json.get("rom")));
            values.put("body", json.get("body"));
            values.put("parent", json.get("parent"));
            values.put("content_type", json.getOrDefault("content_type", "text"));
            values.put("content_data", json.get("content_data"));
            values.put("client_id", json.get("client_id"));
            values.put("status", "pending");
            values.put("user_created", viewer);
            send(ex, 200, Map.of("data", pick(data.insert("comments", values), "id", "body", "status", "client_id")));
        } else if (collection.equals("comments") && method.equals("PATCH")) {
            if (row == null || !viewer.equals(row.get("user_created"))) {
                send(ex, 403, error("You don't have permission to access this."));
                return;
            }
            synchronized (data) {
                for (String key : List.of("body", "content_type", "content_data", "status")) if (json.containsKey(key)) row.put(key, json.get(key));
            }
            send(ex, 200, Map.of("data", pick(row, "id", "body", "status", "client_id")));
        } else if (collection.equals("tickets")) {
            ticket(ex, method, row, json, viewer);
        } else {
            send(ex, 404, error("Route not found"));
        }
    }

    private void ticket(HttpExchange ex, String method, Map<String, Object> row, Map<String, Object> json, String viewer) throws IOException {
        if (method.equals("POST")) {
            row = data.insert("tickets", new LinkedHashMap<>(Map.of("subject", json.get("subject"), "type", json.get("type"),
                    "status", "in_progress", "user_created", viewer, "comments", new ArrayList<>())));
        } else if (row == null || !viewer.equals(row.get("user_created"))) {
            send(ex, 403, error("You don't have permission to access this."));
            return;
        }
        if (method.equals("GET")) {
            Map<String, String> q = query(ex);
            List<Map<String, Object>> comments = new ArrayList<>();
            for (Object cid : (List<?>) row.get("comments")) comments.add(data.find("ticket_comments", cid));
            comments = Filters.sort(comments, List.of(q.getOrDefault("deep[comments][_sort]", "-date_created,-id").split(",")));
            comments = Filters.page(comments, intOr(q.get("deep[comments][_offset]"), 0), intOr(q.get("deep[comments][_limit]"), 20), null);
            int attachmentLimit = intOr(q.get("deep[comments][attachments][_limit]"), 3);
            List<Map<String, Object>> outComments = new ArrayList<>();
            for (Map<String, Object> c : comments) {
                Map<String, Object> out = pick(c, "id", "body", "date_created");
                Map<String, Object> user = data.find("directus_users", c.get("user_created"));
                Map<String, Object> avatar = user == null ? null : data.find("directus_files", user.get("avatar"));
                Map<String, Object> author = user == null ? null : pick(user, "id", "title", "user_group");
                if (author != null) author.put("avatar", avatar == null ? null : Map.of("filename_disk", avatar.get("filename_disk")));
                out.put("user_created", author);
                List<Map<String, Object>> files = new ArrayList<>();
                for (Object fid : (List<?>) c.get("attachments")) {
                    Map<String, Object> f = data.find("directus_files", fid);
                    if (f != null && files.size() < attachmentLimit) files.add(Map.of("directus_files_id", pick(f, "id", "filename_disk", "filename_download")));
                }
                out.put("attachments", files);
                outComments.add(out);
            }
            Map<String, Object> out = pick(row, "id", "status", "date_created", "subject", "type");
            out.put("comments", outComments);
            send(ex, 200, Map.of("data", out));
            return;
        }
        for (Object create : (List<?>) asMap(json.get("comments")).getOrDefault("create", List.of())) {
            List<Object> attachments = new ArrayList<>();
            for (Object a : (List<?>) asMap(asMap(create).get("attachments")).getOrDefault("create", List.of())) {
                attachments.add(asMap(asMap(a).get("directus_files_id")).get("id"));
            }
            Map<String, Object> comment = data.insert("ticket_comments", new LinkedHashMap<>(Map.of("ticket", row.get("id"),
                    "body", asMap(create).get("body"), "user_created", viewer, "attachments", attachments)));
            synchronized (data) {
                @SuppressWarnings("unchecked") List<Object> ids = (List<Object>) row.get("comments");
                ids.add(comment.get("id"));
            }
        }
        send(ex, 200, Map.of("data", pick(row, "id", "status", "subject", "type")));
    }

    private static Object[] multipartFile(HttpExchange ex, byte[] body) {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length()).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            int name = part.indexOf("filename=\"");
            if (headerEnd < 0 || name < 0 || name > headerEnd) continue;
            String fileName = part.substring(name + 10, part.indexOf('"', name + 10));
            String content = part.substring(headerEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            return new Object[]{fileName, content.getBytes(StandardCharsets.ISO_8859_1)};
        }
        throw new IllegalArgumentException("No file part");
    }

    private static Map<String, Object> pick(Map<String, Object> row, String... keys) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String key : keys) out.put(key, row.get(key));
        return out;
    }

    private static int intOr(String value, int fallback) {
        return value == null ? fallback : Integer.parseInt(value);
    }

    // ---- search --------------------------------------------------------------------------------

    private Map<String, Object> search(String path, Map<String, String> q) {
        int at = path.indexOf("/collections/");
        String collection = at >= 0 ? path.substring(at + 13, path.indexOf('/', at + 13)) : "roms";
        List<Map<String, Object>> docs = collection.equals("roms") ? romDocuments()
                : data.rows(collection.equals("platforms") ? "music_platforms" : collection);
        String text = q.getOrDefault("q", "*").trim().toLowerCase(Locale.ROOT);
        List<String> queryBy = q.containsKey("query_by") ? List.of(q.get("query_by").split(",")) : null;
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> doc : docs) {
            if (!Filters.matchesFilterBy(doc, q.get("filter_by"))) continue;
            if (!text.equals("*") && !text.isEmpty() && doc.entrySet().stream().noneMatch(e -> (queryBy == null || queryBy.contains(e.getKey()))
                    && e.getValue() instanceof String s && s.toLowerCase(Locale.ROOT).contains(text))) continue;
            Map<String, Object> clean = new LinkedHashMap<>(doc);
            clean.remove(DataSet.COLLECTION);
            found.add(clean);
        }
        found = Filters.sortBy(found, q.get("sort_by"));
        int page = intOr(q.get("page"), 1), perPage = intOr(q.get("per_page"), 10);
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> doc : Filters.page(found, null, perPage, page)) hits.add(Map.of("document", doc));
        List<Map<String, Object>> facets = new ArrayList<>();
        if (q.get("facet_by") != null) {
            int max = intOr(q.get("max_facet_values"), 10);
            for (String field : q.get("facet_by").split(",")) {
                Map<String, Integer> counts = new LinkedHashMap<>();
                for (Map<String, Object> doc : found) {
                    Object v = doc.get(field);
                    for (Object one : v instanceof List<?> list ? list : v == null ? List.of() : List.of(v)) counts.merge(String.valueOf(one), 1, Integer::sum);
                }
                List<Map<String, Object>> values = new ArrayList<>();
                counts.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).limit(max)
                        .forEach(e -> values.add(Map.of("value", e.getKey(), "count", e.getValue())));
                facets.add(Map.of("field_name", field, "counts", values));
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("found", found.size());
        out.put("out_of", docs.size());
        out.put("page", page);
        out.put("search_time_ms", 0);
        out.put("hits", hits);
        out.put("facet_counts", facets);
        return out;
    }

    /** The search index's ROM documents, built from the published ROMs. */
    private List<Map<String, Object>> romDocuments() {
        List<Map<String, Object>> docs = new ArrayList<>();
        for (Map<String, Object> rom : data.rows("roms")) {
            if (!"published".equals(rom.get("status"))) continue;
            Map<String, Object> doc = pick(rom, "id", "title_fa", "title_en", "file_name_original", "rom_name_original", "platform_id",
                    "community_rating", "community_rating_count", "download_count", "view_count", "size", "max_players", "user_group", "status");
            Map<String, Object> platform = data.find("platforms", rom.get("platform"));
            Map<String, Object> cover = data.find("directus_files", rom.get("rom_cover"));
            doc.put("platform_display_name_fa", platform.get("display_name_fa"));
            doc.put("platform_display_name_en", platform.get("display_name_en"));
            doc.put("cover_filename_disk", cover == null ? null : cover.get("filename_disk"));
            doc.put("genre_list", rom.get("genres"));
            doc.put("is_multiplayer", ((Number) rom.get("max_players")).intValue() > 1);
            docs.add(doc);
        }
        return docs;
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> out = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            out.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    // ---- files ---------------------------------------------------------------------------------

    private void file(HttpExchange ex, String path) throws IOException {
        String name = path.startsWith("/files/") ? path.substring(7) : null;
        byte[] bytes = name == null ? null : data.file(name);
        String[] parts = path.split("/");
        if (bytes == null && parts.length >= 2) bytes = data.file(name = parts[parts.length - 1]);
        if (bytes == null && parts.length >= 3) bytes = data.file(name = parts[parts.length - 2] + "/" + parts[parts.length - 1]);
        if (bytes == null && path.contains("/jniLibs/") && path.endsWith(".so")) bytes = core(parts[parts.length - 2]);
        if (bytes == null) {
            send(ex, 404, error("Route not found"));
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".mp3") ? "audio/mpeg" : "application/octet-stream";
        sendBytes(ex, 200, type, bytes);
    }

    /** A core build for [abi]: an ELF header of its class and machine, which is all a core install checks. */
    private static byte[] core(String abi) {
        int machine = switch (abi) { case "arm64-v8a" -> 183; case "armeabi", "armeabi-v7a" -> 40; case "x86" -> 3; case "x86_64" -> 62; default -> 0; };
        if (machine == 0) return null;
        byte[] elf = new byte[64];
        elf[0] = 0x7f; elf[1] = 'E'; elf[2] = 'L'; elf[3] = 'F';
        elf[4] = (byte) (abi.equals("arm64-v8a") || abi.equals("x86_64") ? 2 : 1);
        elf[5] = 1;
        elf[18] = (byte) machine;
        elf[19] = (byte) (machine >> 8);
        return elf;
    }

    private static void send(HttpExchange ex, int status, Object body) throws IOException {
        sendBytes(ex, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendBytes(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        boolean empty = body == null || status == 204 || ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(status, empty ? -1 : body.length);
        if (!empty) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
