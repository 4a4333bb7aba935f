package com.ixvevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixvevan.aboutus.About;
import com.ixvevan.account.Login;
import com.ixvevan.constant.Constant;
import com.ixvevan.tools.LocaleHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MenuTest extends AppTest {

    @Test
    public void asGuestTheHeaderOpensLoginAndFavoritesOffersLogin() {
        Main main = startMain();
        main.findViewById(R.id.menu_header_details).performClick();
        assertEquals(Login.class.getName(), next(main).getComponent().getClassName());

        main.findViewById(R.id.menu_favorite).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.menu_favorite_dialog), dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertEquals(Login.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void aCategoryRowMovesThePagerToItsPage() {
        Main main = startMain();
        tap((RecyclerView) main.findViewById(R.id.menu_category_recyclerView), 1);
        assertEquals(2, Main.viewPager.getCurrentItem());
    }

    @Test
    public void aboutAndPrivacyShowTheirTexts() {
        Main main = startMain();
        RecyclerView list = main.findViewById(R.id.menu_recyclerView);
        tap(list, 1);
        About about = start(About.class, next(main));
        assertEquals(main.getString(R.string.about_us_text), text(about, R.id.about_text));
        tap(list, 2);
        About privacy = start(About.class, next(main));
        assertEquals(main.getString(R.string.privacy_text), text(privacy, R.id.about_text));
    }

    @Test
    public void choosingArabicRestartsThroughSplashWithArabicTitles() {
        Main main = startMain();
        tap((RecyclerView) main.findViewById(R.id.menu_recyclerView), 0);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        tap(dialog.getRecyclerView(), 1);
        Intent splash = next(main);
        assertEquals(Splash.class.getName(), splash.getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertEquals("ar", LocaleHelper.getLanguage(main));

        Main arabic = start(Main.class, next(start(Splash.class, splash)));
        assertEquals("أفلام", Splash.categoryItemArrayList.get(0).getTitle());
        RecyclerView latest = arabic.findViewById(R.id.home_latest_recyclerView);
        assertEquals("مدن قديمة", HomeAndCategoriesTest.title(latest, 0, R.id.home_section_item_title));
    }

    @Test
    public void signedInHeaderShowsTheUserAndLogoutRestartsAsGuest() throws Exception {
        signIn("menu@example.com");
        Main main = startMain();
        assertEquals("Test User", text(main, R.id.menu_header_username));
        assertEquals("menu@example.com", text(main, R.id.menu_header_email));

        main.findViewById(R.id.menu_header_logout).performClick();
        assertEquals("false", Constant.pref.getString("Registered", null));
        Intent splash = next(main);
        assertEquals(Splash.class.getName(), splash.getComponent().getClassName());
        Main guest = start(Main.class, next(start(Splash.class, splash)));
        assertEquals(View.GONE, guest.findViewById(R.id.menu_header_email).getVisibility());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
