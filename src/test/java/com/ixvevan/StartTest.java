package com.ixvevan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;

import com.ixvevan.constant.Constant;
import com.ixvevan.intro.Intro;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTest {

    @Test
    public void firstStartOpensIntroWhoseDoneLoadsTheListsAndOpensMain() {
        Constant.editor.clear().commit();
        Intent intro = next(start(Splash.class, null));
        assertEquals(Intro.class.getName(), intro.getComponent().getClassName());
        assertEquals("false", Constant.pref.getString("Registered", null));

        Intro tour = start(Intro.class, intro);
        ((ViewPager) tour.findViewById(R.id.app_tour_pager)).setCurrentItem(2);
        tour.findViewById(R.id.app_tour_done).performClick();
        Intent splash = next(tour);
        assertEquals(Splash.class.getName(), splash.getComponent().getClassName());

        Intent main = next(start(Splash.class, splash));
        assertEquals(Main.class.getName(), main.getComponent().getClassName());
        assertEquals("8", Splash.latestItemArrayList.get(0).getId());
        assertEquals("Wild Coasts", Splash.newestItemArrayList.get(0).getTitle());
        assertEquals(3, Splash.featuredItemArrayList.size());
        assertEquals(3, Splash.sliderItemArrayList.size());
        assertEquals("Movies", Splash.categoryItemArrayList.get(0).getTitle());
    }

    @Test
    public void withoutNetworkSplashOpensNoInternet() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        Intent intent = next(start(Splash.class, null));
        assertEquals(NoInternet.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void unreachableServerOpensNoInternet() {
        unreachable("http", () -> {
            Intent intent = next(start(Splash.class, null));
            assertEquals(NoInternet.class.getName(), intent.getComponent().getClassName());
        });
    }
}
