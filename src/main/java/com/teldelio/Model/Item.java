/*
 * A plain holder that Gson fills by field name from each entry of items. It has no setters, and
 * thumbnail may arrive null or empty, which NewFeedAdapter replaces with a bundled image.
 */
package com.teldelio.Model;

import com.teldelio.Enclosure;

/**
 * One entry of an rss2json answer.
 */
public class Item {
    private String title;
    private String pubDate;
    private String link;
    private String thumbnail;
    private String description;
    private Enclosure enclosure;

    public String getTitle() {
        return title;
    }

    public String getPubDate() {
        return pubDate;
    }

    public String getLink() {
        return link;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getDescription() {
        return description;
    }
}
