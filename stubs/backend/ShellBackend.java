// Stand-in for the account server the app signs in with (OpenID Connect: authorize, registration, token,
// userinfo, logout) and for the profile service's primary postal address. A plain sign-in stand-in: it signs in
// anyone (the login_hint, else the first seeded user of data/shell-users.json; an unknown e-mail becomes a new
// account, named as its address reads), issues unsigned JWTs the app decodes, and keeps codes, tokens and accounts in memory. It also serves the
// older account's sign-in page (a form whose post hands the web view an access token) and the account's terms of use
// (data/shell-cgu.json).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps a whole OpenID Connect sign-in in process memory: authorize files a Grant under a random
 * code, token turns that code (with its redirect URI and PKCE verifier) or a refresh token into
 * new JWTs and maps the access token to the account's e-mail in ACCESS, and bearer resolves that
 * token for userinfo, logout and the postal address.
 */
public final class ShellBackend {
    static final String REALM = "/moncompte-auth/auth/realms/mon-compte/protocol/openid-connect";
    /** The issuer the tokens name (an https URL, as OpenID asks). */
    static final String ISSUER = "https://127.0.0.1/moncompte-auth/auth/realms/mon-compte";
    static final long TOKEN_SECONDS = 300;

    /** Accounts by e-mail. */
    static final Map<String, JsonObject> ACCOUNTS = new LinkedHashMap<>();
    /** Pending authorization codes. */
    static final Map<String, Grant> CODES = new HashMap<>();
    /** Access and refresh tokens to the account's e-mail. */
    static final Map<String, String> ACCESS = new HashMap<>();
    static final Map<String, Grant> REFRESH = new HashMap<>();

    static final class Grant {
        String email, clientId, redirectUri, challenge, method, nonce, scope;
    }

    private ShellBackend() {
    }

    public static void install() throws Exception {
        synchronized (ACCOUNTS) {
            if (ACCOUNTS.isEmpty()) {
                for (JsonElement e : JsonParser.parseString(BackendServer.data("shell-users.json")).getAsJsonArray()) {
                    JsonObject user = e.getAsJsonObject();
                    addAccount(user);
                }
            }
        }
        BackendServer.register("GET", REALM + "/(auth|registrations)", ShellBackend::authorize);
        BackendServer.register("POST", REALM + "/token", ShellBackend::token);
        BackendServer.register("GET", REALM + "/userinfo", ShellBackend::userInfo);
        BackendServer.register("POST", REALM + "/logout", ShellBackend::logout);
        BackendServer.register("GET", REALM + "/logout", ShellBackend::endSession);
        BackendServer.register("GET", "/moncompte-ref/v1/profiles/([^/]+)/primary-postal-address", ShellBackend::postalAddress);
        // The older account's sign-in page (CCU host, opened in LoginInscriptionCcuv2Activity's web view): a plain form whose
        // post signs the e-mail in and sends the web view to the app's address with the access token in its fragment.
        BackendServer.register("GET", "/moncompte/connexion", r -> ccuPage(""));
        BackendServer.register("POST", "/moncompte/connexion", ShellBackend::ccuSignIn);
        // The account's terms of use, as the older sign-in screen fetches them (www.mivaro.fr).
        BackendServer.register("GET", "/particulier/votre-compte/mobile/cgu", r -> BackendServer.Response.json(200, BackendServer.data("shell-cgu.json")));
        // The signed-in user's Colissimo labels (profile, LabelActivity) are LegacyTrackingBackend's; here, a label's PDF.
        BackendServer.register("GET", ".*/e-service/colis/users/([^/]+)/orders/([^/]+)/labels", r -> BackendServer.Response.json(200,
                "%PDF-1.4 Colissimo label " + r.groups.get(1)));
    }

    static JsonObject addAccount(JsonObject user) {
        String email = user.get("email").getAsString().toLowerCase();
        if (!user.has("sub")) user.addProperty("sub", UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8)).toString());
        if (!user.has("address")) user.add("address", JsonParser.parseString("{\"line7\":\"FRANCE\",\"countryCode\":\"FR\"}")); // its country only, as a new account has
        ACCOUNTS.put(email, user);
        return user;
    }

    /** The browser step: signs the user in and sends the code back to the app's redirect URI. */
    static BackendServer.Response authorize(BackendServer.Request r) throws Exception {
        String redirect = r.query.get("redirect_uri"), clientId = r.query.get("client_id");
        if (redirect == null || clientId == null || !"code".equals(r.query.get("response_type"))) {
            return BackendServer.Response.json(400, "{\"error\":\"invalid_request\"}");
        }
        String state = r.query.get("state");
        JsonObject account = account(r.query.get("login_hint"));
        Grant g = new Grant();
        g.email = account.get("email").getAsString().toLowerCase();
        g.clientId = clientId;
        g.redirectUri = redirect;
        g.challenge = r.query.get("code_challenge");
        g.method = r.query.getOrDefault("code_challenge_method", "plain");
        g.nonce = r.query.get("nonce");
        g.scope = r.query.getOrDefault("scope", "openid");
        String code = UUID.randomUUID().toString();
        synchronized (CODES) {
            CODES.put(code, g);
        }
        // The redirect URI is used as sent and is not matched against URIs registered for the
        // client, which OAuth 2.0 requires of a real authorization server.
        String location = redirect + (redirect.contains("?") ? "&" : "?") + "code=" + enc(code)
                + (state != null ? "&state=" + enc(state) : "");
        return redirect(location);
    }

    /** The account of [email] (created when unknown), else the first seeded one. */
    static JsonObject account(String email) {
        synchronized (ACCOUNTS) {
            if (email == null || email.isEmpty()) return ACCOUNTS.values().iterator().next();
            JsonObject account = ACCOUNTS.get(email.toLowerCase());
            if (account != null) return account;
            JsonObject created = new JsonObject();
            created.addProperty("email", email);
            created.addProperty("created", true); // not a seeded account: it has no data of its own yet
            // Its names are read from the address as it is written (jean.durand@… is Jean Durand).
            String[] words = email.substring(0, Math.max(0, email.indexOf('@'))).split("[._-]+");
            StringBuilder family = new StringBuilder();
            for (int i = 0; i < words.length; i++) {
                String word = words[i].isEmpty() ? "" : Character.toUpperCase(words[i].charAt(0)) + words[i].substring(1).toLowerCase();
                if (i == 0) created.addProperty("given_name", word);
                else family.append(family.length() > 0 ? " " : "").append(word);
            }
            created.addProperty("family_name", family.toString());
            return addAccount(created);
        }
    }

    static BackendServer.Response ccuPage(String message) {
        return new BackendServer.Response(200, "text/html; charset=utf-8", "<html><head><meta charset=\"utf-8\"><title>Connexion</title></head><body>"
                + "<h1>Connectez-vous à votre compte</h1><p>" + message + "</p><form method=\"post\" action=\"/moncompte/connexion\">"
                + "<label>Adresse e-mail <input type=\"email\" name=\"_username\"></label>"
                + "<label>Mot de passe <input type=\"password\" name=\"_password\"></label>"
                + "<button id=\"validate-button\" type=\"submit\">Se connecter</button></form></body></html>");
    }

    /** The sign-in form's post: both fields given, the e-mail is signed in (anyone is) and gets an access token. */
    static BackendServer.Response ccuSignIn(BackendServer.Request r) {
        Map<String, String> form = form(r.body);
        String email = form.getOrDefault("_username", "").trim();
        // The password only has to be non-empty and is never compared with anything, where a real
        // account server would check it.
        if (email.isEmpty() || form.getOrDefault("_password", "").isEmpty()) return ccuPage("Saisissez votre adresse e-mail et votre mot de passe.");
        JsonObject account = account(email);
        String access = jwt(claims(account, "laposte-ccu-local", "openid", System.currentTimeMillis() / 1000));
        synchronized (ACCESS) {
            ACCESS.put(access, account.get("email").getAsString().toLowerCase());
        }
        return redirect("http://applimobile.local#token_type=Bearer&access_token=" + access + "&expires_in=" + TOKEN_SECONDS);
    }

    static JsonObject claims(JsonObject account, String clientId, String scope, long now) {
        JsonObject claims = new JsonObject();
        claims.addProperty("iss", ISSUER);
        claims.addProperty("sub", account.get("sub").getAsString());
        claims.addProperty("aud", clientId);
        claims.addProperty("azp", clientId);
        claims.addProperty("iat", now);
        claims.addProperty("exp", now + TOKEN_SECONDS);
        claims.addProperty("jti", UUID.randomUUID().toString());
        claims.addProperty("scope", scope);
        claims.addProperty("typ", "Bearer");
        return claims;
    }

    static BackendServer.Response token(BackendServer.Request r) throws Exception {
        Map<String, String> form = form(r.body);
        String type = form.get("grant_type");
        Grant g;
        if ("authorization_code".equals(type)) {
            synchronized (CODES) {
                g = CODES.remove(form.getOrDefault("code", ""));
            }
            // The token request's client_id is not compared with g.clientId, a check OAuth 2.0
            // asks of the code exchange, so any client can redeem a code here.
            if (g == null || !g.redirectUri.equals(form.get("redirect_uri"))) return error(400, "invalid_grant");
            if (g.challenge != null && !g.challenge.equals(challenge(form.get("code_verifier"), g.method))) {
                return error(400, "invalid_grant");
            }
        } else if ("refresh_token".equals(type)) {
            synchronized (REFRESH) {
                g = REFRESH.remove(form.getOrDefault("refresh_token", ""));
            }
            if (g == null) return error(400, "invalid_grant");
            g.nonce = null;
        } else {
            return error(400, "unsupported_grant_type");
        }
        long now = System.currentTimeMillis() / 1000;
        JsonObject account;
        synchronized (ACCOUNTS) {
            account = ACCOUNTS.get(g.email);
        }
        JsonObject claims = claims(account, g.clientId, g.scope, now);
        String access = jwt(claims);
        JsonObject idClaims = claims.deepCopy();
        idClaims.addProperty("typ", "ID");
        idClaims.addProperty("email", g.email);
        if (g.nonce != null) idClaims.addProperty("nonce", g.nonce);
        JsonObject refreshClaims = claims.deepCopy();
        refreshClaims.addProperty("typ", "Refresh");
        refreshClaims.addProperty("exp", now + 30L * 24 * 3600);
        String refresh = jwt(refreshClaims);
        synchronized (REFRESH) {
            REFRESH.put(refresh, g);
        }
        synchronized (ACCESS) {
            ACCESS.put(access, g.email);
        }
        JsonObject out = new JsonObject();
        out.addProperty("access_token", access);
        out.addProperty("token_type", "Bearer");
        out.addProperty("expires_in", TOKEN_SECONDS);
        out.addProperty("refresh_token", refresh);
        out.addProperty("id_token", jwt(idClaims));
        out.addProperty("scope", g.scope);
        return BackendServer.Response.json(200, out.toString());
    }

    static BackendServer.Response userInfo(BackendServer.Request r) {
        JsonObject account = bearer(r);
        if (account == null) return error(401, "invalid_token");
        JsonObject a = account.has("address") ? account.getAsJsonObject("address") : new JsonObject();
        JsonObject out = new JsonObject();
        out.addProperty("sub", str(account, "sub"));
        out.addProperty("user_id", str(account, "sub"));
        out.addProperty("email", str(account, "email"));
        // email_verified is always true here, whatever the account holds, where a real provider
        // reports whether the address was confirmed.
        out.addProperty("email_verified", true);
        out.addProperty("given_name", str(account, "given_name"));
        out.addProperty("family_name", str(account, "family_name"));
        out.addProperty("name", (str(account, "given_name") + " " + str(account, "family_name")).trim());
        out.addProperty("preferred_username", str(account, "email"));
        out.addProperty("gender", str(account, "gender"));
        out.addProperty("birthdate", str(account, "birthdate"));
        out.addProperty("phone_number", str(account, "phone_number"));
        out.addProperty("locale", "fr");
        // updated_at is the fixed string "0", where OpenID Connect defines this claim as a number
        // of seconds.
        out.addProperty("updated_at", "0");
        JsonObject address = new JsonObject();
        address.addProperty("street_address", str(a, "line4"));
        address.addProperty("postal_code", str(a, "postalCode"));
        address.addProperty("locality", str(a, "locality"));
        address.addProperty("country", str(a, "line7")); // OpenID: the country name, as the app maps it (CcuUtils)
        address.addProperty("formatted", (str(a, "line4") + "\n" + str(a, "line6")).trim());
        out.add("address", address);
        return BackendServer.Response.json(200, out.toString());
    }

    /** The app's back-channel logout: the refresh token and its access tokens are revoked. */
    static BackendServer.Response logout(BackendServer.Request r) throws Exception {
        JsonObject account = bearer(r);
        if (account == null) return error(401, "invalid_token");
        Map<String, String> form = form(r.body);
        synchronized (REFRESH) {
            REFRESH.remove(form.getOrDefault("refresh_token", ""));
        }
        String email = str(account, "email").toLowerCase();
        synchronized (ACCESS) {
            ACCESS.values().removeIf(email::equals);
        }
        return new BackendServer.Response(204, "text/plain", "");
    }

    /** The browser's end of session: back to the app's post-logout URI. */
    static BackendServer.Response endSession(BackendServer.Request r) {
        String back = r.query.get("post_logout_redirect_uri");
        if (back == null) return error(400, "invalid_request");
        String state = r.query.get("state");
        // The post-logout URI is followed without matching it to a registered one or reading
        // id_token_hint, and no token is revoked here; an OpenID provider does not redirect to an
        // unregistered post-logout URI.
        return redirect(back + (state != null ? (back.contains("?") ? "&" : "?") + "state=" + enc(state) : ""));
    }

    static BackendServer.Response postalAddress(BackendServer.Request r) {
        JsonObject account = bearer(r);
        if (account == null) return error(401, "invalid_token");
        if (!r.groups.get(0).equals(str(account, "sub"))) return error(403, "forbidden");
        JsonObject a = account.getAsJsonObject("address");
        JsonObject out = new JsonObject();
        JsonObject lines = new JsonObject();
        for (String k : new String[]{"line1", "line4", "line6", "line7"}) lines.addProperty(k, str(a, k));
        out.add("address", lines);
        out.addProperty("countryCode", str(a, "countryCode"));
        out.addProperty("isBtoB", false);
        out.addProperty("label", "Adresse principale");
        out.addProperty("locality", str(a, "locality"));
        out.addProperty("postalCode", str(a, "postalCode"));
        out.addProperty("postalId", str(account, "sub"));
        out.addProperty("postalIdv2", str(account, "sub"));
        out.addProperty("rnvpCheckMethod", "NONE");
        out.addProperty("rnvpChecked", false);
        out.addProperty("rnvpValidation", "");
        out.addProperty("verifiedAt", "");
        return BackendServer.Response.json(200, out.toString());
    }

    static JsonObject bearer(BackendServer.Request r) {
        String h = r.header("Authorization");
        if (h == null) return null;
        String token = h.replaceFirst("(?i)^bearer\\s+", "").trim();
        String email;
        synchronized (ACCESS) {
            email = ACCESS.get(token);
        }
        if (email == null) return null;
        JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(token.split("\\.")[1]),
                StandardCharsets.UTF_8)).getAsJsonObject();
        if (claims.get("exp").getAsLong() < System.currentTimeMillis() / 1000) return null;
        synchronized (ACCOUNTS) {
            return ACCOUNTS.get(email);
        }
    }

    static String jwt(JsonObject claims) {
        Base64.Encoder b = Base64.getUrlEncoder().withoutPadding();
        return b.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + ".";
    }

    static String challenge(String verifier, String method) throws Exception {
        if (verifier == null) return null;
        if (!"S256".equals(method)) return verifier;
        byte[] d = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
        return Base64.getUrlEncoder().withoutPadding().encodeToString(d);
    }

    static Map<String, String> form(String body) {
        Map<String, String> m = new HashMap<>();
        if (body == null) return m;
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            m.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return m;
    }

    static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    static BackendServer.Response redirect(String location) {
        // BackendServer answers with a body only; the redirect target travels in a small page and in the body
        // of a 302 that clients follow through the Location given here.
        return new BackendServer.Response(302, "text/html; charset=utf-8",
                "<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + location + "\"></head></html>")
                .withHeader("Location", location);
    }

    static BackendServer.Response error(int status, String error) {
        return BackendServer.Response.json(status, new Gson().toJson(Map.of("error", error)));
    }
}
