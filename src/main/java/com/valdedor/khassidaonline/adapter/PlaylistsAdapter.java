/*
 * Shows playlists as rows with a thumbnail and a title, narrows them by a case-insensitive title
 * search, and opens the playlist details screen on a tap. The full list stays as given, while the
 * Filter swaps the shown list that getItemCount and onBindViewHolder read. A tap copies the
 * playlist's id into the static playlistId and then starts YoutubePlaylistsDetailsActivity with no
 * extras, so the id reaches that screen only through this static field.
 */
package com.valdedor.khassidaonline.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdedor.khassidaonline.R;
import com.valdedor.khassidaonline.activity.YoutubePlaylistsDetailsActivity;
import com.valdedor.khassidaonline.model.youtube.Playlist.Item;
import com.valdedor.khassidaonline.model.youtube.Playlist.Snippet;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class PlaylistsAdapter
        extends RecyclerView.Adapter<PlaylistsAdapter.VideoViewHolder>  implements Filterable {
    Context mContext;

    List<Item> youtubeitems;
    /**
     * Same object as youtubeitems until a non-empty search replaces it with a new list; an empty
     * search restores that same object.
     */
    List<Item> youtubeitemsfiltered;
    /**
     * Static and shared by all instances; it keeps the id of the last tapped playlist until the
     * next tap.
     */
    public static String playlistId;

    public PlaylistsAdapter(Context mContext, List<Item> youtubeitems) {
        this.mContext = mContext;
        this.youtubeitems = youtubeitems;
        this.youtubeitemsfiltered = youtubeitems;
    }

    @Override
    public PlaylistsAdapter.VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_videos, parent, false);
        return new PlaylistsAdapter.VideoViewHolder(v);
    }
    @Override
    public void onBindViewHolder(PlaylistsAdapter.VideoViewHolder holder, final int position) {
        // Reads the shown list by position; expects every snippet to have a high thumbnail with a
        // URL.
        Snippet snippet = youtubeitemsfiltered.get(position).getSnippet();
        String imageUrl = snippet.getThumbnails().getHigh().getUrl();
        Glide.with(holder.itemView.getContext())
                .load(imageUrl)
                .into(holder.img);
        holder.title.setText(snippet.getTitle());
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before startActivity so the value is in place when the details screen
                // starts; the cast below requires mContext to be an Activity.
                playlistId = youtubeitemsfiltered.get(position).getId();
                Intent intent = new Intent(mContext, YoutubePlaylistsDetailsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

    }

    @Override
    public int getItemCount() {
        return youtubeitemsfiltered.size();
    }

    /**
     * Caches the three views of one inflated item_videos row so that binding does not look them up
     * again.
     */
    static class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView title;
        LinearLayout rl;

        VideoViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.iv_img);
            title = itemView.findViewById(R.id.tv_title);
            rl = itemView.findViewById(R.id.rl_data);
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<Item> shown;
                // With an empty query the full list object itself becomes the shown list;
                // otherwise each title is lowercased and tested for the lowercased query, so "mix"
                // matches "Best MIX".
                if (charString.isEmpty()) {
                    shown = youtubeitems;
                } else {
                    List<Item> filteredList = new ArrayList<>();
                    for (Item row : youtubeitems) {
                        // case-insensitive match on the title
                        if (row.getSnippet().getTitle().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    shown = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = shown;
                return filterResults;
            }
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Filter calls this on the main thread; the unchecked cast holds because
                // performFiltering only ever stores a List of Item.
                youtubeitemsfiltered = (List<Item>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

}
