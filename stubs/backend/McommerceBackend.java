// Stand-in routes of the commerce OCC API in the form the older shop client (com.calvitro commerce client,
// mcommercelib) calls them, where it differs from the current shop's: a cart entry added with the product code
// and quantity as query parameters (?code=&qty=) instead of a JSON body. The carts are CommerceBackend's.
// Installed before CommerceBackend so that this form is served here; a JSON body is read as CommerceBackend reads it.
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class McommerceBackend {
    private McommerceBackend() {
    }

    public static void install() {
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
