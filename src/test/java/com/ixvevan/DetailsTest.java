package com.ixvevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ixvevan.constant.Constant;
import com.ixvevan.details.Details;
import com.ixvevan.details.episodes.youtube.Youtube;
import com.ixvevan.tools.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowProgressDialog;

public class DetailsTest extends AppTest {

    static Details open(String id, String season) {
        Details details = start(Details.class, new Intent().putExtra("id", id).putExtra("season_number", season));
        ViewPager pager = details.findViewById(R.id.series_details_viewpager);
        waitFor(() -> pager.getAdapter() != null);
        return details;
    }

    @Test
    public void aMovieShowsItsInformationAndEpisodesAndATapPlaysOne() {
        Details details = open("1", "0");
        assertEquals("The Silent Harbor", MenuTest.text(details, R.id.series_details_toolbar_title));
        assertEquals(1, ((ViewPager) details.findViewById(R.id.series_details_viewpager)).getCurrentItem());
        assertEquals("Movies", MenuTest.text(details, R.id.series_details_information_category));
        assertEquals("Movie", MenuTest.text(details, R.id.series_details_information_type));
        assertEquals("Year: 2016", MenuTest.text(details, R.id.series_details_information_year));
        assertEquals("A harbor guard uncovers a smuggling ring.",
                MenuTest.text(details, R.id.series_details_information_description));
        assertEquals(View.GONE, details.findViewById(R.id.series_details_favorite).getVisibility());

        RecyclerView episodes = details.findViewById(R.id.series_details_episodes_listview);
        waitFor(() -> episodes.getAdapter() != null);
        assertEquals(2, episodes.getAdapter().getItemCount());
        assertEquals("Part 2", HomeAndCategoriesTest.title(episodes, 1, R.id.episodes_item_title));
        tap(episodes, 1);
        Youtube youtube = start(Youtube.class, next(details));
        WebView player = (WebView) ((ViewGroup) youtube.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://www.youtube.com/embed/Zp7Rw1cYe4N", shadowOf(player).getLastLoadedUrl());
    }

    @Test
    public void aShowHasATabPerSeasonAndOpensOnItsSeason() {
        Details details = open("5", "2");
        TabLayout tabs = details.findViewById(R.id.series_details_tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Family House - Season 1", tabs.getTabAt(1).getText().toString());
        assertEquals(2, ((ViewPager) details.findViewById(R.id.series_details_viewpager)).getCurrentItem());
    }

    @Test
    public void shareSendsTheTitleAndTheWebsite() {
        Details details = open("2", "0");
        details.findViewById(R.id.series_details_share).performClick();
        Intent send = next(details).getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Desert Run") && text.endsWith("https://www.example.com/desert-run"));
    }

    @Test
    public void aSignedInUsersFavoriteButtonAddsTheVideoAndOpenedAgainRemovesIt() throws Exception {
        String token = signIn("details@example.com");
        Utils.getFun(Constant.FAVORITE_LINK_ADD + token + "&id=3");
        Details details = open("2", "0");
        waitFor(() -> "#3#".equals(Constant.pref.getString("Favorites", "")));

        FloatingActionButton favorite = details.findViewById(R.id.series_details_favorite);
        favorite.performClick();
        waitFor(() -> shadowOf(favorite.getDrawable()).getCreatedFromResId() == R.drawable.ic_favorite_selected);
        assertEquals("[3, 2]", favoriteIds(token));
        assertEquals("#3#2#", Constant.pref.getString("Favorites", ""));

        FloatingActionButton again = open("2", "0").findViewById(R.id.series_details_favorite);
        assertEquals(R.drawable.ic_favorite_selected, shadowOf(again.getDrawable()).getCreatedFromResId());
        again.performClick();
        waitFor(() -> shadowOf(again.getDrawable()).getCreatedFromResId() == R.drawable.ic_favorite);
        assertEquals("[3]", favoriteIds(token));
        assertEquals("#3#", Constant.pref.getString("Favorites", ""));
    }

    @Test
    public void detailsThatFailToLoadDismissTheLoadingDialog() {
        Details unknown = start(Details.class, new Intent().putExtra("id", "99").putExtra("season_number", "0"));
        waitFor(() -> !ShadowProgressDialog.getLatestDialog().isShowing());
        assertNull(((ViewPager) unknown.findViewById(R.id.series_details_viewpager)).getAdapter());

        unreachable("http", () -> {
            start(Details.class, new Intent().putExtra("id", "1").putExtra("season_number", "0"));
            waitFor(() -> !ShadowProgressDialog.getLatestDialog().isShowing());
        });
    }

    /** The ids of the user's favourites on the stand-in. */
    static String favoriteIds(String token) throws Exception {
        JSONArray favorites = new JSONObject(Utils.getFun(Constant.FAVORITE_LINK + token)).getJSONArray("Data");
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < favorites.length(); i++) {
            ids.add(favorites.getJSONObject(i).getString("id"));
        }
        return ids.toString();
    }
}
