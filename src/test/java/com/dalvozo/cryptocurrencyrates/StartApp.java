/*
 * Opens the app the way a user does, Splash first and then the Home it starts, with WebServices
 * running, and prints every visible text on Home once the list has rows. It asserts nothing
 * besides that wait, which fails the run if no row appears; the printout is for reading.
 */
package com.dalvozo.cryptocurrencyrates;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start harness (README): Robolectric hosts the app. Starts the web-services stand-in, builds
 * Splash, follows what it starts to Home and prints the texts that the screen shows, in order.
 * Not part of the plain test run; run it by name: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        Support.startServer();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        Home home = Robolectric.buildActivity(Home.class, next).setup().get();
        RecyclerView list = home.findViewById(R.id.recycler_view);
        Support.waitFor(() -> list.getChildCount() > 0);
        for (String text : Support.texts(home.getWindow().getDecorView()))
            System.out.println(text);
    }
}
