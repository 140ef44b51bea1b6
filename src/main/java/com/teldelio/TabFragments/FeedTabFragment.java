/*
 * Gives the CareerFragment list the feed addresses stored under FEEDS in its arguments;
 * requireArguments throws if none were set.
 */
package com.teldelio.TabFragments;

import java.util.ArrayList;

/**
 * The Cinema, Technology, Sports and Auto tabs: CareerFragment's list, over the feeds that
 * TabPageAdapter hands in.
 */
public class FeedTabFragment extends CareerFragment {
    public static final String FEEDS = "feeds";

    @Override
    protected ArrayList<String> getFeedArrayList() {
        return requireArguments().getStringArrayList(FEEDS);
    }
}
