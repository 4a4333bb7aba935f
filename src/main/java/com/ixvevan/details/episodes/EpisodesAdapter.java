/*
 * Binds a list of EpisodesItem to details_episodes_item rows. The number in each label comes from
 * the row position, not from the item, so the list order sets the numbering.
 */
package com.ixvevan.details.episodes;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvevan.R;

import java.util.ArrayList;

/**
 * A row per episode: the episodes' name with the episode's number, and its title.
 */
public class EpisodesAdapter extends RecyclerView.Adapter<EpisodesAdapter.MyViewHolder> {

    private ArrayList<EpisodesItem> episodesList;
    String epName;

    public EpisodesAdapter(Context context, ArrayList<EpisodesItem> episodesList, String epName) {
        // The list is held, not copied; later changes to it show only after the adapter is
        // notified.
        this.episodesList = episodesList;
        this.epName = epName;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.details_episodes_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Numbering starts at 1: position 0 shows epName + " 1" and position 4 shows epName + "
        // 5".
        holder.name.setText(epName + " " + (position + 1));
        holder.title.setText(episodesList.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return episodesList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name, title;

        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.episodes_item_name);
            title = view.findViewById(R.id.episodes_item_title);
        }
    }
}
