// Stand-in for the post-office locator web services: the session service and the office services (bureau_proche_v2,
// bureau_v2, bureau_detail_v2, retrait-depot) under /localisateur/, and the mailbox data set search under
// /opendata/api/records/1.0/search/. Offices, pick-up points and mailboxes are seeded from data/locator-offices.json;
// the nearest ones are computed from the position given, a town or postal code search filters them, and each
// office's opening state and dated schedule are computed from its weekly hours and the current time (Europe/Paris).
// The office services answer only with a session the session service opened (its token's MD5, as the app sends it).
// The PUDO backend (GET /pudo/GetPudoList?latitude=&longitude=) lists the seeded pick-up points nearest first, with
// their distance in metres, as the XML document the app parses.
// It also stands in for the CCU favourites sync (POST /ccu/v1/favoris/sync, and the newer
// /particulier/votre-compte/mobile/synchrodata): per customer and favourite type it keeps each id's status ("1" kept,
// "0" removed) and timestamp, the newer timestamp winning, and answers with the kept favourites, a post office's data
// (dataObj) built from the seeded offices.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.Normalizer;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

public final class LocatorBackend {
    static final String BASE = "/localisateur/";
    private static final ZoneId ZONE = ZoneId.of("Europe/Paris");
    private static final String[] DAYS = {"lundi", "mardi", "mercredi", "jeudi", "vendredi", "samedi", "dimanche"};
    private static final String[][] LIMITS = {{"lettres", "Lettres"}, {"colis", "Colis"}, {"chrono", "Chronopost"}};
    static final List<JsonObject> OFFICES = new ArrayList<>();
    static final List<JsonObject> MAILBOXES = new ArrayList<>();
    static final List<JsonObject> PICKUPS = new ArrayList<>();
    /** The open sessions: MD5 of each token handed out. */
    static final Set<String> SESSIONS = Collections.synchronizedSet(new java.util.HashSet<>());

    private LocatorBackend() {
    }

    public static void install() throws Exception {
        JsonObject seed = JsonParser.parseString(BackendServer.data("locator-offices.json")).getAsJsonObject();
        synchronized (OFFICES) {
            OFFICES.clear();
            MAILBOXES.clear();
            for (JsonElement e : seed.getAsJsonArray("offices")) OFFICES.add(e.getAsJsonObject());
            for (JsonElement e : seed.getAsJsonArray("mailboxes")) MAILBOXES.add(e.getAsJsonObject());
            PICKUPS.clear();
            for (JsonElement e : seed.getAsJsonArray("pickups")) PICKUPS.add(e.getAsJsonObject());
        }
        BackendServer.register("GET", BASE + "session", LocatorBackend::session);
        BackendServer.register("GET", BASE + "bureau_proche_v2/([^/]+)/([^/]+)", LocatorBackend::nearest);
        BackendServer.register("GET", BASE + "bureau_v2", LocatorBackend::byTownOrPostalCode);
        BackendServer.register("GET", BASE + "bureau_detail_v2/([^/]+)", LocatorBackend::detail);
        BackendServer.register("GET", BASE + "retrait-depot", LocatorBackend::retrievalPoints);
        BackendServer.register("GET", "/opendata/api/records/1\\.0/search/?", LocatorBackend::mailboxes);
        BackendServer.register("GET", "/pudo/GetPudoList", LocatorBackend::pickups);
        BackendServer.register("POST", "/ccu/v1/favoris/sync", LocatorBackend::syncFavourites);
        BackendServer.register("POST", "/particulier/votre-compte/mobile/synchrodata", LocatorBackend::syncFavourites);
    }

    static BackendServer.Response session(BackendServer.Request request) throws Exception {
        if (isBlank(request.query.get("id"))) return error(400, "id manquant");
        String token = UUID.randomUUID().toString();
        SESSIONS.add(md5(token));
        JsonObject body = new JsonObject();
        body.addProperty("token", token);
        return BackendServer.Response.json(200, body.toString());
    }

    static BackendServer.Response nearest(BackendServer.Request request) {
        if (!SESSIONS.contains(request.query.getOrDefault("session", ""))) return error(401, "session invalide");
        double lat, lng;
        try {
            lat = Double.parseDouble(request.groups.get(0));
            lng = Double.parseDouble(request.groups.get(1));
        } catch (NumberFormatException e) {
            return error(400, "position invalide");
        }
        List<JsonObject> offices = offices("bureau");
        offices.sort(Comparator.comparingDouble(o -> distanceKm(lat, lng, o.get("lat").getAsDouble(), o.get("lng").getAsDouble())));
        return bureaux(offices.subList(0, Math.min(range(request), offices.size())));
    }

    static BackendServer.Response byTownOrPostalCode(BackendServer.Request request) {
        if (!SESSIONS.contains(request.query.getOrDefault("session", ""))) return error(401, "session invalide");
        List<JsonObject> found = matching(offices("bureau"), request.query.get("ville"), request.query.get("code_postal"));
        return bureaux(found.subList(0, Math.min(range(request), found.size())));
    }

    static BackendServer.Response retrievalPoints(BackendServer.Request request) {
        if (!SESSIONS.contains(request.query.getOrDefault("session", ""))) return error(401, "session invalide");
        List<JsonObject> found = matching(offices(null), request.query.get("ville"), request.query.get("code_postal"));
        String day = request.query.getOrDefault("jour", "");
        String hour = request.query.getOrDefault("heure", "");
        JsonObject bureaux = new JsonObject();
        int i = 0;
        for (JsonObject o : found) {
            if (!isBlank(day) && !openOn(o, day, hour)) continue;
            JsonObject point = new JsonObject();
            point.add("general", general(o));
            point.add("services", o.has("services") ? o.get("services") : new JsonArray());
            point.add("accessiblite", new JsonArray());
            JsonObject horaire = new JsonObject();
            JsonObject periode = new JsonObject();
            LocalDate today = LocalDate.now(ZONE);
            periode.addProperty("debut", today.withDayOfYear(1).toString());
            periode.addProperty("fin", today.withDayOfYear(today.lengthOfYear()).toString());
            horaire.add("periode", periode);
            horaire.add("jours", o.getAsJsonObject("semaine"));
            JsonArray horaires = new JsonArray();
            horaires.add(horaire);
            point.add("horaires", horaires);
            bureaux.add(String.valueOf(i++), point);
        }
        JsonObject body = new JsonObject();
        body.add("bureaux", bureaux);
        return BackendServer.Response.json(200, body.toString());
    }

    static BackendServer.Response detail(BackendServer.Request request) {
        if (!SESSIONS.contains(request.query.getOrDefault("session", ""))) return error(401, "session invalide");
        String code = request.groups.get(0);
        JsonObject office = null;
        synchronized (OFFICES) {
            for (JsonObject o : OFFICES) if (o.get("codeSite").getAsString().equals(code)) office = o;
        }
        if (office == null) return error(404, "Bureau " + code + " inconnu");
        JsonObject entry = new JsonObject();
        entry.add("general", general(office));
        entry.add("services", office.has("services") ? office.get("services") : new JsonArray());
        JsonObject access = new JsonObject();
        access.addProperty("bureau_moteur", "Bureau accessible aux personnes à mobilité réduite");
        entry.add("accessibilite", access);
        JsonObject dated = new JsonObject();
        LocalDate today = LocalDate.now(ZONE);
        for (int d = 0; d < 7; d++) dated.add(String.valueOf(d), dated(office, today.plusDays(d)));
        entry.add("horaires", dated);
        entry.addProperty("url", "");
        JsonObject bureaux = new JsonObject();
        bureaux.add(code, entry);
        JsonObject body = new JsonObject();
        body.add("bureaux", bureaux);
        return BackendServer.Response.json(200, body.toString());
    }

    /** The mailbox data set search: q is a postal code or a town, rows the most records returned. */
    static BackendServer.Response mailboxes(BackendServer.Request request) {
        // In this stub the q parameter only matches a mailbox whose postal code or town equals it
        // exactly, after trimming, lower-casing and dropping accents. The records search API at
        // this path treats q as a full-text query, so partial words or other fields can match
        // there.
        String q = normalize(request.query.getOrDefault("q", ""));
        int rows;
        try {
            rows = Integer.parseInt(request.query.getOrDefault("rows", "10"));
        } catch (NumberFormatException e) {
            rows = 10;
        }
        JsonArray records = new JsonArray();
        synchronized (OFFICES) {
            for (JsonObject m : MAILBOXES) {
                if (records.size() >= rows) break;
                if (!q.isEmpty() && !q.equals(normalize(m.get("co_postal").getAsString())) && !q.equals(normalize(m.get("lb_com").getAsString()))) continue;
                JsonObject record = new JsonObject();
                record.addProperty("recordid", m.get("co_mup").getAsString());
                JsonObject geometry = new JsonObject();
                geometry.addProperty("type", "Point");
                JsonArray coordinates = new JsonArray();
                coordinates.add(m.get("lng").getAsDouble());
                coordinates.add(m.get("lat").getAsDouble());
                geometry.add("coordinates", coordinates);
                record.add("geometry", geometry);
                JsonObject fields = m.deepCopy();
                fields.remove("lat");
                fields.remove("lng");
                record.add("fields", fields);
                records.add(record);
            }
        }
        JsonObject body = new JsonObject();
        // In this stub nhits counts only the records returned, so it is never above rows. The
        // records search API at this path gives in nhits the total number of matching records,
        // which can exceed the rows returned.
        body.addProperty("nhits", records.size());
        body.add("records", records);
        return BackendServer.Response.json(200, body.toString());
    }

    /** The pick-up points nearest the position first, as the PUDO XML answer; a bad position gives its ERROR. */
    static BackendServer.Response pickups(BackendServer.Request request) {
        double lat, lng;
        try {
            lat = Double.parseDouble(request.query.getOrDefault("latitude", ""));
            lng = Double.parseDouble(request.query.getOrDefault("longitude", ""));
        } catch (NumberFormatException e) {
            return new BackendServer.Response(200, "text/xml; charset=utf-8",
                    "<?xml version=\"1.0\" encoding=\"utf-8\"?><RESPONSE><ERROR>Position invalide</ERROR></RESPONSE>");
        }
        List<JsonObject> points;
        synchronized (OFFICES) {
            points = new ArrayList<>(PICKUPS);
        }
        points.sort(Comparator.comparingDouble(p -> distanceKm(lat, lng, p.get("lat").getAsDouble(), p.get("lng").getAsDouble())));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><RESPONSE><PUDO_ITEMS>");
        int order = 1;
        for (JsonObject p : points) {
            long metres = Math.round(1000 * distanceKm(lat, lng, p.get("lat").getAsDouble(), p.get("lng").getAsDouble()));
            xml.append("<PUDO_ITEM>");
            tag(xml, "PUDO_ID", p.get("id").getAsString());
            tag(xml, "ORDER", String.valueOf(order++));
            tag(xml, "DISTANCE", String.valueOf(metres));
            tag(xml, "NAME", p.get("name").getAsString());
            tag(xml, "PUDO_TYPE", p.get("type").getAsString());
            tag(xml, "STREETNUM", p.get("streetNum").getAsString());
            tag(xml, "ADDRESS1", p.get("address1").getAsString());
            tag(xml, "ZIPCODE", p.get("zipcode").getAsString());
            tag(xml, "CITY", p.get("city").getAsString());
            tag(xml, "COUNTRY", "FR");
            tag(xml, "LATITUDE", p.get("lat").getAsString());
            tag(xml, "LONGITUDE", p.get("lng").getAsString());
            tag(xml, "HANDICAPES", p.get("handicapes").getAsString());
            tag(xml, "PARKING", p.get("parking").getAsString());
            tag(xml, "AVAILABLE", p.get("available").getAsString());
            xml.append("<OPENING_HOURS_ITEMS>");
            for (java.util.Map.Entry<String, JsonElement> day : p.getAsJsonObject("hours").entrySet()) {
                for (JsonElement slot : day.getValue().getAsJsonArray()) {
                    String s = slot.getAsString();
                    xml.append("<OPENING_HOURS_ITEM>");
                    tag(xml, "DAY_ID", day.getKey());
                    tag(xml, "START_TM", s.substring(0, 5));
                    tag(xml, "END_TM", s.substring(6, 11));
                    xml.append("</OPENING_HOURS_ITEM>");
                }
            }
            xml.append("</OPENING_HOURS_ITEMS><HOLIDAY_ITEMS/></PUDO_ITEM>");
        }
        xml.append("</PUDO_ITEMS></RESPONSE>");
        return new BackendServer.Response(200, "text/xml; charset=utf-8", xml.toString());
    }

    private static void tag(StringBuilder xml, String name, String value) {
        xml.append('<').append(name).append('>')
                .append(value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
                .append("</").append(name).append('>');
    }

    /** Favourites per "customerId|type": id to {status, timestamp}. */
    static final java.util.Map<String, java.util.Map<String, JsonObject>> FAVOURITES = new java.util.HashMap<>();

    static BackendServer.Response syncFavourites(BackendServer.Request request) {
        String auth = request.header("Authorization");
        if (isBlank(auth)) return error(401, "Jeton absent");
        JsonObject input;
        try {
            input = JsonParser.parseString(request.body).getAsJsonObject();
        } catch (RuntimeException e) {
            return error(400, "Requête invalide");
        }
        String customer = input.has("customerId") ? input.get("customerId").getAsString() : "";
        String type = input.has("typefavo") ? input.get("typefavo").getAsString() : "";
        if (isBlank(customer) || isBlank(type)) return error(400, "customerId et typefavo sont requis");
        JsonArray data = new JsonArray();
        synchronized (FAVOURITES) {
            java.util.Map<String, JsonObject> kept = FAVOURITES.get(customer + "|" + type);
            JsonArray ids = input.has("ids") && input.get("ids").isJsonArray() ? input.getAsJsonArray("ids") : new JsonArray();
            if (kept == null && ids.size() == 0) {
                JsonObject body = new JsonObject();
                JsonObject err = new JsonObject();
                err.addProperty("code", "404");
                err.addProperty("message", "The user with id " + customer + " is not found");
                body.add("error", err);
                return BackendServer.Response.json(200, body.toString());
            }
            if (kept == null) FAVOURITES.put(customer + "|" + type, kept = new java.util.LinkedHashMap<>());
            for (JsonElement e : ids) {
                JsonObject item = e.getAsJsonObject();
                String id = item.get("id").getAsString();
                long ts = parseLong(item.has("timestamp") ? item.get("timestamp").getAsString() : "0");
                JsonObject old = kept.get(id);
                if (old == null || parseLong(old.get("timestamp").getAsString()) <= ts) {
                    JsonObject entry = new JsonObject();
                    entry.addProperty("status", item.has("status") && !item.get("status").isJsonNull() ? item.get("status").getAsString() : "1");
                    entry.addProperty("timestamp", String.valueOf(ts));
                    kept.put(id, entry);
                }
            }
            for (java.util.Map.Entry<String, JsonObject> e : kept.entrySet()) {
                if (!"1".equals(e.getValue().get("status").getAsString())) continue;
                JsonObject favo = new JsonObject();
                favo.addProperty("id", e.getKey());
                favo.addProperty("typeFavorite", type);
                favo.addProperty("callback", "");
                favo.addProperty("urldetailpage", "");
                favo.add("dataObj", officeData(e.getKey()));
                JsonObject item = new JsonObject();
                item.add("favo", favo);
                item.addProperty("id", e.getKey());
                item.addProperty("status", 1);
                item.addProperty("timestamp", (int) (parseLong(e.getValue().get("timestamp").getAsString()) / 1000));
                data.add(item);
            }
        }
        JsonObject body = new JsonObject();
        body.add("data", data);
        body.addProperty("typefavo", type);
        return BackendServer.Response.json(200, body.toString());
    }

    /** A favourite office's data as the app keeps it: site code, name, address, position (as text) and state. */
    private static JsonObject officeData(String codeSite) {
        JsonObject data = new JsonObject();
        synchronized (OFFICES) {
            for (JsonObject o : OFFICES) {
                if (!o.get("codeSite").getAsString().equals(codeSite)) continue;
                for (String k : new String[]{"codeSite", "libelleSite", "adresse", "codePostal", "localite"}) data.add(k, o.get(k));
                data.addProperty("lat", o.get("lat").getAsString());
                data.addProperty("lng", o.get("lng").getAsString());
                JsonObject etat = new JsonObject();
                ZonedDateTime now = ZonedDateTime.now(ZONE);
                etat.addProperty("ouvert", openAt(o, now.toLocalDate(), now.toLocalTime()));
                etat.addProperty("date", now.toLocalDate().toString());
                etat.addProperty("dateChangement", now.toLocalDate().toString());
                data.add("etat", etat);
            }
        }
        if (!data.has("codeSite")) data.addProperty("codeSite", codeSite);
        return data;
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static BackendServer.Response bureaux(List<JsonObject> offices) {
        JsonObject bureaux = new JsonObject();
        LocalDate today = LocalDate.now(ZONE);
        for (int i = 0; i < offices.size(); i++) {
            JsonObject o = offices.get(i);
            JsonObject entry = new JsonObject();
            entry.add("general", general(o));
            JsonObject todays = new JsonObject();
            todays.add("0", dated(o, today));
            JsonArray horaires = new JsonArray();
            horaires.add(todays);
            entry.add("horaires", horaires);
            bureaux.add(String.valueOf(i), entry);
        }
        JsonObject body = new JsonObject();
        body.add("bureaux", bureaux);
        return BackendServer.Response.json(200, body.toString());
    }

    private static List<JsonObject> offices(String type) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (OFFICES) {
            for (JsonObject o : OFFICES) if (type == null || type.equals(o.get("type").getAsString())) list.add(o);
        }
        return list;
    }

    private static List<JsonObject> matching(List<JsonObject> offices, String town, String postalCode) {
        String t = normalize(town == null ? "" : town);
        String p = normalize(postalCode == null ? "" : postalCode);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : offices) {
            boolean byTown = !t.isEmpty() && t.equals(normalize(o.get("localite").getAsString()));
            boolean byCode = !p.isEmpty() && p.equals(normalize(o.get("codePostal").getAsString()));
            if (byTown || byCode) found.add(o);
        }
        return found;
    }

    private static JsonObject general(JsonObject o) {
        JsonObject g = new JsonObject();
        for (String k : new String[]{"libelleSite", "codeSite", "adresse", "codePostal", "localite", "libelleType"}) {
            if (o.has(k)) g.add(k, o.get(k));
        }
        g.addProperty("lat", o.get("lat").getAsDouble());
        g.addProperty("lng", o.get("lng").getAsDouble());
        g.addProperty("type", o.get("type").getAsString());
        ZonedDateTime now = ZonedDateTime.now(ZONE);
        JsonObject statut = new JsonObject();
        statut.addProperty("statut", openAt(o, now.toLocalDate(), now.toLocalTime()) ? "Ouvert" : "Actuellement ferme");
        statut.addProperty("dateCalcul", now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        g.add("statut", statut);
        return g;
    }

    /** One dated schedule entry: the date, that weekday's hours and the office's limit times. */
    private static JsonObject dated(JsonObject o, LocalDate date) {
        JsonObject entry = new JsonObject();
        entry.addProperty("date", date.toString());
        entry.add("horaires", hours(o, date).deepCopy());
        JsonObject limits = new JsonObject();
        JsonObject seeded = o.has("heuresLimites") ? o.getAsJsonObject("heuresLimites") : new JsonObject();
        for (String[] l : LIMITS) {
            if (!seeded.has(l[0]) || hours(o, date).size() == 0) continue;
            JsonArray pair = new JsonArray();
            pair.add(l[1]);
            pair.add(seeded.get(l[0]).getAsString());
            limits.add(l[0], pair);
        }
        entry.add("heures_limites", limits.size() == 0 ? new JsonArray() : limits);
        return entry;
    }

    private static JsonArray hours(JsonObject o, LocalDate date) {
        JsonArray h = o.getAsJsonObject("semaine").getAsJsonArray(DAYS[date.getDayOfWeek().getValue() - 1]);
        return h == null ? new JsonArray() : h;
    }

    static boolean openAt(JsonObject o, LocalDate date, LocalTime time) {
        for (JsonElement slot : hours(o, date)) {
            String s = slot.getAsString();
            LocalTime start = LocalTime.parse(s.substring(0, 5));
            LocalTime end = LocalTime.parse(s.substring(6, 11));
            if (!time.isBefore(start) && time.isBefore(end)) return true;
        }
        return false;
    }

    /** The retrieval search filter: open on that French weekday (name or 1-7), at that hour when one is given. */
    private static boolean openOn(JsonObject o, String day, String hour) {
        int index = -1;
        for (int i = 0; i < DAYS.length; i++) if (DAYS[i].equalsIgnoreCase(day) || String.valueOf(i + 1).equals(day)) index = i;
        if (index < 0) return true;
        JsonArray h = o.getAsJsonObject("semaine").getAsJsonArray(DAYS[index]);
        if (h == null || h.size() == 0) return false;
        if (isBlank(hour)) return true;
        LocalDate date = LocalDate.now(ZONE);
        while (date.getDayOfWeek().getValue() - 1 != index) date = date.plusDays(1);
        try {
            return openAt(o, date, LocalTime.of(Integer.parseInt(hour.replaceAll("[^0-9].*", "")), 0));
        } catch (NumberFormatException e) {
            return true;
        }
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static int range(BackendServer.Request request) {
        try {
            return Math.max(1, Integer.parseInt(request.query.getOrDefault("range", "5")));
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    static String md5(String s) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    private static String normalize(String s) {
        return Normalizer.normalize(s.trim(), Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static BackendServer.Response error(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("code", status);
        body.addProperty("message", message);
        return BackendServer.Response.json(status, body.toString());
    }
}
