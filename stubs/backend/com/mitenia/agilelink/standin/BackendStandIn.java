/*
 * Stand-in for the app's three REST backends (the portal of EntityFactory, the mobile backend of
 * Entity.kt, the cloud REST API of RBACEntityFactory) and for the Wi-Fi module's LAN API, for runs
 * and tests only. One HTTPS MockWebServer on 127.0.0.1 answers every https host name the app names
 * (reached through the default ProxySelector and a trust store holding its certificate); a second,
 * plain-HTTP MockWebServer on 127.0.0.1 is the setup module's LAN address. State is kept in memory
 * here (dealers, units, registrations, error history, dealer monitoring, latest OTA version) and in
 * the SDK stand-in (accounts, devices, properties, modules).
 */
package com.mitenia.agilelink.standin;

import com.google.gson.JsonObject;
import com.mitenia.aylasdk.StandInCloud;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public final class BackendStandIn {

    /** Every https host name the app's code names: base URLs of the three backends. */
    static final Set<String> APP_HOSTS = new HashSet<>(Arrays.asList(
            "www.aquaflow.example", "ads-field.mitenia.com", "api-dev.example",
            "api.heater-cloud.example", "api-dev.heater-cloud.example",
            "api.mobile-backend.example", "api-dev.mobile-backend.example",
            "ads-dev.mitenia.com", "www.portal.example", "staging.portal.example"));

    /** Hosts of the portal, which answers errors as a 200 with a top-level "error" key. */
    static final Set<String> PORTAL_HOSTS = new HashSet<>(Arrays.asList(
            "www.aquaflow.example", "www.portal.example", "staging.portal.example"));

    /** The latest firmware version served until a run sets another: the version new heaters have. */
    public static final int DEFAULT_OTA_VERSION = StandInCloud.DEFAULT_FIRMWARE_VERSION;

    /** System property the SDK stand-in reads for the setup module's LAN address. */
    public static final String LAN_IP_PROPERTY = "aylasdk.standin.lanIp";

    // Certificate shared by every class loader of the JVM (Robolectric sandboxes), so the trust
    // store written once stays valid.
    private static final String CERT_PROPERTY = "backend.standin.certPem";
    private static final String KEY_PROPERTY = "backend.standin.keyPem";
    private static final String PORT_PROPERTY = "backend.standin.httpsPort";

    /** MockWebServer logs every request at INFO; held here so the level set in start() stays. */
    private static final Logger SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());

    private static MockWebServer httpsServer;
    private static MockWebServer lanServer;

    static final class Dealer {
        String id, email, name, phone, address, city, state, zip;
    }

    static final class Unit {
        String serial, modelNumber, modelName;
    }

    private static final Map<String, Dealer> dealers = new HashMap<>();
    private static final Map<String, Unit> units = new HashMap<>();
    private static final List<JsonObject> registrations = new ArrayList<>();
    private static final List<JsonObject> errorRecords = new ArrayList<>();
    private static final Map<String, String> monitoringDealers = new HashMap<>();
    private static int latestOtaVersion = DEFAULT_OTA_VERSION;
    private static int nextDealerId = 1;

    private BackendStandIn() {
    }

    /**
     * Starts both servers, points the default ProxySelector and the trust store at the HTTPS one
     * and sets the LAN address property. Runs once per class loader; later calls do nothing.
     */
    public static synchronized void start() {
        if (httpsServer != null) return;
        SERVER_LOG.setLevel(Level.WARNING);
        try {
            HeldCertificate cert = certificate();
            HandshakeCertificates server = new HandshakeCertificates.Builder().heldCertificate(cert).build();
            MockWebServer https = new MockWebServer();
            https.useHttps(server.sslSocketFactory(), true);
            https.setDispatcher(new BackendRoutes());
            https.start(InetAddress.getByName("127.0.0.1"), 0);

            MockWebServer lan = new MockWebServer();
            lan.setDispatcher(new ModuleLanRoutes());
            lan.start(InetAddress.getByName("127.0.0.1"), 0);

            installTrustStore(cert.certificate());
            System.setProperty(PORT_PROPERTY, String.valueOf(https.getPort()));
            installProxySelector();
            System.setProperty(LAN_IP_PROPERTY, "127.0.0.1:" + lan.getPort());
            httpsServer = https;
            lanServer = lan;
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    /** Clears the stand-in's own state: dealers, units, registrations, errors, monitoring, OTA. */
    public static synchronized void reset() {
        dealers.clear();
        units.clear();
        registrations.clear();
        errorRecords.clear();
        monitoringDealers.clear();
        latestOtaVersion = DEFAULT_OTA_VERSION;
        nextDealerId = 1;
    }

    /** "127.0.0.1:port" of the module's LAN API, or null before start(). */
    public static synchronized String lanAddress() {
        return lanServer == null ? null : "127.0.0.1:" + lanServer.getPort();
    }

    // region state setters for runs and tests

    /** Adds a dealer company known to the portal; returns its dealer id. */
    public static synchronized String addDealer(String email, String name, String phone, String address,
                                                String city, String state, String zip) {
        Dealer d = new Dealer();
        d.id = String.valueOf(nextDealerId++);
        d.email = email;
        d.name = name;
        d.phone = phone;
        d.address = address;
        d.city = city;
        d.state = state;
        d.zip = zip;
        dealers.put(key(email), d);
        return d.id;
    }

    public static String addDealer(String email, String name) {
        return addDealer(email, name, "", "", "", "", "");
    }

    public static synchronized void setLatestOtaVersion(int version) {
        latestOtaVersion = version;
    }

    /** Adds a water heater the warranty lookup knows by its serial number. */
    public static synchronized void addUnit(String serial, String modelNumber, String modelName) {
        Unit u = new Unit();
        u.serial = serial;
        u.modelNumber = modelNumber;
        u.modelName = modelName;
        units.put(key(serial), u);
    }

    /** Registers a known unit (addUnit first) to an owner, with the module DSN it is paired with. */
    public static synchronized void addRegistration(String serial, String gatewayDsn, String ownerFirstName,
                                                    String ownerLastName, String ownerEmail) {
        Unit u = units.get(key(serial));
        if (u == null) throw new IllegalStateException("unknown serial " + serial + ": addUnit first");
        JsonObject r = new JsonObject();
        r.addProperty(RegistrationKeys.SERIAL, u.serial);
        r.addProperty(RegistrationKeys.GATEWAY_DSN, gatewayDsn);
        r.addProperty(RegistrationKeys.OWNER_FIRST_NAME, ownerFirstName);
        r.addProperty(RegistrationKeys.OWNER_LAST_NAME, ownerLastName);
        r.addProperty(RegistrationKeys.OWNER_EMAIL, ownerEmail);
        r.addProperty(RegistrationKeys.REGISTRATION_TYPE, "Consumer");
        storeRegistration(r);
    }

    /** Adds an error that the heater with this DSN reported at the given time. */
    public static synchronized void addErrorRecord(String gatewayDsn, String code, String description, long timeMillis) {
        JsonObject e = new JsonObject();
        e.addProperty(ErrorKeys.GATEWAY_DSN, gatewayDsn);
        e.addProperty(ErrorKeys.CODE, code);
        e.addProperty(ErrorKeys.DESCRIPTION, description);
        e.addProperty(ErrorKeys.DATE, timeMillis);
        errorRecords.add(e);
    }

    /** Makes a known dealer the monitoring dealer of the heater with this DSN. */
    public static synchronized void assignMonitoringDealer(String dsn, String dealerEmail) {
        if (!dealers.containsKey(key(dealerEmail))) throw new IllegalStateException("unknown dealer " + dealerEmail);
        monitoringDealers.put(dsn, dealerEmail);
    }

    /** The monitoring dealer's email for this DSN, or null. */
    public static synchronized String monitoringDealerEmail(String dsn) {
        return monitoringDealers.get(dsn);
    }

    /** True when a registration exists for this serial. */
    public static synchronized boolean isRegistered(String serial) {
        return registrationOfSerial(serial) != null;
    }

    // endregion

    // region state reads and writes for the routes

    static synchronized int latestOtaVersion() {
        return latestOtaVersion;
    }

    static synchronized Dealer dealer(String email) {
        return email == null ? null : dealers.get(key(email));
    }

    static synchronized Unit unit(String serial) {
        return serial == null ? null : units.get(key(serial));
    }

    static synchronized JsonObject registrationOfSerial(String serial) {
        for (JsonObject r : registrations) {
            if (serial != null && serial.equalsIgnoreCase(str(r, RegistrationKeys.SERIAL))) return r;
        }
        return null;
    }

    /** Copies of the registrations of this DSN, with the dealer fields filled from monitoring. */
    static synchronized List<JsonObject> registrationsOfDsn(String dsn) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : registrations) {
            if (dsn != null && dsn.equals(str(r, RegistrationKeys.GATEWAY_DSN))) {
                JsonObject copy = r.deepCopy();
                String dealer = monitoringDealers.get(dsn);
                copy.addProperty(RegistrationKeys.MONITORING_DEALER_EMAIL, dealer);
                if (dealer != null) copy.addProperty(RegistrationKeys.DEALER_EMAIL, dealer);
                out.add(copy);
            }
        }
        return out;
    }

    /** Stores a registration, with the model fields of its unit and the registered flag. */
    static synchronized void storeRegistration(JsonObject r) {
        Unit u = units.get(key(str(r, RegistrationKeys.SERIAL)));
        if (u != null) {
            r.addProperty(RegistrationKeys.MODEL, u.modelNumber);
            r.addProperty(RegistrationKeys.MODEL_NUMBER, u.modelNumber);
            r.addProperty(RegistrationKeys.MODEL_NAME, u.modelName);
        }
        r.addProperty(RegistrationKeys.IS_REGISTERED, true);
        registrations.add(r);
    }

    static synchronized boolean dsnRegistered(String dsn) {
        for (JsonObject r : registrations) {
            if (dsn != null && !dsn.isEmpty() && dsn.equals(str(r, RegistrationKeys.GATEWAY_DSN))) return true;
        }
        return false;
    }

    static synchronized List<JsonObject> errorRecordsOfDsn(String dsn) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : errorRecords) {
            if (dsn != null && dsn.equals(str(e, ErrorKeys.GATEWAY_DSN))) out.add(e.deepCopy());
        }
        return out;
    }

    static synchronized void setMonitoringDealer(String dsn, String email) {
        monitoringDealers.put(dsn, email);
    }

    static synchronized String removeMonitoringDealer(String dsn) {
        return monitoringDealers.remove(dsn);
    }

    // endregion

    /** JSON keys of the portal's registration record (com.torsavio.entity.portal.model.DeviceRegistrationModel). */
    static final class RegistrationKeys {
        static final String SERIAL = "serial";
        static final String MODEL = "model";
        static final String MODEL_NAME = "modelName";
        static final String MODEL_NUMBER = "modelNumber";
        static final String GATEWAY_DSN = "gatewayDSN";
        static final String OWNER_FIRST_NAME = "ownerFirstName";
        static final String OWNER_LAST_NAME = "ownerLastName";
        static final String OWNER_EMAIL = "ownerEmail";
        static final String REGISTRATION_TYPE = "regType";
        static final String DEALER_EMAIL = "dealerEmail";
        static final String MONITORING_DEALER_EMAIL = "monitoringDealerEmail";
        static final String IS_REGISTERED = "registered";
        static final String INSTALL_DATE = "installDatetime";
    }

    /** JSON keys of an error-history record (com.torsavio.util.error.ErrorModel). */
    static final class ErrorKeys {
        static final String GATEWAY_DSN = "gatewayDSN";
        static final String CODE = "code";
        static final String DESCRIPTION = "desc";
        static final String DATE = "date";
    }

    static String str(JsonObject o, String name) {
        return o.has(name) && o.get(name).isJsonPrimitive() ? o.get(name).getAsString() : null;
    }

    private static String key(String s) {
        return s == null ? "" : s.trim().toLowerCase(Locale.US);
    }

    private static HeldCertificate certificate() throws Exception {
        String certPem = System.getProperty(CERT_PROPERTY);
        String keyPem = System.getProperty(KEY_PROPERTY);
        if (certPem != null && keyPem != null) {
            X509Certificate x509 = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(certPem.getBytes(StandardCharsets.US_ASCII)));
            String body = keyPem.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
            KeyFactory kf = KeyFactory.getInstance(x509.getPublicKey().getAlgorithm());
            KeyPair pair = new KeyPair(x509.getPublicKey(),
                    kf.generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(body))));
            return new HeldCertificate(pair, x509);
        }
        HeldCertificate.Builder b = new HeldCertificate.Builder().commonName("backend stand-in");
        for (String host : APP_HOSTS) b.addSubjectAlternativeName(host);
        HeldCertificate cert = b.build();
        System.setProperty(CERT_PROPERTY, cert.certificatePem());
        System.setProperty(KEY_PROPERTY, cert.privateKeyPkcs8Pem());
        return cert;
    }

    private static void installTrustStore(X509Certificate cert) throws Exception {
        if (System.getProperty(CERT_PROPERTY + ".trustStore") != null) return;
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(null, null);
        ks.setCertificateEntry("standin", cert);
        File f = File.createTempFile("backend-standin-trust", ".p12");
        f.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(f)) {
            ks.store(out, "changeit".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", f.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty(CERT_PROPERTY + ".trustStore", f.getPath());
    }

    /**
     * The selector reads the port of the newest stand-in on each call, so a client built with an
     * earlier selector of this JVM still reaches the running one. OkHttp clients keep the selector
     * that was the default when they were built: start() must run before the app builds them.
     */
    private static void installProxySelector() {
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                String host = uri.getHost() == null ? "" : uri.getHost().toLowerCase(Locale.US);
                String port = System.getProperty(PORT_PROPERTY);
                if (port != null && APP_HOSTS.contains(host)) {
                    return Collections.singletonList(new Proxy(Proxy.Type.HTTP,
                            new InetSocketAddress("127.0.0.1", Integer.parseInt(port))));
                }
                return Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
    }
}
