package com.mitenia.agilelink.consumer.devices;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitenia.agilelink.AppTest;
import com.mitenia.agilelink.R;
import com.mitenia.agilelink.consumer.ConsumerMainActivity;
import com.torsavio.ayla.devices.device.AylaDeviceManagerUtil;
import com.torsavio.ui.prefs.DevicesPrefs;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Base of the Devices tests. Retrofit answers on the main looper, as it does on Android (on a
 * plain JVM it calls back on OkHttp's thread, where fragment transactions fail).
 */
@Config(instrumentedPackages = "retrofit2", shadows = DevicesAppTest.AndroidRetrofitPlatform.class)
public abstract class DevicesAppTest extends AppTest {

    /** Retrofit's platform with Android's callback executor: the main looper. */
    @Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
    public static class AndroidRetrofitPlatform {
        @Implementation
        protected Executor defaultCallbackExecutor() {
            final Handler handler = new Handler(Looper.getMainLooper());
            return handler::post;
        }
    }

    /**
     * The app keeps the last device list and its devices preferences in static holders; a new
     * test starts as a new process would, without those of an earlier test.
     */
    @Before
    public void forgetEarlierDevices() {
        DevicesPrefs.devicesStatusInit(RuntimeEnvironment.getApplication());
        AylaDeviceManagerUtil.getDeviceList().clear();
        AylaDeviceManagerUtil.setActiveDevice(null);
    }

    /**
     * signIn(), waiting longer for the main activity when the sign-in's HTTP calls are slow on a
     * busy machine.
     */
    static Activity signInToMain() {
        return waitForMain(signIn());
    }

    static Activity waitForMain(Activity activity) {
        for (int i = 0; i < 20 && !(activity instanceof ConsumerMainActivity); i++) {
            idle();
            activity = follow(activity);
        }
        idle();
        return activity;
    }

    /** The row views of the device list shown now. */
    static List<View> rows(Activity activity) {
        RecyclerView list = currentFragment(activity).getView().findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) out.add(list.getChildAt(i));
        return out;
    }
}
