/*
 * onCreate calls init after finding the views and before setting the adapter, so subclasses add
 * slides and use the setters inside init. slides and colors are parallel lists: addSlide adds one
 * of each, and showPage reads the colour at the same index. Page changes, by swipe or by Next,
 * reach showPage through onPageSelected. showPage recolours the background, swaps Next and Done on
 * the last page and rebuilds the dots.
 */
package com.ixvevan.intro;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevan.R;

import java.util.ArrayList;

/**
 * A pager of the slides that init adds, each on its own colour, with dots, a Next button, and a
 * Done button on the last slide.
 */
public abstract class AppTour extends AppCompatActivity {
    private ArrayList<Fragment> slides = new ArrayList<>();
    private ArrayList<Integer> colors = new ArrayList<>();
    private ViewPager pager;
    private LinearLayout dots;
    private Button skip, next, done;
    private int activeDotColor = Color.WHITE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_tour);
        pager = findViewById(R.id.app_tour_pager);
        dots = findViewById(R.id.app_tour_dots);
        skip = findViewById(R.id.app_tour_skip);
        next = findViewById(R.id.app_tour_next);
        done = findViewById(R.id.app_tour_done);

        init(savedInstanceState);

        // Serves the fragments that init added, by position; the count is the size of slides when
        // the pager asks.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return slides.get(position);
            }

            @Override
            public int getCount() {
                return slides.size();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSkipPressed();
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next moves one page ahead and onPageSelected then redraws; Next is hidden on the
                // last page.
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDonePressed();
            }
        });
        // onPageSelected does not fire for the starting page, so page 0 is drawn here; init must
        // add at least one slide because this reads colors.get(0).
        showPage(0);
    }

    private void showPage(int position) {
        findViewById(R.id.app_tour).setBackgroundColor(colors.get(position));
        // With three slides, position 2 is last, so Done shows and Next hides.
        boolean last = position == slides.size() - 1;
        next.setVisibility(last ? View.GONE : View.VISIBLE);
        done.setVisibility(last ? View.VISIBLE : View.GONE);
        // The dots are rebuilt on every page change, one bullet per slide: the current one in
        // activeDotColor and the rest in white with alpha 0x66.
        dots.removeAllViews();
        for (int i = 0; i < slides.size(); i++) {
            TextView dot = new TextView(this);
            dot.setText(" \u25CF ");
            dot.setTextColor(i == position ? activeDotColor : 0x66ffffff);
            dots.addView(dot);
        }
    }

    /**
     * Called once from onCreate, when the views exist and before the adapter reads slides.
     */
    public abstract void init(Bundle savedInstanceState);

    public abstract void onSkipPressed();

    public abstract void onDonePressed();

    /**
     * The slide and its colour go in at the same index, which showPage relies on.
     */
    public void addSlide(Fragment fragment, int color) {
        slides.add(fragment);
        colors.add(color);
    }

    public void hideSkip() {
        skip.setVisibility(View.GONE);
    }

    public void setDoneText(String text) {
        done.setText(text);
    }

    public void setDoneButtonTextColor(int color) {
        done.setTextColor(color);
    }

    public void setNextButtonColorToWhite() {
        next.setTextColor(Color.WHITE);
    }

    public void setSeparatorColor(int color) {
        findViewById(R.id.app_tour_separator).setBackgroundColor(color);
    }

    /**
     * Read only while showPage builds the dots, so a value set in init applies from the first
     * page.
     */
    public void setActiveDotColor(int color) {
        activeDotColor = color;
    }

    /**
     * Turns the pager right to left; each slide turns its own view back.
     */
    public void isArabic() {
        pager.setRotationY(180);
    }
}
