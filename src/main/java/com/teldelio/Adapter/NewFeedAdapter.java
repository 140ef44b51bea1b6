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

    private final ArrayList<Item> feedItemArrayList;
    private Context context;

    public NewFeedAdapter(ArrayList<Item> feedItemArrayList, Context context) {
        this.feedItemArrayList = feedItemArrayList;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        return feedItemArrayList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_LOADING) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.layout_loading_item, parent, false)) {
            };
        }
        return new FeedViewHolder(inflater.inflate(R.layout.layout_feed, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof FeedViewHolder)) {
            return;
        }
        FeedViewHolder feedViewHolder = (FeedViewHolder) holder;
        final Item feedItem = feedItemArrayList.get(position);
        feedViewHolder.txtTitle.setText(feedItem.getTitle());
        feedViewHolder.txtPubDate.setText(feedItem.getPubDate());
        feedViewHolder.txtDesc.setText(feedItem.getTitle());

        int[] images = AnalyticsApplication.images;
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(images[new Random().nextInt(images.length)])
                .error(images[new Random().nextInt(images.length)]);
        // A missing thumbnail falls back to a random bundled image.
        Object image = feedItem.getThumbnail() == null || feedItem.getThumbnail().isEmpty()
                ? Integer.valueOf(images[new Random().nextInt(images.length)]) : feedItem.getThumbnail();
        Glide.with(context).setDefaultRequestOptions(requestOptions).load(image).into(feedViewHolder.imgFeedPhoto);

        feedViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsApplication.adViewer(feedItem.getLink(), AnalyticsApplication.DETAILS_TRANSITION_FREQUENCY, context);
            }
        });
        // A long press does something only with admin access: it opens the notification sender.
        feedViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (Common.isAdminAccess) {
                    context.startActivity(new Intent(context, SendNotificationActivity.class).putExtra("msgTitle", feedItem.getTitle()).putExtra("msgDesc", feedItem.getTitle()).putExtra("image", feedItem.getThumbnail()).putExtra("link", feedItem.getLink()));
                }
                return true;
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

    static class FeedViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle, txtPubDate, txtDesc;
        ImageView imgFeedPhoto;

        FeedViewHolder(@NonNull View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtPubDate = itemView.findViewById(R.id.txtPubDate);
            txtDesc = itemView.findViewById(R.id.txtDesc);
            imgFeedPhoto = itemView.findViewById(R.id.imgFeedPhoto);
        }
    }
}
