/*
 * Screen that asks the server to pay part of the account balance to a wallet address. onCreate
 * hides the form behind a progress layout and starts TaskGetUserInfo. That task fills the balance
 * and minimum labels and sets min. The button handler then checks the entered amount against those
 * values and starts TaskCheckOut. Both tasks send the stored access token as a bearer header to
 * the configured API base URL and return null on any exception, which the screen reports as a
 * connectivity toast.
 */
package com.dalvozo.cryptocurrencyrates;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.dalvozo.cryptocurrencyrates.Helper.CashoutRequests;
import com.dalvozo.cryptocurrencyrates.Helper.UserInfoViewModel;
import com.dalvozo.cryptocurrencyrates.WebAPIConnection.HttpContext;
import com.dalvozo.cryptocurrencyrates.WebAPIConnection.HttpResponse;

import java.util.HashMap;
import java.util.Map;

public class CheckOutRequest extends AppCompatActivity {


    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Stays 0 until user info loads with a 200, so before that only the balance check limits the
     * amount from below.
     */
    double min = 0;
    @BindView(R.id.checkout_ll)
    LinearLayout checkout_ll;
    @BindView(R.id.progress_bar_ll)
    LinearLayout progress_bar_ll;

    @BindView(R.id.checkout_amount_checkout_edittext)
    EditText checkout_amount_checkout_edittext;
    @BindView(R.id.wallet_address_checkout_edittext)
    EditText wallet_address_checkout_edittext;
    @BindView(R.id.balance_txt)
    TextView balance_txt;
    @BindView(R.id.min_check_out_txt)
    TextView min_check_out_txt;

    @OnClick(R.id.request_checkout_checkout_btn)
    public void request_checkout_checkout_btn(View view){
        String amount = checkout_amount_checkout_edittext.getText().toString();
        String wallet = wallet_address_checkout_edittext.getText().toString();

        // An empty amount is rejected before parsing, so the zero fallback below applies only to
        // text that is present but not a number.
        if (amount.equals("")){
            checkout_amount_checkout_edittext.setError("This field is required");
            checkout_amount_checkout_edittext.requestFocus();
            return;
        }

        // An unparsable amount is treated as zero
        double amountValue = 0;
        try {
            amountValue = Double.parseDouble(amount);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The balance is read back from its label by dropping the last 8 characters, the "
        // SATOSHI" suffix that TaskGetUserInfo appends. For example, "1500.0 SATOSHI" becomes
        // "1500.0". This needs the label to hold a number followed by that suffix.
        if (amountValue>Double.parseDouble(balance_txt.getText().toString().substring(0,balance_txt.getText().toString().length()-8))){
            checkout_amount_checkout_edittext.setError("Not enough balance");
            checkout_amount_checkout_edittext.requestFocus();
        }
        else if (amountValue<min){
            checkout_amount_checkout_edittext.setError("Must be more than "+min);
            checkout_amount_checkout_edittext.requestFocus();
        }
        else if (wallet.equals("")){
            wallet_address_checkout_edittext.setError("This field is required");
            wallet_address_checkout_edittext.requestFocus();
        }
        else {
            CashoutRequests cashoutRequests = new CashoutRequests();
            cashoutRequests.CashoutAmount = amountValue;
            cashoutRequests.WalletAddress = wallet;
            new TaskCheckOut(cashoutRequests).execute();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_out_request);
        ButterKnife.bind(this);
        sharedPreferences = getSharedPreferences(getString(R.string.sharedPreferences), Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // The form stays hidden until the user info task finishes, so the labels that validation
        // reads are filled first.
        checkout_ll.setVisibility(View.GONE);
        progress_bar_ll.setVisibility(View.VISIBLE);
        new TaskGetUserInfo().execute();
    }

    public class TaskCheckOut extends AsyncTask<Void, Void, HttpResponse> {

        /**
         * Kept from construction so doInBackground can post it off the UI thread.
         */
        CashoutRequests cashoutRequests;
        public TaskCheckOut(CashoutRequests cashoutRequests) {
            this.cashoutRequests = cashoutRequests;
        }

        @Override
        protected HttpResponse doInBackground(Void... params) {
            HttpResponse httpResponse = null;
            try {
                HttpContext httpContext = new HttpContext();

                httpContext.setRoot(getString(R.string.apiBaseUrl));

                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                // If no token is stored, the header carries only the "Bearer " prefix.
                headers.put("Authorization", "Bearer "+sharedPreferences.getString(getString(R.string.access_token),""));

                // Any exception from this call is caught below and leaves httpResponse null, which
                // onPostExecute treats as a connectivity failure.
                httpResponse = httpContext.doPostRequest("api/Checkout/Checkout", cashoutRequests, headers);

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return httpResponse;
        }

        @Override
        protected void onPostExecute(final HttpResponse response) {
            if (response == null) {
                Toast.makeText(CheckOutRequest.this, "Check Internet Connection", Toast.LENGTH_SHORT).show();
            } else if (response.getResponseCode() == 200) {
                new MaterialDialog.Builder(CheckOutRequest.this)
                        .title("Checkout")
                        .content("Your checkout request has been received. Your amount will be transferred in 4 week days.")
                        .positiveText("OK")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                finish();
                            }
                        })
                        .show();
            } else {
                new MaterialDialog.Builder(CheckOutRequest.this)
                        .title("Checkout")
                        .content("Your checkout request failed. Please try again later.")
                        .positiveText("OK")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                finish();
                            }
                        })
                        .show();
            }
        }
    }

    public class TaskGetUserInfo extends AsyncTask<Void, Void, HttpResponse> {

        @Override
        protected HttpResponse doInBackground(Void... params) {
            HttpResponse httpResponse = null;
            try {
                HttpContext httpContext = new HttpContext();

                httpContext.setRoot(getString(R.string.apiBaseUrl));

                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("Authorization", "Bearer "+sharedPreferences.getString(getString(R.string.access_token),""));

                httpResponse = httpContext.doGetRequest("api/Account/GetAppUserInfo", headers);

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return httpResponse;
        }

        @Override
        protected void onPostExecute(final HttpResponse response) {
            // The form is shown whatever the outcome, so after a failure the labels keep their
            // layout text and min stays 0.
            checkout_ll.setVisibility(View.VISIBLE);
            progress_bar_ll.setVisibility(View.GONE);
            if (response == null) {
                Toast.makeText(CheckOutRequest.this, "Check Internet Connection", Toast.LENGTH_SHORT).show();
            } else if (response.getResponseCode() == 200) {
                Gson g = new Gson();
                // The response body is read as a UserInfoViewModel; only AccountBalance and
                // MinLimit are used here.
                UserInfoViewModel userInfoViewModel = g.fromJson(response.getResponse(), UserInfoViewModel.class);
                balance_txt.setText(userInfoViewModel.AccountBalance+" SATOSHI");
                min_check_out_txt.setText(userInfoViewModel.MinLimit+" SATOSHI");
                min = userInfoViewModel.MinLimit;
            } else if(response.getResponseCode() == 401) {
                editor.putString(getString(R.string.access_token), "");
                editor.commit();
                finish();
            }
        }
    }
}
