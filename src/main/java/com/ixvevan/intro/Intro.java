/*
 * Builds a three-page intro tour on the AppTour base. init adds the slides, all with the primary
 * color, and styles the buttons and dots. Pressing done opens Splash and finishes this activity.
 */
package com.ixvevan.intro;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.ixvevan.R;
import com.ixvevan.Splash;
import com.ixvevan.constant.Constant;

public class Intro extends AppTour {

    @Override
    public void init(Bundle savedInstanceState) {

        // One color is read once and shared by every slide and by the separator.
        int color = getResources().getColor(R.color.colorPrimary);

        // The second argument is the page number that Slide checks; page 3 gets the login and
        // register buttons.
        addSlide(Slide.newInstance(R.layout.intro_first_slide, 1), color);
        addSlide(Slide.newInstance(R.layout.intro_second_slide, 2), color);
        addSlide(Slide.newInstance(R.layout.intro_third_slide, 3), color);

        hideSkip();
        setDoneText(getResources().getString(R.string.intro_skip));
        setDoneButtonTextColor(Color.WHITE);
        setNextButtonColorToWhite();
        setSeparatorColor(getResources().getColor(R.color.colorPrimary));
        setActiveDotColor(Color.parseColor("#a7a7a7"));

        // The base class's isArabic() runs only after all slides are added and styled.
        if (Constant.isArabic(this)) {
            isArabic();

        }

    }

    @Override
    public void onSkipPressed() {

    }

    @Override
    public void onDonePressed() {
        Intent intent = new Intent(this, Splash.class);
        startActivity(intent);
        // finish() removes the tour, so pressing back from Splash does not return to it.
        finish();
    }
}
