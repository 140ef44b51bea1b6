/*
 * Has a public no-argument constructor and getters only, which the database mapper needs to build
 * an instance from each Result_Details child.
 */
package com.teldelio.Model;

/**
 * A party's result under Result_Details: its name, seats and image.
 */
public class ElectionDetails {
    private String title;
    private int seats;
    private String image;

    public ElectionDetails() {
    }

    public String getTitle() {
        return title;
    }

    public int getSeats() {
        return seats;
    }

    public String getImage() {
        return image;
    }
}
