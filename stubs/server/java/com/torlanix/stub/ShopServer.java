/*
 * Stand-in for the shop backend (REST and GraphQL) that the app talks to, for tests and the
 * start command. It serves only the paths and operations the app's client calls, from the shop
 * data in shop.json, and keeps state (devices, push profiles, favorites, cart) in memory.
 * Point the app at it with the system property torlanix.server=http://localhost:<port>.
 */
package com.torlanix.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

public final class ShopServer {

    private final HttpServer server;
    private final JsonObject data;
    private final Gson gson = new Gson();

    /** Registered devices: guid to push token. */
    private final Map<String, String> devices = new HashMap<>();
    /** Push profiles per device guid. */
    private final Map<String, JsonArray> notifyProfiles = new HashMap<>();
    private final List<Integer> favorites = new ArrayList<>();
    private final JsonArray cart;
    /** The member's gift coupons (member.giftCoupons) chosen for the cart, by id. */
    private final java.util.Set<Long> giftCouponsChosen = new java.util.HashSet<>();
    private final Map<String, Function<Map<String, String>, JsonElement>> rest = new HashMap<>();
    /** The requests taken ("GET /api/..."), in the order they came. */
    private final List<String> asked = java.util.Collections.synchronizedList(new ArrayList<>());

    private ShopServer(int port, JsonObject data) throws IOException {
        this.data = data;
        JsonObject member = data.getAsJsonObject("member");
        for (JsonElement id : member.getAsJsonArray("favorites")) {
            favorites.add(id.getAsInt());
        }
        cart = member.getAsJsonArray("cart").deepCopy();
        routes();
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on the given port (0 picks a free one) with the bundled shop.json. */
    public static ShopServer start(int port) throws IOException {
        try (InputStream in = ShopServer.class.getResourceAsStream("/shop.json")) {
            JsonObject data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            return new ShopServer(port, data);
        }
    }

    /** The value for the app's torlanix.server setting. */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8123);
        System.out.println("shop server at " + s.url());
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String body = readBody(exchange);
            Map<String, String> params = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                parseForm(body, params);
            }
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            params.put("$cookie", cookie == null ? "" : cookie);
            params.put("$body", body);
            params.put("$host", exchange.getRequestHeaders().getFirst("Host"));
            String path = exchange.getRequestURI().getPath();
            String key = exchange.getRequestMethod() + " " + path;
            asked.add(key);
            JsonElement answer;
            if (path.startsWith("/graphql")) {
                // Any path under /graphql, whatever the method, is run as a query from a JSON body
                // with a "query" string. A body that is not such an object throws, and the catch
                // below answers with the HTTP 500 API9999 envelope. A GraphQL server instead
                // reports request errors in an "errors" list of its JSON result.
                answer = graphql(JsonParser.parseString(body).getAsJsonObject(), params);
            } else if (rest.containsKey(key)) {
                answer = rest.get(key).apply(params);
            } else {
                send(exchange, 404, "{\"ReturnCode\":\"API0404\",\"Message\":\"no such path\"}");
                return;
            }
            if (answer.isJsonObject() && answer.getAsJsonObject().has("$setCookie")) {
                exchange.getResponseHeaders().add("Set-Cookie", answer.getAsJsonObject().remove("$setCookie").getAsString());
            }
            // The shop's web pages (the pay pages): HTML, or a redirect to the next page.
            if (answer.isJsonObject() && answer.getAsJsonObject().has("$location")) {
                exchange.getResponseHeaders().add("Location", answer.getAsJsonObject().get("$location").getAsString());
                exchange.sendResponseHeaders(302, -1);
                exchange.close();
                return;
            }
            if (answer.isJsonObject() && answer.getAsJsonObject().has("$html")) {
                byte[] html = answer.getAsJsonObject().get("$html").getAsString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
                exchange.sendResponseHeaders(200, html.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(html);
                }
                return;
            }
            send(exchange, 200, gson.toJson(answer));
        } catch (RuntimeException e) {
            send(exchange, 500, gson.toJson(envelope("API9999", e.toString(), JsonNull.INSTANCE)));
        }
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[8192];
            StringBuilder sb = new StringBuilder();
            int n;
            while ((n = in.read(buffer)) > 0) {
                sb.append(new String(buffer, 0, n, StandardCharsets.UTF_8));
            }
            return sb.toString();
        }
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.putIfAbsent(k, v);
        }
    }

    private void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.getResponseHeaders().add("x-shop-id", String.valueOf(shop().get("shopId").getAsInt()));
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject envelope(String code, String message, JsonElement payload) {
        JsonObject o = new JsonObject();
        o.addProperty("ReturnCode", code);
        o.addProperty("Message", message);
        o.add("Data", payload);
        return o;
    }

    private static JsonObject ok(JsonElement payload) {
        return envelope("API0001", "", payload);
    }

    private JsonObject shop() {
        return data.getAsJsonObject("shop");
    }

    private JsonObject member() {
        return data.getAsJsonObject("member");
    }

    private boolean isMember(Map<String, String> params) {
        String token = member().get("authToken").getAsString();
        return params.get("$cookie").contains("AUTH=" + token) || token.equals(params.get("token"))
                || accounts.values().stream().anyMatch(a -> params.get("$cookie").contains("AUTH=" + a[1]));
    }

    // ---- REST ----

    private void routes() {
        rest.put("GET /api/language/available", p -> {
            JsonObject languages = data.getAsJsonObject("languages");
            JsonObject d = new JsonObject();
            d.addProperty("DefaultLanguage", languages.get("default").getAsString());
            d.addProperty("EnableLanguage", languages.getAsJsonArray("available").size() > 1);
            d.add("AvailableLanguages", languages.get("available"));
            d.add("AvailableCurrencies", languages.get("currencies"));
            d.addProperty("EnableCurrency", languages.getAsJsonArray("currencies").size() > 1);
            return ok(d);
        });
        rest.put("GET /api/language/locales", p -> ok(data.get("locales")));
        rest.put("GET /api/shop/redirect-whitelist", p -> ok(data.get("redirectWhitelist")));
        rest.put("GET /api/shop/censor", p -> ok(data.get("censor")));
        rest.put("POST /api/device/register", p -> {
            String token = p.get("regId");
            String guid = UUID.nameUUIDFromBytes(p.getOrDefault("deviceId", "").getBytes(StandardCharsets.UTF_8)).toString();
            devices.put(guid, token == null ? "" : token);
            JsonObject answer = envelope("API0001", "registered", new JsonPrimitive(guid));
            answer.addProperty("uAUTH", "device-" + guid);
            return answer;
        });
        rest.put("POST /api/device/token", this::updateToken);
        rest.put("POST /api/device/push-token", p -> {
            p.put("regId", p.get("token"));
            return updateToken(p);
        });
        rest.put("GET /api/member/vip", p -> {
            if (!isMember(p)) {
                return envelope("API0002", "not logged in", JsonNull.INSTANCE);
            }
            JsonObject d = new JsonObject();
            d.addProperty("MemberCode", member().get("memberCode").getAsString());
            JsonObject info = new JsonObject();
            info.addProperty("FullName", member().get("fullName").getAsString());
            d.add("VipMemberInfo", info);
            addVipDetails(d);
            return ok(d);
        });
        rest.put("GET /api/notify/profiles", p -> {
            String guid = p.get("guid");
            if (!devices.containsKey(guid)) {
                return envelope("API0002", "unknown device", JsonNull.INSTANCE);
            }
            return ok(profileData(guid));
        });
        rest.put("POST /api/notify/profiles", p -> {
            JsonObject body = JsonParser.parseString(p.get("$body")).getAsJsonObject();
            String guid = body.has("Guid") && !body.get("Guid").isJsonNull() ? body.get("Guid").getAsString() : "";
            if (!devices.containsKey(guid)) {
                return envelope("API0002", "unknown device", JsonNull.INSTANCE);
            }
            notifyProfiles.put(guid, body.getAsJsonArray("APPPushProfileList"));
            return ok(profileData(guid));
        });
        rest.put("GET /api/shop/static-setting", p -> {
            JsonObject group = data.getAsJsonObject("staticSettings").getAsJsonObject(p.get("groupName"));
            if (group == null || !group.has(p.get("key"))) {
                return envelope("API0002", "no such setting", JsonNull.INSTANCE);
            }
            JsonObject d = new JsonObject();
            d.addProperty("GroupName", p.get("groupName"));
            d.addProperty("Key", p.get("key"));
            d.add("Value", group.get(p.get("key")));
            return ok(d);
        });
        rest.put("GET /api/shop/introduction", p -> {
            JsonObject entity = new JsonObject();
            entity.addProperty("ShopName", shop().get("name").getAsString());
            entity.addProperty("ShopNote", shop().get("note").getAsString());
            entity.addProperty("CategoryId", shop().get("categoryId").getAsInt());
            entity.addProperty("OnlineCRMCode", shop().get("onlineCrmCode").getAsString());
            return ok(entity);
        });
        rest.put("GET /api/cart/count", p -> {
            int count = 0;
            if (isMember(p)) {
                for (JsonElement item : cart) {
                    count += item.getAsJsonObject().get("qty").getAsInt();
                }
            }
            return ok(new JsonPrimitive(String.valueOf(count)));
        });
        rest.put("POST /api/favorite/add", p -> {
            if (!isMember(p)) {
                return envelope("API0002", "not logged in", JsonNull.INSTANCE);
            }
            Integer id = Integer.valueOf(p.getOrDefault("salePageId", "0"));
            if (product(id) == null) {
                return envelope("API0003", "no such product", JsonNull.INSTANCE);
            }
            if (!favorites.contains(id)) {
                favorites.add(id);
            }
            return envelope("API0001", "added", new JsonPrimitive("added"));
        });
        rest.put("POST /api/favorite/remove", p -> {
            if (!isMember(p)) {
                return envelope("API0002", "not logged in", JsonNull.INSTANCE);
            }
            boolean removed = favorites.remove(Integer.valueOf(p.getOrDefault("salePageId", "0")));
            return removed ? envelope("API0001", "removed", new JsonPrimitive("removed"))
                    : envelope("API0003", "not a favorite", JsonNull.INSTANCE);
        });
        rest.put("POST /track", this::track);
        memberRoutes();
        loginRoutes();
        contentRoutes();
        activityRoutes();
        schedulePromotions();
        infoModuleRoutes();
        cartRoutes();
        salePageRoutes();
        couponRoutes();
        shopCouponRoutes();
    }

    private JsonElement updateToken(Map<String, String> p) {
        String guid = p.get("guid");
        if (guid == null || !devices.containsKey(guid)) {
            return envelope("API0002", "unknown device", JsonNull.INSTANCE);
        }
        devices.put(guid, p.getOrDefault("regId", ""));
        return envelope("API0001", "updated", JsonNull.INSTANCE);
    }

    /** A device's push switches; a new device starts with every type switched off. */
    private JsonObject profileData(String guid) {
        JsonArray profiles = notifyProfiles.get(guid);
        if (profiles == null) {
            profiles = new JsonArray();
            for (JsonElement type : data.getAsJsonArray("notifyProfileTypes")) {
                JsonObject profile = new JsonObject();
                profile.add("Type", type);
                profile.addProperty("SwitchValue", false);
                profiles.add(profile);
            }
            notifyProfiles.put(guid, profiles);
        }
        JsonObject d = new JsonObject();
        d.addProperty("Guid", guid);
        d.add("APPPushProfileList", profiles);
        return d;
    }

    // ---- GraphQL ----

    /**
     * Answers with exactly the fields the query document selects, from the object each root field
     * resolves to.
     */
    private JsonElement graphql(JsonObject request, Map<String, String> params) {
        JsonObject variables = request.has("variables") && request.get("variables").isJsonObject()
                ? request.getAsJsonObject("variables") : new JsonObject();
        // Both the top-level variables and each root field's own arguments reach the resolver as
        // one object. An argument overrides a request variable of the same name.
        List<Selection> selections = new Parser(request.get("query").getAsString(), variables).operation();
        JsonObject result = new JsonObject();
        for (Selection s : selections) {
            JsonObject vars = variables.deepCopy();
            for (Map.Entry<String, JsonElement> arg : s.args.entrySet()) {
                vars.add(arg.getKey(), arg.getValue());
            }
            // Root fields are resolved by name alone, with no schema check. An unknown root field
            // falls through every switch to infoModuleRoot and comes back null under its alias.
            // GraphQL would reject such a query before running it.
            result.add(s.alias, project(root(s.name, vars, params), s, s.name));
        }
        JsonObject answer = new JsonObject();
        answer.add("data", result);
        return answer;
    }

    private JsonElement root(String field, JsonObject vars, Map<String, String> params) {
        JsonObject o = new JsonObject();
        switch (field) {
            case "appState": {
                JsonObject status = new JsonObject();
                status.add("status", shop().get("appStatus"));
                status.add("offlineMessage", shop().get("offlineMessage"));
                o.add("webAPIStatus", status);
                JsonObject settings = new JsonObject();
                settings.addProperty("cdnDomain", params.get("$host"));
                settings.add("officialShopAvailable", shop().get("officialShop"));
                settings.addProperty("officialShopDomain", "");
                settings.addProperty("mobileDomain", params.get("$host"));
                settings.addProperty("isFBFanPageWebView", false);
                settings.addProperty("isAntiFraud", false);
                o.add("mobileAppSettings", settings);
                JsonObject cms = new JsonObject();
                cms.add("result", shop().get("cms"));
                cms.add("themeColorInfo", shop().get("themeColors"));
                cms.add("globalStyleData", shop().get("globalStyles"));
                o.add("cmsState", cms);
                return o;
            }
            case "welcomePage": {
                JsonObject status = new JsonObject();
                status.addProperty("status", isMember(params) ? "Login" : "Logout");
                o.add("loginMemberStatus", status);
                JsonObject contract = new JsonObject();
                contract.add("isMemberModule", shop().get("memberModule"));
                contract.add("isLocationMember", shop().get("locationMember"));
                o.add("shopContract", contract);
                JsonObject contractSetting = new JsonObject();
                contractSetting.add("isCRMEnabled", shop().get("crmEnabled"));
                o.add("shopContractSetting", contractSetting);
                JsonObject staticSetting = new JsonObject();
                staticSetting.add("isThirdPartyBasedAuthEnabled", shop().get("thirdPartyAuth"));
                staticSetting.add("isThirdPartyAppSSOEnabled", shop().get("thirdPartySso"));
                o.add("shopStaticSetting", staticSetting);
                return o;
            }
            case "login": {
                JsonObject toggles = new JsonObject();
                toggles.add("isThirdPartyBasedAuthEnabled", shop().get("thirdPartyAuth"));
                toggles.add("isThirdPartyAppSSOEnabled", shop().get("thirdPartySso"));
                o.add("thirdPartyToggles", toggles);
                return o;
            }
            case "appAnnouncement": {
                JsonArray list = new JsonArray();
                String version = vars.has("appVersion") ? vars.get("appVersion").getAsString() : "0";
                for (JsonElement e : data.getAsJsonArray("announcements")) {
                    JsonObject a = e.getAsJsonObject();
                    if (compareVersions(version, a.get("maxVersion").getAsString()) <= 0) {
                        list.add(a);
                    }
                }
                return list;
            }
            case "appForcedLogoutVersionList":
                return data.get("forcedLogoutVersions");
            case "appEnableStatus":
                o.add("isEnable", shop().get("appEnabled"));
                return o;
            case "favorite": {
                JsonArray list = new JsonArray();
                if (isMember(params)) {
                    for (JsonElement e : data.getAsJsonArray("products")) {
                        JsonObject product = e.getAsJsonObject().deepCopy();
                        if (favorites.contains(product.get("salePageId").getAsInt())) {
                            product.add("shopId", shop().get("shopId"));
                            list.add(product);
                        }
                    }
                }
                return list;
            }
            default:
                return memberRoot(field, vars, params);
        }
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private JsonElement project(JsonElement value, Selection s, String typeName) {
        if (value == null || value.isJsonNull()) {
            return JsonNull.INSTANCE;
        }
        // A field without a sub-selection hands back its whole value, objects and lists included.
        // GraphQL needs a selection set on every object field and answers only scalars bare.
        if (s.children.isEmpty()) {
            return value;
        }
        if (value.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement e : value.getAsJsonArray()) {
                out.add(project(e, s, typeName));
            }
            return out;
        }
        JsonObject in = value.getAsJsonObject();
        JsonObject out = new JsonObject();
        for (Selection child : s.children) {
            if (child.name.equals("__typename")) {
                // __typename comes from the last type condition of a fragment in this selection,
                // else from the field name with its first letter upper-cased. For example,
                // appState gives "AppState". GraphQL answers the object's own type name from its
                // schema instead.
                out.addProperty("__typename", s.type != null ? s.type
                        : Character.toUpperCase(typeName.charAt(0)) + typeName.substring(1));
            } else {
                // A selected name that the data object lacks comes out as null, because nothing
                // checks it against a schema as GraphQL validation does.
                out.add(child.alias, project(in.get(child.name), child, child.name));
            }
        }
        return out;
    }

    static final class Selection {
        final String name;
        final List<Selection> children = new ArrayList<>();
        /** The type a fragment on this selection names ("... on T", "fragment F on T"). */
        String type;
        /** The key the answer carries this field under (its alias, else its name). */
        String alias;
        /** The field's arguments, variables resolved. */
        final JsonObject args = new JsonObject();

        Selection(String name) {
            this.name = name;
            this.alias = name;
        }
    }

    /**
     * Reads the selection sets of a query document; arguments are skipped. Fragment spreads and
     * inline fragments add their fields to the enclosing selection and name its type; fields left
     * out by @include/@skip are dropped.
     */
    static final class Parser {
        private final String s;
        private int i;
        private final JsonObject variables;

        Parser(String s) {
            this(s, new JsonObject());
        }

        Parser(String s, JsonObject variables) {
            this.s = s;
            this.variables = variables;
        }

        List<Selection> operation() {
            // The operation keyword, its name and its variable definitions are passed over. The
            // answer starts at the first '{' in the document. With several operations in one
            // document, only that first selection set runs, and operationName is ignored. GraphQL
            // picks the operation that operationName names.
            i = s.indexOf('{');
            return selectionSet(new Selection(""));
        }

        private List<Selection> selectionSet(Selection owner) {
            List<Selection> list = new ArrayList<>();
            i++;
            while (true) {
                skipSpace();
                if (s.charAt(i) == '}') {
                    i++;
                    return list;
                }
                if (s.startsWith("...", i)) {
                    i += 3;
                    skipSpace();
                    String name = name();
                    skipSpace();
                    if (name.equals("on")) {
                        // An inline fragment's fields always join the enclosing selection,
                        // whatever its type condition. The condition's type also becomes that
                        // selection's __typename. GraphQL applies such fields only when the
                        // object's type matches the condition.
                        owner.type = name();
                        skipSpace();
                        list.addAll(selectionSet(owner));
                    } else {
                        // A named fragment is found by a text search of the whole document each
                        // time it is spread. Its fields join the selection whatever the value's
                        // type, unlike GraphQL's merge, which checks the fragment's type
                        // condition.
                        list.addAll(fragment(name, owner));
                    }
                    continue;
                }
                String key = name();
                skipSpace();
                Selection sel;
                if (s.charAt(i) == ':') {
                    i++;
                    skipSpace();
                    sel = new Selection(name());
                    sel.alias = key;
                    skipSpace();
                } else {
                    sel = new Selection(key);
                }
                if (s.charAt(i) == '(') {
                    arguments(sel.args);
                    skipSpace();
                }
                boolean included = true;
                // Only a $variable argument is read for a directive, and a variable the request
                // does not send counts as false. Any directive name other than "include" acts like
                // @skip here. GraphQL would use the variable's declared default and leave other
                // directives out of inclusion.
                while (s.charAt(i) == '@') {
                    i++;
                    String directive = name();
                    int open = s.indexOf('(', i);
                    int close = s.indexOf(')', i);
                    String variable = s.substring(s.indexOf('$', open) + 1, close).trim();
                    boolean value = variables.has(variable) && variables.get(variable).getAsBoolean();
                    included &= directive.equals("include") == value;
                    i = close + 1;
                    skipSpace();
                }
                if (s.charAt(i) == '{') {
                    sel.children.addAll(selectionSet(sel));
                }
                if (included) {
                    list.add(sel);
                }
            }
        }

        /** The selections of the named fragment's definition; names the owner's type after it. */
        private List<Selection> fragment(String fragmentName, Selection owner) {
            int resume = i;
            java.util.regex.Matcher m = java.util.regex.Pattern
                    .compile("fragment\\s+" + fragmentName + "\\s+on\\s+(\\w+)\\s*\\{").matcher(s);
            if (!m.find()) {
                throw new IllegalArgumentException("no fragment " + fragmentName);
            }
            owner.type = m.group(1);
            i = m.end() - 1;
            List<Selection> selections = selectionSet(owner);
            i = resume;
            return selections;
        }

        /** Reads "(name: value, ...)"; a value is a $variable, a string, a number, a boolean or null. */
        private void arguments(JsonObject into) {
            i++;
            while (true) {
                skipSpace();
                if (s.charAt(i) == ')') {
                    i++;
                    return;
                }
                String argName = name();
                skipSpace();
                i++;
                skipSpace();
                into.add(argName, value());
            }
        }

        private JsonElement value() {
            char c = s.charAt(i);
            if (c == '$') {
                i++;
                String variable = name();
                // A $variable that the request leaves out resolves to null here. GraphQL would
                // first use the default declared for it in the operation.
                return variables.has(variable) ? variables.get(variable) : JsonNull.INSTANCE;
            }
            if (c == '"') {
                // A string ends at the next double quote. Escape sequences and block strings are
                // not read, unlike GraphQL string values.
                int end = s.indexOf('"', i + 1);
                String text = s.substring(i + 1, end);
                i = end + 1;
                return new com.google.gson.JsonPrimitive(text);
            }
            if (c == '{' || c == '[') {
                char close = c == '{' ? '}' : ']';
                int depth = 0;
                int start = i;
                // An object or list literal argument comes back as its source text inside a JSON
                // string. GraphQL would pass it as a structured input value.
                do {
                    if (s.charAt(i) == c) {
                        depth++;
                    } else if (s.charAt(i) == close) {
                        depth--;
                    }
                    i++;
                } while (depth > 0);
                return new com.google.gson.JsonPrimitive(s.substring(start, i));
            }
            int start = i;
            while (Character.isLetterOrDigit(s.charAt(i)) || s.charAt(i) == '-' || s.charAt(i) == '.' || s.charAt(i) == '_') {
                i++;
            }
            String word = s.substring(start, i);
            if (word.equals("null")) {
                return JsonNull.INSTANCE;
            }
            if (word.equals("true") || word.equals("false")) {
                return new com.google.gson.JsonPrimitive(Boolean.parseBoolean(word));
            }
            // Every word other than null, true and false is read as a number. So an enum value
            // written in the query, which GraphQL takes as an argument, has no case here.
            return new com.google.gson.JsonPrimitive(new java.math.BigDecimal(word));
        }

        private String name() {
            int start = i;
            while (Character.isLetterOrDigit(s.charAt(i)) || s.charAt(i) == '_') {
                i++;
            }
            return s.substring(start, i);
        }

        private void skipSpace() {
            // Only whitespace and commas are skipped. A # comment, which GraphQL ignores, is read
            // here as part of the query text.
            while (Character.isWhitespace(s.charAt(i)) || s.charAt(i) == ',') {
                i++;
            }
        }
    }

    // ---- member side: member zone, stores, referee, reward points, notify centre, side drawer ----
    // Data: shop.json "memberSide"; dates there are milliseconds, sent as "/Date(ms)/".

    private JsonObject side() {
        return data.getAsJsonObject("memberSide");
    }

    /** Whether the member's account is gone from the shop (a phantom member, who must log in again). */
    public void setMemberPhantom(boolean phantom) {
        side().addProperty("phantom", phantom);
    }

    private static JsonPrimitive date(JsonElement ms) {
        return new JsonPrimitive("/Date(" + ms.getAsLong() + ")/");
    }

    private static JsonObject notLoggedIn() {
        return envelope("API0002", "not logged in", JsonNull.INSTANCE);
    }

    /** Sum of the member's trades on one channel ("Mobile", "Location"), or on all when null. */
    private double tradesSum(String channel, long from, long to) {
        double sum = 0;
        for (JsonElement e : side().getAsJsonArray("trades")) {
            JsonObject t = e.getAsJsonObject();
            long when = t.get("date").getAsLong();
            if ((channel == null || channel.equals(t.get("channel").getAsString())) && when >= from && when <= to) {
                sum += t.get("amount").getAsDouble();
            }
        }
        return sum;
    }

    private long lastTrade(String channel) {
        long last = 0;
        for (JsonElement e : side().getAsJsonArray("trades")) {
            JsonObject t = e.getAsJsonObject();
            if (channel.equals(t.get("channel").getAsString())) {
                last = Math.max(last, t.get("date").getAsLong());
            }
        }
        return last;
    }

    /** The member's status, member card, trades and custom rules, added to the VIP member data. */
    private void addVipDetails(JsonObject d) {
        JsonObject vip = new JsonObject();
        vip.addProperty("Id", side().get("vipMemberId").getAsLong());
        vip.add("ShopId", shop().get("shopId"));
        vip.add("MemberId", side().get("vipMemberId"));
        vip.addProperty("OuterId", member().get("memberCode").getAsString());
        vip.add("StatusTypeDef", side().get("status"));
        d.add("VipMember", vip);
        d.add("VipShopMemberCard", side().get("memberCard"));
        d.getAsJsonObject("VipMemberInfo").add("Gender", side().get("gender"));
        JsonObject trades = new JsonObject();
        trades.addProperty("MobileTradesSum", tradesSum("Mobile", Long.MIN_VALUE, Long.MAX_VALUE));
        trades.addProperty("LocationTradesSum", tradesSum("Location", Long.MIN_VALUE, Long.MAX_VALUE));
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy/MM/dd");
        trades.addProperty("LastMobileTradesDateTime", format.format(new java.util.Date(lastTrade("Mobile"))));
        trades.addProperty("LastLocationTradesDateTime", format.format(new java.util.Date(lastTrade("Location"))));
        trades.addProperty("LastTradesDataUpdatedDateTime",
                format.format(new java.util.Date(Math.max(lastTrade("Mobile"), lastTrade("Location")))));
        d.add("TradesInfo", trades);
        JsonArray channels = new JsonArray();
        for (String channel : new String[]{"Mobile", "Location"}) {
            JsonObject c = new JsonObject();
            c.addProperty("ChannelName", channel);
            c.addProperty("ChannelValue", String.valueOf((long) tradesSum(channel, Long.MIN_VALUE, Long.MAX_VALUE)));
            c.addProperty("ChannelType", channel.toLowerCase());
            channels.add(c);
        }
        d.add("VipMemberChannelList", channels);
        d.add("VipMemberCustomRuleList", side().get("customRules"));
    }

    /** The highest CRM card whose threshold the member's total trades reach; null without cards. */
    private JsonObject crmCard() {
        double total = tradesSum(null, Long.MIN_VALUE, Long.MAX_VALUE);
        JsonObject best = null;
        for (JsonElement e : side().getAsJsonArray("crmCards")) {
            JsonObject card = e.getAsJsonObject();
            if (card.get("threshold").getAsDouble() <= total
                    && (best == null || card.get("Level").getAsInt() > best.get("Level").getAsInt())) {
                best = card;
            }
        }
        return best;
    }

    // ---- login: phone and code, voice check, password set, login and reset ----
    // Data: shop.json "login" and the member's cellPhone/password. No SMS is sent: the code issued
    // for a phone is kept here and only that code is accepted. Accounts: phone -> {password, token}.

    private final Map<String, String[]> accounts = new HashMap<>();
    private final Map<String, String> issuedCodes = new HashMap<>();
    private final Map<String, Integer> codesSent = new HashMap<>();
    private final Map<String, Integer> passwordFailures = new HashMap<>();
    /** Phones whose code was checked (by SMS code or by the voice call), ready for their password. */
    private final java.util.Set<String> verifiedPhones = new java.util.HashSet<>();
    /** Phones that called the shop's verification number. */
    private final java.util.Set<String> calledPhones = new java.util.HashSet<>();
    private final java.util.Random random = new java.util.Random();
    /** Facebook tokens whose account was found (API3101): token -> phone of the account. */
    private final Map<String, String> facebookLogins = new HashMap<>();

    private JsonObject login() {
        return data.getAsJsonObject("login");
    }

    /** The code the stand-in "sent" to a phone (no SMS goes out), or null. */
    public String issuedCode(String cellPhone) {
        return issuedCodes.get(cellPhone);
    }

    /** The phone network's part: the phone called the shop's verification number. */
    public void callFrom(String cellPhone) {
        calledPhones.add(cellPhone);
    }

    /** Turns the shop's third-party (SSO) login on or off (the splash's and the login's switch). */
    public void setThirdPartyAuth(boolean enabled) {
        shop().addProperty("thirdPartyAuth", enabled);
    }

    private String[] account(String cellPhone) {
        if (accounts.isEmpty()) {
            accounts.put(member().get("cellPhone").getAsString(),
                    new String[]{member().get("password").getAsString(), member().get("authToken").getAsString()});
            for (JsonElement e : login().getAsJsonArray("accounts")) {
                String phone = e.getAsJsonObject().get("cellPhone").getAsString();
                accounts.put(phone, new String[]{e.getAsJsonObject().get("password").getAsString(), "member-" + phone});
            }
        }
        return accounts.get(cellPhone);
    }

    /** Issues a new 4-digit code for the phone unless it had its SMS limit; true when sent. */
    private boolean sendCode(String cellPhone) {
        int sent = codesSent.getOrDefault(cellPhone, 0);
        if (sent >= login().get("smsLimit").getAsInt()) {
            return false;
        }
        codesSent.put(cellPhone, sent + 1);
        issuedCodes.put(cellPhone, String.format("%04d", random.nextInt(10000)));
        return true;
    }

    private static JsonObject loggedIn(String code, String token) {
        JsonObject answer = envelope(code, "", JsonNull.INSTANCE);
        answer.addProperty("$setCookie", "auth=" + token + "; Path=/");
        return answer;
    }

    private void loginRoutes() {
        // API303x: the phone of the login page; a code is issued (3031), or the SMS limit was had (3034).
        rest.put("POST /api/login/phone", p -> {
            String phone = p.getOrDefault("cellPhone", "");
            if (!phone.matches("[0-9]{8,10}")) {
                return envelope("API3032", "Please enter a valid cell phone number.", JsonNull.INSTANCE);
            }
            return sendCode(phone) ? envelope("API3031", "", JsonNull.INSTANCE)
                    : envelope("API3034", "Too many codes were sent to this phone; please verify by calling.", JsonNull.INSTANCE);
        });
        // API304x: the flow's status: the number to dial for the voice check (3041), or none (3042).
        rest.put("GET /api/login/flow-status", p -> login().get("voiceEnabled").getAsBoolean()
                ? envelope("API3041", "", login().get("dialNumber"))
                : envelope("API3042", "Voice verification is not available now.", JsonNull.INSTANCE));
        // API305x: send the code again (3052 past the SMS limit).
        rest.put("POST /api/login/send-code", p -> sendCode(p.getOrDefault("cellPhone", ""))
                ? envelope("API3051", "", JsonNull.INSTANCE)
                : envelope("API3052", "No more codes can be sent to this phone today.", JsonNull.INSTANCE));
        // API306x: check the code that was issued for the phone.
        rest.put("POST /api/login/verify-code", p -> {
            String phone = p.getOrDefault("cellPhone", "");
            String issued = issuedCodes.get(phone);
            if (issued == null) {
                return envelope("API3063", "The code has expired; please ask for a new one.", JsonNull.INSTANCE);
            }
            if (!issued.equals(p.get("code"))) {
                return envelope("API3062", "The code is not correct.", JsonNull.INSTANCE);
            }
            issuedCodes.remove(phone);
            verifiedPhones.add(phone);
            return envelope("API3061", "", JsonNull.INSTANCE);
        });
        // API307x: whether the phone called the verification number.
        rest.put("POST /api/login/voice-check", p -> {
            String phone = p.getOrDefault("cellPhone", "");
            if (!calledPhones.remove(phone)) {
                return envelope("API3072", "We have not had your call yet.", JsonNull.INSTANCE);
            }
            verifiedPhones.add(phone);
            return envelope("API3071", "", JsonNull.INSTANCE);
        });
        // API309x: the member's password after the phone was verified (3092: wrong, counted).
        rest.put("POST /api/login/password", p -> {
            String phone = p.getOrDefault("cellPhone", "");
            String[] account = account(phone);
            if (!verifiedPhones.contains(phone) || account == null) {
                return envelope("API3099", account == null ? "This phone is not registered yet; please set a password."
                        : "Please verify your phone first.", JsonNull.INSTANCE);
            }
            if (!account[0].equals(p.get("password"))) {
                int failures = passwordFailures.merge(phone, 1, Integer::sum);
                return envelope("API3092", "The password is not correct (" + failures + ").", new JsonPrimitive(failures));
            }
            passwordFailures.remove(phone);
            verifiedPhones.remove(phone);
            return loggedIn("API3091", account[1]);
        });
        // API308x: a new phone's password (3083: the phone has an account).
        rest.put("POST /api/login/register-password", p -> {
            String phone = p.getOrDefault("cellPhone", "");
            if (!verifiedPhones.contains(phone)) {
                return envelope("API3089", "Please verify your phone first.", JsonNull.INSTANCE);
            }
            if (account(phone) != null) {
                return envelope("API3083", "This phone already has an account; please log in with its password.", JsonNull.INSTANCE);
            }
            String token = "member-" + phone;
            accounts.put(phone, new String[]{p.get("password"), token});
            verifiedPhones.remove(phone);
            return loggedIn("API3081", token);
        });
        // API315x: a code for resetting the password of an account's phone.
        rest.put("POST /api/login/reset-code", p -> {
            String phone = p.getOrDefault("cellPhone", "");
            if (account(phone) == null) {
                return envelope("API3159", "This phone is not registered.", JsonNull.INSTANCE);
            }
            return sendCode(phone) ? envelope("API3151", "", JsonNull.INSTANCE)
                    : envelope("API3159", "No more codes can be sent to this phone today.", JsonNull.INSTANCE);
        });
        // API310x: the Facebook login's token. The stand-in Facebook login's tokens name the
        // account's email ("fbtoken-" + email); the account bound to it is found (3101) or not (3102).
        rest.put("POST /api/login/facebook", p -> {
            String token = p.getOrDefault("token", "");
            if (!token.startsWith("fbtoken-")) {
                return envelope("API3109", "Your Facebook login could not be checked.", JsonNull.INSTANCE);
            }
            for (JsonElement e : login().getAsJsonArray("facebook")) {
                if (e.getAsJsonObject().get("email").getAsString().equals(token.substring("fbtoken-".length()))) {
                    facebookLogins.put(token, e.getAsJsonObject().get("cellPhone").getAsString());
                    return envelope("API3101", "", JsonNull.INSTANCE);
                }
            }
            return envelope("API3102", "Please bind a cell phone to this Facebook account.", JsonNull.INSTANCE);
        });
        // API314x: the member of a Facebook login found by API3101.
        rest.put("POST /api/login/facebook/member", p -> {
            String phone = facebookLogins.remove(p.getOrDefault("token", ""));
            if (phone == null || account(phone) == null) {
                return envelope("API3149", "Please log in with Facebook again.", JsonNull.INSTANCE);
            }
            return loggedIn("API3141", account(phone)[1]);
        });
        // The third-party (SSO) login: the shop's login page on the SSO site (API3261, when the
        // shop has third-party login), and the access token that its success page hands back: the
        // account of shop.json login.thirdParty with that token logs in (API0001), another does not.
        rest.put("GET /api/login/thirdparty/auth-info", p -> {
            if (!shop().get("thirdPartyAuth").getAsBoolean()) {
                return envelope("API3262", "This shop has no third-party login.", JsonNull.INSTANCE);
            }
            JsonObject d = new JsonObject();
            d.add("ThirdPartyAuthUrl", login().get("thirdPartyAuthUrl"));
            return envelope("API3261", "", d);
        });
        rest.put("POST /api/login/thirdparty/token", p -> {
            for (JsonElement e : login().getAsJsonArray("thirdParty")) {
                if (e.getAsJsonObject().get("accessToken").getAsString().equals(p.get("accessToken"))) {
                    return loggedIn("API0001", account(e.getAsJsonObject().get("cellPhone").getAsString())[1]);
                }
            }
            return envelope("API0002", "This account is not a member of the shop yet.", JsonNull.INSTANCE);
        });
        // After login: the member's profile, and the first-download coupons taken for the member.
        rest.put("GET /api/member/detail", p -> {
            if (!isMember(p)) {
                return notLoggedIn();
            }
            JsonObject d = new JsonObject();
            d.add("MemberCode", member().get("memberCode"));
            d.add("FullName", member().get("fullName"));
            d.add("CellPhone", member().get("cellPhone"));
            return ok(d);
        });
        rest.put("POST /api/ecoupon/first-download-auto", p -> {
            JsonArray taken = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("ecoupons")) {
                JsonObject coupon = e.getAsJsonObject();
                if ("firstdownload".equals(coupon.get("TypeDef").getAsString())) {
                    p.put("eCouponId", coupon.get("ECouponId").getAsString());
                    if ("API0001".equals(collect(p, true).get("ReturnCode").getAsString())) {
                        taken.add(coupon.get("ECouponId"));
                    }
                }
            }
            return isMember(p) ? ok(taken) : notLoggedIn();
        });
        // The shop has no shop (PHP) coupons to give on first download.
        rest.put("POST /api/coupon/first-download-auto", p -> isMember(p) ? ok(new JsonArray()) : notLoggedIn());
        // API316x: the new password with the reset code.
        rest.put("POST /api/login/reset-password", p -> {
            String phone = p.getOrDefault("cellPhone", "");
            String[] account = account(phone);
            if (account == null) {
                return envelope("API3169", "This phone is not registered.", JsonNull.INSTANCE);
            }
            String issued = issuedCodes.get(phone);
            if (issued == null || !issued.equals(p.get("code"))) {
                return envelope("API3163", "The code is not correct.", JsonNull.INSTANCE);
            }
            issuedCodes.remove(phone);
            verifiedPhones.remove(phone);
            passwordFailures.remove(phone);
            account[0] = p.get("password");
            return loggedIn("API3161", account[1]);
        });
    }

    private void memberRoutes() {
        memberSideRoutes();
        rest.put("GET /api/member/phantom", p -> {
            if (!isMember(p)) {
                return notLoggedIn();
            }
            boolean phantom = side().get("phantom").getAsBoolean();
            return envelope("API0001", phantom ? "This account is no longer a member; please log in again." : "",
                    new JsonPrimitive(phantom));
        });
        rest.put("GET /api/member/benefits", p -> isMember(p) ? ok(side().get("benefits")) : notLoggedIn());
        rest.put("GET /api/member/display-settings", p -> isMember(p) ? ok(side().get("displaySettings")) : notLoggedIn());
        rest.put("GET /api/member/zone-settings", p -> isMember(p) ? ok(side().get("zoneSettings")) : notLoggedIn());
        rest.put("GET /api/member/display-links", p -> isMember(p) ? ok(side().get("displayLinks")) : notLoggedIn());
        rest.put("GET /api/member/crm-cards", p -> {
            JsonArray cards = new JsonArray();
            for (JsonElement e : side().getAsJsonArray("crmCards")) {
                JsonObject card = new JsonObject();
                card.add("Level", e.getAsJsonObject().get("Level"));
                card.add("Name", e.getAsJsonObject().get("Name"));
                cards.add(card);
            }
            JsonObject d = new JsonObject();
            d.add("MemberCardList", cards);
            return ok(d);
        });
        rest.put("GET /api/member/crm-tier", p -> {
            if (!isMember(p)) {
                return notLoggedIn();
            }
            JsonObject card = shop().get("crmEnabled").getAsBoolean() ? crmCard() : null;
            if (card == null) {
                return envelope("API0003", "no member tier", JsonNull.INSTANCE);
            }
            double total = tradesSum(null, Long.MIN_VALUE, Long.MAX_VALUE);
            JsonObject tier = new JsonObject();
            tier.add("MemberCardId", card.get("Id"));
            tier.add("MemberCardLevel", card.get("Level"));
            tier.add("MemberCardName", card.get("Name"));
            tier.addProperty("MemberCardImagePath", "");
            tier.add("StartDateTime", date(side().get("tierStart")));
            tier.add("EndDateTime", date(card.get("end")));
            tier.add("TradesSumEndDateTime", date(new JsonPrimitive(System.currentTimeMillis())));
            JsonObject summary = new JsonObject();
            summary.addProperty("TradesSum", total);
            summary.addProperty("UpdatedDate", new java.text.SimpleDateFormat("yyyy/MM/dd").format(new java.util.Date()));
            tier.add("DailySummary", summary);
            return ok(tier);
        });
        rest.put("GET /api/member/present-status", p -> {
            if (!isMember(p)) {
                return notLoggedIn();
            }
            JsonObject present = side().getAsJsonObject("presents").getAsJsonObject(p.getOrDefault("type", ""));
            if (present == null) {
                return envelope("API0002", "no such present", JsonNull.INSTANCE);
            }
            boolean statusMatches = false;
            for (JsonElement status : present.getAsJsonArray("statuses")) {
                statusMatches |= status.getAsString().equalsIgnoreCase(side().get("status").getAsString());
            }
            JsonObject d = new JsonObject();
            d.addProperty("EnablePresentBtn", statusMatches && !present.get("received").getAsBoolean());
            d.add("SourceType", present.get("SourceType"));
            d.add("SourceId", present.get("SourceId"));
            return envelope("API0001", "Success", d);
        });
        rest.put("GET /api/member/shipping-status", p -> {
            if (!isMember(p)) {
                return notLoggedIn();
            }
            Map<String, Integer> counts = new HashMap<>();
            for (JsonElement e : side().getAsJsonArray("orders")) {
                counts.merge(e.getAsJsonObject().get("status").getAsString(), 1, Integer::sum);
            }
            JsonObject d = new JsonObject();
            d.addProperty("WaitingToShippingCount", counts.getOrDefault("WaitingToShipping", 0));
            d.addProperty("ShippingFinishCount", counts.getOrDefault("ShippingFinish", 0));
            d.addProperty("ShippingArrivedCount", counts.getOrDefault("ShippingArrived", 0));
            d.addProperty("HasPartialShippingFinish", counts.containsKey("PartialShippingFinish"));
            return ok(d);
        });
        rest.put("GET /api/member/points", p -> {
            if (!isMember(p)) {
                return notLoggedIn();
            }
            long now = System.currentTimeMillis();
            double total = 0;
            JsonObject earliest = null;
            for (JsonElement e : side().getAsJsonArray("points")) {
                JsonObject point = e.getAsJsonObject();
                if (point.get("expire").getAsLong() < now) {
                    continue;
                }
                total += point.get("points").getAsDouble();
                if (point.get("points").getAsDouble() > 0 && (earliest == null
                        || point.get("expire").getAsLong() < earliest.get("expire").getAsLong())) {
                    earliest = point;
                }
            }
            JsonObject d = new JsonObject();
            d.addProperty("TotalBalancePoint", total);
            if (earliest != null) {
                JsonObject expiring = new JsonObject();
                expiring.add("BalancePoint", earliest.get("points"));
                expiring.add("ExpireDate", date(earliest.get("expire")));
                d.add("EarliestExpirationPoint", expiring);
            }
            return ok(d);
        });
        rest.put("GET /api/member/point-transactions", p -> {
            if (!isMember(p)) {
                return notLoggedIn();
            }
            List<JsonObject> history = new ArrayList<>();
            for (JsonElement e : side().getAsJsonArray("pointHistory")) {
                history.add(e.getAsJsonObject());
            }
            history.sort((a, b) -> Long.compare(b.get("date").getAsLong(), a.get("date").getAsLong()));
            JsonArray page = new JsonArray();
            for (JsonObject entry : slice(history, Integer.parseInt(p.getOrDefault("startIndex", "0")),
                    Integer.parseInt(p.getOrDefault("maxCount", "10")))) {
                JsonObject o = new JsonObject();
                o.add("OccurType", entry.get("type"));
                o.add("DisplayForOccurType", entry.get("display"));
                o.add("DisplayForOrderId", entry.get("order"));
                o.add("Description", entry.get("description"));
                o.add("Date", date(entry.get("date")));
                o.add("Points", entry.get("points"));
                page.add(o);
            }
            return ok(page);
        });
        rest.put("GET /api/member/full-cost-gift", p -> {
            if (!isMember(p)) {
                return notLoggedIn();
            }
            JsonObject event = side().getAsJsonObject("fullCostGift");
            long start = event.get("start").getAsLong();
            long end = event.get("end").getAsLong();
            long now = System.currentTimeMillis();
            if (now < start || now > end) {
                return envelope("API0002", "no running event", JsonNull.INSTANCE);
            }
            JsonObject card = crmCard();
            JsonObject d = new JsonObject();
            d.add("ShopId", shop().get("shopId"));
            d.add("MemberId", side().get("vipMemberId"));
            d.addProperty("MemberCardLevel", card == null ? 0 : card.get("Level").getAsInt());
            d.add("StartDateTime", date(event.get("start")));
            d.add("EndDateTime", date(event.get("end")));
            d.addProperty("DurationTotal", tradesSum(null, start, end));
            d.add("QualifiedCap", event.get("cap"));
            d.add("WillGetPresents", event.get("presents"));
            return ok(d);
        });
        promotionDetailRoutes();
        promotionEngineRoutes();
        rest.put("GET /api/promotion/discounts", p -> {
            int cardId = Integer.parseInt(p.getOrDefault("memberCardId", "0"));
            String typeDef = p.getOrDefault("typeDef", "All");
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : promotionsWithEngines()) {
                JsonObject promotion = e.getAsJsonObject();
                boolean open = cardId == 0;
                for (JsonElement tier : promotion.getAsJsonArray("tiers")) {
                    open |= tier.getAsJsonObject().get("CrmShopMemberCardId").getAsInt() == cardId;
                }
                if (open && ("All".equals(typeDef) || typeDef.equals(promotion.get("TypeDef").getAsString()))) {
                    list.add(promotion);
                }
            }
            list.sort((a, b) -> "Newest".equals(p.get("orderBy"))
                    ? Long.compare(b.get("start").getAsLong(), a.get("start").getAsLong())
                    : Long.compare(a.get("end").getAsLong(), b.get("end").getAsLong()));
            JsonArray page = new JsonArray();
            for (JsonObject promotion : slice(list, Integer.parseInt(p.getOrDefault("startIndex", "0")),
                    Integer.parseInt(p.getOrDefault("maxCount", "50")))) {
                JsonObject item = new JsonObject();
                item.add("PromotionId", promotion.get("PromotionId"));
                item.add("Name", promotion.get("Name"));
                item.add("TypeDef", promotion.get("TypeDef"));
                item.add("DiscountTypeDef", promotion.get("DiscountTypeDef"));
                item.add("StartDateTime", date(promotion.get("start")));
                item.add("EndDateTime", date(promotion.get("end")));
                item.add("PromotionTargetMemberTierList", promotion.get("tiers"));
                item.addProperty("IsPromotionEngine", promotion.has("IsPromotionEngine"));
                item.add("PromotionEngineType", promotion.get("PromotionEngineType"));
                JsonArray salePages = new JsonArray();
                for (JsonElement id : promotion.getAsJsonArray("salePageIds")) {
                    for (JsonElement product : data.getAsJsonArray("products")) {
                        if (product.getAsJsonObject().get("salePageId").getAsInt() == id.getAsInt()) {
                            JsonObject salePage = new JsonObject();
                            salePage.add("SalePageId", id);
                            // scheme-relative ("//host/path"), as the promotion list prepends the scheme
                            salePage.addProperty("SalePageImageUrl", product.getAsJsonObject().get("picUrl").getAsString().replaceFirst("^https?:", ""));
                            salePages.add(salePage);
                        }
                    }
                }
                item.add("SalePageList", salePages);
                page.add(item);
            }
            JsonObject d = new JsonObject();
            d.addProperty("PromotionCount", list.stream().filter(o -> running(o, System.currentTimeMillis())).count());
            d.add("PromotionList", page);
            return ok(d);
        });
    }

    /** Stand-in stores matching the filter, one page of them, as the store list calls answer. */
    private JsonObject storePage(java.util.function.Predicate<JsonObject> filter, Map<String, String> p) {
        JsonArray all = new JsonArray();
        for (JsonElement e : side().getAsJsonArray("stores")) {
            if (filter.test(e.getAsJsonObject())) {
                all.add(storeOf(e.getAsJsonObject()));
            }
        }
        int from = Math.min(all.size(), Integer.parseInt(p.getOrDefault("startIndex", "0")));
        int to = Math.min(all.size(), from + Integer.parseInt(p.getOrDefault("maxCount", "100")));
        JsonArray page = new JsonArray();
        for (int i = from; i < to; i++) {
            page.add(all.get(i));
        }
        JsonObject d = new JsonObject();
        d.add("Lists", page);
        d.addProperty("LocationCount", all.size());
        d.add("IsStoreSort", side().get("storeSort"));
        return ok(d);
    }

    private JsonObject storeOf(JsonObject store) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"Id", "Name", "Address", "Tel", "BusinessHours", "Latitude", "Longitude"}) {
            o.add(key, store.get(key));
        }
        for (JsonElement c : side().getAsJsonArray("cities")) {
            JsonObject city = c.getAsJsonObject();
            if (city.get("CityId").equals(store.get("CityId"))) {
                o.add("CityName", city.get("CityName"));
                for (JsonElement a : city.getAsJsonArray("AreaList")) {
                    if (a.getAsJsonObject().get("AreaId").equals(store.get("AreaId"))) {
                        o.add("AreaName", a.getAsJsonObject().get("AreaName"));
                    }
                }
            }
        }
        return o;
    }

    private JsonObject findStore(int id) {
        for (JsonElement e : side().getAsJsonArray("stores")) {
            if (e.getAsJsonObject().get("Id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The shop closes a store: it leaves the store lists, and a referee bind to it fails. */
    public void closeStore(int id) {
        side().getAsJsonArray("stores").remove(findStore(id));
    }

    /** Bound referees: by member ("member") or by device guid. Each is {locationId, employeeId}. */
    private final Map<String, int[]> referees = new HashMap<>();

    private JsonObject refereeData(int[] bound) {
        JsonObject d = new JsonObject();
        d.add("LocationName", findStore(bound[0]).get("Name"));
        for (JsonElement e : side().getAsJsonObject("referee").getAsJsonArray("employees")) {
            if (e.getAsJsonObject().get("EmployeeId").getAsInt() == bound[1]) {
                d.add("Name", e.getAsJsonObject().get("FullName"));
            }
        }
        return d;
    }

    private void memberSideRoutes() {
        rest.put("GET /api/store/list", p -> storePage(s -> !s.get("oversea").getAsBoolean(), p));
        rest.put("GET /api/store/by-city", p -> storePage(s -> s.get("CityId").getAsString().equals(p.get("cityId")), p));
        rest.put("GET /api/store/by-area", p -> storePage(s -> s.get("AreaId").getAsString().equals(p.get("areaId")), p));
        rest.put("GET /api/store/oversea", p -> storePage(s -> s.get("oversea").getAsBoolean(), p));
        rest.put("GET /api/store/city-areas", p -> {
            JsonArray cities = new JsonArray();
            boolean oversea = false;
            for (JsonElement c : side().getAsJsonArray("cities")) {
                JsonObject city = c.getAsJsonObject();
                JsonArray areas = new JsonArray();
                for (JsonElement a : city.getAsJsonArray("AreaList")) {
                    for (JsonElement st : side().getAsJsonArray("stores")) {
                        if (st.getAsJsonObject().get("AreaId").equals(a.getAsJsonObject().get("AreaId"))) {
                            areas.add(a);
                            break;
                        }
                    }
                }
                if (areas.size() > 0) {
                    JsonObject o = new JsonObject();
                    o.add("CityId", city.get("CityId"));
                    o.add("CityName", city.get("CityName"));
                    o.add("AreaList", areas);
                    cities.add(o);
                }
            }
            for (JsonElement st : side().getAsJsonArray("stores")) {
                oversea |= st.getAsJsonObject().get("oversea").getAsBoolean();
            }
            JsonObject d = new JsonObject();
            d.add("CityList", cities);
            d.addProperty("HasOverseaLocation", oversea);
            return ok(d);
        });
        rest.put("GET /api/referee/setting", p -> {
            JsonObject referee = side().getAsJsonObject("referee");
            JsonObject d = new JsonObject();
            d.add("IsRequireLogin", referee.get("requireLogin"));
            d.add("IsEmployeeColumnVisible", referee.get("employeeColumnVisible"));
            return ok(d);
        });
        rest.put("GET /api/referee/stores", p -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : side().getAsJsonArray("stores")) {
                JsonObject store = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.add("LocationId", store.get("Id"));
                o.add("Name", store.get("Name"));
                o.add("Address", store.get("Address"));
                o.add("Latitude", store.get("Latitude"));
                o.add("Longitude", store.get("Longitude"));
                list.add(o);
            }
            JsonObject d = new JsonObject();
            d.add("LocationList", list);
            return ok(d);
        });
        rest.put("GET /api/referee/employees", p -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : side().getAsJsonObject("referee").getAsJsonArray("employees")) {
                JsonObject employee = e.getAsJsonObject();
                if (employee.get("locationId").getAsString().equals(p.get("locationId"))) {
                    JsonObject o = new JsonObject();
                    o.add("EmployeeId", employee.get("EmployeeId"));
                    o.add("FullName", employee.get("FullName"));
                    list.add(o);
                }
            }
            if (list.size() == 0) {
                return envelope("API0002", "This store has no employees to choose.", JsonNull.INSTANCE);
            }
            JsonObject d = new JsonObject();
            d.add("EmployeeList", list);
            return ok(d);
        });
        rest.put("POST /api/referee/bind", p -> {
            boolean requireLogin = Boolean.parseBoolean(p.get("isRequireLogin"));
            if (requireLogin && !isMember(p)) {
                return notLoggedIn();
            }
            int locationId = Integer.parseInt(p.getOrDefault("locationId", "0"));
            if (findStore(locationId) == null) {
                return envelope("API0002", "no such store", JsonNull.INSTANCE);
            }
            String employee = p.get("employeeId");
            int[] bound = {locationId, employee == null || employee.isEmpty() ? 0 : Integer.parseInt(employee)};
            String key = requireLogin ? "member" : "guid:" + p.get("guid");
            int[] before = referees.put(key, bound);
            if (before != null && java.util.Arrays.equals(before, bound)) {
                return envelope("API2002", "This referee is bound already.", refereeData(bound));
            }
            if (before != null) {
                return envelope("API2001", "Your referee was changed to " + findStore(locationId).get("Name").getAsString() + ".",
                        refereeData(bound));
            }
            return ok(refereeData(bound));
        });
        rest.put("GET /api/referee/info", p -> {
            boolean requireLogin = Boolean.parseBoolean(p.get("isRequireLogin"));
            if (requireLogin && !isMember(p)) {
                return notLoggedIn();
            }
            int[] bound = requireLogin ? referees.get("member") : null;
            boolean fromGuid = bound == null;
            if (bound == null) {
                bound = referees.get("guid:" + p.get("guid"));
            }
            JsonObject d = bound == null ? new JsonObject() : refereeData(bound);
            d.addProperty("IsHasRefereeMan", bound != null);
            d.addProperty("IsRefereeManBindFromGuid", bound != null && fromGuid);
            return ok(d);
        });
        rest.put("GET /api/reward/activities", p -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : side().getAsJsonObject("reward").getAsJsonArray("activities")) {
                JsonObject activity = e.getAsJsonObject().deepCopy();
                for (String key : new String[]{"StartDate", "EndDate", "ExchangeEndDate"}) {
                    activity.add(key, date(activity.get(key)));
                }
                activity.remove("memberPoints");
                list.add(activity);
            }
            JsonObject d = new JsonObject();
            d.add("RewardPointList", list);
            return ok(d);
        });
        rest.put("GET /api/reward/member-points", p -> {
            if (!isMember(p)) {
                return notLoggedIn();
            }
            for (JsonElement e : side().getAsJsonObject("reward").getAsJsonArray("activities")) {
                JsonObject activity = e.getAsJsonObject();
                if (activity.get("Id").getAsString().equals(p.get("activityId"))) {
                    int points = 0;
                    for (JsonElement record : activity.getAsJsonArray("memberPoints")) {
                        points += record.getAsInt();
                    }
                    JsonObject d = new JsonObject();
                    d.addProperty("MemberRewardPoint", points);
                    return ok(d);
                }
            }
            return envelope("API0002", "no such activity", JsonNull.INSTANCE);
        });
        rest.put("GET /api/notify/messages", p -> {
            // shop announcements for everyone; the member's own notices only with the member's login
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : side().getAsJsonArray("notifyMessages")) {
                JsonObject m = e.getAsJsonObject();
                if (!m.get("member").getAsBoolean() || isMember(p)) {
                    list.add(m);
                }
            }
            list.sort((a, b) -> Long.compare(b.get("date").getAsLong(), a.get("date").getAsLong()));
            JsonArray page = new JsonArray();
            for (JsonObject m : slice(list, Integer.parseInt(p.getOrDefault("startIndex", "0")),
                    Integer.parseInt(p.getOrDefault("maxCount", "30")))) {
                JsonObject o = m.deepCopy();
                o.remove("member");
                o.remove("date");
                o.add("DateTime", date(m.get("date")));
                page.add(o);
            }
            return ok(page);
        });
        rest.put("GET /api/shop/information", p -> {
            JsonObject byLocale = side().getAsJsonObject("shopInformation");
            JsonElement d = byLocale.has(p.getOrDefault("locale", "")) ? byLocale.get(p.get("locale"))
                    : byLocale.get(data.getAsJsonObject("languages").get("default").getAsString());
            return ok(d);
        });
    }

    /** GraphQL root fields of the member side. */
    private JsonElement memberRoot(String field, JsonObject vars, Map<String, String> params) {
        JsonObject sidebar = side().getAsJsonObject("sidebar");
        long now = System.currentTimeMillis();
        switch (field) {
            case "shopECouponList": {
                JsonArray coupons = new JsonArray();
                for (JsonElement e : sidebar.getAsJsonArray("ecoupons")) {
                    JsonObject c = e.getAsJsonObject();
                    if (c.get("startDateTime").getAsLong() <= now && now <= c.get("endDateTime").getAsLong()) {
                        coupons.add(c);
                    }
                }
                JsonObject list = new JsonObject();
                list.add("eCouponList", coupons);
                JsonArray answer = new JsonArray();
                answer.add(list);
                return answer;
            }
            case "activityList": {
                JsonArray activities = new JsonArray();
                for (JsonElement e : sidebar.getAsJsonArray("activities")) {
                    JsonObject a = e.getAsJsonObject();
                    if (a.get("start").getAsLong() <= now && now <= a.get("end").getAsLong()) {
                        activities.add(a);
                    }
                }
                return activities;
            }
            case "shopIntroduction": {
                JsonObject o = new JsonObject();
                o.add("promotionList", sidebar.get("promotions"));
                return o;
            }
            case "shopCategoryList": {
                JsonObject o = new JsonObject();
                o.add("categoryList", sidebarCategoryTree(0));
                return o;
            }
            case "cmsSidebarInfo":
                return sidebar.get("cms");
            case "couponListPage": {
                // The shop's store coupons with their use period (couponList's), as the my-coupons
                // store tab lists them.
                JsonArray feed = new JsonArray();
                for (JsonElement e : memberRoot("couponList", vars, params).getAsJsonObject().getAsJsonArray("feed")) {
                    JsonObject entry = e.getAsJsonObject();
                    JsonObject item = new JsonObject();
                    item.add("id", entry.getAsJsonObject("coupon").get("id"));
                    item.add("coupon", entry.get("coupon"));
                    item.add("shop", entry.get("shop"));
                    item.add("content", entry.get("content"));
                    feed.add(item);
                }
                JsonObject o = new JsonObject();
                o.add("feed", feed);
                return o;
            }
            case "couponList": {
                // The coupon's use period (ms) is the feed's day range: from the start of the
                // start day to the end of the end day (UTC).
                JsonArray feed = new JsonArray();
                for (JsonElement e : sidebar.getAsJsonArray("shopCoupons")) {
                    JsonObject entry = e.getAsJsonObject().deepCopy();
                    JsonObject coupon = entry.getAsJsonObject("coupon");
                    coupon.addProperty("useStartDate", java.time.LocalDate.parse(entry.get("startDate").getAsString())
                            .atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli());
                    coupon.addProperty("useEndDate", java.time.LocalDate.parse(entry.get("endDate").getAsString()).plusDays(1)
                            .atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli() - 1);
                    feed.add(entry);
                }
                JsonObject o = new JsonObject();
                o.add("feed", feed);
                return o;
            }
            default:
                return contentRoot(field, vars, params);
        }
    }

    // ---- shop home and catalogue: home header and theme, categories, hot sale, search, CMS ----
    // Data: shop.json "products" and "catalogue" (promotions from "memberSide"); dates are ms.

    // ---- promotion detail (v1 and v2) and its basket ----
    // Data: memberSide "promotions" (and promotionSchedule): each has salePageIds, its conditions
    // (TotalPrice or TotalQty reached gives DiscountPrice off or pays DiscountRate of the total),
    // an optional description and free gifts.

    private JsonObject promotion(int promotionId) {
        for (JsonElement e : side().getAsJsonArray("promotions")) {
            if (e.getAsJsonObject().get("PromotionId").getAsInt() == promotionId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonArray conditions(JsonObject promotion) {
        return promotion.has("conditions") ? promotion.getAsJsonArray("conditions") : new JsonArray();
    }

    /** The catalogue's categories that hold any of the counted products, each with its count. */
    private JsonArray categoryCounts(java.util.function.IntUnaryOperator countOf) {
        JsonArray categories = new JsonArray();
        for (JsonElement e : catalogue().getAsJsonArray("categories")) {
            int id = e.getAsJsonObject().get("id").getAsInt();
            int count = countOf.applyAsInt(id);
            if (count > 0) {
                JsonObject category = new JsonObject();
                category.addProperty("CategoryId", id);
                category.add("Name", e.getAsJsonObject().get("name"));
                category.addProperty("Count", count);
                categories.add(category);
            }
        }
        return categories;
    }

    /** The promotion's products (of one category when categoryId is not 0). */
    private List<JsonObject> promotionProducts(JsonObject promotion, int categoryId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : promotion.getAsJsonArray("salePageIds")) {
            JsonObject product = product(id.getAsInt());
            if (product != null && (categoryId == 0 || product.get("categoryId").getAsInt() == categoryId)) {
                list.add(product);
            }
        }
        return list;
    }

    private void promotionDetailRoutes() {
        rest.put("GET /api/promotion/v2/detail", p -> {
            JsonObject promotion = promotion(Integer.parseInt(p.getOrDefault("promotionId", "0")));
            if (promotion == null) {
                return envelope("API0002", "This promotion does not exist.", JsonNull.INSTANCE);
            }
            JsonObject d = new JsonObject();
            d.add("PromotionId", promotion.get("PromotionId"));
            d.add("Name", promotion.get("Name"));
            d.addProperty("Description", promotion.has("description") ? promotion.get("description").getAsString() : "");
            d.add("TypeDef", promotion.get("TypeDef"));
            d.add("DiscountTypeDef", promotion.get("DiscountTypeDef"));
            d.addProperty("TargetTypeDef", promotion.getAsJsonArray("salePageIds").size() == 0 ? "Shop" : "PromotionSalePage");
            d.add("StartDateTime", date(promotion.get("start")));
            d.add("EndDateTime", date(promotion.get("end")));
            d.addProperty("IsRegular", false);
            d.addProperty("HasPromotionImage", false);
            d.addProperty("HasExcludedSalePage", false);
            d.add("ConditionList", conditions(promotion));
            d.add("PromotionTargetMemberTierList", promotion.get("tiers"));
            List<JsonObject> products = promotionProducts(promotion, 0);
            d.add("Category", categoryCounts(id -> promotionProducts(promotion, id).size()));
            d.addProperty("TotalSalePageCountForAllCategory", products.size());
            return ok(d);
        });
        rest.put("GET /api/promotion/v2/salepages", p -> {
            JsonObject promotion = promotion(Integer.parseInt(p.getOrDefault("promotionId", "0")));
            if (promotion == null) {
                return envelope("API0002", "This promotion does not exist.", JsonNull.INSTANCE);
            }
            int count = Integer.parseInt(p.getOrDefault("maxCount", "100"));
            JsonArray list = new JsonArray();
            for (JsonObject product : slice(promotionProducts(promotion, Integer.parseInt(p.getOrDefault("categoryId", "0"))),
                    Integer.parseInt(p.getOrDefault("pageIndex", "0")) * count, count)) {
                JsonObject o = new JsonObject();
                o.add("SalePageId", product.get("salePageId"));
                o.add("Title", product.get("title"));
                o.add("SalePageImageUrl", product.get("picUrl"));
                o.add("Price", product.get("price"));
                o.add("SuggestPrice", product.get("suggestPrice"));
                o.add("IsSoldOut", product.get("isSoldOut"));
                list.add(o);
            }
            JsonObject d = new JsonObject();
            d.add("SalePageList", list);
            return ok(d);
        });
        rest.put("GET /api/promotion/detail", p -> {
            JsonObject promotion = promotion(Integer.parseInt(p.getOrDefault("promotionId", "0")));
            if (promotion == null) {
                return envelope("API0002", "This promotion does not exist.", JsonNull.INSTANCE);
            }
            JsonObject rule = new JsonObject();
            rule.add("Id", promotion.get("PromotionId"));
            rule.add("Title", promotion.get("Name"));
            rule.add("StartTime", date(promotion.get("start")));
            rule.add("EndTime", date(promotion.get("end")));
            rule.addProperty("Detail", promotion.has("description") ? promotion.get("description").getAsString() : "");
            rule.add("PromotionConditionType", promotion.get("TypeDef"));
            rule.add("PromotionConditionDiscountType", promotion.get("DiscountTypeDef"));
            JsonArray rules = new JsonArray();
            for (JsonElement e : conditions(promotion)) {
                JsonObject c = e.getAsJsonObject();
                String reach = c.has("TotalQty") ? c.get("TotalQty").getAsInt() + " items" : "$" + c.get("TotalPrice").getAsInt();
                rules.add(c.has("DiscountRate")
                        ? "Reach " + reach + ", pay " + Math.round(c.get("DiscountRate").getAsDouble() * 100) + "%"
                        : c.has("FixedPrice") ? "Reach " + reach + ", pay $" + c.get("FixedPrice").getAsInt() + " for them"
                        : "Reach " + reach + ", save $" + c.get("DiscountPrice").getAsInt());
            }
            rule.add("Rules", rules);
            rule.add("FreeGifts", promotion.has("freeGifts") ? promotion.get("freeGifts") : new JsonArray());
            rule.add("NoteList", promotion.has("notes") ? promotion.get("notes") : new JsonArray());
            JsonArray targets = new JsonArray();
            JsonArray byCategory = new JsonArray();
            for (JsonElement e : catalogue().getAsJsonArray("categories")) {
                JsonArray pages = new JsonArray();
                for (JsonObject product : promotionProducts(promotion, e.getAsJsonObject().get("id").getAsInt())) {
                    pages.add(salePageShort(product));
                    targets.add(salePageShort(product));
                }
                if (pages.size() > 0) {
                    JsonObject category = new JsonObject();
                    category.add("Name", e.getAsJsonObject().get("name"));
                    category.add("ParentCategoryId", e.getAsJsonObject().get("id"));
                    category.addProperty("Listmode", "Grid");
                    category.add("Data", pages);
                    byCategory.add(category);
                }
            }
            JsonObject d = new JsonObject();
            d.add("PromotionDetail", rule);
            // A page of the targets when startIndex and maxCount are given (the cart's reach-quantity screen).
            if (p.containsKey("startIndex") && p.containsKey("maxCount")) {
                List<JsonObject> all = new ArrayList<>();
                targets.forEach(t -> all.add(t.getAsJsonObject()));
                targets = new JsonArray();
                for (JsonObject t : slice(all, Integer.parseInt(p.get("startIndex")), Integer.parseInt(p.get("maxCount")))) {
                    targets.add(t);
                }
            }
            d.add("TargetSalePageList", targets);
            d.add("ShopCategorySalePageList", byCategory);
            return ok(d);
        });
        rest.put("GET /api/promotion/freegift", p -> {
            int salePageId = Integer.parseInt(p.getOrDefault("salePageId", "0"));
            for (JsonElement e : side().getAsJsonArray("promotions")) {
                JsonObject promotion = e.getAsJsonObject();
                for (JsonElement g : promotion.has("freeGifts") ? promotion.getAsJsonArray("freeGifts") : new JsonArray()) {
                    JsonObject gift = g.getAsJsonObject();
                    if (gift.get("SalePageId").getAsInt() == salePageId) {
                        JsonObject d = new JsonObject();
                        d.add("SalePageId", gift.get("SalePageId"));
                        d.add("Title", gift.get("Title"));
                        d.add("ShortDescription", gift.get("ShortDescription"));
                        JsonArray images = new JsonArray();
                        for (int i = 1; i <= gift.get("images").getAsInt(); i++) {
                            JsonObject image = new JsonObject();
                            image.addProperty("PicUrl", "//cdn.shop.example/gift/" + salePageId + "-" + i + ".jpg");
                            images.add(image);
                        }
                        d.add("ImageList", images);
                        return ok(d);
                    }
                }
            }
            // A gift coupon's gift is a product of the shop.
            JsonObject product = product(salePageId);
            if (product != null) {
                JsonObject d = new JsonObject();
                d.add("SalePageId", product.get("salePageId"));
                d.add("Title", product.get("title"));
                d.add("ShortDescription", product.get("title"));
                return ok(d);
            }
            return envelope("API0002", "This gift does not exist.", JsonNull.INSTANCE);
        });
        // The basket's totals and the best condition it reaches (or the next one to reach).
        rest.put("POST /api/promotion/basket", p -> {
            JsonObject basket = JsonParser.parseString(p.getOrDefault("basket", "{}")).getAsJsonObject();
            JsonObject promotion = promotion(basket.has("PromotionId") ? basket.get("PromotionId").getAsInt() : 0);
            if (promotion == null || !running(promotion, System.currentTimeMillis())) {
                return envelope("API0009", "This promotion is not running.", JsonNull.INSTANCE);
            }
            int totalQty = 0;
            double totalPrice = 0;
            JsonArray lines = basket.has("SalePageList") ? basket.getAsJsonArray("SalePageList") : new JsonArray();
            for (JsonElement e : lines) {
                JsonObject line = e.getAsJsonObject();
                JsonObject product = product(line.get("SalePageId").getAsInt());
                int qty = line.get("Qty").getAsInt();
                totalQty += qty;
                totalPrice += qty * (product == null ? 0 : product.get("price").getAsDouble());
            }
            JsonObject reached = null;
            JsonObject next = null;
            for (JsonElement e : conditions(promotion)) {
                JsonObject c = e.getAsJsonObject();
                boolean byQty = c.has("TotalQty");
                double have = byQty ? totalQty : totalPrice;
                double need = byQty ? c.get("TotalQty").getAsDouble() : c.get("TotalPrice").getAsDouble();
                if (have >= need && totalQty > 0) {
                    reached = c;
                } else if (next == null) {
                    next = c;
                }
            }
            double discount = reached == null ? 0 : reached.has("DiscountRate")
                    ? Math.round(totalPrice * (1 - reached.get("DiscountRate").getAsDouble()))
                    : reached.get("DiscountPrice").getAsDouble();
            JsonObject d = new JsonObject();
            d.add("PromotionId", promotion.get("PromotionId"));
            d.add("ShopId", shop().get("shopId"));
            d.add("SalePageList", lines);
            d.addProperty("TotalQty", totalQty);
            d.addProperty("TotalPrice", totalPrice);
            d.addProperty("PromotionDiscount", discount);
            d.addProperty("PromotionConditionTitle", totalQty + " items, total $" + Math.round(totalPrice));
            String discountTitle = reached != null ? "Saved $" + Math.round(discount) : "";
            if (next != null) {
                discountTitle += (discountTitle.isEmpty() ? "" : "; ") + (next.has("TotalQty")
                        ? "add " + (next.get("TotalQty").getAsInt() - totalQty) + " more items"
                        : "add $" + Math.round(next.get("TotalPrice").getAsDouble() - totalPrice) + " more")
                        + " for the next discount";
            }
            d.addProperty("PromotionDiscountTitle", discountTitle);
            return ok(d);
        });
    }

    // ---- promotion engine (v3) and its basket ----
    // Data: shop.json "promotionEngines" (timed in hours from the server's start): products, groups
    // (tags of some of the products), member tiers and conditions (TotalQty or TotalPrice reached
    // gives DiscountPrice off or pays DiscountRate of the total).

    private JsonObject promotionEngine(int promotionId) {
        for (JsonElement e : data.getAsJsonArray("promotionEngines")) {
            if (e.getAsJsonObject().get("promotionId").getAsInt() == promotionId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The promotion's products of a group (all when tagId is empty) and a category (all when 0). */
    private List<JsonObject> engineProducts(JsonObject promotion, String tagId, int categoryId) {
        JsonArray ids = promotion.getAsJsonArray("salePageIds");
        for (JsonElement g : promotion.getAsJsonArray("groups")) {
            if (g.getAsJsonObject().get("tagId").getAsString().equals(tagId)) {
                ids = g.getAsJsonObject().getAsJsonArray("salePageIds");
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : ids) {
            JsonObject product = product(id.getAsInt());
            if (product != null && (categoryId == 0 || product.get("categoryId").getAsInt() == categoryId)) {
                list.add(product);
            }
        }
        return list;
    }

    /** Whether the member (logged in) is in the promotion's tiers (any member when it has none). */
    private boolean inEngineTiers(JsonObject promotion, Map<String, String> p) {
        JsonArray tiers = promotion.getAsJsonArray("tiers");
        if (!isMember(p)) {
            return false;
        }
        JsonObject card = crmCard();
        for (JsonElement tier : tiers) {
            if (card != null && tier.getAsJsonObject().get("crmShopMemberCardId").getAsInt() == card.get("Id").getAsInt()) {
                return true;
            }
        }
        return tiers.size() == 0;
    }

    private static String money(double amount) {
        return "$" + Math.round(amount);
    }

    private void promotionEngineRoutes() {
        rest.put("GET /api/promotion-engine/detail", p -> {
            JsonObject promotion = promotionEngine(Integer.parseInt(p.getOrDefault("promotionId", "0")));
            if (promotion == null) {
                return envelope("API0002", "This promotion does not exist.", JsonNull.INSTANCE);
            }
            JsonObject d = new JsonObject();
            for (String key : new String[]{"promotionId", "name", "rule", "promotionEngineType"}) {
                d.add(key, promotion.has(key) ? promotion.get(key) : null);
            }
            JsonArray groups = new JsonArray();
            for (JsonElement g : promotion.getAsJsonArray("groups")) {
                JsonObject group = new JsonObject();
                group.add("tagId", g.getAsJsonObject().get("tagId"));
                group.add("name", g.getAsJsonObject().get("name"));
                groups.add(group);
            }
            d.add("groupList", groups);
            d.addProperty("promotionImageUrl", "");
            JsonArray tiers = promotion.getAsJsonArray("tiers");
            d.addProperty("promotionTopLabel", tiers.size() == 0 ? ""
                    : tiers.get(0).getAsJsonObject().get("crmShopMemberCardName").getAsString() + " members");
            d.add("promotionEngineMemberTierList", tiers);
            d.addProperty("isRegular", false);
            d.add("startDateTime", date(promotion.get("start")));
            d.add("endDateTime", date(promotion.get("end")));
            JsonArray categories = new JsonArray();
            JsonObject all = new JsonObject();
            all.addProperty("CategoryId", 0);
            all.addProperty("Name", "All");
            all.addProperty("Count", engineProducts(promotion, "", 0).size());
            categories.add(all);
            categories.addAll(categoryCounts(id -> engineProducts(promotion, "", id).size()));
            d.add("categoryList", categories);
            return ok(d);
        });
        rest.put("GET /api/promotion-engine/salepages", p -> {
            JsonObject promotion = promotionEngine(Integer.parseInt(p.getOrDefault("promotionId", "0")));
            if (promotion == null) {
                return envelope("API0002", "This promotion does not exist.", JsonNull.INSTANCE);
            }
            JsonArray list = new JsonArray();
            for (JsonObject product : slice(engineProducts(promotion, p.getOrDefault("tagId", ""),
                            Integer.parseInt(p.getOrDefault("categoryId", "0"))),
                    Integer.parseInt(p.getOrDefault("startIndex", "0")), Integer.parseInt(p.getOrDefault("maxCount", "100")))) {
                JsonObject o = new JsonObject();
                o.add("salePageId", product.get("salePageId"));
                o.add("title", product.get("title"));
                // scheme-relative ("//host/path"): the product tile prepends the scheme
                o.addProperty("salePageImageUrl", product.get("picUrl").getAsString().replaceFirst("^https?:", ""));
                o.add("price", product.get("price"));
                o.add("suggestPrice", product.get("suggestPrice"));
                o.add("isSoldOut", product.get("isSoldOut"));
                list.add(o);
            }
            JsonObject d = new JsonObject();
            d.add("salePageList", list);
            return ok(d);
        });
        rest.put("GET /api/promotion-engine/matched-cart", p -> {
            JsonObject promotion = promotionEngine(Integer.parseInt(p.getOrDefault("promotionId", "0")));
            if (promotion == null || !isMember(p)) {
                return envelope("API0002", "No cart for this promotion.", JsonNull.INSTANCE);
            }
            List<JsonObject> products = engineProducts(promotion, "", 0);
            JsonArray list = new JsonArray();
            for (JsonElement e : cart) {
                JsonObject entry = e.getAsJsonObject();
                JsonObject product = product(entry.get("salePageId").getAsInt());
                if (products.contains(product)) {
                    JsonObject line = new JsonObject();
                    line.add("salePageId", entry.get("salePageId"));
                    line.add("saleProductSKUId", entry.get("skuId"));
                    line.add("qty", entry.get("qty"));
                    line.add("AddToCartSalePrice", product.get("price"));
                    line.add("title", product.get("title"));
                    line.add("maxQty", entry.get("qtyLimit"));
                    list.add(line);
                }
            }
            return ok(list);
        });
        rest.put("GET /api/promotion-engine/user-scopes", p -> {
            JsonObject promotion = promotionEngine(Integer.parseInt(p.getOrDefault("promotionId", "0")));
            if (promotion == null) {
                return envelope("API0002", "This promotion does not exist.", JsonNull.INSTANCE);
            }
            JsonObject d = new JsonObject();
            d.addProperty("isMatchedUserScopes", inEngineTiers(promotion, p));
            return ok(d);
        });
        // The engine's result for a basket: its totals at the shop's prices, the best condition it
        // reaches and the next one to reach.
        rest.put("POST /api/promotion-engine/calculate", p -> {
            JsonObject basket = JsonParser.parseString(p.getOrDefault("basket", "{}")).getAsJsonObject();
            JsonObject promotion = promotionEngine(basket.has("promotionId") ? basket.get("promotionId").getAsInt() : 0);
            if (promotion == null || !running(promotion, System.currentTimeMillis())) {
                return envelope("API0009", "This promotion is not running.", JsonNull.INSTANCE);
            }
            JsonArray lines = basket.has("salePageList") ? basket.getAsJsonArray("salePageList") : new JsonArray();
            if (lines.size() > 0 && !inEngineTiers(promotion, p)) {
                JsonArray tiers = promotion.getAsJsonArray("tiers");
                return envelope("API0009", "This promotion is for "
                        + tiers.get(0).getAsJsonObject().get("crmShopMemberCardName").getAsString() + " members.", JsonNull.INSTANCE);
            }
            List<JsonObject> products = engineProducts(promotion, "", 0);
            int totalQty = 0;
            double total = 0;
            for (JsonElement e : lines) {
                JsonObject line = e.getAsJsonObject();
                JsonObject product = product(line.get("salePageId").getAsInt());
                if (products.contains(product)) {
                    totalQty += line.get("qty").getAsInt();
                    total += line.get("qty").getAsInt() * product.get("price").getAsDouble();
                }
            }
            JsonObject reached = null;
            JsonObject next = null;
            for (JsonElement e : promotion.getAsJsonArray("conditions")) {
                JsonObject c = e.getAsJsonObject();
                boolean byQty = c.has("TotalQty");
                double need = byQty ? c.get("TotalQty").getAsDouble() : c.get("TotalPrice").getAsDouble();
                if ((byQty ? totalQty : total) >= need && totalQty > 0) {
                    reached = c;
                } else if (next == null) {
                    next = c;
                }
            }
            double discount = reached == null ? 0 : reached.has("DiscountRate")
                    ? Math.round(total * (1 - reached.get("DiscountRate").getAsDouble()))
                    : reached.get("DiscountPrice").getAsDouble();
            JsonObject d = new JsonObject();
            d.addProperty("totalOriginalPrice", total);
            d.addProperty("totalPrice", total - discount);
            d.addProperty("isReachedDiscountThreshold", reached != null);
            d.addProperty("promotionConditionTitle", totalQty + " items, total " + money(total - discount));
            d.addProperty("promotionDiscountTitle", reached == null ? "" : ", saved " + money(discount));
            d.addProperty("recommendConditionTitle", next == null ? "" : (next.has("TotalQty")
                    ? "Add " + (next.get("TotalQty").getAsInt() - totalQty) + " more items"
                    : "Add " + money(next.get("TotalPrice").getAsDouble() - total) + " more") + " for the next discount");
            d.add("tags", promotion.get("tag"));
            return ok(d);
        });
    }

    private JsonObject catalogue() {
        return data.getAsJsonObject("catalogue");
    }

    private JsonObject product(int salePageId) {
        for (JsonElement e : data.getAsJsonArray("products")) {
            if (e.getAsJsonObject().get("salePageId").getAsInt() == salePageId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A product as the REST sale page lists carry it (SalePageShort). */
    private JsonObject salePageShort(JsonObject product) {
        JsonObject o = new JsonObject();
        o.add("ShopId", shop().get("shopId"));
        o.add("SalePageId", product.get("salePageId"));
        o.add("Title", product.get("title"));
        o.add("Price", product.get("price"));
        o.add("SuggestPrice", product.get("suggestPrice"));
        o.add("PicUrl", product.get("picUrl"));
        o.add("IsSoldOut", product.get("isSoldOut"));
        o.addProperty("SellingStartDateTime", date(product.get("sellingStart")).getAsString());
        return o;
    }

    /** The products of the given categories (all when none is given), newest first. */
    private List<JsonObject> productsOf(List<Integer> categoryIds) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("products")) {
            JsonObject product = e.getAsJsonObject();
            if (categoryIds.isEmpty() || categoryIds.contains(product.get("categoryId").getAsInt())) {
                list.add(product);
            }
        }
        list.sort((a, b) -> Long.compare(b.get("sellingStart").getAsLong(), a.get("sellingStart").getAsLong()));
        return list;
    }

    private JsonArray layoutTemplate(String code) {
        for (JsonElement e : catalogue().getAsJsonArray("layoutTemplates")) {
            if (e.getAsJsonObject().get("Code").getAsString().equals(code)) {
                return e.getAsJsonObject().getAsJsonArray("Data");
            }
        }
        return null;
    }

    private static boolean running(JsonObject o, long now) {
        return o.get("start").getAsLong() <= now && now < o.get("end").getAsLong();
    }

    private void contentRoutes() {
        rest.put("GET /api/brand/customize", p -> {
            JsonObject point = new JsonObject();
            point.add("DisplayText", catalogue().getAsJsonObject("brand").get("pointCaption"));
            point.addProperty("Url", "http://" + p.get("$host") + "/api/brand/outer-point");
            JsonObject d = new JsonObject();
            d.add("OuterUserPoint", point);
            return ok(d);
        });
        rest.put("GET /api/brand/outer-point", p -> isMember(p)
                ? ok(catalogue().getAsJsonObject("brand").get("memberPoints")) : notLoggedIn());
        rest.put("GET /api/layout/templates", p -> ok(catalogue().get("layoutTemplates")));
        rest.put("GET /api/layout/template", p -> {
            JsonArray template = layoutTemplate(p.getOrDefault("code", ""));
            return template == null ? envelope("API0003", "no such template", JsonNull.INSTANCE) : ok(template);
        });
        rest.put("POST /api/infomodule/official", p -> {
            JsonObject body = JsonParser.parseString(p.get("$body")).getAsJsonObject();
            List<JsonObject> clients = new ArrayList<>();
            for (JsonElement e : body.getAsJsonArray("infoModuleClients")) {
                clients.add(e.getAsJsonObject());
            }
            clients.sort((a, b) -> Integer.compare(a.get("Order").getAsInt(), b.get("Order").getAsInt()));
            JsonArray list = new JsonArray();
            for (JsonObject client : clients) {
                for (JsonElement e : catalogue().getAsJsonArray("infoModules")) {
                    JsonObject module = e.getAsJsonObject();
                    if (module.get("Id").getAsString().equals(client.get("InfoModuleId").getAsString())
                            && module.get("InfoModuleTypeDesc").getAsString().equals(client.get("InfoModuleType").getAsString())) {
                        list.add(module);
                    }
                }
            }
            return ok(list);
        });
        rest.put("POST /api/salepage/recommend", p -> {
            JsonObject body = JsonParser.parseString(p.get("$body")).getAsJsonObject();
            List<Integer> categoryIds = new ArrayList<>();
            for (JsonElement e : body.getAsJsonArray("cidList")) {
                if (e.getAsInt() != 0) {
                    categoryIds.add(e.getAsInt());
                }
            }
            List<JsonObject> list = productsOf(categoryIds);
            JsonArray page = new JsonArray();
            for (JsonObject product : slice(list, body.get("startIndex").getAsInt(), body.get("maxCount").getAsInt())) {
                page.add(salePageShort(product));
            }
            return ok(page);
        });
        rest.put("GET /api/promotion/discount-events", p -> {
            long now = System.currentTimeMillis();
            JsonArray coupons = new JsonArray();
            for (JsonElement e : catalogue().getAsJsonArray("ecoupons")) {
                JsonObject coupon = e.getAsJsonObject();
                if (running(coupon, now)) {
                    JsonObject c = new JsonObject();
                    c.add("ECouponId", coupon.get("ECouponId"));
                    c.add("Title", coupon.get("Title"));
                    c.add("StartDateTime", date(coupon.get("start")));
                    c.add("EndDateTime", date(coupon.get("end")));
                    coupons.add(c);
                }
            }
            JsonArray promotions = new JsonArray();
            for (JsonElement e : side().getAsJsonArray("promotions")) {
                JsonObject promotion = e.getAsJsonObject();
                if (running(promotion, now) && promotion.getAsJsonArray("tiers").size() == 0) {
                    JsonObject o = new JsonObject();
                    o.add("PromotionId", promotion.get("PromotionId"));
                    o.add("Name", promotion.get("Name"));
                    o.add("StartDateTime", date(promotion.get("start")));
                    o.add("EndDateTime", date(promotion.get("end")));
                    o.add("PromotionConditionType", promotion.get("TypeDef"));
                    o.add("PromotionConditionDiscountType", promotion.get("DiscountTypeDef"));
                    o.addProperty("IsPromotionEngine", promotion.has("engine") && promotion.get("engine").getAsBoolean());
                    promotions.add(o);
                }
            }
            JsonObject d = new JsonObject();
            d.add("ECouponList", coupons);
            d.add("PromotionList", promotions);
            return ok(d);
        });
    }

    /** GraphQL root fields of the shop home and catalogue. */
    private JsonElement contentRoot(String field, JsonObject vars, Map<String, String> params) {
        switch (field) {
            case "hotSaleRankingList": {
                List<JsonObject> ranked = productsOf(new ArrayList<>());
                ranked.sort((a, b) -> Integer.compare(b.get("soldQty").getAsInt(), a.get("soldQty").getAsInt()));
                int max = vars.get("maxCount").getAsInt();
                JsonArray list = new JsonArray();
                for (JsonObject product : ranked) {
                    if (max >= 0 && list.size() >= max) {
                        break;
                    }
                    JsonObject o = new JsonObject();
                    o.add("salePageId", product.get("salePageId"));
                    o.add("salePageTitle", product.get("title"));
                    o.addProperty("picUrl", product.get("picUrl").getAsString().replaceFirst("^https?:", ""));
                    o.add("price", product.get("price"));
                    o.add("suggestPrice", product.get("suggestPrice"));
                    list.add(o);
                }
                return list;
            }
            case "shopCategory":
                return shopCategory(vars);
            case "search":
                return search(vars);
            case "cmsTheme":
                // The toolbox query asks for the index page's header without a page index.
                return vars.has("pageIndex") ? cmsTheme(vars) : toolbox(vars);
            default:
                return infoModuleRoot(field, vars);
        }
    }

    /** The category and its descendants' ids (the shop's root category holds every product). */
    private List<Integer> categoryTree(int categoryId) {
        List<Integer> ids = new ArrayList<>();
        ids.add(categoryId);
        for (int i = 0; i < ids.size(); i++) {
            for (JsonElement e : catalogue().getAsJsonArray("categories")) {
                JsonObject category = e.getAsJsonObject();
                if (category.get("parentId").getAsInt() == ids.get(i)) {
                    ids.add(category.get("id").getAsInt());
                }
            }
        }
        return ids;
    }

    /** A product as the GraphQL SalePage type. */
    private static JsonObject salePage(JsonObject product) {
        JsonObject o = new JsonObject();
        o.add("salePageId", product.get("salePageId"));
        o.add("title", product.get("title"));
        o.add("price", product.get("price"));
        o.add("suggestPrice", product.get("suggestPrice"));
        o.add("picUrl", product.get("picUrl"));
        JsonArray pictures = new JsonArray();
        pictures.add(product.get("picUrl"));
        o.add("picList", pictures);
        o.addProperty("isDynamicPic", false);
        o.add("dynamicPicUrl", JsonNull.INSTANCE);
        o.add("isSoldOut", product.get("isSoldOut"));
        o.addProperty("isComingSoon", product.get("sellingStart").getAsLong() > System.currentTimeMillis());
        return o;
    }

    /** A page of a category's products in the asked order ("Newest" when none is given). */
    private JsonElement shopCategory(JsonObject vars) {
        int categoryId = vars.get("categoryId").getAsInt();
        JsonObject category = null;
        for (JsonElement e : catalogue().getAsJsonArray("categories")) {
            if (e.getAsJsonObject().get("id").getAsInt() == categoryId) {
                category = e.getAsJsonObject();
            }
        }
        if (category == null) {
            return JsonNull.INSTANCE;
        }
        String order = vars.has("orderBy") && !vars.get("orderBy").isJsonNull() ? vars.get("orderBy").getAsString() : "Newest";
        List<JsonObject> list = productsOf(categoryTree(categoryId));
        switch (order) {
            case "Sales":
            case "PageView":
                list.sort((x, y) -> Integer.compare(y.get("soldQty").getAsInt(), x.get("soldQty").getAsInt()));
                break;
            case "PriceHighToLow":
                list.sort((x, y) -> Double.compare(y.get("price").getAsDouble(), x.get("price").getAsDouble()));
                break;
            case "PriceLowToHigh":
                list.sort((x, y) -> Double.compare(x.get("price").getAsDouble(), y.get("price").getAsDouble()));
                break;
            default:
                break;
        }
        JsonArray page = new JsonArray();
        for (JsonObject product : slice(list, vars.get("startIndex").getAsInt(), vars.get("maxCount").getAsInt())) {
            page.add(salePage(product));
        }
        JsonObject o = new JsonObject();
        o.addProperty("dataSource", "Shop");
        o.addProperty("listModeDef", "Grid");
        o.addProperty("orderByDef", order);
        o.add("salePageList", page);
        o.addProperty("shopCategoryId", categoryId);
        o.add("shopCategoryName", category.get("name"));
        o.addProperty("statusDef", "Normal");
        o.addProperty("totalSize", list.size());
        return o;
    }

    /** The search root: hot keywords, and the terms suggested for a typed keyword. */
    private JsonElement search(JsonObject vars) {
        JsonObject o = new JsonObject();
        int max = vars.has("maxCount") ? vars.get("maxCount").getAsInt() : Integer.MAX_VALUE;
        JsonArray hot = new JsonArray();
        for (JsonElement keyword : catalogue().getAsJsonArray("hotKeywords")) {
            if (hot.size() < max) {
                hot.add(keyword);
            }
        }
        JsonObject hotKeyword = new JsonObject();
        hotKeyword.add("keywords", hot);
        o.add("hotKeyword", hotKeyword);
        if (vars.has("keyword")) {
            String keyword = vars.get("keyword").getAsString().trim().toLowerCase();
            JsonArray terms = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("products")) {
                String title = e.getAsJsonObject().get("title").getAsString();
                if (!keyword.isEmpty() && title.toLowerCase().contains(keyword) && terms.size() < max) {
                    JsonObject term = new JsonObject();
                    term.addProperty("termText", title);
                    terms.add(term);
                }
            }
            JsonObject suggest = new JsonObject();
            suggest.add("suggestKeywords", terms);
            o.add("suggestKeyword", suggest);
            o.add("product", searchProduct(keyword, vars));
            o.add("category", searchCategories(keyword));
        }
        JsonObject filters = catalogue().getAsJsonObject("searchFilters");
        JsonObject types = new JsonObject();
        types.add("payTypes", filters.get("payTypes"));
        types.add("shippingTypes", filters.get("shippingTypes"));
        o.add("payTypeAndShippingType", types);
        return o;
    }

    /**
     * The top categories whose products hold the keyword, each with those of its children that
     * hold it.
     */
    private JsonObject searchCategories(String keyword) {
        JsonArray categories = new JsonArray();
        for (JsonElement e : catalogue().getAsJsonArray("categories")) {
            JsonObject top = e.getAsJsonObject();
            if (top.get("parentId").getAsInt() != 0 || !holdsKeyword(top.get("id").getAsInt(), keyword)) {
                continue;
            }
            JsonArray children = new JsonArray();
            for (JsonElement c : catalogue().getAsJsonArray("categories")) {
                JsonObject child = c.getAsJsonObject();
                if (child.get("parentId").getAsInt() == top.get("id").getAsInt() && holdsKeyword(child.get("id").getAsInt(), keyword)) {
                    JsonObject o = new JsonObject();
                    o.add("id", child.get("id"));
                    o.add("name", child.get("name"));
                    children.add(o);
                }
            }
            JsonObject o = new JsonObject();
            o.add("id", top.get("id"));
            o.add("name", top.get("name"));
            o.add("childCategories", children);
            categories.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("categories", categories);
        return o;
    }

    private boolean holdsKeyword(int categoryId, String keyword) {
        for (JsonObject product : productsOf(categoryTree(categoryId))) {
            if (product.get("title").getAsString().toLowerCase().contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the product is offered with one of the comma-separated pay or shipping types the
     * option names (searchFilters lists the products of each type); true when none is named.
     */
    private boolean offeredWith(JsonObject product, JsonObject options, String option, String kind) {
        if (options == null || !options.has(option) || options.get(option).isJsonNull()) {
            return true;
        }
        List<String> chosen = Arrays.asList(options.get(option).getAsString().split(","));
        for (JsonElement e : catalogue().getAsJsonObject("searchFilters").getAsJsonArray(kind)) {
            JsonObject type = e.getAsJsonObject();
            if (chosen.contains(type.get("typeDef").getAsString())
                    && type.getAsJsonArray("salePageIds").contains(product.get("salePageId"))) {
                return true;
            }
        }
        return false;
    }

    private static double number(JsonObject o, String key, double fallback) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsDouble() : fallback;
    }

    /**
     * The products whose title holds the keyword, filtered by category, price, pay and shipping
     * types, in the asked
     * order; one page of them with the paging (next start, -1 after the last page) and the price
     * range of all found.
     */
    private JsonObject searchProduct(String keyword, JsonObject vars) {
        JsonObject options = vars.has("queryOpts") && vars.get("queryOpts").isJsonObject() ? vars.getAsJsonObject("queryOpts") : null;
        JsonObject paging = vars.has("pagingOpts") && vars.get("pagingOpts").isJsonObject() ? vars.getAsJsonObject("pagingOpts") : null;
        List<Integer> categories = new ArrayList<>();
        if (options != null && options.has("shopCategoryId") && !options.get("shopCategoryId").isJsonNull()) {
            categories = categoryTree(options.get("shopCategoryId").getAsInt());
        }
        double min = number(options, "minPrice", 0);
        double max = number(options, "maxPrice", Double.MAX_VALUE);
        List<JsonObject> found = new ArrayList<>();
        double low = Double.MAX_VALUE;
        double high = 0;
        for (JsonObject product : productsOf(categories)) {
            double price = product.get("price").getAsDouble();
            if (product.get("title").getAsString().toLowerCase().contains(keyword) && price >= min && price <= max
                    && offeredWith(product, options, "payType", "payTypes") && offeredWith(product, options, "shippingType", "shippingTypes")) {
                found.add(product);
                low = Math.min(low, price);
                high = Math.max(high, price);
            }
        }
        String order = options != null && options.has("order") && !options.get("order").isJsonNull() ? options.get("order").getAsString() : "";
        if (order.equals("PriceHighToLow")) {
            found.sort((x, y) -> Double.compare(y.get("price").getAsDouble(), x.get("price").getAsDouble()));
        } else if (order.equals("PriceLowToHigh")) {
            found.sort((x, y) -> Double.compare(x.get("price").getAsDouble(), y.get("price").getAsDouble()));
        } else if (order.equals("Sales")) {
            found.sort((x, y) -> Integer.compare(y.get("soldQty").getAsInt(), x.get("soldQty").getAsInt()));
        } else if (order.equals("Newest")) {
            found.sort((x, y) -> Long.compare(y.get("sellingStart").getAsLong(), x.get("sellingStart").getAsLong()));
        }
        int from = Math.min(found.size(), (int) number(paging, "startIndex", 0));
        int to = Math.min(found.size(), from + (int) number(paging, "count", 50));
        JsonArray page = new JsonArray();
        for (JsonObject product : found.subList(from, to)) {
            JsonObject o = salePage(product);
            o.remove("isDynamicPic");
            o.remove("dynamicPicUrl");
            o.remove("isComingSoon");
            page.add(o);
        }
        JsonObject pagingOut = new JsonObject();
        pagingOut.addProperty("next", to < found.size() ? to : -1);
        pagingOut.addProperty("length", to - from);
        pagingOut.addProperty("totalLength", found.size());
        JsonObject range = new JsonObject();
        if (!found.isEmpty()) {
            range.addProperty("min", low);
            range.addProperty("max", high);
        }
        JsonObject o = new JsonObject();
        o.add("salePageList", page);
        o.add("paging", pagingOut);
        o.add("priceRange", range);
        return o;
    }

    /**
     * One part of a CMS page (MainPage; HiddenPage/CustomPage by hash code). Module attributes and
     * data items go out as JSON text, as the BFF's JSON scalar.
     */
    private JsonElement cmsTheme(JsonObject vars) {
        String pageName = vars.get("pageName").getAsString();
        String hashCode = vars.has("hashCode") && !vars.get("hashCode").isJsonNull() ? vars.get("hashCode").getAsString() : null;
        JsonObject page = null;
        for (JsonElement e : catalogue().getAsJsonArray("cmsPages")) {
            JsonObject candidate = e.getAsJsonObject();
            if (candidate.get("pageName").getAsString().equals(pageName)
                    && (hashCode == null || hashCode.equals(candidate.get("hashCode").getAsString()))) {
                page = candidate;
            }
        }
        if (page == null) {
            return JsonNull.INSTANCE;
        }
        JsonArray parts = page.getAsJsonArray("parts");
        int index = vars.get("pageIndex").getAsInt();
        if (index < 0 || index >= parts.size()) {
            return JsonNull.INSTANCE;
        }
        JsonArray modules = new JsonArray();
        for (JsonElement e : parts.get(index).getAsJsonArray()) {
            JsonObject module = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("id", module.get("id"));
            o.addProperty("moduleIndex", modules.size());
            o.add("moduleKey", module.get("moduleKey"));
            o.addProperty("attributes", gson.toJson(module.get("attributes")));
            JsonArray items = new JsonArray();
            if (module.has("productIds")) {
                for (JsonElement id : module.getAsJsonArray("productIds")) {
                    JsonObject product = product(id.getAsInt());
                    JsonObject item = new JsonObject();
                    item.add("salePageId", product.get("salePageId"));
                    item.add("title", product.get("title"));
                    item.add("price", product.get("price"));
                    item.add("suggestPrice", product.get("suggestPrice"));
                    item.add("picUrl", product.get("picUrl"));
                    item.add("isSoldOut", product.get("isSoldOut"));
                    items.add(gson.toJson(item));
                }
            }
            o.add("data", items);
            modules.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("title", page.get("title"));
        o.addProperty("nextPageIndex", index + 1 < parts.size() ? index + 1 : -1);
        o.addProperty("imageRoutePath", "https://cdn.shop.example/cms/");
        o.add("modules", modules);
        return o;
    }

    /** The shop categories under the given parent (0 for the top level), each with its children. */
    private JsonArray sidebarCategoryTree(int parentId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : side().getAsJsonObject("sidebar").getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("parentId").getAsInt() == parentId) {
                JsonObject o = c.deepCopy();
                JsonArray children = sidebarCategoryTree(c.get("id").getAsInt());
                o.addProperty("isParent", children.size() > 0);
                o.addProperty("level", parentId == 0 ? 1 : 2);
                o.add("childList", children);
                list.add(o);
            }
        }
        return list;
    }

    /**
     * The floating toolbox of the shop asked for: the index page's header modules, whose
     * attributes hold the toolbox. Another shop has no theme.
     */
    private JsonElement toolbox(JsonObject vars) {
        if (!vars.has("shopId") || vars.get("shopId").getAsInt() != shop().get("shopId").getAsInt()) {
            return JsonNull.INSTANCE;
        }
        JsonObject attributes = new JsonObject();
        attributes.add("toolbox", data.getAsJsonObject("toolbox"));
        JsonObject item = new JsonObject();
        item.addProperty("attributes", gson.toJson(attributes));
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject header = new JsonObject();
        header.add("data", items);
        JsonObject o = new JsonObject();
        o.addProperty("imageRoutePath", "https://cdn.shop.example/cms/");
        o.add("modules", header);
        return o;
    }

    // ---- shop activities (shop.json "activities") ----

    private void activityRoutes() {
        rest.put("GET /api/activity/detail", p -> {
            if (!shop().get("shopId").getAsString().equals(p.get("shopId"))) {
                return envelope("API0002", "no such shop", JsonNull.INSTANCE);
            }
            for (JsonElement e : data.getAsJsonArray("activities")) {
                JsonObject activity = e.getAsJsonObject();
                if (!activity.get("id").getAsString().equals(p.get("activityId"))) {
                    continue;
                }
                if (!running(activity, System.currentTimeMillis())) {
                    break;
                }
                JsonObject d = new JsonObject();
                d.addProperty("ActivityId", activity.get("id").getAsString());
                d.add("ActivityName", activity.get("name"));
                d.add("ActivityUrl", activity.get("url"));
                return ok(d);
            }
            return envelope("API0003", "activity closed", JsonNull.INSTANCE);
        });
    }

    // ---- tracking hits (TrackService) ----

    /** The hits the app sent that were complete, in arrival order, each with its decoded event. */
    private final List<JsonObject> trackedHits = new ArrayList<>();

    /**
     * A hit needs the tracking id, client, device, hit time and protocol version, and is either an
     * event (evtn with numbered slots evtk1..n, each slot's value in evtvs, evtvi or evtvd) or a
     * campaign link (dl). The answer counts the client's hits so far.
     */
    private JsonElement track(Map<String, String> p) {
        for (String key : new String[]{"tid", "cid", "did", "ht", "v"}) {
            if (p.getOrDefault(key, "").isEmpty()) {
                return envelope("API0002", "missing " + key, JsonNull.INSTANCE);
            }
        }
        JsonObject hit = new JsonObject();
        JsonObject params = new JsonObject();
        int slots = 0;
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (!e.getKey().startsWith("$")) {
                hit.addProperty(e.getKey(), e.getValue());
            }
            if (e.getKey().matches("evtk\\d+")) {
                slots++;
            }
        }
        for (int n = 1; n <= slots; n++) {
            String key = p.get("evtk" + n);
            if (key == null) {
                return envelope("API0002", "event slot " + n + " missing", JsonNull.INSTANCE);
            }
            String value = p.containsKey("evtvs" + n) ? p.get("evtvs" + n)
                    : p.containsKey("evtvi" + n) ? p.get("evtvi" + n) : p.get("evtvd" + n);
            params.addProperty(key, value);
        }
        if (!p.containsKey("evtn") && !p.containsKey("dl")) {
            return envelope("API0002", "neither event nor link", JsonNull.INSTANCE);
        }
        hit.add("params", params);
        int count = 1;
        synchronized (trackedHits) {
            for (JsonObject earlier : trackedHits) {
                count += earlier.get("cid").getAsString().equals(p.get("cid")) ? 1 : 0;
            }
            trackedHits.add(hit);
        }
        return ok(new JsonPrimitive(count));
    }

    /** The complete hits received so far (for the tests). */
    public List<JsonObject> trackedHits() {
        synchronized (trackedHits) {
            return new ArrayList<>(trackedHits);
        }
    }

    /** The push token that the server holds for a registered device; null for an unknown device. */
    public String pushToken(String guid) {
        return devices.get(guid);
    }

    /** The requests taken so far ("GET /api/member/phantom", ...), in the order they came (for the tests). */
    public List<String> asked() {
        synchronized (asked) {
            return new ArrayList<>(asked);
        }
    }

    /** Opens or closes the shop's app (what the app's enable-status query answers). */
    public void setAppEnabled(boolean enabled) {
        shop().addProperty("appEnabled", enabled);
    }

    // ---- promotions timed from the server's start (shop.json "promotionSchedule") ----

    /**
     * Each scheduled promotion joins the shop's promotions (memberSide "promotions", which the
     * promotion calls answer from), starting and ending the given hours from now.
     */
    private void schedulePromotions() {
        long now = System.currentTimeMillis();
        for (JsonElement e : data.getAsJsonArray("promotionSchedule")) {
            JsonObject promotion = e.getAsJsonObject().deepCopy();
            promotion.addProperty("start", now + promotion.remove("startHours").getAsLong() * 3600_000L);
            promotion.addProperty("end", now + promotion.remove("endHours").getAsLong() * 3600_000L);
            side().getAsJsonArray("promotions").add(promotion);
        }
        for (JsonElement e : data.getAsJsonArray("promotionEngines")) {
            JsonObject promotion = e.getAsJsonObject();
            promotion.addProperty("start", now + promotion.remove("startHours").getAsLong() * 3600_000L);
            promotion.addProperty("end", now + promotion.remove("endHours").getAsLong() * 3600_000L);
        }
    }

    // ---- info module: articles, albums, videos and the editors' picks (shop.json "infoModule") ----

    private void infoModuleRoutes() {
        for (String kind : new String[]{"articles", "albums", "videos"}) {
            rest.put("GET /api/infomodule/" + kind, p -> {
                if (!shop().get("shopId").getAsString().equals(p.get("shopId"))) {
                    return envelope("API0002", "no such shop", JsonNull.INSTANCE);
                }
                List<JsonObject> items = new ArrayList<>();
                data.getAsJsonObject("infoModule").getAsJsonArray(kind).forEach(e -> items.add(e.getAsJsonObject()));
                items.sort((a, b) -> b.get("published").getAsString().compareTo(a.get("published").getAsString()));
                JsonArray list = new JsonArray();
                for (JsonObject item : slice(items, Integer.parseInt(p.getOrDefault("startIndex", "0")),
                        Integer.parseInt(p.getOrDefault("maxCount", "20")))) {
                    JsonObject row = new JsonObject();
                    row.add("Id", item.get("id"));
                    row.add("Title", item.get("title"));
                    row.add("Subtitle", item.get("subtitle"));
                    list.add(row);
                }
                JsonObject d = new JsonObject();
                d.add("List", list);
                return ok(d);
            });
        }
        rest.put("GET /api/infomodule/detail", p -> {
            String type = p.getOrDefault("type", "").toLowerCase();
            JsonObject item = infoModuleItem(type, Integer.parseInt(p.getOrDefault("id", "0")));
            if (item == null || !shop().get("shopId").getAsString().equals(p.get("shopId"))) {
                return envelope("API0002", "This " + (type.isEmpty() ? "item" : type) + " is no longer available", JsonNull.INSTANCE);
            }
            JsonObject d = new JsonObject();
            d.add("Id", item.get("id"));
            d.addProperty("Type", type);
            d.add("Title", item.get("title"));
            d.add("Subtitle", item.get("subtitle"));
            d.add("Content", item.get("content"));
            return ok(d);
        });
    }

    /** The article, album or video (type in the singular, lower case) of that id; null if none. */
    private JsonObject infoModuleItem(String type, int id) {
        JsonArray items = data.getAsJsonObject("infoModule").getAsJsonArray(type + "s");
        for (JsonElement e : items == null ? new JsonArray() : items) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- shopping cart: the member's cart (member.cart: salePageId, skuId, qty, qtyLimit) ----

    private void cartRoutes() {
        // The member's cart as the server keeps it: API5001; API5004 when the coupon on the cart had
        // to be taken off since (no longer the member's, or the cart no longer reaches it): ask again.
        rest.put("GET /api/cart", p -> {
            if (!isMember(p)) {
                return envelope("API0002", "not logged in", JsonNull.INSTANCE);
            }
            JsonObject kept = shoppingCart(new JsonObject());
            kept.addProperty("ReturnCode", couponDropped == null ? "API5001" : "API5004");
            kept.addProperty("Message", couponDropped == null ? "" : couponDropped);
            return kept;
        });
        // The app sends the cart it keeps (with the member's choices), the server works it out again.
        // Its answer is API5011, a cart worked out again (the cart steps and the coupon list re-render on it).
        rest.put("POST /api/cart/calculate", p -> {
            if (!isMember(p)) {
                return envelope("API0002", "not logged in", JsonNull.INSTANCE);
            }
            JsonElement body = JsonParser.parseString(p.get("$body"));
            JsonObject calculated = shoppingCart(body.isJsonObject() ? body.getAsJsonObject() : new JsonObject());
            // API5012 with the reason when the coupon the app chose cannot be used on this cart.
            calculated.addProperty("ReturnCode", couponDropped == null ? "API5011" : "API5012");
            calculated.addProperty("Message", couponDropped == null ? "" : couponDropped);
            return calculated;
        });
        rest.put("GET /api/cart/pay-shipping", p -> ok(cartSettings().get("payShipping")));
        rest.put("POST /api/cart/qty", p -> {
            if (!isMember(p)) {
                return envelope("API0002", "not logged in", JsonNull.INSTANCE);
            }
            JsonObject change = JsonParser.parseString(p.get("$body")).getAsJsonObject();
            JsonObject entry = cartEntry(change.get("SalePageId").getAsInt(), change.get("SaleProductSKUId").getAsInt());
            if (entry == null) {
                return envelope("API5002", "This item is not in the cart.", JsonNull.INSTANCE);
            }
            int qty = change.get("Qty").getAsInt();
            int limit = entry.get("qtyLimit").getAsInt();
            if (qty < 1 || qty > limit) {
                return envelope("API5001", "You can buy 1 to " + limit + " of this item.", JsonNull.INSTANCE);
            }
            entry.addProperty("qty", qty);
            return envelope("API0001", "", JsonNull.INSTANCE);
        });
        rest.put("POST /api/cart/remove", p -> {
            if (!isMember(p)) {
                return envelope("API0002", "not logged in", JsonNull.INSTANCE);
            }
            JsonObject entry = cartEntry(Integer.parseInt(p.getOrDefault("salePageId", "0")),
                    Integer.parseInt(p.getOrDefault("saleProductSKUId", "0")));
            if (entry == null) {
                return envelope("API5002", "This item is not in the cart.", JsonNull.INSTANCE);
            }
            cart.remove(entry);
            return ok(new JsonPrimitive("removed"));
        });
        checkoutRoutes();
        // The stores where a cart can be picked up: the shop's stores at home, a page of them.
        rest.put("GET /api/cart/pickup-stores", p -> storePage(s -> !s.get("oversea").getAsBoolean(), p));
        rest.put("GET /api/salepage", p -> {
            JsonObject product = product(Integer.parseInt(p.getOrDefault("salePageId", "0")));
            return product == null ? envelope("API0002", "no such product", JsonNull.INSTANCE) : ok(salePageShort(product));
        });
        // The recently viewed list: the products of the ids, in the order asked; unknown ids are left out.
        rest.put("GET /api/salepage/list-by-ids", p -> {
            JsonArray list = new JsonArray();
            for (String id : p.getOrDefault("ids", "").split(",")) {
                JsonObject product = id.matches("\\d+") ? product(Integer.parseInt(id)) : null;
                if (product != null) {
                    list.add(salePageShort(product));
                }
            }
            JsonObject d = new JsonObject();
            d.add("SalepageList", list);
            return ok(d);
        });
        // The shop's add-on deals (cartSettings.purchaseExtra): its products on sale, cheapest first,
        // and the amount the rest of a cart must reach for them.
        rest.put("GET /api/cart/buy-extra", p -> {
            JsonObject extra = cartSettings().getAsJsonObject("purchaseExtra");
            List<JsonObject> offers = new ArrayList<>();
            for (JsonElement id : extra.getAsJsonArray("salePageIds")) {
                JsonObject product = product(id.getAsInt());
                if (!product.get("isSoldOut").getAsBoolean()) {
                    offers.add(product);
                }
            }
            offers.sort((a, b) -> a.get("price").getAsBigDecimal().compareTo(b.get("price").getAsBigDecimal()));
            JsonArray list = new JsonArray();
            for (JsonObject product : offers) {
                JsonObject page = new JsonObject();
                page.add("Id", product.get("salePageId"));
                page.add("ShopId", shop().get("shopId"));
                page.add("Title", product.get("title"));
                page.add("Price", product.get("price"));
                page.add("SuggestPrice", product.has("suggestPrice") ? product.get("suggestPrice") : product.get("price"));
                page.add("PicUrl", product.get("picUrl"));
                page.addProperty("SalePageKindDef", "Normal");
                list.add(page);
            }
            JsonObject offer = new JsonObject();
            offer.add("Title", extra.get("Title"));
            offer.add("SalePageList", list);
            offer.add("AmountThreshold", extra.get("AmountThreshold"));
            offer.addProperty("Enabled", list.size() > 0);
            return ok(offer);
        });
    }

    // ---- sale pages: a product's page, SKUs and stock (shop.json "salePages": SKU levels, SKUs with
    // their property names, stock and once-limit, pictures, points-pay options, a start hours ahead)
    // and adding a SKU to the member's cart ----

    private final long salePagesStarted = System.currentTimeMillis();

    private void salePageRoutes() {
        rest.put("GET /api/salepage/v2", p -> {
            JsonObject product = product(Integer.parseInt(p.getOrDefault("salePageId", "0")));
            return product == null ? envelope("API0002", "This product is not on the shelf.", JsonNull.INSTANCE)
                    : ok(salePageInfo(product));
        });
        rest.put("GET /api/salepage/realtime", p -> {
            JsonObject product = product(Integer.parseInt(p.getOrDefault("saleProductId", "0")));
            if (product == null) {
                return envelope("API0002", "no such product", JsonNull.INSTANCE);
            }
            JsonObject realTime = new JsonObject();
            realTime.add("Price", product.get("price"));
            realTime.add("SuggestPrice", product.get("suggestPrice"));
            realTime.addProperty("StatusDef", salePageStatus(product));
            return ok(realTime);
        });
        rest.put("GET /api/salepage/additional", p -> {
            JsonObject product = product(Integer.parseInt(p.getOrDefault("salePageId", "0")));
            if (product == null) {
                return envelope("API0002", "no such product", JsonNull.INSTANCE);
            }
            JsonObject page = salePageData(product.get("salePageId").getAsInt());
            JsonObject info = new JsonObject();
            info.addProperty("SaleProductDescContent", page.has("description") ? page.get("description").getAsString()
                    : "<p>" + product.get("title").getAsString() + "</p>");
            info.add("NotKeyPropertyList", page.has("spec") ? page.get("spec") : new JsonArray());
            return ok(info);
        });
        // The other products of the category, best selling first.
        rest.put("GET /api/salepage/hotlist", p -> {
            int categoryId = Integer.parseInt(p.getOrDefault("categoryId", "0"));
            int self = Integer.parseInt(p.getOrDefault("saleProductId", "0"));
            List<JsonObject> products = new ArrayList<>();
            for (JsonObject product : productsOf(java.util.Collections.singletonList(categoryId))) {
                if (product.get("salePageId").getAsInt() != self) {
                    products.add(product);
                }
            }
            products.sort((a, b) -> b.get("soldQty").getAsInt() - a.get("soldQty").getAsInt());
            JsonArray group = new JsonArray();
            for (JsonObject product : products) {
                group.add(salePageShort(product));
            }
            JsonArray groups = new JsonArray();
            groups.add(group);
            return ok(groups);
        });
        rest.put("GET /api/category/tree", p -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : catalogue().getAsJsonArray("categories")) {
                JsonObject category = new JsonObject();
                category.add("Id", e.getAsJsonObject().get("id"));
                category.add("Name", e.getAsJsonObject().get("name"));
                category.add("ParentId", e.getAsJsonObject().get("parentId"));
                list.add(category);
            }
            return ok(list);
        });
        rest.put("GET /api/salepage/selling-qty", p -> {
            JsonArray list = new JsonArray();
            for (String id : p.getOrDefault("skuIds", "").split(",")) {
                JsonObject sku = id.isEmpty() ? null : skuOf(Integer.parseInt(id));
                if (sku != null) {
                    JsonObject qty = new JsonObject();
                    qty.add("SaleProductSKUId", sku.get("id"));
                    qty.add("GoodsSKUId", sku.get("id"));
                    qty.add("StockQty", sku.get("stock"));
                    qty.add("SellingQty", sku.get("stock"));
                    list.add(qty);
                }
            }
            return ok(list);
        });
        rest.put("POST /api/cart/add", p -> {
            if (!isMember(p)) {
                return envelope("API0002", "Please log in first.", JsonNull.INSTANCE);
            }
            int salePageId = Integer.parseInt(p.getOrDefault("salePageId", "0"));
            int skuId = Integer.parseInt(p.getOrDefault("saleProductSKUId", "0"));
            JsonObject product = product(salePageId);
            JsonObject sku = skuOf(skuId);
            if (product == null || sku == null || skuId / 10 != salePageId) {
                return envelope("API5102", "This item cannot be bought.", JsonNull.INSTANCE);
            }
            if (!"Normal".equals(salePageStatus(product))) {
                return envelope("API5103", "This item is not on sale now.", JsonNull.INSTANCE);
            }
            String payType = p.getOrDefault("optionalTypeDef", "");
            if ("PointsPay".equals(payType) && !hasPointsPay(salePageId, Integer.parseInt(p.getOrDefault("optionalTypeId", "0")))) {
                return envelope("API5105", "This way to pay is not offered.", JsonNull.INSTANCE);
            }
            int limit = skuLimit(sku);
            JsonObject extra = cartSettings().getAsJsonObject("purchaseExtra");
            if (extra.getAsJsonArray("salePageIds").contains(new JsonPrimitive(salePageId))) {
                limit = Math.min(limit, extra.get("qtyLimit").getAsInt());
            }
            JsonObject entry = cartEntry(salePageId, skuId);
            int qty = Integer.parseInt(p.getOrDefault("qty", "0"));
            int total = qty + (entry == null ? 0 : entry.get("qty").getAsInt());
            if (qty < 1 || total > limit) {
                return envelope("API5104", "You can buy 1 to " + limit + " of this item.", JsonNull.INSTANCE);
            }
            if (entry == null) {
                entry = new JsonObject();
                entry.addProperty("salePageId", salePageId);
                entry.addProperty("skuId", skuId);
                entry.addProperty("qtyLimit", limit);
                entry.addProperty("payType", payType);
                entry.addProperty("payId", Integer.parseInt(p.getOrDefault("optionalTypeId", "0")));
                cart.add(entry);
            }
            entry.addProperty("qty", total);
            return envelope("API5101", "Added to your cart.", JsonNull.INSTANCE);
        });
    }

    /** The sale page settings of a product (one SKU of its own when shop.json gives none). */
    private JsonObject salePageData(int salePageId) {
        JsonObject pages = data.getAsJsonObject("salePages");
        if (pages.has(String.valueOf(salePageId))) {
            return pages.getAsJsonObject(String.valueOf(salePageId));
        }
        JsonObject page = new JsonObject();
        JsonObject sku = new JsonObject();
        sku.addProperty("id", salePageId * 10 + 1);
        sku.addProperty("props", "");
        sku.addProperty("stock", product(salePageId).get("isSoldOut").getAsBoolean() ? 0 : 10);
        sku.addProperty("onceQty", 0);
        JsonArray skus = new JsonArray();
        skus.add(sku);
        page.add("skus", skus);
        return page;
    }

    private JsonObject skuOf(int skuId) {
        JsonObject product = product(skuId / 10);
        if (product != null) {
            for (JsonElement e : salePageData(skuId / 10).getAsJsonArray("skus")) {
                if (e.getAsJsonObject().get("id").getAsInt() == skuId) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** How many of a SKU a cart may hold: its stock, and no more than its once-limit when it has one. */
    private static int skuLimit(JsonObject sku) {
        int stock = sku.get("stock").getAsInt();
        int once = sku.get("onceQty").getAsInt();
        return once > 0 ? Math.min(stock, once) : stock;
    }

    private long sellingStart(JsonObject product) {
        JsonObject page = salePageData(product.get("salePageId").getAsInt());
        return page.has("startsInHours") ? salePagesStarted + page.get("startsInHours").getAsLong() * 3600_000L
                : product.get("sellingStart").getAsLong();
    }

    private String salePageStatus(JsonObject product) {
        if (sellingStart(product) > System.currentTimeMillis()) {
            return "NoStart";
        }
        for (JsonElement e : salePageData(product.get("salePageId").getAsInt()).getAsJsonArray("skus")) {
            if (e.getAsJsonObject().get("stock").getAsInt() > 0) {
                return "Normal";
            }
        }
        return "SoldOut";
    }

    private boolean hasPointsPay(int salePageId, int pointsPayId) {
        return pointsPayPair(salePageId, pointsPayId) != null;
    }

    /** A product's page as the app's SalePageV2Info reads it. */
    private JsonObject salePageInfo(JsonObject product) {
        int id = product.get("salePageId").getAsInt();
        JsonObject page = salePageData(id);
        JsonObject d = salePageShort(product);
        d.add("SaleProductId", product.get("salePageId"));
        d.add("ShopCategoryId", product.get("categoryId"));
        d.add("ShopName", shop().get("name"));
        d.addProperty("SubDescript", "<ul><li>" + product.get("title").getAsString() + ", from "
                + shop().get("name").getAsString() + "</li></ul>");
        d.addProperty("ShortDescription", page.has("shortDescription") ? page.get("shortDescription").getAsString() : "");
        d.addProperty("StatusDef", salePageStatus(product));
        d.addProperty("SalePageKindDef", "Normal");
        d.addProperty("SellingStartDateTime", date(new JsonPrimitive(sellingStart(product))).getAsString());
        d.add("MinPrice", product.get("price"));
        d.add("MaxPrice", product.get("price"));
        d.add("MinSuggestPrice", product.get("suggestPrice"));
        d.add("MaxSuggestPrice", product.get("suggestPrice"));
        d.addProperty("IsShowSoldQty", true);
        d.add("SoldQty", product.get("soldQty"));
        d.addProperty("IsShowStockQty", true);
        JsonArray images = new JsonArray();
        int count = page.has("images") ? page.get("images").getAsInt() : 1;
        for (int i = 1; i <= count; i++) {
            JsonObject image = new JsonObject();
            // As the app asks for them: without the scheme and the file type (it adds https: and .png).
            image.addProperty("PicUrl", product.get("picUrl").getAsString().replace("https:", "")
                    .replace(".jpg", i == 1 ? "" : "-" + i));
            images.add(image);
        }
        d.add("ImageList", images);
        JsonArray levels = new JsonArray();
        JsonArray skus = new JsonArray();
        for (JsonElement e : page.getAsJsonArray("skus")) {
            JsonObject sku = e.getAsJsonObject();
            JsonObject set = new JsonObject();
            set.add("SaleProductSKUId", sku.get("id"));
            set.add("GoodsSKUId", sku.get("id"));
            set.addProperty("IsShow", true);
            set.add("PropertyNameSet", sku.get("props"));
            set.add("PropertySet", sku.get("props"));
            set.add("Price", product.get("price"));
            set.add("SuggestPrice", product.get("suggestPrice"));
            set.add("SellingQty", sku.get("stock"));
            set.add("StockQty", sku.get("stock"));
            set.add("OnceQty", sku.get("onceQty"));
            skus.add(set);
        }
        JsonArray levelNames = page.has("levels") ? page.getAsJsonArray("levels") : new JsonArray();
        for (int level = 0; level < levelNames.size(); level++) {
            JsonArray values = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (JsonElement e : page.getAsJsonArray("skus")) {
                String value = e.getAsJsonObject().get("props").getAsString().split(";")[level];
                if (!seen.contains(value)) {
                    seen.add(value);
                    JsonObject property = new JsonObject();
                    property.addProperty("Name", value);
                    values.add(property);
                }
            }
            JsonObject sku = new JsonObject();
            sku.add("Title", levelNames.get(level));
            sku.add("PropertyList", values);
            levels.add(sku);
        }
        JsonObject major = new JsonObject();
        major.addProperty("ShippingTypeDef", 1);
        major.add("SKUList", levels);
        JsonArray majors = new JsonArray();
        majors.add(major);
        d.add("MajorList", majors);
        d.addProperty("HasSKU", levelNames.size() > 0);
        d.add("SKUPropertySetList", skus);
        d.add("PointsPayPairsList", page.has("pointsPay") ? page.get("pointsPay") : new JsonArray());
        salePageDelivery(page, d);
        salePageActivities(id, page, d);
        return d;
    }

    /**
     * The ways to pay (the shop's, or those the page names in "payTypes"), the instalment plans
     * and the ways to ship (cartSettings.salePageDelivery).
     */
    private void salePageDelivery(JsonObject page, JsonObject d) {
        JsonObject delivery = cartSettings().getAsJsonObject("salePageDelivery");
        JsonArray payTypes = new JsonArray();
        JsonArray payTypeDefs = new JsonArray();
        for (JsonElement e : delivery.getAsJsonArray("payTypes")) {
            JsonElement typeDef = e.getAsJsonObject().get("TypeDef");
            if (!page.has("payTypes") || page.getAsJsonArray("payTypes").contains(typeDef)) {
                payTypes.add(e);
                payTypeDefs.add(typeDef);
            }
        }
        d.add("PayProfileTypeList", payTypes);
        d.add("PayProfileTypeDefList", payTypeDefs);
        JsonArray plans = new JsonArray();
        for (JsonElement e : delivery.getAsJsonArray("installments")) {
            JsonObject plan = e.getAsJsonObject().deepCopy();
            plan.addProperty("DisplayName", plan.get("InstallmentDef").getAsInt() + " instalments, "
                    + plan.get("InterestDisplayName").getAsString());
            plans.add(plan);
        }
        d.add("InstallmentList", plans);
        d.add("ShippingTypeList", delivery.get("shippingTypes"));
    }

    /** The condition types that a sale page's promotions take (the member tiers' ones are left out). */
    private static final List<String> SALE_PAGE_PROMOTION_TYPES = java.util.Arrays.asList(
            "TotalPrice", "TotalPriceV2", "TotalQty", "TotalQtyV2", "ReachQty", "CrmMemberTierTotalPrice");

    /**
     * The shop's promotions (a copy) and the promotion engine's (v3) promotions in the same shape,
     * marked IsPromotionEngine (their row opens the v3 page).
     */
    private JsonArray promotionsWithEngines() {
        JsonArray all = side().getAsJsonArray("promotions").deepCopy();
        for (JsonElement e : data.getAsJsonArray("promotionEngines")) {
            JsonObject engine = e.getAsJsonObject(), row = new JsonObject();
            row.add("PromotionId", engine.get("promotionId"));
            row.add("Name", engine.get("name"));
            row.add("TypeDef", engine.get("promotionEngineType"));
            row.add("PromotionEngineType", engine.get("promotionEngineType"));
            row.addProperty("IsPromotionEngine", true);
            row.add("start", engine.get("start"));
            row.add("end", engine.get("end"));
            row.add("salePageIds", engine.get("salePageIds"));
            row.add("tiers", new JsonArray());
            for (JsonElement tier : engine.getAsJsonArray("tiers")) {
                JsonObject t = new JsonObject();
                t.add("CrmShopMemberCardId", tier.getAsJsonObject().get("crmShopMemberCardId"));
                t.add("CrmShopMemberCardName", tier.getAsJsonObject().get("crmShopMemberCardName"));
                row.getAsJsonArray("tiers").add(t);
            }
            all.add(row);
        }
        return all;
    }

    /**
     * What applies to the page: the shop's promotions for every member that list it, the promotion
     * engine's among them (with their times; the app keeps the running ones), the coupons that list it and the page's gifts
     * ("gifts": a product given with it and how many are left).
     */
    private void salePageActivities(int id, JsonObject page, JsonObject d) {
        JsonArray promotions = new JsonArray();
        for (JsonElement e : promotionsWithEngines()) {
            JsonObject promotion = e.getAsJsonObject();
            if (promotion.has("salePageIds") && promotion.getAsJsonArray("salePageIds").contains(new JsonPrimitive(id))
                    && promotion.getAsJsonArray("tiers").size() == 0 && (promotion.has("IsPromotionEngine")
                    || SALE_PAGE_PROMOTION_TYPES.contains(promotion.get("TypeDef").getAsString()))) {
                JsonObject item = new JsonObject();
                for (String key : new String[]{"PromotionId", "Name", "TypeDef", "DiscountTypeDef", "IsPromotionEngine"}) {
                    if (promotion.has(key)) {
                        item.add(key, promotion.get(key));
                    }
                }
                item.add("StartDateTime", date(promotion.get("start")));
                item.add("EndDateTime", date(promotion.get("end")));
                item.addProperty("SalePagePromotionLabel", "Promotion");
                promotions.add(item);
            }
        }
        d.add("Promotions", promotions);
        JsonArray coupons = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("ecoupons")) {
            JsonObject coupon = e.getAsJsonObject();
            if (coupon.has("salePageIds") && coupon.getAsJsonArray("salePageIds").contains(new JsonPrimitive(id))) {
                JsonObject item = new JsonObject();
                item.add("Id", coupon.get("ECouponId"));
                item.add("Name", coupon.get("Name"));
                item.add("EcouponWording", coupon.get("Name"));
                item.add("TypeDef", coupon.get("TypeDef"));
                item.add("StartDateTime", date(coupon.get("start")));
                item.add("EndDateTime", date(coupon.get("end")));
                coupons.add(item);
            }
        }
        JsonObject shopCoupons = new JsonObject();
        shopCoupons.add("ECouponList", coupons);
        JsonArray eCoupons = new JsonArray();
        eCoupons.add(shopCoupons);
        d.add("ECoupons", eCoupons);
        JsonArray gifts = new JsonArray();
        for (JsonElement e : page.has("gifts") ? page.getAsJsonArray("gifts") : new JsonArray()) {
            JsonObject gift = e.getAsJsonObject().deepCopy();
            JsonObject product = product(gift.get("SalePageId").getAsInt());
            gift.add("Title", product.get("title"));
            gift.addProperty("PicUrl", product.get("picUrl").getAsString().replace("https:", "").replace(".jpg", ""));
            gifts.add(gift);
        }
        d.add("Gifts", gifts);
    }

    private JsonObject cartSettings() {
        return data.getAsJsonObject("cartSettings");
    }

    private JsonObject cartEntry(int salePageId, int skuId) {
        for (JsonElement e : cart) {
            JsonObject entry = e.getAsJsonObject();
            if (entry.get("salePageId").getAsInt() == salePageId && entry.get("skuId").getAsInt() == skuId) {
                return entry;
            }
        }
        return null;
    }

    private JsonElement infoModuleRoot(String field, JsonObject vars) {
        if (!field.equals("editorPickList")) {
            return JsonNull.INSTANCE;
        }
        JsonArray picks = new JsonArray();
        if (vars.get("shopId").getAsInt() != shop().get("shopId").getAsInt()) {
            return picks;
        }
        for (JsonElement e : data.getAsJsonObject("infoModule").getAsJsonArray("editorPicks")) {
            String type = e.getAsJsonObject().get("type").getAsString();
            JsonObject item = infoModuleItem(type.toLowerCase(), e.getAsJsonObject().get("id").getAsInt());
            if (item != null) {
                JsonObject pick = new JsonObject();
                pick.add("title", item.get("title"));
                pick.add("subTitle", item.get("subtitle"));
                pick.add("publishedDate", item.get("published"));
                pick.addProperty("type", type);
                pick.addProperty("firmUrl", "");
                pick.addProperty("coverImageUrl", "");
                pick.add("pubContentId", item.get("id"));
                picks.add(pick);
            }
        }
        return picks;
    }

    /**
     * The member's cart worked out from the server's cart state: items that can be bought (one
     * normal-temperature group) and sold-out ones, totals, the home-delivery fee (free from its
     * OverPrice on), the pay and shipping types; the app's own choices (the Selected* keys and the
     * loyalty points of the cart it sends) are kept.
     */
    private JsonObject shoppingCart(JsonObject sent) {
        JsonArray items = new JsonArray();
        JsonArray soldOut = new JsonArray();
        JsonObject purchaseExtra = cartSettings().getAsJsonObject("purchaseExtra");
        JsonArray addOns = new JsonArray();
        int totalQty = 0;
        java.math.BigDecimal totalPrice = java.math.BigDecimal.ZERO;
        int pointsPayPoints = 0;
        java.math.BigDecimal pointsPayDiscount = java.math.BigDecimal.ZERO;
        for (JsonElement e : cart) {
            JsonObject entry = e.getAsJsonObject();
            JsonObject product = product(entry.get("salePageId").getAsInt());
            int qty = entry.get("qty").getAsInt();
            java.math.BigDecimal price = product.get("price").getAsBigDecimal();
            java.math.BigDecimal total = price.multiply(java.math.BigDecimal.valueOf(qty));
            JsonObject item = new JsonObject();
            item.add("SalePageId", product.get("salePageId"));
            item.add("SaleProductSKUId", entry.get("skuId"));
            item.addProperty("SalePageGroupSeq", 1);
            item.add("Title", product.get("title"));
            item.add("PicUrl", product.get("picUrl"));
            item.addProperty("SKUPropertyDisplay", "");
            item.addProperty("Qty", qty);
            item.add("QtyLimit", entry.get("qtyLimit"));
            item.addProperty("Price", price);
            item.addProperty("TotalPrice", total);
            item.addProperty("TotalPayment", total);
            item.addProperty("AveragePayment", price);
            item.add("SourceShopCategoryId", product.get("categoryId"));
            item.addProperty("TotalDiscount", 0);
            item.addProperty("TemperatureTypeDef", "Normal");
            item.addProperty("SaleProductShippingTypeDef", "Normal");
            item.addProperty("SalePageKindDef", "Normal");
            boolean addOn = purchaseExtra.getAsJsonArray("salePageIds").contains(product.get("salePageId"));
            item.addProperty("IsPurchaseExtra", addOn);
            item.add("PurchaseExtraAmountThreshold", purchaseExtra.get("AmountThreshold"));
            JsonObject pair = "PointsPay".equals(entry.has("payType") ? entry.get("payType").getAsString() : "")
                    ? pointsPayPair(product.get("salePageId").getAsInt(), entry.get("payId").getAsInt()) : null;
            item.addProperty("IsPointsPayPair", pair != null);
            item.add("PointsPayPair", pair);
            if (pair != null && !product.get("isSoldOut").getAsBoolean()) {
                pointsPayPoints += pair.get("PairsPoints").getAsInt() * qty;
                pointsPayDiscount = pointsPayDiscount.add(price.subtract(pair.get("PairsPrice").getAsBigDecimal())
                        .multiply(java.math.BigDecimal.valueOf(qty)));
            }
            if (product.get("isSoldOut").getAsBoolean()) {
                soldOut.add(item);
            } else if (addOn) {
                addOns.add(item);
            } else {
                items.add(item);
                totalQty += qty;
                totalPrice = totalPrice.add(total);
            }
        }
        // Add-on deals join the cart's items once the rest reaches their amount; till then they wait
        // in the purchase-extra group, outside the totals.
        java.math.BigDecimal unreachedExtra = purchaseExtra.get("AmountThreshold").getAsBigDecimal().subtract(totalPrice).max(java.math.BigDecimal.ZERO);
        JsonArray unreachedAddOns = new JsonArray();
        for (JsonElement e : addOns) {
            JsonObject item = e.getAsJsonObject();
            if (unreachedExtra.signum() > 0) {
                unreachedAddOns.add(item);
            } else {
                items.add(item);
                totalQty += item.get("Qty").getAsInt();
                totalPrice = totalPrice.add(item.get("TotalPrice").getAsBigDecimal());
            }
        }
        // The shipping types (shop.json cartSettings.shippingTypes), each delivery type's fee worked
        // out: Fixed its fee, Free nothing, OverPrice free from its OverPrice on. The member's
        // choice (the group of the sent SelectedCheckoutShippingTypeGroup, by profile, and its
        // delivery types' IsSelected) is kept; else home delivery's first delivery type. An
        // overseas group has no delivery type chosen until it is the chosen group.
        JsonObject sentGroup = sent.has("SelectedCheckoutShippingTypeGroup") && sent.get("SelectedCheckoutShippingTypeGroup").isJsonObject()
                ? sent.getAsJsonObject("SelectedCheckoutShippingTypeGroup") : null;
        JsonArray shippingTypes = new JsonArray();
        JsonObject shippingType = null;
        java.math.BigDecimal fee = java.math.BigDecimal.ZERO;
        for (JsonElement offered : cartSettings().getAsJsonArray("shippingTypes")) {
            JsonObject group = offered.getAsJsonObject().deepCopy();
            String profile = group.get("ShippingProfileTypeDef").getAsString();
            boolean chosen = sentGroup == null ? shippingTypes.size() == 0
                    : profile.equals(sentGroup.get("ShippingProfileTypeDef").getAsString());
            java.math.BigDecimal groupFee = java.math.BigDecimal.ZERO;
            JsonArray deliveries = group.getAsJsonArray("DeliveryTypeList");
            for (int i = 0; i < deliveries.size(); i++) {
                JsonObject delivery = deliveries.get(i).getAsJsonObject();
                String feeType = delivery.get("FeeTypeDef").getAsString();
                boolean reached = "OverPrice".equals(feeType) && totalPrice.compareTo(delivery.get("OverPrice").getAsBigDecimal()) >= 0;
                java.math.BigDecimal deliveryFee = items.size() == 0 || "Free".equals(feeType) || reached
                        ? java.math.BigDecimal.ZERO : delivery.get("Fee").getAsBigDecimal();
                Boolean sentSelected = chosen && sentGroup != null ? deliverySelected(sentGroup, delivery.get("Id").getAsInt()) : null;
                boolean selected = sentSelected != null ? sentSelected : i == 0 && (chosen || !"Oversea".equals(profile));
                delivery.addProperty("IsReachFreeFee", reached || "Free".equals(feeType));
                delivery.addProperty("TotalFee", deliveryFee);
                delivery.addProperty("TemperatureTypeDef", "Normal");
                delivery.addProperty("ShippingProfileTypeDef", profile);
                delivery.addProperty("IsSelected", selected);
                delivery.addProperty("CanDefaultSelected", i == 0);
                if (selected) {
                    groupFee = groupFee.add(deliveryFee);
                }
            }
            group.addProperty("TotalFee", groupFee);
            shippingTypes.add(group);
            if (chosen) {
                shippingType = group;
                fee = groupFee;
            }
        }
        if (shippingType == null) {
            shippingType = shippingTypes.get(0).getAsJsonObject();
            fee = shippingType.get("TotalFee").getAsBigDecimal();
        }

        JsonObject group = new JsonObject();
        group.addProperty("TemperatureTypeDef", "Normal");
        group.add("SalePageList", items);
        group.addProperty("TotalQty", totalQty);
        group.addProperty("TotalPrice", totalPrice);
        group.addProperty("TotalPayment", totalPrice);
        group.addProperty("TotalFee", fee);
        JsonArray groups = new JsonArray();
        if (items.size() > 0) {
            groups.add(group);
        }

        JsonObject checkoutType = new JsonObject();
        checkoutType.add("DisplayPayTypeList", cartSettings().get("payTypes"));
        checkoutType.add("DisplayShippingTypeList", shippingTypes);

        JsonObject d = new JsonObject();
        d.add("ShopId", shop().get("shopId"));
        d.add("ShopName", shop().get("name"));
        d.add("SalePageGroupList", groups);
        d.add("SalePageGiftECouponGroupList", giftCouponGroups(sent));
        d.add("SoldoutSalePageList", soldOut);
        d.add("UnMappingCheckoutSalePageList", new JsonArray());
        d.add("UnReachPurchaseExtraAmountThresholdSalePageList", unreachedAddOns);
        d.add("InsufficientPointsSalePageList", new JsonArray());
        JsonArray reachQty = reachQtyPromotions(items);
        java.math.BigDecimal reachQtyDiscount = java.math.BigDecimal.ZERO;
        JsonArray promotionRows = new JsonArray();
        for (JsonElement e : reachQty) {
            JsonObject r = e.getAsJsonObject();
            JsonObject promotion = promotion(r.get("PromotionId").getAsInt());
            JsonObject c = conditions(promotion).get(0).getAsJsonObject();
            boolean matched = r.get("discount").getAsBigDecimal().signum() > 0;
            reachQtyDiscount = reachQtyDiscount.add(r.remove("discount").getAsBigDecimal());
            JsonObject row = new JsonObject();
            row.add("Id", promotion.get("PromotionId"));
            row.add("Title", promotion.get("Name"));
            row.addProperty("IsPromotionMatchCondition", matched);
            row.addProperty("PromotionTypeTitle", "Bundle price");
            row.addProperty("PromotionConditionTitle", "Any " + c.get("TotalQty").getAsInt() + " for NT$" + c.get("FixedPrice").getAsInt());
            row.addProperty("PromotionDiscountTitle", matched ? "Bundle price applied" : "Add more to reach the bundle");
            row.add("PromotionConditionTypeDef", promotion.get("TypeDef"));
            row.add("PromotionConditionDiscountTypeDef", promotion.get("DiscountTypeDef"));
            row.addProperty("CanUseECoupon", true);
            promotionRows.add(row);
        }
        d.add("PromotionList", promotionRows);
        d.add("GiftECouponList", giftCoupons());
        d.add("ShippingAreaList", cartSettings().get("shippingAreas"));
        d.add("CheckoutType", checkoutType);
        d.addProperty("TotalQty", totalQty);
        d.addProperty("SalePageCount", items.size());
        d.addProperty("TotalPrice", totalPrice);
        d.addProperty("TotalFee", fee);
        java.math.BigDecimal couponDiscount = cartCoupons(sent, items, totalPrice, d);
        java.math.BigDecimal pointsDiscount = cartPoints(sent, items.size() > 0, totalPrice.subtract(pointsPayDiscount),
                pointsPayPoints, pointsPayDiscount, d);
        java.math.BigDecimal discounts = reachQtyDiscount.add(couponDiscount).add(pointsPayDiscount).add(pointsDiscount);
        d.addProperty("SubTotalPayment", totalPrice.subtract(discounts));
        d.addProperty("TotalPayment", totalPrice.add(fee).subtract(discounts));
        d.add("SelectedDeliveryPeriodList", new JsonArray());
        d.add("SelectedCheckoutPayTypeGroup", cartSettings().getAsJsonArray("payTypes").get(0));
        d.add("SelectedCheckoutShippingTypeGroup", shippingType);
        d.add("ReachQtyPromotionList", reachQty);
        d.addProperty("IsEnableECouponSelect", true);
        d.addProperty("TotalSalePageCount", items.size() + soldOut.size());
        d.addProperty("PromotionDiscount", 0);
        d.addProperty("ReachQtyPromotionDiscount", reachQtyDiscount);
        d.addProperty("MemberTierPromotionDiscount", 0);
        d.addProperty("NormalPromotionDiscount", reachQtyDiscount.negate());
        d.addProperty("UnReachPurchaseExtraAmount", unreachedExtra);
        java.math.BigDecimal totalWeight = java.math.BigDecimal.ZERO;
        for (JsonElement e : items) {
            JsonObject product = product(e.getAsJsonObject().get("SalePageId").getAsInt());
            if (product.has("weight")) {
                totalWeight = totalWeight.add(product.get("weight").getAsBigDecimal().multiply(e.getAsJsonObject().get("Qty").getAsBigDecimal()));
            }
        }
        d.addProperty("TotalWeight", totalWeight);
        // Every product may ship overseas, to the shop's first area unless the member chose one.
        d.addProperty("HasOverseaSalePage", false);
        d.addProperty("CanOverseaShipping", true);
        d.add("SelectedShippingArea", cartSettings().getAsJsonArray("shippingAreas").get(0));
        for (String kept : new String[]{"SelectedCheckoutPayTypeGroup",
                "SelectedDeliveryPeriodList", "SelectedShippingArea"}) {
            if (sent.has(kept) && !sent.get(kept).isJsonNull()) {
                d.add(kept, sent.get(kept));
            }
        }
        return ok(d);
    }

    /**
     * Keeps the member's choice of gift coupons that the sent cart makes (GiftECouponList's
     * IsSelected) and answers the gift coupon group: each chosen coupon's product, free.
     */
    private JsonArray giftCouponGroups(JsonObject sent) {
        if (sent.has("GiftECouponList") && sent.get("GiftECouponList").isJsonArray()) {
            for (JsonElement e : sent.getAsJsonArray("GiftECouponList")) {
                JsonObject coupon = e.getAsJsonObject();
                JsonElement selected = coupon.get("IsSelected");
                if (selected != null && !selected.isJsonNull() && selected.getAsBoolean()) {
                    giftCouponsChosen.add(coupon.get("Id").getAsLong());
                } else {
                    giftCouponsChosen.remove(coupon.get("Id").getAsLong());
                }
            }
        }
        JsonArray pages = new JsonArray();
        for (JsonElement e : giftCoupons()) {
            if (e.getAsJsonObject().get("IsSelected").getAsBoolean()) {
                pages.add(e.getAsJsonObject().get("GiftECouponSalePage"));
            }
        }
        JsonArray groups = new JsonArray();
        if (pages.size() > 0) {
            JsonObject group = new JsonObject();
            group.addProperty("TemperatureTypeDef", "Normal");
            group.add("SalePageList", pages);
            group.addProperty("TotalPayment", 0);
            groups.add(group);
        }
        return groups;
    }

    /** The member's gift coupons (member.giftCoupons), each with its product and whether it is chosen. */
    private JsonArray giftCoupons() {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonObject("member").getAsJsonArray("giftCoupons")) {
            JsonObject product = product(e.getAsJsonObject().get("salePageId").getAsInt());
            JsonObject page = new JsonObject();
            page.add("SalePageId", product.get("salePageId"));
            page.addProperty("SaleProductSKUId", product.get("salePageId").getAsInt() * 10 + 1);
            page.add("Title", product.get("title"));
            page.addProperty("PicUrl", product.get("picUrl").getAsString().replace("https:", ""));
            page.addProperty("Qty", 1);
            page.addProperty("Price", 0);
            page.addProperty("TemperatureTypeDef", "Normal");
            page.addProperty("IsGiftECouponSalePage", true);
            JsonObject coupon = new JsonObject();
            coupon.add("Id", e.getAsJsonObject().get("Id"));
            coupon.addProperty("IsSelected", giftCouponsChosen.contains(e.getAsJsonObject().get("Id").getAsLong()));
            coupon.add("GiftECouponSalePage", page);
            list.add(coupon);
        }
        return list;
    }

    /**
     * The shop's running reach-quantity promotions (ReachQty, FixedPrice: any TotalQty of its
     * products for FixedPrice) that the cart's items take part in: each full set of TotalQty is a
     * matched condition at the fixed price, the items left over (condition Id 0) pay their own
     * prices; "discount" is what the sets save.
     */
    private JsonArray reachQtyPromotions(JsonArray items) {
        JsonArray list = new JsonArray();
        long now = System.currentTimeMillis();
        for (JsonElement e : side().getAsJsonArray("promotions")) {
            JsonObject promotion = e.getAsJsonObject();
            if (!"ReachQty".equals(promotion.get("TypeDef").getAsString()) || promotion.get("start").getAsLong() > now
                    || promotion.get("end").getAsLong() < now) {
                continue;
            }
            JsonObject c = conditions(promotion).get(0).getAsJsonObject();
            int setQty = c.get("TotalQty").getAsInt();
            List<java.math.BigDecimal> prices = new ArrayList<>();
            JsonArray ids = new JsonArray();
            for (JsonElement i : items) {
                JsonObject item = i.getAsJsonObject();
                if (promotion.getAsJsonArray("salePageIds").contains(item.get("SalePageId"))) {
                    ids.add(item.get("SalePageId"));
                    for (int n = 0; n < item.get("Qty").getAsInt(); n++) {
                        prices.add(item.get("Price").getAsBigDecimal());
                    }
                }
            }
            if (ids.size() == 0) {
                continue;
            }
            // The dearest items make up the sets.
            prices.sort(java.util.Comparator.reverseOrder());
            int sets = prices.size() / setQty;
            java.math.BigDecimal setPayment = c.get("FixedPrice").getAsBigDecimal().multiply(java.math.BigDecimal.valueOf(sets));
            java.math.BigDecimal setPrice = java.math.BigDecimal.ZERO;
            java.math.BigDecimal rest = java.math.BigDecimal.ZERO;
            for (int n = 0; n < prices.size(); n++) {
                if (n < sets * setQty) {
                    setPrice = setPrice.add(prices.get(n));
                } else {
                    rest = rest.add(prices.get(n));
                }
            }
            JsonArray conditions = new JsonArray();
            if (sets > 0) {
                conditions.add(reachQtyCondition(promotion.get("PromotionId").getAsLong(), true, sets * setQty, setPayment));
            }
            conditions.add(reachQtyCondition(0, false, prices.size() - sets * setQty, rest));
            JsonObject r = new JsonObject();
            r.add("PromotionId", promotion.get("PromotionId"));
            r.add("SalePageIdList", ids);
            r.addProperty("TotalQty", prices.size());
            r.addProperty("TotalPayment", setPayment.add(rest));
            r.add("CalculatedConditions", conditions);
            r.addProperty("discount", sets > 0 ? setPrice.subtract(setPayment) : java.math.BigDecimal.ZERO);
            list.add(r);
        }
        return list;
    }

    private static JsonObject reachQtyCondition(long id, boolean matched, int qty, java.math.BigDecimal payment) {
        JsonObject c = new JsonObject();
        c.addProperty("Id", id);
        c.addProperty("IsMatched", matched);
        c.addProperty("SalePageTotalQty", qty);
        c.addProperty("TotalPayment", payment);
        return c;
    }

    // The coupon chosen on the member's cart (its slave id, 0 for none), as the app last sent it;
    // why shoppingCart had to take it off (null when it did not).
    private long cartCouponSlaveId;
    private String couponDropped;

    /**
     * The member's online coupons on the cart (ECouponList), each told whether the cart reaches its
     * minimum and holds a product it applies to, and the chosen one (the sent SelectedECouponSlaveId,
     * else the one kept on the cart): its discount when it can be used, else it is taken off and
     * couponDropped says why. HasActiveEcouponCode: the shop runs a coupon code the member has not
     * taken. Answers the coupon's discount.
     */
    private java.math.BigDecimal cartCoupons(JsonObject sent, JsonArray items, java.math.BigDecimal totalPrice, JsonObject d) {
        long chosen = sent.has("SelectedECouponSlaveId") && !sent.get("SelectedECouponSlaveId").isJsonNull()
                ? sent.get("SelectedECouponSlaveId").getAsLong() : cartCouponSlaveId;
        couponDropped = chosen == 0 ? null : "The coupon on your cart is no longer yours to use.";
        java.math.BigDecimal discount = java.math.BigDecimal.ZERO;
        JsonArray coupons = new JsonArray();
        for (Map.Entry<Integer, Long> held : collectedCoupons.entrySet()) {
            JsonObject coupon = ecoupon(held.getKey());
            if (!coupon.get("IsOnline").getAsBoolean() || "Gift".equals(coupon.get("DiscountTypeDef").getAsString())) {
                continue;
            }
            JsonObject o = couponListItem(coupon);
            o.addProperty("Id", held.getValue());
            o.add("TypeDef", coupon.get("TypeDef"));
            o.addProperty("Code", coupon.get("Name").getAsString());
            java.math.BigDecimal missing = coupon.get("MinPrice").getAsBigDecimal().subtract(totalPrice);
            boolean inRange = false;
            for (JsonElement item : items) {
                inRange |= !coupon.has("salePageIds") || coupon.getAsJsonArray("salePageIds").contains(item.getAsJsonObject().get("SalePageId"));
            }
            o.addProperty("IsAchieveUsingMinPrice", missing.signum() <= 0);
            o.addProperty("IsShoppingCartItemsMeetRange", inRange);
            coupons.add(o);
            if (held.getValue() == chosen) {
                if (missing.signum() > 0 || !inRange) {
                    couponDropped = coupon.get("Name").getAsString() + ": " + (inRange
                            ? "spend NT$" + missing.toPlainString() + " more to use it." : "it applies to none of the items in your cart.");
                } else {
                    couponDropped = null;
                    discount = "ByPercent".equals(coupon.get("DiscountTypeDef").getAsString())
                            ? totalPrice.subtract(totalPrice.multiply(coupon.get("DiscountPercent").getAsBigDecimal())).setScale(0, java.math.RoundingMode.HALF_UP)
                            : coupon.get("DiscountPrice").getAsBigDecimal().min(totalPrice);
                }
            }
        }
        boolean codeOffered = false;
        for (JsonElement e : data.getAsJsonArray("ecoupons")) {
            JsonObject coupon = e.getAsJsonObject();
            codeOffered |= coupon.has("Code") && running(coupon, System.currentTimeMillis()) && couponLeft(coupon) > 0
                    && !collectedCoupons.containsKey(coupon.get("ECouponId").getAsInt());
        }
        cartCouponSlaveId = couponDropped == null ? chosen : 0;
        d.add("ECouponList", coupons);
        d.addProperty("SelectedECouponSlaveId", cartCouponSlaveId);
        d.addProperty("ECouponDiscount", discount.negate());
        d.addProperty("HasActiveEcouponCode", codeOffered);
        return discount;
    }

    /**
     * The cart's loyalty points (LoyaltyPoint): what its points-pay items take (TotalPointsPay, their
     * discount against the price) and the member's points left over, one point NT$1 off up to what
     * is left to pay, used when the app's toggle (the sent IsUsing) is on. Answers that discount.
     */
    private java.math.BigDecimal cartPoints(JsonObject sent, boolean hasItems, java.math.BigDecimal payable,
            int pointsPayPoints, java.math.BigDecimal pointsPayDiscount, JsonObject d) {
        int left = Math.max(0, (int) memberPoints(System.currentTimeMillis()) - pointsPayPoints);
        java.math.BigDecimal value = java.math.BigDecimal.valueOf(left).min(payable.max(java.math.BigDecimal.ZERO));
        JsonObject sentPoints = sent.has("LoyaltyPoint") && sent.get("LoyaltyPoint").isJsonObject() ? sent.getAsJsonObject("LoyaltyPoint") : null;
        boolean enabled = hasItems && value.signum() > 0;
        boolean using = enabled && sentPoints != null && sentPoints.has("IsUsing") && sentPoints.get("IsUsing").getAsBoolean();
        JsonObject points = new JsonObject();
        points.addProperty("IsEnableOption", enabled);
        points.addProperty("IsUsing", using);
        points.addProperty("IsUsingPointsPay", pointsPayPoints > 0);
        points.addProperty("Points", left);
        points.addProperty("DiscountPrice", value.negate());
        points.addProperty("RuleDescription", "Use " + left + " points");
        points.addProperty("Description", "One point is NT$1 off.");
        points.addProperty("Prompt", "Points you use come off this order's payment.");
        JsonObject pay = new JsonObject();
        pay.addProperty("TotalPoints", pointsPayPoints);
        pay.addProperty("TotalDiscount", pointsPayDiscount.negate());
        points.add("TotalPointsPay", pay);
        d.add("LoyaltyPoint", points);
        return using ? value : java.math.BigDecimal.ZERO;
    }

    /** The sale page's points-pay pair (points and the price left to pay), or null. */
    private JsonObject pointsPayPair(int salePageId, int pointsPayId) {
        JsonObject page = salePageData(salePageId);
        if (page.has("pointsPay")) {
            for (JsonElement e : page.getAsJsonArray("pointsPay")) {
                if (e.getAsJsonObject().get("PointsPayId").getAsInt() == pointsPayId) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The store's till takes the member's coupon (its in-store use, outside the app). */
    public void useCouponInStore(int eCouponId) {
        collectedCoupons.remove(eCouponId);
    }

    /** Whether the sent shipping group chose the delivery type (null: the group does not list it). */
    private static Boolean deliverySelected(JsonObject sentGroup, int deliveryTypeId) {
        if (!sentGroup.has("DeliveryTypeList") || !sentGroup.get("DeliveryTypeList").isJsonArray()) {
            return null;
        }
        for (JsonElement e : sentGroup.getAsJsonArray("DeliveryTypeList")) {
            JsonObject delivery = e.getAsJsonObject();
            if (delivery.get("Id").getAsInt() == deliveryTypeId) {
                return delivery.has("IsSelected") && !delivery.get("IsSelected").isJsonNull() && delivery.get("IsSelected").getAsBoolean();
            }
        }
        return null;
    }

    // ---- checkout and the pay pages: an order made from the member's cart, paid on the shop's pay page ----
    // State: the orders (pay token -> code, total, pay type, paid). A card number that fails the
    // Luhn check is refused (the pay page goes to the order list with err=OrderFailure).

    private final Map<String, JsonObject> orders = new HashMap<>();
    private int nextOrder = 1001;

    private void checkoutRoutes() {
        // The app sends its cart (with the member's choices); the server works it out again and
        // makes the order, whose pay page it answers with.
        rest.put("POST /api/cart/checkout", p -> {
            if (!isMember(p)) {
                return envelope("API0002", "not logged in", JsonNull.INSTANCE);
            }
            JsonObject sent = JsonParser.parseString(p.get("$body")).getAsJsonObject();
            JsonObject cartNow = shoppingCart(sent.has("Data") && sent.get("Data").isJsonObject()
                    ? sent.getAsJsonObject("Data") : sent).getAsJsonObject("Data");
            if (cartNow.getAsJsonArray("SalePageGroupList").size() == 0) {
                return envelope("API0002", "Your cart is empty.", JsonNull.INSTANCE);
            }
            if (cartNow.getAsJsonArray("SoldoutSalePageList").size() > 0) {
                return envelope("API0007", "Some items are sold out; please remove them from your cart.", JsonNull.INSTANCE);
            }
            JsonObject chosen = cartNow.getAsJsonObject("SelectedCheckoutPayTypeGroup");
            JsonObject payType = null;
            for (JsonElement offered : cartSettings().getAsJsonArray("payTypes")) {
                JsonObject o = offered.getAsJsonObject();
                if (o.get("StatisticsTypeDef").equals(chosen.get("StatisticsTypeDef")) && (!o.has("InstallmentType")
                        || chosen.has("InstallmentType") && o.getAsJsonObject("InstallmentType").get("Id").getAsInt()
                        == chosen.getAsJsonObject("InstallmentType").get("Id").getAsInt())) {
                    payType = o;
                }
            }
            if (payType == null) {
                return envelope("API0007", "This pay type is not offered.", JsonNull.INSTANCE);
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            JsonObject order = new JsonObject();
            order.addProperty("code", "TG" + (nextOrder++));
            order.add("total", cartNow.get("TotalPayment"));
            order.add("payType", payType.get("DisplayName"));
            order.addProperty("paid", false);
            orders.put(token, order);
            return ok(new JsonPrimitive("http://" + p.get("$host") + "/Pay/GlobalPay?k=" + token));
        });
        rest.put("GET /Pay/GlobalPay", p -> {
            JsonObject order = orders.get(p.getOrDefault("k", ""));
            return order == null ? page("<p>This payment link is not valid.</p>") : payPage(order, p.get("k"), "");
        });
        // Paying: the receiver's name and address are needed (else the pay page again, saying
        // so); the order is paid and the cart emptied, the finish page (with the order code in
        // the TradesOrderCode cookie) follows; a card that fails its check goes to the order list
        // with err=OrderFailure.
        rest.put("GET /Pay/Submit", p -> {
            JsonObject order = orders.get(p.getOrDefault("k", ""));
            JsonObject answer = new JsonObject();
            if (order != null && (p.getOrDefault("receiver", "").trim().isEmpty() || p.getOrDefault("address", "").trim().isEmpty())) {
                return payPage(order, p.get("k"), "<p>Please fill in the receiver's name and address.</p>");
            }
            if (order == null || !luhn(p.getOrDefault("card", ""))) {
                answer.addProperty("$location", "http://" + p.get("$host") + "/TradesOrder/TradesOrderList?err=OrderFailure");
                return answer;
            }
            order.addProperty("paid", true);
            order.addProperty("receiver", p.get("receiver").trim());
            while (cart.size() > 0) {
                cart.remove(0);
            }
            answer.addProperty("$setCookie", "TradesOrderCode=" + order.get("code").getAsString() + "; Path=/");
            answer.addProperty("$location", "http://" + p.get("$host") + "/Pay/Finish?k=" + p.get("k"));
            return answer;
        });
        rest.put("GET /Pay/Finish", p -> {
            JsonObject order = orders.get(p.getOrDefault("k", ""));
            return page(order == null || !order.get("paid").getAsBoolean() ? "<p>This order is not paid.</p>"
                    : "<h1>Thank you</h1><p>Your order " + order.get("code").getAsString() + " is placed.</p><p>It goes to "
                    + order.get("receiver").getAsString() + ".</p>");
        });
        rest.put("GET /TradesOrder/TradesOrderList", p -> page("<p>Your payment did not go through.</p>"));
    }

    /** The pay page of an order: its code, pay type and total, the receiver and card fields, and an error if any. */
    private static JsonObject payPage(JsonObject order, String token, String error) {
        return page("<h1>Order " + order.get("code").getAsString() + "</h1><p>" + order.get("payType").getAsString()
                + ": NT$" + order.get("total").getAsBigDecimal().toPlainString() + "</p>" + error
                + "<form action=\"/Pay/Submit\"><input type=\"hidden\" name=\"k\" value=\"" + token + "\">"
                + "<input name=\"receiver\"><input name=\"address\"><input name=\"card\"><button>Pay</button></form>");
    }

    private static JsonObject page(String body) {
        JsonObject answer = new JsonObject();
        answer.addProperty("$html", "<html><body>" + body + "</body></html>");
        return answer;
    }

    /** A card number of 12 to 19 digits whose Luhn sum is a multiple of ten. */
    private static boolean luhn(String card) {
        if (!card.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < card.length(); i++) {
            int digit = card.charAt(card.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (digit * 2 > 9 ? digit * 2 - 9 : digit * 2) : digit;
        }
        return sum % 10 == 0;
    }

    /** Whether the order of the code is paid, as the shop's order list would say. */
    public boolean orderPaid(String code) {
        return orders.values().stream().anyMatch(o -> o.get("code").getAsString().equals(code) && o.get("paid").getAsBoolean());
    }

    // ---- e-coupons: the coupon list, collecting, the member's coupons ----
    // Data: shop.json "ecoupons" (collect period start/end, use period useStart/useEnd, stock count).
    // State: the member's collected coupons (coupon id -> slave id), the stock left, the devices
    // that took the first-download coupon.

    private final Map<Integer, Long> collectedCoupons = new HashMap<>();
    private final Map<Integer, Integer> couponsLeft = new HashMap<>();
    private final List<String> firstDownloadDevices = new ArrayList<>();
    private final Map<String, Long> firstDownloadTakenAt = new HashMap<>();

    /** Why a first-download coupon is refused: its period and when this device took it. */
    private static JsonObject firstDownloadData(JsonObject coupon, long takenAt) {
        JsonObject d = new JsonObject();
        d.add("FirstDownloadDateTime", date(new JsonPrimitive(takenAt)));
        d.add("StartDateTime", date(coupon.get("start")));
        d.add("EndDateTime", date(coupon.get("end")));
        d.add("TakenDateTime", date(new JsonPrimitive(takenAt)));
        return d;
    }
    private long nextCouponSlaveId = 90001;

    /** The member's cart entry of a sale page's SKU (as JSON: qty, qtyLimit, payType, payId), or null. */
    public String cartItem(int salePageId, int skuId) {
        JsonObject entry = cartEntry(salePageId, skuId);
        return entry == null ? null : entry.toString();
    }

    /** Whether the stand-in's member holds the coupon. */
    public boolean memberHasCoupon(int eCouponId) {
        return collectedCoupons.containsKey(eCouponId);
    }

    /** The slave id of the member's copy of the coupon. */
    public long memberCouponSlaveId(int eCouponId) {
        return collectedCoupons.get(eCouponId);
    }

    private JsonObject ecoupon(int id) {
        for (JsonElement e : data.getAsJsonArray("ecoupons")) {
            if (e.getAsJsonObject().get("ECouponId").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The member's points that have not expired. */
    private double memberPoints(long now) {
        double total = 0;
        for (JsonElement e : side().getAsJsonArray("points")) {
            if (e.getAsJsonObject().get("expire").getAsLong() >= now) {
                total += e.getAsJsonObject().get("points").getAsDouble();
            }
        }
        return total;
    }

    private int couponLeft(JsonObject coupon) {
        return couponsLeft.getOrDefault(coupon.get("ECouponId").getAsInt(), coupon.get("count").getAsInt());
    }

    private JsonObject couponListItem(JsonObject coupon) {
        JsonObject o = new JsonObject();
        o.add("ECouponId", coupon.get("ECouponId"));
        o.add("Name", coupon.get("Name"));
        o.add("TicketDisplayText", coupon.get("Name"));
        o.add("ECouponTypeDef", coupon.get("TypeDef"));
        o.add("ShopId", shop().get("shopId"));
        o.add("DiscountPrice", coupon.get("DiscountPrice"));
        o.add("DiscountTypeDef", coupon.get("DiscountTypeDef"));
        o.add("DiscountPercent", coupon.get("DiscountPercent"));
        o.add("StartDateTime", date(coupon.get("start")));
        o.add("EndDateTime", date(coupon.get("end")));
        o.add("UsingStartDateTime", date(coupon.get("useStart")));
        o.add("UsingEndDateTime", date(coupon.get("useEnd")));
        o.addProperty("IsAppDrawOut", true);
        o.add("IsOnline", coupon.get("IsOnline"));
        o.add("IsOffline", coupon.get("IsOffline"));
        o.add("ECouponUsingMinPrice", coupon.get("MinPrice"));
        o.addProperty("HasECouponUsingMinPrice", coupon.get("MinPrice").getAsInt() > 0);
        o.addProperty("HasRemainedECoupon", couponLeft(coupon) > 0);
        o.addProperty("CouponTotalCount", couponLeft(coupon));
        o.addProperty("UseDurationType", "Fixed");
        o.addProperty("IsApplicableForSomeProducts", coupon.has("salePageIds"));
        return o;
    }

    /** The products the coupon applies to: those it names, or every product. */
    private List<JsonObject> couponProducts(JsonObject coupon) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("products")) {
            JsonObject product = e.getAsJsonObject();
            if (!coupon.has("salePageIds") || coupon.getAsJsonArray("salePageIds").contains(product.get("salePageId"))) {
                list.add(product);
            }
        }
        return list;
    }

    /** One coupon's detail, with the member's copy when slaveId names one. */
    private JsonObject couponDetail(JsonObject coupon, long slaveId) {
        JsonObject o = couponListItem(coupon);
        o.add("Id", coupon.get("ECouponId"));
        o.add("TypeDef", coupon.get("TypeDef"));
        o.addProperty("Code", coupon.has("Code") ? coupon.get("Code").getAsString() : "");
        o.addProperty("Description", coupon.has("Description") ? coupon.get("Description").getAsString() : "");
        o.add("ShopName", shop().get("name"));
        o.addProperty("SlaveId", slaveId);
        o.addProperty("SalePageId", coupon.has("SalePageId") ? coupon.get("SalePageId").getAsInt() : 0);
        o.addProperty("ExchangePointCost", coupon.has("pointCost") ? coupon.get("pointCost").getAsDouble() : 0);
        o.addProperty("ImgUrl", coupon.has("ImgUrl") ? coupon.get("ImgUrl").getAsString() : null);
        return o;
    }

    /** Collects the coupon for the member: API0001, or why not. */
    private JsonObject collect(Map<String, String> p, boolean firstDownload) {
        if (!isMember(p)) {
            return envelope("API0002", "Please log in to collect coupons.", JsonNull.INSTANCE);
        }
        JsonObject coupon = ecoupon(Integer.parseInt(p.getOrDefault("eCouponId", "0")));
        if (coupon == null || firstDownload != "firstdownload".equals(coupon.get("TypeDef").getAsString())) {
            return envelope("API0002", "There is no such coupon.", JsonNull.INSTANCE);
        }
        int id = coupon.get("ECouponId").getAsInt();
        long now = System.currentTimeMillis();
        if (!running(coupon, now)) {
            return envelope("API0003", "This coupon cannot be collected now.",
                    firstDownload ? firstDownloadData(coupon, now) : JsonNull.INSTANCE);
        }
        if (collectedCoupons.containsKey(id) || (firstDownload && firstDownloadDevices.contains(p.get("guid")))) {
            return envelope(firstDownload ? "API2001" : "API0002", "You have already collected this coupon.",
                    firstDownload ? firstDownloadData(coupon, firstDownloadTakenAt.getOrDefault(p.get("guid"), now)) : JsonNull.INSTANCE);
        }
        if (couponLeft(coupon) <= 0) {
            return envelope("API0002", "All of these coupons have been collected.", JsonNull.INSTANCE);
        }
        couponsLeft.put(id, couponLeft(coupon) - 1);
        collectedCoupons.put(id, nextCouponSlaveId++);
        if (firstDownload) {
            firstDownloadDevices.add(p.get("guid"));
            firstDownloadTakenAt.put(p.get("guid"), now);
        }
        return envelope("API0001", "Coupon collected.", JsonNull.INSTANCE);
    }

    private void couponRoutes() {
        rest.put("GET /api/ecoupon/list", p -> {
            if (!String.valueOf(shop().get("shopId").getAsInt()).equals(p.get("shopId"))) {
                return envelope("API0002", "unknown shop", JsonNull.INSTANCE);
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("ecoupons")) {
                // Point coupons are on the points exchange list.
                if (!"pointexchange".equals(e.getAsJsonObject().get("TypeDef").getAsString())) {
                    list.add(couponListItem(e.getAsJsonObject()));
                }
            }
            return ok(list);
        });
        rest.put("POST /api/ecoupon/member-status", p -> {
            JsonObject body = JsonParser.parseString(p.get("$body")).getAsJsonObject();
            long slaveId = body.get("ECouponSlaveId").getAsLong();
            JsonArray statuses = new JsonArray();
            if (isMember(p)) {
                for (String id : body.get("ECouponIds").getAsString().split(",")) {
                    JsonObject coupon = id.isEmpty() ? null : ecoupon(Integer.parseInt(id.trim()));
                    Long slave = coupon == null ? null : collectedCoupons.get(coupon.get("ECouponId").getAsInt());
                    if (slave != null && (slaveId == 0 || slaveId == slave)) {
                        JsonObject o = new JsonObject();
                        o.add("ECouponId", coupon.get("ECouponId"));
                        o.addProperty("CouponCode", "C" + slave);
                        o.addProperty("IsUsing", false);
                        o.addProperty("HasNormalCoupon", true);
                        o.addProperty("ECouponSlaveId", slave);
                        o.add("UsingStartDateTime", date(coupon.get("useStart")));
                        o.add("UsingEndDateTime", date(coupon.get("useEnd")));
                        statuses.add(o);
                    }
                }
            }
            JsonObject answer = envelope(isMember(p) ? "API0001" : "API0002", "", JsonNull.INSTANCE);
            answer.add("MemberECouponStatusList", statuses);
            return answer;
        });
        rest.put("POST /api/ecoupon/collect", p -> collect(p, false));
        rest.put("POST /api/ecoupon/take-by-code", p -> {
            if (!isMember(p)) {
                return envelope("API0002", "Please log in to take coupons.", JsonNull.INSTANCE);
            }
            for (JsonElement e : data.getAsJsonArray("ecoupons")) {
                JsonObject coupon = e.getAsJsonObject();
                if (coupon.has("Code") && coupon.get("Code").getAsString().equals(p.get("code"))) {
                    Map<String, String> q = new HashMap<>(p);
                    q.put("eCouponId", coupon.get("ECouponId").getAsString());
                    return collect(q, false);
                }
            }
            return envelope("API0002", "There is no coupon with this code.", JsonNull.INSTANCE);
        });
        rest.put("GET /api/ecoupon/detail", p -> {
            JsonObject coupon = ecoupon(Integer.parseInt(p.getOrDefault("eCouponId", "0")));
            JsonObject answer = envelope(coupon == null ? "API0009" : "API0001", coupon == null ? "no such coupon" : "", JsonNull.INSTANCE);
            answer.remove("Data");
            if (coupon != null) {
                answer.add("ECouponDetail", couponDetail(coupon, Long.parseLong(p.getOrDefault("slaveId", "0"))));
            }
            return answer;
        });
        rest.put("GET /api/ecoupon/product-categories", p -> {
            JsonObject coupon = ecoupon(Integer.parseInt(p.getOrDefault("eCouponId", "0")));
            if (coupon == null) {
                return envelope("API0002", "no such coupon", JsonNull.INSTANCE);
            }
            // Category 0 stands for all of the coupon's products.
            JsonArray categories = new JsonArray();
            JsonObject all = new JsonObject();
            all.addProperty("CategoryId", 0);
            all.addProperty("Name", "All products");
            all.addProperty("Count", couponProducts(coupon).size());
            categories.add(all);
            for (JsonElement e : catalogue().getAsJsonArray("categories")) {
                JsonObject category = e.getAsJsonObject();
                int count = 0;
                for (JsonObject product : couponProducts(coupon)) {
                    if (product.get("categoryId").getAsInt() == category.get("id").getAsInt()) {
                        count++;
                    }
                }
                if (count > 0) {
                    JsonObject c = new JsonObject();
                    c.add("CategoryId", category.get("id"));
                    c.add("Name", category.get("name"));
                    c.addProperty("Count", count);
                    categories.add(c);
                }
            }
            return ok(categories);
        });
        rest.put("GET /api/ecoupon/products", p -> {
            JsonObject coupon = ecoupon(Integer.parseInt(p.getOrDefault("eCouponId", "0")));
            if (coupon == null) {
                return envelope("API0002", "no such coupon", JsonNull.INSTANCE);
            }
            int categoryId = Integer.parseInt(p.getOrDefault("categoryId", "0"));
            JsonArray products = new JsonArray();
            for (JsonObject product : couponProducts(coupon)) {
                if (categoryId == 0 || product.get("categoryId").getAsInt() == categoryId) {
                    JsonObject o = new JsonObject();
                    for (String key : new String[] {"salePageId", "title", "price", "suggestPrice", "picUrl", "isSoldOut"}) {
                        o.add(key, product.get(key));
                    }
                    products.add(o);
                }
            }
            JsonObject d = new JsonObject();
            d.add("ProductList", products);
            return ok(d);
        });
        rest.put("GET /api/ecoupon/history", p -> {
            if (!isMember(p)) {
                return notLoggedIn();
            }
            // The member's used coupons (shop.json member "couponHistory") and the collected ones
            // whose use period has ended.
            JsonArray history = new JsonArray();
            for (JsonElement e : member().getAsJsonArray("couponHistory")) {
                JsonObject used = e.getAsJsonObject();
                JsonObject coupon = ecoupon(used.get("ECouponId").getAsInt());
                JsonObject o = new JsonObject();
                o.add("ECouponId", coupon.get("ECouponId"));
                o.add("ECouponSlaveId", used.get("slaveId"));
                o.add("ECouponName", coupon.get("Name"));
                o.add("ECouponTypeDef", coupon.get("TypeDef"));
                o.addProperty("IsUsing", true);
                o.add("UsingDateTime", date(used.get("usedAt")));
                o.add("UsingEndDateTime", date(coupon.get("useEnd")));
                o.add("UsingSource", used.get("store"));
                o.add("UsingChannelType", used.get("channel"));
                history.add(o);
            }
            long now = System.currentTimeMillis();
            for (Map.Entry<Integer, Long> held : collectedCoupons.entrySet()) {
                JsonObject coupon = ecoupon(held.getKey());
                if (coupon.get("useEnd").getAsLong() < now) {
                    JsonObject o = new JsonObject();
                    o.add("ECouponId", coupon.get("ECouponId"));
                    o.addProperty("ECouponSlaveId", held.getValue());
                    o.add("ECouponName", coupon.get("Name"));
                    o.add("ECouponTypeDef", coupon.get("TypeDef"));
                    o.addProperty("IsUsing", false);
                    o.add("UsingEndDateTime", date(coupon.get("useEnd")));
                    history.add(o);
                }
            }
            return ok(history);
        });
        rest.put("POST /api/ecoupon/first-download", p -> collect(p, true));
        // The coupons that members exchange for loyalty points, and the exchange itself.
        rest.put("GET /api/ecoupon/point-list", p -> {
            JsonObject answer = envelope("API0001", "", JsonNull.INSTANCE);
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("ecoupons")) {
                JsonObject coupon = e.getAsJsonObject();
                if ("pointexchange".equals(coupon.get("TypeDef").getAsString())) {
                    JsonObject o = couponListItem(coupon);
                    o.add("Id", coupon.get("ECouponId"));
                    o.add("TypeDef", coupon.get("TypeDef"));
                    o.add("ExchangePointCost", coupon.get("ExchangePointCost"));
                    list.add(o);
                }
            }
            answer.add("ShopECouponList", list);
            return answer;
        });
        // A member's coupon shown for use in a store (online=false) or as used (online=true, the
        // history): its code as a barcode with the member card's.
        rest.put("GET /api/ecoupon/verify", p -> {
            JsonObject coupon = ecoupon(Integer.parseInt(p.getOrDefault("eCouponId", "0")));
            if (coupon == null) {
                return envelope("API0009", "no such coupon", JsonNull.INSTANCE);
            }
            long slaveId = Long.parseLong(p.getOrDefault("slaveId", "0"));
            JsonObject used = null;
            for (JsonElement e : member().getAsJsonArray("couponHistory")) {
                if (e.getAsJsonObject().get("slaveId").getAsLong() == slaveId) {
                    used = e.getAsJsonObject();
                }
            }
            boolean held = Long.valueOf(slaveId).equals(collectedCoupons.get(coupon.get("ECouponId").getAsInt()));
            if (!isMember(p) || !(held || used != null)) {
                return envelope("API0002", "This is not your coupon.", JsonNull.INSTANCE);
            }
            if (!Boolean.parseBoolean(p.get("online")) && coupon.get("useEnd").getAsLong() < System.currentTimeMillis()) {
                return envelope("API0003", "This coupon's use period has ended.", JsonNull.INSTANCE);
            }
            JsonObject d = new JsonObject();
            d.add("ECouponId", coupon.get("ECouponId"));
            d.addProperty("ECouponSlaveId", slaveId);
            d.addProperty("ECouponCode", "C" + slaveId);
            d.addProperty("BarCodeTypeDef", "CODE_128");
            JsonObject card = new JsonObject();
            card.add("BarCode", side().getAsJsonObject("memberCard").get("BarcodeValue"));
            card.add("BarCodeTypeDef", side().getAsJsonObject("memberCard").get("BarcodeTypeDef"));
            d.add("VipMemberBarCode", card);
            if (used != null) {
                d.add("UsingDateTime", date(used.get("usedAt")));
                d.add("UsingStore", used.get("store"));
            }
            return ok(d);
        });
        rest.put("POST /api/ecoupon/point-exchange", p -> {
            if (!isMember(p)) {
                return envelope("API0002", "Please log in to exchange points.", JsonNull.INSTANCE);
            }
            JsonObject coupon = ecoupon(Integer.parseInt(p.getOrDefault("eCouponId", "0")));
            if (coupon == null || !"pointexchange".equals(coupon.get("TypeDef").getAsString())) {
                return envelope("API0002", "There is no such coupon.", JsonNull.INSTANCE);
            }
            long now = System.currentTimeMillis();
            double cost = coupon.get("ExchangePointCost").getAsDouble();
            if (!running(coupon, now)) {
                return envelope("API0003", "This coupon cannot be exchanged now.", JsonNull.INSTANCE);
            }
            if (couponLeft(coupon) <= 0) {
                return envelope("API0002", "All of these coupons have been exchanged.", JsonNull.INSTANCE);
            }
            if (memberPoints(now) < cost) {
                return envelope("API0002", "You do not have enough points.", JsonNull.INSTANCE);
            }
            // The points spent leave the balance as a negative entry.
            JsonObject spent = new JsonObject();
            spent.addProperty("points", -cost);
            spent.add("expire", coupon.get("useEnd"));
            side().getAsJsonArray("points").add(spent);
            couponsLeft.put(coupon.get("ECouponId").getAsInt(), couponLeft(coupon) - 1);
            collectedCoupons.put(coupon.get("ECouponId").getAsInt(), nextCouponSlaveId++);
            return envelope("API0001", "Coupon exchanged.", JsonNull.INSTANCE);
        });
        rest.put("GET /api/ecoupon/member-list", p -> {
            if (!isMember(p)) {
                return notLoggedIn();
            }
            boolean gifts = "GiftECoupon".equals(p.get("typeDef"));
            JsonArray coupons = new JsonArray();
            for (Map.Entry<Integer, Long> held : collectedCoupons.entrySet()) {
                JsonObject coupon = ecoupon(held.getKey());
                if (gifts == "Gift".equals(coupon.get("DiscountTypeDef").getAsString())) {
                    JsonObject o = couponListItem(coupon);
                    o.addProperty("Id", held.getValue());
                    o.addProperty("Code", "C" + held.getValue());
                    o.add("TypeDef", coupon.get("TypeDef"));
                    o.addProperty("IsUsing", false);
                    o.addProperty("IsTake", true);
                    coupons.add(o);
                }
            }
            JsonObject group = new JsonObject();
            group.addProperty("TypeDef", p.get("typeDef"));
            group.add("ECouponList", coupons);
            JsonArray groups = new JsonArray();
            groups.add(group);
            JsonObject answer = envelope("API0001", "", JsonNull.INSTANCE);
            answer.add("ECouponList", groups);
            return answer;
        });
    }

    // ---- store (PHP) coupons: detail, take, use ----
    // Data: memberSide.sidebar "shopCoupons" (the take window startDate/endDate, also the use
    // period; the coupon's kind, type, countLimit and usageLimit, its code type and barcode type).
    // State: each member's taken coupons (coupon id -> user coupon id) and used ones, by the
    // account's token, the takes counted into the usage, the devices that took a first-download coupon.

    private final Map<String, Map<Integer, Integer>> shopCouponsTakenBy = new HashMap<>();
    private final Map<String, List<Integer>> shopCouponsUsedBy = new HashMap<>();
    private final Map<Integer, Integer> shopCouponTakes = new HashMap<>();
    private final List<String> shopFirstDownloadDevices = new ArrayList<>();
    private int nextUserCouponId = 5001;

    /** The logged-in account's token (its AUTH cookie, or the token parameter), or null for a guest. */
    private String memberToken(Map<String, String> p) {
        java.util.regex.Matcher auth = java.util.regex.Pattern.compile("(?:^|;\\s*)AUTH=([^;]*)").matcher(p.get("$cookie"));
        return !isMember(p) ? null : auth.find() ? auth.group(1) : p.get("token");
    }

    private Map<Integer, Integer> shopCouponsTaken(Map<String, String> p) {
        return shopCouponsTakenBy.computeIfAbsent(memberToken(p), token -> new HashMap<>());
    }

    private List<Integer> shopCouponsUsed(Map<String, String> p) {
        return shopCouponsUsedBy.computeIfAbsent(memberToken(p), token -> new ArrayList<>());
    }

    private JsonObject shopCoupon(int id) {
        for (JsonElement e : side().getAsJsonObject("sidebar").getAsJsonArray("shopCoupons")) {
            if (e.getAsJsonObject().getAsJsonObject("coupon").get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String text(JsonObject o, String key, String otherwise) {
        return o.has(key) ? o.get(key).getAsString() : otherwise;
    }

    private static String shopCouponTime(String day, boolean end) {
        return day.replace('-', '/') + (end ? " 23:59:59" : " 00:00:00");
    }

    private int shopCouponUsage(JsonObject c) {
        return c.get("usageLimit").getAsInt() + shopCouponTakes.getOrDefault(c.get("id").getAsInt(), 0);
    }

    private static boolean isShopGift(JsonObject c) {
        return java.util.Arrays.asList("opencard", "birthday", "vip", "locationwizard").contains(c.get("kind").getAsString().toLowerCase());
    }

    private static JsonObject takeStatus(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "API0001".equals(code) ? "success" : "fail");
        o.addProperty("msg", msg);
        o.addProperty("ReturnCode", code);
        return o;
    }

    /** The codes of the member's used coupon: one serial number, as its code type gives it. */
    private static JsonObject useStatus(JsonObject c, int userCouponId) {
        JsonObject answer = takeStatus("API0001", "");
        JsonObject coupon = new JsonObject();
        coupon.addProperty("serial_number_origin_type", text(c, "codeType", "TorlaNix"));
        coupon.addProperty("serial_number_barcode_type", text(c, "barcodeType", ""));
        coupon.addProperty("serial_number_limit", 1);
        coupon.addProperty("serial_number1", "SC" + userCouponId);
        answer.add("coupon", coupon);
        return answer;
    }

    private void shopCouponRoutes() {
        rest.put("GET /api/coupon/detail", p -> {
            JsonObject entry = shopCoupon(Integer.parseInt(p.getOrDefault("couponId", "0")));
            JsonArray feed = new JsonArray();
            if (entry != null) {
                JsonObject c = entry.getAsJsonObject("coupon");
                int id = c.get("id").getAsInt();
                boolean member = isMember(p);
                JsonObject coupon = new JsonObject();
                coupon.add("name", c.get("name"));
                coupon.addProperty("count_limit", c.get("countLimit").getAsInt());
                coupon.addProperty("usage_limit", shopCouponUsage(c));
                coupon.addProperty("type_id", c.get("type").getAsInt());
                coupon.add("kind", c.get("kind"));
                coupon.addProperty("isEnabled", c.get("isEnabled").getAsBoolean());
                coupon.addProperty("description", text(c, "description", ""));
                coupon.addProperty("store", text(c, "store", ""));
                coupon.addProperty("remark", text(c, "remark", ""));
                coupon.addProperty("use_start_date", shopCouponTime(entry.get("startDate").getAsString(), false));
                coupon.addProperty("use_end_date", shopCouponTime(entry.get("endDate").getAsString(), true));
                coupon.addProperty("user_take_status", member && shopCouponsTaken(p).containsKey(id));
                coupon.addProperty("user_usage_status", member && shopCouponsUsed(p).contains(id));
                coupon.addProperty("user_coupon_id", member ? shopCouponsTaken(p).getOrDefault(id, 0) : 0);
                coupon.addProperty("serial_number_origin_type", text(c, "codeType", "TorlaNix"));
                JsonObject content = new JsonObject();
                content.addProperty("id", id);
                content.add("title", c.get("name"));
                content.add("uuid", entry.getAsJsonObject("content").get("uuid"));
                JsonObject item = new JsonObject();
                item.addProperty("id", id);
                item.addProperty("start_date", coupon.get("use_start_date").getAsString());
                item.addProperty("end_date", coupon.get("use_end_date").getAsString());
                item.add("coupon", coupon);
                item.add("shop", entry.get("shop"));
                item.add("content", content);
                feed.add(item);
            }
            JsonObject answer = new JsonObject();
            answer.add("feed", feed);
            return answer;
        });
        rest.put("POST /api/coupon/take", p -> {
            if (!isMember(p)) {
                return takeStatus("API0002", "Please log in to take coupons.");
            }
            JsonObject entry = shopCoupon(Integer.parseInt(p.getOrDefault("couponId", "0")));
            if (entry == null || isShopGift(entry.getAsJsonObject("coupon"))) {
                return takeStatus("API0002", "There is no such coupon to take.");
            }
            JsonObject c = entry.getAsJsonObject("coupon");
            int id = c.get("id").getAsInt();
            boolean firstDownload = "appfirstdownload".equalsIgnoreCase(c.get("kind").getAsString());
            if (firstDownload && (shopCouponsTaken(p).containsKey(id) || shopFirstDownloadDevices.contains(p.get("guid")))) {
                return takeStatus("APIC2001", "This device has already taken its first-download coupon.");
            }
            if (shopCouponsTaken(p).containsKey(id)) {
                return takeStatus("API0002", "You have already taken this coupon.");
            }
            if (c.get("countLimit").getAsInt() <= shopCouponUsage(c)) {
                return takeStatus("API0002", "All of these coupons have been taken.");
            }
            shopCouponTakes.merge(id, 1, Integer::sum);
            shopCouponsTaken(p).put(id, nextUserCouponId++);
            if (firstDownload) {
                shopFirstDownloadDevices.add(p.get("guid"));
            }
            return takeStatus("API0001", "Coupon received.");
        });
        rest.put("POST /api/coupon/use", p -> {
            JsonObject entry = shopCoupon(Integer.parseInt(p.getOrDefault("couponId", "0")));
            if (!isMember(p) || entry == null) {
                return takeStatus("API0002", "This is not your coupon.");
            }
            JsonObject c = entry.getAsJsonObject("coupon");
            int id = c.get("id").getAsInt();
            if (isShopGift(c) && !shopCouponsTaken(p).containsKey(id)) {
                shopCouponsTaken(p).put(id, nextUserCouponId++);
            }
            if (!shopCouponsTaken(p).containsKey(id)) {
                return takeStatus("API0002", "Please take this coupon first.");
            }
            if (shopCouponsUsed(p).contains(id)) {
                return takeStatus("API0002", "This coupon has already been used.");
            }
            String now = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
            if (now.compareTo(entry.get("startDate").getAsString()) < 0 || now.compareTo(entry.get("endDate").getAsString()) > 0) {
                return takeStatus("API0002", "This coupon cannot be used now.");
            }
            shopCouponsUsed(p).add(id);
            return useStatus(c, shopCouponsTaken(p).get(id));
        });
        rest.put("GET /api/coupon/serial-number", p -> {
            int userCouponId = Integer.parseInt(p.getOrDefault("userCouponId", "0"));
            for (Map.Entry<Integer, Integer> taken : shopCouponsTaken(p).entrySet()) {
                if (isMember(p) && taken.getValue() == userCouponId && shopCouponsUsed(p).contains(taken.getKey())) {
                    return useStatus(shopCoupon(taken.getKey()).getAsJsonObject("coupon"), userCouponId);
                }
            }
            return takeStatus("API0002", "This is not your used coupon.");
        });
    }

    /** The count items of a list from the given index, cut to the list's end. */
    private static <T> List<T> slice(List<T> list, int from, int count) {
        int start = Math.min(list.size(), from);
        return list.subList(start, (int) Math.min(list.size(), (long) start + count));
    }
}
