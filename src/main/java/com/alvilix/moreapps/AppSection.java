/*
 * Plain holder for one section shown by AppSectionAdapter: a gravity, a title and the list of
 * apps, all set once in the constructor and read through getters.
 */
package com.alvilix.moreapps;

import com.alvilix.moreapps.models.Apps;

import java.util.List;

public class AppSection {

    private int gravity;
    private String title;
    private List<Apps> apps;

    public AppSection(int gravity, String title, List<Apps> apps) {
        this.gravity = gravity;
        this.title = title;
        this.apps = apps;
    }

    public List<Apps> getApps() {
        return apps;
    }

    public int getGravity() {
        return gravity;
    }

    public String getTitle() {
        return title;
    }
}
