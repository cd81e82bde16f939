package com.mitenia.agilelink;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import org.junit.Test;

/**
 * The start command: launches SplashScreenActivity on the stand-ins, lets it route, and prints the
 * screen it reached and the texts it shows.
 */
public class AppStart extends AppTest {
    @Test
    public void start() {
        Activity activity = launch();
        System.out.println("Activity: " + activity.getClass().getName());
        if (activity instanceof com.torsavio.ui.ui.fragments.FragmentedActivity) {
            System.out.println("Fragment: " + currentFragment(activity).getClass().getName());
        }
        System.out.println("Screen texts: " + texts(activity.getWindow().getDecorView()));
        assertNotNull(activity);
    }
}
