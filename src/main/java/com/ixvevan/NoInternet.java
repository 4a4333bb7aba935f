/*
 * Shows only the no-internet message, centred, in a TextView built in code with no layout; Splash
 * opens it when there is no network or loading fails.
 */
package com.ixvevan;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.TextView;

public class NoInternet extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setText(R.string.no_internet);
        message.setGravity(Gravity.CENTER);
        setContentView(message);
    }
}
