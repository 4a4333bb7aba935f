/*
 * Shows the videos of one category in a grid and lets the user narrow them by subcategory. The
 * category id comes from the "id" argument. retData starts a Task that fetches the category's
 * videos, and the filter button starts one that fetches its subcategories. The Task's second
 * parameter decides how onPostExecute reads the "Data" array. "content" refills categoriesList and
 * sets a new adapter. Anything else builds the subcategory arrays, with an "all" entry at index 0,
 * and opens a picker dialog.
 */
package com.ixvevan.main.categories;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixvevan.R;
import com.ixvevan.constant.Constant;
import com.ixvevan.details.Details;
import com.ixvevan.main.categories.subcategories.SubCategoriesItem;
import com.ixvevan.tools.Utils;
import com.ixvevan.tools.recyclerview.RecyclerViewClickListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Categories extends Fragment {
    View view;
    String ID;
    CategoriesList categoriesList;
    CategoriesAdapter categoriesAdapter;
    RecyclerView recyclerView;
    ArrayList<SubCategoriesItem> subCatItemAL;
    /**
     * Parallel arrays in which index i holds the title and the id of the same subcategory, with
     * "all" at index 0; the dialog maps a picked position to an id through this.
     */
    String[] subCatTitleSA, subCatIdSA;
    FloatingActionButton filter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.categories, container, false);
        // The fragment must be given an "id" string argument, which every request URL uses.
        ID = getArguments().getString("id");

        //instance of list
        categoriesList = new CategoriesList();
        //clear last data
        categoriesList.clear();
        // arabic : right to left
        if (Constant.isArabic(getContext())) {
            view.findViewById(R.id.category).setRotationY(180);
        }

        subCatItemAL = new ArrayList<>();

        recyclerView = view.findViewById(R.id.categories_recyclerView);
        // The number of grid columns comes from an integer resource, so it can differ by screen
        // configuration.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), getResources().getInteger(R.integer.category_num)));
        recyclerView.addOnItemTouchListener(new RecyclerViewClickListener.RecyclerTouchListener(getContext(), recyclerView, new RecyclerViewClickListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {

                Intent intent = new Intent(getContext(), Details.class);
                // The position indexes categoriesList, which is the same list the adapter shows,
                // so a tapped cell maps to its item.
                intent.putExtra("id", categoriesList.get(position).getId());
                intent.putExtra("season_number", categoriesList.get(position).getSeasonNumer());
                startActivity(intent);
            }
        }));

        retData();


        filter = view.findViewById(R.id.categories_filter);
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike retData, this request has no network check; a null or empty response is
                // simply ignored in onPostExecute.
                new Task().execute("http://media.example/api/v1/sub_category/" + ID, "subcategory");

            }
        });

        return view;
    }


    void retData() {
        // With no network, nothing is requested and no message is shown.
        if (Utils.isNetworkAvailable(getActivity())) {
            new Task().execute("http://media.example/api/v1/category/" + ID + "/videos", "content");
        }
    }

    void mainAdapter() {

        // A new adapter is built on every content load, wrapping the same categoriesList instance.
        categoriesAdapter = new CategoriesAdapter(categoriesList, getActivity());
        recyclerView.setAdapter(categoriesAdapter);
    }


    void subCategories() {

        new MaterialDialog.Builder(getContext())
                .title(getResources().getString(R.string.categories))
                .items(subCatTitleSA)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int position, CharSequence text) {

                        //selected all
                        if (position == 0) {
                            // Position 0 is the "all" entry added in onPostExecute, so it reloads
                            // the whole category instead of sending id "0".
                            retData();
                        } else {
                            // For example, picking position 2 sends subCatIdSA[2], which is the
                            // second subcategory returned by the server.
                            new Task().execute("http://media.example/api/v1/videos/" + ID + "/" + subCatIdSA[position], "content");
                        }
                    }
                })
                .typeface("Hakm_Regular.ttf", "Hakm_Regular.ttf")
                .show();
    }

    private class Task extends AsyncTask<String, Void, String> {

        /**
         * Set in doInBackground and read in onPostExecute; AsyncTask makes the write visible to
         * the UI thread.
         */
        String type = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // params[0] is the URL and params[1] is the mode; both must be passed.
            type = params[1];
            return Utils.getFun(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // isAdded keeps a late response from touching a detached fragment, where
            // getResources() would throw.
            if (isAdded() && result != null && result.length() != 0) {
                try {
                    JSONObject mainJson = new JSONObject(result);
                    JSONArray jsonArray = mainJson.getJSONArray("Data");
                    // Any type other than "content" is parsed as a subcategory list.
                    if (type.equals("content")) {

                        //hide progressbar
                        view.findViewById(R.id.categories_progressbar).setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);

                        // Clearing just before refilling makes each response replace the grid
                        // contents rather than append to them.
                        categoriesList.clear();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject objJson = jsonArray.getJSONObject(i);
                            CategoriesItem objItem = new CategoriesItem();
                            objItem.setId(objJson.getString("id"));
                            // The JSON key for the title is read from the R.string.TITLE resource,
                            // so the key can change with the language resources.
                            objItem.setTitle(objJson.getString(getResources().getString(R.string.TITLE)));
                            objItem.setImageURL(objJson.getString("image"));
                            objItem.setSeasonNumer(objJson.getString("season_number"));
                            categoriesList.add(objItem);
                        }
                        mainAdapter();
                    } else {
                        subCatItemAL.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject objJson = jsonArray.getJSONObject(i);
                            SubCategoriesItem objItem = new SubCategoriesItem();
                            objItem.setId(objJson.getString("id"));
                            objItem.setTitle(objJson.getString(getResources().getString(R.string.TITLE)));
                            subCatItemAL.add(objItem);
                        }

                        //add ALL to sub Cat
                        SubCategoriesItem objItem = new SubCategoriesItem();
                        objItem.setId("0");
                        objItem.setTitle(getResources().getString(R.string.all));
                        // The "all" entry is inserted after parsing. For example, two
                        // subcategories from the server give arrays of length 3, with "all" at 0.
                        subCatItemAL.add(0, objItem);

                        subCatTitleSA = new String[subCatItemAL.size()];
                        subCatIdSA = new String[subCatItemAL.size()];
                        for (int t = 0; t < subCatItemAL.size(); t++) {
                            subCatTitleSA[t] = subCatItemAL.get(t).getTitle();
                            subCatIdSA[t] = subCatItemAL.get(t).getId();
                        }

                        subCategories();
                    }

                } catch (JSONException e) {
                    // After a parse error the progress bar is hidden, but the grid is not made
                    // visible.
                    e.printStackTrace();
                    view.findViewById(R.id.categories_progressbar).setVisibility(View.GONE);
                }

            }
        }
    }


}
