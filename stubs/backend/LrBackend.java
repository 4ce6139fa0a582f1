// Stand-in for the tracking service's registered-letter (LR) calls on the Okapi SSU API (ssu-app/v1):
// GET shipments?idShips=..&service=PAPLR checks a barcode, PUT shipments?action=activation-service activates the
// letter's PAPLR service for the signed-in owner. The letters live in the tracking service's store
// (TrackingBackend.SHIPMENTS, where data/lr-shipments.json adds them), kept in memory: an activation changes the stored
// shipment, so a later check or a tracking look-up sees it active.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public final class LrBackend {
    static final String BASE = "/ssu-app/v1/shipments";
    /** The shipments by number: the tracking service's store. */
    static final Map<String, JsonObject> SHIPMENTS = TrackingBackend.SHIPMENTS;
    /** The lock the tracking service takes around its store. */
    private static final Object LOCK = TrackingBackend.class;
    /** The account that activated each active letter. */
    private static final Map<String, String> OWNERS = new HashMap<>();
    /** The number form the service accepts for a registered letter (3P, 4P or 3L and 11 digits) or an e-letter (87...). */
    private static final Pattern LR_NUMBER = Pattern.compile("^((3P|4P|3L)\\d{11}|87\\d{12}\\w)$");
    private static final String SERVICE = "PAPLR";
    /** Seed-only field: the account that activated a seeded active letter. */
    private static final String SEED_OWNER = "activatedBy";

    private LrBackend() {
    }

    public static void install() throws Exception {
        synchronized (LOCK) {
            for (JsonElement e : JsonParser.parseString(BackendServer.data("lr-shipments.json")).getAsJsonArray()) {
                JsonObject s = e.getAsJsonObject();
                String id = s.get("idShip").getAsString();
                if (s.has(SEED_OWNER)) OWNERS.put(id, s.remove(SEED_OWNER).getAsString());
                SHIPMENTS.putIfAbsent(id, s);
            }
        }
        BackendServer.register("GET", BASE, LrBackend::check);
        BackendServer.register("PUT", BASE, LrBackend::activate);
        BackendServer.register("POST", "/paplr/activation", LrBackend::paplrActivation);
        BackendServer.register("POST", "/paplr/suivi/([A-Za-z0-9]+)", LrBackend::paplrSave);
    }

    /** Letters the older PAPLR screens saved to an account (EWP): customer id -> number -> title. */
    public static final Map<String, Map<String, String>> PAPLR_SAVED = new java.util.concurrent.ConcurrentHashMap<>();

    /** The PAPLR service status of a stored letter (ACTIVABLE, ACTIVE), or null when it has none. */
    public static String paplrStatus(String id) {
        synchronized (LOCK) {
            JsonObject s = SHIPMENTS.get(id);
            return s == null || service(s) == null ? null : str(service(s), "status");
        }
    }

    /** POST paplr/activation (form, JSONP to its callback): activates an activable letter; err_paplr_2 unknown, 409 already active. */
    static BackendServer.Response paplrActivation(BackendServer.Request request) {
        Map<String, String> form = ShellBackend.form(request.body);
        String id = form.getOrDefault("numeroBordereau", "").trim().toUpperCase(Locale.ROOT);
        JsonObject answer = new JsonObject();
        synchronized (LOCK) {
            JsonObject stored = SHIPMENTS.get(id);
            String code = stored == null || service(stored) == null ? "err_paplr_2"
                    : "ACTIVE".equals(str(service(stored), "status")) ? "409" : null;
            answer.addProperty("success", code == null);
            if (code != null) {
                JsonObject errors = new JsonObject();
                errors.addProperty("code", code);
                answer.add("errors", errors);
            } else {
                service(stored).addProperty("status", "ACTIVE");
            }
        }
        return new BackendServer.Response(200, "text/javascript; charset=utf-8", form.getOrDefault("callback", "cb") + "(" + answer + ")");
    }

    /** POST paplr/suivi/{number}?accessToken&customerId: saves an active letter to the account; 401 without a token. */
    static BackendServer.Response paplrSave(BackendServer.Request request) {
        if (isBlank(request.query.get("accessToken"))) return BackendServer.Response.json(401, "{\"return_code\":\"401\"}");
        String id = request.groups.get(0).toUpperCase(Locale.ROOT);
        if (!"ACTIVE".equals(paplrStatus(id))) return BackendServer.Response.json(200, "{\"return_code\":\"404\"}");
        PAPLR_SAVED.computeIfAbsent(request.query.getOrDefault("customerId", ""), k -> new java.util.concurrent.ConcurrentHashMap<>())
                .put(id, ShellBackend.form(request.body).getOrDefault("title", ""));
        return BackendServer.Response.json(200, "{\"return_code\":\"201\"}");
    }

    /** GET shipments: the shipment with its services; 404/104 unknown number, 404/101 not a registered letter. */
    static BackendServer.Response check(BackendServer.Request request) {
        if (isBlank(request.header("X-Okapi-Key"))) return error(401, 401, "Clé d'API absente");
        String id = request.query.getOrDefault("idShips", "").trim().toUpperCase(Locale.ROOT);
        if (!LR_NUMBER.matcher(id).matches()) return error(400, 104, "Le numéro " + id + " n'est pas valide");
        JsonObject shipment;
        synchronized (LOCK) {
            shipment = SHIPMENTS.get(id);
            if (shipment == null) return error(404, 104, "Le numéro " + id + " est inconnu");
            if (service(shipment) == null) return error(404, 101, "Le numéro " + id + " n'est pas une lettre recommandée");
            shipment = shipment.deepCopy();
        }
        JsonObject body = new JsonObject();
        body.addProperty("lang", request.query.getOrDefault("lang", "fr_FR"));
        body.addProperty("scope", "open");
        body.addProperty("returnCode", 200);
        body.add("shipment", shipment);
        return BackendServer.Response.json(200, body.toString());
    }

    /**
     * PUT shipments?action=activation-service: activates each letter of the body for its owner. 201 done, 208 already
     * active for this owner, 409 active for another account, 404/101 unknown or not a registered letter.
     */
    static BackendServer.Response activate(BackendServer.Request request) {
        if (isBlank(request.header("X-Okapi-Key"))) return error(401, 401, "Clé d'API absente");
        String token = request.header("x-auth-token");
        if (isBlank(token) || isBlank(token.replaceFirst("^Bearer\\s*", ""))) return error(401, 401, "Utilisateur non authentifié");
        if (!"activation-service".equals(request.query.get("action"))) return error(400, 100, "Action inconnue");
        JsonObject body = JsonParser.parseString(request.body).getAsJsonObject();
        JsonObject owner = body.has("owner") && body.get("owner").isJsonObject() ? body.getAsJsonObject("owner") : new JsonObject();
        String ccuid = str(owner, "ccuid");
        if (isBlank(ccuid)) return error(400, 102, "Propriétaire absent");
        JsonArray shipments = body.has("shipments") ? body.getAsJsonArray("shipments") : new JsonArray();
        if (shipments.size() == 0) return error(400, 103, "Aucun envoi");
        String lastId = null;
        synchronized (LOCK) {
            // every letter is checked before any is changed
            for (JsonElement e : shipments) {
                String id = str(e.getAsJsonObject(), "idShip");
                JsonObject stored = id == null ? null : SHIPMENTS.get(id.toUpperCase(Locale.ROOT));
                if (stored == null || service(stored) == null) return error(404, 101, "Le numéro " + id + " n'est pas une lettre recommandée activable");
                if ("ACTIVE".equals(str(service(stored), "status"))) {
                    return ccuid.equals(OWNERS.get(id.toUpperCase(Locale.ROOT)))
                            ? error(208, 208, "La lettre recommandée " + id + " est déjà activée")
                            : error(409, 109, "La lettre recommandée " + id + " est activée par un autre compte");
                }
            }
            for (JsonElement e : shipments) {
                JsonObject item = e.getAsJsonObject();
                lastId = str(item, "idShip").toUpperCase(Locale.ROOT);
                JsonObject stored = SHIPMENTS.get(lastId);
                service(stored).addProperty("status", "ACTIVE");
                OWNERS.put(lastId, ccuid);
                JsonObject attributs = attributs(item);
                JsonObject papLr = new JsonObject();
                papLr.add("recipient", address(attributs, "recipient"));
                papLr.add("sender", address(attributs, "sender"));
                papLr.addProperty("poDExists", false);
                papLr.addProperty("arExists", false);
                JsonObject context = stored.has("contextData") ? stored.getAsJsonObject("contextData") : new JsonObject();
                context.add("PAPLR", papLr);
                context.add("recipient", papLr.get("recipient"));
                stored.add("contextData", context);
                JsonArray events = stored.has("event") ? stored.getAsJsonArray("event") : new JsonArray();
                JsonObject event = new JsonObject();
                event.addProperty("order", events.size() + 1);
                event.addProperty("date", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.FRANCE).format(new Date()));
                event.addProperty("label", "Votre lettre recommandée a été activée");
                events.add(event);
                stored.add("event", events);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("returnCode", 201);
        answer.addProperty("returnMessage", "Lettre recommandée activée");
        answer.addProperty("lang", "fr_FR");
        answer.addProperty("scope", "open");
        answer.addProperty("idShip", lastId);
        answer.addProperty("ccuid", ccuid);
        answer.addProperty("serviceName", SERVICE);
        return BackendServer.Response.json(201, answer.toString());
    }

    /** The stored PAPLR service of a shipment, or null when it has none. */
    private static JsonObject service(JsonObject shipment) {
        if (!shipment.has("services")) return null;
        for (JsonElement e : shipment.getAsJsonArray("services")) {
            if (SERVICE.equals(str(e.getAsJsonObject(), "name"))) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject attributs(JsonObject requestShipment) {
        if (requestShipment.has("services")) {
            for (JsonElement e : requestShipment.getAsJsonArray("services")) {
                JsonObject s = e.getAsJsonObject();
                if (s.has("attributs") && s.get("attributs").isJsonObject()) return s.getAsJsonObject("attributs");
            }
        }
        return new JsonObject();
    }

    /** A party of the activation as the shipment's address block (name, adr2..adr5, zipCode, city, country). */
    private static JsonElement address(JsonObject attributs, String party) {
        if (!attributs.has(party) || !attributs.get(party).isJsonObject()) return null;
        JsonObject p = attributs.getAsJsonObject(party);
        JsonObject a = new JsonObject();
        a.addProperty("name", str(p, "name"));
        for (String line : new String[]{"adr2", "adr3", "adr4", "adr5"}) a.addProperty(line, str(p, line));
        a.addProperty("zipCode", str(p, "zipCode"));
        a.addProperty("city", str(p, "city"));
        a.addProperty("country", str(p, "country"));
        return a;
    }

    private static BackendServer.Response error(int status, int returnCode, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("returnCode", returnCode);
        body.addProperty("returnMessage", message);
        body.addProperty("lang", "fr_FR");
        return BackendServer.Response.json(status, body.toString());
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
