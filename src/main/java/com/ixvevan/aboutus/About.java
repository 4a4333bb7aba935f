/*
 * Chooses between two texts with one boolean extra; the default true means an intent without the
 * extra shows the about-us page. The toolbar title is taken from the menu_items array, index 1 for
 * about us and 2 for privacy, so it depends on that array's order. Up finishes the activity with
 * the slide-back animation.
 */
package com.ixvevan.aboutus;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.ixvevan.R;
import com.ixvevan.tools.Functions;

/**
 * The about-us page when the extra "PageName" is true, else the privacy policy.
 */
public class About extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Functions.startAnimation(this);
        setContentView(R.layout.about);
        boolean aboutUs = getIntent().getBooleanExtra("PageName", true);

        setSupportActionBar((Toolbar) findViewById(R.id.about_toolbar));
        getSupportActionBar().setTitle(getResources().getStringArray(R.array.menu_items)[aboutUs ? 1 : 2]);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.about_text)).setText(aboutUs ? R.string.about_us_text : R.string.privacy_text);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            Functions.backAnimation(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
