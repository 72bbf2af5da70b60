/*
 * Hosts a navigation drawer and swaps fragments in home_frame_layout. It shows the home fragment
 * on creation, switches between the home and news fragments from the menu, and opens the Slots
 * activity from the slots menu or the spin image. The two fragment instances are created once per
 * activity instance and reused on every switch.
 */
package com.dalvozo.cryptocurrencyrates;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class Home extends AppCompatActivity {

    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.home_frame_layout)
    FrameLayout home_frame_layout;


    HomeFragment homeFragment;
    NewsFragment newsFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_drawer_home);
        ButterKnife.bind(this);


        homeFragment = new HomeFragment();
        newsFragment = new NewsFragment();

        // Runs on every onCreate, so a recreated activity also starts on homeFragment.
        setFragment(homeFragment);

    }

    public void setFragment(Fragment f) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace removes whatever fragment the container holds before adding f, so only one of
        // the two is shown at a time.
        ft.replace(R.id.home_frame_layout, f);
        ft.commit();
    }

    @OnClick(R.id.spin_img)
    public void spin_img(View view) {
        // The drawer is closed only if it is open; Slots is started either way.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
        Intent intentslots = new Intent(getApplicationContext(), Slots.class);
        startActivity(intentslots);

    }

    @OnClick(R.id.show_nav_bar)
    public void showNavBar(View view) {

        drawer.openDrawer(GravityCompat.START);

    }

    @OnClick({R.id.home_menu_txt, R.id.home_menu_img,R.id.home_menu_ll})
    public void home(View view) {
        setFragment(homeFragment);

        // The fragment switch happens first, then the drawer closes if it was open; news follows
        // the same order.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
    }
    @OnClick({R.id.news_menu_txt,R.id.news_menu_img,R.id.news_menu_ll })
    public void news(View view) {
        setFragment(newsFragment);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
    }
    @OnClick({R.id.slots_menu_ll,R.id.slots_menu_img,R.id.slots_menu_txt})
    public void slots(View view) {

        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
        Intent intentslots = new Intent(getApplicationContext(), Slots.class);
        startActivity(intentslots);
    }



}
