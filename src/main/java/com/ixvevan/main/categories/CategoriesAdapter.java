/*
 * A RecyclerView adapter that binds CategoriesItem entries to grid cells inflated from
 * categories_item. It sets each cell's title and loads its image URL with Picasso. It keeps the
 * list reference it was given, so it reflects that list's current contents each time the
 * RecyclerView queries it.
 */
package com.ixvevan.main.categories;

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

import java.util.List;

public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.MyViewHolder> {

    private List<CategoriesItem> categoriesItemList;
    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView thumb;

        public MyViewHolder(View view) {
            super(view);

            title = view.findViewById(R.id.category_item_title);
            thumb = view.findViewById(R.id.category_item_thumb);

        }
    }


    public CategoriesAdapter(List<CategoriesItem> latestList, Context context) {
        this.categoriesItemList = latestList;
        this.context = context;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.categories_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final CategoriesItem latest = categoriesItemList.get(position);


        // once laid out, make the thumbnail 1.5 times as tall as it is wide
        ViewTreeObserver vto = holder.thumb.getViewTreeObserver();
        // The measured width is only known after layout, so the height is set in this one-shot
        // callback. For example, a width of 240 px gives a height of 360 px.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // Removed first, so the listener runs once per bind and does not pile up on
                // recycled views.
                holder.thumb.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int width = holder.thumb.getMeasuredWidth();
                holder.thumb.getLayoutParams().height = (int) (width * 1.5);

            }
        });


        holder.title.setText(latest.getTitle());
        // The load targets the recycled ImageView; Picasso cancels any earlier request still
        // pending for that same view.
        Picasso.with(context).load(latest.getImageURL().toString()).into(holder.thumb);

    }

    @Override
    public int getItemCount() {
        return categoriesItemList.size();
    }
}
