package com.zalvavex.iptv.models.subtitle;

/**
 * A subtitle track of a movie or series.
 */
public class Subtitle {
    private String id;
    private String language;
    private String link;

    public Subtitle() {
    }

    public String getId() {
        return id;
    }

    public String getLanguage() {
        return language;
    }

    public String getLink() {
        return link;
    }
}
