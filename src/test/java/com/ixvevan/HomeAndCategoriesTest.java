package com.ixvevan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixvevan.details.Details;
import com.ixvevan.details.episodes.Episodes;
import com.ixvevan.main.categories.Categories;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class HomeAndCategoriesTest extends AppTest {

    @Test
    public void homeShowsTheRowsAndATapOpensDetailsWithIdAndSeason() {
        Main main = startMain();
        RecyclerView latest = main.findViewById(R.id.home_latest_recyclerView);
        RecyclerView newest = main.findViewById(R.id.home_newest_recyclerView);
        RecyclerView featured = main.findViewById(R.id.home_featured_recyclerView);
        assertEquals(8, latest.getAdapter().getItemCount());
        assertEquals(8, newest.getAdapter().getItemCount());
        assertEquals(3, featured.getAdapter().getItemCount());
        tap(featured, 1);
        assertEquals("Family House - Season 2", title(featured, 1, R.id.home_section_item_title));

        Intent details = next(main);
        assertEquals(Details.class.getName(), details.getComponent().getClassName());
        assertEquals("5", extra(details, "id"));
        assertEquals("2", extra(details, "season_number"));
    }

    @Test
    public void categoryPageListsItsVideosAndTheFilterShowsOneSubCategory() {
        Main main = startMain();
        Main.viewPager.setCurrentItem(1);
        View page = main.findViewById(R.id.category);
        RecyclerView grid = page.findViewById(R.id.categories_recyclerView);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(3, grid.getAdapter().getItemCount());

        page.findViewById(R.id.categories_filter).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog filter = (MaterialDialog) ShadowDialog.getLatestDialog();
        List<String> titles = new ArrayList<>();
        for (CharSequence item : filter.getItems()) {
            titles.add(item.toString());
        }
        assertEquals("[All, Action, Drama]", titles.toString());

        tap(filter.getRecyclerView(), 2);
        waitFor(() -> grid.getAdapter().getItemCount() == 1);
        assertEquals("Night Train", title(grid, 0, R.id.category_item_title));
        tap(grid, 0);
        assertEquals("3", extra(next(main), "id"));
    }

    @Test
    public void aPageLeftBeforeItsListArrivesDoesNotCrash() throws Exception {
        Bundle category = new Bundle();
        category.putString("id", "1");
        Bundle episodes = new Bundle();
        episodes.putString("id", "1");
        episodes.putString("EpName", "Part");
        for (Fragment page : new Fragment[]{new Categories(), new Episodes()}) {
            page.setArguments(page instanceof Categories ? category : episodes);
            FragmentManager manager = start(NoInternet.class, null).getSupportFragmentManager();
            manager.beginTransaction().add(android.R.id.content, page).commitNow();
            manager.beginTransaction().remove(page).commitNow();
            CountDownLatch answered = new CountDownLatch(1);
            AsyncTask.SERIAL_EXECUTOR.execute(answered::countDown);
            answered.await(10, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static String title(RecyclerView list, int position, int id) {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
