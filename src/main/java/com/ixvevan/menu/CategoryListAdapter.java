/*
 * Binds each CategoryTitleItem's title into a menu_category_item row. Rows hold text only, and the
 * activity given to the constructor is not kept.
 */
package com.ixvevan.menu;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvevan.R;
import com.ixvevan.main.CategoryTitleItem;

import java.util.ArrayList;

/**
 * Rows of category titles.
 */
public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.MyViewHolder> {

    private ArrayList<CategoryTitleItem> categoryList;

    public CategoryListAdapter(ArrayList<CategoryTitleItem> categoryList, AppCompatActivity activity) {
        // The list is held, not copied, so refilling it shows only after the adapter is notified.
        this.categoryList = categoryList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.menu_category_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The position indexes the list directly, so rows follow the list order; an empty list
        // gives no rows.
        holder.title.setText(categoryList.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.menu_category_item_title);
        }
    }
}
