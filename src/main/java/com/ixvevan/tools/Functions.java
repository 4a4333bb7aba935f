/*
 * Helpers for screens: two transition animations, a row-tap handler that opens Details, and a
 * favourites loader. recyclerViewOnClick reads the list at tap time, so the list must still hold
 * the tapped row's item when the tap comes. getFav is an instance method, unlike the rest. It
 * starts FavTask, which fetches in the background and then writes on the main thread through
 * Constant.editor, so Splash must have set that editor first.
 */
package com.ixvevan.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvevan.constant.Constant;
import com.ixvevan.details.Details;
import com.ixvevan.main.home.section.SectionItem;
import com.ixvevan.tools.recyclerview.RecyclerViewClickListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Functions {

    /**
     * Fade in over fade out, applied to the activity passed in.
     */
    public static void startAnimation(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Slides in from the left and out to the right; About calls it right after finish when going
     * back.
     */
    public static void backAnimation(Activity activity) {
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    /**
     * A tap on a row opens Details with that item's id and season number.
     */
    public static void recyclerViewOnClick(RecyclerView recyclerView, final Context context, final ArrayList<SectionItem> list) {
        recyclerView.addOnItemTouchListener(new RecyclerViewClickListener.RecyclerTouchListener(context, recyclerView, new RecyclerViewClickListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(context, Details.class);
                // The tap position indexes the list given here, so that list must be in the same
                // order as the adapter's rows.
                intent.putExtra(Constant.ID, list.get(position).getId());
                intent.putExtra(Constant.SEASONNUMBER, list.get(position).getSeasonNumer());
                context.startActivity(intent);
            }
        }));
    }

    /**
     * Loads the user's favourites and stores their ids in "Favorites" as #id#id#.
     */
    public void getFav(Context context, String token) {
        // The token is appended to the link as given, without encoding.
        new FavTask().execute(Constant.FAVORITE_LINK + token);
    }

    private static class FavTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            return Utils.getFun(strings[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A failed or empty answer leaves the saved favourites unchanged.
            if (s == null || s.length() == 0) {
                return;
            }
            try {
                JSONArray jsonArray = new JSONObject(s).getJSONArray(Constant.JSON_ARRAY_NAME);
                // Every id sits between '#' signs: ids 4 and 12 give "#4#12#", so "#1#" is not
                // found in it but "#12#" is; with no favourites the value is "#".
                StringBuilder favorites = new StringBuilder("#");
                for (int i = 0; i < jsonArray.length(); i++) {
                    favorites.append(jsonArray.getJSONObject(i).getString(Constant.FAVORITE_ID)).append('#');
                }
                Constant.editor.putString("Favorites", favorites.toString());
                Constant.editor.commit();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
