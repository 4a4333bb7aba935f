/*
 * A home screen fragment with three horizontal rows: latest, newest and featured. Each row shows a
 * list held in a static field on Splash. onCreateView shows a native ad when Splash.showAds is
 * "0", mirrors the page for Arabic, and then runs Latest, Newest and Featured. Each of these binds
 * one RecyclerView to a SectionAdapter and attaches clicks through Functions.recyclerViewOnClick.
 * Nothing is fetched here, so the rows show whatever those static lists hold when the view is
 * created.
 */
package com.ixvevan.main.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.ixvevan.R;
import com.ixvevan.Splash;
import com.ixvevan.constant.Constant;
import com.ixvevan.main.home.section.SectionAdapter;
import com.ixvevan.main.home.section.SectionItem;
import com.ixvevan.tools.Functions;

import java.util.ArrayList;

public class HomeSection extends Fragment {

    View view;
    /**
     * Each row method overwrites these two fields, so after onCreateView they refer to the
     * featured row's objects.
     */
    LinearLayoutManager linearLayoutManager;
    SectionAdapter sectionAdapter;
    ArrayList<SectionItem> latestList, newestList, featuredList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.home, container, false);

        // The ad is made visible and loaded only when the flag string equals "0"; any other value
        // leaves the ad view as the layout declares it.
        if (Splash.showAds.equals("0")) {
            ads();
        }

        if (Constant.isArabic(getContext())) {
            view.findViewById(R.id.home).setRotationY(180);

        }
        // Called in this order after inflation because each method looks up its RecyclerView in
        // view.
        Latest();
        Newest();
        Featured();

        return view;
    }

    void ads() {
        NativeExpressAdView adView = view.findViewById(R.id.adView);
        adView.setVisibility(View.VISIBLE);
        //ad settings
        AdRequest request = new AdRequest.Builder().build();
        //show ad
        adView.loadAd(request);
    }

    void Latest() {
        // Uses Splash's list directly, not a copy, so the adapter and the click handler both read
        // that same list.
        latestList = Splash.latestItemArrayList;
        RecyclerView recyclerView = view.findViewById(R.id.home_latest_recyclerView);
        // Turns off nested scrolling for this row, so the row does not take part in its parent's
        // nested scrolling.
        recyclerView.setNestedScrollingEnabled(false);

        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The click helper receives the same list as the adapter, so a tapped position maps to the
        // item shown there.
        Functions.recyclerViewOnClick(recyclerView, getContext(), latestList);

        sectionAdapter = new SectionAdapter(latestList, getContext());
        recyclerView.setAdapter(sectionAdapter);
    }

    void Newest() {
        newestList = Splash.newestItemArrayList;
        RecyclerView recyclerView = view.findViewById(R.id.home_newest_recyclerView);
        recyclerView.setNestedScrollingEnabled(false);

        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        Functions.recyclerViewOnClick(recyclerView, getContext(), newestList);

        sectionAdapter = new SectionAdapter(newestList, getContext());
        recyclerView.setAdapter(sectionAdapter);
    }

    void Featured() {
        featuredList = Splash.featuredItemArrayList;
        RecyclerView recyclerView = view.findViewById(R.id.home_featured_recyclerView);
        recyclerView.setNestedScrollingEnabled(false);

        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        Functions.recyclerViewOnClick(recyclerView, getContext(), featuredList);

        sectionAdapter = new SectionAdapter(featuredList, getContext());
        // Each row gets its own adapter instance over its own list.
        recyclerView.setAdapter(sectionAdapter);
    }


}
