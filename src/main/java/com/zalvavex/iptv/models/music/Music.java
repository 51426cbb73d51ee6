package com.zalvavex.iptv.models.music;

import android.view.View;

/**
 * A music stream; picture is the URL of its artwork.
 */
public class Music {
    private String id;
    private String number;
    private String name;
    private String category;
    private String language;
    private String picture;
    private String link;
    private boolean fav;
    /**
     * A View visibility constant for the heart; the loader sets it from fav.
     */
    private int favVisibility = View.GONE;

    public Music() {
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

    public String getLink() {
        return link;
    }

    public boolean isFav() {
        return fav;
    }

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
