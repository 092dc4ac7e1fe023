// STAND-IN for the app's back end (the real server can't be had here); see the class comment and README.md.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * STAND-IN for the app's back end (the real server can't be had here): a small HTTP server on 127.0.0.1 that keeps
 * users, profiles and every collection the app reads and writes (projects, gyms, courses, bookings, activities,
 * comments, likes, news, categories, conversations, memberships, bodychecks, body measurements, ...) in memory,
 * seeded from stubs/backend/seed.json. Answers use the app's envelope {"data", "count"}; errors {"code", "message"}
 * with an HTTP status.
 * <p>
 * Auth: api/auth/register stores a user and its profile, api/auth/login checks the password and hands out a token,
 * api/auth/refresh-token renews it. Every other call with an x-access-token header needs a valid token; calls
 * without one may only read. Other paths are a plain document store: api/a -> collection a (GET lists, filtered by
 * query fields the items hold, sort, page/limit; POST adds), api/a/{id} (GET, PATCH/PUT with an object or JSON
 * patch operations, DELETE), api/a/{id}/b -> the items of b posted there or whose field a is {id} (a PATCH/PUT there keeps one
 * item of b for {id}, which GET then answers). The paths of seed.json's "singletons" keep one object each.
 * <p>
 * Saved posts: GET api/activities/saved lists the activities the member saved with api/activities/{id}/save (once per
 * member); activities answered to a member carry is_saved and is_liked for that member. Activities are answered with
 * their counts (act_lke_count, act_cmn_count: their own comments, not the answers to those, act_share_count) from the
 * like, comment and share activities on them, as a studio's rating from the rate activities. A list of
 * activities asked for with activity_type=ratings holds the rate activities (a target's ratings); studios (api/poi) are
 * answered with their rating (count, sum, average) from the rate activities on them and the caller's own (isRated,
 * userRating). Milon: api/milon/status answers (as the whole body) connected with the connect answer after
 * api/milon/connect, not connected after api/milon/disconnect. Polar: api/polar/status answers the member's status
 * (seed: collection polar-status), not connected after api/polar/disconnect; api/polar/auth answers the link of a page of
 * the stand-in ({@link #polarPage}, polar-auth/{code}) standing for Polar's sign-in, which connects the member when
 * opened. A page asked with
 * limit=0 holds DEFAULT_PAGE_SIZE items. POST/DELETE api/profile/{id}/block (un)blocks a member for the caller and
 * answers the ids the caller blocks (api/profile/{me}/blocking lists them); the caller's streams leave out the entries
 * of the members it blocks.
 * <p>
 * POST api/membership/{id}/cancel (cancellation_period: the _id of one of the membership's periods) stores the
 * cancellation (cancellation_request, cancellation_date: that period's payment_date) on the membership and on the
 * member's reference to it, and answers the periods.
 * DELETE api/membership-request/{id} withdraws a suspension: its item in suspensions (api/membership/{id}/suspensions)
 * and in the member's reference to the membership goes too.
 * <p>
 * Vacations (api/vacation, api/profile/{id}/vacation) are answered with references.participants: each participant's
 * profile and status (POST api/vacation/{id}/status; invited until one is set), references.owner and references.poi
 * (the trip's studio).
 * <p>
 * GET api/shop/subscriptions/{product} answers the member's subscription of the product (an item of collection
 * subscriptions with that product and the member as owner: active, url), {"active": false} without one.
 * <p>
 * One-time workouts: each POST api/workout/user-onetime adds a workout; GET api/exercise/history lists the logged
 * exercises (api/exercise) and the member's one-time workouts (catalog exercises and own ones, which carry a title only).
 * <p>
 * Uploads: POST api/media/upload (multipart field "file") keeps the file's bytes and content type; the answered url
 * (media/{id}) serves them.
 * <p>
 * Speech to text (POST api/ai/transcribe, multipart field "file"): no speech engine is rebuilt; the text of a track
 * is its bytes read as UTF-8 (the tests' microphone records its words that way).
 * <p>
 * Realtime: start() also starts the Pusher stand-in {@link PusherServer} on the next port (ws, 127.0.0.1); POST
 * api/pusher/auth authorizes its private and presence channels for the signed-in member.
 * <p>
 * Studio login: the studio's sign-in is an outside sign-in service, here a plain stand-in ({@link #studioPage}): GET
 * api/poi/{id}/luci-login answers the url of its small sign-in page (studio-login/{id}); a member who signs in there
 * gets a code, handed to the app by a redirect to the app's deep link (lorletec://deeplink/{code}); POST
 * api/auth/login-lucy (luci_token: the code, poi: the studio) exchanges it once for that member's session. POST
 * api/poi/{id}/luci-register takes the studio's member request without a sign-in and stores it (luci-register).
 * <p>
 * Start alone: java -cp target/classes:gson.jar backend.BackendServer [port] (see README); tests use start(0).
 */
public class BackendServer {

    /** Items per page when a page is asked with limit=0. */
    private static final int DEFAULT_PAGE_SIZE = 20;
    private static final String[] PAGING = {"select", "sort", "page", "limit", "skip", "count", "q", "searchFields", "search_field", "project", "tenant"};

    private final Map<String, Map<String, JsonObject>> store = new HashMap<>();
    private final Map<String, JsonObject> users = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    /** Codes of the studio's sign-in page: code -> {user name, studio}, each taken once by api/auth/login-lucy. */
    private final Map<String, String[]> studioCodes = new HashMap<>();
    /** Codes of the Polar sign-in page (api/polar/auth): code -> the member it connects. */
    private final Map<String, String> polarCodes = new HashMap<>();
    /** Paths that answer one object (api/app-settings, api/profile/{id}/private-info, ...), from seed.json. */
    private final List<String> singletons = new ArrayList<>();
    /** Fields the server sets on items it creates, per collection: seed.json items with _id "_new" ("$now": the time). */
    private final Map<String, JsonObject> templates = new HashMap<>();
    /** Files uploaded with api/media/upload: media id -> {content type, bytes}, served at the item's url (media/{id}). */
    private final Map<String, Object[]> files = new HashMap<>();
    private HttpServer server;
    private PusherServer pusher;

    public BackendServer() {
        this(new File("stubs/backend/seed.json"));
    }

    public BackendServer(File seed) {
        if (seed.exists()) {
            try {
                load(JsonParser.parseString(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8))
                        .getAsJsonObject());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static void main(String[] args) {
        BackendServer backend = new BackendServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Back end stand-in on " + backend.url());
    }

    public BackendServer start(int port) {
        for (int attempt = 0; ; attempt++) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // the Pusher stand-in listens on the next port (PusherClient.forBaseUrl: ws on the http base url's port + 1)
            pusher = new PusherServer(server.getAddress().getPort() + 1);
            if (pusher.startAndWait()) break;
            server.stop(0);
            if (port != 0 || attempt > 20) throw new IllegalStateException("no port for the Pusher stand-in");
        }
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
        pusher.shutdown();
    }

    /** The Pusher stand-in next to this back end: its channels, and publish for server events. */
    public PusherServer pusher() {
        return pusher;
    }

    /** A token signed in as the profile (a second member in tests). */
    public synchronized String signIn(String profileId) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, profileId);
        return token;
    }

    /** Base url for the app's base url setting, e.g. http://127.0.0.1:8080/ */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void load(JsonObject seed) {
        for (JsonElement user : seed.getAsJsonArray("users")) {
            JsonObject u = user.getAsJsonObject();
            JsonObject profile = u.remove("profile").getAsJsonObject();
            users.put(u.get("username").getAsString(), u);
            collection("profile").put(profile.get("_id").getAsString(), profile);
        }
        for (JsonElement path : seed.getAsJsonArray("singletons")) {
            singletons.add(path.getAsString().replaceAll("\\{[^}]+}", "[^/]+"));
        }
        for (Map.Entry<String, JsonElement> c : seed.getAsJsonObject("collections").entrySet()) {
            for (JsonElement item : c.getValue().getAsJsonArray()) {
                String id = item.getAsJsonObject().get("_id").getAsString();
                if (id.equals("_new")) {
                    templates.put(c.getKey(), item.getAsJsonObject());
                } else {
                    collection(c.getKey()).put(id, item.getAsJsonObject());
                }
            }
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getRawPath().startsWith("/studio-login/")) {
            studioPage(exchange);
            return;
        }
        if (exchange.getRequestURI().getRawPath().startsWith("/polar-auth/")) {
            polarPage(exchange);
            return;
        }
        Object[] file = exchange.getRequestMethod().equals("GET") ? files.get(exchange.getRequestURI().getRawPath().replaceFirst("^/media/", "")) : null;
        if (file != null) { // an uploaded file at its url
            exchange.getResponseHeaders().add("Content-Type", (String) file[0]);
            exchange.sendResponseHeaders(200, ((byte[]) file[1]).length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write((byte[]) file[1]);
            }
            return;
        }
        Answer answer;
        try {
            byte[] raw = exchange.getRequestBody().readAllBytes();
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            answer = answer(exchange.getRequestMethod(), exchange.getRequestURI().getRawPath(),
                    query(exchange.getRequestURI().getRawQuery()), exchange.getRequestHeaders().getFirst("x-access-token"),
                    type, new String(raw, StandardCharsets.UTF_8));
            if (answer.status == 200 && exchange.getRequestURI().getRawPath().matches("/?(api/)?media/upload") && type != null && type.startsWith("multipart")) {
                files.put(answer.body.getAsJsonObject("data").get("_id").getAsString(), filePart(raw, type)); // the upload's bytes, kept for its url
            }
        } catch (RuntimeException e) {
            answer = error(400, 4000, String.valueOf(e.getMessage()));
        }
        if (Boolean.getBoolean("backend.log")) {
            System.out.println("backend: " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> "
                    + answer.status + " " + answer.body.toString().substring(0, Math.min(120, answer.body.toString().length())));
        }
        byte[] bytes = answer.body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Answer answer(String method, String path, Map<String, String> query, String token, String type, String body) {
        String[] parts = path.replaceFirst("^/+", "").replaceFirst("^api/", "").split("/");
        if (parts[0].equals("auth")) {
            return auth(parts.length > 1 ? parts[1] : "", token, body);
        }
        String profileId = token == null ? null : tokens.get(token);
        if (token != null && profileId == null) {
            return error(401, 4400, "Invalid token");
        }
        if (parts.length == 3 && parts[0].equals("poi") && parts[2].equals("luci-register") && method.equals("POST")) { // the studio's member request, sent before any sign-in
            JsonObject request = JsonParser.parseString(body.isEmpty() ? "{}" : body).getAsJsonObject();
            String requestId = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
            request.addProperty("_id", requestId);
            request.addProperty("_poi", parts[1]);
            collection("luci-register").put(requestId, request);
            return ok(new com.google.gson.JsonPrimitive(requestId), null);
        }
        if (parts.length == 3 && parts[0].equals("poi") && parts[2].equals("luci-login") && method.equals("GET")) { // the url of the studio's sign-in page
            return collection("poi").containsKey(parts[1])
                    ? ok(new com.google.gson.JsonPrimitive(url() + "studio-login/" + parts[1]), null) : error(404, 4404, "poi not found");
        }
        if (profileId == null && !method.equals("GET")) {
            return error(401, 4400, "Not logged in");
        }
        if (path.matches("/?api/pusher/auth")) { // Pusher channel auth (form channel_name, socket_id); presence: the member
            Map<String, String> form = query(body);
            JsonObject auth = new JsonObject();
            auth.addProperty("auth", "YOUR_PUSHER_KEY:" + UUID.randomUUID());
            if (form.getOrDefault("channel_name", "").startsWith("presence-")) {
                JsonObject member = new JsonObject(), info = new JsonObject();
                JsonObject profile = collection("profile").get(profileId);
                info.addProperty("username", profile == null ? profileId : string(profile, "username"));
                member.addProperty("user_id", profileId);
                member.add("user_info", info);
                auth.addProperty("channel_data", member.toString());
            }
            return new Answer(200, auth);
        }
        if (path.matches("/?api/ai/transcribe")) { // speech to text: no speech engine here, the track's bytes are its words
            JsonObject transcript = new JsonObject();
            transcript.addProperty("text", part(body, "file").trim());
            return ok(transcript, null);
        }
        String joined = String.join("/", parts);
        if (joined.matches("milon/(connect|disconnect|status)") && method.equals("GET") && profileId != null) { // the member's Milon status: connected with the connect answer (its tokens) after milon/connect, not after milon/disconnect
            Map<String, JsonObject> milon = collection("milon-status");
            if (!joined.equals("milon/status")) {
                JsonObject status = new JsonObject();
                status.addProperty("connected", joined.equals("milon/connect"));
                if (joined.equals("milon/connect")) status.add("customer", collection("_single").get("milon/connect"));
                milon.put(profileId, status);
            } else {
                return new Answer(200, milon.getOrDefault(profileId, new JsonObject())); // the status is the whole body (the app reads it as ApiResponseObject)
            }
        }
        if (joined.matches("polar/(auth|disconnect|status)") && method.equals("GET") && profileId != null) { // the member's Polar status: connected once the member opened the polar/auth link (polarPage), not after polar/disconnect
            Map<String, JsonObject> polar = collection("polar-status");
            JsonObject status = new JsonObject();
            if (joined.equals("polar/auth")) {
                String code = UUID.randomUUID().toString().replace("-", "");
                polarCodes.put(code, profileId);
                status.addProperty("link", url() + "polar-auth/" + code);
                return ok(status, null);
            }
            status.addProperty("connected", false);
            if (joined.equals("polar/disconnect")) polar.put(profileId, status);
            return ok(polar.getOrDefault(profileId, status), null);
        }
        if (singletons.stream().anyMatch(joined::matches) && !method.equals("DELETE")) {
            Map<String, JsonObject> single = collection("_single");
            return method.equals("GET") ? ok(single.getOrDefault(joined, new JsonObject()), null)
                    : update(single, joined, body);
        }
        if (joined.equals("activities/saved") && method.equals("GET")) { // the posts the member saved (api/activities/{id}/save)
            Map<String, JsonObject> saved = new LinkedHashMap<>();
            for (JsonObject s : collection("save").values()) {
                JsonObject post = profileId != null && belongsTo(s, "owner", profileId)
                        ? collection("activities").get(string(s, "_activities")) : null;
                if (post != null) saved.put(string(post, "_id"), post);
            }
            return markSaved(list(saved, query, null, null), profileId);
        }
        if (joined.matches("profile/[^/]+/(followers|following)") && !method.equals("POST")) { // who follows, whom it follows
            return method.equals("DELETE") ? follow(profileId, parts[1], false) : follows(parts[1], parts[2], query);
        }
        if (parts.length == 3 && parts[0].equals("activities") && parts[2].equals("save") && method.equals("POST")) {
            for (JsonObject s : collection("save").values()) { // saved twice: the member's one save
                if (parts[1].equals(string(s, "_activities")) && belongsTo(s, "owner", profileId)) return ok(s, null);
            }
        }
        if (joined.equals("activities") && method.equals("POST") && (type == null || !type.startsWith("multipart"))) { // a member rates (or shares) a target once: doing it again changes that rating (share)
            JsonObject rating = JsonParser.parseString(body.isEmpty() ? "{}" : body).getAsJsonObject();
            for (JsonObject a : collection("activities").values()) {
                if (java.util.List.of("rate", "share").contains(String.valueOf(string(rating, "activity_type"))) && string(rating, "activity_type").equals(string(a, "activity_type"))
                        && belongsTo(a, "owner", profileId) && string(a, "target") != null && string(a, "target").equals(string(rating, "target"))) {
                    return update(collection("activities"), string(a, "_id"), body);
                }
            }
        }
        if (parts.length == 3 && parts[0].equals("profile") && (parts[2].equals("block") && !method.equals("GET")
                || parts[2].equals("blocking") && method.equals("GET"))) { // one list of the caller's blocks: api/profile/{member}/block adds or removes, api/profile/{id}/blocking lists the members
            Map<String, JsonObject> blocks = collection("block");
            if (method.equals("POST")) {
                JsonObject block = new JsonObject();
                block.addProperty("owner", profileId);
                block.addProperty("profile", parts[1]);
                blocks.put(profileId + ":" + parts[1], block);
            } else if (method.equals("DELETE")) {
                blocks.remove(profileId + ":" + parts[1]);
            }
            String owner = method.equals("GET") ? parts[1] : profileId;
            Map<String, JsonObject> members = new LinkedHashMap<>();
            JsonArray ids = new JsonArray();
            for (JsonObject block : blocks.values()) {
                JsonObject member = owner.equals(string(block, "owner")) ? collection("profile").get(string(block, "profile")) : null;
                if (member != null) {
                    members.put(string(member, "_id"), member);
                    ids.add(string(member, "_id"));
                }
            }
            return method.equals("GET") ? list(members, query, null, null) : ok(ids, null);
        }
        if (parts.length == 3 && parts[0].equals("profile") && parts[2].equals("train2gether") && !method.equals("GET")) { // POST asks {id} to train together (pending), PATCH sets the status of the request between the caller and {id}
            Map<String, JsonObject> requests = collection("train2gether");
            for (Map.Entry<String, JsonObject> r : requests.entrySet()) {
                if (trainsWith(r.getValue(), profileId) && trainsWith(r.getValue(), parts[1])) {
                    return method.equals("POST") ? ok(r.getValue(), null) : update(requests, r.getKey(), body);
                }
            }
            if (!method.equals("POST")) return error(404, 4404, "train2gether not found");
            JsonObject request = new JsonObject(); // the profile that asked and the profile that was asked
            request.addProperty("_id", UUID.randomUUID().toString().replace("-", "").substring(0, 24));
            request.addProperty("status", "pending");
            request.add("profile", collection("profile").get(profileId));
            request.add("target", collection("profile").get(parts[1]));
            requests.put(string(request, "_id"), request);
            return ok(request, null);
        }
        if (joined.equals("train2gether") && method.equals("GET")) { // the caller's requests (query profile: the one with that member)
            String with = query.remove("profile");
            Map<String, JsonObject> mine = new LinkedHashMap<>();
            collection("train2gether").forEach((k, t) -> {
                if (profileId != null && trainsWith(t, profileId) && (with == null || trainsWith(t, with))) mine.put(k, t);
            });
            return list(mine, query, null, null);
        }
        if (joined.equals("profile/train2gether-search") && method.equals("GET")) { // partners for the caller: the other members
            Map<String, JsonObject> others = new LinkedHashMap<>(collection("profile"));
            others.remove(profileId);
            return list(others, query, null, null);
        }
        if (parts.length == 3 && parts[0].equals("membership") && parts[2].equals("cancel") && method.equals("POST")) { // a cancel for one of the membership's periods
            JsonObject membership = collection("membership").get(parts[1]);
            JsonObject profile = collection("profile").get(profileId);
            JsonObject references = profile == null ? null : profile.getAsJsonObject("references");
            String period = string(JsonParser.parseString(body).getAsJsonObject(), "cancellation_period");
            String request = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
            for (JsonElement p : membership == null || !membership.has("periods") ? new JsonArray() : membership.getAsJsonArray("periods")) {
                if (p.getAsJsonObject().get("_id").getAsString().equals(period)) {
                    for (JsonObject m : new JsonObject[]{membership, references == null ? null : references.getAsJsonObject("membership")}) {
                        if (m != null && parts[1].equals(string(m, "_id"))) { // the membership and the member's reference to it
                            m.addProperty("cancellation_request", request);
                            m.add("cancellation_date", p.getAsJsonObject().get("payment_date"));
                        }
                    }
                    return ok(membership.get("periods"), null);
                }
            }
            return error(404, 4404, "cancellation period not found");
        }
        if (parts.length == 3 && parts[0].equals("membership") && parts[2].equals("members") && method.equals("POST")) { // a new member has a profile, as the seeded ones: the profile with its e-mail, else a new id; it is the member's _id too (DELETE api/membership/{id}/members/{profile})
            JsonObject member = JsonParser.parseString(body.isEmpty() ? "{}" : body).getAsJsonObject();
            String email = string(member, "email");
            String memberProfile = collection("profile").values().stream().filter(p -> email != null && email.equals(string(p, "email")))
                    .map(p -> string(p, "_id")).findFirst().orElse(UUID.randomUUID().toString().replace("-", "").substring(0, 24));
            member.addProperty("_id", memberProfile);
            member.addProperty("profile", memberProfile);
            member.addProperty("membership", parts[1]);
            collection("members").put(memberProfile, member);
            return ok(member, null);
        }
        if (parts.length == 3 && joined.startsWith("shop/subscriptions/") && method.equals("GET")) { // the member's subscription of a product
            JsonObject subscription = new JsonObject();
            subscription.addProperty("active", false);
            for (JsonObject s : collection("subscriptions").values()) {
                if (parts[2].equals(string(s, "product")) && profileId != null && belongsTo(s, "owner", profileId)) subscription = s;
            }
            return ok(subscription, null);
        }
        if (parts.length == 2 && parts[0].equals("membership-request") && method.equals("DELETE")) { // a withdrawn request takes its suspension off the membership and the member's reference to it
            String request = parts[1];
            collection("suspensions").values().removeIf(su -> request.equals(string(su, "membership_request")));
            JsonObject profile = collection("profile").get(profileId);
            JsonObject references = profile == null ? null : profile.getAsJsonObject("references");
            JsonObject reference = references == null ? null : references.getAsJsonObject("membership");
            if (reference != null && reference.has("suspensions")) {
                for (java.util.Iterator<JsonElement> i = reference.getAsJsonArray("suspensions").iterator(); i.hasNext(); ) {
                    if (request.equals(string(i.next().getAsJsonObject(), "membership_request"))) i.remove();
                }
            }
        }
        if (joined.equals("exercise/history") && method.equals("GET")) { // the logged exercises and the member's one-time workouts
            Map<String, JsonObject> entries = new LinkedHashMap<>(collection("exercise"));
            for (JsonObject w : collection("workout").values()) {
                if (w.has("date") && profileId != null && belongsTo(w, "owner", profileId)) entries.put(string(w, "_id"), w); // a catalog exercise or an own one (its title only); a plan has no date
            }
            return list(entries, query, null, null);
        }
        if (joined.equals("workout/user-onetime") && method.equals("POST")) { // each one-time workout is a new workout
            parts = new String[]{"workout"};
        }
        if (joined.equals("course-bookings") && method.equals("POST")) { // each booked date has one seat more taken; the booking is stored below
            for (String b : String.valueOf(string(JsonParser.parseString(body).getAsJsonObject(), "bookings")).split(",")) {
                JsonObject booking = collection("bookings").get(b);
                if (booking != null) booking.addProperty("booked", (booking.has("booked") ? booking.get("booked").getAsInt() : 0) + 1);
            }
        }
        if (joined.matches("devices/platforms/[^/]+/devices/[^/]+") && method.equals("POST")) { // a device's push token (body token) is kept on the device
            parts = new String[]{"devices", parts[4]};
        }
        if (parts.length == 3 && joined.startsWith("ralvanex/pending-changes/") && method.equals("DELETE")) { // a pending change leaves the list api/ralvanex/pending-changes answers
            parts = new String[]{"ralvanex", parts[2]};
        }
        if (parts.length == 3 && parts[0].equals("sportrick") && parts[2].matches("login|register") && method.equals("POST")) { // the studio's Sportrick accounts (sportrick-accounts): login needs an account's password, register adds an account; both answer a token for the member
            JsonObject request = JsonParser.parseString(body.isEmpty() ? "{}" : body).getAsJsonObject();
            String username = string(request, "username"), password = string(request, "password");
            JsonObject account = collection("sportrick-accounts").values().stream()
                    .filter(a -> username != null && username.equals(string(a, "username"))).findFirst().orElse(null);
            if (parts[2].equals("register")) {
                if (account != null) return error(409, 4009, "Username already exists");
                account = request;
                account.addProperty("_id", UUID.randomUUID().toString().replace("-", "").substring(0, 24));
                collection("sportrick-accounts").put(string(account, "_id"), account);
            } else if (account == null || !java.util.Objects.equals(password, string(account, "password"))) {
                return error(400, 4858, "Invalid credentials"); // the code the app shows as wrong credentials
            }
            JsonObject sportrick = new JsonObject();
            sportrick.addProperty("token", "sportrick-" + profileId);
            return ok(sportrick, null);
        }
        if (parts.length == 3 && joined.startsWith("profile/media/") && method.equals("PATCH")) { // a body photo (slot body_before, body_after) goes on the caller's profile media, which is answered
            JsonObject profile = collection("profile").get(profileId);
            if (profile == null) return error(404, 4404, "profile not found");
            if (!profile.has("media") || !profile.get("media").isJsonObject()) profile.add("media", new JsonObject());
            profile.getAsJsonObject("media").add(parts[2], JsonParser.parseString(body).getAsJsonObject());
            return ok(profile.get("media"), null);
        }
        if (joined.equals("media/upload") && method.equals("POST")) { // an uploaded file is a new media item (multipart; answered with its url)
            parts = new String[]{"media"};
        }
        boolean named = parts.length == 2 && store.containsKey(joined); // a list under a word, seeded: api/profile/data-export
        boolean item = !named && parts.length % 2 == 0;
        String name = named ? joined : item ? parts[parts.length - 2] : parts[parts.length - 1];
        String id = item ? parts[parts.length - 1] : null;
        String parentField = parts.length > 2 ? parts[parts.length - (item ? 4 : 3)] : null;
        String parentId = parts.length > 2 ? parts[parts.length - (item ? 3 : 2)] : null;
        Map<String, JsonObject> items = collection(name);
        if (name.equals("activities") && "ratings".equals(query.get("activity_type"))) {
            query.put("activity_type", "rate"); // a target's ratings are the rate activities on it
        }
        if (name.equals("poi") && method.equals("GET")) { // studios with their rating from the rate activities on them and the caller's own
            items.values().forEach(p -> withRating(p, profileId));
        }
        if (name.equals("vacation") && method.equals("GET")) { // vacations with their participants' profiles and status
            items.values().forEach(this::withParticipants);
        }
        if (name.equals("bookings") && method.equals("GET")) { // a course's dates with the caller's seats on them and whether it waits for one
            for (JsonObject b : items.values()) {
                String date = string(b, "_id");
                b.addProperty("seatsBooked", collection("course-bookings").values().stream().filter(c -> profileId != null && belongsTo(c, "owner", profileId)
                        && java.util.Arrays.asList(String.valueOf(string(c, "bookings")).split(",")).contains(date)).count());
                b.addProperty("inWaitingList", collection("waiting-lists").values().stream()
                        .anyMatch(w -> profileId != null && belongsTo(w, "owner", profileId) && date.equals(string(w, "_bookings"))));
            }
        }
        if (!item && parentId != null && !method.equals("DELETE") && (method.startsWith("P") && !method.equals("POST")
                || method.equals("GET") && items.containsKey(parentId))) {
            item = true; // one item of b per parent: api/a/{id}/b
            id = parentId;
        }
        switch (method) {
            case "GET":
                if (item && !(id.matches("[a-z]+(-[a-z]+)*|[a-z0-9]+(-[a-z]+)+") && !items.containsKey(id))) {
                    JsonObject found = items.get(id);
                    return found == null ? error(404, 4404, name + " not found")
                            : name.equals("activities") ? markSaved(ok(populate(found, query.get("populate")), null), profileId)
                            : ok(populate(found, query.get("populate")), null);
                }
                Map<String, JsonObject> shown = name.equals("activities") && !item && (query.containsKey("stream") // a stream (a profile's, or the community's, a studio's: their kinds with shares)
                        || String.valueOf(query.get("activity_type")).matches("(.+,)?share(,.+)?") && query.get("activity_type").contains(","))
                        ? inStreams(items, query.get("profile"), parentField != null, profileId) : items;
                Answer listed = list(shown, query, item ? null : parentField, parentId); // api/a/last, api/a/favorites: a's list
                return name.matches("activities|tagged-activities|photos") ? markSaved(listed, profileId) : listed; // a studio's photo posts are activities too
            case "POST":
                if (item) {
                    return update(items, id, body);
                }
                JsonObject created = type != null && type.startsWith("multipart")
                        ? new JsonObject() : JsonParser.parseString(body.isEmpty() ? "{}" : body).getAsJsonObject();
                if (name.equals("activities") && "followers".equals(string(created, "activity_type"))) { // following a profile
                    Answer followed = follow(profileId, string(created, "profile"), true);
                    if (followed.status != 200) return followed;
                }
                String newId = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
                created.addProperty("_id", newId);
                if (name.equals("profile-onboarding")) {
                    created.addProperty("id", newId); // an onboarding item is read by its id
                }
                if (parentField != null) {
                    created.addProperty("_" + parentField, parentId);
                }
                created.addProperty("_owner", profileId);
                JsonObject template = templates.getOrDefault(name, new JsonObject());
                template.entrySet().stream().filter(e -> !e.getKey().equals("_id") && !created.has(e.getKey())).forEach(e ->
                        created.add(e.getKey(), e.getValue().isJsonPrimitive() && "$now".equals(e.getValue().getAsString()) ? new com.google.gson.JsonPrimitive(
                                java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                                        .format(java.time.LocalDateTime.now(java.time.ZoneOffset.UTC))) : e.getValue()));
                if (!created.has("owner")) {
                    created.addProperty("owner", profileId); // the creator owns what it posts
                }
                if (type != null && type.startsWith("multipart")) {
                    created.addProperty("url", url() + "media/" + newId);
                }
                items.put(newId, created);
                if (name.equals("vacation")) {
                    withParticipants(created);
                }
                return ok(created, null);
            case "PATCH":
            case "PUT":
                Answer updated = update(items, id, body);
                JsonElement settings = name.equals("profile") ? items.get(id).get("settings") : null;
                if (settings != null && settings.isJsonObject() && string(settings.getAsJsonObject(), "studio") != null) {
                    items.get(id).addProperty("poi", string(settings.getAsJsonObject(), "studio")); // the picked studio is the home studio
                    updated = ok(populate(items.get(id), "poi"), null); // answered with it (references.poi), as the app keeps the answer
                }
                if (name.equals("vacation")) {
                    withParticipants(items.get(id));
                }
                return name.equals("activities") ? markSaved(updated, profileId) : updated; // an edited post keeps its counts
            case "DELETE":
                if (item) {
                    return items.remove(id) == null ? error(404, 4404, name + " not found") : ok(null, null);
                }
                items.values().removeIf(o -> (parentField == null || belongsTo(o, parentField, parentId))
                        && belongsTo(o, "owner", profileId) && query.entrySet().stream().allMatch(q -> // the caller's items the filters name
                        java.util.Arrays.asList(PAGING).contains(q.getKey()) || o.has(q.getKey()) && matches(o, q.getKey(), q.getValue())));
                return ok(null, null);
            default:
                return error(405, 4405, method);
        }
    }

    private Answer auth(String action, String token, String body) {
        JsonObject request = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        String username = string(request, "username");
        JsonObject user = username == null ? null : findUser(username);
        switch (action) {
            case "register": {
                if (username == null || string(request, "password") == null) {
                    return error(400, 4001, "Username and password are needed");
                }
                if (user != null) {
                    return error(409, 4009, "The user name is taken");
                }
                String profileId = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
                user = new JsonObject();
                user.addProperty("_id", "u" + profileId.substring(1));
                user.addProperty("username", username);
                user.addProperty("email", string(request, "email"));
                user.addProperty("password", string(request, "password"));
                user.addProperty("profileId", profileId);
                JsonObject profile = new JsonObject();
                profile.addProperty("_id", profileId);
                profile.addProperty("user", user.get("_id").getAsString());
                for (String field : new String[]{"username", "email", "first_name", "last_name", "gender", "country",
                        "birthday", "project"}) {
                    profile.add(field, request.get(field));
                }
                profile.add("references", new JsonObject());
                users.put(username, user);
                collection("profile").put(profileId, profile);
                return session(user);
            }
            case "login-lucy": { // the code of the studio's sign-in page and its studio: that member's session
                String[] signedIn = studioCodes.remove(String.valueOf(string(request, "luci_token")));
                user = signedIn != null && signedIn[1].equals(string(request, "poi")) ? findUser(signedIn[0]) : null;
                if (user == null || !collection("profile").containsKey(user.get("profileId").getAsString())) {
                    return error(400, 4010, "Studio login failed");
                }
                return session(user);
            }
            case "login":
                if (user == null || !user.get("password").getAsString().equals(string(request, "password"))
                        || !collection("profile").containsKey(user.get("profileId").getAsString())) { // a deleted account (DELETE api/profile/{id}) is gone
                    return error(400, 4010, "Wrong user name or password");
                }
                return session(user);
            case "refresh-token": {
                String profileId = token == null ? null : tokens.remove(token);
                if (profileId == null) {
                    return error(401, 4400, "Invalid token");
                }
                for (JsonObject u : users.values()) {
                    if (profileId.equals(u.get("profileId").getAsString())) {
                        return session(u);
                    }
                }
                return error(401, 4400, "Invalid token");
            }
            case "qr-login": // the signed-in member confirms the sign-in of another screen with the scanned code's token
                return token != null && tokens.containsKey(token) && string(request, "token") != null
                        ? ok(new JsonObject(), null) : error(401, 4400, "Not logged in");
            case "reset-password":
            case "retrieve-username":
                return user != null || findUser(string(request, "email")) != null
                        ? ok(new JsonObject(), null) : error(404, 4404, "No such user");
            case "change-password":
                if (user == null || !user.get("password").getAsString().equals(string(request, "old_password"))) {
                    return error(400, 4010, "Wrong password");
                }
                user.addProperty("password", string(request, "new_password"));
                return ok(null, null);
            case "change-email": { // the signed-in member's account and profile get the new e-mail
                String profileId = token == null ? null : tokens.get(token);
                for (JsonObject u : users.values()) {
                    if (profileId != null && profileId.equals(u.get("profileId").getAsString()) && string(request, "email") != null) {
                        u.addProperty("email", string(request, "email"));
                        JsonObject profile = collection("profile").get(profileId);
                        if (profile != null) {
                            profile.addProperty("email", string(request, "email"));
                        }
                        return ok(null, null);
                    }
                }
                return error(401, 4400, "Not logged in");
            }
            default:
                return error(404, 4404, "auth/" + action);
        }
    }

    /**
     * STAND-IN for the studio's sign-in page, an outside sign-in service (a plain stand-in, not the real service):
     * GET studio-login/{poi} shows a small form (user name or e-mail, password); its POST checks the member's password
     * and, when it fits, issues a code for the member and the studio and redirects to the app's deep link
     * (DeepLinkActivity.getDeeplinkUrl() + code), which the app's web view hands to the studio login.
     */
    private void studioPage(HttpExchange exchange) throws IOException {
        String poi = exchange.getRequestURI().getRawPath().substring("/studio-login/".length());
        String error = "";
        if (exchange.getRequestMethod().equals("POST")) {
            Map<String, String> form = query(read(exchange.getRequestBody()));
            JsonObject user = findUser(form.get("username"));
            if (user != null && user.get("password").getAsString().equals(form.get("password"))) {
                String code = UUID.randomUUID().toString().replace("-", "");
                studioCodes.put(code, new String[]{user.get("username").getAsString(), poi});
                exchange.getResponseHeaders().add("Location", "lorletec://deeplink/" + code);
                exchange.sendResponseHeaders(302, -1);
                exchange.close();
                return;
            }
            error = "<p>Wrong user name or password.</p>";
        }
        JsonObject studio = collection("poi").get(poi);
        page(exchange, 200, "Studio login", "<h3>" + (studio == null ? "Studio" : string(studio, "title")) + "</h3>" + error + "<form method=\"post\">"
                + "<p><input name=\"username\" placeholder=\"User name or e-mail\"></p>"
                + "<p><input name=\"password\" type=\"password\" placeholder=\"Password\"></p>"
                + "<p><button type=\"submit\">Sign in</button></p></form>");
    }

    /**
     * STAND-IN for Polar's sign-in page (an outside service): GET polar-auth/{code} (the link api/polar/auth answers)
     * connects the member the code was handed to, as Polar tells the back end after a sign-in, and says so.
     */
    private void polarPage(HttpExchange exchange) throws IOException {
        String profileId = polarCodes.get(exchange.getRequestURI().getRawPath().substring("/polar-auth/".length()));
        if (profileId != null) {
            JsonObject status = new JsonObject();
            status.addProperty("connected", true);
            collection("polar-status").put(profileId, status);
        }
        page(exchange, profileId == null ? 404 : 200, "Polar",
                "<h3>" + (profileId == null ? "Unknown link." : "Polar connected. Close this window to return to the app.") + "</h3>");
    }

    /** Answers an html page of the stand-in with its title and body. */
    private static void page(HttpExchange exchange, int status, String title, String body) throws IOException {
        byte[] page = ("<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width\"><title>" + title + "</title></head>"
                + "<body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, page.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(page);
        }
    }

    private JsonObject findUser(String nameOrEmail) {
        for (JsonObject u : users.values()) {
            if (nameOrEmail != null && (nameOrEmail.equals(string(u, "username")) || nameOrEmail.equals(string(u, "email")))) {
                return u;
            }
        }
        return null;
    }

    private Answer session(JsonObject user) {
        String profileId = user.get("profileId").getAsString();
        String token = UUID.randomUUID().toString();
        tokens.put(token, profileId);
        JsonObject account = user.deepCopy();
        account.remove("password");
        JsonObject login = new JsonObject();
        login.addProperty("token", token);
        login.addProperty("authentication", token);
        login.addProperty("refreshToken", token);
        login.add("user", account);
        login.add("profile", collection("profile").get(profileId));
        login.addProperty("user_confirmed", true);
        return ok(login, null);
    }

    private Answer list(Map<String, JsonObject> items, Map<String, String> query, String parentField, String parentId) {
        List<JsonObject> found = new ArrayList<>();
        String textField = query.getOrDefault("search_field", "title"); // a text search: part of the field, any case
        outer:
        for (JsonObject o : items.values()) {
            if (parentField != null && !belongsTo(o, parentField, parentId)) {
                continue;
            }
            for (Map.Entry<String, String> q : query.entrySet()) {
                if (!java.util.Arrays.asList(PAGING).contains(q.getKey()) && !(q.getKey().equals(textField)
                        ? matchesText(o, q.getValue(), textField) : matches(o, q.getKey(), q.getValue()))) {
                    continue outer;
                }
            }
            if (!matchesText(o, query.get("q"), query.get("searchFields"))) {
                continue;
            }
            found.add(o);
        }
        String sort = query.get("sort");
        if (sort != null) {
            String field = sort.replaceFirst("^-", "");
            Comparator<JsonObject> order = Comparator.comparing(o -> o.has(field) ? o.get(field).toString() : "");
            found.sort(sort.startsWith("-") ? order.reversed() : order);
        }
        int total = found.size();
        if ("1".equals(query.get("count")) || "true".equals(query.get("count"))) {
            return ok(new com.google.gson.JsonPrimitive(total), total);
        }
        int limit = Integer.parseInt(query.getOrDefault("limit", "0"));
        if (limit == 0 && query.containsKey("limit") && query.containsKey("page")) {
            limit = DEFAULT_PAGE_SIZE; // a page asked with limit=0: pages of the default size
        }
        if (limit > 0) { // limit=0 without a page: all
            int from = Math.min(total, Math.max(0, Integer.parseInt(query.getOrDefault("page", "1")) - 1) * limit);
            found = found.subList(from, Math.min(total, from + limit));
        }
        JsonArray data = new JsonArray();
        found.forEach(data::add);
        return ok(data, total);
    }

    /** The item with the references populate names (comma list): a field holding the id of an item of that collection. */
    private JsonObject populate(JsonObject o, String fields) {
        if (fields == null) {
            return o;
        }
        JsonObject populated = o.deepCopy();
        JsonObject references = o.has("references") && o.get("references").isJsonObject()
                ? populated.getAsJsonObject("references") : new JsonObject();
        for (String field : fields.split(",")) {
            JsonObject ref = store.containsKey(field) && o.has(field) && o.get(field).isJsonPrimitive()
                    ? store.get(field).get(o.get(field).getAsString()) : null;
            if (ref != null) {
                references.add(field, ref);
            }
        }
        populated.add("references", references);
        return populated;
    }

    /**
     * Follow (on) or unfollow a profile: the member in its followers, its cnt_followers and the member's cnt_follows;
     * unfollowing also removes the member's follow activities on it.
     */
    private Answer follow(String me, String target, boolean on) {
        JsonObject profile = target == null ? null : collection("profile").get(target);
        if (profile == null) {
            return error(404, 4404, "profile not found");
        }
        JsonArray followers = profile.has("followers") ? profile.getAsJsonArray("followers") : new JsonArray();
        com.google.gson.JsonPrimitive id = new com.google.gson.JsonPrimitive(me);
        if (followers.contains(id) != on) {
            if (on) followers.add(id); else followers.remove(id);
            profile.add("followers", followers);
            profile.addProperty("cnt_followers", Math.max(0, (profile.has("cnt_followers") ? profile.get("cnt_followers").getAsInt() : 0) + (on ? 1 : -1)));
            JsonObject mine = collection("profile").get(me);
            if (mine != null) {
                mine.addProperty("cnt_follows", Math.max(0, (mine.has("cnt_follows") ? mine.get("cnt_follows").getAsInt() : 0) + (on ? 1 : -1)));
            }
        }
        if (!on) {
            collection("activities").values().removeIf(a -> "followers".equals(string(a, "activity_type"))
                    && target.equals(string(a, "profile")) && me.equals(string(a, "owner")));
        }
        return ok(null, null);
    }

    /** api/profile/{id}/followers: the profiles in its followers; api/profile/{id}/following: those it is a follower of. */
    private Answer follows(String id, String which, Map<String, String> query) {
        Map<String, JsonObject> profiles = collection("profile"), found = new LinkedHashMap<>();
        JsonObject profile = profiles.get(id);
        if (which.equals("followers") && profile != null && profile.has("followers")) {
            profile.getAsJsonArray("followers").forEach(f -> {
                if (profiles.containsKey(f.getAsString())) found.put(f.getAsString(), profiles.get(f.getAsString()));
            });
        } else if (which.equals("following")) {
            profiles.values().stream().filter(p -> p.has("followers") && matches(p, "followers", id))
                    .forEach(p -> found.put(string(p, "_id"), p));
        }
        return list(found, query, null, null);
    }

    /**
     * The activities a stream shows, filtered as the back end does. On a profile's lists (api/profile/{id}/activities) an
     * imported workout is its own row, shown unless exclude_from_timeline (as any activity); a share of it is not. In the
     * community and studio streams it shows through its share, which takes the workout's timelines (the share dialog
     * stores them on the workout): an activity with a show_target shows in the community stream only with global_stream,
     * in a studio's (profile={id}) only with that id as poi_stream or project_stream; an imported workout without one
     * (not shared) in neither. The entries of members the caller blocks (api/profile/{id}/block) show in none.
     */
    private Map<String, JsonObject> inStreams(Map<String, JsonObject> items, String studio, boolean profiles, String caller) {
        Map<String, JsonObject> shown = new LinkedHashMap<>();
        for (JsonObject o : items.values()) {
            JsonObject shared = "activity".equals(string(o, "target_type")) && string(o, "target") != null ? items.get(string(o, "target")) : null;
            shared = shared != null && imported(shared) ? shared : null;
            JsonObject t = shared != null ? shared : o;
            JsonObject target = t.has("show_target") && t.get("show_target").isJsonObject() ? t.getAsJsonObject("show_target") : null;
            boolean visible = profiles ? shared == null && !"true".equals(string(o, "exclude_from_timeline"))
                    : !imported(o) && (target == null ? !imported(t) : studio == null ? "true".equals(string(target, "global_stream"))
                    : studio.equals(string(target, "poi_stream")) || studio.equals(string(target, "project_stream")));
            if (visible && !collection("block").containsKey(caller + ":" + string(o, "owner"))) shown.put(string(o, "_id"), o);
        }
        return shown;
    }

    /** A studio's rating (count, sum, average) from the rate activities on it; isRated and userRating: the member's own. */
    private void withRating(JsonObject poi, String profileId) {
        int count = 0;
        double sum = 0;
        poi.addProperty("isRated", false);
        poi.remove("userRating");
        for (JsonObject a : collection("activities").values()) {
            if ("rate".equals(string(a, "activity_type")) && string(poi, "_id").equals(string(a, "target")) && a.has("body_num")) {
                count++;
                sum += a.get("body_num").getAsDouble();
                if (profileId != null && belongsTo(a, "owner", profileId)) {
                    poi.addProperty("isRated", true);
                    poi.add("userRating", a.get("body_num"));
                }
            }
        }
        JsonObject rating = new JsonObject();
        rating.addProperty("count", count);
        rating.addProperty("sum", sum);
        rating.addProperty("average", count == 0 ? 0 : sum / count);
        poi.add("rating", rating);
    }

    private static boolean imported(JsonObject o) {
        return o.has("workout_import") || "true".equals(string(o, "is_imported"));
    }

    /** Activities are answered with their counts, and whether the member saved (is_saved) and likes them; the stored ones stay as they are. */
    private Answer markSaved(Answer answer, String profileId) {
        JsonElement data = answer.body.get("data");
        if (data == null || !(data.isJsonArray() || data.isJsonObject())) {
            return answer;
        }
        JsonArray marked = new JsonArray();
        for (JsonElement e : data.isJsonArray() ? data.getAsJsonArray() : java.util.List.of(data)) {
            if (!e.isJsonObject()) {
                marked.add(e);
                continue;
            }
            JsonObject copy = e.getAsJsonObject().deepCopy();
            String id = string(copy, "_id");
            if (!copy.has("references") || !copy.get("references").isJsonObject()) copy.add("references", new JsonObject());
            JsonObject owner = copy.has("owner") && copy.get("owner").isJsonPrimitive() ? collection("profile").get(string(copy, "owner")) : null;
            if (owner != null) {
                copy.getAsJsonObject("references").add("owner", owner); // every activity with its owner's current profile, the seeded ones too
            }
            copy.addProperty("is_saved", profileId != null && collection("save").values().stream()
                    .anyMatch(s -> id != null && id.equals(string(s, "_activities")) && belongsTo(s, "owner", profileId)));
            copy.addProperty("act_lke_count", on(id, "like", null)); // its likes, comments and shares from the activities on it, as a studio's rating
            copy.addProperty("act_cmn_count", on(id, "comment", null));
            copy.addProperty("act_share_count", on(id, "share", null));
            copy.addProperty("is_liked", profileId != null && on(id, "like", profileId) > 0);
            JsonObject shared = "share".equals(string(copy, "activity_type")) ? collection("activities").get(string(copy, "target")) : null;
            if (shared != null) { // a share carries the activity it shares (references.target), a shared share its own target too
                copy.getAsJsonObject("references").add("target", markSaved(ok(shared, null), profileId).body.get("data"));
            }
            marked.add(copy);
        }
        answer.body.add("data", data.isJsonArray() ? marked : marked.get(0));
        return answer;
    }

    /** How many activities of a kind (like, comment, share) are on the activity; of a member: its own. */
    private long on(String id, String kind, String member) {
        return collection("activities").values().stream().filter(a -> id != null && kind.equals(string(a, "activity_type"))
                && id.equals(string(a, "target")) && (member == null || member.equals(string(a, "owner")))).count();
    }

    /** PATCH/PUT (and POST on an item): merges an object or applies JSON patch operations; a missing item is made. */
    private Answer update(Map<String, JsonObject> items, String id, String body) {
        JsonObject target = items.get(id);
        if (target == null) {
            target = new JsonObject();
            target.addProperty("_id", id);
            items.put(id, target);
        }
        JsonElement change = JsonParser.parseString(body.isEmpty() ? "{}" : body);
        if (change.isJsonArray()) {
            for (JsonElement op : change.getAsJsonArray()) {
                JsonObject o = op.getAsJsonObject();
                String[] path = o.get("path").getAsString().replaceFirst("^/", "").split("/");
                JsonObject at = target;
                for (int i = 0; i < path.length - 1; i++) {
                    if (!at.has(path[i]) || !at.get(path[i]).isJsonObject()) {
                        at.add(path[i], new JsonObject());
                    }
                    at = at.getAsJsonObject(path[i]);
                }
                if ("remove".equals(string(o, "op"))) {
                    at.remove(path[path.length - 1]);
                } else {
                    at.add(path[path.length - 1], o.get("value"));
                }
            }
        } else {
            JsonObject merged = target;
            change.getAsJsonObject().entrySet().forEach(e -> merged.add(e.getKey(), e.getValue()));
        }
        return ok(target, null);
    }

    /**
     * A vacation as the app reads it: references.participants holds each participant's profile and status (the last
     * one POST api/vacation/{id}/status set for it, the caller's own when the body names no profile; else invited),
     * references.owner the owner's profile.
     */
    private void withParticipants(JsonObject vacation) {
        JsonArray participants = new JsonArray();
        if (vacation.has("participants") && vacation.get("participants").isJsonArray()) {
            for (JsonElement p : vacation.getAsJsonArray("participants")) {
                JsonObject participant = new JsonObject();
                participant.add("profile", collection("profile").get(p.getAsString()));
                participant.addProperty("status", "invited");
                for (JsonObject s : collection("status").values()) {
                    if (belongsTo(s, "vacation", string(vacation, "_id"))
                            && p.getAsString().equals(s.has("profile") ? string(s, "profile") : string(s, "_owner"))) {
                        participant.add("status", s.get("status"));
                    }
                }
                participants.add(participant);
            }
        }
        if (!vacation.has("references") || !vacation.get("references").isJsonObject()) {
            vacation.add("references", new JsonObject());
        }
        vacation.getAsJsonObject("references").add("participants", participants);
        vacation.getAsJsonObject("references").add("owner", collection("profile").get(string(vacation, "owner")));
        vacation.getAsJsonObject("references").add("poi", collection("poi").get(string(vacation, "poi"))); // the trip's studio (VacationBlock titles it)
    }

    /**
     * Whether the member asked or was asked in the train-together request (its profile or target), named by its _id or
     * its profile_onboarding (the partners list removes a partner by that).
     */
    private static boolean trainsWith(JsonObject request, String member) {
        for (String side : new String[]{"profile", "target"}) {
            JsonObject p = request.has(side) && request.get(side).isJsonObject() ? request.getAsJsonObject(side) : null;
            if (p != null && (member.equals(string(p, "_id")) || member.equals(string(p, "profile_onboarding")))) return true;
        }
        return false;
    }

    /** Item of a parent: api/a/{id}/b lists the items of b posted there or whose field a is {id}. */
    private static boolean belongsTo(JsonObject o, String field, String id) {
        if ("profile".equals(field) && !o.has("_profile") && !o.has("profile")) { // api/profile/{id}/b: what the profile owns or takes part in
            return belongsTo(o, "owner", id) || o.has("participants") && matches(o, "participants", id);
        }
        return o.has("_" + field) ? matches(o, "_" + field, id) : o.has(field) && matches(o, field, id);
    }

    /** Free-text search: q in one of the searchFields, case-insensitive (only when both are given). */
    private static boolean matchesText(JsonObject o, String q, String fields) {
        if (q == null || q.isEmpty() || fields == null || fields.isEmpty()) {
            return true;
        }
        for (String field : fields.split(",")) {
            String value = string(o, field);
            if (value != null && value.toLowerCase(java.util.Locale.ROOT).contains(q.toLowerCase(java.util.Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    private static boolean matches(JsonObject o, String field, String value) {
        if ((field.endsWith("_min") || field.endsWith("_max")) && !o.has(field)) { // a range on the field it names: interval_date_min
            String base = field.substring(0, field.length() - 4);
            if (!o.has(base) || o.get(base).isJsonNull()) {
                return false;
            }
            int c = o.get(base).getAsString().compareTo(value);
            return field.endsWith("_min") ? c >= 0 : c <= 0;
        }
        int dot = field.indexOf('.');
        if (dot > 0 && !o.has(field) && o.has(field.substring(0, dot)) && o.get(field.substring(0, dot)).isJsonObject()) {
            return matches(o.getAsJsonObject(field.substring(0, dot)), field.substring(dot + 1), value); // workout_import.from
        }
        if (field.startsWith("workout_import.") && !o.has("workout_import")) {
            return false; // an item without workout_import is no import (the import deletes the ones it lists)
        }
        if (!o.has(field) || o.get(field).isJsonNull()) {
            return !o.has(field); // a filter on a field the item lacks keeps it
        }
        JsonElement e = o.get(field);
        if (e.isJsonPrimitive() && (value.startsWith("$gte:") || value.startsWith("$lte:"))) { // a bound: a date or number
            Double have = ordinal(e.getAsString()), bound = ordinal(value.substring(5));
            if (have != null && bound != null) {
                return value.startsWith("$gte:") ? have >= bound : have <= bound;
            }
        }
        if (value.contains(",")) { // a list of values: any of them
            return java.util.Arrays.stream(value.split(",")).anyMatch(v -> matches(o, field, v));
        }
        return e.isJsonPrimitive() ? e.getAsString().equals(value) : e.toString().contains("\"" + value + "\"");
    }

    /** A number, or a date (ISO time or day, or the device's medium date as "Nov 16, 2026") in millis; null if neither. */
    private static Double ordinal(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException notNumber) {
            try {
                return (double) java.time.Instant.parse(s).toEpochMilli();
            } catch (java.time.format.DateTimeParseException notInstant) {
                try {
                    return (double) java.time.LocalDate.parse(s).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
                } catch (java.time.format.DateTimeParseException notDay) {
                    try {
                        return (double) java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM).parse(s).getTime();
                    } catch (java.text.ParseException notDate) {
                        return null;
                    }
                }
            }
        }
    }

    private Map<String, JsonObject> collection(String name) {
        return store.computeIfAbsent(name, n -> new LinkedHashMap<>());
    }

    private static String string(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return map;
    }

    /** The content of the multipart form field name ("" when it is missing). */
    private static String part(String body, String name) {
        int field = body.indexOf("name=\"" + name + "\"");
        int start = field < 0 ? -1 : body.indexOf("\r\n\r\n", field);
        int end = start < 0 ? -1 : body.indexOf("\r\n--", start + 4);
        return end < 0 ? "" : body.substring(start + 4, end);
    }

    /** The multipart field "file" of a body: {its content type, its bytes}. */
    private static Object[] filePart(byte[] body, String type) {
        String raw = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
        int field = raw.indexOf("name=\"file\"");
        int start = field < 0 ? -1 : raw.indexOf("\r\n\r\n", field);
        int end = start < 0 ? -1 : raw.indexOf("\r\n--" + type.replaceFirst(".*boundary=\"?([^\";]+).*", "$1"), start + 4);
        if (end < 0) throw new IllegalArgumentException("no file in the upload");
        java.util.regex.Matcher contentType = java.util.regex.Pattern.compile("(?i)content-type:\\s*([^\r\n]+)").matcher(raw.substring(field, start));
        return new Object[]{contentType.find() ? contentType.group(1).trim() : "application/octet-stream",
                raw.substring(start + 4, end).getBytes(StandardCharsets.ISO_8859_1)};
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    private Answer ok(JsonElement data, Integer count) {
        JsonObject body = new JsonObject();
        body.add("data", data);
        if (count != null) {
            body.addProperty("count", count);
        }
        return new Answer(200, body);
    }

    private static Answer error(int status, int code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("message", message);
        return new Answer(status, body);
    }

    private static final class Answer {
        final int status;
        final JsonObject body;

        Answer(int status, JsonObject body) {
            this.status = status;
            this.body = body;
        }
    }
}
