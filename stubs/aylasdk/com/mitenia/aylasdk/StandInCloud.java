// Stand-in for the vendor IoT SDK (com.mitenia.aylasdk), not the vendor's code: the in-memory cloud
// behind the stand-in SDK, and the calls that runs and tests use to drive it. The app never uses
// this class.
package com.mitenia.aylasdk;

import android.net.wifi.ScanResult;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.Response;
import com.mitenia.aylasdk.auth.AylaAuthorization;
import com.mitenia.aylasdk.error.AuthError;
import com.mitenia.aylasdk.error.AylaError;
import com.mitenia.aylasdk.error.ErrorListener;
import com.mitenia.aylasdk.error.ServerError;
import com.mitenia.aylasdk.setup.AylaRegistrationCandidate;
import com.mitenia.aylasdk.setup.AylaSetupDevice;
import com.mitenia.aylasdk.setup.AylaWifiScanResults;
import com.mitenia.aylasdk.setup.AylaWifiStatus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The stand-in's cloud, in memory: accounts (with their contacts, datums and tokens), heaters
 * (each one AylaDevice with its properties), the home networks and Wi-Fi modules in range, and the
 * phone's place in a module setup. Every answer is computed from this state.
 *
 * Runs and tests drive it through the public calls of the first part (get, reset, addAccount,
 * addHeater, addModule, ...). The REST stand-in reads it through devicesForToken and findDevice,
 * writes through setPropertyValue, and plays the module's LAN API through moduleWifiStatus,
 * moduleConnect and moduleStopAp. The second part is for the stand-in SDK's own classes.
 */
public final class StandInCloud {

    /**
     * System property with the module's LAN address ("host" or "host:port") that a setup device
     * reports; read when the phone joins a module. Default "127.0.0.1".
     */
    public static final String LAN_IP_PROPERTY = "aylasdk.standin.lanIp";
    /**
     * The firmware version (WH1_INF_FMW_VER) a new heater reports.
     */
    public static final int DEFAULT_FIRMWARE_VERSION = 72;
    /**
     * moduleConnect: the module joined the network.
     */
    public static final int MODULE_CONNECTED = 0;
    /**
     * moduleConnect: the key is wrong for that network (SendCredentialsFragment: "Incorrect
     * Password").
     */
    public static final int MODULE_WRONG_KEY = 3;
    /**
     * moduleConnect: the module sees no network with that SSID (SendCredentialsFragment: out of
     * range).
     */
    public static final int MODULE_NETWORK_NOT_FOUND = 4;
    /**
     * moduleConnect: the phone is joined to no module, so no module answers at the LAN address.
     */
    public static final int MODULE_NOT_REACHABLE = -1;

    /**
     * The authorization reports this lifetime in seconds, but this stub never enforces it: an
     * access token and its refresh token keep working until endSession or reset removes them. A
     * real OAuth service rejects an access token once its reported expires_in has passed.
     */
    private static final int TOKEN_LIFETIME_SECONDS = 86400;
    private static final int MIN_PASSWORD_LENGTH = 6;
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final String CONSUMER_ROLE = "EndUser";

    private static final StandInCloud INSTANCE = new StandInCloud();

    private static final class Account {
        final int id;
        String email;
        String password;
        String firstname;
        String lastname;
        String country;
        String phone;
        String phoneCountryCode;
        String devKitNum;
        boolean confirmed;
        String role = CONSUMER_ROLE;
        String[] roleTags = new String[0];
        final List<AylaContact> contacts = new ArrayList<>();
        final Map<String, String> datums = new LinkedHashMap<>();

        Account(int id) {
            this.id = id;
        }
    }

    private static final class Heater {
        final AylaDevice device;
        final String mac;
        Account owner;
        /**
         * The module's own access point: its SSID and whether it is on.
         */
        String apSsid;
        boolean apOn;
        /**
         * The home network the module joined, and the setup token it was given then.
         */
        String joinedSsid;
        String setupToken;
        /**
         * A button-push module whose button was pushed: fetchCandidate(null, ButtonPush) finds it.
         */
        boolean registrationOpen;

        Heater(AylaDevice device, String mac) {
            this.device = device;
            this.mac = mac;
        }
    }

    private static final class HomeNetwork {
        final String ssid;
        final String key;
        final String security;
        final int signal;
        final String bssid;

        HomeNetwork(String ssid, String key, String security, int signal, String bssid) {
            this.ssid = ssid;
            this.key = key;
            this.security = security;
            this.signal = signal;
            this.bssid = bssid;
        }

        boolean isOpen() {
            return security == null || security.equalsIgnoreCase("None");
        }
    }

    private static final class Tokens {
        final Account account;
        final String accessToken;
        final String refreshToken;

        Tokens(Account account, String accessToken, String refreshToken) {
            this.account = account;
            this.accessToken = accessToken;
            this.refreshToken = refreshToken;
        }
    }

    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Heater> heaters = new LinkedHashMap<>();
    private final List<HomeNetwork> homeNetworks = new ArrayList<>();
    private final Map<String, Tokens> accessTokens = new LinkedHashMap<>();
    private final Map<String, Tokens> refreshTokens = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();
    /**
     * The module whose access point the phone is joined to; null while the phone is on its own
     * network.
     */
    private Heater phoneModule;
    private String setupDeviceIp;
    private int nextId = 1;

    private StandInCloud() {
    }

    public static StandInCloud get() {
        return INSTANCE;
    }

    // ---------------------------------------------------------------------------------------
    // For runs and tests
    // ---------------------------------------------------------------------------------------

    /**
     * Forgets every account, heater, module, network, token and session.
     */
    public void reset() {
        synchronized (this) {
            accounts.clear();
            heaters.clear();
            homeNetworks.clear();
            accessTokens.clear();
            refreshTokens.clear();
            phoneModule = null;
            setupDeviceIp = null;
            nextId = 1;
        }
        MiteNia miteNia = MiteNia.sharedInstance();
        if (miteNia != null) {
            miteNia.closeAllSessions();
        }
    }

    /**
     * A confirmed account that can sign in.
     */
    public synchronized void addAccount(String email, String password, String firstName, String lastName) {
        if (accountByEmail(email) != null) {
            throw new IllegalArgumentException("An account for " + email + " exists");
        }
        Account account = newAccount(email, password, firstName, lastName);
        account.confirmed = true;
    }

    /**
     * Confirms an account made by sign-up, as its confirmation email's link would.
     */
    public synchronized void confirmAccount(String email) {
        requireAccount(email).confirmed = true;
    }

    /**
     * The role, and role tags, that the account's authorizations carry (a consumer's role is
     * "EndUser" with no tags).
     */
    public synchronized void setAccountRole(String email, String role, String... roleTagValues) {
        Account account = requireAccount(email);
        account.role = role;
        account.roleTags = roleTagValues.clone();
    }

    /**
     * A heater registered to the account, with every property at its default.
     */
    public AylaDevice addHeater(String ownerEmail, String dsn, String productName, boolean online) {
        Heater heater;
        synchronized (this) {
            Account owner = requireAccount(ownerEmail);
            if (heaters.containsKey(dsn)) {
                throw new IllegalArgumentException("A heater " + dsn + " exists");
            }
            heater = newHeater(dsn, productName, AylaDevice.RegistrationType.APMode);
            heater.owner = owner;
            heater.device.connectionStatus = online ? AylaDevice.ConnectionStatus.Online : AylaDevice.ConnectionStatus.Offline;
        }
        postListChanged(heater.owner);
        return heater.device;
    }

    /**
     * Whether every contact of the account wants email notifications.
     */
    public synchronized boolean wantsEmailNotifications(String email) {
        for (AylaContact contact : requireAccount(email).contacts) {
            if (!contact.wantsEmailNotification) {
                return false;
            }
        }
        return true;
    }

    /**
     * The value of the account's datum with this key, or null.
     */
    public synchronized String datum(String email, String key) {
        return requireAccount(email).datums.get(key);
    }

    public synchronized AylaDevice findDevice(String dsn) {
        Heater heater = heaters.get(dsn);
        return heater == null ? null : heater.device;
    }

    /**
     * The devices of the account this access token belongs to; empty for a token the cloud does
     * not know (or no longer knows).
     */
    public synchronized List<AylaDevice> devicesForToken(String accessToken) {
        Tokens tokens = accessToken == null ? null : accessTokens.get(accessToken);
        if (tokens == null) {
            return new ArrayList<>();
        }
        return devicesOf(tokens.account);
    }

    /**
     * Sets a property as the heater would report it, then tells the device's listeners on the main
     * looper. The value must fit the base type (Boolean is taken for "boolean" properties).
     */
    public void setPropertyValue(String dsn, String propertyName, Object value) {
        AylaDevice device;
        synchronized (this) {
            Heater heater = heaters.get(dsn);
            if (heater == null) {
                throw new IllegalArgumentException("No heater " + dsn);
            }
            device = heater.device;
            AylaProperty property = device.getProperty(propertyName);
            if (property == null) {
                throw new IllegalArgumentException("Heater " + dsn + " has no property " + propertyName);
            }
            try {
                property.value = property.accept(value);
            } catch (AylaError error) {
                throw new IllegalArgumentException(error.getMessage());
            }
        }
        device.postPropertyChange();
    }

    /**
     * A home network the phone and the modules see; security as the app reads it, "None" for an
     * open network.
     */
    public void addHomeNetwork(String ssid, String key, String security) {
        addHomeNetwork(ssid, key, security, -55);
    }

    public synchronized void addHomeNetwork(String ssid, String key, String security, int signalDbm) {
        homeNetworks.add(new HomeNetwork(ssid, key, security, signalDbm, newMac()));
    }

    /**
     * A Wi-Fi module in range with its access point on, SSID as given (the app looks for
     * "torsavio-"). Its heater is made with default properties unless a heater with that DSN
     * exists (a module set back to setup: it stays on its account). It becomes a heater of the
     * account that registers it.
     */
    public void addModule(String ssid, String dsn, AylaDevice.RegistrationType type) {
        Account owner;
        synchronized (this) {
            Heater heater = heaters.get(dsn);
            if (heater == null) {
                heater = newHeater(dsn, dsn, type);
            }
            heater.device.registrationType = type.stringValue();
            heater.device.connectionStatus = AylaDevice.ConnectionStatus.Offline;
            heater.apSsid = ssid;
            heater.apOn = true;
            heater.joinedSsid = null;
            heater.setupToken = null;
            heater.registrationOpen = false;
            owner = heater.owner;
        }
        if (owner != null) {
            postListChanged(owner);
        }
    }

    /**
     * A button-push heater online on the home network with its button pushed and no owner:
     * fetchCandidate(null, ButtonPush) finds it.
     */
    public synchronized AylaDevice addButtonPushModuleWaiting(String dsn) {
        Heater heater = heaters.get(dsn);
        if (heater == null) {
            heater = newHeater(dsn, dsn, AylaDevice.RegistrationType.ButtonPush);
        } else if (heater.owner != null) {
            throw new IllegalArgumentException("Heater " + dsn + " is registered");
        }
        heater.device.registrationType = AylaDevice.RegistrationType.ButtonPush.stringValue();
        heater.device.connectionStatus = AylaDevice.ConnectionStatus.Online;
        heater.apOn = false;
        heater.registrationOpen = true;
        return heater.device;
    }

    /**
     * wifi_status.json of the module the phone is joined to; null when it is joined to none.
     */
    public synchronized AylaWifiStatus moduleWifiStatus() {
        if (phoneModule == null) {
            return null;
        }
        AylaWifiStatus status = new AylaWifiStatus();
        status.dsn = phoneModule.device.dsn;
        status.mac = phoneModule.mac;
        status.connectedSsid = phoneModule.joinedSsid;
        status.state = phoneModule.joinedSsid == null ? "down" : "up";
        return status;
    }

    /**
     * wifi_connect.json on the module the phone is joined to: MODULE_CONNECTED when the module
     * joined the network (the key is right for it, or it is open) and keeps the setup token;
     * MODULE_WRONG_KEY, MODULE_NETWORK_NOT_FOUND or MODULE_NOT_REACHABLE otherwise.
     */
    public int moduleConnect(String ssid, String key, String setupToken) {
        Account owner;
        synchronized (this) {
            if (phoneModule == null) {
                return MODULE_NOT_REACHABLE;
            }
            HomeNetwork network = homeNetwork(ssid);
            if (network == null) {
                return MODULE_NETWORK_NOT_FOUND;
            }
            if (!network.isOpen() && !network.key.equals(key)) {
                return MODULE_WRONG_KEY;
            }
            phoneModule.joinedSsid = ssid;
            phoneModule.setupToken = setupToken;
            phoneModule.device.connectionStatus = AylaDevice.ConnectionStatus.Online;
            owner = phoneModule.owner;
        }
        if (owner != null) {
            postListChanged(owner);
        }
        return MODULE_CONNECTED;
    }

    /**
     * wifi_stop_ap.json: the module the phone is joined to switches its access point off, and the
     * phone loses it.
     */
    public synchronized void moduleStopAp() {
        if (phoneModule != null) {
            phoneModule.apOn = false;
            phoneModule = null;
        }
    }

    // ---------------------------------------------------------------------------------------
    // For the stand-in SDK's own classes
    // ---------------------------------------------------------------------------------------

    public interface Op<T> {
        T run() throws AylaError;
    }

    /**
     * Runs the request on the main looper, later, and answers its listener or error listener.
     */
    public static <T> void answer(final Op<T> op, final Response.Listener<T> listener, final ErrorListener errorListener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                T result;
                try {
                    result = op.run();
                } catch (AylaError error) {
                    errorListener.onErrorResponse(error);
                    return;
                }
                listener.onResponse(result);
            }
        });
    }

    public synchronized AylaAuthorization authorizeWithPassword(String email, String password) throws AylaError {
        Account account = accountByEmail(email);
        if (account == null || !account.password.equals(password)) {
            throw new AuthError("Invalid email or password.");
        }
        if (!account.confirmed) {
            throw new AuthError("You must confirm your account before continuing.");
        }
        return issueTokens(account);
    }

    public synchronized AylaAuthorization authorizeWithRefreshToken(String refreshToken) throws AylaError {
        Tokens tokens = refreshToken == null ? null : refreshTokens.get(refreshToken);
        if (tokens == null) {
            throw new AuthError("Your sign-in has expired. Please sign in again.");
        }
        return issueTokens(tokens.account);
    }

    /**
     * The networks the phone sees: the home networks and the modules whose access point is on.
     */
    public synchronized List<ScanResult> phoneScan() {
        List<ScanResult> results = new ArrayList<>();
        for (HomeNetwork network : homeNetworks) {
            results.add(scanResult(network.ssid, network.bssid, capabilities(network), network.signal));
        }
        for (Heater heater : heaters.values()) {
            if (heater.apOn) {
                results.add(scanResult(heater.apSsid, heater.mac, "[ESS]", -60));
            }
        }
        return results;
    }

    public synchronized AylaSetupDevice connectPhoneToModule(String ssid) throws AylaError {
        for (Heater heater : heaters.values()) {
            if (heater.apOn && heater.apSsid.equals(ssid)) {
                phoneModule = heater;
                return setupDevice(heater);
            }
        }
        throw new AylaError(AylaError.ErrorType.AylaError, "Could not join the network " + ssid);
    }

    /**
     * The home networks the module the phone is joined to sees.
     */
    public synchronized List<AylaWifiScanResults.Result> moduleAccessPoints() throws AylaError {
        if (phoneModule == null) {
            throw new AylaError(AylaError.ErrorType.Precondition, "The phone is not joined to a module");
        }
        List<AylaWifiScanResults.Result> results = new ArrayList<>();
        for (HomeNetwork network : homeNetworks) {
            AylaWifiScanResults.Result result = new AylaWifiScanResults.Result();
            result.ssid = network.ssid;
            result.security = network.security;
            result.signal = network.signal;
            results.add(result);
        }
        return results;
    }

    public synchronized void reconnectPhone() {
        phoneModule = null;
    }

    /**
     * From the phone's own network: the module with that DSN has joined a home network with this
     * setup token.
     */
    public synchronized AylaSetupDevice confirmModule(String dsn, String setupToken) throws AylaError {
        if (phoneModule != null) {
            throw new AylaError(AylaError.ErrorType.Precondition,
                    "The phone is on the module's network and cannot reach the service");
        }
        Heater heater = heaters.get(dsn);
        if (heater == null || heater.joinedSsid == null || heater.setupToken == null
                || !heater.setupToken.equals(setupToken)) {
            throw new ServerError(404, errorJson("Device not found"));
        }
        return setupDevice(heater);
    }

    public synchronized void setSetupDeviceIp(String ip) {
        setupDeviceIp = ip;
    }

    public synchronized AylaRegistrationCandidate fetchCandidate(String dsn, AylaDevice.RegistrationType type) throws AylaError {
        Heater found = null;
        if (dsn == null) {
            for (Heater heater : heaters.values()) {
                if (heater.owner == null && heater.registrationOpen && heater.device.getRegistrationType() == type) {
                    found = heater;
                    break;
                }
            }
            if (found == null) {
                throw new ServerError(404, errorJson("No device is waiting for registration"));
            }
        } else {
            found = heaters.get(dsn);
            if (found == null || found.owner != null
                    || found.device.connectionStatus != AylaDevice.ConnectionStatus.Online) {
                throw new ServerError(404, errorJson("Device not found"));
            }
        }
        AylaRegistrationCandidate candidate = new AylaRegistrationCandidate();
        candidate.setDsn(found.device.dsn);
        candidate.setRegistrationType(found.device.getRegistrationType());
        candidate.setSetupToken(found.setupToken);
        return candidate;
    }

    /**
     * Registers the candidate to the device manager's account. AP mode needs the module online
     * with the candidate's setup token; button push needs its button pushed, or the setup token.
     */
    public AylaDevice registerCandidate(AylaDeviceManager deviceManager, AylaRegistrationCandidate candidate) throws AylaError {
        Heater heater;
        synchronized (this) {
            Account account = accountOf(deviceManager.sessionManager);
            heater = candidate.getDsn() == null ? null : heaters.get(candidate.getDsn());
            if (heater == null) {
                throw new ServerError(404, errorJson("Device not found"));
            }
            if (heater.owner != null) {
                throw new ServerError(422, errorJson("Device is already registered"));
            }
            AylaDevice.RegistrationType type = candidate.getRegistrationType();
            if (type == null || type != heater.device.getRegistrationType()) {
                throw new ServerError(422, errorJson("The registration type does not match the device"));
            }
            boolean online = heater.device.connectionStatus == AylaDevice.ConnectionStatus.Online;
            boolean tokenMatches = heater.setupToken != null && heater.setupToken.equals(candidate.getSetupToken());
            if (!online) {
                throw new ServerError(404, errorJson("The device is not connected to the service"));
            }
            if (!tokenMatches && !(type == AylaDevice.RegistrationType.ButtonPush && heater.registrationOpen)) {
                throw new ServerError(422, errorJson("The setup token does not match"));
            }
            heater.owner = account;
            heater.registrationOpen = false;
        }
        postListChanged(heater.owner);
        return heater.device;
    }

    // ---------------------------------------------------------------------------------------
    // For the package's SDK classes
    // ---------------------------------------------------------------------------------------

    synchronized boolean isLive(AylaSessionManager sessionManager) {
        return accountOrNull(sessionManager) != null;
    }

    synchronized List<AylaDevice> devicesOf(AylaSessionManager sessionManager) {
        Account account = accountOrNull(sessionManager);
        return account == null ? new ArrayList<AylaDevice>() : devicesOf(account);
    }

    synchronized AylaUser signUp(AylaUser user, AylaEmailTemplate emailTemplate) throws AylaError {
        Map<String, String> errors = new LinkedHashMap<>();
        String email = user.email == null ? "" : user.email.trim();
        if (email.isEmpty()) {
            errors.put("email", "can't be blank");
        } else if (!EMAIL.matcher(email).matches()) {
            errors.put("email", "is invalid");
        } else if (accountByEmail(email) != null) {
            errors.put("email", "has already been taken");
        }
        if (user.password == null || user.password.isEmpty()) {
            errors.put("password", "can't be blank");
        } else if (user.password.length() < MIN_PASSWORD_LENGTH) {
            errors.put("password", "is too short (minimum is " + MIN_PASSWORD_LENGTH + " characters)");
        }
        if (isBlank(user.firstname)) {
            errors.put("firstname", "can't be blank");
        }
        if (isBlank(user.lastname)) {
            errors.put("lastname", "can't be blank");
        }
        if (!errors.isEmpty()) {
            throw new ServerError(422, fieldErrorsJson(errors));
        }
        Account account = newAccount(email, user.password, user.firstname, user.lastname);
        account.country = user.country;
        account.phone = user.phone;
        account.phoneCountryCode = user.phoneCountryCode;
        account.devKitNum = user.aylaDevKitNum;
        return profile(account);
    }

    /**
     * A password-reset or confirmation email: sent for a known email, refused for an unknown one.
     */
    synchronized void sendAccountEmail(String email, AylaEmailTemplate emailTemplate) throws AylaError {
        if (accountByEmail(email) == null) {
            throw new ServerError(404, fieldErrorsJson(Collections.singletonMap("email", "not found")));
        }
    }

    synchronized AylaUser userProfile(AylaSessionManager sessionManager) throws AylaError {
        return profile(accountOf(sessionManager));
    }

    synchronized AylaContact[] contacts(AylaSessionManager sessionManager) throws AylaError {
        List<AylaContact> contacts = accountOf(sessionManager).contacts;
        AylaContact[] copies = new AylaContact[contacts.size()];
        for (int i = 0; i < copies.length; i++) {
            copies[i] = copy(contacts.get(i));
        }
        return copies;
    }

    synchronized AylaContact updateContact(AylaSessionManager sessionManager, AylaContact contact) throws AylaError {
        for (AylaContact stored : accountOf(sessionManager).contacts) {
            if (stored.id == contact.id) {
                stored.wantsEmailNotification = contact.wantsEmailNotification;
                return copy(stored);
            }
        }
        throw new ServerError(404, errorJson("Contact not found"));
    }

    synchronized void updatePassword(AylaSessionManager sessionManager, String currentPassword, String newPassword) throws AylaError {
        Account account = accountOf(sessionManager);
        if (!account.password.equals(currentPassword)) {
            throw new ServerError(422, fieldErrorsJson(Collections.singletonMap("current_password", "is invalid")));
        }
        if (newPassword == null || newPassword.length() < MIN_PASSWORD_LENGTH) {
            throw new ServerError(422, fieldErrorsJson(Collections.singletonMap("password",
                    "is too short (minimum is " + MIN_PASSWORD_LENGTH + " characters)")));
        }
        account.password = newPassword;
    }

    synchronized void updateEmail(AylaSessionManager sessionManager, String email) throws AylaError {
        Account account = accountOf(sessionManager);
        String newEmail = email == null ? "" : email.trim();
        Account holder = accountByEmail(newEmail);
        if (!EMAIL.matcher(newEmail).matches()) {
            throw new ServerError(422, fieldErrorsJson(Collections.singletonMap("email", "is invalid")));
        }
        if (holder != null && holder != account) {
            throw new ServerError(422, fieldErrorsJson(Collections.singletonMap("email", "has already been taken")));
        }
        for (AylaContact contact : account.contacts) {
            if (contact.email.equalsIgnoreCase(account.email)) {
                contact.email = newEmail;
            }
        }
        account.email = newEmail;
    }

    synchronized AylaDatum fetchDatum(AylaSessionManager sessionManager, String key) throws AylaError {
        Account account = accountOf(sessionManager);
        if (!account.datums.containsKey(key)) {
            throw new ServerError(404, errorJson("Datum not found"));
        }
        return new AylaDatum(key, account.datums.get(key));
    }

    synchronized AylaDatum createDatum(AylaSessionManager sessionManager, String key, String value) throws AylaError {
        Account account = accountOf(sessionManager);
        if (account.datums.containsKey(key)) {
            throw new ServerError(422, fieldErrorsJson(Collections.singletonMap("key", "has already been taken")));
        }
        account.datums.put(key, value);
        return new AylaDatum(key, value);
    }

    synchronized AylaDatum updateDatum(AylaSessionManager sessionManager, String key, String value) throws AylaError {
        Account account = accountOf(sessionManager);
        if (!account.datums.containsKey(key)) {
            throw new ServerError(404, errorJson("Datum not found"));
        }
        account.datums.put(key, value);
        return new AylaDatum(key, value);
    }

    /**
     * Ends the session: MiteNia forgets it, and its tokens stop working.
     */
    synchronized void endSession(AylaSessionManager sessionManager) throws AylaError {
        MiteNia miteNia = MiteNia.sharedInstance();
        if (miteNia != null) {
            miteNia.closeSession(sessionManager);
        }
        sessionManager.closed = true;
        Tokens tokens = accessTokens.remove(sessionManager.authorization.getAccessToken());
        if (tokens == null) {
            throw new AuthError("The session has ended");
        }
        refreshTokens.remove(tokens.refreshToken);
    }

    void unregister(AylaDevice device) throws AylaError {
        Account owner;
        synchronized (this) {
            Heater heater = ownedHeater(device);
            owner = heater.owner;
            heater.owner = null;
        }
        postListChanged(owner);
    }

    synchronized void rename(AylaDevice device, String name) throws AylaError {
        Heater heater = ownedHeater(device);
        if (isBlank(name)) {
            throw new ServerError(422, fieldErrorsJson(Collections.singletonMap("product_name", "can't be blank")));
        }
        heater.device.productName = name;
    }

    // ---------------------------------------------------------------------------------------

    private Account newAccount(String email, String password, String firstName, String lastName) {
        Account account = new Account(nextId++);
        account.email = email;
        account.password = password;
        account.firstname = firstName;
        account.lastname = lastName;
        account.contacts.add(new AylaContact(nextId++, email, false));
        accounts.add(account);
        return account;
    }

    private Account accountByEmail(String email) {
        if (email == null) {
            return null;
        }
        for (Account account : accounts) {
            if (account.email.equalsIgnoreCase(email.trim())) {
                return account;
            }
        }
        return null;
    }

    private Account requireAccount(String email) {
        Account account = accountByEmail(email);
        if (account == null) {
            throw new IllegalArgumentException("No account for " + email);
        }
        return account;
    }

    private Account accountOrNull(AylaSessionManager sessionManager) {
        if (sessionManager == null || sessionManager.closed) {
            return null;
        }
        Tokens tokens = accessTokens.get(sessionManager.authorization.getAccessToken());
        return tokens == null ? null : tokens.account;
    }

    private Account accountOf(AylaSessionManager sessionManager) throws AylaError {
        Account account = accountOrNull(sessionManager);
        if (account == null) {
            throw new AuthError("The session has ended. Please sign in again.");
        }
        return account;
    }

    /**
     * The device's heater when a live session of its owner is open.
     */
    private Heater ownedHeater(AylaDevice device) throws AylaError {
        Heater heater = device == null ? null : heaters.get(device.dsn);
        if (heater == null || heater.device != device || heater.owner == null) {
            throw new ServerError(404, errorJson("Device not found"));
        }
        MiteNia miteNia = MiteNia.sharedInstance();
        if (miteNia != null) {
            for (AylaSessionManager sessionManager : miteNia.openSessions()) {
                if (accountOrNull(sessionManager) == heater.owner) {
                    return heater;
                }
            }
        }
        throw new AuthError("Sign in as the device's owner");
    }

    private List<AylaDevice> devicesOf(Account account) {
        List<AylaDevice> devices = new ArrayList<>();
        for (Heater heater : heaters.values()) {
            if (heater.owner == account) {
                devices.add(heater.device);
            }
        }
        return devices;
    }

    private HomeNetwork homeNetwork(String ssid) {
        for (HomeNetwork network : homeNetworks) {
            if (network.ssid.equals(ssid)) {
                return network;
            }
        }
        return null;
    }

    private AylaAuthorization issueTokens(Account account) {
        Tokens tokens = new Tokens(account, newToken(), newToken());
        accessTokens.put(tokens.accessToken, tokens);
        refreshTokens.put(tokens.refreshToken, tokens);
        AylaAuthorization.RoleTag[] roleTags = new AylaAuthorization.RoleTag[account.roleTags.length];
        for (int i = 0; i < roleTags.length; i++) {
            roleTags[i] = new AylaAuthorization.RoleTag(account.roleTags[i]);
        }
        return new AylaAuthorization(tokens.accessToken, tokens.refreshToken, TOKEN_LIFETIME_SECONDS, account.role, roleTags);
    }

    private String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        return token.toString();
    }

    private String newMac() {
        int n = nextId++;
        return String.format("02:00:00:%02x:%02x:%02x", (n >> 16) & 0xff, (n >> 8) & 0xff, n & 0xff);
    }

    private Heater newHeater(String dsn, String productName, AylaDevice.RegistrationType type) {
        AylaDevice device = new AylaDevice();
        device.dsn = dsn;
        device.productName = productName;
        device.registrationType = type.stringValue();
        Heater heater = new Heater(device, newMac());
        addDefaultProperties(device, 10000000 + nextId++);
        heaters.put(dsn, heater);
        return heater;
    }

    private AylaSetupDevice setupDevice(Heater heater) {
        AylaSetupDevice setupDevice = new AylaSetupDevice();
        AylaDevice device = setupDevice;
        device.dsn = heater.device.dsn;
        device.registrationType = heater.device.registrationType;
        device.productName = heater.device.productName;
        device.lanIp = System.getProperty(LAN_IP_PROPERTY, "127.0.0.1");
        device.connectionStatus = AylaDevice.ConnectionStatus.Online;
        return setupDevice;
    }

    private static AylaUser profile(Account account) {
        AylaUser user = new AylaUser();
        user.email = account.email;
        user.firstname = account.firstname;
        user.lastname = account.lastname;
        user.country = account.country;
        user.phone = account.phone;
        user.phoneCountryCode = account.phoneCountryCode;
        user.aylaDevKitNum = account.devKitNum;
        return user;
    }

    private static AylaContact copy(AylaContact contact) {
        return new AylaContact(contact.id, contact.email, contact.wantsEmailNotification);
    }

    private static ScanResult scanResult(String ssid, String bssid, String capabilities, int level) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = bssid;
        result.capabilities = capabilities;
        result.level = level;
        // Every result, whether a home network or a module access point, gets this same fixed
        // frequency. A real Android scan reports each access point's own channel frequency in MHz.
        result.frequency = 2437;
        return result;
    }

    private static String capabilities(HomeNetwork network) {
        if (network.isOpen()) return "[ESS]";
        if (network.security.toUpperCase().contains("WEP")) return "[WEP][ESS]";
        return "[WPA2-PSK-CCMP][ESS]";
    }

    private static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    private static String errorJson(String message) {
        try {
            return new JSONObject().put("error", message).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String fieldErrorsJson(Map<String, String> fieldErrors) {
        try {
            JSONObject errors = new JSONObject();
            for (Map.Entry<String, String> entry : fieldErrors.entrySet()) {
                errors.put(entry.getKey(), new JSONArray().put(entry.getValue()));
            }
            return new JSONObject().put("errors", errors).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Tells the device managers of the account's open sessions, on the main looper, that its
     * device list changed.
     */
    private void postListChanged(final Account account) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                MiteNia miteNia = MiteNia.sharedInstance();
                if (miteNia == null) {
                    return;
                }
                List<AylaDeviceManager> managers = new ArrayList<>();
                synchronized (StandInCloud.this) {
                    for (AylaSessionManager sessionManager : miteNia.openSessions()) {
                        AylaDeviceManager deviceManager = sessionManager.deviceManagerIfMade();
                        if (deviceManager != null && accountOrNull(sessionManager) == account) {
                            managers.add(deviceManager);
                        }
                    }
                }
                for (AylaDeviceManager deviceManager : managers) {
                    deviceManager.tellListChanged();
                }
            }
        });
    }

    // ---------------------------------------------------------------------------------------
    // A new heater's properties, in the order of the app's property lists
    // ---------------------------------------------------------------------------------------

    private static void addDefaultProperties(AylaDevice device, int serial) {
        // About (TorsavioAboutInformationProperties)
        property(device, "OEM_INF_HST_VER", "string", "1.9.2");
        property(device, "WH1_INF_SFW_VER", "string", "2.4.0");
        property(device, "WH1_INF_FMW_VER", "integer", DEFAULT_FIRMWARE_VERSION);
        property(device, "WH1_INF_HDW_VER", "string", "1.3");
        property(device, "WH1_INF_UNT_SER", "integer", serial);
        property(device, "WH1_INF_UNT_MOD", "string", "");
        // Maintenance values (TorsavioMaintenanceModeValuesProperties)
        property(device, "WH1_MNT_FLW_FLR", "decimal", 0.0);
        property(device, "WH1_MNT_OUT_TMP", "integer", 120);
        property(device, "WH1_MNT_UNT_HRS", "integer", 0);
        property(device, "WH1_MNT_CMB_FRQ", "integer", 0);
        property(device, "WH1_MNT_FAN_FRQ", "integer", 0);
        property(device, "WH1_MNT_REM_IDN", "integer", 0);
        property(device, "WH1_MNT_FLW_POS", "integer", 0);
        property(device, "WH1_MNT_INL_TMP", "integer", 60);
        property(device, "WH1_MNT_FAN_AMP", "integer", 0);
        property(device, "WH1_MNT_FIL_VOL", "integer", 0);
        property(device, "WH1_MNT_HEX_TMP", "integer", 70);
        property(device, "WH1_MNT_BYP_POS", "integer", 0);
        property(device, "WH1_MNT_BUR_THM", "integer", 70);
        property(device, "WH1_MNT_INT_TMP", "integer", 70);
        property(device, "WH1_MNT_BOD_TMP", "integer", 70);
        property(device, "WH1_MNT_TCV_VOL", "integer", 0);
        property(device, "WH1_MNT_AFT_TML", "integer", 60);
        property(device, "WH1_MNT_AFT_TMH", "integer", 60);
        property(device, "WH1_MNT_PMP_HRS", "integer", 0);
        property(device, "WH1_MNT_PMP_FRQ", "integer", 0);
        property(device, "WH1_MNT_EXH_TMP", "integer", 70);
        property(device, "WH1_MNT_TOT_WR", "integer", 0);
        property(device, "WH1_MNT_TOT_WRL", "integer", 0);
        property(device, "WH1_MNT_TOT_WRM", "integer", 0);
        property(device, "WH1_MNT_TOT_WRH", "integer", 0);
        property(device, "WH1_MNT_TOT_CL", "integer", 0);
        property(device, "WH1_MNT_TOT_CLL", "integer", 0);
        property(device, "WH1_MNT_TOT_CLM", "integer", 0);
        property(device, "WH1_MNT_TOT_CLH", "integer", 0);
        // Maintenance monitoring control (TorsavioMaintenanceMonitoringControlProperties)
        property(device, "WH1_MNT_MNG_CPT", "boolean", 1);
        property(device, "WH1_MNT_MNG_VAL", "boolean", 0);
        property(device, "WH1_DAT_MNG_ECD", "string", "");
        property(device, "WH1_MNT_CLT_VAL", "boolean", 0);
        property(device, "WH1_INF_UNT_MML", "string",
                "1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,a0,a1,a2,c0,c1,c2");
        property(device, "WH1_INF_UNT_MMP", "boolean", 0);
        // Scheduling control (TorsavioSchedulingControlProperties); no time zone until one is set
        property(device, "WH1_SET_SCH_CTL", "boolean", 0);
        property(device, "WH1_SET_SCH_TZ", "integer", null);
        for (String id : new String[]{"A", "B", "C", "D"}) {
            property(device, "WH1_SET_SCH_" + id, "boolean", 0);
        }
        for (String id : new String[]{"A", "B", "C", "D"}) {
            property(device, "WH1_INF_SCH_" + id + "NM", "string", "");
        }
        // Schedule hours (TorsavioSchedulingValueProperties): hour bits per day (1 Sunday .. 7
        // Saturday), AM and PM
        for (String id : new String[]{"A", "B", "C", "D"}) {
            for (int day = 1; day <= 7; day++) {
                property(device, "WH1_SET_SCH_" + id + day + "A", "integer", 0);
                property(device, "WH1_SET_SCH_" + id + day + "P", "integer", 0);
            }
        }
        // Actions (TorsavioWaterHeaterActionsProperties)
        property(device, "WH1_OPR_PWR_SWH", "boolean", 1);
        property(device, "WH1_SET_WFM_PRI", "boolean", 0);
        property(device, "WH1_OPR_RCM_SWH", "boolean", 0);
        property(device, "WH1_SET_RCM_INT", "integer", 0);
        property(device, "WH1_SET_UNT_TMP", "integer", 120);
        property(device, "WH1_OPR_LCK_SWH", "boolean", 0);
        property(device, "WH1_INF_UNT_ECW", "string", "");
        property(device, "WH1_INF_UNT_ECC", "string", "");
        property(device, "WH1_SET_UNT_SCL", "boolean", 0);
        property(device, "WH1_INF_DHW_CMB", "boolean", 0);
        property(device, "WH1_SET_REM_IDN", "boolean", 1);
    }

    private static void property(AylaDevice device, String name, String baseType, Object value) {
        device.properties.put(name, new AylaProperty<>(device, name, baseType, value));
    }
}
