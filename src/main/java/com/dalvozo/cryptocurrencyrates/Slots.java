/*
 * Runs a three-reel slot game that awards a reward level and lets a signed-in user claim it
 * through a web API. Play is gated on an interstitial ad: the spin button stays hidden behind a
 * progress bar until the ad loads or fails. Start launches three Wheel objects that push image ids
 * to the UI thread. Stop halts them, waits two seconds, scores the stopped indexes into reward 1,
 * 2 or 3, and then either sends the user to LoginActivity when no access token is stored or shows
 * the claim dialog. TaskClaim posts the reward, and TaskGetUserInfo, run on every resume and after
 * each successful claim, shows the balance and email.
 */
package com.dalvozo.cryptocurrencyrates;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.dalvozo.cryptocurrencyrates.Helper.UserInfoViewModel;
import com.dalvozo.cryptocurrencyrates.Helper.Wheel;
import com.dalvozo.cryptocurrencyrates.WebAPIConnection.HttpContext;
import com.dalvozo.cryptocurrencyrates.WebAPIConnection.HttpResponse;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class Slots extends AppCompatActivity {

    @BindView(R.id.balance_slots_txt)
    TextView balance_slots_txt;

    @BindView(R.id.email_slots_txt)
    TextView email_slots_txt;

    @BindView(R.id.user_info_slots_cardview)
    CardView user_info_slots_cardview;



    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;


    /**
     * Reward level from the last spin: 1, 2 or 3 for no match, a pair or three of a kind, shown as
     * 30, 40 and 60 satoshi. It is 0 until the first spin is scored. stopSpinner and
     * onActivityResult write it, and the claim button reads it.
     */
    int reward = 0;



    /**
     * The claim dialog and its views are built once in onCreate and reused for every win.
     * claim_dialog_ll and progress_bar_dialog_ll swap visibility while a claim is in flight.
     */
    Dialog claimDialog;
    Button claimButtonDialog;
    LinearLayout progress_bar_dialog_ll;
    LinearLayout claim_dialog_ll;
    TextView reward_txt;


    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;











    public static final SecureRandom RANDOM = new SecureRandom();
    private Wheel wheel1, wheel2, wheel3;
    /**
     * True from Start until the delayed scoring in stopSpinner finishes, and it decides whether a
     * button press starts or stops the wheels.
     */
    private boolean isStarted;
    private ImageView img1, img2, img3;
    private Button btn;
    private TextView msg;


    @BindView(R.id.adView)
    AdView mAdView;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_slots);

        ButterKnife.bind(this);







        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        btn = findViewById(R.id.btn);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // The button stays hidden until the ad listener below reveals it, so a spin cannot start
        // before an ad has loaded or failed.
        progress_bar.setVisibility(View.VISIBLE);
        btn.setVisibility(View.GONE);

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                // Loads the next interstitial as soon as one is closed, so one is ready for the
                // next scored spin.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());

                // A failed load starts another load and reveals the button only if it is still
                // behind the progress bar, so play is not held up by a missing ad.
                if(progress_bar.getVisibility() == View.VISIBLE) {
                    progress_bar.setVisibility(View.GONE);
                    btn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdLoaded() {
                progress_bar.setVisibility(View.GONE);
                btn.setVisibility(View.VISIBLE);
            }

            public void onAdOpened() {
            }

        });

        mInterstitialAd.loadAd(new AdRequest.Builder().build());






        claimDialog = new Dialog(this);
        claimDialog.setContentView(R.layout.layout_claim_dialog);

        // Copies the dialog window's current attributes and overrides only the size, making the
        // dialog full width and as tall as its content.
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();

        Window window = claimDialog.getWindow();

        wmlp.copyFrom(window.getAttributes());
        wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wmlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wmlp);

        claimButtonDialog = claimDialog.findViewById(R.id.claim_dialog_btn);

        progress_bar_dialog_ll = claimDialog.findViewById(R.id.progress_bar_dialog_ll);

        claim_dialog_ll = claimDialog.findViewById(R.id.claim_dialog_ll);

        reward_txt = claimDialog.findViewById(R.id.reward_txt);

        claimButtonDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                claim_dialog_ll.setVisibility(View.GONE);
                progress_bar_dialog_ll.setVisibility(View.VISIBLE);

                // The reward is passed in at click time, so the request carries that value even if
                // reward changes while the request runs.
                TaskClaim taskClaim = new TaskClaim(reward);
                taskClaim.execute();
            }
        });









        sharedPreferences = getSharedPreferences(getString(R.string.sharedPreferences), Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();









        img1 = findViewById(R.id.img1);
        img2 = findViewById(R.id.img2);
        img3 = findViewById(R.id.img3);
        msg = findViewById(R.id.msg);
        btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
                // The same button toggles: the first press starts three wheels and relabels the
                // button Stop, and the next press goes to stopSpinner.
                if (!isStarted) {
                    wheel1 = new Wheel(new Wheel.WheelListener() {
                        @Override
                        public void newImage(final int img) {
                            // newImage is called from the Wheel, so the ImageView update is posted
                            // through runOnUiThread. Each wheel drives only its own image.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    img1.setImageResource(img);
                                }
                            });
                        }
                    }, 200, 0);
                    wheel1.start();
                    wheel2 = new Wheel(new Wheel.WheelListener() {
                        @Override
                        public void newImage(final int img) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    img2.setImageResource(img);
                                }
                            });
                        }
                    }, 200, 0);
                    wheel2.start();
                    wheel3 = new Wheel(new Wheel.WheelListener() {
                        @Override
                        public void newImage(final int img) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    img3.setImageResource(img);
                                }
                            });
                        }
                    }, 200, 0);
                    wheel3.start();
                    btn.setText("Stop");
                    msg.setText("");
                    isStarted = true;
                } else {
                    stopSpinner();
                }
			}
		});
    }


    public static long randomLong(long min, long max) {
        return min + (long) (RANDOM.nextDouble() * (max - min));
    }

    public void stopSpinner() {
        if(isStarted) {

            // Hiding the button during the wait keeps it from being pressed again before isStarted
            // is reset at the end of the delayed block.
            progress_bar.setVisibility(View.VISIBLE);
            btn.setVisibility(View.GONE);

            wheel1.stopWheel();
            wheel2.stopWheel();
            wheel3.stopWheel();
            new Handler().postDelayed(new Runnable(){	// Wait for 2 seconds before checking the matches
                @Override
                public void run() {
                    // Check for the matches
                    int imgStop1 = wheel1.currentIndex;
                    int imgStop2 = wheel2.currentIndex;
                    int imgStop3 = wheel3.currentIndex;
                    // Example: indexes 4, 1, 4 fail the three-way test but match through imgStop1
                    // == imgStop3, so reward becomes 2.
                    if (imgStop1 == imgStop2 && imgStop2 == imgStop3 ) {
                        // 3 image matched
                        msg.setText("60 Satoshi");
                        reward = 3;

                    } else if (imgStop1 == imgStop2 || imgStop2 == imgStop3 || imgStop1 == imgStop3) {
                        // 2 images matches
                        msg.setText("40 Satoshi");
                        reward = 2;
                    } else {
                        msg.setText("30 Satoshi");
                        reward = 1;
                    }

                    // No stored token means the user is not signed in. LoginActivity is then
                    // started for result with the reward in "won", and onActivityResult resumes
                    // the flow under request code 1. Otherwise the claim dialog is shown directly.
                    if(sharedPreferences.getString(getString(R.string.access_token),"").equals("")) {
                        Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                        i.putExtra("won", reward);

                        startActivityForResult(i,1);
                    }
                    else {
                        String points = "30";

                        // Maps reward to its displayed amount: 2 gives 40, 3 gives 60, and
                        // anything else stays 30. onActivityResult repeats this mapping inline.
                        if(reward == 2) points = "40";
                        else if(reward == 3) points = "60";

                        reward_txt.setText("You've earned " + points + " SATOSHI! Claim your reward now by clicking claim.");

                        claimDialog.show();
                    }

                    btn.setText("Start");
                    isStarted = false;


                    // An interstitial is shown after each scored spin when one is ready; if not,
                    // the game simply carries on without it.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }


                    progress_bar.setVisibility(View.GONE);
                    btn.setVisibility(View.VISIBLE);

                }
            }, 2000);
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        if(requestCode == 1) {

            if (resultCode == RESULT_OK) {
                // The reward comes back from LoginActivity in "won". A missing extra reads as 0,
                // which the message maps to 30.
                reward = data.getIntExtra("won",0);

                reward_txt.setText("You've earned " + (reward == 3 ? "60" : reward == 2 ? "40" : "30") + " SATOSHI! Claim your reward now by clicking claim.");
                claimDialog.show();

            }
            if(resultCode == RESULT_CANCELED) {

                reward = data.getIntExtra("won", 0);

                String points = "30";

                if(reward == 2) points = "40";

                Toast.makeText(this, "You failed to claim your reward of " + (reward == 3 ? "60":points) + " satoshi.", Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();


        // Refreshes the user card on every resume, so returning from login or checkout shows the
        // current balance.
        TaskGetUserInfo task = new TaskGetUserInfo();
        task.execute();



    }




    @OnClick({R.id.sign_out_btn, R.id.sign_out_ll})
    public void sign_out(View view) {

        // commit writes the cleared token synchronously, so LoginActivity already sees it empty.
        // This activity is not finished here.
        editor.putString(getString(R.string.access_token), "").commit();

        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
    }

    @OnClick(R.id.request_checkout_slots_btn)
    public void request_checkout_slots_btn(View view) {







        Intent i = new Intent(getApplicationContext(), CheckOutRequest.class);

        startActivity(i);
    }





    /**
     * Fetches the signed-in user's details, reading the activity's preferences and views directly
     * as an inner class. doInBackground runs off the UI thread and turns any exception into null,
     * which onPostExecute reports as a connection problem.
     */
    public class TaskGetUserInfo extends AsyncTask<Void, Void, HttpResponse> {

        @Override
        protected HttpResponse doInBackground(Void... params) {
            try {
                HttpContext httpContext = new HttpContext();
                httpContext.setRoot(getString(R.string.apiBaseUrl));


                Map<String, String> headerMap = new HashMap<>();

                headerMap.put("Content-Type","application/json");
                // The bearer token is the stored access token, or empty when none is saved.
                headerMap.put("Authorization", "Bearer " + sharedPreferences.getString(getString(R.string.access_token),""));

                return httpContext.doGetRequest("api/Account/GetAppUserInfo", headerMap);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(HttpResponse httpResponse) {

            // Only null, 200 and 401 are handled; any other status leaves the card as it was.
            if(httpResponse == null) {
                Toast.makeText(Slots.this, "Check Internet Connection", Toast.LENGTH_SHORT).show();
            }
            else if(httpResponse.getResponseCode() == 200) {

                UserInfoViewModel userInfoViewModel = new Gson().fromJson(httpResponse.getResponse(), UserInfoViewModel.class);

                balance_slots_txt.setText(userInfoViewModel.AccountBalance + " SATOSHI");
                email_slots_txt.setText(userInfoViewModel.Email);

                user_info_slots_cardview.setVisibility(View.VISIBLE);
            }

            else if(httpResponse.getResponseCode() == 401) {
                //Invalid Access Token
                editor.putString(getString(R.string.access_token), "");
                // A 401 means the stored token was rejected, so it is cleared and the card hidden.
                // The next scored spin then routes through LoginActivity.
                editor.commit();

                user_info_slots_cardview.setVisibility(View.GONE);
            }

        }
    }




    /**
     * Posts a claim for the given reward level and reports the result. It shares the activity's
     * dialog views and starts a user info refresh after a successful claim.
     */
    public class TaskClaim extends AsyncTask<Void, Void, HttpResponse> {

        int prize;

        public TaskClaim(int prize) {
            this.prize = prize;
        }

        @Override
        protected HttpResponse doInBackground(Void... params) {
            try {
                HttpContext httpContext = new HttpContext();
                httpContext.setRoot(getString(R.string.apiBaseUrl));


                Map<String, String> headerMap = new HashMap<>();

                headerMap.put("Content-Type","application/json");
                headerMap.put("Authorization", "Bearer " + sharedPreferences.getString(getString(R.string.access_token),""));

                return httpContext.doPostRequest("api/Claim/ClaimAmount", prize, headerMap);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(HttpResponse httpResponse) {

            // Restores the dialog content in every outcome, undoing the switch made by the claim
            // button.
            claim_dialog_ll.setVisibility(View.VISIBLE);
            progress_bar_dialog_ll.setVisibility(View.GONE);

            if(httpResponse == null) {
                Toast.makeText(Slots.this, "Check Internet Connection", Toast.LENGTH_SHORT).show();
            }
            else if(httpResponse.getResponseCode() == 200) {

                Toast.makeText(Slots.this, "You have successfully claimed your prize! Your account balance has been updated.", Toast.LENGTH_SHORT).show();
                claimDialog.dismiss();

                TaskGetUserInfo task = new TaskGetUserInfo();
                task.execute();
            }
            else if(httpResponse.getResponseCode() == 406) {
                // Claimed too early; the wait time is quoted in the response
                if(httpResponse.getResponse().contains("minute")) {
                    // Takes the text between the first two single quotes and cuts it at the first
                    // dot. For example, a body like Wait '12.7' minute gives bracket[1] "12.7" and
                    // time[0] "12", shown as "Please wait 12 minutes". "minute" is tested first,
                    // so a body containing both words is read as minutes.
                    String[] bracket = httpResponse.getResponse().split("'");
                    String[] time = bracket[1].split("\\.");



                    Toast.makeText(Slots.this, "Please wait " + time[0] + " minutes before claiming again.", Toast.LENGTH_SHORT).show();
                }
                else if(httpResponse.getResponse().contains("second")) {
                    String[] bracket = httpResponse.getResponse().split("'");
                    String[] time = bracket[1].split("\\.");

                    Toast.makeText(Slots.this, "Please wait " + time[0] + " seconds before claiming again.", Toast.LENGTH_SHORT).show();
                }

            }
            else {
                // Any other status is shown together with its numeric code.
                Toast.makeText(Slots.this, "An error has occurred. Please try again. Error Code: " + httpResponse.getResponseCode(), Toast.LENGTH_SHORT).show();
            }

        }
    }

}
