/*
 * Launch screen that waits about one second and initializes the mobile ads SDK with the app's id.
 * It then opens Home and finishes, so back navigation skips it.
 */
package com.dalvozo.cryptocurrencyrates;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;

public class Splash extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Blocks the calling thread for one second before anything else runs.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            Thread.interrupted();
            e.printStackTrace();
        }

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        startActivity(new Intent(getApplicationContext(), Home.class));
        finish();
    }
}
