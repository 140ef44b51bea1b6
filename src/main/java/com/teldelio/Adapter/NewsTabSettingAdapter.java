/*
 * Shows each news tab with its title and a switch, and saves the whole list with Paper after every
 * switch change or drag. Drags arrive through onRowMoved, which ItemMoveCallHelper calls with the
 * two positions. Both paths change the caller's list in place before writing it.
 */
package com.teldelio.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.teldelio.Common.Common;
import com.teldelio.Helper.ItemMoveCallHelper;
import com.teldelio.Model.NewsTab;
import com.teldelio.R;

import io.paperdb.Paper;

import java.util.ArrayList;

/**
 * A row per news tab with its title and an on/off switch. Switching or moving a row changes the
 * list and writes it back with Paper; Home's switch can't be turned off.
 */
public class NewsTabSettingAdapter extends RecyclerView.Adapter<NewsTabSettingAdapter.TabViewHolder>
        implements ItemMoveCallHelper.ItemTouchHelperContract {

    private final ArrayList<NewsTab> newsTabArrayList;
    private final Context context;

    public NewsTabSettingAdapter(ArrayList<NewsTab> newsTabArrayList, Context context) {
        this.newsTabArrayList = newsTabArrayList;
        this.context = context;
    }

    @NonNull
    @Override
    public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TabViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_news_tab_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {
        NewsTab newsTab = newsTabArrayList.get(position);
        holder.txtTabTitle.setText(newsTab.getTitle());
        // The old listener goes first, so restoring a recycled row's state writes nothing.
        holder.switchTab.setOnCheckedChangeListener(null);
        holder.switchTab.setChecked(newsTab.isEnabled());
        // A tab built with switchable false, such as Home, shows its switch greyed out, so the
        // user cannot change it.
        holder.switchTab.setEnabled(newsTab.isSwitchable());
        holder.switchTab.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The listener captures the NewsTab object, not its position, so a row moved after
                // binding still updates the right tab.
                newsTab.setEnabled(isChecked);
                saveTabs();
            }
        });
    }

    @Override
    public int getItemCount() {
        return newsTabArrayList.size();
    }

    @Override
    public void onRowMoved(int fromPosition, int toPosition) {
        // remove returns the tab it takes out. For [A, B, C] moving 0 to 2, remove gives [B, C]
        // and adding at 2 gives [B, C, A].
        newsTabArrayList.add(toPosition, newsTabArrayList.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
        saveTabs();
    }

    private void saveTabs() {
        // Writes the full list under the same key each time, replacing the earlier copy, so the
        // stored order and switch states always match the list at that moment.
        Paper.book().write(Common.PAPER_NEW_TAB_SETTING, newsTabArrayList);
    }

    public static class TabViewHolder extends RecyclerView.ViewHolder {
        TextView txtTabTitle;
        SwitchCompat switchTab;

        public TabViewHolder(@NonNull View itemView) {
            super(itemView);
            txtTabTitle = itemView.findViewById(R.id.txtTabTitle);
            switchTab = itemView.findViewById(R.id.switchTab);
        }
    }
}
