package com.teldelio.Model;

/**
 * The feed block of an rss2json answer.
 */
public class Feed {
    private String url;
    private String title;
    private String link;
    private String author;
    private String description;
    private String image;

    public String getTitle() {
        return title;
    }
}
