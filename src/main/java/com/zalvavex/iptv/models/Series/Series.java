/*
 * Holds one series of the list as plain fields with getters. Only fav and favVisibility can change
 * after creation, and the two are set separately.
 */
package com.zalvavex.iptv.models.Series;

import android.view.View;

/**
 * A TV series in the series list.
 */
public class Series {
    private String id;
    private String number;
    private String name;
    private String category;
    private String language;
    private String picture;
    private boolean fav;
    /**
     * A View visibility constant for the heart; the loader sets it from fav.
     */
    private int favVisibility = View.GONE;

    /**
     * Leaves each String null and fav false, so a new series starts with the heart hidden.
     */
    public Series() {
    }

    public String getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public String getLanguage() {
        return language;
    }

    public String getPicture() {
        return picture;
    }

    public boolean isFav() {
        return fav;
    }

    /**
     * Changes only the flag. Call setFavVisibility as well, or the shown heart keeps its old
     * state.
     */
    public void setFav(boolean fav) {
        this.fav = fav;
    }

    public int getFavVisibility() {
        return favVisibility;
    }

    public void setFavVisibility(int favVisibility) {
        this.favVisibility = favVisibility;
    }
}
