// Stand-in for the older tracking service (the app's LPSuiviManager / LPSuiviNetWorkManager, see BackendServer):
// public tracking of a number with its events and messages, the notifications a shipment offers, the signed-in
// user's saved shipments (first save, list, one, delete, chosen notifications) and the paplr list with its document
// token; and the older customer account service (CCU v2, ccu.api.ApiWsUserCcuv2): the signed-in user (read, update),
// the password, the sign-out and the CCMU session. Shipments come from stubs/backend/data/legacytracking-shipments.json,
// the account profile from legacytracking-ccu-user.json; saves are kept in memory per user. Sign-in itself is plain:
// any bearer token is a user, who starts from the seed profile and its labels (with the user's id, e-mail and names when
// the token is one the sign-in stand-in, ShellBackend, handed out; an account it has just made has no labels).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class LegacyTrackingBackend {
    private static final String TRACKING = "/particulier/proxy/outils/suivre-vos-envois/([^/]+)";
    private static final String USER = "/particulier/proxy/suivi/([^/]+)/envois";
    private static final String PAPLR = "/particulier/proxy/paplr/([^/]+)";

    private static JsonArray shipments;
    private static JsonArray notifications;
    /** Saved shipments per user id: number -> saved entry. */
    static final Map<String, Map<String, JsonObject>> SAVED = new ConcurrentHashMap<>();
    /** Document tokens handed out: token -> shipment number. */
    static final Map<String, String> TOKENS = new ConcurrentHashMap<>();

    private LegacyTrackingBackend() {
    }

    public static void install() throws Exception {
        JsonObject seed = JsonParser.parseString(BackendServer.data("legacytracking-shipments.json")).getAsJsonObject();
        shipments = seed.getAsJsonArray("shipments");
        notifications = seed.getAsJsonArray("notifications");

        installCcu();

        BackendServer.register("GET", TRACKING + "/full/fr_fr/json", r -> {
            String num = r.groups.get(0);
            JsonObject ship = shipment(num);
            if (ship == null) ship = letter(num);
            JsonObject resp = new JsonObject();
            resp.addProperty("num", num);
            resp.addProperty("lang", "fr_FR");
            if (ship == null) {
                resp.addProperty("returnCode", 104);
                resp.addProperty("errorMessage", "Numéro d'envoi inconnu : " + num);
                return BackendServer.Response.json(404, wrap("response", resp));
            }
            resp.addProperty("returnCode", 200);
            resp.add("shipment", ship);
            return BackendServer.Response.json(200, wrap("response", resp));
        });
        BackendServer.register("GET", TRACKING + "/notifications/json", r -> {
            String num = r.groups.get(0);
            if (shipment(num) == null) {
                return BackendServer.Response.json(404, "{\"num\":\"" + num + "\",\"notifications\":[]}");
            }
            JsonObject o = new JsonObject();
            o.addProperty("num", num);
            o.add("notifications", notifications);
            return BackendServer.Response.json(200, o.toString());
        });

        BackendServer.register("GET", USER, r -> {
            if (!signedIn(r)) return unauthorized();
            List<JsonObject> all = new ArrayList<>(saved(r.groups.get(0)).values());
            JsonArray page = page(all, r.query.get("offset"), r.query.get("limit"));
            return BackendServer.Response.json(200, wrap("object", page));
        });
        BackendServer.register("GET", USER + "/([^/]+)", r -> {
            if (!signedIn(r)) return unauthorized();
            JsonObject entry = saved(r.groups.get(0)).get(r.groups.get(1).toUpperCase(Locale.ROOT));
            if (entry == null) return BackendServer.Response.json(404, "{\"error\":\"not saved\"}");
            return BackendServer.Response.json(200, wrap("object", entry));
        });
        BackendServer.register("DELETE", USER + "/([^/]+)", r -> {
            if (!signedIn(r)) return unauthorized();
            JsonObject removed = saved(r.groups.get(0)).remove(r.groups.get(1).toUpperCase(Locale.ROOT));
            return removed == null ? BackendServer.Response.json(404, "{\"error\":\"not saved\"}") : BackendServer.Response.json(200, "{}");
        });
        BackendServer.register("POST", USER + "/([^/]+)", r -> {
            if (!signedIn(r)) return unauthorized();
            String num = r.groups.get(1).toUpperCase(Locale.ROOT);
            JsonObject ship = shipment(num);
            if (ship == null) return BackendServer.Response.json(404, "{\"error\":\"unknown shipment\"}");
            Map<String, String> form = form(r.body);
            JsonObject entry = new JsonObject();
            entry.addProperty("num", num);
            String first = form.getOrDefault("suivi_first_save[firstName]", "");
            String last = form.getOrDefault("suivi_first_save[lastName]", "");
            String title = (first + " " + last).trim();
            entry.addProperty("title", title.isEmpty() ? ship.get("product").getAsString() : title);
            boolean sender = "sender".equals(form.get("suivi_first_save[userType]"));
            JsonElement recipient = ship.get("recipient");
            if (sender) {
                entry.addProperty("recipient", recipient != null && recipient.isJsonObject() ? recipient.getAsJsonObject().get("name").getAsString() : "");
            } else {
                entry.addProperty("sender", ship.has("sender") ? ship.get("sender").getAsString() : "");
            }
            for (String f : new String[]{"product", "deliveryMode", "deliveryCity", "deliveryDate"}) {
                if (ship.has(f)) entry.add(f, ship.get(f));
            }
            JsonArray events = ship.getAsJsonObject("events").getAsJsonArray("event");
            JsonObject last0 = events.get(0).getAsJsonObject();
            entry.addProperty("state", last0.get("label").getAsString());
            entry.addProperty("lastUpdate", last0.get("date").getAsString());
            saved(r.groups.get(0)).put(num, entry);
            return BackendServer.Response.json(201, "{\"num\":\"" + num + "\",\"status\":\"saved\"}");
        });
        BackendServer.register("POST", USER + "/([^/]+)/notifications", r -> {
            if (!signedIn(r)) return unauthorized();
            String num = r.groups.get(1).toUpperCase(Locale.ROOT);
            if (shipment(num) == null) return BackendServer.Response.json(404, "{\"error\":\"unknown shipment\"}");
            Map<String, String> form = form(r.body);
            String email = form.getOrDefault("suivi_notification[email1]", "");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return BackendServer.Response.json(400, "{\"error\":\"email\"}");
            }
            JsonArray ids = new JsonArray();
            for (Map.Entry<String, String> e : form.entrySet()) {
                if (e.getKey().startsWith("suivi_notification[notifications]")) ids.add(e.getValue());
            }
            JsonObject entry = saved(r.groups.get(0)).computeIfAbsent(num, k -> {
                JsonObject o = new JsonObject();
                o.addProperty("num", k);
                return o;
            });
            entry.addProperty("email", email);
            entry.add("notifications", ids);
            entry.addProperty("memory", "1".equals(form.get("suivi_notification[memory]")));
            JsonObject settings = new JsonObject();
            settings.addProperty("email1", email);
            entry.add("suivi_notification", settings);
            return BackendServer.Response.json(200, "{\"num\":\"" + num + "\",\"status\":\"saved\"}");
        });

        BackendServer.register("GET", PAPLR + "/envois", r -> {
            if (!signedIn(r)) return unauthorized();
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : shipments) {
                JsonObject s = e.getAsJsonObject();
                if (!s.get("pddExists").getAsBoolean() && !s.get("arExists").getAsBoolean()) continue;
                JsonObject o = new JsonObject();
                o.addProperty("num", s.get("idShip").getAsString());
                o.addProperty("title", s.get("product").getAsString());
                JsonObject ev = s.getAsJsonObject("events").getAsJsonArray("event").get(0).getAsJsonObject();
                o.addProperty("state", ev.get("label").getAsString());
                o.addProperty("lastUpdate", ev.get("date").getAsString());
                o.addProperty("dateLimited", "");
                o.add("sender", s.get("sender"));
                o.add("pddExists", s.get("pddExists"));
                o.add("arExists", s.get("arExists"));
                all.add(o);
            }
            JsonObject answer = new JsonObject();
            answer.add("object", page(all, r.query.get("offset"), r.query.get("limit")));
            answer.add("errors", new JsonArray());
            return BackendServer.Response.json(200, answer.toString());
        });
        BackendServer.register("GET", PAPLR + "/documents/token", r -> {
            if (!signedIn(r)) return unauthorized();
            String num = r.query.get("num");
            JsonObject answer = new JsonObject();
            if (num == null || shipment(num) == null) {
                answer.addProperty("returnCode", 404);
                return BackendServer.Response.json(200, answer.toString());
            }
            String token = UUID.randomUUID().toString();
            TOKENS.put(token, num);
            answer.addProperty("returnCode", 200);
            answer.addProperty("token", token);
            answer.add("errors", new JsonArray());
            return BackendServer.Response.json(200, answer.toString());
        });
    }


    /** Account profiles per bearer token, each with its password. */
    static final Map<String, JsonObject> ACCOUNTS = new ConcurrentHashMap<>();
    static final Map<String, String> PASSWORDS = new ConcurrentHashMap<>();
    static final Map<String, JsonObject> LABELS = new ConcurrentHashMap<>();
    private static JsonObject ccuSeed;

    private static void installCcu() throws Exception {
        ccuSeed = JsonParser.parseString(BackendServer.data("legacytracking-ccu-user.json")).getAsJsonObject();
        BackendServer.register("GET", "/api/v2/users/me", r -> {
            String token = bearer(r);
            if (token == null) return unauthorized();
            return BackendServer.Response.json(200, account(token).toString());
        });
        BackendServer.register("PUT", "/api/v2/users/([^/]+)", r -> {
            String token = bearer(r);
            if (token == null) return unauthorized();
            JsonObject user = account(token);
            if (!user.get("userId").getAsString().equals(r.groups.get(0))) {
                return BackendServer.Response.json(403, "{\"error\":\"not this user\"}");
            }
            JsonObject sent;
            try {
                sent = JsonParser.parseString(r.body).getAsJsonObject();
            } catch (RuntimeException e) {
                return BackendServer.Response.json(400, "{\"error\":\"invalid JSON\"}");
            }
            for (Map.Entry<String, JsonElement> e : sent.entrySet()) {
                if (!e.getKey().equals("userId")) user.add(e.getKey(), e.getValue());
            }
            return BackendServer.Response.json(200, user.toString());
        });
        BackendServer.register("PUT", "/api/v2/accounts/([^/]+)-user(?:#|%23)part/passwords", r -> {
            String token = bearer(r);
            if (token == null) return unauthorized();
            JsonObject user = account(token);
            String email = URLDecoder.decode(r.groups.get(0), StandardCharsets.UTF_8);
            if (!email.equalsIgnoreCase(user.get("primaryEmail").getAsString())) {
                return BackendServer.Response.json(403, "{\"error\":\"not this account\"}");
            }
            JsonObject sent = JsonParser.parseString(r.body).getAsJsonObject();
            if (!PASSWORDS.get(token).equals(sent.get("current_password").getAsString())) {
                return BackendServer.Response.json(403, "{\"error\":\"wrong password\"}");
            }
            String next = sent.get("new_password").getAsString();
            if (next.length() < 8 || !next.matches(".*\\d.*") || !next.matches(".*[A-Za-z].*")) {
                return BackendServer.Response.json(400, "{\"error\":\"password too weak\"}");
            }
            PASSWORDS.put(token, next);
            return new BackendServer.Response(204, "text/plain", ""); // the app takes only an empty answer for a success
        });
        BackendServer.register("GET", ".*/ColissimoWs/users/([^/]+)/orders/etiquettes", r -> // the signed-in user's shipping labels
                bearer(r) == null ? unauthorized() : BackendServer.Response.json(200, labels(bearer(r)).toString()));
        BackendServer.register("GET", ".*/ColissimoWs/users/([^/]+)/getBordereauxAffranchissement", r -> { // a labels order's slip (PDF)
            if (bearer(r) == null) return unauthorized();
            String code = r.query.getOrDefault("orderCode", "");
            for (JsonElement order : labels(bearer(r)).getAsJsonArray("orders")) {
                if (order.getAsJsonObject().get("code").getAsString().equals(code)) {
                    return new BackendServer.Response(200, "application/pdf", "%PDF-1.4\n% Bordereau " + code + "\n%%EOF\n");
                }
            }
            return BackendServer.Response.json(404, "{\"error\":\"no such order\"}");
        });
        BackendServer.register("POST", "/v2/signout", r -> {
            String token = bearer(r);
            if (token == null) return unauthorized();
            ACCOUNTS.remove(token);
            return new BackendServer.Response(200, "text/plain", "");
        });
        BackendServer.register("GET", "/v2/ccmu/session", r -> {
            String token = bearer(r);
            if (token == null) return unauthorized();
            JsonObject o = new JsonObject();
            o.addProperty("id_session", Integer.toString(Math.abs(token.hashCode()) % 1000000));
            return BackendServer.Response.json(200, o.toString());
        });
    }

    private static String bearer(BackendServer.Request r) {
        String h = r.header("Authorization");
        if (h == null || !h.startsWith("Bearer ")) return null;
        String token = h.substring(7).trim();
        return token.isEmpty() ? null : token;
    }

    /** The labels of the account [token] signs in: the seed's, none for an account the sign-in server has just made. */
    private static JsonObject labels(String token) {
        account(token);
        return LABELS.get(token);
    }

    private static JsonObject account(String token) {
        return ACCOUNTS.computeIfAbsent(token, t -> {
            LABELS.put(t, ccuSeed.getAsJsonObject("labels"));
            PASSWORDS.put(t, ccuSeed.get("password").getAsString());
            JsonObject user = ccuSeed.getAsJsonObject("user").deepCopy();
            BackendServer.Request asked = new BackendServer.Request("GET", "/", "", "");
            asked.headers.put("authorization", "Bearer " + t);
            JsonObject signedIn = ShellBackend.bearer(asked);
            if (signedIn != null) { // a user of the sign-in stand-in: the account server's profile is theirs
                String email = signedIn.get("email").getAsString();
                user.addProperty("userId", signedIn.get("sub").getAsString());
                user.addProperty("primaryEmail", email);
                user.getAsJsonArray("emails").get(0).getAsJsonObject().addProperty("address", email);
                user.getAsJsonObject("civility").addProperty("familyName", signedIn.get("family_name").getAsString());
                user.getAsJsonObject("civility").addProperty("givenName", signedIn.get("given_name").getAsString());
                if (signedIn.has("created") && !email.equalsIgnoreCase(ccuSeed.getAsJsonObject("user").get("primaryEmail").getAsString())) {
                    LABELS.put(t, JsonParser.parseString("{\"orders\":[]}").getAsJsonObject());
                }
            }
            return user;
        });
    }

    private static boolean signedIn(BackendServer.Request r) {
        String token = r.header("x-auth-token");
        return token != null && !token.trim().isEmpty();
    }

    private static BackendServer.Response unauthorized() {
        return BackendServer.Response.json(401, "{\"error\":\"unauthorized\"}");
    }

    private static Map<String, JsonObject> saved(String user) {
        return SAVED.computeIfAbsent(user, k -> java.util.Collections.synchronizedMap(new LinkedHashMap<>()));
    }

    /** A registered letter of the LR store (LrBackend): its events shown once its PAPLR service is no longer activable. */
    static JsonObject letter(String num) {
        JsonObject s;
        synchronized (TrackingBackend.class) {
            s = LrBackend.SHIPMENTS.get(num.toUpperCase(Locale.ROOT));
            if (s == null || !s.has("services")) return null;
            s = s.deepCopy();
        }
        JsonObject ship = new JsonObject();
        for (String f : new String[]{"idShip", "product", "isFinal"}) if (s.has(f)) ship.add(f, s.get(f));
        if (!s.get("services").toString().contains("\"ACTIVABLE\"") && s.has("event")) {
            ship.add("events", new JsonObject());
            ship.getAsJsonObject("events").add("event", s.get("event"));
        }
        return ship;
    }

    static JsonObject shipment(String num) {
        for (JsonElement e : shipments) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("idShip").getAsString().equalsIgnoreCase(num)) return s.deepCopy();
        }
        return null;
    }

    private static JsonArray page(List<JsonObject> all, String offset, String limit) {
        int from = Math.max(0, parse(offset, 1) - 1); // the app asks its first page at offset 1
        int count = parse(limit, all.size());
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, from); i < all.size() && i < from + count; i++) page.add(all.get(i));
        return page;
    }

    private static int parse(String s, int fallback) {
        try {
            return s == null || s.isEmpty() ? fallback : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static Map<String, String> form(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        if (body == null) return form;
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return form;
    }

    private static String wrap(String name, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(name, value);
        return o.toString();
    }
}
