// Stand-in routes of the commerce OCC API in the form the older shop client (com.calvitro commerce client,
// mcommercelib) calls them, where it differs from the current shop's: a cart entry added with the product code
// and quantity as query parameters (?code=&qty=) instead of a JSON body. The carts are CommerceBackend's.
// Installed before CommerceBackend so that this form is served here; a JSON body is read as CommerceBackend reads it.
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class McommerceBackend {
    /** Orders waiting for their card payment: the placing request and its cart, by order code. */
    private static final java.util.Map<String, Object[]> PENDING = new java.util.concurrent.ConcurrentHashMap<>();

    private McommerceBackend() {
    }

    /** The REEX calls received (path), e.g. a new activation code asked for a contract. */
    public static final java.util.List<String> REEX_CALLS = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** A national temporary REEX contract (awaiting activation) bought on the web by the token's user; gives the order code. */
    public static String reexOrder(String token) {
        BackendServer.Request r = new BackendServer.Request("GET", "/", "", "");
        r.headers.put("authorization", "Bearer " + token);
        String address = "{\"adresseL2\":\"\",\"adresseL3\":\"\",\"adresseL4\":\"%s\",\"adresseL6CP\":\"%s\",\"adresseL6Localite\":\"%s\",\"country\":{\"isocode\":\"FR\",\"name\":\"France\"}}";
        String contract = "{\"number\":\"RX-0042\",\"status\":\"B\",\"contractType\":\"TN6\",\"startDate\":\"01/01/2027\",\"endDate\":\"30/06/2027\",\"duration\":6,"
                + "\"onlineActivation\":true,\"allPersons\":true,\"oldAddress\":" + String.format(address, "12 rue des Lilas", "75011", "PARIS")
                + ",\"newAddress\":" + String.format(address, "3 avenue de la Mer", "13008", "MARSEILLE")
                + ",\"contacts\":[{\"id\":\"1\",\"title\":\"mr\",\"lastName\":\"Martin\",\"firstName\":\"Paul\",\"middleName\":\"\"}]}";
        String price = "{\"currencyIso\":\"EUR\",\"value\":29.0,\"formattedValue\":\"29,00 €\"}";
        JsonObject order = JsonParser.parseString("{\"status\":\"created\",\"statusDisplay\":\"Commande créée\",\"created\":\"" + java.time.Instant.now()
                + "\",\"totalPrice\":" + price + ",\"totalPriceWithTax\":" + price + ",\"entries\":[{\"entryNumber\":0,\"quantity\":1,\"productType\":\"REEX\",\"product\":{\"code\":\"TN6\",\"name\":\"Réexpédition temporaire\"},"
                + "\"totalPrice\":" + price + ",\"options\":{\"reexContract\":" + contract + "}}]}").getAsJsonObject();
        synchronized (CommerceBackend.class) {
            return CommerceBackend.putOrder(order, CommerceBackend.userKey(r));
        }
    }

    /** A parcel (Colissimo service, a tube of 2.5 kg to Lyon) bought on the web by the token's user; gives the order code. */
    public static String colissimoOrder(String token) {
        BackendServer.Request r = new BackendServer.Request("GET", "/", "", "");
        r.headers.put("authorization", "Bearer " + token);
        String price = "{\"currencyIso\":\"EUR\",\"value\":14.9,\"formattedValue\":\"14,90 €\"}";
        String parcel = "{\"typeColis\":\"ROULEAU\",\"poidsColis\":2.5,\"modeDepot\":\"BUREAU_POSTE\",\"modeLivraison\":\"MAIN_PROPRE\",\"totalNetPriceColis\":" + price
                + ",\"expediteurAddress\":{\"title\":\"Mme\",\"firstName\":\"Marie\",\"lastName\":\"Durand\",\"line1\":\"12 rue des Lilas\",\"postalCode\":\"75011\",\"town\":\"Paris\",\"country\":{\"isocode\":\"FR\",\"name\":\"France\"}}"
                + ",\"deliveryAddress\":{\"companyName\":\"Atelier Martin\",\"line1\":\"5 quai Saint-Antoine\",\"postalCode\":\"69002\",\"town\":\"Lyon\",\"country\":{\"isocode\":\"FR\",\"name\":\"France\"}}}";
        JsonObject order = JsonParser.parseString("{\"status\":\"created\",\"statusDisplay\":\"Commande créée\",\"created\":\"" + java.time.Instant.now()
                + "\",\"totalPrice\":" + price + ",\"totalPriceWithTax\":" + price + ",\"entries\":[{\"entryNumber\":0,\"quantity\":1,\"productType\":\"AELC\",\"product\":{\"code\":\"COLISSIMO\",\"name\":\"Colissimo\"},"
                + "\"totalPrice\":" + price + ",\"options\":{\"colissimoColisData\":" + parcel + "}}]}").getAsJsonObject();
        synchronized (CommerceBackend.class) {
            return CommerceBackend.putOrder(order, CommerceBackend.userKey(r));
        }
    }

    public static void install() {
        // Mascadia address check (older client): a French address is valid when its line 6 starts with a postcode.
        BackendServer.register("GET", "/services/mascadia/controleAdresse", r -> {
            boolean postcode = r.query.getOrDefault("ligne6", "").matches("\\d{5} .*");
            JsonObject ligne6 = new JsonObject();
            ligne6.addProperty("feu", postcode ? "1" : "-1");
            JsonObject codes = new JsonObject();
            codes.add("ligne6", ligne6);
            JsonObject retour = new JsonObject();
            retour.add("codesEtMessages", codes);
            JsonObject o = new JsonObject();
            o.add("retour", retour);
            return new BackendServer.Response(200, "application/json", o.toString());
        });
        // Order placement (older client): the order's card payment form posts to the SIPS page (a billing stand-in),
        // which goes on to the confirmation address when the payment is accepted (setPaid(true)), else to the cancel one.
        BackendServer.register("POST", ".*/users/([^/]+)/orders", r -> {
            synchronized (CommerceBackend.class) {
                r.groups.add(r.query.getOrDefault("cartId", "current"));
                CommerceBackend.CartState c = CommerceBackend.cart(r);
                if (c == null) return CommerceBackend.error(400, "CartError", "Cart not found.");
                if (c.entries.isEmpty() && c.services.isEmpty()) return CommerceBackend.error(400, "CartError", "The cart is empty");
                double total = CommerceBackend.subTotal(c);
                PENDING.put(c.code, new Object[]{r, c});
                JsonObject o = new JsonObject();
                o.addProperty("code", c.code);
                o.addProperty("paymentChoicesForm", "<form id=\"sips\" method=\"get\" action=\"http://" + r.header("Host")
                        + "/cgis-payment-scellius/prod/callpayment\"><input type=\"hidden\" name=\"order\" value=\"" + c.code
                        + "\"/><input type=\"hidden\" name=\"amount\" value=\"" + String.format(java.util.Locale.ROOT, "%.2f", total) + "\"/></form>");
                return new BackendServer.Response(200, "application/json", o.toString());
            }
        });
        BackendServer.register("GET", "/cgis-payment-scellius/prod/callpayment", r -> {
            BackendServer.Response page = new BackendServer.Response(302, "text/html", "");
            page.headers.put("Location", CommerceBackend.isPaid() ? "/post-payment/occ-confirmation?order=" + r.query.get("order") + "&amount=" + r.query.get("amount") : "/post-payment/cancel");
            return page;
        });
        BackendServer.register("GET", "/post-payment/occ-confirmation", r -> {
            Object[] pending = PENDING.remove(r.query.getOrDefault("order", ""));
            JsonObject o = new JsonObject();
            synchronized (CommerceBackend.class) {
                o.addProperty("commandNumber", CommerceBackend.isPaid() && pending != null
                        ? CommerceBackend.placeOrder((BackendServer.Request) pending[0], (CommerceBackend.CartState) pending[1]).get("code").getAsString()
                        : r.query.get("order"));
            }
            o.addProperty("transactionStatus", CommerceBackend.isPaid() ? "ACCEPTED" : "REFUSED");
            o.addProperty("cartType", "VISA");
            o.addProperty("paiymentMeans", "VISA");
            o.addProperty("totalAmount", r.query.get("amount"));
            return new BackendServer.Response(200, "application/json", o.toString());
        });
        // REEX contract (older client): a new activation code, and an activation by code.
        BackendServer.register("POST", ".*/users/([^/]+)/reex/contracts/([^/]+)/activation(-code)?", r -> {
            REEX_CALLS.add(r.path);
            return new BackendServer.Response(200, "application/json", "{}");
        });
        // The cart's delivery address and billing details (older client): the address's fields as query parameters.
        BackendServer.register("POST", ".*/users/([^/]+)/carts/(current)/(addresses/delivery|paymentdetails)", r -> {
            synchronized (CommerceBackend.class) {
                CommerceBackend.CartState c = CommerceBackend.cart(r);
                if (c == null) return CommerceBackend.error(400, "CartError", "Cart not found.");
                boolean delivery = r.groups.get(2).equals("addresses/delivery");
                JsonObject address = new JsonObject();
                for (java.util.Map.Entry<String, String> q : r.query.entrySet()) {
                    String key = delivery ? q.getKey() : q.getKey().replaceFirst("^billingAddress\\.", "");
                    if (key.equals("country.isocode")) {
                        JsonObject country = new JsonObject();
                        country.addProperty("isocode", q.getValue());
                        address.add("country", country);
                    } else address.addProperty(key, q.getValue());
                }
                if (delivery) c.deliveryAddress = address;
                else c.paymentAddress = address;
                return new BackendServer.Response(200, "application/json", address.toString());
            }
        });
        BackendServer.register("PUT", ".*/users/([^/]+)/carts/(current)/paymentmode", r -> {
            synchronized (CommerceBackend.class) {
                if (CommerceBackend.cart(r) == null) return CommerceBackend.error(400, "CartError", "Cart not found.");
                return new BackendServer.Response(200, "application/json", "");
            }
        });
        BackendServer.register("POST", ".*/users/([^/]+)/carts/([^/]+)/entries", r -> {
            synchronized (CommerceBackend.class) {
                CommerceBackend.CartState c = CommerceBackend.cart(r);
                if (c == null) {
                    if (!r.groups.get(0).equals("anonymous") && CommerceBackend.userKey(r) == null)
                        return CommerceBackend.error(401, "InvalidTokenError", "Invalid access token");
                    return CommerceBackend.error(400, "CartError", "Cart not found.");
                }
                String code = r.query.get("code");
                if (code != null) {
                    int quantity;
                    try {
                        quantity = Integer.parseInt(r.query.getOrDefault("qty", "1"));
                    } catch (NumberFormatException e) {
                        return CommerceBackend.error(400, "CartEntryError", "Invalid quantity");
                    }
                    return CommerceBackend.addEntry(c, code, quantity);
                }
                JsonObject body = JsonParser.parseString(r.body).getAsJsonObject();
                return CommerceBackend.addEntry(c, body.getAsJsonObject("product").get("code").getAsString(),
                        body.get("quantity").getAsInt());
            }
        });
    }
}
