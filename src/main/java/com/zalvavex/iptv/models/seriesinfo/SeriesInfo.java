/*
 * Holds the detail of one series as fields read through getters. fav is the only field that can
 * change once the object exists.
 */
package com.zalvavex.iptv.models.seriesinfo;

/**
 * The detail of one series. An empty trailerLink means the series has no trailer.
 */
public class SeriesInfo {
    private String id;
    private String description;
    private String picture;
    private String trailerLink;
    private String videoLink;
    private boolean fav;

    public SeriesInfo() {
    }

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getPicture() {
        return picture;
    }

    /**
     * Check for empty before playing a trailer. This returns null when the field was never filled.
     */
    public String getTrailerLink() {
        return trailerLink;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public boolean isFav() {
        return fav;
    }

    public void setFav(boolean fav) {
        this.fav = fav;
    }
}
