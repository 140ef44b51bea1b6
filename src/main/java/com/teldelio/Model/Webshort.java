/*
 * Shortcut data with getters only, filled either by the five-argument constructor or by the
 * database mapper.
 */
package com.teldelio.Model;

/**
 * A web shortcut of the start page, built in or read from the database's Webshorts list.
 */
public class Webshort {
    private String name;
    private String desc;
    private String image;
    private String url;
    private String category;

    /**
     * The database mapper needs this empty constructor; the fields stay null until it fills them.
     */
    public Webshort() {
    }

    public Webshort(String name, String desc, String image, String url, String category) {
        this.name = name;
        this.desc = desc;
        this.image = image;
        this.url = url;
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
