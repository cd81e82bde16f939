package com.mitenia.agilelink;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.mitenia.agilelink.consumer.ConsumerMainActivity;
import com.mitenia.agilelink.standin.BackendStandIn;
import com.mitenia.aylasdk.StandInCloud;
import com.torsavio.ayla.devices.device.AylaDeviceManagerUtil;
import com.torsavio.ui.prefs.DevicesPrefs;
import com.torsavio.ui.prefs.EULAPrefs;
import com.torsavio.ui.ui.fragments.FragmentedActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * Runs the app under Robolectric on the stand-ins: the REST stand-in is up before the Application
 * builds its clients, and both stand-ins start empty for each test. The JDK's own TLS serves the
 * HTTPS stand-in, so Robolectric's Conscrypt provider stays off. Retrofit answers on the main
 * looper, as it does on Android (on a plain JVM it calls back on OkHttp's thread, where fragment
 * transactions fail).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(instrumentedPackages = "retrofit2", shadows = AppTest.AndroidRetrofitPlatform.class)
public abstract class AppTest {
    /** Retrofit's platform with Android's callback executor: the main looper. */
    @Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
    public static class AndroidRetrofitPlatform {
        @Implementation
        protected Executor defaultCallbackExecutor() {
            final Handler handler = new Handler(Looper.getMainLooper());
            return handler::post;
        }
    }

    @BeforeClass
    public static void startStandIns() {
        BackendStandIn.start();
    }

    /**
     * Both stand-ins start empty; the app's static holders (the device list, the active device and
     * the devices preferences) and the snackbar queue start as in a new process. A snackbar left
     * showing by an earlier test would otherwise hold back every later one.
     */
    @Before
    public void resetStandIns() {
        BackendStandIn.reset();
        StandInCloud.get().reset();
        DevicesPrefs.devicesStatusInit(RuntimeEnvironment.getApplication());
        AylaDeviceManagerUtil.getDeviceList().clear();
        AylaDeviceManagerUtil.setActiveDevice(null);
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(AppTest.class.getClassLoader(),
                "com.google.android.material.snackbar.SnackbarManager"), "snackbarManager", null);
    }

    /** Lets main-looper callbacks and background HTTP calls finish. */
    protected static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs delayed main-looper work (debounces, polls) that is due within the given time. */
    protected static void advance(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        idle();
    }

    /** Starts the launcher activity and follows each activity it starts until it settles. */
    protected static Activity launch() {
        Activity activity = Robolectric.buildActivity(com.mitenia.agilelink.splash.SplashScreenActivity.class).setup().get();
        idle();
        return follow(activity);
    }

    /** Starts every activity that the given one asked for, in turn, and returns the last. */
    protected static Activity follow(Activity activity) {
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            activity = startActivity(next);
        }
        return activity;
    }

    /** Builds the activity anew from its saved state, as the system does after a rotation or restore. */
    protected static Activity recreate(Activity activity) {
        Bundle state = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(activity, state);
        Activity restored = Robolectric.buildActivity(activity.getClass()).setup(state).get();
        idle();
        return restored;
    }

    @SuppressWarnings("unchecked")
    protected static Activity startActivity(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Puts a consumer account with one online heater in the cloud, accepts the EULA and privacy
     * policy, and signs in from the app's start as a user would. Returns ConsumerMainActivity.
     */
    protected static Activity signIn() {
        StandInCloud.get().addAccount(EMAIL, PASSWORD, "Ann", "Lee");
        StandInCloud.get().addHeater(EMAIL, DSN, "Kitchen", true);
        return signInAccount();
    }

    /** Accepts the EULA and privacy policy and signs the account EMAIL in from the app's start. */
    protected static Activity signInAccount() {
        EULAPrefs.updateEulaStatus(true);
        EULAPrefs.updatePolicyStatus(true);
        Activity onboarding = launch();
        ((EditText) onboarding.findViewById(R.id.emailEditText)).setText(EMAIL);
        ((EditText) onboarding.findViewById(R.id.passwordEditText)).setText(PASSWORD);
        onboarding.findViewById(R.id.btnSignIn).performClick();
        Activity activity = onboarding;
        for (int i = 0; i < 20 && !(activity instanceof ConsumerMainActivity); i++) {
            idle();
            activity = follow(activity);
        }
        idle();
        return activity;
    }

    protected static final String EMAIL = "ann@home.example";
    protected static final String PASSWORD = "Secret123!";
    protected static final String DSN = "AC000W000000001";

    protected static Fragment currentFragment(Activity activity) {
        return ((FragmentedActivity) activity).getCurrentFragment();
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
