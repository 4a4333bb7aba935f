/*
 * Binds two parallel arrays into menu_item rows. The row count comes from titles alone, so icons
 * must hold at least as many entries as titles.
 */
package com.ixvevan.menu;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevan.R;

/**
 * Rows of an icon and a title; titles[i] goes with icons[i].
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MyViewHolder> {

    private String[] titles;
    private int[] icons;

    public MenuAdapter(AppCompatActivity activity, String[] titles, int[] icons) {
        // Both arrays are held, not copied.
        this.titles = titles;
        this.icons = icons;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.menu_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // One position indexes both arrays; for example, row 2 shows icons[2] beside titles[2].
        holder.icon.setImageResource(icons[position]);
        holder.title.setText(titles[position]);
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;

        public MyViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.menu_item_icon);
            title = view.findViewById(R.id.menu_item_title);
        }
    }
}
