// Stand-in for the vendor IoT SDK (com.mitenia.aylasdk), not the vendor's code: written from the app's callers.
package com.mitenia.aylasdk;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mitenia.aylasdk.util.AylaTypeAdapterFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's entry point: the settings, the login manager and the open sessions by name. A new
 * initialize starts with no sessions, as a new app process would; the cloud (StandInCloud) keeps
 * its accounts, heaters and tokens.
 */
public class MiteNia {
    private static volatile MiteNia sInstance;

    private final AylaSystemSettings settings;
    private final AylaLoginManager loginManager = new AylaLoginManager();
    private final Gson gson = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .excludeFieldsWithoutExposeAnnotation()
            .registerTypeAdapterFactory(new AylaTypeAdapterFactory())
            .create();
    private final Map<String, AylaSessionManager> sessions = new ConcurrentHashMap<>();

    private MiteNia(AylaSystemSettings settings) {
        this.settings = settings;
    }

    public static void initialize(AylaSystemSettings settings) {
        sInstance = new MiteNia(settings);
    }

    /**
     * Null before initialize.
     */
    public static MiteNia sharedInstance() {
        return sInstance;
    }

    /**
     * The open session of that name: null before sign-in and after shut-down.
     */
    public AylaSessionManager getSessionManager(String sessionName) {
        return sessions.get(sessionName);
    }

    public Gson getGson() {
        return gson;
    }

    public AylaLoginManager getLoginManager() {
        return loginManager;
    }

    /**
     * Opens a session; one already open under the name is closed.
     */
    void openSession(AylaSessionManager sessionManager) {
        AylaSessionManager old = sessions.put(sessionManager.sessionName, sessionManager);
        if (old != null) {
            old.closed = true;
        }
    }

    void closeSession(AylaSessionManager sessionManager) {
        sessionManager.closed = true;
        sessions.remove(sessionManager.sessionName, sessionManager);
    }

    List<AylaSessionManager> openSessions() {
        return new ArrayList<>(sessions.values());
    }

    void closeAllSessions() {
        for (AylaSessionManager sessionManager : openSessions()) {
            closeSession(sessionManager);
        }
    }
}
