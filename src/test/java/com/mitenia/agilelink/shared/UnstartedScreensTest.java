/*
 * Pushes screens onto a signed-in FragmentedActivity one at a time and checks that each becomes
 * the current fragment and reaches the resumed state. The Wi-Fi registration screen is opened once
 * per registration type because each type is built with its own arguments. The demo and support
 * drawer items are then checked, and a DealerSection is added to the support list's adapter
 * directly so that its row can be found.
 */
package com.mitenia.agilelink.shared;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.bluefletch.sectionedrecyclerview.SectionRecyclerViewAdapter;
import com.mitenia.agilelink.R;
import com.mitenia.agilelink.consumer.devices.add.gettingstarted.GettingStartedAddingDeviceFragment;
import com.mitenia.agilelink.consumer.devices.add.modules.FindDeviceModuleFragment;
import com.mitenia.agilelink.consumer.devices.add.registration.ModuleWiFiRegistrationFragment;
import com.mitenia.agilelink.consumer.devices.add.test.TestFragment;
import com.mitenia.agilelink.shared.support.sections.DealerSection;
import com.mitenia.aylasdk.AylaDevice;
import com.torsavio.ui.ui.fragments.FragmentedActivity;
import com.torsavio.ui.ui.fragments.WebViewFragment;

import org.junit.Test;

/** Screens that nothing in the app opens: each opens without error when pushed. */
public class UnstartedScreensTest extends AreaTest {

    @Test
    public void eachScreenOpensWhenPushed() {
        Activity activity = signIn();
        Fragment[] screens = {new GettingStartedAddingDeviceFragment(), new FindDeviceModuleFragment(),
                ModuleWiFiRegistrationFragment.newInstance(DSN, AylaDevice.RegistrationType.ButtonPush, "Home"),
                ModuleWiFiRegistrationFragment.newInstance(DSN, AylaDevice.RegistrationType.APMode, "Home"),
                new TestFragment()};
        for (Fragment screen : screens) {
            ((FragmentedActivity) activity).pushFragment(screen);
            // idle lets the push and the lifecycle finish, so the screen must be resumed by the
            // next line.
            idle();
            assertSame(screen, currentFragment(activity));
            assertTrue(screen.isResumed());
        }

        drawer(activity, R.id.nav_demo);
        assertTrue(currentFragment(activity) instanceof WebViewFragment);

        drawer(activity, R.id.nav_support);
        ((SectionRecyclerViewAdapter) recycler(activity).getAdapter()).addSection(new DealerSection(activity));
        assertTrue(rows(recycler(activity)).contains(activity.getString(R.string.dealer_info)));
    }
}
