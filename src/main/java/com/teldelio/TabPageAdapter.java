/*
 * Turns each entry of the shared static tab list into one pager page. getItem picks the fragment
 * class from the entry's name, and getPageTitle and getCount read the same list. The list is read
 * afresh on every call, so its contents at that moment decide the pages. Three of the tabs get one
 * shared feed fragment that is told its feeds through arguments, built by feedTab.
 */
package com.teldelio;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.teldelio.Model.NewsTab;
import com.teldelio.TabFragments.CareerFragment;
import com.teldelio.TabFragments.FeedTabFragment;
import com.teldelio.TabFragments.HealthFragment;
import com.teldelio.TabFragments.NationalFragment;
import com.teldelio.TabFragments.NewsHomeFragment;
import com.teldelio.TabFragments.OldBusinessFragment;
import com.teldelio.TabFragments.WorldFragment;

import java.util.ArrayList;

/**
 * The start page's news tabs: the enabled tabs in saved order, each titled in the news language.
 */
public class TabPageAdapter extends FragmentStatePagerAdapter {
    /**
     * Filled by AnalyticsApplication from the saved tab list.
     */
    public static ArrayList<NewsTab> currentNewsTabsArrayList = new ArrayList<>();

    public TabPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // The match is on the stored name, not the shown title, so a translated title never
        // changes the choice. Any name not listed, Auto among them, falls to the default and gets
        // the auto feeds. A position past the list's end throws from get.
        switch (currentNewsTabsArrayList.get(position).getName()) {
            case "Home":
                return new NewsHomeFragment();
            case "National":
                return new NationalFragment();
            case "World":
                return new WorldFragment();
            case "Lifestyle":
                return new HealthFragment();
            case "Career":
                return new CareerFragment();
            case "Business":
                return new OldBusinessFragment();
            case "Cinema":
                // The static feed list is taken when the page is made; the fragment reads it back
                // from its arguments later.
                return feedTab(AnalyticsApplication.bollywoodRssArrayList);
            case "Technology":
                return feedTab(AnalyticsApplication.technologyRssArrayList);
            case "Sports":
                return feedTab(AnalyticsApplication.sportsRssArrayList);
            default:
                return feedTab(AnalyticsApplication.autoRssArrayList);
        }
    }

    private Fragment feedTab(ArrayList<String> feedArrayList) {
        Bundle arguments = new Bundle();
        // FeedTabFragment reads the list back under this same key, so both sides must use FEEDS.
        arguments.putStringArrayList(FeedTabFragment.FEEDS, feedArrayList);
        Fragment fragment = new FeedTabFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return currentNewsTabsArrayList.get(position).getTitle();
    }

    @Override
    public int getCount() {
        // getItem and getPageTitle index the same list, so every position from 0 to size minus 1
        // has an entry.
        return currentNewsTabsArrayList.size();
    }
}
