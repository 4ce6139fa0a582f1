// Stand-in for the older app shell's remote services: the Weborama audience hits
// (GET https://wamfactory.solution.weborama.fr/inappstream, sent by weborama/WeboramaNetworkManager with
// wamid, g.did, Wvar and d.r) and the price list page the legacy home opens in a web view
// (R.string.consult_prices_url, GET /tarifs, built from data/legacyshell-tarifs.json; ?produit= filters it).
// Hits are counted per device id in memory; a hit without wamid or g.did is refused as the service would.
// Registered-letter documents (GET /paplr/documents/<number>, the URL a PAPLR push hands in as its token): a small PDF
// naming the letter for a number the tracking seed knows with a receipt or proof of posting, 404 otherwise.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

public final class LegacyShellBackend {
    /** Weborama hits received, by device id (g.did). */
    static final Map<String, Integer> HITS = new HashMap<>();
    private static JsonArray tariffs;

    private LegacyShellBackend() {
    }

    public static void install() throws Exception {
        tariffs = JsonParser.parseString(BackendServer.data("legacyshell-tarifs.json")).getAsJsonArray();
        BackendServer.register("GET", "/inappstream", LegacyShellBackend::weboramaHit);
        BackendServer.register("GET", "/tarifs", LegacyShellBackend::tariffsPage);
        BackendServer.register("GET", "/paplr/documents/([A-Za-z0-9]+)", LegacyShellBackend::paplrDocument);
    }

    private static BackendServer.Response weboramaHit(BackendServer.Request request) {
        String wamid = request.query.get("wamid");
        String did = request.query.get("g.did");
        if (wamid == null || wamid.isEmpty() || did == null || did.isEmpty()) {
            return BackendServer.Response.json(400, "{\"error\":\"wamid and g.did are required\"}");
        }
        JsonObject answer = new JsonObject();
        String wvar = request.query.get("Wvar");
        if (wvar != null && !wvar.isEmpty()) {
            try {
                answer.add("Wvar", JsonParser.parseString(wvar));
            } catch (RuntimeException e) {
                return BackendServer.Response.json(400, "{\"error\":\"Wvar is not JSON\"}");
            }
        }
        int hits;
        synchronized (HITS) {
            hits = HITS.merge(did, 1, Integer::sum);
        }
        answer.addProperty("wamid", wamid);
        answer.addProperty("did", did);
        answer.addProperty("hits", hits);
        return BackendServer.Response.json(200, answer.toString());
    }

    private static BackendServer.Response paplrDocument(BackendServer.Request request) throws Exception {
        String number = request.groups.get(0);
        for (JsonElement e : JsonParser.parseString(BackendServer.data("legacytracking-shipments.json")).getAsJsonObject().getAsJsonArray("shipments")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("idShip").getAsString().equals(number) && (s.get("arExists").getAsBoolean() || s.get("pddExists").getAsBoolean())) {
                return new BackendServer.Response(200, "application/pdf", "%PDF-1.4\n% Lettre recommandee " + number + "\n%%EOF\n");
            }
        }
        return BackendServer.Response.json(404, "{\"error\":\"document inconnu\"}");
    }

    private static BackendServer.Response tariffsPage(BackendServer.Request request) {
        String filter = request.query.get("produit");
        StringBuilder rows = new StringBuilder();
        for (JsonElement e : tariffs) {
            JsonObject t = e.getAsJsonObject();
            String product = t.get("produit").getAsString();
            if (filter != null && !product.toLowerCase().contains(filter.toLowerCase())) {
                continue;
            }
            rows.append("<tr><td>").append(escape(product)).append("</td><td>")
                    .append(escape(t.get("poids").getAsString())).append("</td><td>")
                    .append(escape(t.get("prix").getAsString())).append("</td></tr>");
        }
        if (rows.length() == 0) {
            rows.append("<tr><td colspan=\"3\">Aucun tarif pour cette recherche</td></tr>");
        }
        String html = "<!DOCTYPE html><html lang=\"fr\"><head><meta charset=\"utf-8\"><title>Tarifs</title></head><body>"
                + "<h1>Tarifs postaux</h1><table><tr><th>Produit</th><th>Poids</th><th>Prix</th></tr>" + rows
                + "</table></body></html>";
        return new BackendServer.Response(200, "text/html; charset=utf-8", html);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
