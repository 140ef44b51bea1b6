/*
 * Has a no-argument constructor and getters only, so it can be filled from a Results_List child;
 * timer stays as text, not a date.
 */
package com.teldelio.Model;

/**
 * One election of Election_Results/Results_List. timer is "dd-MM-yyyy_HH:mm:ss"; liveDays is how
 * many days the results count as live.
 */
public class ElectionResult {
    private String timer;
    private int liveDays;

    public ElectionResult() {
    }

    public String getTimer() {
        return timer;
    }

    public int getLiveDays() {
        return liveDays;
    }
}
