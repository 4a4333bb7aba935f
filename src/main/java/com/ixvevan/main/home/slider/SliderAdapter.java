/*
 * Pages a list of SliderItem images in a ViewPager. Each page is inflated from main_slider_item,
 * Picasso loads its image, and the page's progress bar is hidden once loading succeeds. The page
 * view itself is returned as the page key, which is why isViewFromObject compares by identity and
 * destroyItem removes the key object as a view.
 */
package com.ixvevan.main.home.slider;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.ixvevan.R;

import java.util.List;

public class SliderAdapter extends PagerAdapter {
    Context context;
    List<SliderItem> imageItems;

    public SliderAdapter(Context context, List<SliderItem> products) {
        this.context = context;
        this.imageItems = products;
    }

    @Override
    public int getCount() {
        return imageItems.size();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    public View instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without attaching, because instantiateItem must add the page to the container
        // itself further down.
        final View view = inflater.inflate(R.layout.main_slider_item, container, false);

        ImageView mImageView = view.findViewById(R.id.home_slider_image);

        Picasso.with(context)
                .load(imageItems.get(position).getImageURL())
                .into(mImageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        // Looked up through the captured page view, so only this page's progress
                        // bar is hidden, even when several pages load at once.
                        view.findViewById(R.id.home_slider_progressBar).setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {

                    }
                });

        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
