/*
 * AccountTest is a set of Robolectric tests that run real activities against a server started
 * through Support.startServer. They check results through view text, toasts, dialogs, started
 * intents and the stored token. The register and signIn helpers create accounts through the shared
 * http client, and signIn puts the token where the activities look for it. spin drives a Slots
 * activity through one game and returns the login intent it started, which the reward tests feed
 * to LoginActivity and back into Slots as an activity result. Each account uses a nanoTime email,
 * so tests do not clash over users.
 */
package com.dalvozo.cryptocurrencyrates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalvozo.cryptocurrencyrates.Helper.RegisterModel;
import com.dalvozo.cryptocurrencyrates.Helper.Wheel;
import com.dalvozo.cryptocurrencyrates.WebAPIConnection.HttpContext;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import webservices.WebServices;

/** The account jobs through the stand-in's account server: news, slots, login, account card, checkout. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * The Robolectric application gives the same string resources and preferences file that the
     * activities use.
     */
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shared by the helpers. register sets its root, so auth requests only work after register or
     * signIn.
     */
    final HttpContext http = new HttpContext();
    /**
     * Sent with every JSON POST. auth() is used instead for the calls that need a token.
     */
    final Map<String, String> json = Collections.singletonMap("Content-Type", "application/json");

    @Test
    public void newsEntryListsTheNewsAndAThumbnailOpensItsPage() {
        Home home = Support.home();
        Support.click(home.findViewById(R.id.news_menu_txt));
        Map<String, String> news = WebServices.data.get("news").get(0);
        // Rows bind after the news request returns, so the test waits until the first row shows
        // its five texts.
        Support.waitFor(() -> Support.list(home).getChildCount() > 0 && Support.texts(Support.list(home).getChildAt(0)).size() == 5);
        View row = Support.list(home).getChildAt(0);
        // Order expected in a row: title, content, the tags line, source, time.
        assertEquals(Arrays.asList(news.get("title"), news.get("content"), "#bitcoin #markets", news.get("source"), news.get("time")),
                Support.texts(row));
        // A holder bound to the untagged row, then recycled to a tagged one.
        RecyclerView.Adapter adapter = Support.list(home).getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(Support.list(home), 0);
        adapter.bindViewHolder(holder, 2);
        adapter.bindViewHolder(holder, 0);
        // Fails if binding a row without tags hides the tags view and binding row 0 does not show
        // it again.
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.news_tags).getVisibility());

        row.findViewById(R.id.news_thumbnail_img).performClick();
        // The thumbnail click must start an activity. Its intent is then used to build
        // WebViewActivity.
        Intent page = shadowOf(home).getNextStartedActivity();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        // Shows that the intent carried srcUrl and that the page loaded it.
        assertEquals(news.get("srcUrl"), shadowOf(web.webview).getLastLoadedUrl());
    }

    @Test
    public void spinSignedOutThenSigningInClaimsTheRewardOnce() throws Exception {
        // Registered but not signed in, so a winning spin must send the user to LoginActivity.
        RegisterModel user = register();
        Slots slots = Robolectric.buildActivity(Slots.class).setup().get();
        Intent login = spin(slots);

        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        ((EditText) loginActivity.findViewById(R.id.email_login_edittext)).setText(user.Email);
        ((EditText) loginActivity.findViewById(R.id.password_login_edittext)).setText(user.Password);
        loginActivity.findViewById(R.id.login_login_btn).performClick();
        // The login runs on an AsyncTask, so the test waits for the activity to finish itself.
        Support.waitFor(loginActivity::isFinishing);
        // Hands the login result to Slots as if the activity result had arrived.
        shadowOf(slots).receiveResult(login, shadowOf(loginActivity).getResultCode(), shadowOf(loginActivity).getResultIntent());

        Dialog claim = ShadowDialog.getLatestDialog();
        assertTrue(claim.isShowing());
        // The won extra selects the prize: 1 gives 30, 2 gives 40, 3 gives 60. Index 0 is not
        // reached after a spin.
        int prize = new int[]{0, 30, 40, 60}[login.getIntExtra("won", 0)];
        TextView balance = slots.findViewById(R.id.balance_slots_txt);
        claim.findViewById(R.id.claim_dialog_btn).performClick();
        // For won 2 the expected balance text is "40.0 SATOSHI", since a new account starts at
        // zero.
        Support.waitFor(() -> !claim.isShowing() && balance.isShown() && balance.getText().toString().equals(prize + ".0 SATOSHI"));

        // A second claim right away must be refused with the waiting message, for any number of
        // minutes.
        claim.findViewById(R.id.claim_dialog_btn).performClick();
        Support.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).matches("Please wait \\d+ minutes before claiming again\\."));
    }

    @Test
    public void backFromLoginForfeitsTheReward() throws Exception {
        Support.startServer();
        Slots slots = Robolectric.buildActivity(Slots.class).setup().get();
        Intent login = spin(slots);
        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        // Back sets RESULT_CANCELED with the same won extra, which Slots reports as a lost reward.
        loginActivity.onBackPressed();
        shadowOf(slots).receiveResult(login, shadowOf(loginActivity).getResultCode(), shadowOf(loginActivity).getResultIntent());
        // For example, won 2 gives "You failed to claim your reward of 40 satoshi."
        String points = new String[]{"", "30", "40", "60"}[login.getIntExtra("won", 0)];
        assertEquals("You failed to claim your reward of " + points + " satoshi.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginNeedsItsFieldsRefusesAWrongPasswordAndRegisterSignsIn() throws Exception {
        RegisterModel user = register();
        // Started with won 3 to show that the extra survives the register-then-login chain.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class).putExtra("won", 3)).setup().get();
        EditText email = login.findViewById(R.id.email_login_edittext);
        EditText password = login.findViewById(R.id.password_login_edittext);
        View loginButton = login.findViewById(R.id.login_login_btn);
        // With both fields empty, only the email gets the error, because filled stops at the first
        // empty field.
        loginButton.performClick();
        assertEquals("This field is required", String.valueOf(email.getError()));
        email.setText(user.Email);
        loginButton.performClick();
        assertEquals("This field is required", String.valueOf(password.getError()));

        password.setText("wrong");
        loginButton.performClick();
        // The server's own refusal text reaches the toast unchanged, and no token is stored.
        Support.waitFor(() -> "The user name or password is incorrect.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", token());

        // A fresh email, so registration succeeds even against an account server that already has
        // earlier users.
        email.setText("new" + System.nanoTime() + "@example.com");
        password.setText("secret2");
        ((EditText) login.findViewById(R.id.confirm_password_login_edittext)).setText("secret2");
        // Register succeeds, then the chained login stores the token and finishes with RESULT_OK.
        login.findViewById(R.id.register_login_btn).performClick();
        Support.waitFor(login::isFinishing);
        assertTrue(token().length() > 0);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(3, shadowOf(login).getResultIntent().getIntExtra("won", 0));
    }

    @Test
    public void cardShowsTheAccountARefusedTokenIsClearedAndSignOutOpensLogin() throws Exception {
        RegisterModel user = signIn();
        Slots slots = Robolectric.buildActivity(Slots.class).setup().get();
        View card = slots.findViewById(R.id.user_info_slots_cardview);
        Support.waitFor(card::isShown);
        // A new account shows its email and a zero balance as the card's first two texts.
        assertEquals(Arrays.asList(user.Email, "0.0 SATOSHI"), Support.texts(card).subList(0, 2));

        Support.click(slots.findViewById(R.id.sign_out_btn));
        // Sign-out must clear the token at once, before the login screen is checked.
        assertEquals("", token());
        assertEquals(LoginActivity.class.getName(), shadowOf(slots).getNextStartedActivity().getComponent().getClassName());

        // A token the server will not accept. A new Slots must clear it and keep the card hidden.
        prefs().edit().putString(app.getString(R.string.access_token), "refused").commit();
        Slots refused = Robolectric.buildActivity(Slots.class).setup().get();
        Support.waitFor(() -> token().isEmpty());
        assertEquals(View.GONE, refused.findViewById(R.id.user_info_slots_cardview).getVisibility());
    }

    @Test
    public void checkoutChecksTheFormThenPostsTheRequest() throws Exception {
        signIn();
        // Claim 3 is the top prize, worth 60, which gives the balance checked below.
        assertEquals(200, http.doPostRequest("api/Claim/ClaimAmount", 3, auth()).getResponseCode());
        Slots slots = Robolectric.buildActivity(Slots.class).setup().get();
        Support.waitFor(slots.findViewById(R.id.user_info_slots_cardview)::isShown);
        Support.click(slots.findViewById(R.id.request_checkout_slots_btn));
        CheckOutRequest checkout = Robolectric.buildActivity(CheckOutRequest.class, shadowOf(slots).getNextStartedActivity()).setup().get();
        TextView balance = checkout.findViewById(R.id.balance_txt);
        Support.waitFor(() -> balance.getText().toString().equals("60.0 SATOSHI"));
        assertEquals("20 SATOSHI", ((TextView) checkout.findViewById(R.id.min_check_out_txt)).getText().toString());

        EditText amount = checkout.findViewById(R.id.checkout_amount_checkout_edittext);
        EditText wallet = checkout.findViewById(R.id.wallet_address_checkout_edittext);
        View request = checkout.findViewById(R.id.request_checkout_checkout_btn);
        // Order matters: empty, then 100 above the balance of 60, then 10 below the minimum of 20.
        String[][] cases = {{"", "This field is required"}, {"100", "Not enough balance"}, {"10", "Must be more than 20.0"}};
        for (String[] c : cases) {
            amount.setText(c[0]);
            Support.click(request);
            assertEquals(c[1], String.valueOf(amount.getError()));
        }
        // 25 passes the amount checks, so the wallet field is the next one to fail.
        amount.setText("25");
        Support.click(request);
        assertEquals("This field is required", String.valueOf(wallet.getError()));

        wallet.setText("1BoatSLRHtKNngkdXEeobR76b53LETtpyT");
        Support.click(request);
        Support.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        // The success dialog's text must contain "received".
        assertTrue(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString().contains("received"));
        JSONObject info = new JSONObject(http.doGetRequest("api/Account/GetAppUserInfo", auth()).getResponse());
        // The request is taken from the balance: 60 minus 25 leaves 35.
        assertEquals(35.0, info.getDouble("AccountBalance"), 0);
    }

    /** Start, then Stop; the reward that the wheels' stops give, and the LoginActivity it starts. */
    Intent spin(Slots slots) throws Exception {
        TextView btn = slots.findViewById(R.id.btn);
        // The first click starts the wheels and the second stops them.
        btn.performClick();
        btn.performClick();
        int[] stops = new int[3];
        for (int i = 0; i < 3; i++) {
            // The wheels are private fields named wheel1 to wheel3, read by reflection.
            java.lang.reflect.Field field = Slots.class.getDeclaredField("wheel" + (i + 1));
            field.setAccessible(true);
            Wheel wheel = (Wheel) field.get(slots);
            // join waits until the wheel thread has ended, so currentIndex no longer changes.
            wheel.join();
            stops[i] = wheel.currentIndex;
        }
        TextView msg = slots.findViewById(R.id.msg);
        Support.waitFor(() -> msg.getText().length() > 0);
        // Three equal stops give 3, any equal pair gives 2, otherwise 1. For example, stops 2, 2,
        // 5 give 2, shown as "40 Satoshi".
        int reward = stops[0] == stops[1] && stops[1] == stops[2] ? 3
                : stops[0] == stops[1] || stops[1] == stops[2] || stops[0] == stops[2] ? 2 : 1;
        assertEquals(new String[]{"", "30 Satoshi", "40 Satoshi", "60 Satoshi"}[reward], msg.getText().toString());
        // The login must be started for a result, carrying the same reward as won.
        Intent login = shadowOf(slots).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(reward, login.getIntExtra("won", 0));
        return login;
    }

    /** A new account on the stand-in, not signed in. */
    RegisterModel register() throws Exception {
        // Starts the server before the root is set, because every helper request goes through it.
        Support.startServer();
        http.setRoot(app.getString(R.string.apiBaseUrl));
        RegisterModel user = new RegisterModel();
        user.Email = "user" + System.nanoTime() + "@example.com";
        // The same password goes in both fields, so the server accepts the registration.
        user.Password = user.ConfirmPassword = "secret1";
        assertEquals(200, http.doPostRequest("api/Account/Register", user, json).getResponseCode());
        return user;
    }

    /** A new account, signed in: its token stored where LoginActivity stores it. */
    RegisterModel signIn() throws Exception {
        RegisterModel user = register();
        // Logs in over http and takes access_token from the JSON reply, as LoginActivity does.
        String token = new JSONObject(http.doPostRequest("api/Account/Login", user, json).getResponse()).getString("access_token");
        prefs().edit().putString(app.getString(R.string.access_token), token).commit();
        return user;
    }

    Map<String, String> auth() {
        // Builds a bearer header from whatever token is stored now. An empty store gives "Bearer "
        // alone.
        return Collections.singletonMap("Authorization", "Bearer " + token());
    }

    SharedPreferences prefs() {
        // The same file name and mode that LoginActivity uses.
        return app.getSharedPreferences(app.getString(R.string.sharedPreferences), Context.MODE_PRIVATE);
    }

    String token() {
        // An empty string when there is no token, which the tests use to mean signed out.
        return prefs().getString(app.getString(R.string.access_token), "");
    }
}
