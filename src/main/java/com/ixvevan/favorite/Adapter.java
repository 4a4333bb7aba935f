/*
 * Binds the favorites list to grid cells: each Item supplies a title and an image URL that Picasso
 * loads into the thumbnail. The thumbnail's height is set from its measured width after layout, so
 * every cell keeps a 2:3 width-to-height shape whatever the column width.
 */
package com.ixvevan.favorite;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.ixvevan.R;
import com.ixvevan.search.Item;

import java.util.List;

public class Adapter extends RecyclerView.Adapter<Adapter.MyViewHolder> {
    Context context;

    /**
     * Items are read by position, so order here is the order shown in the grid and the order
     * Favorite's click handler indexes.
     */
    private List<Item> categoriesItemList;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView thumb;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.favorite_item_title);
            thumb = view.findViewById(R.id.favorite_item_thumb);

        }
    }


    public Adapter(List<Item> latestList,Context context) {
        this.categoriesItemList = latestList;
        this.context=context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.favorite_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        Item latest = categoriesItemList.get(position);
        // The width is unknown until layout, so resizing waits for the next global layout pass.
        final ViewTreeObserver vto = holder.thumb.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing itself first means the listener runs once per bind instead of on every
                // later layout.
                holder.thumb.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int width = holder.thumb.getMeasuredWidth();
                // Example: a thumbnail measured at 200px wide gets a height of 300px.
                holder.thumb.getLayoutParams().height = (int) (width * 1.5);
            }
        });

        holder.title.setText(latest.getTitle());

        // Picasso loads asynchronously, so the image may arrive after this method returns.
        Picasso.with(context).load(latest.getImageURL().toString()).into(holder.thumb);

    }


    @Override
    public int getItemCount() {
        return categoriesItemList.size();
    }
}
