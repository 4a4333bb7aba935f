/*
 * Collects name, email, password and its confirmation, and posts them with Login.Task to the
 * register link. A successful answer therefore saves the user and restarts from Splash exactly as
 * a login does, and any failure shows the same error dialog.
 */
package com.ixvevan.account;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.ixvevan.R;
import com.ixvevan.constant.Constant;

public class Register extends AppCompatActivity {
    EditText name, email, password, confirmation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);
        name = findViewById(R.id.register_name);
        email = findViewById(R.id.register_email);
        password = findViewById(R.id.register_password);
        confirmation = findViewById(R.id.register_password_confirmation);

        findViewById(R.id.register_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The four name and value pairs alternate as Utils.postFun expects; the server's
                // answer decides success or the error text.
                new Login.Task(Register.this, Constant.REGISTER_LINK).execute(
                        Constant.REGISTER_NAME, name.getText().toString(),
                        Constant.REGISTER_EMAIL, email.getText().toString(),
                        Constant.REGISTER_PASSWORD, password.getText().toString(),
                        Constant.REGISTER_PASSWORD_CONFIRMATION, confirmation.getText().toString());
            }
        });
    }
}
