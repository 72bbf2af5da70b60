/*
 * HomeFragment is a fragment with its own tab bar, which nests a second level of fragments in
 * home_home_frame_layout. onCreateView inflates and binds the view, adds three tabs, attaches the
 * selection listener and installs the first fragment. setFragment is the only path into the frame.
 * It goes through the child fragment manager, so the nested fragments live and die with this
 * fragment. Each tab switch creates a new fragment, so no list state is carried between switches.
 */
package com.dalvozo.cryptocurrencyrates;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Tabs for the top list, the favourites and the search; the chosen one fills
 * home_home_frame_layout through the child fragment manager, the top list first.
 */
public class HomeFragment extends Fragment {

    @BindView(R.id.tabs_home_home)
    TabLayout tabs_home_home;
    @BindView(R.id.home_home_frame_layout)
    FrameLayout home_home_frame_layout;

    /**
     * An empty public constructor lets the framework create the fragment again on its own, for
     * example after a configuration change.
     */
    public HomeFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binds to the inflated view, since the fragment has no view of its own until onCreateView
        // returns.
        ButterKnife.bind(this, view);

        tabs_home_home.addTab(tabs_home_home.newTab().setText("Top 50"));
        tabs_home_home.addTab(tabs_home_home.newTab().setText("Favourites"));
        tabs_home_home.addTab(tabs_home_home.newTab().setText("Search"));
        tabs_home_home.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions follow the addTab order. Anything other than 0 or 1 gives
                // SearchFragment.
                if (tab.getPosition() == 0) setFragment(new TopListFragment());
                else if (tab.getPosition() == 1) setFragment(new FavsFragment());
                else setFragment(new SearchFragment());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });

        setFragment(new TopListFragment());
        return view;
    }

    public void setFragment(Fragment f) {
        // The child manager keeps these fragments inside this one. Using the activity's manager
        // would make the frame id resolve in the activity's layout instead. commit is
        // asynchronous.
        getChildFragmentManager().beginTransaction().replace(R.id.home_home_frame_layout, f).commit();
    }
}
