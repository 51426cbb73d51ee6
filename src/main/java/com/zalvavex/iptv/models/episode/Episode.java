package com.zalvavex.iptv.models.episode;

/**
 * One episode of a series; season groups the episodes.
 */
public class Episode {
    private String name;
    private String season;
    private String link;

    public Episode() {
    }

    public String getName() {
        return name;
    }

    public String getSeason() {
        return season;
    }

    public String getLink() {
        return link;
    }
}
