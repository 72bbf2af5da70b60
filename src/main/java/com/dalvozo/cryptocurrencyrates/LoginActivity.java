/*
 * LoginActivity runs the account form as an AsyncTask chain. A button first checks its required
 * fields with filled and then starts a TaskAccount for the login or register path. The task copies
 * the form on the UI thread, posts it as JSON through HttpContext in the background, and handles
 * the answer back on the UI thread. A successful registration starts a new login task. A
 * successful login stores the token in the shared preferences file, sets the result and finishes,
 * so the caller sees the won extra echoed back. Every failure shows a toast or, for a bad token
 * reply, only logs it, and the form stays open.
 */
package com.dalvozo.cryptocurrencyrates;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dalvozo.cryptocurrencyrates.Helper.RegisterModel;
import com.dalvozo.cryptocurrencyrates.WebAPIConnection.HttpContext;
import com.dalvozo.cryptocurrencyrates.WebAPIConnection.HttpResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs in, or registers and then signs in, against the account server. The token is stored under
 * access_token, and the "won" extra it was started with goes back in the result: RESULT_OK after
 * signing in, RESULT_CANCELED on Back.
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * Relative paths: HttpContext adds them to apiBaseUrl with no separator.
     */
    static final String LOGIN_PATH = "api/Account/Login";
    static final String REGISTER_PATH = "api/Account/Register";

    EditText email_login_edittext;
    EditText password_login_edittext;
    EditText confirm_password_login_edittext;
    EditText reference_login_edittext;

    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        email_login_edittext = findViewById(R.id.email_login_edittext);
        password_login_edittext = findViewById(R.id.password_login_edittext);
        confirm_password_login_edittext = findViewById(R.id.confirm_password_login_edittext);
        reference_login_edittext = findViewById(R.id.reference_login_edittext);

        // The same preferences file and key that other screens read the token from. The names come
        // from string resources, not literals.
        sharedPreferences = getSharedPreferences(getString(R.string.sharedPreferences), Context.MODE_PRIVATE);

        findViewById(R.id.login_login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login requires only email and password. Confirm-password and reference are still
                // sent, with whatever they hold.
                if (filled(email_login_edittext, password_login_edittext))
                    new TaskAccount(LOGIN_PATH).execute();
            }
        });
        findViewById(R.id.register_login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Register adds confirm-password. Whether it matches the password is not checked
                // here.
                if (filled(email_login_edittext, password_login_edittext, confirm_password_login_edittext))
                    new TaskAccount(REGISTER_PATH).execute();
            }
        });
    }

    /**
     * The first empty field gets an error and the focus, and false is returned.
     */
    boolean filled(EditText... fields) {
        // Fields are checked in the order given, so the email error shows before the password
        // error. A field of only spaces counts as filled.
        for (EditText field : fields) {
            if (field.getText().toString().equals("")) {
                field.setError("This field is required");
                field.requestFocus();
                return false;
            }
        }
        return true;
    }

    Intent wonResult() {
        // Echoes the extra the activity was started with, or 0 when there is none, so the caller
        // can tell which reward the login was for.
        return new Intent().putExtra("won", getIntent().getIntExtra("won", 0));
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed, which finishes the activity.
        setResult(RESULT_CANCELED, wonResult());
        super.onBackPressed();
    }

    /**
     * Posts the form as a RegisterModel to path. A registration that succeeds signs in next.
     */
    public class TaskAccount extends AsyncTask<Void, Void, HttpResponse> {

        String path;
        RegisterModel registerModel = new RegisterModel();

        public TaskAccount(String path) {
            this.path = path;
            // Field values are read here, on the UI thread when the task is created, because
            // doInBackground must not touch views.
            registerModel.Email = email_login_edittext.getText().toString();
            registerModel.Password = password_login_edittext.getText().toString();
            registerModel.ConfirmPassword = confirm_password_login_edittext.getText().toString();
            registerModel.Reference = reference_login_edittext.getText().toString();
        }

        @Override
        protected HttpResponse doInBackground(Void... params) {
            try {
                HttpContext httpContext = new HttpContext();
                // The base URL comes from resources. The request path is joined to it as-is.
                httpContext.setRoot(getString(R.string.apiBaseUrl));

                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");

                // Gson writes the RegisterModel fields under their own names, for example Email
                // and Password, as the JSON body.
                return httpContext.doPostRequest(path, registerModel, headers);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(HttpResponse response) {
            if (response == null) {
                Toast.makeText(LoginActivity.this, "Check Internet Connection", Toast.LENGTH_SHORT).show();
            } else if (response.getResponseCode() != 200) {
                // Any non-200 body, including an empty one, is shown raw as the toast text.
                Toast.makeText(LoginActivity.this, response.getResponse(), Toast.LENGTH_SHORT).show();
            } else if (path.equals(REGISTER_PATH)) {
                // A new task reads the fields again, so the login uses the form as it is when
                // registration succeeds.
                new TaskAccount(LOGIN_PATH).execute();
            } else {
                try {
                    String token = new JSONObject(response.getResponse()).getString("access_token");
                    // commit writes synchronously, so the token is stored before finish returns
                    // control to the caller.
                    sharedPreferences.edit().putString(getString(R.string.access_token), token).commit();
                    setResult(RESULT_OK, wonResult());
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
