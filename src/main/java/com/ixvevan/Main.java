/*
 * Builds the home screen from lists that Splash filled before starting it. The slider gets
 * Splash.sliderItemArrayList. The pager gets the home section and then one Categories page per
 * entry of Splash.categoryItemArrayList. The drawer Menu fragment is set up with that same
 * category list. viewPager and drawer are static fields, reassigned on each onCreate, so they
 * point at the views of the latest Main.
 */
package com.ixvevan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.ixvevan.constant.Constant;
import com.ixvevan.main.categories.Categories;
import com.ixvevan.main.home.HomeSection;
import com.ixvevan.main.home.slider.SliderAdapter;
import com.ixvevan.menu.Menu;

/**
 * Home screen: the slider, then a pager of the home page and one page per category, with the
 * drawer menu.
 */
public class Main extends AppCompatActivity {

    public static ViewPager viewPager;
    public static DrawerLayout drawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        Toolbar toolbar = findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        drawer = findViewById(R.id.main_drawer);

        ViewPager slider = findViewById(R.id.main_slider);
        slider.setAdapter(new SliderAdapter(this, Splash.sliderItemArrayList));

        viewPager = findViewById(R.id.main_viewpager);
        viewPager.setAdapter(new PagesAdapter(getSupportFragmentManager()));
        // the pages turn themselves back when Arabic
        if (Constant.isArabic(this)) {
            viewPager.setRotationY(180);
        }

        // The menu fragment comes from the inflated layout, so this lookup only works after
        // setContentView; setUp receives the drawer and toolbar it drives.
        Menu menu = (Menu) getSupportFragmentManager().findFragmentById(R.id.main_menu);
        menu.setUp(R.id.main_menu, drawer, toolbar, this, Splash.categoryItemArrayList);
    }

    class PagesAdapter extends FragmentPagerAdapter {

        PagesAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is the home page, and position p from 1 up maps to category p - 1; for
            // example, page 3 gets the id of the category at index 2.
            if (position == 0) {
                return new HomeSection();
            }
            Categories categories = new Categories();
            Bundle bundle = new Bundle();
            bundle.putString(Constant.CATEGORY_ID, Splash.categoryItemArrayList.get(position - 1).getId());
            categories.setArguments(bundle);
            return categories;
        }

        @Override
        public int getCount() {
            // One page more than there are categories, the extra being the home page; with no
            // categories the pager holds only the home page.
            return Splash.categoryItemArrayList.size() + 1;
        }
    }
}
