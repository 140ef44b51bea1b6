/*
 * Slide data read from the database through the no-argument constructor and the getters.
 */
package com.teldelio.Model;

/**
 * A slide of the home page's banner slider. id is the click action: web, app, election_results or
 * play; url is the address or package it acts on. key is the database key, set by the reader.
 */
public class Slider {
    private String image;
    private String id;
    private String url;
    private String key;

    public Slider() {
    }

    public String getImage() {
        return image;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getKey() {
        return key;
    }

    /**
     * The only setter: key is not one of the slide's stored fields, so it must be set after
     * reading.
     */
    public void setKey(String key) {
        this.key = key;
    }
}
