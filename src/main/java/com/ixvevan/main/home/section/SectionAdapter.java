/*
 * Binds a list of SectionItem entries to home_section_item rows in a RecyclerView, showing each
 * item's title and loading its thumbnail with Picasso. onCreateViewHolder inflates a row and
 * caches its two views in MyViewHolder, and onBindViewHolder fills them for a given position.
 */
package com.ixvevan.main.home.section;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.ixvevan.R;

import java.util.List;

public class SectionAdapter extends RecyclerView.Adapter<SectionAdapter.MyViewHolder>{

    /**
     * Kept by reference, not copied, so getItemCount and binding always read the caller's current
     * list.
     */
    private List<SectionItem> sectionItemList;
    Context context;

    public SectionAdapter(List<SectionItem> latestList, Context context) {
        this.sectionItemList = latestList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return sectionItemList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the row's layout params resolve against it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_section_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        SectionItem latest = sectionItemList.get(position);
        holder.title.setText(latest.getTitle());
        // Picasso loads asynchronously and ties the request to the ImageView, so a recycled holder
        // ends up showing the image for its new position.
        Picasso.with(context).load(latest.getImageURL()
                .toString()).into(holder.thumb);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView thumb;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.home_section_item_title);
            thumb = view.findViewById(R.id.home_section_item_thumb);
        }
    }


}
