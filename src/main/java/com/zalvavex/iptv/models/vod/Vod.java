package com.zalvavex.iptv.models.vod;

import android.view.View;

/**
 * A movie in the VOD list. Its language is the audio track language.
 */
public class Vod {
    private String id;
    private String number;
    private String name;
    private String category;
    private String audio;
    private String genre;
    private String year;
    private String picture;
    private boolean fav;
    /**
     * A View visibility constant for the heart; the loader sets it from fav.
     */
    private int favVisibility = View.GONE;

    public Vod() {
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

    public String getAudio() {
        return audio;
    }

    public String getGenre() {
        return genre;
    }

    public String getYear() {
        return year;
    }

    public String getPicture() {
        return picture;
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
