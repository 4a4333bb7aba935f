/*
 * Shows one video or series. It fetches the details JSON for the id passed in the intent and
 * parses it into detailsList, where index 0 is the main item and later entries come from "stuff",
 * and into tabDetailsList, which holds one entry per season. From these it builds the toolbar and
 * a ViewPager with an information tab and episode tabs. The token kept in the "Registered"
 * preference drives the favorite button. Its Fav task calls the add or delete link and mirrors the
 * server reply in the "#"-delimited "Favorites" preference. setupBar, setupViewPager and the share
 * button all read detailsList.get(0), so they need Task to have parsed a response first.
 */
package com.ixvevan.details;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.squareup.picasso.Picasso;
import com.ixvevan.NoInternet;
import com.ixvevan.R;
import com.ixvevan.constant.Constant;
import com.ixvevan.details.episodes.Episodes;
import com.ixvevan.details.info.Information;
import com.ixvevan.tools.Functions;
import com.ixvevan.tools.LocaleHelper;
import com.ixvevan.tools.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Details extends AppCompatActivity {
    FloatingActionButton share, favorite;
    private Toolbar toolbar;

    Typeface typeface;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private CollapsingToolbarLayout collapsingToolbarLayout;

    ImageView thumb;
    /**
     * SeasonNumber comes in as a string and is parsed later to choose the starting tab. token
     * holds the "Registered" preference value used in favorite requests.
     */
    String SeasonNumber, Id, token;

    /**
     * Both lists start empty and are filled only in Task.onPostExecute.
     */
    DetailsList detailsList, tabDetailsList;
    DetailsItem detailsItem;

    /**
     * Set at click time, before the server answers, so a second click on the same screen sends a
     * delete even if "Favorites" has not yet been updated.
     */
    boolean addition = false;
    Functions functions = new Functions();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Functions.startAnimation(this);
        setContentView(R.layout.details);

        // Loaded once here; fontStyle applies it to the tab labels.
        typeface = Typeface.createFromAsset(getAssets(),
                Constant.FONT_PATH + Constant.FONT_NAME);

        detailsList = new DetailsList();
        tabDetailsList = new DetailsList();
        detailsItem = new DetailsItem();

        Id = getIntent().getStringExtra(Constant.ID);
        SeasonNumber = getIntent().getStringExtra(Constant.SEASONNUMBER);

        thumb = findViewById(R.id.series_details_thumb);

        viewPager = findViewById(R.id.series_details_viewpager);
        tabLayout = findViewById(R.id.series_details_tabs);


        // finish() does not end onCreate, so the share and favorite wiring below still runs when
        // there is no network.
        if (Utils.isNetworkAvailable(this)) {
            String url = Constant.SERIES_DETAILS_LINK + Id;
            // The request runs in the background, and onPostExecute builds the UI on the main
            // thread once the response arrives.
            new Task().execute(url);
            // A "Registered" value of "false" marks a guest; any other value is passed to
            // functions.getFav and kept as the token.
            if (!Constant.pref.getString("Registered", "").equals("false")) {
                functions.getFav(Details.this, Constant.pref.getString("Registered", ""));
                token = Constant.pref.getString("Registered", "");
            }
        } else {
            startActivity(new Intent(Details.this, NoInternet.class));
            finish();
        }

        share = findViewById(R.id.series_details_share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // The text combines string resources with the main item's title and website, so it
                // needs Task to have added index 0.
                String shareBody = getResources().getString(R.string.detail_share)
                        + " " + detailsList.get(0).getTitle()
                        + getResources().getString(R.string.detail_share2)
                        + " " + getResources().getString(R.string.detail_share3) +
                        System.getProperty("line.separator") +
                        detailsList.get(0).getWebsite();
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, ""));
            }
        });

        favorite = findViewById(R.id.series_details_favorite);

        // Guests get no favorite button at all. Otherwise the icon starts from the stored
        // favorites.
        if (Constant.pref.getString("Registered", "").equals("false")) {
            favorite.setVisibility(View.GONE);
        } else {
            // Ids are stored wrapped in "#", as in "#12#40#". Searching for "#4#" therefore cannot
            // match inside "#40#".
            if (Constant.pref.getString("Favorites", "").contains("#" + Id + "#")) {
                setFavSelectedDrawable();
            } else {
                setFavDrawable();
            }
            favorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: on a fresh screen with the item not yet a favorite, the first click
                    // sends an add and sets addition to true. A second click then sends a delete
                    // and resets it.
                    if (Constant.pref.getString("Favorites", "").contains("#" + Id + "#") || addition) {
                        new Fav().execute(Constant.FAVORITE_LINK_DELETE + token + "&id=" + Id);
                        addition = false;
                    } else {
                        new Fav().execute(Constant.FAVORITE_LINK_ADD + token + "&id=" + Id);
                        addition = true;
                    }
                }
            });
        }
    }

    /**
     * Needs detailsList.get(0). The custom title TextView replaces the action bar title, which is
     * blanked, and Picasso loads the cover image into thumb.
     */
    void setupBar() {
        toolbar = findViewById(R.id.series_details_toolbar);
        setSupportActionBar(toolbar);
        TextView title = findViewById(R.id.series_details_toolbar_title);
        title.setText(detailsList.get(0).getTitle());
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        collapsingToolbarLayout = findViewById(R.id.series_details_collapsing_toolbar);
        collapsingToolbarLayout.setTitleEnabled(false);
        Picasso.with(getApplicationContext()).load(detailsList.get(0).getCover()).into(thumb);

        // Whenever the default locale's language is not English, the pager is mirrored
        // horizontally. This uses Locale.getDefault, not LocaleHelper.
        if (!Locale.getDefault().getLanguage().equals("en"))
            viewPager.setRotationY(180);
    }

    /**
     * Position 0 is always the information tab. Every tab after it is an Episodes fragment.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        // Reverses the field in place, so the seasons appear in the opposite order from the JSON.
        // A second call would flip them back.
        Collections.reverse(tabDetailsList);

        if (detailsList != null && tabDetailsList.size() > 0) {
            adapter.addFragment(getInformation(), getResources().getString(R.string.series_details_about));
            for (int i = 0; i < tabDetailsList.size(); i++) {
                adapter.addFragment(GetFragment(tabDetailsList.get(i).getSeriesId(), detailsList.get(0).getEpisodesName()), tabDetailsList.get(i).getSeriesTitle());
            }
            viewPager.setAdapter(adapter);
            // SeasonNumber must be numeric, or parseInt throws. Example: with three seasons and
            // SeasonNumber "2", position 2 is selected, which is the second season tab after the
            // reversal.
            viewPager.setCurrentItem(Integer.parseInt(SeasonNumber));
        } else {
            adapter.addFragment(getInformation(), getResources().getString(R.string.series_details_about));
            adapter.addFragment(GetFragment(detailsList.get(0).getId(), detailsList.get(0).getEpisodesName()), getResources().getString(R.string.series_details_episodes));
            viewPager.setAdapter(adapter);
            // Only two tabs exist here. ViewPager clamps an out-of-range position to the last
            // page, so "0" gives position 1 and any larger number also lands on the episodes tab.
            viewPager.setCurrentItem(Integer.parseInt(SeasonNumber) + 1);
        }
    }

    /**
     * Passes the whole list as a Parcelable. Only the fields written by DetailsList.writeToParcel
     * survive if the bundle is actually parcelled; episodes name and the series fields are not
     * among them.
     */
    Fragment getInformation() {
        Information information = new Information();
        Bundle bundle = new Bundle();
        bundle.putParcelable("details", detailsList);
        information.setArguments(bundle);
        return information;
    }

    /**
     * In the season branch Id is a season's id; in the single-tab branch it is the main item's id.
     */
    public Fragment GetFragment(String Id, String EpName) {
        Episodes episodes = new Episodes();
        Bundle bundle = new Bundle();
        bundle.putString("id", Id);
        bundle.putString("EpName", EpName);
        episodes.setArguments(bundle);
        return episodes;
    }

    /**
     * addFragment appends to both lists together, so index i in each refers to the same tab.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Walks TabLayout's first child, the strip of tab views, and sets the typeface on every
     * TextView inside each tab. It depends on that internal view layout and must run after
     * setupWithViewPager has created the tabs.
     */
    void fontStyle() {
        final ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        final int tabsCount = vg.getChildCount();

        for (int j = 0; j < tabsCount; j++) {

            final ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);

            final int tabChildsCount = vgTab.getChildCount();

            for (int i = 0; i < tabChildsCount; i++) {
                final View tabViewChild = vgTab.getChildAt(i);

                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(typeface);
                }

            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Functions.backAnimation(this);
    }

    void setFavSelectedDrawable() {
        favorite.setImageDrawable(getResources().getDrawable(R.drawable.ic_favorite_selected));
    }

    void setFavDrawable() {
        favorite.setImageDrawable(getResources().getDrawable(R.drawable.ic_favorite));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the language LocaleHelper reports after a configuration change.
        LocaleHelper.onCreate(this, LocaleHelper.getLanguage(this));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                Functions.backAnimation(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop so analytics sees when the screen is visible.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    /**
     * Sends an add or delete request. On a reply it updates the icon and the "Favorites"
     * preference, and only after the server confirms.
     */
    private class Fav extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            return Utils.getFun(strings[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Null, empty or non-JSON replies, and replies matching neither success text, leave
            // the icon and preference unchanged without a message.
            if (s != null) {
                if (s.length() != 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String isAdd = jsonObject.getString("Data");
                        // Matches by substring on the "Data" string, so any reply containing the
                        // phrase counts as success.
                        if (isAdd.contains("Added Successfully")) {
                            Toast.makeText(Details.this, getResources().getString(R.string.fav_added), Toast.LENGTH_LONG).show();
                            setFavSelectedDrawable();
                            String favorites = Constant.pref.getString("Favorites", "");
                            // Example: "" becomes "#" + "7" + "#" = "#7#". Then "#7#" with id 9
                            // becomes "#7#9#".
                            Constant.editor.putString("Favorites", (favorites.isEmpty() ? "#" : favorites) + Id + "#");
                            Constant.editor.commit();
                        } else if (isAdd.contains("Deleted Successfully")) {
                            Toast.makeText(Details.this, getResources().getString(R.string.fav_deleted), Toast.LENGTH_LONG).show();
                            setFavDrawable();
                            // If this id is the only entry, the string becomes empty. Otherwise
                            // "#id#" collapses to "#", so "#7#9#" without 7 gives "#9#" and the
                            // ids stay wrapped.
                            if (Constant.pref.getString("Favorites", "").equals("#" + Id + "#")) {
                                Constant.editor.putString("Favorites", Constant.pref.getString("Favorites", "").replaceAll("#" + Id + "#", ""));
                                Constant.editor.commit();
                            } else {
                                Constant.editor.putString("Favorites", Constant.pref.getString("Favorites", "").replace("#" + Id + "#", "#"));
                                Constant.editor.commit();
                            }
                        }
                    } catch (JSONException e) {

                    }
                }
            }
        }
    }

    /**
     * Shows a non-cancelable progress dialog for as long as the details request runs.
     */
    private class Task extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Details.this);
            pDialog.setMessage(getResources().getString(R.string.loading));
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            return Utils.getFun(strings[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            pDialog.dismiss();
            if (s != null) {
                if (s.length() != 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        jsonObject = jsonObject.getJSONObject(Constant.JSON_ARRAY_NAME);

                        detailsItem.setId(jsonObject.getString(Constant.ID));
                        // The keys for title, description and episodes name come from string
                        // resources, so a locale-specific resource can choose which JSON field is
                        // read.
                        detailsItem.setTitle(jsonObject.getString(getResources().getString(R.string.TITLE)));
                        detailsItem.setWebsite(jsonObject.getString(Constant.SERIES_DETAILS_WEBSITE));
                        detailsItem.setDescription(jsonObject.getString(getResources().getString(R.string.DESCRIPTION)));
                        detailsItem.setImage(jsonObject.getString(Constant.SERIES_DETAILS_IMAGE));
                        detailsItem.setCover(jsonObject.getString(Constant.SERIES_DETAILS_COVER));
                        detailsItem.setYear(jsonObject.getString(Constant.SERIES_DETAILS_YEAR));
                        detailsItem.setEpisodesName(jsonObject.getString(getResources().getString(R.string.EPISODES_NAME)));

                        // category and type are nested objects, and each gives an id and a title.
                        detailsItem.setCategoryId(jsonObject.getJSONObject(Constant.SERIES_DETAILS_CATEGORY).getString(Constant.ID));
                        detailsItem.setCategoryTitle(jsonObject.getJSONObject(Constant.SERIES_DETAILS_CATEGORY).getString(getResources().getString(R.string.TITLE)));

                        detailsItem.setTypeId(jsonObject.getJSONObject(Constant.SERIES_DETAILS_TYPE).getString(Constant.ID));
                        detailsItem.setTypeTitle(jsonObject.getJSONObject(Constant.SERIES_DETAILS_TYPE).getString(getResources().getString(R.string.TITLE)));

                        // Added before any "stuff" entry, so the main item is always index 0.
                        detailsList.add(detailsItem);

                        // "stuff" is required: if it is missing, getJSONArray throws and the UI
                        // below is never built. "series" is optional and checked with has.
                        JSONArray stuffJsonArray = jsonObject.getJSONArray(Constant.SERIES_DETAILS_STUFF);

                        if (stuffJsonArray.length() >= 1) {
                            for (int i = 0; i < stuffJsonArray.length(); i++) {
                                JSONObject jsonObject1 = stuffJsonArray.getJSONObject(i);
                                DetailsItem dItem = new DetailsItem();
                                dItem.setStuffId(jsonObject1.getString(Constant.ID));
                                dItem.setStuffTitle(jsonObject1.getString(getResources().getString(R.string.TITLE)));
                                // The stuff type comes from the nested "pivot" object, not from
                                // the entry itself.
                                dItem.setStuffType(jsonObject1.getJSONObject(Constant.SERIES_DETAILS_STUFF_PIVOT).getString(Constant.SERIES_DETAILS_STUFF_PIVOT_TYPE));
                                detailsList.add(dItem);
                            }
                        }

                        if (jsonObject.has(Constant.SERIES_DETAILS_SERIES)) {
                            JSONArray serieJsonArray = jsonObject.getJSONArray(Constant.SERIES_DETAILS_SERIES);
                            for (int i = 0; i < serieJsonArray.length(); i++) {
                                JSONObject serieJsonObject = serieJsonArray.getJSONObject(i);
                                DetailsItem deitm = new DetailsItem();
                                deitm.setSeriesId(serieJsonObject.getString(Constant.SERIES_DETAILS_SERIES_ID));
                                deitm.setSeriesTitle(serieJsonObject.getString(getResources().getString(R.string.TITLE)));
                                // Season entries go to tabDetailsList only, so they never reach
                                // the Information fragment.
                                tabDetailsList.add(deitm);
                            }
                        }

                        if (!detailsList.isEmpty()) {
                            setupBar();
                            setupViewPager(viewPager);
                            // Tabs take their labels from the adapter's page titles, so fontStyle
                            // has to run after this call.
                            tabLayout.setupWithViewPager(viewPager);
                            fontStyle();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
