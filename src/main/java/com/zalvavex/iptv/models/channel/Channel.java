package com.zalvavex.iptv.models.channel;

import android.view.View;

/**
 * A live TV channel as the server lists it. The number is zero-padded to four digits ("0012").
 */
public class Channel {
    private String id;
    private String number;
    private String name;
    private String category;
    private String language;
    private String logo;
    private String link;
    private boolean fav;
    /**
     * A View visibility constant for the heart; the loader sets it from fav.
     */
    private int favVisibility = View.GONE;

    public Channel() {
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

    public String getLogo() {
        return logo;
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
