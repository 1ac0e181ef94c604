/*
 * Launches MainActivity without setting any connectivity, so it runs with Robolectric's default
 * network state. It asserts nothing: it only prints the loaded URL and which view is shown.
 */
package com.example.matkalife;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: runs MainActivity as Android's launcher would and prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Loaded: " + shadowOf(a.w).getLastLoadedUrl() + "\nWebView shown: " + a.w.isShown()
                + "\nOffline layout shown: " + a.rl.isShown());
    }
}
