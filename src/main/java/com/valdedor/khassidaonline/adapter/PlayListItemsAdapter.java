/*
 * Binds playlist entries to rows showing a thumbnail and a title, narrows them by a
 * case-insensitive title search, and opens the video player when a row is tapped. The adapter
 * keeps the full list and a shown list. getItemCount and onBindViewHolder read only the shown
 * list, while the Filter reads the full list and swaps in a new shown list. A tap writes the
 * entry's video id into YoutubeVideosAdapter.videoId and the entry into youtubePlaylistItem before
 * starting YoutubePlayer, so those static fields hold the last tapped entry.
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
import com.valdedor.khassidaonline.activity.YoutubePlayer;
import com.valdedor.khassidaonline.model.youtube.PlaylistItem.Item;
import com.valdedor.khassidaonline.model.youtube.PlaylistItem.Snippet;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class PlayListItemsAdapter
        extends RecyclerView.Adapter<PlayListItemsAdapter.VideoViewHolder> implements Filterable {
    /**
     * Also used to start the player; the click handler casts it to Activity, so it must be an
     * Activity context.
     */
    Context mContext;
    List<Item> youtubeitems;
    /**
     * Starts as the same list object as youtubeitems, not a copy; an empty search points it back
     * at that object and any other search gives it a fresh ArrayList.
     */
    List<Item> youtubeitemsfiltered;
    /**
     * Static, so one value is shared by every instance; it keeps the last tapped entry until the
     * next tap.
     */
    public static Item youtubePlaylistItem;


    public PlayListItemsAdapter(Context mContext, List<Item> youtubeitems) {
        this.mContext = mContext;
        this.youtubeitems = youtubeitems;
        this.youtubeitemsfiltered = youtubeitems;
    }



    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_videos, parent, false);
        return new VideoViewHolder(v);
    }
    @Override
    public void onBindViewHolder(VideoViewHolder holder, final int position) {
        // Position indexes the shown list, matching getItemCount; the thumbnail chain expects each
        // snippet to carry a high thumbnail with a URL.
        Snippet snippet = youtubeitemsfiltered.get(position).getSnippet();
        String imageUrl = snippet.getThumbnails().getHigh().getUrl();
        Glide.with(holder.itemView.getContext())
                .load(imageUrl)
                .into(holder.img);
        holder.title.setText(snippet.getTitle());
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both statics are written before startActivity, so they already hold this row's
                // values when the new activity begins.
                YoutubeVideosAdapter.videoId = snippet.getResourceId().getVideoId();
                youtubePlaylistItem = youtubeitemsfiltered.get(position);
                Intent intent = new Intent(mContext, YoutubePlayer.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Type 2 marks a playlist item so the player reads youtubePlaylistItem instead of
                // the search-result static.
                intent.putExtra("Type", 2);
                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
    }
    @Override
    public int getItemCount() {
        return youtubeitemsfiltered.size();
    }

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
                // An empty query returns the full list itself, so clearing the search shows every
                // entry again in its original order.
                if (charString.isEmpty()) {
                    shown = youtubeitems;
                } else {
                    // Filter runs this off the main thread, so it only reads youtubeitems and
                    // builds a new list; for query "Night", a title "Friday NIGHT" matches because
                    // both sides are lowercased.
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
                // Runs on the main thread; the shown list can change anywhere, so the whole data
                // set is refreshed rather than single ranges.
                youtubeitemsfiltered = (List<Item>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

}
