/*
 * Stand-in for the app's three REST backends, for runs and tests only: the portal (EntityFactory),
 * the mobile backend (Entity.kt) and the cloud's REST API (/apiv1, RBACEntityFactory). Each answer
 * is computed from the request and the state of BackendStandIn and of the SDK stand-in.
 */
package com.mitenia.agilelink.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.mitenia.agilelink.standin.BackendStandIn.Dealer;
import com.mitenia.agilelink.standin.BackendStandIn.RegistrationKeys;
import com.mitenia.agilelink.standin.BackendStandIn.Unit;
import com.mitenia.aylasdk.AylaDevice;
import com.mitenia.aylasdk.AylaProperty;
import com.mitenia.aylasdk.StandInCloud;
import com.mitenia.aylasdk.auth.AylaAuthorization;
import com.mitenia.aylasdk.error.AylaError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

final class BackendRoutes extends Dispatcher {

    /** Property the firmware screen waits on (TorsavioAboutInformationProperties.FW_VERSION). */
    private static final String FIRMWARE_PROPERTY = "WH1_INF_FMW_VER";

    /** Every connection opens with a CONNECT through the proxy and then turns to TLS. */
    @Override
    public MockResponse peek() {
        return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
    }

    @Override
    public MockResponse dispatch(RecordedRequest r) {
        if ("CONNECT".equals(r.getMethod())) {
            return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
        }
        Request q = new Request(r);
        try {
            return route(q);
        } catch (RuntimeException e) {
            return q.error(500, "Server error: " + e);
        }
    }

    private MockResponse route(Request q) {
        List<String> s = q.segments;
        String m = q.method;
        if (at(s, "apiv1")) return apiv1(q);
        if (is(m, "GET") && at(s, "company-profile", "get-dealer") && s.size() == 2) return getDealer(q);
        if (is(m, "POST") && at(s, "device", "warranty", "consumerregister") && s.size() == 3) return register(q);
        if (is(m, "DELETE") && at(s, "device", "warranty", "consumerregister") && s.size() == 4) return removeMonitoring(q, s.get(3));
        if (is(m, "GET") && at(s, "device", "warranty") && s.size() <= 3) return warranty(q, s.size() == 3 ? s.get(2) : "");
        if (is(m, "GET") && at(s, "product-registration", "unit-registrations") && s.size() == 2) return unitRegistrations(q);
        if (is(m, "GET") && at(s, "units-error", "get-errors-history") && s.size() == 2) return errorHistory(q);
        if (is(m, "GET") && at(s, "ota", "latest") && s.size() == 2) return latestOta();
        if (is(m, "POST") && at(s, "ota", "requestOta") && s.size() == 2) return requestOta(q);
        if (is(m, "POST") && at(s, "monitoring", "users", "unit") && s.size() == 3) return assignMonitoring(q);
        if (is(m, "GET") && at(s, "account", "dealer") && s.size() == 3) return monitoringDealer(q, s.get(2));
        if (is(m, "POST") && at(s, "refresh_token") && s.size() == 1) return refreshToken(q);
        return q.error(404, "No route for " + m + " /" + String.join("/", s));
    }

    // region portal

    /** GET /company-profile/get-dealer?email= : the dealer company of a dealer's email. */
    private MockResponse getDealer(Request q) {
        String email = q.url.queryParameter("email");
        Dealer d = BackendStandIn.dealer(email);
        if (d == null) return q.error(404, "No dealer found for " + email);
        JsonObject o = new JsonObject();
        o.addProperty("id", d.id);
        o.addProperty("dealer_email", d.email);
        o.addProperty("owneremail", d.email);
        o.addProperty("contact_name", d.name);
        o.addProperty("compabv", d.name);
        o.addProperty("phone", d.phone);
        o.addProperty("mail_address", d.address);
        o.addProperty("mail_city", d.city);
        o.addProperty("mail_state", d.state);
        o.addProperty("mail_zip", d.zip);
        o.addProperty("approved", "1");
        return json(200, o);
    }

    /**
     * GET device/warranty/{serial}[?dsn=] : the unit, and whether it or the module is registered.
     * An empty serial is a unit the lookup does not know.
     */
    private MockResponse warranty(Request q, String serial) {
        String dsn = q.url.queryParameter("dsn");
        Unit u = BackendStandIn.unit(serial);
        JsonObject o = new JsonObject();
        JsonObject registration = BackendStandIn.registrationOfSerial(serial);
        if (u != null) {
            o.addProperty("serNum", u.serial);
            o.addProperty("modelNumber", u.modelNumber);
            o.addProperty("modelName", u.modelName);
            o.addProperty("description", u.modelName);
            if (registration != null) {
                o.addProperty("installdate", BackendStandIn.str(registration, RegistrationKeys.INSTALL_DATE));
            }
        }
        o.addProperty("registered", registration != null);
        o.addProperty("dsnRegistered", BackendStandIn.dsnRegistered(dsn));
        return json(200, o);
    }

    /** POST /device/warranty/consumerregister : registers a known, unregistered unit to its owner. */
    private MockResponse register(Request q) {
        JsonObject body = q.jsonBody();
        if (body == null) return q.error(400, "A registration is required");
        String serial = BackendStandIn.str(body, RegistrationKeys.SERIAL);
        if (BackendStandIn.unit(serial) == null) return q.error(404, "Serial number " + serial + " was not found");
        if (BackendStandIn.registrationOfSerial(serial) != null) {
            return q.error(409, "This unit is already registered");
        }
        for (String k : new String[]{RegistrationKeys.OWNER_FIRST_NAME, RegistrationKeys.OWNER_LAST_NAME, RegistrationKeys.OWNER_EMAIL}) {
            String v = BackendStandIn.str(body, k);
            if (v == null || v.trim().isEmpty()) return q.error(422, k + " is required");
        }
        BackendStandIn.storeRegistration(body);
        JsonObject o = new JsonObject();
        o.addProperty("warrantyRegistered", true);
        return json(200, o);
    }

    /** GET /product-registration/unit-registrations?gateway_dsn= : the registrations of a heater. */
    private MockResponse unitRegistrations(Request q) {
        String dsn = q.url.queryParameter("gateway_dsn");
        if (dsn == null || dsn.isEmpty()) return q.error(400, "gateway_dsn is required");
        JsonArray a = new JsonArray();
        for (JsonObject r : BackendStandIn.registrationsOfDsn(dsn)) a.add(r);
        return json(200, a);
    }

    /** GET /units-error/get-errors-history?gateway_dsn= : the heater's error history. */
    private MockResponse errorHistory(Request q) {
        String dsn = q.url.queryParameter("gateway_dsn");
        if (dsn == null || dsn.isEmpty()) return q.error(400, "gateway_dsn is required");
        JsonArray records = new JsonArray();
        for (JsonObject e : BackendStandIn.errorRecordsOfDsn(dsn)) records.add(e);
        JsonObject o = new JsonObject();
        o.addProperty("success", "true");
        o.add("records", records);
        return json(200, o);
    }

    // endregion

    // region mobile backend

    private MockResponse latestOta() {
        JsonObject o = new JsonObject();
        o.addProperty("version", BackendStandIn.latestOtaVersion());
        return json(200, o);
    }

    /** POST ota/requestOta {dsn} : the heater's firmware moves to the latest version. */
    private MockResponse requestOta(Request q) {
        JsonObject body = q.jsonBody();
        String dsn = body == null ? null : BackendStandIn.str(body, "dsn");
        AylaDevice device = dsn == null ? null : StandInCloud.get().findDevice(dsn);
        if (device == null) return q.error(404, "Device " + dsn + " was not found");
        if (device.getConnectionStatus() != AylaDevice.ConnectionStatus.Online) {
            return q.error(409, "Device " + dsn + " is offline");
        }
        StandInCloud.get().setPropertyValue(dsn, FIRMWARE_PROPERTY, BackendStandIn.latestOtaVersion());
        JsonObject o = new JsonObject();
        o.addProperty("success", "true");
        return json(200, o);
    }

    /** POST /monitoring/users/unit {dealerEmail, unit:{dsn, name}} : assigns a monitoring dealer. */
    private MockResponse assignMonitoring(Request q) {
        JsonObject body = q.jsonBody();
        String email = body == null ? null : BackendStandIn.str(body, "dealerEmail");
        JsonObject unit = body != null && body.has("unit") && body.get("unit").isJsonObject() ? body.getAsJsonObject("unit") : null;
        String dsn = unit == null ? null : BackendStandIn.str(unit, "dsn");
        if (BackendStandIn.dealer(email) == null) return q.error(404, "No dealer found with the email " + email);
        if (dsn == null || StandInCloud.get().findDevice(dsn) == null) return q.error(404, "Device " + dsn + " was not found");
        BackendStandIn.setMonitoringDealer(dsn, BackendStandIn.dealer(email).email);
        return new MockResponse().setResponseCode(200);
    }

    /** GET /account/dealer/{unitId} : the heater's monitoring dealer. */
    private MockResponse monitoringDealer(Request q, String dsn) {
        Dealer d = BackendStandIn.dealer(BackendStandIn.monitoringDealerEmail(dsn));
        if (d == null) return q.error(404, "No monitoring dealer is assigned to " + dsn);
        JsonObject o = new JsonObject();
        o.addProperty("dealerId", d.id);
        o.addProperty("dealerAylaUuid", "dealer-" + d.id);
        o.addProperty("dealerSherpaId", d.id);
        o.addProperty("dealerEmail", d.email);
        o.addProperty("dealerName", d.name);
        o.addProperty("dealerAddress", d.address);
        o.addProperty("dealerCity", d.city);
        o.addProperty("dealerState", d.state);
        o.addProperty("dealerZip", d.zip);
        o.addProperty("dealerPhone", d.phone);
        return json(200, o);
    }

    /** DELETE /device/warranty/consumerregister/{unitId} : stops dealer monitoring of the heater. */
    private MockResponse removeMonitoring(Request q, String dsn) {
        if (BackendStandIn.removeMonitoringDealer(dsn) == null) {
            return q.error(404, "No monitoring dealer is assigned to " + dsn);
        }
        return new MockResponse().setResponseCode(200);
    }

    /** POST /refresh_token {user:{refresh_token}} : new tokens from the cloud, as a LoginModel. */
    private MockResponse refreshToken(Request q) {
        JsonObject body = q.jsonBody();
        JsonElement user = body == null ? null : body.get("user");
        String refresh = user != null && user.isJsonObject() ? BackendStandIn.str(user.getAsJsonObject(), "refresh_token") : null;
        AylaAuthorization a;
        try {
            a = StandInCloud.get().authorizeWithRefreshToken(refresh);
        } catch (AylaError e) {
            return q.error(401, e.getMessage());
        }
        JsonArray tags = new JsonArray();
        if (a.getRoleTags() != null) {
            for (AylaAuthorization.RoleTag t : a.getRoleTags()) {
                JsonObject tag = new JsonObject();
                tag.addProperty("namespace", "dealer");
                tag.addProperty("key", "id");
                tag.add("value", toJson(t.value == null || !t.value.matches("-?\\d+") ? t.value : Integer.valueOf(t.value)));
                tags.add(tag);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("access_token", a.getAccessToken());
        o.addProperty("refresh_token", a.getRefreshToken());
        o.addProperty("expires_in", a.getExpiresIn());
        o.addProperty("role", a.getRole());
        o.add("role_tags", tags);
        return json(200, o);
    }

    // endregion

    // region cloud REST API (/apiv1)

    private MockResponse apiv1(Request q) {
        String auth = q.header("Authorization");
        String token = auth != null && auth.startsWith("auth_token ") ? auth.substring("auth_token ".length()).trim() : null;
        if (token == null || token.isEmpty()) return q.error(401, "An access token is required");
        List<String> s = q.segments;
        String m = q.method;
        if (is(m, "GET") && s.size() == 2 && s.get(1).equals("devices")) {
            JsonArray a = new JsonArray();
            for (AylaDevice d : StandInCloud.get().devicesForToken(token)) {
                JsonObject w = new JsonObject();
                w.add("device", deviceJson(d));
                a.add(w);
            }
            return json(200, a);
        }
        if (s.size() < 4 || !s.get(1).equals("dsns") || !s.get(3).equals("properties")) {
            return q.error(404, "No route for " + m + " /" + String.join("/", s));
        }
        AylaDevice device = ownDevice(token, s.get(2));
        if (device == null) return q.error(404, "Device " + s.get(2) + " was not found");
        if (is(m, "GET") && s.size() == 4) {
            JsonArray a = new JsonArray();
            for (AylaProperty p : device.getProperties()) a.add(propertyWrapper(p));
            return json(200, a);
        }
        AylaProperty property = s.size() >= 5 ? device.getProperty(s.get(4)) : null;
        if (property == null) return q.error(404, "Property was not found");
        if (is(m, "GET") && s.size() == 5) return json(200, propertyWrapper(property));
        if (is(m, "POST") && s.size() == 6 && s.get(5).equals("datapoints")) return datapoint(q, device, property);
        return q.error(404, "No route for " + m + " /" + String.join("/", s));
    }

    /** The heater with this DSN among the devices of the token's account; null otherwise. */
    private AylaDevice ownDevice(String token, String dsn) {
        for (AylaDevice d : StandInCloud.get().devicesForToken(token)) {
            if (dsn.equals(d.getDsn())) return d;
        }
        return null;
    }

    /**
     * POST .../datapoints {"datapoint":{"value":v}} : sets the property through the SDK stand-in's
     * cloud, which refuses a value that does not fit the property's base type.
     */
    private MockResponse datapoint(Request q, AylaDevice device, AylaProperty property) {
        JsonObject body = q.jsonBody();
        JsonElement dp = body == null ? null : body.get("datapoint");
        JsonElement v = dp != null && dp.isJsonObject() ? dp.getAsJsonObject().get("value") : null;
        if (v == null || !v.isJsonPrimitive()) return q.error(422, "datapoint value is required");
        JsonPrimitive p = v.getAsJsonPrimitive();
        Object sent = p.isBoolean() ? (Object) p.getAsBoolean() : p.isNumber() ? (Object) p.getAsDouble() : p.getAsString();
        try {
            StandInCloud.get().setPropertyValue(device.getDsn(), property.getName(), sent);
        } catch (IllegalArgumentException e) {
            return q.error(422, e.getMessage());
        }
        Object value = device.getProperty(property.getName()).getValue();
        String now = isoNow();
        JsonObject d = new JsonObject();
        d.addProperty("created_at", now);
        d.addProperty("updated_at", now);
        d.add("value", toJson(value));
        if (value instanceof Integer) d.addProperty("val_int", (Integer) value);
        else if (value instanceof Double) d.addProperty("val_float", (Double) value);
        else d.addProperty("val_string", String.valueOf(value));
        JsonObject o = new JsonObject();
        o.add("datapoint", d);
        return json(201, o);
    }

    private static JsonObject deviceJson(AylaDevice d) {
        JsonObject o = new JsonObject();
        o.addProperty("dsn", d.getDsn());
        o.addProperty("product_name", d.getFriendlyName());
        o.addProperty("connection_status", d.getConnectionStatus() == null ? null : d.getConnectionStatus().getStringValue());
        o.addProperty("lan_ip", d.getLanIp());
        o.addProperty("has_properties", true);
        return o;
    }

    private static JsonObject propertyWrapper(AylaProperty p) {
        JsonObject o = new JsonObject();
        o.addProperty("name", p.getName());
        o.addProperty("display_name", p.getName());
        o.addProperty("base_type", p.getBaseType());
        o.add("value", toJson(p.getValue()));
        JsonObject w = new JsonObject();
        w.add("property", o);
        return w;
    }

    // endregion

    private static JsonElement toJson(Object value) {
        if (value == null) return com.google.gson.JsonNull.INSTANCE;
        if (value instanceof Number) return new JsonPrimitive((Number) value);
        if (value instanceof Boolean) return new JsonPrimitive((Boolean) value);
        return new JsonPrimitive(String.valueOf(value));
    }

    private static String isoNow() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }

    private static boolean is(String method, String expected) {
        return expected.equals(method);
    }

    private static boolean at(List<String> segments, String... prefix) {
        if (segments.size() < prefix.length) return false;
        for (int i = 0; i < prefix.length; i++) {
            if (!prefix[i].equals(segments.get(i))) return false;
        }
        return true;
    }

    static MockResponse json(int code, JsonElement body) {
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json")
                .setBody(body.toString());
    }

    /** One request: method, host, the path's non-empty segments (decoded), query and body. */
    private static final class Request {
        final RecordedRequest raw;
        final String method;
        final HttpUrl url;
        final String host;
        final List<String> segments = new ArrayList<>();

        Request(RecordedRequest r) {
            raw = r;
            method = r.getMethod();
            url = r.getRequestUrl();
            // Over HTTP/2 the requested host is the :authority header; over HTTP/1.1 it is Host.
            String h = r.getHeader(":authority");
            if (h == null) h = r.getHeader("Host");
            if (h == null) h = url.host();
            host = h.replaceFirst(":\\d+$", "").toLowerCase(Locale.US);
            for (String seg : url.pathSegments()) {
                if (!seg.isEmpty()) segments.add(seg);
            }
        }

        String header(String name) {
            return raw.getHeader(name);
        }

        JsonObject jsonBody() {
            try {
                JsonElement e = JsonParser.parseString(raw.getBody().readUtf8());
                return e.isJsonObject() ? e.getAsJsonObject() : null;
            } catch (RuntimeException e) {
                return null;
            }
        }

        /**
         * An error as this host gives it: the portal answers 200 with a top-level "error" key (its
         * client's interceptor makes that a 500); the other backends answer with the status.
         */
        MockResponse error(int status, String message) {
            JsonObject o = new JsonObject();
            o.addProperty("error", String.valueOf(status));
            o.addProperty("message", message);
            return json(BackendStandIn.PORTAL_HOSTS.contains(host) ? 200 : status, o);
        }
    }
}
