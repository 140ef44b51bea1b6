/*
 * Gson fills title by its field name, and it is the only field read here.
 */
package com.teldelio.Model;

/**
 * The feed block of an rss2json answer.
 */
public class Feed {
    private String title;

    public String getTitle() {
        return title;
    }
}
