/*
 * Turns the caller's list of rss2json items into feed rows with a title, a date and a picture
 * loaded by Glide, or a loading row for each null entry. The view type chosen from the entry
 * decides which layout onCreateViewHolder inflates and whether onBindViewHolder fills it. Each
 * bind gives the row's holder a fresh click listener. A tap goes to AnalyticsApplication.adViewer
 * with the item's link, and a long press opens SendNotificationActivity only when admin access is
 * on.
 */
package com.teldelio.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.teldelio.AnalyticsApplication;
import com.teldelio.Common.Common;
import com.teldelio.Common.ItemClickListener;
import com.teldelio.Model.Item;
import com.teldelio.R;
import com.teldelio.SendNotificationActivity;

import java.util.ArrayList;
import java.util.Random;

/**
 * Feed rows over the caller's own list: callers append to it and notify the ranges they change. A
 * null entry is the loading row at the bottom.
 */
public class NewFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_LOADING = 1;

    /**
     * Kept as the same reference the caller passed, never copied, so every lookup reads the
     * caller's current contents; the caller must call the matching notify method after each
     * change.
     */
    private final ArrayList<Item> feedItemArrayList;
    private Context context;

    public NewFeedAdapter(ArrayList<Item> feedItemArrayList, Context context) {
        this.feedItemArrayList = feedItemArrayList;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // For a list [a, b, null] the types are 0, 0, 1, so only the last position gets the
        // loading layout.
        return feedItemArrayList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_LOADING) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass for a row
            // that needs no fields.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.layout_loading_item, parent, false)) {
            };
        }
        // Runs once per item view created, not once per bind, so recycled rows do not call it
        // again.
        AnalyticsApplication.loadInterstitialAds(context);
        return new FeedViewHolder(inflater.inflate(R.layout.layout_feed, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Loading rows have nothing to fill.
        if (!(holder instanceof FeedViewHolder)) {
            return;
        }
        FeedViewHolder feedViewHolder = (FeedViewHolder) holder;
        final Item feedItem = feedItemArrayList.get(position);
        feedViewHolder.txtTitle.setText(feedItem.getTitle());
        feedViewHolder.txtPubDate.setText(feedItem.getPubDate());
        feedViewHolder.txtDesc.setText(feedItem.getTitle());

        // The placeholder, the error image and the fallback each draw their own random index, so
        // they can differ. images must not be empty, or nextInt(0) throws
        // IllegalArgumentException.
        int[] images = AnalyticsApplication.images;
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(images[new Random().nextInt(images.length)])
                .error(images[new Random().nextInt(images.length)]);
        // A missing thumbnail falls back to a random bundled image.
        Object image = feedItem.getThumbnail() == null || feedItem.getThumbnail().isEmpty()
                ? Integer.valueOf(images[new Random().nextInt(images.length)]) : feedItem.getThumbnail();
        // load takes either the Integer resource id or the thumbnail string chosen above.
        Glide.with(context).setDefaultRequestOptions(requestOptions).load(image).into(feedViewHolder.imgFeedPhoto);

        // The position handed to the listener is the holder's adapter position at click time, not
        // the position bound here, so a row moved since binding still opens the right item.
        feedViewHolder.setItemClickListener(new ItemClickListener() {
            @Override
            public void onclick(View view, int position, boolean isLongClick) {
                Item item = feedItemArrayList.get(position);
                if (!isLongClick) {
                    AnalyticsApplication.adViewer(item.getLink(), AnalyticsApplication.DETAILS_TRANSITION_FREQUENCY, context);
                } else if (Common.isAdminAccess) {
                    // A long press does something only with admin access: it opens the notification sender.
                    context.startActivity(new Intent(context, SendNotificationActivity.class).putExtra("msgTitle", item.getTitle()).putExtra("msgDesc", item.getTitle()).putExtra("image", item.getThumbnail()).putExtra("link", item.getLink()));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return feedItemArrayList.size();
    }

    /**
     * Lets go of the context; the list stays the caller's.
     */
    public void onDestroy() {
        context = null;
    }

    /**
     * Hands taps and long presses to the listener set in onBindViewHolder.
     */
    static class FeedViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView txtTitle, txtPubDate, txtDesc;
        ImageView imgFeedPhoto;
        private ItemClickListener itemClickListener;

        FeedViewHolder(@NonNull View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtPubDate = itemView.findViewById(R.id.txtPubDate);
            txtDesc = itemView.findViewById(R.id.txtDesc);
            imgFeedPhoto = itemView.findViewById(R.id.imgFeedPhoto);
            // These rows serve no share, WhatsApp, screenshot or read-full control.
            itemView.findViewById(R.id.feedActions).setVisibility(View.GONE);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        void setItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public void onClick(View view) {
            itemClickListener.onclick(view, getAdapterPosition(), false);
        }

        @Override
        public boolean onLongClick(View view) {
            itemClickListener.onclick(view, getAdapterPosition(), true);
            // Returning true consumes the long press, so the tap handler does not also run for it.
            return true;
        }
    }
}
