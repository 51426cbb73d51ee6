package com.zalvavex.iptv.models.radio;

import android.view.View;

/**
 * A radio stream; picture is the URL of its artwork.
 */
public class Radio {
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

    public Radio() {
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

    public void setFavVisibility(int favVisibility) {
        this.favVisibility = favVisibility;
    }
}
