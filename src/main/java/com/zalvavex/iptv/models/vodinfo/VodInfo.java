/*
 * Holds the detail of one movie. Every field but fav is read-only through its getter, and fav
 * alone has a setter, so marking a favourite is the only change this object takes.
 */
package com.zalvavex.iptv.models.vodinfo;

/**
 * The detail of one movie. An empty trailerLink means the movie has no trailer.
 */
public class VodInfo {
    private String id;
    /**
     * Kept as text exactly as received. Callers parse it if they need a number of minutes.
     */
    private String duration;
    /**
     * The rating is also a String, so it is shown as given and not checked for a range.
     */
    private String rate;
    private String actors;
    private String description;
    private String producer;
    private String picture;
    private String trailerLink;
    private String videoLink;
    private boolean fav;

    public VodInfo() {
    }

    public String getId() {
        return id;
    }

    public String getDuration() {
        return duration;
    }

    public String getRate() {
        return rate;
    }

    public String getActors() {
        return actors;
    }

    public String getDescription() {
        return description;
    }

    public String getProducer() {
        return producer;
    }

    public String getPicture() {
        return picture;
    }

    public String getTrailerLink() {
        return trailerLink;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public boolean isFav() {
        return fav;
    }

    /**
     * Updates only this object. Nothing here sends the change anywhere else.
     */
    public void setFav(boolean fav) {
        this.fav = fav;
    }
}
