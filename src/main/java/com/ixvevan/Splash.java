/*
 * Fetches five JSON answers in one background task, in a fixed order: slider, newest, latest,
 * featured, categories. onPostExecute parses the array under Constant.JSON_ARRAY_NAME of each
 * answer into the public static lists that Main and its pages read. Main therefore starts only
 * after those lists are filled. A null answer or bad JSON sends the user to NoInternet instead.
 * Constant.pref and Constant.editor are set here and later used by Login and Functions.
 */
package com.ixvevan;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.ProgressBar;

import com.ixvevan.constant.Constant;
import com.ixvevan.intro.Intro;
import com.ixvevan.main.CategoryTitleItem;
import com.ixvevan.main.home.section.SectionItem;
import com.ixvevan.main.home.slider.SliderItem;
import com.ixvevan.tools.LocaleHelper;
import com.ixvevan.tools.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Launcher. A first run opens the intro; later runs load the home lists and the categories, then
 * open Main.
 */
public class Splash extends AppCompatActivity {

    public static String showAds = "0", openPlayer = "1";
    /**
     * Each list is cleared before being refilled, so a second load replaces its contents rather
     * than appending.
     */
    public static ArrayList<SectionItem> latestItemArrayList = new ArrayList<>(),
            newestItemArrayList = new ArrayList<>(), featuredItemArrayList = new ArrayList<>();
    public static ArrayList<SliderItem> sliderItemArrayList = new ArrayList<>();
    public static ArrayList<CategoryTitleItem> categoryItemArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ProgressBar(this));

        Constant.pref = PreferenceManager.getDefaultSharedPreferences(this);
        Constant.editor = Constant.pref.edit();
        // The saved language is applied before loading; this matters below because the title key
        // is a string resource.
        LocaleHelper.onCreate(this, LocaleHelper.getLanguage(this));

        // A missing "Registered" key marks the first run: it is set to "false" and the intro opens
        // instead of loading. Later runs find the key whatever its value, including a token that
        // Login writes.
        if (!Constant.pref.contains("Registered")) {
            Constant.editor.putString("Registered", "false");
            Constant.editor.commit();
            startActivity(new Intent(this, Intro.class));
            finish();
        } else if (Utils.isNetworkAvailable(this)) {
            // The links are passed in the order that onPostExecute reads results[0] to results[4];
            // reordering one side without the other mismatches the lists.
            new Task().execute(Constant.HOME_SLIDER_LINK, Constant.HOME_NEWEST_LINK, Constant.HOME_LATEST_LINK,
                    Constant.HOME_FEATURED_LINK, Constant.CATEGORY_LINK);
        } else {
            startActivity(new Intent(this, NoInternet.class));
            finish();
        }
    }

    private class Task extends AsyncTask<String, Void, String[]> {

        @Override
        protected String[] doInBackground(String... strings) {
            // URLs are fetched one after another on the background thread; a failed fetch leaves
            // null at its index, which data() turns into a JSONException.
            String[] results = new String[strings.length];
            for (int i = 0; i < strings.length; i++) {
                results[i] = Utils.getFun(strings[i]);
            }
            return results;
        }

        @Override
        protected void onPostExecute(String[] results) {
            super.onPostExecute(results);
            try {
                JSONArray slider = data(results[0]);
                sliderItemArrayList.clear();
                for (int i = 0; i < slider.length(); i++) {
                    SliderItem item = new SliderItem();
                    item.setImageURL(slider.getJSONObject(i).getString(Constant.HOME_SLIDER_IMAGE_URL));
                    sliderItemArrayList.add(item);
                }
                fill(newestItemArrayList, data(results[1]));
                fill(latestItemArrayList, data(results[2]));
                fill(featuredItemArrayList, data(results[3]));

                JSONArray categories = data(results[4]);
                categoryItemArrayList.clear();
                for (int i = 0; i < categories.length(); i++) {
                    CategoryTitleItem item = new CategoryTitleItem();
                    item.setId(categories.getJSONObject(i).getString(Constant.CATEGORY_ID));
                    // The key of the title field is a string resource, so it follows the locale
                    // applied in onCreate, and different locales read different title fields.
                    item.setTitle(categories.getJSONObject(i).getString(getResources().getString(R.string.TITLE)));
                    categoryItemArrayList.add(item);
                }
                // Reached only when all five answers parsed; any exception above jumps to the
                // catch and skips Main.
                startActivity(new Intent(Splash.this, Main.class));
            } catch (JSONException e) {
                startActivity(new Intent(Splash.this, NoInternet.class));
            }
            // Splash finishes on both paths, so it is not left in the back stack.
            finish();
        }

        /**
         * Turning a null answer into a JSONException sends a failed connection and a malformed
         * answer into the same catch.
         */
        JSONArray data(String result) throws JSONException {
            if (result == null) {
                throw new JSONException("No connection");
            }
            return new JSONObject(result).getJSONArray(Constant.JSON_ARRAY_NAME);
        }

        /**
         * A missing key throws partway through, which leaves the list partly filled; Main is then
         * not started.
         */
        void fill(ArrayList<SectionItem> list, JSONArray jsonArray) throws JSONException {
            list.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject objJson = jsonArray.getJSONObject(i);
                SectionItem item = new SectionItem();
                item.setId(objJson.getString(Constant.ID));
                item.setTitle(objJson.getString(getResources().getString(R.string.TITLE)));
                item.setImageURL(objJson.getString(Constant.IMAGE_URL));
                item.setSeasonNumer(objJson.getString(Constant.SEASONNUMBER));
                list.add(item);
            }
        }
    }
}
