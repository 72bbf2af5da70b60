/*
 * Checks the first launch path: Splash finishes itself and starts Home, and Home opens with
 * HomeFragment in its frame, three tabs with the first one selected, and TopListFragment in
 * HomeFragment's own frame. Home is built from the intent Splash started, so it gets whatever that
 * intent carries.
 */
package com.dalvozo.cryptocurrencyrates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashOpensHomeWithItsTabsAndTheTopList() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Home.class.getName(), next.getComponent().getClassName());

        Home home = Robolectric.buildActivity(Home.class, next).setup().get();
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.home_frame_layout);
        assertTrue(shown instanceof HomeFragment);
        TabLayout tabs = home.findViewById(R.id.tabs_home_home);
        assertEquals(3, tabs.getTabCount());
        assertEquals(0, tabs.getSelectedTabPosition());
        assertTrue(shown.getChildFragmentManager().findFragmentById(R.id.home_home_frame_layout) instanceof TopListFragment);
    }
}
