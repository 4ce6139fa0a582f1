// Stand-in for the commerce OCC API (the shop BFF: CMS category components, product search and detail, carts,
// vouchers, addresses, delivery and payment modes, consent, orders, order state) and for the billing services
// (hosted card page, Braintree/PayPal), which answer "unpaid" unless a test calls CommerceBackend.setPaid(true).
// State lives in memory, seeded from stubs/backend/data/shop-catalog.json, shop-products.json and shop-orders.json.
// Other services of the same API family (Colissimo, older shop and shipping) can reuse the store through
// the public static methods (cart(...), addEntry(...), product(...), error(...)) and add routes in their own classes.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public final class CommerceBackend {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final AtomicInteger NUMBERS = new AtomicInteger(1000);

    private static JsonObject catalog;
    private static final Map<String, JsonObject> PRODUCTS = new LinkedHashMap<>();
    /** Carts by guid (anonymous carts) and by code. */
    private static final Map<String, CartState> CARTS = new LinkedHashMap<>();
    /** The current cart of each signed-in user (key: user, see userKey). */
    private static final Map<String, CartState> USER_CARTS = new LinkedHashMap<>();
    /** Placed orders by code, with the user that placed them. */
    private static final Map<String, JsonObject> ORDERS = new LinkedHashMap<>();
    private static final Map<String, String> ORDER_USERS = new LinkedHashMap<>();
    private static volatile boolean paid;
    /** The status the order-state route answers: SUCCESS, or what a test sets (DELAYED: the payment is still being confirmed). */
    private static volatile String orderStatus = "SUCCESS";

    private CommerceBackend() {
    }

    /** A cart: its entries (product code and quantity), vouchers, addresses and modes. */
    public static final class CartState {
        public final String code = String.valueOf(NUMBERS.incrementAndGet());
        public final String guid = UUID.randomUUID().toString();
        public final List<JsonObject> entries = new ArrayList<>();
        public final List<String> vouchers = new ArrayList<>();
        public JsonObject deliveryAddress;
        public JsonObject paymentAddress;
        public String deliveryMode;
        public boolean consent;
        public int nextEntryNumber;
        /** Mail forwarding (REEX) contracts put in the cart (LegacyShippingBackend): {entryNumber, contract}, listed after the products. */
        public final List<JsonObject> services = new ArrayList<>();
    }

    /** Billing stand-in: false (default) makes every payment fail. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    public static void setOrderStatus(String value) {
        orderStatus = value;
    }

    /** Files an order placed elsewhere (a REEX contract bought on the web) under the user. */
    static synchronized String putOrder(JsonObject order, String user) {
        String code = String.valueOf(NUMBERS.incrementAndGet());
        order.addProperty("code", code);
        ORDERS.put(code, order);
        ORDER_USERS.put(code, user);
        return code;
    }

    public static boolean isPaid() {
        return paid;
    }

    /** Forgets every cart and order and reloads the seed (tests start from it). */
    public static synchronized void reset() throws Exception {
        CARTS.clear();
        USER_CARTS.clear();
        ORDERS.clear();
        ORDER_USERS.clear();
        paid = false;
        orderStatus = "SUCCESS";
        load();
    }

    private static void load() throws Exception {
        catalog = JsonParser.parseString(BackendServer.data("shop-catalog.json")).getAsJsonObject();
        PRODUCTS.clear();
        for (JsonElement e : JsonParser.parseString(BackendServer.data("shop-products.json")).getAsJsonArray()) {
            JsonObject p = e.getAsJsonObject();
            PRODUCTS.put(p.get("code").getAsString(), p);
        }
        // Orders placed before: each filed under its account (the account server's subject for the address), placed on its date.
        for (JsonElement e : JsonParser.parseString(BackendServer.data("shop-orders.json")).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            CartState c = new CartState();
            for (JsonElement entry : o.getAsJsonArray("entries"))
                addEntry(c, entry.getAsJsonObject().get("code").getAsString(), entry.getAsJsonObject().get("quantity").getAsInt());
            BackendServer.Request r = new BackendServer.Request("GET", "/", "", "");
            r.headers.put("authorization", "Bearer " + UUID.nameUUIDFromBytes(o.get("email").getAsString().getBytes(java.nio.charset.StandardCharsets.UTF_8)));
            placeOrder(r, c).addProperty("created", o.get("placed").getAsString());
        }
    }

    public static void install() throws Exception {
        load();
        // CMS components (the shop's categories)
        BackendServer.register("GET", ".*/cms/components/([^/]+)", r -> navComponent(r.groups.get(0)));
        BackendServer.register("GET", ".*/cms/components", r -> components(r.queryAll.getOrDefault("componentIds", List.of())));
        // Products
        BackendServer.register("GET", ".*/products/search", CommerceBackend::search);
        BackendServer.register("GET", ".*/products/([^/]+)", r -> {
            JsonObject p = product(r.groups.get(0));
            return p == null ? error(400, "UnknownIdentifierError", "Product with code '" + r.groups.get(0) + "' not found!")
                    : ok(productJson(p, older(r)));
        });
        // Carts
        BackendServer.register("POST", ".*/users/([^/]+)/carts", CommerceBackend::createOrMerge);
        BackendServer.register("GET", ".*/users/([^/]+)/carts/([^/]+)", r -> withCart(r, c -> ok(cartJson(c, older(r)))));
        BackendServer.register("DELETE", ".*/users/([^/]+)/carts/([^/]+)", r -> withCart(r, c -> {
            deleteCart(r, c);
            return ok(cartJson(c));
        }));
        BackendServer.register("POST", ".*/users/([^/]+)/carts/([^/]+)/entries", r -> withCart(r, c -> {
            JsonObject body = JsonParser.parseString(r.body).getAsJsonObject();
            String code = body.getAsJsonObject("product").get("code").getAsString();
            int quantity = body.get("quantity").getAsInt();
            return addEntry(c, code, quantity);
        }));
        BackendServer.register("PUT", ".*/users/([^/]+)/carts/([^/]+)/entries/(\\d+)", r -> withCart(r, c -> {
            JsonObject entry = entry(c, Integer.parseInt(r.groups.get(2)));
            if (entry == null) return error(400, "CartEntryError", "Entry not found");
            int quantity = r.query.containsKey("qty") ? Integer.parseInt(r.query.get("qty")) // older client (mcommercelib)
                    : JsonParser.parseString(r.body).getAsJsonObject().get("quantity").getAsInt();
            return setQuantity(c, entry, quantity);
        }));
        BackendServer.register("DELETE", ".*/users/([^/]+)/carts/([^/]+)/entries/(\\d+)", r -> withCart(r, c -> {
            JsonObject entry = entry(c, Integer.parseInt(r.groups.get(2)));
            if (entry == null && c.services.removeIf(s -> s.get("entryNumber").getAsString().equals(r.groups.get(2)))) return empty();
            if (entry == null) return error(400, "CartEntryError", "Entry not found");
            c.entries.remove(entry);
            return empty();
        }));
        // Vouchers
        BackendServer.register("POST", ".*/users/([^/]+)/carts/(current)/vouchers", r -> withCart(r, c -> applyVoucher(c, r.query.get("voucherId"))));
        BackendServer.register("GET", ".*/users/([^/]+)/carts/(current)/vouchers", r -> withCart(r, c -> { // older client (mcommercelib)
            JsonObject list = new JsonObject();
            list.add("vouchers", cartJson(c).get("appliedVouchers"));
            return ok(list);
        }));
        BackendServer.register("DELETE", ".*/users/([^/]+)/carts/(current)/vouchers/([^/]+)", r -> withCart(r, c -> {
            if (!c.vouchers.remove(r.groups.get(2).toUpperCase(Locale.ROOT)))
                return error(400, "VoucherOperationError", "coupon.not.applied");
            return empty();
        }));
        // Delivery
        BackendServer.register("GET", ".*/users/([^/]+)/carts/([^/]+)/deliverymodes", r -> withCart(r, c -> ok(deliveryModes(c))));
        BackendServer.register("PUT", ".*/users/([^/]+)/carts/(current)/deliverymode", r -> withCart(r, c -> {
            String id = r.query.get("deliveryModeId");
            if (deliveryMode(id) == null) return error(400, "UnsupportedDeliveryModeError", "Delivery mode [" + id + "] is not supported");
            if (!hasPhysical(c)) return error(400, "UnsupportedDeliveryModeError", "The cart holds no product to ship");
            c.deliveryMode = id;
            return empty();
        }));
        BackendServer.register("POST", ".*/users/([^/]+)/carts/(current)/addresses/principalAddress", r -> withCart(r, c -> {
            JsonObject address = JsonParser.parseString(r.body).getAsJsonObject();
            if (!address.has("id") || address.get("id").isJsonNull()) address.addProperty("id", String.valueOf(NUMBERS.incrementAndGet()));
            String type = address.has("type") && !address.get("type").isJsonNull() ? address.get("type").getAsString() : "";
            if (type.equalsIgnoreCase("PAYMENT") || type.equalsIgnoreCase("BILLING")) c.paymentAddress = address;
            else c.deliveryAddress = address;
            return ok(address);
        }));
        BackendServer.register("POST", ".*/users/([^/]+)/carts/(current)/consents", r -> withCart(r, c -> {
            c.consent = true;
            return empty();
        }));
        // Payment
        BackendServer.register("GET", ".*/users/([^/]+)/carts/(current)/paymentmodes", r -> withCart(r, c -> {
            JsonObject list = new JsonObject();
            list.add("paymentModes", catalog.get("paymentModes").deepCopy());
            for (JsonElement m : list.getAsJsonArray("paymentModes")) // PayPal's mode carries the Braintree client token for this cart
                if ("braintree_paypal".equals(m.getAsJsonObject().get("code").getAsString())) m.getAsJsonObject().addProperty("authorizationToken", "sandbox_" + c.guid);
            return ok(list);
        }));
        BackendServer.register("POST", ".*/users/([^/]+)/carts/(current)/payment/initializeAuthorization", r -> withCart(r, c -> {
            if (c.entries.isEmpty()) return error(400, "CartError", "The cart is empty");
            JsonObject result = new JsonObject();
            result.addProperty("formStyle", "");
            result.addProperty("paymentForm", "");
            result.addProperty("paymentToken", "tok-" + c.guid);
            result.addProperty("publicKey", "");
            result.addProperty("transactionId", "tr-" + c.code);
            return ok(result);
        }));
        BackendServer.register("POST", ".*/users/([^/]+)/carts/(current)/payment/socle/placeOrder", r -> withCart(r, c -> {
            String transaction = r.query.get("transactionId");
            if (!paid || transaction == null || !transaction.equals("tr-" + c.code))
                return error(400, "PaymentAuthorizationError", "The payment was not authorised");
            return ok(placeOrder(r, c));
        }));
        BackendServer.register("POST", ".*/users/([^/]+)/carts/(current)/payment/braintree/placeOrder", r -> withCart(r, c -> {
            if (!paid || r.query.get("bt_payment_method_nonce") == null)
                return error(400, "PaymentAuthorizationError", "The PayPal payment was not authorised");
            return ok(GSON.toJsonTree(placeOrder(r, c).get("code").getAsString()));
        }));
        // Hosted card page (billing stand-in): for the signed-in user's cart it goes on to a "success" address
        // carrying the transaction id when the payment is accepted (setPaid(true)), else to the cancel address.
        BackendServer.register("GET", "/paiement", r -> {
            String user = userKey(r);
            CartState c;
            synchronized (CommerceBackend.class) {
                c = user == null ? null : USER_CARTS.get(user);
            }
            String next = paid && c != null && !c.entries.isEmpty()
                    ? "/paiement/success?transaction_id=tr-" + c.code : "/post-payment/cancel";
            return new BackendServer.Response(200, "text/html; charset=utf-8",
                    "<html><head><meta http-equiv=\"refresh\" content=\"0; url=" + next + "\"></head>"
                            + "<body><h1>Paiement par carte</h1><a id=\"pay\" href=\"" + next + "\">Payer</a></body></html>");
        });
        BackendServer.register("GET", "/paiement/success|/post-payment/cancel", r ->
                new BackendServer.Response(200, "text/html; charset=utf-8", "<html><body></body></html>"));
        // Orders
        BackendServer.register("GET", ".*/e-service/([^/]+)/order/state", r -> {
            JsonObject order = ORDERS.get(r.query.getOrDefault("orderCode", ""));
            if (order == null) return error(400, "UnknownIdentifierError", "Order not found");
            JsonObject state = new JsonObject();
            state.addProperty("orderCode", order.get("code").getAsString());
            state.addProperty("status", orderStatus);
            return ok(state);
        });
        BackendServer.register("GET", ".*/users/([^/]+)/orders", r -> {
            String user = userKey(r);
            if (user == null) return error(401, "InvalidTokenError", "Invalid access token");
            List<JsonObject> placed = new ArrayList<>();
            synchronized (CommerceBackend.class) {
                for (Map.Entry<String, JsonObject> e : ORDERS.entrySet())
                    if (user.equals(ORDER_USERS.get(e.getKey()))) placed.add(e.getValue());
            }
            placed.sort(Comparator.comparing((JsonObject o) -> java.time.Instant.parse(o.get("created").getAsString())).reversed()); // newest first, as the API lists them
            JsonArray list = new JsonArray();
            for (JsonObject o : placed) list.add(orderHistory(o));
            JsonObject answer = new JsonObject();
            answer.add("orders", list);
            answer.add("pagination", pagination(0, Math.max(list.size(), 1), list.size()));
            return ok(answer);
        });
        // Order search of the customer-view service (GraphQL, x-auth-token): the orders the caller placed.
        BackendServer.register("POST", "/vision-360-api-externe/v1/graphql", r -> {
            r.headers.put("authorization", r.header("x-auth-token") == null ? "" : r.header("x-auth-token"));
            String user = userKey(r);
            if (user == null) return error(401, "InvalidTokenError", "Invalid access token");
            JsonArray search = new JsonArray();
            synchronized (CommerceBackend.class) {
                for (Map.Entry<String, JsonObject> e : ORDERS.entrySet())
                    if (user.equals(ORDER_USERS.get(e.getKey()))) search.add(orderSearch(user, e.getValue()));
            }
            JsonObject orders = new JsonObject(), data = new JsonObject(), answer = new JsonObject();
            orders.add("orderSearch", search);
            data.add("orders", orders);
            answer.add("data", data);
            return ok(answer);
        });
        // An order's invoice: its download link (the user must have placed the order), and the PDF itself.
        BackendServer.register("GET", ".*/users/([^/]+)/invoice/INV-([^/]+)", r -> {
            String user = userKey(r);
            if (user == null || !user.equals(ORDER_USERS.get(r.groups.get(1)))) return error(400, "UnknownIdentifierError", "Invoice not found");
            JsonObject invoice = new JsonObject();
            invoice.addProperty("code", "INV-" + r.groups.get(1));
            invoice.addProperty("downloadLink", "http://" + r.header("Host") + "/medias/invoices/INV-" + r.groups.get(1) + ".pdf");
            return ok(invoice);
        });
        BackendServer.register("GET", "/medias/invoices/INV-([^/]+)\\.pdf", r -> ORDERS.containsKey(r.groups.get(0))
                ? new BackendServer.Response(200, "application/pdf", "%PDF-1.4\n% Facture " + r.groups.get(0) + "\n%%EOF\n") : error(404, "NotFound", "No such invoice"));
        BackendServer.register("GET", ".*(?<!/ColissimoWs)/users/([^/]+)/orders/([^/]+)", r -> { // the labels (ColissimoWs) are LegacyTrackingBackend's
            String user = userKey(r);
            JsonObject order = ORDERS.get(r.groups.get(1));
            if (user == null) return error(401, "InvalidTokenError", "Invalid access token");
            if (order == null || !user.equals(ORDER_USERS.get(r.groups.get(1))))
                return error(400, "UnknownIdentifierError", "Order with code '" + r.groups.get(1) + "' not found");
            return ok(order);
        });
    }

    // ---- shared store (other services of the API family may call these) ----

    public static synchronized JsonObject product(String code) {
        return PRODUCTS.get(code);
    }

    /** The cart named by a request's user and cart ids (anonymous carts by guid, a user's own cart by "current" or code). */
    public static synchronized CartState cart(BackendServer.Request r) {
        String userId = r.groups.get(0), cartId = r.groups.get(1);
        if (userId.equals("anonymous")) {
            CartState c = CARTS.get(cartId);
            return c != null && !USER_CARTS.containsValue(c) ? c : null;
        }
        String user = userKey(r);
        if (user == null) return null;
        CartState c = USER_CARTS.get(user);
        if (c == null && cartId.equals("current")) { // a signed-in user's current cart is the shop's session cart, made on first use
            c = new CartState();
            CARTS.put(c.guid, c);
            USER_CARTS.put(user, c);
        }
        if (c == null) return null;
        return cartId.equals("current") || cartId.equals(c.code) ? c : null;
    }

    /** Adds a quantity of a product to a cart, as the API answers it (a CartModification). */
    public static synchronized BackendServer.Response addEntry(CartState c, String code, int quantity) {
        JsonObject p = PRODUCTS.get(code);
        if (p == null) return error(400, "UnknownIdentifierError", "Product with code '" + code + "' not found!");
        if (quantity <= 0) return error(400, "CartEntryError", "Quantity must be positive");
        JsonObject entry = null;
        for (JsonObject e : c.entries) if (e.get("code").getAsString().equals(code)) entry = e;
        int already = entry == null ? 0 : entry.get("quantity").getAsInt();
        int stock = p.get("stock").getAsInt();
        int max = p.has("maxOrderQuantity") ? p.get("maxOrderQuantity").getAsInt() : Integer.MAX_VALUE;
        int added = Math.max(0, Math.min(quantity, Math.min(stock, max) - already));
        String status = added == quantity ? "success" : added == 0 ? (stock <= already ? "noStock" : "maxOrderQuantityExceeded") : "lowStock";
        if (added > 0) {
            if (entry == null) {
                entry = new JsonObject();
                entry.addProperty("code", code);
                entry.addProperty("entryNumber", c.nextEntryNumber++);
                entry.addProperty("quantity", 0);
                c.entries.add(entry);
            }
            entry.addProperty("quantity", already + added);
        }
        JsonObject modification = new JsonObject();
        modification.addProperty("statusCode", status);
        modification.addProperty("quantityAdded", added);
        modification.addProperty("quantity", already + added);
        if (entry != null) modification.add("entry", entryJson(entry));
        return ok(modification);
    }

    public static BackendServer.Response error(int status, String type, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("type", type);
        e.addProperty("message", message);
        JsonArray list = new JsonArray();
        list.add(e);
        JsonObject body = new JsonObject();
        body.add("errors", list);
        return BackendServer.Response.json(status, GSON.toJson(body));
    }

    /** The signed-in user of a request: its bearer token (null when there is none). */
    public static String userKey(BackendServer.Request r) {
        String auth = r.header("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) return null;
        String token = auth.substring(7).trim();
        if (token.isEmpty() || token.equals("null")) return null;
        // A signed-in user is the subject of the account server's token (a refreshed token names the same user).
        try {
            JsonObject claims = JsonParser.parseString(new String(java.util.Base64.getUrlDecoder().decode(token.split("\\.")[1]),
                    java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
            if (claims.has("sub")) return claims.get("sub").getAsString();
        } catch (RuntimeException notAJwt) {
            // another token form: the token names the user
        }
        return token;
    }

    // ---- routes ----

    private interface CartRoute {
        BackendServer.Response handle(CartState c) throws Exception;
    }

    private static BackendServer.Response withCart(BackendServer.Request r, CartRoute route) throws Exception {
        synchronized (CommerceBackend.class) {
            CartState c = cart(r);
            if (c == null) {
                if (!r.groups.get(0).equals("anonymous") && userKey(r) == null)
                    return error(401, "InvalidTokenError", "Invalid access token");
                return error(400, "CartError", "Cart not found.");
            }
            return route.handle(c);
        }
    }

    static synchronized BackendServer.Response createOrMerge(BackendServer.Request r) {
        String userId = r.groups.get(0);
        String oldCartId = r.query.get("oldCartId");
        if (userId.equals("anonymous")) {
            CartState c = new CartState();
            CARTS.put(c.guid, c);
            return ok(cartJson(c));
        }
        String user = userKey(r);
        if (user == null) return error(401, "InvalidTokenError", "Invalid access token");
        CartState mine = USER_CARTS.get(user);
        if (mine == null || oldCartId == null || oldCartId.isEmpty()) { // with no cart to merge the user starts a new cart, now the current one
            if (mine != null) CARTS.remove(mine.guid);
            mine = new CartState();
            CARTS.put(mine.guid, mine);
            USER_CARTS.put(user, mine);
        }
        if (oldCartId != null && !oldCartId.isEmpty()) {
            CartState guest = CARTS.get(oldCartId);
            if (guest == null || USER_CARTS.containsValue(guest)) return error(400, "CartError", "Cart to merge not found.");
            for (JsonObject e : guest.entries) addEntry(mine, e.get("code").getAsString(), e.get("quantity").getAsInt());
            for (String v : guest.vouchers) if (!mine.vouchers.contains(v)) mine.vouchers.add(v);
            ColissimoBackend.mergeCart(guest.code, mine.code);
            CARTS.remove(guest.guid);
        }
        return ok(cartJson(mine));
    }

    private static void deleteCart(BackendServer.Request r, CartState c) {
        CARTS.remove(c.guid);
        USER_CARTS.values().remove(c);
    }

    private static JsonObject entry(CartState c, int number) {
        for (JsonObject e : c.entries) if (e.get("entryNumber").getAsInt() == number) return e;
        return null;
    }

    private static BackendServer.Response setQuantity(CartState c, JsonObject entry, int quantity) {
        if (quantity <= 0) {
            c.entries.remove(entry);
            JsonObject m = new JsonObject();
            m.addProperty("statusCode", "success");
            m.addProperty("quantity", 0);
            m.addProperty("quantityAdded", -entry.get("quantity").getAsInt());
            return ok(m);
        }
        JsonObject p = PRODUCTS.get(entry.get("code").getAsString());
        int allowed = Math.min(p.get("stock").getAsInt(), p.has("maxOrderQuantity") ? p.get("maxOrderQuantity").getAsInt() : Integer.MAX_VALUE);
        int before = entry.get("quantity").getAsInt();
        int now = Math.min(quantity, allowed);
        entry.addProperty("quantity", now);
        JsonObject m = new JsonObject();
        m.addProperty("statusCode", now == quantity ? "success" : now == 0 ? "noStock" : "lowStock");
        m.addProperty("quantity", now);
        m.addProperty("quantityAdded", now - before);
        m.add("entry", entryJson(entry));
        return ok(m);
    }

    private static BackendServer.Response applyVoucher(CartState c, String code) {
        JsonObject voucher = voucher(code);
        if (voucher == null) return error(400, "VoucherOperationError", "coupon.invalid.code.provided");
        double minimum = voucher.has("minimum") ? voucher.get("minimum").getAsDouble() : 0;
        if (subTotal(c) < minimum) return error(400, "VoucherOperationError", "coupon.order.threshold.not.reached");
        String key = voucher.get("code").getAsString();
        if (c.vouchers.contains(key)) return error(400, "VoucherOperationError", "coupon.already.redeemed");
        c.vouchers.add(key);
        return empty();
    }

    private static JsonObject voucher(String code) {
        if (code == null) return null;
        for (JsonElement e : catalog.getAsJsonArray("vouchers"))
            if (e.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code.trim())) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject deliveryMode(String code) {
        if (code == null) return null;
        for (JsonElement e : catalog.getAsJsonArray("deliveryModes"))
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) return e.getAsJsonObject();
        return null;
    }

    private static boolean hasPhysical(CartState c) {
        for (JsonObject e : c.entries)
            if ("PH".equals(PRODUCTS.get(e.get("code").getAsString()).get("productRange").getAsString())) return true;
        return false;
    }

    private static JsonObject deliveryModes(CartState c) {
        JsonArray modes = new JsonArray();
        if (hasPhysical(c)) {
            for (JsonElement e : catalog.getAsJsonArray("deliveryModes")) {
                JsonObject m = e.getAsJsonObject();
                JsonObject mode = new JsonObject();
                mode.addProperty("code", m.get("code").getAsString());
                mode.addProperty("name", m.get("name").getAsString());
                mode.addProperty("description", m.get("description").getAsString());
                mode.addProperty("shippingTime", m.get("shippingTime").getAsString());
                mode.addProperty("phoneRequired", false);
                mode.addProperty("type", "STANDARD");
                mode.add("deliveryCost", price(shippingCost(c, m)));
                modes.add(mode);
            }
        }
        JsonObject group = new JsonObject();
        group.addProperty("shopName", "Boutique");
        group.add("deliveryModes", modes);
        JsonArray groups = new JsonArray();
        groups.add(group);
        JsonObject list = new JsonObject();
        list.add("deliveryModeGroups", groups);
        list.add("deliveryModes", modes); // the older client (mcommercelib) reads the modes unsorted
        return list;
    }

    private static double shippingCost(CartState c, JsonObject mode) {
        return subTotal(c) >= catalog.get("freeShippingThreshold").getAsDouble() ? 0 : mode.get("cost").getAsDouble();
    }

    static double subTotal(CartState c) {
        double total = 0;
        for (JsonObject e : c.entries)
            total += PRODUCTS.get(e.get("code").getAsString()).get("price").getAsDouble() * e.get("quantity").getAsInt();
        for (JsonObject s : c.services) total += LegacyShippingBackend.reexPrice(s.getAsJsonObject("contract"));
        for (JsonObject p : ColissimoBackend.cartEntries(c.code).values()) total += p.getAsJsonObject("price").get("value").getAsDouble();
        return round(total);
    }

    private static double discount(CartState c) {
        double sub = subTotal(c), discount = 0;
        for (String code : c.vouchers) {
            JsonObject v = voucher(code);
            if (v.has("amount")) discount += v.get("amount").getAsDouble();
            if (v.has("percent")) discount += sub * v.get("percent").getAsDouble() / 100;
        }
        return round(Math.min(discount, sub));
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static BackendServer.Response navComponent(String uid) {
        JsonObject nav = catalog.getAsJsonObject("navigation");
        if (!nav.get("uid").getAsString().equals(uid))
            return error(400, "CMSItemNotFoundError", "Component with id '" + uid + "' not found");
        JsonArray children = new JsonArray();
        for (JsonElement n : nav.getAsJsonArray("children")) {
            JsonObject node = n.getAsJsonObject();
            JsonArray entries = new JsonArray();
            for (JsonElement id : node.getAsJsonArray("entries")) {
                JsonObject entry = new JsonObject();
                entry.addProperty("itemId", id.getAsString());
                entry.addProperty("itemSuperType", "AbstractCMSComponent");
                entry.addProperty("itemType", "CMSLinkComponent");
                entries.add(entry);
            }
            JsonObject child = new JsonObject();
            child.addProperty("uid", node.get("uid").getAsString());
            child.addProperty("title", node.get("title").getAsString());
            child.add("entries", entries);
            children.add(child);
        }
        JsonObject node = new JsonObject();
        node.addProperty("uid", uid + "-root");
        node.add("children", children);
        JsonObject answer = new JsonObject();
        answer.addProperty("uid", uid);
        answer.addProperty("name", nav.get("name").getAsString());
        answer.add("navigationNode", node);
        return ok(answer);
    }

    private static BackendServer.Response components(List<String> ids) {
        JsonArray list = new JsonArray();
        for (JsonElement e : catalog.getAsJsonArray("components")) {
            JsonObject c = e.getAsJsonObject();
            if (ids.contains(c.get("uid").getAsString())) {
                JsonObject component = c.deepCopy();
                component.addProperty("typeCode", "CMSLinkComponent");
                component.addProperty("name", c.get("linkName").getAsString());
                list.add(component);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("component", list);
        answer.add("pagination", pagination(0, list.size(), list.size()));
        return ok(answer);
    }

    /** The older client (mcommercelib) puts a facet's name, not its code, in the query. */
    private static final Map<String, String> FACET_NAMES = Map.of("Thème", "theme", "Famille", "stampFamily", "Destination", "destination");

    /** query = freeText:sort:facet:value:facet:value..., as the app builds it. */
    private static BackendServer.Response search(BackendServer.Request r) {
        String[] parts = r.query.getOrDefault("query", "").split(":", -1);
        String text = parts.length > 0 ? parts[0].trim().toLowerCase(Locale.ROOT) : "";
        String sort = parts.length > 1 && !parts[1].isEmpty() ? parts[1] : "relevance";
        Map<String, List<String>> filters = new LinkedHashMap<>();
        for (int i = 2; i + 1 < parts.length; i += 2) {
            if (parts[i].isEmpty()) continue;
            filters.computeIfAbsent(FACET_NAMES.getOrDefault(parts[i], parts[i]), k -> new ArrayList<>()).add(parts[i + 1]);
        }
        List<JsonObject> found = new ArrayList<>();
        synchronized (CommerceBackend.class) {
            for (JsonObject p : PRODUCTS.values()) {
                // a free-text search, as the shop's: every word of the text is in the product's name, summary or description
                String words = (p.get("name").getAsString() + " " + (p.has("summary") ? p.get("summary").getAsString() : "") + " "
                        + (p.has("description") ? p.get("description").getAsString() : "")).toLowerCase(Locale.ROOT);
                if (!text.isEmpty() && !java.util.Arrays.stream(text.split("\\s+")).allMatch(words::contains)) continue;
                if (matches(p, filters)) found.add(p);
            }
        }
        Comparator<JsonObject> byPrice = Comparator.comparingDouble(p -> p.get("price").getAsDouble());
        Comparator<JsonObject> byDate = Comparator.comparing(p -> p.get("created").getAsString());
        // Any sort other than the four listed, including "relevance", leaves the matches in the
        // order of shop-products.json in this stub. The commerce API's product search instead
        // ranks relevance by the score its search index gives each product.
        switch (sort) {
            case "price-asc": found.sort(byPrice); break;
            case "price-desc": found.sort(byPrice.reversed()); break;
            case "new-desc": found.sort(byDate.reversed()); break;
            case "nombreCommandes-desc": found.sort(Comparator.comparingInt(p -> -orderedQuantity(p.get("code").getAsString()))); break;
            default: break;
        }
        int page = parseInt(r.query.get("currentPage"), 0), size = Math.max(1, parseInt(r.query.get("pageSize"), 20));
        JsonArray products = new JsonArray();
        for (int i = page * size; i < Math.min(found.size(), (page + 1) * size); i++) products.add(productJson(found.get(i), older(r)));
        JsonObject answer = new JsonObject();
        answer.add("products", products);
        answer.add("pagination", pagination(page, size, found.size()));
        answer.add("facets", facets(found, filters));
        JsonArray sorts = new JsonArray();
        for (String s : new String[]{"relevance", "new-desc", "price-asc", "price-desc", "nombreCommandes-desc"}) {
            JsonObject o = new JsonObject();
            o.addProperty("code", s);
            o.addProperty("selected", s.equals(sort));
            sorts.add(o);
        }
        answer.add("sorts", sorts);
        if (filters.containsKey("allCategories")) answer.addProperty("categoryCode", filters.get("allCategories").get(0));
        return ok(answer);
    }

    private static boolean matches(JsonObject p, Map<String, List<String>> filters) {
        for (Map.Entry<String, List<String>> f : filters.entrySet()) {
            boolean any = false;
            for (String value : f.getValue()) any |= facetValues(p, f.getKey()).contains(value);
            if (!any) return false;
        }
        return true;
    }

    private static List<String> facetValues(JsonObject p, String facet) {
        List<String> values = new ArrayList<>();
        switch (facet) {
            case "allCategories":
                for (JsonElement c : p.getAsJsonArray("categories")) values.add(c.getAsString());
                break;
            case "theme":
            case "stampFamily":
                if (p.has(facet)) values.add(p.get(facet).getAsString());
                break;
            case "destination":
                if (p.has("sendingDestination")) values.add(p.get("sendingDestination").getAsString());
                break;
            default:
                break;
        }
        return values;
    }

    private static JsonArray facets(List<JsonObject> products, Map<String, List<String>> filters) {
        JsonArray facets = new JsonArray();
        String[][] kinds = {{"theme", "Thème"}, {"stampFamily", "Famille"}, {"destination", "Destination"}};
        for (String[] kind : kinds) {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonObject p : products) for (String v : facetValues(p, kind[0])) counts.merge(v, 1, Integer::sum);
            if (counts.isEmpty()) continue;
            JsonArray values = new JsonArray();
            for (Map.Entry<String, Integer> c : counts.entrySet()) {
                JsonObject v = new JsonObject();
                v.addProperty("code", c.getKey());
                v.addProperty("name", c.getKey());
                v.addProperty("count", c.getValue());
                v.addProperty("selected", filters.getOrDefault(kind[0], List.of()).contains(c.getKey()));
                values.add(v);
            }
            JsonObject facet = new JsonObject();
            facet.addProperty("code", kind[0]);
            facet.addProperty("name", kind[1]);
            facet.addProperty("visible", true);
            facet.addProperty("multiSelect", true);
            facet.add("values", values);
            facets.add(facet);
        }
        return facets;
    }

    private static int orderedQuantity(String code) {
        int n = 0;
        for (JsonObject o : ORDERS.values())
            for (JsonElement e : o.getAsJsonArray("entries")) {
                JsonObject entry = e.getAsJsonObject();
                if (entry.getAsJsonObject("product").get("code").getAsString().equals(code)) n += entry.get("quantity").getAsInt();
            }
        return n;
    }

    private static JsonObject pagination(int page, int size, int total) {
        JsonObject p = new JsonObject();
        p.addProperty("currentPage", page);
        p.addProperty("pageSize", size);
        p.addProperty("totalResults", total);
        p.addProperty("totalPages", (total + size - 1) / size);
        return p;
    }

    private static int parseInt(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public static JsonObject price(double value) {
        JsonObject p = new JsonObject();
        p.addProperty("currencyIso", "EUR");
        p.addProperty("value", round(value));
        p.addProperty("formattedValue", String.format(Locale.FRENCH, "%.2f €", value));
        p.addProperty("priceType", "BUY");
        return p;
    }

    /** The older client (mcommercelib) calls the API under its own root. */
    private static boolean older(BackendServer.Request r) {
        return r.path.contains("/eboutiquecommercewebservices/");
    }

    static JsonObject productJson(JsonObject p) {
        return productJson(p, false);
    }

    /** A product as the API sends it (fields=FULL); the older client reads the stock status and destination in its own forms. */
    private static JsonObject productJson(JsonObject p, boolean older) {
        JsonObject out = new JsonObject();
        String code = p.get("code").getAsString();
        for (String f : new String[]{"code", "name", "description", "summary", "productRange", "isNew", "maxOrderQuantity",
                "sendingDestination", "maxSendingWeight"})
            if (p.has(f)) out.add(f, p.get(f));
        out.add("price", price(p.get("price").getAsDouble()));
        out.add("basePrice", price(p.get("price").getAsDouble()));
        out.addProperty("purchasable", true);
        out.addProperty("url", "/p/" + code);
        JsonObject delay = new JsonObject();
        delay.addProperty("code", "020");
        delay.addProperty("label", "Expédié sous 48h");
        out.add("delaiEnvoi", delay);
        if (older && p.has("sendingDestination")) {
            JsonObject destination = new JsonObject();
            destination.addProperty("label", p.get("sendingDestination").getAsString());
            out.add("destinationEnvoi", destination);
        }
        int stock = p.get("stock").getAsInt();
        JsonObject s = new JsonObject();
        s.addProperty("stockLevel", stock);
        s.addProperty("stockLevelStatus", stock == 0 ? "outOfStock" : stock < 50 ? (older ? "lowStock" : "lowstock") : "inStock");
        s.addProperty("availabilityStatus", stock == 0 ? "unavailable" : "available");
        s.addProperty("isValueRounded", false);
        out.add("stock", s);
        JsonArray categories = new JsonArray();
        for (JsonElement c : p.getAsJsonArray("categories")) {
            JsonObject cat = new JsonObject();
            cat.addProperty("code", c.getAsString());
            cat.addProperty("name", componentName(c.getAsString()));
            cat.addProperty("url", "/c/" + c.getAsString());
            categories.add(cat);
        }
        out.add("categories", categories);
        JsonArray images = new JsonArray();
        String[][] formats = {{"product", "PRIMARY"}, {"store-JPGWEBP", "PRIMARY"}, {"superZoom-JPGWEBP", "PRIMARY"}, {"store-JPGWEBP", "GALLERY"}, {"zoom", "GALLERY"}}; // zoom: the older client's gallery
        int index = 0;
        for (String[] f : formats) {
            JsonObject image = new JsonObject();
            image.addProperty("altText", p.get("name").getAsString());
            image.addProperty("format", f[0]);
            image.addProperty("imageType", f[1]);
            image.addProperty("galleryIndex", index++);
            image.addProperty("url", "/medias/" + code + "-" + f[0] + ".png");
            images.add(image);
        }
        out.add("images", images);
        JsonArray classifications = new JsonArray();
        for (String[] cl : new String[][]{{"cl-theme", "theme"}, {"cl-stampFamily", "stampFamily"}}) {
            if (!p.has(cl[1])) continue;
            JsonObject value = new JsonObject();
            value.addProperty("value", p.get(cl[1]).getAsString());
            JsonArray values = new JsonArray();
            values.add(value);
            JsonObject feature = new JsonObject();
            feature.addProperty("code", cl[1]);
            feature.addProperty("name", cl[1]);
            feature.add("featureValues", values);
            JsonArray features = new JsonArray();
            features.add(feature);
            JsonObject classification = new JsonObject();
            classification.addProperty("code", cl[0]);
            classification.addProperty("name", cl[1]);
            classification.add("features", features);
            classifications.add(classification);
        }
        out.add("classifications", classifications);
        JsonArray references = new JsonArray();
        for (JsonObject other : PRODUCTS.values()) {
            if (other == p || !shareCategory(p, other)) continue;
            JsonObject target = new JsonObject();
            target.addProperty("code", other.get("code").getAsString());
            target.addProperty("name", other.get("name").getAsString());
            target.add("price", price(other.get("price").getAsDouble()));
            JsonObject ref = new JsonObject();
            ref.addProperty("referenceType", "CROSSELLING");
            ref.add("target", target);
            references.add(ref);
        }
        out.add("productReferences", references);
        out.add("volumePrices", new JsonArray());
        return out;
    }

    private static boolean shareCategory(JsonObject a, JsonObject b) {
        for (JsonElement c : a.getAsJsonArray("categories")) if (b.getAsJsonArray("categories").contains(c)) return true;
        return false;
    }

    private static String componentName(String url) {
        for (JsonElement e : catalog.getAsJsonArray("components"))
            if (e.getAsJsonObject().get("url").getAsString().equals(url)) return e.getAsJsonObject().get("linkName").getAsString();
        return url;
    }

    private static JsonObject entryJson(JsonObject entry) {
        return entryJson(entry, false);
    }

    private static JsonObject entryJson(JsonObject entry, boolean older) {
        JsonObject p = PRODUCTS.get(entry.get("code").getAsString());
        int quantity = entry.get("quantity").getAsInt();
        JsonObject out = new JsonObject();
        out.addProperty("entryNumber", entry.get("entryNumber").getAsInt());
        out.addProperty("quantity", quantity);
        out.addProperty("updateable", true);
        out.addProperty("productRange", p.get("productRange").getAsString());
        out.addProperty("productType", p.get("productRange").getAsString());
        out.add("product", productJson(p, older));
        out.add("basePrice", price(p.get("price").getAsDouble()));
        out.add("totalPrice", price(p.get("price").getAsDouble() * quantity));
        return out;
    }

    private static JsonObject cartJson(CartState c) {
        return cartJson(c, false);
    }

    /** A cart as the API sends it; to the older client (older) its products in that client's forms, as its product answer. */
    private static JsonObject cartJson(CartState c, boolean older) {
        JsonObject out = new JsonObject();
        out.addProperty("code", c.code);
        out.addProperty("guid", c.guid);
        JsonArray entries = new JsonArray();
        int units = 0;
        boolean onlyEservice = !c.entries.isEmpty() || !c.services.isEmpty();
        for (JsonObject e : c.entries) {
            entries.add(entryJson(e, older));
            units += e.get("quantity").getAsInt();
            onlyEservice &= !"PH".equals(PRODUCTS.get(e.get("code").getAsString()).get("productRange").getAsString());
        }
        JsonArray bundles = new JsonArray(); // a parcel is a bundle of the cart: its entry names the bundle's group
        for (JsonObject parcel : ColissimoBackend.cartEntries(c.code).values()) {
            JsonObject entry = ColissimoBackend.cartEntryJson(parcel, entries.size());
            entries.add(entry);
            JsonObject bundle = new JsonObject();
            bundle.addProperty("bundleUniqueId", parcel.get("bundleId").getAsString());
            bundle.addProperty("entryGroupNumber", bundles.size() + 1);
            bundle.addProperty("type", "COLIS");
            bundle.add("totalPrice", parcel.get("price"));
            JsonArray groups = new JsonArray();
            groups.add(bundles.size() + 2);
            entry.add("entryGroupNumbers", groups);
            bundles.add(bundle);
        }
        for (JsonObject s : c.services) {
            entries.add(LegacyShippingBackend.reexEntryJson(s.getAsJsonObject("contract"), s.get("entryNumber").getAsInt()));
            units++;
        }
        out.add("entries", entries);
        out.addProperty("totalItems", entries.size()); // products, parcels and services
        out.addProperty("totalUnitCount", units);
        out.addProperty("isHasOnlyEservice", onlyEservice);
        double sub = subTotal(c), discount = discount(c);
        JsonObject mode = deliveryMode(c.deliveryMode);
        double shipping = mode == null ? 0 : shippingCost(c, mode);
        double total = round(sub - discount + shipping);
        out.add("subTotal", price(sub));
        out.add("totalDiscounts", price(discount));
        if (discount > 0) out.add("orderDiscounts", price(discount));
        out.add("deliveryCost", price(shipping));
        out.add("totalPrice", price(total));
        out.add("totalPriceWithTax", price(total));
        // In this stub, net price and tax come from one fixed 20% rate applied to the whole total,
        // delivery included. For example, a total of 12.00 gives 10.00 net and 2.00 tax. The
        // commerce API instead works tax out from the tax rows configured for the products and
        // delivery.
        out.add("totalNetPrice", price(round(total / 1.2)));
        out.add("totalTax", price(round(total - total / 1.2)));
        double threshold = catalog.get("freeShippingThreshold").getAsDouble();
        out.addProperty("thresholdForFreeShipment", String.format(Locale.FRENCH, "%.2f €", threshold));
        out.addProperty("remainingPriceForFreeShipment", String.format(Locale.ROOT, "%.2f", Math.max(0, threshold - sub)));
        JsonArray vouchers = new JsonArray();
        for (String code : c.vouchers) {
            JsonObject v = voucher(code), out2 = new JsonObject();
            out2.addProperty("code", code);
            out2.addProperty("voucherCode", code);
            out2.addProperty("name", v.get("name").getAsString());
            out2.addProperty("description", v.get("description").getAsString());
            out2.addProperty("value", v.has("amount") ? v.get("amount").getAsDouble() : v.get("percent").getAsDouble());
            vouchers.add(out2);
        }
        out.add("appliedVouchers", vouchers);
        if (c.deliveryAddress != null) out.add("deliveryAddress", c.deliveryAddress);
        if (c.paymentAddress != null) out.add("paymentAddress", c.paymentAddress);
        if (mode != null) {
            JsonObject m = new JsonObject();
            m.addProperty("code", mode.get("code").getAsString());
            m.addProperty("name", mode.get("name").getAsString());
            m.addProperty("description", mode.get("description").getAsString());
            m.add("deliveryCost", price(shipping));
            out.add("deliveryMode", m);
        }
        out.add("bundleEntryGroups", bundles);
        return out;
    }

    static JsonObject placeOrder(BackendServer.Request r, CartState c) {
        JsonObject order = cartJson(c);
        String code = String.valueOf(NUMBERS.incrementAndGet());
        order.addProperty("code", code);
        order.addProperty("status", "created");
        order.addProperty("statusDisplay", "Commande créée");
        order.addProperty("created", java.time.Instant.now().toString());
        order.addProperty("invoiceID", "INV-" + code);
        order.add("consignments", new JsonArray()); // nothing shipped yet
        JsonArray groups = new JsonArray(); // one group per product, its consignment naming the order entry (a digital stamp gets its code)
        for (JsonElement e : order.getAsJsonArray("entries")) {
            JsonObject entry = e.getAsJsonObject();
            if (!entry.has("product") || entry.has("configurationInfos")) continue;
            JsonObject item = new JsonObject(), consignment = new JsonObject(), group = new JsonObject();
            item.add("orderEntry", entry);
            item.add("quantity", entry.get("quantity"));
            JsonArray items = new JsonArray(), consignments = new JsonArray(), groupEntries = new JsonArray();
            items.add(item);
            consignment.addProperty("code", code + "-" + entry.get("entryNumber").getAsInt());
            consignment.addProperty("status", "READY");
            consignment.add("entries", items);
            if ("TD".equals(entry.get("productRange").getAsString())) {
                consignment.addProperty("digitalStampNumber", String.format("%012d", Math.abs((code + entry.get("entryNumber")).hashCode())));
                consignment.addProperty("namedDeliveryDate", java.time.LocalDate.now().plusDays(3).format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy")));
            }
            consignments.add(consignment);
            groupEntries.add(entry);
            group.addProperty("entryGroupNumber", groups.size() + 1);
            group.add("entries", groupEntries);
            group.add("consignments", consignments);
            group.add("totalPrice", entry.get("totalPrice"));
            group.addProperty("invoiceId", "INV-" + code);
            groups.add(group);
        }
        order.add("entryGroups", groups);
        for (JsonElement b : order.getAsJsonArray("bundleEntryGroups")) { // a parcel's bundle: its entry, and its label ready to drop off
            JsonObject bundle = b.getAsJsonObject(), group = new JsonObject(), consignment = new JsonObject();
            JsonArray groupEntries = new JsonArray(), bundleGroups = new JsonArray(), consignments = new JsonArray();
            for (JsonElement e : order.getAsJsonArray("entries"))
                if (bundle.get("bundleUniqueId").equals(e.getAsJsonObject().get("entryId"))) groupEntries.add(e);
            group.add("entries", groupEntries);
            bundleGroups.add(group);
            bundle.add("entryGroups", bundleGroups);
            consignment.addProperty("code", code + "-" + bundle.get("entryGroupNumber").getAsInt());
            consignment.addProperty("status", "READY_FOR_PICKUP");
            consignments.add(consignment);
            bundle.add("consignments", consignments);
        }
        String user = userKey(r);
        ORDERS.put(code, order);
        ORDER_USERS.put(code, user == null ? "anonymous" : user);
        c.entries.clear();
        c.services.clear();
        c.vouchers.clear();
        c.deliveryMode = null;
        c.consent = false;
        return order;
    }

    private static JsonObject orderSearch(String user, JsonObject order) {
        JsonObject o = new JsonObject();
        String created = order.get("created").getAsString().substring(0, 19);
        o.addProperty("orderId", order.get("code").getAsString());
        o.addProperty("ccuId", user);
        o.addProperty("customerType", "PART");
        o.addProperty("messageSource", "EBOUTIQUE_PHOENIX");
        o.addProperty("totalPriceInclusingTax", order.getAsJsonObject("totalPriceWithTax").get("value").getAsDouble());
        o.addProperty("orderTechNumber", order.get("guid").getAsString());
        o.addProperty("orderStatus", "Créée");
        for (String f : new String[]{"beforeStreamDate", "streamDate", "paymentDate", "creationDateTime", "modificationDateTime"}) o.addProperty(f, created);
        JsonArray lines = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("entries")) {
            JsonObject entry = e.getAsJsonObject(), product = entry.getAsJsonObject("product"), line = new JsonObject();
            line.addProperty("orderLineId", order.get("code").getAsString() + "-" + entry.get("entryNumber").getAsInt());
            line.addProperty("orderLineTechNumber", entry.get("entryNumber").getAsString());
            line.addProperty("orderLinePriceInclusingTax", entry.getAsJsonObject("totalPrice").get("value").getAsDouble());
            line.addProperty("productRange", entry.get("productRange").getAsString());
            line.addProperty("productLabel", product.get("name").getAsString());
            line.addProperty("productQuantity", entry.get("quantity").getAsString());
            line.addProperty("productCode", product.get("code").getAsString());
            lines.add(line);
        }
        o.add("orderLines", lines);
        return o;
    }

    private static JsonObject orderHistory(JsonObject order) {
        JsonObject h = new JsonObject();
        for (String f : new String[]{"code", "status", "statusDisplay", "guid", "entries"}) h.add(f, order.get(f));
        h.add("placed", order.get("created"));
        h.add("total", order.get("totalPrice"));
        return h;
    }

    private static BackendServer.Response ok(JsonElement body) {
        return BackendServer.Response.json(200, GSON.toJson(body));
    }

    private static BackendServer.Response empty() {
        return new BackendServer.Response(200, "application/json; charset=utf-8", "");
    }
}
