/*
 * Gathers what every test here shares: starting WebServices, opening Home with its first rows,
 * finding the shown list, building the intent a row sends to Details, advancing the main looper
 * until a condition holds, and reading a view tree's visible texts. The tests call startServer
 * before any screen that loads data, and click or waitFor after each action, so that posted work
 * and AsyncTask results arrive before they assert.
 */
package com.dalvozo.cryptocurrencyrates;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import webservices.WebServices;

/** What the tests and the start harness share. */
class Support {

    static void startServer() {
        try {
            WebServices.start();
        } catch (Exception e) {
            // Any failure to start becomes an AssertionError carrying its cause, which fails the
            // calling test at once.
            throw new AssertionError("the web-services stand-in did not start", e);
        }
    }

    /** Home as Splash opens it, once its top list shows the stand-in's first coins. */
    static Home home() {
        startServer();
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // Three rows is the most that the tests then read from the top list.
        waitFor(() -> list(home).getChildCount() >= 3);
        return home;
    }

    /** The list that the activity shows now. */
    static RecyclerView list(Activity activity) {
        // Gives null while the shown layout has no recycler_view, for example before a fragment's
        // view exists.
        return activity.findViewById(R.id.recycler_view);
    }

    /** The intent with which a coin's row opens Details. */
    static Intent details(String slug, String name, int id) {
        // Tests compare this intent's extras with a row's intent as strings, so every key and
        // value here must match what the row puts.
        return new Intent(RuntimeEnvironment.getApplication(), Details.class).putExtra("website_slug", slug)
                .putExtra("name", name).putExtra("coin_id", id)
                .putExtra("img_url", "https://s2.coinmarketcap.com/static/img/coins/64x64/" + id + ".png");
    }

    /**
     * Lets the main looper run a frame (20 ms of its clock) at a time until the condition holds,
     * a bounded number of times; AsyncTasks run meanwhile on real threads.
     */
    static void waitFor(BooleanSupplier condition) {
        // At most 1000 rounds of 20 ms looper time plus 10 ms of real sleep, which is 20 s on the
        // looper clock and at least 10 s of real time; the sleep gives AsyncTask threads time to
        // finish.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The last check makes a timeout fail with "waited in vain".
        assertTrue("waited in vain", condition.getAsBoolean());
    }

    /**
     * Clicks, then lets the main looper run what is due: a ButterKnife click is debounced until a
     * posted task runs, and a task left over would block the next test's clicks.
     */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts that the views under root show, in order. */
    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        // Hidden views and everything under them are skipped, and empty TextViews add nothing, so
        // indexes count only visible, non-empty texts.
        if (!root.isShown()) return texts;
        if (root instanceof TextView && ((TextView) root).getText().length() > 0)
            texts.add(((TextView) root).getText().toString());
        // Depth-first, with a parent's text before its children's, which gives the order the tests
        // index by.
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
        return texts;
    }
}
