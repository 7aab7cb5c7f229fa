/*
 * Lists the items of a YouTube playlist. The items list comes straight from the caller. Each bind
 * takes the item's snippet and shows its title, and Picasso loads the medium thumbnail into the
 * row's image. The holder finds the thumbnail and title views once per inflated row.
 */
package com.zalledex.tis.vivaansolar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zalledex.tis.vivaansolar.R;
import com.zalledex.tis.vivaansolar.youTubeContent.PlayListForYouTubeChannelResponse;

import java.util.ArrayList;

/**
 * The channel's uploaded videos: one row per playlist item with its medium thumbnail and title.
 */
public class LearnMoreYoutubeRecyclerAdapter extends RecyclerView.Adapter<LearnMoreYoutubeRecyclerAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<PlayListForYouTubeChannelResponse.Item> items;

    public LearnMoreYoutubeRecyclerAdapter(Context context, ArrayList<PlayListForYouTubeChannelResponse.Item> items) {
        this.mContext = context;
        this.items = items;
    }

    /**
     * Caches the thumbnail and title views so each bind can set them without a view search.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_youtube_thumbnail;
        public TextView txt_youtube_title;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_youtube_thumbnail = (ImageView) itemView.findViewById(R.id.iv_youtube_thumbnail);
            txt_youtube_title = (TextView) itemView.findViewById(R.id.txt_youtube_title);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.learn_more_youtube_recycler_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Reads through snippet, thumbnails and medium in turn, so each item needs all three, as
        // in a playlistItems answer requested with part=snippet.
        PlayListForYouTubeChannelResponse.Snippet snippet = items.get(position).getSnippet();
        // Picasso downloads the thumbnail away from the main thread and replaces any earlier
        // request for this recycled ImageView.
        Picasso.with(mContext).load(snippet.getThumbnails().getMedium().getUrl()).into(viewHolder.iv_youtube_thumbnail);
        viewHolder.txt_youtube_title.setText(snippet.getTitle());
    }

    @Override
    public int getItemCount() {
        // Counts the caller's list as it stands now. Later changes to it need a notify call before
        // the rows change.
        return items.size();
    }
}
