// Stand-in for the parcel tracking services the app calls: the unified tracking service (SSU, "okApiUrl/ssu-app/v1/":
// lookup by number, also the older screen's lookups signed out and signed in; the signed-in user's saved shipments,
// rename/save/delete, QR code document, notification on/off)
// and the other-carrier service (AfterShip API v4: courier detection, tracking creation and lookup).
// Shipments are seeded from data/tracking-ssu.json and data/tracking-aftership.json; the saved lists, the created
// trackings and the notification subscriptions are kept in memory while the server runs.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Serves the SSU and carrier-tracking routes from static maps that install fills from the seed
 * files. SSU answers copy a shipment through shipmentFor, which strips its key and QR code and,
 * for a customer, adds that customer's title and notifications; a customer's saved list starts
 * from the seeded defaults on first use. Carrier trackings only answer a lookup once
 * createTracking has copied a seed into CREATED.
 */
public final class TrackingBackend {
    private static final String SSU = ".*/ssu-app/v1/";
    private static final String AS = "/v4/";
    /** A La Poste number: 2 letters or digits, 11, 9 or 7 digits, 2 letters or digits. */
    private static final Pattern OWN_NUMBER = Pattern.compile("[A-Z0-9]{2}([0-9]{11}|[0-9]{9}|[0-9]{7})[A-Z0-9]{2}");

    /** SSU shipments by number (LrBackend adds and activates its registered letters here). */
    static final Map<String, JsonObject> SHIPMENTS = new LinkedHashMap<>();
    /** Saved shipments (number -> title) per customer (ccu id or coclico id). */
    private static final Map<String, LinkedHashMap<String, String>> SAVED = new HashMap<>();
    private static List<JsonObject> defaultSaved = new ArrayList<>();
    /** Notification subscriptions: "number|customer" -> notifications. */
    private static final Map<String, JsonArray> NOTIFICATIONS = new HashMap<>();

    /** Other carriers' trackings by number, and the numbers already created as trackings. */
    private static final Map<String, JsonObject> CARRIER_TRACKINGS = new LinkedHashMap<>();
    private static final JsonArray COURIERS = new JsonArray();
    private static final Map<String, JsonObject> CREATED = new HashMap<>();

    private TrackingBackend() {
    }

    public static synchronized void install() throws Exception {
        SHIPMENTS.clear();
        SAVED.clear();
        NOTIFICATIONS.clear();
        CARRIER_TRACKINGS.clear();
        CREATED.clear();
        JsonObject ssu = JsonParser.parseString(BackendServer.data("tracking-ssu.json")).getAsJsonObject();
        for (JsonElement e : ssu.getAsJsonArray("shipments")) {
            JsonObject s = e.getAsJsonObject();
            SHIPMENTS.put(s.get("idShip").getAsString(), s);
        }
        defaultSaved = new ArrayList<>();
        for (JsonElement e : ssu.getAsJsonArray("savedByDefault")) defaultSaved.add(e.getAsJsonObject());
        JsonObject as = JsonParser.parseString(BackendServer.data("tracking-aftership.json")).getAsJsonObject();
        for (JsonElement e : as.getAsJsonArray("trackings")) {
            JsonObject t = e.getAsJsonObject();
            CARRIER_TRACKINGS.put(t.get("tracking_number").getAsString(), t);
        }
        COURIERS.addAll(as.getAsJsonArray("couriers"));

        // SSU: public lookup (also the notified lookup with key) and the certified-account lookup.
        BackendServer.register("GET", SSU + "suivi-unifie/idships/([^/]+)", TrackingBackend::lookup);
        BackendServer.register("GET", SSU + "suivi-unifie/idship/([^/]+)", r -> signedIn(r, () -> lookup(r)));
        // The older tracking screen's public lookup: a JWT from the shop's suivi/token, then the number with it.
        BackendServer.register("GET", ".*/eboutique/suivi/token", r -> BackendServer.Response.json(200,
                "{\"accessToken\":\"jwt-suivi\",\"expires\":\"2099-01-01T00:00:00+0000\",\"xsrfToken\":\"xsrf\"}"));
        BackendServer.register("GET", "/ssu/v1/suivi-unifie/idship/([^/]+)", r -> {
            String number = r.groups.get(0).toUpperCase(Locale.ROOT);
            JsonObject s = shipmentFor(number, null);
            return s == null ? notFound(number) : tracking(200, s);
        });
        // The same screen signed in: the number under the user's customer id, with the user's bearer token.
        BackendServer.register("GET", ".*/eboutique/suivi/users/([^/]+)/search/([^/]+)", r -> {
            String token = r.header("Authorization");
            if (token == null || token.replace("Bearer", "").trim().isEmpty()) {
                return ssuError(401, 401, "Authentification requise.", null);
            }
            String number = r.groups.get(1).toUpperCase(Locale.ROOT);
            JsonObject s = shipmentFor(number, r.groups.get(0));
            return s == null ? notFound(number) : tracking(200, s);
        });
        // SSU: the signed-in user's shipments.
        BackendServer.register("GET", SSU + "record-suivi/(ccuid|coclico)/([^/]+)", r -> signedIn(r, () -> list(r)));
        BackendServer.register("GET", SSU + "record-suivi/(ccuid|coclico)/([^/]+)/idships/([^/]+)", r -> signedIn(r, () -> userShipment(r)));
        BackendServer.register("POST", SSU + "record-suivi/(ccuid|coclico)/([^/]+)/idships/([^/]+)", r -> signedIn(r, () -> save(r)));
        BackendServer.register("PUT", SSU + "record-suivi/(ccuid|coclico)/([^/]+)/idships/([^/]+)", r -> signedIn(r, () -> rename(r)));
        BackendServer.register("DELETE", SSU + "record-suivi/(ccuid|coclico)/([^/]+)/idships/([^/]+)", r -> signedIn(r, () -> delete(r)));
        // SSU: QR code document and notifications.
        BackendServer.register("GET", SSU + "documents", TrackingBackend::document);
        BackendServer.register("POST", SSU + "notif-unifie/idship/([^/]+)/ccuid/([^/]+)", r -> signedIn(r, () -> notification(r)));

        // Other carriers.
        BackendServer.register("POST", AS + "couriers/detect", r -> carrier(r, () -> detect(r)));
        BackendServer.register("GET", AS + "couriers", r -> carrier(r, () -> couriers()));
        BackendServer.register("POST", AS + "trackings", r -> carrier(r, () -> createTracking(r)));
        BackendServer.register("GET", AS + "trackings/([^/]+)/([^/]+)", r -> carrier(r, () -> getTracking(r)));
    }

    private interface Answer {
        BackendServer.Response get() throws Exception;
    }

    // ---------------------------------------------------------------- SSU

    private static BackendServer.Response ssuError(int status, int code, String message, String idShip) {
        JsonObject o = new JsonObject();
        o.addProperty("returnCode", code);
        o.addProperty("returnMessage", message);
        o.addProperty("lang", "fr_FR");
        o.addProperty("scope", "open");
        if (idShip != null) o.addProperty("idShip", idShip);
        return BackendServer.Response.json(status, o.toString());
    }

    /** Every SSU call carries the key; the user's routes also carry the signed-in user's token. */
    private static BackendServer.Response signedIn(BackendServer.Request r, Answer answer) throws Exception {
        String token = r.header("x-auth-token");
        if (token == null || token.replace("Bearer", "").trim().isEmpty()) {
            return ssuError(401, 401, "Authentification requise.", null);
        }
        return keyed(r, answer);
    }

    private static BackendServer.Response keyed(BackendServer.Request r, Answer answer) throws Exception {
        String key = r.header("x-okapi-key");
        if (key == null || key.trim().isEmpty()) return ssuError(401, 401, "Clé d'API absente.", null);
        return answer.get();
    }

    private static synchronized JsonObject shipmentFor(String number, String customer) {
        JsonObject s = SHIPMENTS.get(number);
        if (s == null) return null;
        JsonObject copy = s.deepCopy();
        copy.remove("key");
        copy.remove("digitalSignatureCode");
        if (customer != null) {
            LinkedHashMap<String, String> saved = savedOf(customer);
            if (saved.containsKey(number)) copy.addProperty("title", saved.get(number));
            JsonArray n = NOTIFICATIONS.get(number + "|" + customer);
            if (n != null) copy.add("notification", n.deepCopy());
        }
        return copy;
    }

    private static BackendServer.Response tracking(int returnCode, JsonObject shipment) {
        JsonObject o = new JsonObject();
        o.addProperty("lang", "fr_FR");
        o.addProperty("scope", "open");
        o.addProperty("returnCode", returnCode);
        o.add("shipment", shipment);
        return BackendServer.Response.json(200, o.toString());
    }

    private static BackendServer.Response notFound(String number) {
        if (!OWN_NUMBER.matcher(number).matches()) {
            return ssuError(400, 400, "Le numéro " + number + " n'est pas un numéro de suivi La Poste.", number);
        }
        return ssuError(404, 104, "Nous ne trouvons pas d'envoi correspondant au numéro " + number
                + ". Vérifiez votre saisie ou réessayez plus tard.", number);
    }

    private static BackendServer.Response lookup(BackendServer.Request r) throws Exception {
        return keyed(r, () -> {
            String number = r.groups.get(0).toUpperCase(Locale.ROOT);
            JsonObject s;
            synchronized (TrackingBackend.class) {
                s = SHIPMENTS.get(number);
            }
            if (s == null) return notFound(number);
            String key = r.query.get("key");
            if (key != null && !(s.has("key") && s.get("key").getAsString().equals(key))) {
                return ssuError(401, 401, "Le lien de suivi n'est plus valide.", number);
            }
            return tracking(200, shipmentFor(number, null));
        });
    }

    private static synchronized LinkedHashMap<String, String> savedOf(String customer) {
        return SAVED.computeIfAbsent(customer, c -> {
            LinkedHashMap<String, String> m = new LinkedHashMap<>();
            for (JsonObject o : defaultSaved) m.put(o.get("idShip").getAsString(), o.get("title").getAsString());
            return m;
        });
    }

    private static String customer(BackendServer.Request r) {
        return r.groups.get(1);
    }

    private static BackendServer.Response userShipment(BackendServer.Request r) {
        String number = r.groups.get(2).toUpperCase(Locale.ROOT);
        JsonObject s = shipmentFor(number, customer(r));
        return s == null ? notFound(number) : tracking(200, s);
    }

    private static boolean matches(JsonObject s, Map<String, String> q) {
        String holder = s.has("holder") ? s.get("holder").getAsString() : "";
        String kind = holder.equals("4") ? "colis" : holder.equals("3") ? "chronopost" : "courrier";
        if (q.containsKey("holder") && !List.of(q.get("holder").split(",")).contains(kind)) return false;
        if (q.containsKey("is_final") && s.get("isFinal").getAsBoolean() != Boolean.parseBoolean(q.get("is_final"))) return false;
        if (q.containsKey("destexp") && s.has("type") && !s.get("type").getAsString().equals(q.get("destexp"))) return false;
        if (q.containsKey("title")) {
            String title = s.has("title") && !s.get("title").isJsonNull() ? s.get("title").getAsString() : "";
            if (!title.toLowerCase(Locale.ROOT).contains(q.get("title").toLowerCase(Locale.ROOT))) return false;
        }
        String entry = s.has("entryDate") ? s.get("entryDate").getAsString().substring(0, 10) : null;
        if (entry != null && q.containsKey("entrydatestart") && entry.compareTo(isoDate(q.get("entrydatestart"))) < 0) return false;
        if (entry != null && q.containsKey("entrydateend") && entry.compareTo(isoDate(q.get("entrydateend"))) >= 0) return false;
        return true;
    }

    /** dd-MM-yyyy (the app's filter dates) to yyyy-MM-dd. */
    private static String isoDate(String d) {
        String[] p = d.split("-");
        return p.length == 3 ? p[2] + "-" + p[1] + "-" + p[0] : d;
    }

    private static BackendServer.Response list(BackendServer.Request r) {
        String who = customer(r);
        List<JsonObject> all = new ArrayList<>();
        for (String number : new ArrayList<>(savedOf(who).keySet())) {
            JsonObject s = shipmentFor(number, who);
            if (s != null && matches(s, r.query)) all.add(s);
        }
        int offset = r.query.containsKey("offset") ? Integer.parseInt(r.query.get("offset")) : 0;
        int limit = r.query.containsKey("limit") ? Integer.parseInt(r.query.get("limit")) : all.size();
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(all.size(), offset + limit); i++) page.add(all.get(i));
        int code = all.isEmpty() ? 204 : page.size() < all.size() ? 206 : 200;
        JsonObject o = new JsonObject();
        o.addProperty("lang", "fr_FR");
        o.addProperty("scope", "open");
        o.addProperty("returnCode", code);
        o.add("shipment", page);
        o.addProperty(r.groups.get(0).equals("coclico") ? "coclico" : "ccuId", who);
        // 204 would carry no body, and the app reads the code from the body: an empty list answers 200 and tells 204 inside.
        return BackendServer.Response.json(code == 206 ? 206 : 200, o.toString())
                .withHeader("Content-Range", "items " + offset + "-" + Math.max(offset, offset + page.size() - 1) + "/" + all.size());
    }

    private static BackendServer.Response save(BackendServer.Request r) {
        String number = r.groups.get(2).toUpperCase(Locale.ROOT);
        if (!SHIPMENTS.containsKey(number)) return notFound(number);
        String who = r.groups.get(0).equals("ccuid") && r.query.containsKey("coclico") ? r.query.get("coclico") : customer(r);
        String title = number;
        if (!r.body.isEmpty()) {
            JsonObject b = JsonParser.parseString(r.body).getAsJsonObject();
            if (b.has("title") && !b.get("title").isJsonNull()) title = b.get("title").getAsString();
        }
        synchronized (TrackingBackend.class) {
            LinkedHashMap<String, String> saved = savedOf(who);
            if (saved.containsKey(number)) return ssuError(409, 409, "Ce suivi est déjà enregistré.", number);
            saved.put(number, title);
        }
        return BackendServer.Response.json(201, "{\"returnCode\":201}");
    }

    private static BackendServer.Response rename(BackendServer.Request r) {
        String number = r.groups.get(2).toUpperCase(Locale.ROOT);
        JsonObject b = JsonParser.parseString(r.body).getAsJsonObject();
        JsonObject s = b.has("shipment") ? b.getAsJsonObject("shipment") : b;
        synchronized (TrackingBackend.class) {
            LinkedHashMap<String, String> saved = savedOf(customer(r));
            if (!saved.containsKey(number)) return ssuError(404, 404, "Ce suivi n'est pas enregistré.", number);
            if (s.has("title") && !s.get("title").isJsonNull()) saved.put(number, s.get("title").getAsString());
        }
        return BackendServer.Response.json(200, "{\"returnCode\":200}");
    }

    private static BackendServer.Response delete(BackendServer.Request r) {
        String number = r.groups.get(2).toUpperCase(Locale.ROOT);
        synchronized (TrackingBackend.class) {
            if (savedOf(customer(r)).remove(number) == null) {
                return ssuError(404, 404, "Ce suivi n'est pas enregistré.", number);
            }
        }
        return BackendServer.Response.json(200, "{\"returnCode\":200}");
    }

    private static BackendServer.Response document(BackendServer.Request r) throws Exception {
        return keyed(r, () -> {
            String number = String.valueOf(r.query.get("idShip")).toUpperCase(Locale.ROOT);
            String key = r.query.get("key");
            JsonObject s;
            synchronized (TrackingBackend.class) {
                s = SHIPMENTS.get(number);
            }
            if (s == null) return notFound(number);
            if (key == null || key.isEmpty() || !"QRCodeColisSign".equals(r.query.get("type"))
                    || !s.has("digitalSignatureCode")) {
                return ssuError(404, 404, "Aucun QR code n'est disponible pour cet envoi.", number);
            }
            JsonObject o = new JsonObject();
            o.addProperty("lang", "fr_FR");
            o.addProperty("scope", "open");
            o.addProperty("returnCode", 200);
            o.addProperty("idShip", number);
            o.addProperty("message", "Présentez ce QR code au guichet pour retirer votre envoi.");
            o.addProperty("digitalSignatureCode", s.get("digitalSignatureCode").getAsString());
            return BackendServer.Response.json(200, o.toString());
        });
    }

    /** The same call subscribes and unsubscribes: a notification already there is removed, else added. */
    private static BackendServer.Response notification(BackendServer.Request r) {
        String number = r.groups.get(0).toUpperCase(Locale.ROOT);
        String who = r.groups.get(1);
        if (!SHIPMENTS.containsKey(number)) return notFound(number);
        JsonObject n = JsonParser.parseString(r.body).getAsJsonObject().getAsJsonObject("notification");
        String media = n.get("mediaValue").getAsString();
        boolean removed = false;
        synchronized (TrackingBackend.class) {
            JsonArray list = NOTIFICATIONS.computeIfAbsent(number + "|" + who, k -> new JsonArray());
            for (int i = 0; i < list.size(); i++) {
                JsonObject o = list.get(i).getAsJsonObject();
                if (o.get("mediaValue").getAsString().equals(media) && o.get("id").getAsInt() == n.get("id").getAsInt()) {
                    list.remove(i);
                    removed = true;
                    break;
                }
            }
            if (!removed) list.add(n);
        }
        int code = removed ? 200 : 201;
        return BackendServer.Response.json(code, "{\"notif\":[{\"code\":" + code + ",\"message\":\""
                + (removed ? "Notification supprimée" : "Notification enregistrée") + "\"}]}");
    }

    // ---------------------------------------------------------------- other carriers

    private static BackendServer.Response meta(int status, int code, String message, JsonObject tracking) {
        JsonObject o = new JsonObject();
        JsonObject m = new JsonObject();
        m.addProperty("code", code);
        m.addProperty("message", message);
        o.add("meta", m);
        JsonObject data = new JsonObject();
        if (tracking != null) data.add("tracking", tracking);
        o.add("data", data);
        return BackendServer.Response.json(status, o.toString());
    }

    private static BackendServer.Response carrier(BackendServer.Request r, Answer answer) throws Exception {
        String key = r.header("aftership-api-key");
        // Any non-empty aftership-api-key passes here, where the real API rejects a key that does
        // not belong to an account.
        if (key == null || key.trim().isEmpty()) return meta(401, 401, "Invalid API key.", null);
        return answer.get();
    }

    private static String trackingNumber(BackendServer.Request r) {
        return JsonParser.parseString(r.body).getAsJsonObject().getAsJsonObject("tracking")
                .get("tracking_number").getAsString().trim().toUpperCase(Locale.ROOT);
    }

    private static BackendServer.Response detect(BackendServer.Request r) {
        // Only a seeded number detects a courier, the one whose slug it was seeded with, so an
        // unseeded number gets an empty list; the real detection works from the number's format.
        JsonObject t = CARRIER_TRACKINGS.get(trackingNumber(r));
        JsonArray found = new JsonArray();
        if (t != null) {
            for (JsonElement c : COURIERS) {
                if (c.getAsJsonObject().get("slug").getAsString().equals(t.get("slug").getAsString())) found.add(c);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", found.size());
        data.add("couriers", found);
        JsonObject o = new JsonObject();
        o.add("meta", JsonParser.parseString("{\"code\":200}"));
        o.add("data", data);
        return BackendServer.Response.json(200, o.toString());
    }

    private static BackendServer.Response couriers() {
        JsonObject data = new JsonObject();
        data.addProperty("total", COURIERS.size());
        data.add("couriers", COURIERS.deepCopy());
        JsonObject o = new JsonObject();
        o.add("meta", JsonParser.parseString("{\"code\":200}"));
        o.add("data", data);
        return BackendServer.Response.json(200, o.toString());
    }

    /** The tracking as the carrier answers it: its seed without the postal code it was given. */
    private static JsonObject answerOf(JsonObject seed) {
        JsonObject t = seed.deepCopy();
        t.remove("required_postal_code");
        return t;
    }

    private static BackendServer.Response createTracking(BackendServer.Request r) {
        String number = trackingNumber(r);
        JsonObject body = JsonParser.parseString(r.body).getAsJsonObject().getAsJsonObject("tracking");
        String postal = body.has("tracking_postal_code") && !body.get("tracking_postal_code").isJsonNull()
                ? body.get("tracking_postal_code").getAsString().trim() : "";
        JsonObject seed = CARRIER_TRACKINGS.get(number);
        // A number that was not seeded is refused with 404 here, whereas the real API creates a
        // tracking for any number and leaves it pending until the carrier reports on it.
        if (seed == null) return meta(404, 404, "Tracking number not found.", null);
        synchronized (TrackingBackend.class) {
            JsonObject created = CREATED.get(number);
            if (created != null) return meta(400, 4003, "Tracking already exists.", created);
            if (seed.has("required_postal_code")) {
                if (postal.isEmpty()) return meta(400, 4011, "Missing or invalid required field tracking_postal_code.", null);
                if (!postal.equals(seed.get("required_postal_code").getAsString())) {
                    return meta(404, 404, "Tracking number not found.", null);
                }
            }
            JsonObject t = answerOf(seed);
            if (!postal.isEmpty()) t.addProperty("tracking_postal_code", postal);
            CREATED.put(number, t);
            return meta(201, 201, "Created", t);
        }
    }

    private static BackendServer.Response getTracking(BackendServer.Request r) {
        String slug = r.groups.get(0);
        String number = r.groups.get(1).toUpperCase(Locale.ROOT);
        JsonObject t;
        synchronized (TrackingBackend.class) {
            t = CREATED.get(number);
        }
        if (t == null || !t.get("slug").getAsString().equals(slug)) {
            return meta(404, 4004, "Tracking does not exist.", null);
        }
        return meta(200, 200, "OK", t);
    }
}
