package com.zalvavex.iptv.models.category;

/**
 * A category name of channels, movies, series, music or radio.
 */
public class Category {
    private String name;

    public Category() {
    }

    public Category(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
