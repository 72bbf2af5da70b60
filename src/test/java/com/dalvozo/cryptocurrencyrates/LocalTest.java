/*
 * Drives the Home and Details activities through clicks, tab selections and typed text, and checks
 * what each shows next: the fragment in a frame, the next started activity or the rows of the
 * list. Waiting goes through Support.waitFor and Support.click, which advance the main looper's
 * clock. The search tests also sleep 600 ms of real time and then advance the looper by a second,
 * because the list changes only after a pause in typing.
 */
package com.dalvozo.cryptocurrencyrates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.EditText;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The jobs that run on the app's own data: the drawer, the search and the details tabs. */
@RunWith(RobolectricTestRunner.class)
public class LocalTest {

    @Test
    public void drawerEntriesShowNewsAndHomeAndOpenSlotsClosingTheDrawer() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // Each frame's draw moves the drawer's slide on; here the test makes that call itself.
        BooleanSupplier open = () -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.START);
        };
        // The first two entries swap the fragment in home_frame_layout, while the third starts the
        // Slots activity, so its intent is built into an activity just to read its class.
        int[][] entries = {{R.id.news_menu_ll}, {R.id.home_menu_img}, {R.id.slots_menu_txt}};
        Class<?>[] shown = {NewsFragment.class, HomeFragment.class, Slots.class};
        for (int i = 0; i < entries.length; i++) {
            // Waiting for the drawer to be open before the entry is clicked, and for it to be
            // closed afterwards, checks that each entry closes the drawer.
            Support.click(home.findViewById(R.id.show_nav_bar));
            Support.waitFor(open);
            Support.click(home.findViewById(entries[i][0]));
            Support.waitFor(() -> !open.getAsBoolean());
            Object now = i < 2 ? home.getSupportFragmentManager().findFragmentById(R.id.home_frame_layout)
                    : Robolectric.buildActivity(Slots.class, shadowOf(home).getNextStartedActivity()).get();
            assertEquals(shown[i], now.getClass());
        }
        // spin_img starts Slots directly, without going through the drawer.
        Support.click(home.findViewById(R.id.spin_img));
        assertEquals(Slots.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchListsTheMatchingCoinsAfterAPauseAndARowOpensDetails() throws Exception {
        Home home = Support.home();
        ((TabLayout) home.findViewById(R.id.tabs_home_home)).getTabAt(2).select();
        Support.waitFor(() -> home.findViewById(R.id.search_edit_text) != null);
        ((EditText) home.findViewById(R.id.search_edit_text)).setText("coin");
        // Right after typing only the looper's pending work has run, and the list still holds all
        // five coins because the filter has not been applied yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, Support.list(home).getAdapter().getItemCount());

        // After the pause the list holds the three coins matching "coin".
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Support.waitFor(() -> Support.list(home).getChildCount() == 3);
        // Index 1 of a row's texts is the name; index 0 is the symbol.
        String[] names = {"Bitcoin", "Binance Coin", "Litecoin"};
        for (int i = 0; i < names.length; i++)
            assertEquals(names[i], Support.texts(Support.list(home).getChildAt(i)).get(1));

        // Row 1 is Binance Coin, so the intent must carry its slug, name and id 1839.
        Support.list(home).getChildAt(1).performClick();
        Intent details = shadowOf(home).getNextStartedActivity();
        // The extras are compared as strings, so every key and value must match.
        assertEquals(Support.details("binance-coin", "Binance Coin", 1839).getExtras().toString(), details.getExtras().toString());
    }

    @Test
    public void clearedSearchListsEveryCoinAndLeavingDropsAPendingOne() throws Exception {
        Home home = Support.home();
        TabLayout tabs = home.findViewById(R.id.tabs_home_home);
        tabs.getTabAt(2).select();
        Support.waitFor(() -> home.findViewById(R.id.search_edit_text) != null);
        EditText search = home.findViewById(R.id.search_edit_text);
        // Searching "eth" and then clearing the text must bring all five coins back.
        for (String text : new String[]{"eth", ""}) {
            search.setText(text);
            Thread.sleep(600);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        Support.waitFor(() -> Support.list(home).getAdapter().getItemCount() == 5);

        // "bit" is typed and the tab is left before the delay runs out.
        search.setText("bit");
        tabs.getTabAt(0).select();
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        FragmentManager shown = home.getSupportFragmentManager().findFragmentById(R.id.home_frame_layout).getChildFragmentManager();
        // After the delay the top list is still shown, so the pending search was dropped instead
        // of replacing it.
        assertEquals(TopListFragment.class, shown.findFragmentById(R.id.home_home_frame_layout).getClass());
    }

    @Test
    public void detailsTabsShowTheirFragmentsAndBackCloses() {
        Details details = Robolectric.buildActivity(Details.class, Support.details("bitcoin", "Bitcoin", 1)).setup().get();
        TabLayout tabs = details.findViewById(R.id.tabs_details);
        FragmentManager fragments = details.getSupportFragmentManager();
        assertEquals(ChartsFragment.class, fragments.findFragmentById(R.id.details_frame_layout).getClass());
        Class<?>[] shown = {ChartsFragment.class, ExchangesFragment.class, DetailsFragment.class};
        // The tabs are visited in the order 1, 2, 0, so the return to Charts from another tab is
        // checked too; shown is indexed by tab position.
        for (int tab : new int[]{1, 2, 0}) {
            tabs.getTabAt(tab).select();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(shown[tab], fragments.findFragmentById(R.id.details_frame_layout).getClass());
        }
        // back_ll must finish the activity, and the first check shows it was not already
        // finishing.
        assertFalse(details.isFinishing());
        Support.click(details.findViewById(R.id.back_ll));
        assertTrue(details.isFinishing());
    }
}
