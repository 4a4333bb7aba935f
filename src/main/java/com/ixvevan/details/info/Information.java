/*
 * Shows the category, type, year and description of the first entry in the DetailsList passed as
 * the "details" argument. The banner loads first when Splash.showAds is "0", the layout is
 * mirrored for Arabic, and then the text views are filled.
 */
package com.ixvevan.details.info;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.ixvevan.R;
import com.ixvevan.Splash;
import com.ixvevan.constant.Constant;
import com.ixvevan.details.DetailsList;

public class Information extends Fragment {

    View view;
    DetailsList detailsList;
    NativeExpressAdView adView;
    TextView category,type,year,description;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.details_information,container,false);

        if(Splash.showAds.equals("0"))
            ads();

        if(Constant.isArabic(getContext())){
            view.findViewById(R.id.details_information).setRotationY(180);
        }

        // The argument must be present and hold at least one entry, since only index 0 is read
        // below.
        detailsList=getArguments().getParcelable("details");

        category=view.findViewById(R.id.series_details_information_category);
        type=view.findViewById(R.id.series_details_information_type);
        year=view.findViewById(R.id.series_details_information_year);

        category.setText(detailsList.get(0).getCategoryTitle());
        type.setText(detailsList.get(0).getTypeTitle());
        // The year gets a localized label and a space in front, e.g. a label "Year" and 2015 give
        // "Year 2015".
        year.setText(getResources().getString(R.string.series_details_information_year)+" "+detailsList.get(0).getYear());

        description=view.findViewById(R.id.series_details_information_description);
        description.setText(detailsList.get(0).getDescription());
        return  view;
    }

    void ads(){
        // ads
        adView=view.findViewById(R.id.adView);
        adView.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }



}
