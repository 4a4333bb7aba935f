/*
 * Sends the email and password through Task, which Register reuses with its own link and fields.
 * Task shows a loading dialog, posts on a background thread, then on the main thread either saves
 * the user's token, name and email or shows an error dialog.
 */
package com.ixvevan.account;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixvevan.R;
import com.ixvevan.Splash;
import com.ixvevan.constant.Constant;
import com.ixvevan.tools.Dialog;
import com.ixvevan.tools.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class Login extends AppCompatActivity {
    EditText email, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        email = findViewById(R.id.login_email);
        password = findViewById(R.id.login_password);

        findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Names and values alternate as Utils.postFun expects; each tap makes a new Task
                // because an AsyncTask runs only once.
                new Task(Login.this, Constant.LOGIN_LINK).execute(
                        Constant.LOGIN_EMAIL, email.getText().toString(),
                        Constant.LOGIN_PASSWORD, password.getText().toString());
            }
        });
    }

    /**
     * Posts the form (name, value...) to the link behind a waiting dialog. An answer with a token
     * signs the user in and restarts the app through Splash; any other shows the API's error.
     */
    static class Task extends AsyncTask<String, Void, String> {
        AppCompatActivity activity;
        String link;
        Dialog dialog = new Dialog();
        MaterialDialog loading;

        Task(AppCompatActivity activity, String link) {
            this.activity = activity;
            this.link = link;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the main thread before doInBackground starts; onPostExecute dismisses it
            // first, on every path.
            loading = dialog.dialogWithLoading(activity, activity.getString(R.string.loading));
        }

        @Override
        protected String doInBackground(String... strings) {
            return Utils.postFun(link, strings);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dialog.dismiss(loading);
            // Default message, kept when the answer is null or fails to parse.
            String message = activity.getString(R.string.account_no_connection);
            if (s != null) {
                try {
                    JSONObject json = new JSONObject(s);
                    // An answer without the data object is read as an error carrying an "Error"
                    // string; if that key is missing too, getString throws and the no-connection
                    // message stays.
                    if (!json.has(Constant.JSON_ARRAY_NAME)) {
                        message = json.getString("Error");
                    } else {
                        JSONObject user = json.getJSONObject(Constant.JSON_ARRAY_NAME);
                        // The token overwrites the "false" that Splash wrote under "Registered" on
                        // the first run.
                        Constant.editor.putString("Registered", user.getString("token"));
                        Constant.editor.putString("RegisteredUserName", user.getString(Constant.NAME));
                        Constant.editor.putString("RegisteredEmail", user.getString(Constant.EMAIL));
                        Constant.editor.commit();
                        // NEW_TASK with CLEAR_TASK drops the task's activities, so the app starts
                        // again from Splash with an empty back stack.
                        activity.startActivity(new Intent(activity, Splash.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        activity.finish();
                        // Returning here skips the error dialog below.
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            dialog.dialogWithPositive(activity, activity.getString(R.string.account_error), message,
                    activity.getString(R.string.account_ok));
        }
    }
}
