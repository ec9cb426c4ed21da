/*
 * Lists video results as rows with a thumbnail and a title, filters them by title, grows them page
 * by page through addAll, and swaps them wholesale through replaceWith. getItemCount and
 * onBindViewHolder read the shown list, which is either the same object as the full list or a
 * filtered copy. addAll and replaceWith check that identity so that items are written once per
 * distinct list. A tap stores the video id and the item in static fields and starts YoutubePlayer
 * with the id as "Url" and 1 as "Type".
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
import com.valdedor.khassidaonline.model.youtube.Video.ItemV;
import com.valdedor.khassidaonline.model.youtube.Video.SnippetV;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Lists videos from a search or channel feed; it owns the static videoId that the playlist
 * adapter also writes.
 */
public class YoutubeVideosAdapter
        extends RecyclerView.Adapter<YoutubeVideosAdapter.VideoViewHolder> implements Filterable {
    Context mContext;
    List<ItemV> youtubeitems;
    List<ItemV> youtubeitemsfiltered;
    /**
     * Static and written both here and by PlayListItemsAdapter, so it holds the id of whichever
     * video was tapped last in either adapter.
     */
    public static String videoId;
    public static ItemV youtubeVideo;

    public YoutubeVideosAdapter(Context mContext, List<ItemV> youtubeitems) {
        this.mContext = mContext;
        this.youtubeitems = youtubeitems;
        // The filtered list starts as the very list passed in; addAll and replaceWith also mutate
        // the caller's list.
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
        // Position indexes the shown list; the thumbnail chain expects every snippet to have a
        // high thumbnail with a URL.
        SnippetV snippet = youtubeitemsfiltered.get(position).getSnippet();
        String imageUrl = snippet.getThumbnails().getHigh().getUrl();
        Glide.with(holder.itemView.getContext())
                .load(imageUrl)
                .into(holder.img);
        holder.title.setText(snippet.getTitle());
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Statics are set before startActivity, and the same id also goes in the "Url"
                // extra; the cast below needs mContext to be an Activity.
                videoId = youtubeitemsfiltered.get(position).getId().getVideoId();
                youtubeVideo = youtubeitemsfiltered.get(position);

                Intent intent = new Intent(mContext, YoutubePlayer.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("Url",youtubeitemsfiltered.get(position).getId().getVideoId());
                intent.putExtra("Type", 1);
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
                List<ItemV> shown;
                if (charString.isEmpty()) {
                    // An empty query makes the full list object the shown list again, restoring
                    // every item in load order.
                    shown = youtubeitems;
                } else {
                    List<ItemV> filteredList = new ArrayList<>();
                    for (ItemV row : youtubeitems) {
                        // case-insensitive match on the title
                        if (row.getSnippet().getTitle().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    // A new list: later addAll or replaceWith calls change it and youtubeitems.
                    shown = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = shown;
                return filterResults;
            }
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the main thread; the filtered list can differ from the old one anywhere,
                // so the whole set is refreshed.
                youtubeitemsfiltered = (List<ItemV>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }



    public void addAll(Collection<ItemV> newItems) {
        // Read before adding, this is where the new rows begin: with 10 shown and 5 new items,
        // rows 10 to 14 are announced as inserted.
        int posStart = youtubeitemsfiltered.size();
        // When both fields point at one list, a second addAll would insert every item twice, so
        // the full list is updated separately only when it is a distinct object.
        if (youtubeitemsfiltered != youtubeitems) {
            youtubeitems.addAll(newItems);
        }
        // While a filter is active, the new items are appended to the shown list without being
        // matched against the query.
        youtubeitemsfiltered.addAll(newItems);
        int itemCount = newItems.size();
        notifyItemRangeInserted(posStart, itemCount);
    }


    public void replaceWith(Collection<ItemV> newData) {
        // Null input is ignored and leaves both lists and the view untouched.
        if (newData != null) {
            // Sizes are read before clear, which would reset them to zero.
            int oldSize = youtubeitemsfiltered.size();
            int newSize = newData.size();
            int diff = oldSize - newSize;
            this.youtubeitemsfiltered.clear();
            this.youtubeitemsfiltered.addAll(newData);
            // Same identity check as addAll; afterwards the shown list equals newData even if a
            // filter was active, until the filter runs again.
            if (youtubeitemsfiltered != youtubeitems) {
                youtubeitems.clear();
                youtubeitems.addAll(newData);
            }
            // Rows present in both old and new lists are marked changed and the rest are removed
            // or inserted: old 10 and new 6 give diff 4, so rows 0 to 5 change and 4 rows from 6
            // are removed; old 6 and new 10 change rows 0 to 5 and insert 4 at 6.
            if (diff > 0) {
                notifyItemRangeChanged(0, newSize);
                notifyItemRangeRemoved(newSize, diff);
            } else if (diff < 0) {
                notifyItemRangeChanged(0, oldSize);
                notifyItemRangeInserted(oldSize, -diff);
            } else {
                notifyItemRangeChanged(0, newSize);
            }
        }
    }
}
