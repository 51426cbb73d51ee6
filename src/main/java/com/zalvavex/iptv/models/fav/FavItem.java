package com.zalvavex.iptv.models.fav;

/**
 * An entry of the favourites list.
 */
public class FavItem {

    public FavItem() {
    }
}
