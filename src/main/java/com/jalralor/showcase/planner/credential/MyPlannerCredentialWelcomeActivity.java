package com.jalralor.showcase.planner.credential;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.jalralor.showcase.R;
import com.jalralor.showcase.databases.DatabaseHelper;
import com.jalralor.showcase.events.DetailFabButtonListener;
import com.jalralor.showcase.planner.MyPlannerActivity;
import com.jalralor.showcase.storage.Databases;
import com.jalralor.showcase.storage.Folder;
import com.jalralor.showcase.theme.ThemeColor;
import com.jalralor.showcase.utility.Download;
import com.jalralor.showcase.utility.KeyKeeper;
import com.jalralor.showcase.webServices.Downloadable;
import com.jalralor.showcase.webServices.Server;
import com.jalralor.showcase.webServices.Text;

import java.io.File;
import java.io.IOException;

/**
 * The planner's credential screen: log in, sign up or ask for a password link. A logged-in user's
 * database becomes the current user database; then, with the extra firstDownload, the show given
 * by the extra keyID is downloaded, else My Planner opens. Without keyID the current show is used.
 */
public class MyPlannerCredentialWelcomeActivity extends AppCompatActivity implements View.OnClickListener {

    private String keyID;
    /**
     * This is never null, because getBooleanExtra defaults to false. It is unboxed in logIn and
     * onPostExecute.
     */
    private Boolean firstDownload;

    private EditText emailEditText;
    private EditText passwordEditText;
    private EditText firstNameEditText;
    private EditText lastNameEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_planner_credential);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_credential);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("My Planner");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setBackgroundDrawable(ThemeColor.getInstance(this).getMenuTopBarColor());
        }

        // This is null without the extra. Log in and forgot password then use the current show's
        // key, and sign up takes the URL form without a show key.
        keyID = getIntent().getStringExtra("keyID");
        firstDownload = getIntent().getBooleanExtra("firstDownload", false);

        emailEditText = (EditText) findViewById(R.id.editText_credential_email);
        passwordEditText = (EditText) findViewById(R.id.editText_credential_password);
        firstNameEditText = (EditText) findViewById(R.id.editText_credential_first_name);
        lastNameEditText = (EditText) findViewById(R.id.editText_credential_last_name);

        findViewById(R.id.button_credential_log_in).setOnClickListener(this);
        findViewById(R.id.button_credential_sign_up).setOnClickListener(this);
        findViewById(R.id.button_credential_forgot_password).setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // The email is trimmed but the password is taken as typed, so spaces in a password count.
        String email = emailEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString();
        String showKey = keyID != null ? keyID : KeyKeeper.getInstance(this).getShowKey();
        Text text = Text.getInstance(this);
        int id = v.getId();

        // Forgot password needs only the email, so it is handled before the email-and-password
        // check below.
        if (id == R.id.button_credential_forgot_password) {
            if (TextUtils.isEmpty(email)) {
                Toast.makeText(this, "Please enter your email", Toast.LENGTH_SHORT).show();
                return;
            }
            new CredentialTask(id, text.getMyPlannerForgetPassword(email, showKey), email, null).execute();
            return;
        }

        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            Toast.makeText(this, "Please enter your email and password", Toast.LENGTH_SHORT).show();
            return;
        }

        // Any other button id matches neither branch and sends nothing.
        if (id == R.id.button_credential_log_in) {
            new CredentialTask(id, text.getMyPlannerLoginUrl(email, password, showKey), email, password).execute();
        } else if (id == R.id.button_credential_sign_up) {
            String firstName = firstNameEditText.getText().toString().trim();
            String lastName = lastNameEditText.getText().toString().trim();
            if (TextUtils.isEmpty(firstName) || TextUtils.isEmpty(lastName)) {
                Toast.makeText(this, "Please enter your first and last name to sign up", Toast.LENGTH_SHORT).show();
                return;
            }
            String url;
            if (keyID != null) {
                url = text.getMyPlannerSignUpUrlAddShowKey(email, password, firstName, lastName, keyID);
            } else {
                url = text.getMyPlannerSignUpUrl(email, password, firstName, lastName);
            }
            new CredentialTask(id, url, email, password).execute();
        }
    }

    /**
     * Makes the user of this key the current user: downloads their database first, so nothing
     * changes when that fails, then stores their key, email and password, folder and database and
     * attaches it as USER_DB in place of the previous user's.
     */
    private boolean logIn(String userKey, String email, String password) {
        KeyKeeper keyKeeper = KeyKeeper.getInstance(this);
        // This uses the application key that was stored before this login.
        String url = Downloadable.getInstance(this).getMyPlannerDatabase(userKey, keyKeeper.getApplicationKey());
        // The folder that Folder names for this key.
        String path = Download.downloadFile(url, new File(getFilesDir(), userKey), "userDb.zip", "userDB");
        // A null path and a path whose file does not exist both count as a failed download.
        if (path == null || !new File(path).exists()) {
            return false;
        }

        // Keys, folder and database path are all stored before the detach and re-attach, in the
        // same order logOut uses.
        keyKeeper.setUserKey(userKey);
        keyKeeper.setUserEmail(email);
        keyKeeper.setUserPassword(password);
        Folder.getInstance(this).setCurrentUserFolder(userKey);
        Databases.getInstance(this).setCurrentUserDatabase(path);
        DatabaseHelper.getInstance(this).detachCurrentUserDataBase();
        DatabaseHelper.getInstance(this).reAttachUserDatabase(this);

        // The application key belongs to a user and a show. With a show download to come, that
        // download looks it up; else it is looked up now for this user (KeyKeeper does it when
        // none is stored).
        if (!firstDownload) {
            // Clearing first forces the lookup. The returned value is dropped, because only the
            // stored key matters.
            keyKeeper.setApplicationKey(null);
            keyKeeper.getApplicationKey();
        }
        return true;
    }

    /**
     * Sends one credential request. The server answers user_login and signUp with the user's key,
     * or "ERROR" when it refuses, and forgot_password_link with "GOOD", or "ERROR" for an unknown
     * email. The result is the message to show, or null once the user is logged in.
     */
    private class CredentialTask extends AsyncTask<Void, Void, String> {
        private final int button;
        private final String url;
        private final String email;
        private final String password;

        /**
         * password is null for forgot password, which never reads it.
         */
        CredentialTask(int button, String url, String email, String password) {
            this.button = button;
            this.url = url;
            this.email = email;
            this.password = password;
        }

        @Override
        protected String doInBackground(Void... params) {
            String response = null;
            try {
                response = new Server().run(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // An IOException and a null body give the same message.
            if (response == null) {
                return "Could not reach the server, please try again";
            }
            // The response is trimmed so that surrounding whitespace does not break the exact GOOD
            // match or count as a key.
            response = response.trim();

            // Any answer other than exactly GOOD is reported as an unknown email.
            if (button == R.id.button_credential_forgot_password) {
                if (response.equals("GOOD")) {
                    return "A link to reset your password was sent to " + email;
                }
                return "No account was found for " + email;
            }

            // The check uses contains, so a body with ERROR anywhere is refused. Any other
            // non-empty body is taken whole as the user key.
            if (response.isEmpty() || response.contains("ERROR")) {
                if (button == R.id.button_credential_log_in) {
                    return "Wrong email or password";
                }
                return "Could not sign up with " + email;
            }
            // This runs on the background thread, download included. Only onPostExecute touches
            // the UI.
            if (!logIn(response, email, password)) {
                return "Could not download your planner, please try again";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String message) {
            // A null message means the login succeeded. On an error the screen stays open for
            // another try.
            if (message != null) {
                Toast.makeText(MyPlannerCredentialWelcomeActivity.this, message, Toast.LENGTH_LONG).show();
                return;
            }

            if (firstDownload) {
                // Chooses the show and downloads it as the show detail's button does, letting go of
                // any open show.
                new DetailFabButtonListener(MyPlannerCredentialWelcomeActivity.this, keyID, false).onClick(null);
            } else {
                startActivity(new Intent(MyPlannerCredentialWelcomeActivity.this, MyPlannerActivity.class));
            }
            // The screen is closed only after the next screen or the download has been started.
            finish();
        }
    }
}
