/*
 * Shows the episode list of one video inside a details screen. onCreateView reads the "id" and
 * "EpName" arguments, loads a banner ad when enabled, and, if the network is available, starts
 * Task to fetch the episodes JSON off the main thread. Task's onPostExecute fills episodesList and
 * calls setupList only when at least one entry arrived. setupList then builds the RecyclerView,
 * prepares an interstitial ad and routes taps to a player, so it relies on view and episodesList
 * already being set.
 */
package com.ixvevan.details.episodes;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvevan.R;
import com.ixvevan.Splash;
import com.ixvevan.constant.Constant;
import com.ixvevan.details.episodes.youtube.Youtube;
import com.ixvevan.tools.Utils;
import com.ixvevan.tools.recyclerview.RecyclerViewClickListener;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Episodes extends Fragment {

    View view;
    /**
     * Video id used in the request URL, and the episode name handed to the adapter; both come from
     * the fragment arguments.
     */
    String ID,EpName;
    EpisodesAdapter episodesAdapter;
    ArrayList<EpisodesItem> episodesList;
    RecyclerView recyclerView;
    /**
     * Created in setupList, so it stays null until a non-empty list has loaded.
     */
    com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.details_episodes,container,false);
        ID=getArguments().getString("id");
        EpName=getArguments().getString("EpName");

        // The banner is loaded only when Splash.showAds is exactly "0".
        if(Splash.showAds.equals("0"))
            ads();

        // The list exists before the request so Task has somewhere to add entries; with no network
        // nothing is fetched and the list is never shown.
        episodesList=new ArrayList<>();
        if (Utils.isNetworkAvailable(getActivity())){
            new Task().execute("http://media-api.example/api/v1/video/" +ID+"/episodes");
        }
        return  view;
    }

    void setupList(){
        recyclerView=view.findViewById(R.id.series_details_episodes_listview);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        episodesAdapter=new EpisodesAdapter(getContext(),episodesList,EpName);
        recyclerView.setAdapter(episodesAdapter);

        // Any language other than English mirrors the whole list horizontally.
        if(!Locale.getDefault().getLanguage().equals("en")){
            recyclerView.setRotationY(180);
        }

        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(getContext());
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Each close requests another ad, so a later tap can show one again.
        mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });

        requestNewInterstitial();

        recyclerView.addOnItemTouchListener(new RecyclerViewClickListener.RecyclerTouchListener(getContext(), recyclerView, new RecyclerViewClickListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // When Splash.openPlayer contains "0", the link is appended to a YouTube watch URL
                // and opened by an external viewer; otherwise the in-app Youtube activity gets it
                // as the LINK extra.
                if (Splash.openPlayer.contains("0")){
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v="+episodesList.get(position).getLink())));
                }else{
                    Intent intent=new Intent(getContext(),Youtube.class);
                    intent.putExtra("LINK",episodesList.get(position).getLink());
                    startActivity(intent);
                }

                // The interstitial appears only if one has finished loading; otherwise the tap
                // just opens the player.
                if (Splash.showAds.equals("0")){
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                }
            }

        }));
        recyclerView.setVisibility(View.VISIBLE);

    }
    private void requestNewInterstitial() {
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder()
                .build();

        mInterstitialAd.loadAd(adRequest);
    }
    void ads(){
        com.google.android.gms.ads.AdView mAdView=view.findViewById(R.id.adView);
        mAdView.setVisibility(View.VISIBLE);
        if(Constant.isArabic(getContext())){
            mAdView.setRotationY(180);
        }
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }


    private class Task extends AsyncTask<String,Void,String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            Log.e("link",strings[0]);
            return Utils.getFun(strings[0]);

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A missing or empty body, or a fragment no longer attached, leaves the progress bar
            // visible and builds nothing; isAdded guards the getResources and view calls below.
            if (s == null || s.length() == 0 || !isAdded()) {
            } else {
                view.findViewById(R.id.series_details_episodes_progressbar).setVisibility(View.GONE);
                try {
                    JSONObject json = new JSONObject(s);
                    JSONArray jsonArray = json.getJSONArray("Data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objJson = jsonArray.getJSONObject(i);
                        EpisodesItem objItem = new EpisodesItem();
                        // The JSON key for the title comes from a string resource, so the field
                        // read can differ per locale.
                        objItem.setTitle(objJson.getString(getResources().getString(R.string.TITLE)));
                        objItem.setLink(objJson.getString("link"));
                        episodesList.add(objItem);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(episodesList.size()>0)
                    setupList();
            }

        }
    }
}
