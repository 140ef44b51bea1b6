/*
 * Tab state that the settings screen edits and then saves with Paper as a whole list.
 */
package com.teldelio.Model;

/**
 * A news tab of the start page. name is the English key ("Home", "Cinema", ...) and title the text
 * in the news language. Only Home is built with switchable false: it can't be switched off.
 */
public class NewsTab {
    private String name;
    private String title;
    private boolean switchable;
    private boolean enabled;

    public NewsTab(String name, String title, boolean switchable, boolean enabled) {
        this.name = name;
        this.title = title;
        this.switchable = switchable;
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSwitchable() {
        return switchable;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * enabled is the only field that changes after construction; the settings switch sets it, and
     * then the list is written again.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
