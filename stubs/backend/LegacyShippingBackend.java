// Stand-in for the older shipping services: the CCMU delivery-change service (ccmu/token/index,
// ccmu/distribution/{verifierEligibilitePli, validerIdentite, enregistrerPreferencesDeDistribution}/{token})
// that the ROCS screens call. Parcels are seeded from data/legacyshipping-ccmu.json and kept in memory: a token
// is issued per call to the token route within a session (JSESSIONID cookie, kept by the app's cookie jar), an
// eligibility check ties the parcel to the session, the identity check
// compares the recipient's name, and saving preferences checks the chosen date or office against the ones the
// parcel offers and stores the choice (a later check shows it as the previous choice).
// The client IP the app sends is only read as a parameter.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class LegacyShippingBackend {
    private static final String CCMU = "/ccmu";
    /** Parcels by number. */
    static final Map<String, JsonObject> PARCELS = new HashMap<>();
    /** Issued tokens, each with its session. */
    static final Map<String, String> TOKENS = new HashMap<>();
    /** REEX contracts put into a signed-in user's current cart: user id of the path -> the app's contracts with their contractType. */
    public static final Map<String, java.util.List<JsonObject>> REEX_CARTS = new java.util.concurrent.ConcurrentHashMap<>();
    /** Sessions, each with the parcel number last found eligible in it (empty before a check). */
    static final Map<String, String> SESSIONS = new HashMap<>();
    /** Error codes as the app's delivery-change screens read them (Errors.Commentaire.code). */
    static final String ERR_DEFAULT = "101", ERR_ZIP = "115", ERR_NOT_ELIGIBLE = "116",
            ERR_DELIVERED = "118", ERR_NO_NOTICE = "119", ERR_RETURNED = "120", ERR_UNKNOWN_NUMBER = "126";

    private LegacyShippingBackend() {
    }

    public static void install() throws Exception {
        synchronized (PARCELS) {
            PARCELS.clear();
            TOKENS.clear();
            SESSIONS.clear();
            for (JsonElement e : JsonParser.parseString(BackendServer.data("legacyshipping-ccmu.json")).getAsJsonArray()) {
                JsonObject p = e.getAsJsonObject();
                PARCELS.put(p.get("code").getAsString(), p);
            }
        }
        BackendServer.register("POST", CCMU + "/token/index", LegacyShippingBackend::token);
        // Mail forwarding (REEX): prices, dates and mentions of a forwarding type (TN, TI, DN, DI).
        BackendServer.register("GET", ".*/eboutique/reex/honor-text", r -> BackendServer.Response.json(200,
                "{\"priceTemp1month\":29.0,\"priceTemp6months\":69.0,\"priceTemp12months\":119.0,"
                + "\"price6months\":59.0,\"price12months\":99.0,\"nextValidDate\":\"2026-12-22\",\"holidays\":[],"
                + "\"countries\":[],\"shortMention\":\"Vos données servent au réexpédition du courrier.\",\"longMention\":\"Mentions CNIL.\"}"));
        BackendServer.register("POST", ".*/users/([^/]+)/carts/current/reex", LegacyShippingBackend::reexToCart);
        BackendServer.register("GET", ".*/eboutique/reex/products/([^/]+)/price", LegacyShippingBackend::reexPrice);
        BackendServer.register("POST", CCMU + "/distribution/verifierEligibilitePli/([^/]+)", LegacyShippingBackend::eligibility);
        BackendServer.register("POST", CCMU + "/distribution/validerIdentite/([^/]+)", LegacyShippingBackend::identity);
        BackendServer.register("GET", CCMU + "/distribution/enregistrerPreferencesDeDistribution/([^/]+)", LegacyShippingBackend::savePreferences);
    }

    /** A stored parcel, its saved choice in data.precedantChoix. */
    public static JsonObject parcel(String code) {
        synchronized (PARCELS) {
            return PARCELS.get(code);
        }
    }

    static BackendServer.Response token(BackendServer.Request request) {
        String token = UUID.randomUUID().toString();
        String session = session(request);
        boolean fresh = session == null;
        synchronized (PARCELS) {
            if (fresh || !SESSIONS.containsKey(session)) {
                session = UUID.randomUUID().toString();
                fresh = true;
                SESSIONS.put(session, "");
            }
            TOKENS.put(token, session);
        }
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("token", token);
        BackendServer.Response response = BackendServer.Response.json(200, o.toString());
        return fresh ? response.withHeader("Set-Cookie", "JSESSIONID=" + session + "; Path=/") : response;
    }

    static BackendServer.Response eligibility(BackendServer.Request request) {
        String token = request.groups.get(0);
        String code = request.query.getOrDefault("code", "").trim().toUpperCase(Locale.ROOT);
        String zip = request.query.getOrDefault("consigneeZipCode", "").trim();
        synchronized (PARCELS) {
            if (!TOKENS.containsKey(token)) return error(401, ERR_DEFAULT, "Jeton inconnu", null);
            JsonObject parcel = PARCELS.get(code);
            if (parcel == null) return error(200, ERR_UNKNOWN_NUMBER, "Numéro inconnu", null);
            String source = parcel.getAsJsonObject("data").get("source").getAsString();
            if (!zip.equals(parcel.get("consigneeZipCode").getAsString())) return error(200, ERR_ZIP, "Code postal incorrect", source);
            switch (parcel.get("status").getAsString()) {
                case "LIVRE": return error(200, ERR_DELIVERED, "Envoi déjà livré", source);
                case "RETOUR": return error(200, ERR_RETURNED, "Envoi retourné", source);
                case "EN_COURS": return error(200, ERR_NO_NOTICE, "Aucun avis de passage", source);
                case "AVIS_DEPOSE": break;
                default: return error(200, ERR_NOT_ELIGIBLE, "Envoi non éligible", source);
            }
            SESSIONS.put(TOKENS.get(token), code);
            return success(parcel);
        }
    }

    static BackendServer.Response identity(BackendServer.Request request) {
        synchronized (PARCELS) {
            JsonObject parcel = checkedParcel(request.groups.get(0));
            if (parcel == null) return error(401, ERR_DEFAULT, "Jeton inconnu ou sans envoi", null);
            JsonObject data = parcel.getAsJsonObject("data");
            JsonObject recipient = data.getAsJsonObject("informationsDestinataire");
            String nom = request.query.getOrDefault("nom", "").trim();
            String cp = request.query.getOrDefault("codePostal", "").trim();
            if (recipient == null || !nom.equalsIgnoreCase(recipient.get("nom").getAsString())
                    || (!cp.isEmpty() && !cp.equals(parcel.get("consigneeZipCode").getAsString()))) {
                return error(200, ERR_NOT_ELIGIBLE, "Identité non reconnue", data.get("source").getAsString());
            }
            return success(parcel);
        }
    }

    static BackendServer.Response savePreferences(BackendServer.Request request) {
        synchronized (PARCELS) {
            JsonObject parcel = checkedParcel(request.groups.get(0));
            if (parcel == null) return error(401, ERR_DEFAULT, "Jeton inconnu ou sans envoi", null);
            JsonObject data = parcel.getAsJsonObject("data");
            String source = data.get("source").getAsString();
            String day = request.query.get("choixDomicile.day");
            String office = request.query.get("choixBureau.codeRegate");
            JsonObject choice = new JsonObject();
            if (day != null && !day.isEmpty()) {
                if (!contains(data.getAsJsonArray("datesProposables"), day)) return error(200, ERR_NOT_ELIGIBLE, "Date non proposée", source);
                choice.addProperty("choixDateScreen", day);
            } else if (office != null && !office.isEmpty()) {
                JsonObject found = null;
                for (JsonElement b : data.getAsJsonArray("bureauxProposables")) {
                    if (office.equals(b.getAsJsonObject().get("codeRegate").getAsString())) found = b.getAsJsonObject();
                }
                if (found == null) return error(200, ERR_NOT_ELIGIBLE, "Bureau non proposé", source);
                choice.addProperty("codeRegate", office);
                choice.add("choixBureau", found.deepCopy());
            } else {
                return error(400, ERR_DEFAULT, "Aucun choix de livraison", source);
            }
            String mail = request.query.get("choixNotification.value");
            if (mail != null && !mail.isEmpty()) choice.addProperty("email", mail);
            data.add("precedantChoix", choice);
            return success(parcel);
        }
    }

    private static String session(BackendServer.Request request) {
        String cookie = request.header("Cookie");
        if (cookie == null) return null;
        for (String part : cookie.split(";")) {
            String[] kv = part.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals("JSESSIONID")) return kv[1];
        }
        return null;
    }

    private static JsonObject checkedParcel(String token) {
        String session = TOKENS.get(token);
        String code = session == null ? null : SESSIONS.get(session);
        return code == null || code.isEmpty() ? null : PARCELS.get(code);
    }

    private static boolean contains(JsonArray array, String value) {
        if (array == null) return false;
        for (JsonElement e : array) if (value.equals(e.getAsString())) return true;
        return false;
    }

    private static BackendServer.Response success(JsonObject parcel) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.add("data", parcel.getAsJsonObject("data").deepCopy());
        return BackendServer.Response.json(200, o.toString());
    }

    private static BackendServer.Response error(int status, String code, String label, String source) {
        JsonObject commentaire = new JsonObject();
        commentaire.addProperty("code", code);
        commentaire.addProperty("libelle", label);
        JsonObject errors = new JsonObject();
        errors.addProperty("code", code);
        errors.addProperty("libelle", label);
        errors.addProperty("sourceErrorWith", source == null ? "" : source);
        errors.add("Commentaire", commentaire);
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.add("errors", errors);
        return BackendServer.Response.json(status, o.toString());
    }

    /** GET products/{code}/price?startDate=&endDate= (dd/MM/yyyy): a temporary forwarding's price for its days (up to 31, 183, more). */
    static BackendServer.Response reexPrice(BackendServer.Request r) {
        java.time.format.DateTimeFormatter f = java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy");
        long days = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.parse(r.query.get("startDate"), f), java.time.LocalDate.parse(r.query.get("endDate"), f)) + 1;
        JsonObject o = new JsonObject();
        o.addProperty("price", temporaryPrice(days));
        o.addProperty("contractDuration", days <= 31 ? 1 : days <= 183 ? 6 : 12);
        o.addProperty("contractDurationDays", days);
        o.addProperty("contratType", r.groups.get(0));
        return BackendServer.Response.json(200, o.toString());
    }

    /** POST users/{id}/carts/current/reex?contractType=: the contract joins the cart; the answer is its cart entry. */
    static BackendServer.Response reexToCart(BackendServer.Request r) {
        if (CommerceBackend.userKey(r) == null) return CommerceBackend.error(401, "InvalidTokenError", "Invalid access token");
        JsonObject contract = JsonParser.parseString(r.body).getAsJsonObject();
        contract.addProperty("contractType", r.query.get("contractType"));
        if (r.query.get("contractType").startsWith("D")) // a definitive one lasts 6 or 12 months, to the end of its last month (the app sends its dates, not its duration)
            contract.addProperty("duration", java.time.temporal.ChronoUnit.MONTHS.between(java.time.YearMonth.from(java.time.LocalDate.parse(contract.get("startDate").getAsString())),
                    java.time.YearMonth.from(java.time.LocalDate.parse(contract.get("endDate").getAsString()))) <= 6 ? 6 : 12);
        java.util.List<JsonObject> list = REEX_CARTS.computeIfAbsent(r.groups.get(0), k -> new java.util.concurrent.CopyOnWriteArrayList<>());
        list.add(contract);
        synchronized (CommerceBackend.class) { // the user's current cart lists it (CommerceBackend's cart answer)
            r.groups.add("current");
            CommerceBackend.CartState cart = CommerceBackend.cart(r);
            if (cart != null) {
                JsonObject service = new JsonObject();
                service.addProperty("entryNumber", cart.nextEntryNumber++);
                service.add("contract", contract);
                cart.services.add(service);
            }
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("entryNumber", list.size() - 1);
        entry.addProperty("quantity", 1);
        return BackendServer.Response.json(200, entry.toString());
    }

    /** A contract's price: a temporary one by its days (as products/{code}/price), a definitive one by its 6 or 12 months (as honor-text). */
    static double reexPrice(JsonObject contract) {
        if (contract.get("contractType").getAsString().startsWith("D")) return contract.get("duration").getAsInt() == 6 ? 59.0 : 99.0;
        long days = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.parse(contract.get("startDate").getAsString()),
                java.time.LocalDate.parse(contract.get("endDate").getAsString())) + 1;
        return temporaryPrice(days);
    }

    /** A temporary forwarding's price for its days: up to 31, up to 183, more. */
    private static double temporaryPrice(long days) {
        return days <= 31 ? 29.0 : days <= 183 ? 69.0 : 119.0;
    }

    /** A contract in a cart as the cart answer lists it: product TN/TI/DN/DI (range REEX), its price, the contract with dd/MM/yyyy dates. */
    static JsonObject reexEntryJson(JsonObject contract, int entryNumber) {
        JsonObject reex = contract.deepCopy();
        for (String d : new String[]{"startDate", "endDate"})
            reex.addProperty(d, java.time.LocalDate.parse(contract.get(d).getAsString()).format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy")));
        String type = contract.get("contractType").getAsString();
        JsonObject product = new JsonObject(); // a product of the shop's range REEX, sent as the shop sends each product (its pictures, stock...)
        product.addProperty("code", type);
        product.addProperty("name", type.startsWith("T") ? "Réexpédition temporaire" : "Réexpédition définitive");
        product.addProperty("productRange", "REEX");
        product.addProperty("price", reexPrice(contract));
        product.addProperty("stock", 999);
        product.add("categories", new JsonArray());
        JsonObject out = new JsonObject();
        out.addProperty("entryNumber", entryNumber);
        out.addProperty("quantity", 1);
        out.addProperty("productRange", "REEX");
        out.addProperty("productType", "REEX");
        out.add("product", CommerceBackend.productJson(product));
        out.add("basePrice", CommerceBackend.price(reexPrice(contract)));
        out.add("totalPrice", CommerceBackend.price(reexPrice(contract)));
        JsonObject options = new JsonObject();
        options.add("reexContract", reex);
        out.add("options", options);
        return out;
    }
}
