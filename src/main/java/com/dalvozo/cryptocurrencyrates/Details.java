/*
 * Details is an activity whose onCreate must run in a fixed order. It sets the layout, binds the
 * fields, fills the toolbar from the intent, adds the tabs, attaches the tab listener and shows
 * the first fragment. Both the tab listener and onCreate reach the frame only through setFragment,
 * which builds a new fragment on each call. Nothing is kept between tab switches, so a tab that is
 * selected again starts with a new fragment. The back row is the only control that ends the
 * activity from this code.
 */
package com.dalvozo.cryptocurrencyrates;

import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

/**
 * One coin, named by the extras "website_slug", "name", "img_url" and "coin_id". The toolbar shows
 * its name and icon; tabs put the charts, exchanges and details fragments into
 * details_frame_layout, the charts first.
 */
public class Details extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tabs_details)
    TabLayout tabs_details;
    @BindView(R.id.details_frame_layout)
    FrameLayout details_frame_layout;
    @BindView(R.id.action_bar_details_page_img)
    ImageView action_bar_details_page_img;
    @BindView(R.id.action_bar_details_page_title)
    TextView action_bar_details_page_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        // Must follow setContentView: ButterKnife looks up the ids in the layout just set, and the
        // fields stay unset before this.
        ButterKnife.bind(this);

        action_bar_details_page_title.setText(getIntent().getStringExtra("name"));
        // Picasso loads the icon asynchronously and sets it on the image view when it arrives, so
        // onCreate does not wait for the network.
        Picasso.with(this).load(Uri.parse(getIntent().getStringExtra("img_url"))).into(action_bar_details_page_img);

        tabs_details.addTab(tabs_details.newTab().setText("Charts"));
        tabs_details.addTab(tabs_details.newTab().setText("Exchanges"));
        tabs_details.addTab(tabs_details.newTab().setText("Details"));
        tabs_details.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions follow the addTab order above. Any position other than 0 or 1 falls
                // through to DetailsFragment.
                if (tab.getPosition() == 0) setFragment(new ChartsFragment());
                else if (tab.getPosition() == 1) setFragment(new ExchangesFragment());
                else setFragment(new DetailsFragment());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });

        setFragment(new ChartsFragment());
    }

    public void setFragment(Fragment f) {
        // replace drops whatever fragment is in the frame. commit is asynchronous, so the new
        // fragment is not attached when this returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.details_frame_layout, f).commit();
    }

    @OnClick(R.id.back_ll)
    public void back_ll(View view) {
        finish();
    }
}
