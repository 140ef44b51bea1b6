/*
 * The top-level answer that Gson builds; items stays null if the answer has no items field.
 */
package com.teldelio.Model;

import java.util.List;

/**
 * The rss2json answer for one feed, as Gson reads it: the feed and its items.
 */
public class RSSObject {
    private Feed feed;
    private List<Item> items;

    public Feed getFeed() {
        return feed;
    }

    public List<Item> getItems() {
        return items;
    }
}
