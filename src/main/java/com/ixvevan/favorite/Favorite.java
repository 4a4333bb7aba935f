/*
 * Lists the user's favorites in a grid. onCreate sets up the toolbar, reads the saved "Registered"
 * token and, if online, starts Task to fetch that token's favorites; when offline it opens
 * NoInternet and finishes. Task shows a blocking progress dialog, parses the JSON "Data" array
 * into Item objects in arrayList, and only then attaches an Adapter. Tapping a cell opens Details
 * with that item's id and season number.
 */
package com.ixvevan.favorite;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.ixvevan.NoInternet;
import com.ixvevan.R;
import com.ixvevan.search.Item;
import com.ixvevan.constant.Constant;
import com.ixvevan.details.Details;
import com.ixvevan.tools.Functions;
import com.ixvevan.tools.LocaleHelper;
import com.ixvevan.tools.Utils;
import com.ixvevan.tools.recyclerview.RecyclerViewClickListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Favorite  extends AppCompatActivity {

    Typeface typeface;
    Toolbar toolbar;
    CollapsingToolbarLayout collapsingToolbarLayout;
    ArrayList<Item> arrayList;
    RecyclerView recyclerView;
    Adapter adapter;
    /**
     * Read from Constant.pref under "Registered"; it is the only user identity sent with the
     * request.
     */
    String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Functions.startAnimation(this);
        setContentView(R.layout.favorite);
        setupBar();

        token=Constant.pref.getString("Registered","");

        if (Utils.isNetworkAvailable(this))
            new Task().execute("https://media-api.example/api/v1/favorite?token="+token);
        else {
            startActivity(new Intent(this, NoInternet.class));
            finish();
        }
        // Creating the list after execute is still in time, because onPostExecute runs on the main
        // thread only after onCreate returns.
        arrayList=new ArrayList<>();

        recyclerView=findViewById(R.id.favorite_gridView);
        // The column count comes from an integer resource, so it can vary with screen
        // configuration.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(Favorite.this,getResources().getInteger(R.integer.category_num));
        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.addOnItemTouchListener(new RecyclerViewClickListener.RecyclerTouchListener(Favorite.this, recyclerView, new RecyclerViewClickListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The position indexes arrayList directly, matching the order the adapter
                // displays.
                Intent intent=new Intent(Favorite.this,Details.class);
                intent.putExtra("id",arrayList.get(position).getId());
                intent.putExtra("season_number",arrayList.get(position).getSeasonNumer());
                startActivity(intent);
            }

        }));


    }



    void setupBar(){
        toolbar=findViewById(R.id.favorite_toolbar);
        setSupportActionBar(toolbar);
        TextView title=findViewById(R.id.favorite_toolbar_title);
        title.setText(getResources().getString(R.string.tab_favorites));
        // Blank action-bar and collapsing titles leave the custom toolbar TextView as the only
        // visible title.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/JF.ttf");

        collapsingToolbarLayout=findViewById(R.id.favorite_collapsing_toolbar);
        collapsingToolbarLayout.setTitle("");
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The Up arrow closes the screen like Back, with the same exit animation.
                finish();
                Functions.backAnimation(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Functions.backAnimation(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Update the resources with new Locale (Language or Region)
        LocaleHelper.onCreate(this, LocaleHelper.getLanguage(this));
    }

    private class Task extends AsyncTask<String,Void,String> {
        ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Favorite.this);
            pDialog.setMessage("جاري التحميل ..");
            // Not cancelable, so the screen stays blocked until the request returns.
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
            // A null or empty response dismisses the dialog and leaves the grid without an
            // adapter.
            if (s == null || s.length() == 0) {

            } else {


                try {
                    JSONObject json = new JSONObject(s);
                    JSONArray jsonArray = json.getJSONArray("Data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objJson = jsonArray.getJSONObject(i);
                        Item objItem = new Item();
                        objItem.setId(objJson.getString("id"));
                        // The title key comes from a string resource, so the field read can differ
                        // per locale.
                        objItem.setTitle(objJson.getString(getResources().getString(R.string.TITLE)));
                        objItem.setImageURL(objJson.getString("image"));
                        objItem.setSeasonNumer(objJson.getString("season_number"));
                        arrayList.add(objItem);

                    }

                } catch (JSONException e) {
                }
                // Parse errors are swallowed, so items read before a failure still reach this new
                // adapter.
                adapter= new Adapter(arrayList,Favorite.this);
                recyclerView.setAdapter(adapter);
            }

        }
    }

}
