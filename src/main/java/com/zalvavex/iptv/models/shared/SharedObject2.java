/*
 * Keeps a second process-wide singleton of loaded servers, logins, channels, VODs, the current
 * login and a Context, created lazily with double-checked locking. It also collects channel and
 * VOD category and language names as strings while content is processed. It stores them in
 * insertion-ordered sets, so repeated names are dropped and first-seen order is kept. On each
 * call, the category and language getters wrap every stored name in a new Category or Language
 * object and return a new list, so callers never hold the sets themselves. Favourites are kept in
 * separate channel and VOD lists, and both start empty.
 */
package com.zalvavex.iptv.models.shared;

import android.content.Context;

import com.zalvavex.iptv.models.category.Category;
import com.zalvavex.iptv.models.channel.Channel;
import com.zalvavex.iptv.models.fav.FavItem;
import com.zalvavex.iptv.models.language.Language;
import com.zalvavex.iptv.models.login.Login;
import com.zalvavex.iptv.models.server.Server;
import com.zalvavex.iptv.models.vod.Vod;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SharedObject2 {
    /**
     * Volatile so the unlocked null check in getInstance cannot see a partly constructed instance.
     */
    private static volatile SharedObject2 instance = null;
    private static Object mutex = new Object();

    private List<Server> servers;
    private List<Login> logins;
    private List<Channel> channels;
    private List<Vod> vods;

    /**
     * LinkedHashSet drops duplicates and keeps first-insertion order: adding "News", "Sports",
     * "News" leaves two entries in the order News, Sports.
     */
    private Set<String> channelCategories = new LinkedHashSet<>();
    private Set<String> channelLanguages = new LinkedHashSet<>();
    private Set<String> vodLanguages = new LinkedHashSet<>();
    private Set<String> vodCategories = new LinkedHashSet<>();


    /**
     * Starts empty rather than null, so callers can iterate it before any favourites are loaded.
     */
    private List<FavItem> favChannelList = new ArrayList<>();
    private List<FavItem> favVodList = new ArrayList<>();

    private Login login;
    private Context mContext;

    /**
     * The public constructor builds an instance that is separate from the shared one returned by
     * getInstance.
     */
    public SharedObject2(Context context) {
        this.mContext = context;
    }

    /**
     * The second check inside the lock stops two racing threads from both creating an instance.
     * The Context from the first call is the one kept.
     */
    public static SharedObject2 getInstance(Context context) {
        if (instance == null) {
            synchronized (mutex) {
                if (instance == null) {
                    instance = new SharedObject2(context);
                }
            }
        }
        return instance;
    }

    public List<Server> getServers() {
        return servers;
    }

    public void setServers(List<Server> servers) {
        this.servers = servers;
    }

    public List<Login> getLogins() {
        return logins;
    }

    public void setLogins(List<Login> logins) {
        this.logins = logins;
    }

    public List<Channel> getChannels() {
        return channels;
    }

    public void setChannels(List<Channel> channels) {
        this.channels = channels;
    }

    public List<Vod> getVods() {
        return vods;
    }

    public void setVods(List<Vod> vods) {
        this.vods = vods;
    }

    public Login getLogin() {
        return login;
    }

    public SharedObject2 setLogin(Login login) {
        this.login = login;
        return this;
    }

    public List<FavItem> getFavChannelList() {
        return favChannelList;
    }

    public SharedObject2 setFavChannelList(List<FavItem> favChannelList) {
        this.favChannelList = favChannelList;
        return this;
    }

    public List<FavItem> getFavVodList() {
        return favVodList;
    }

    public SharedObject2 setFavVodList(List<FavItem> favVodList) {
        this.favVodList = favVodList;
        return this;
    }

    /**
     * A name that is already present is ignored, so calling this once for every channel of a
     * category adds the name only once.
     */
    public void addChannelCategory(String category) {
        this.channelCategories.add(category);
    }

    public void addChannelLanguage(String language) {
        this.channelLanguages.add(language);
    }

    public void addVodLanguage(String language) {
        this.vodLanguages.add(language);
    }

    public void addVodCategory(String category) {
        this.vodCategories.add(category);
    }

    /**
     * Builds a new list of new Category objects on each call, in set order. Changing the returned
     * list does not touch the stored names, and an empty set yields an empty list.
     */
    public List<Category> getChannelCategories() {
        List<Category> categories = new ArrayList<>();
        for (Iterator<String> categoryIterator = channelCategories.iterator(); categoryIterator.hasNext(); ) {
            Category category = new Category(categoryIterator.next());
            categories.add(category);
        }

        return categories;
    }

    public List<Language> getChannelLanguages() {
        List<Language> languages = new ArrayList<>();
        for (Iterator<String> languageIterator = channelLanguages.iterator(); languageIterator.hasNext(); ) {
            Language language = new Language(languageIterator.next());
            languages.add(language);
        }

        return languages;
    }

    /**
     * Works the same way as getChannelCategories but reads the VOD category set.
     */
    public List<Category> getVodCategories() {
        List<Category> categories = new ArrayList<>();
        for (Iterator<String> categoryIterator = vodCategories.iterator(); categoryIterator.hasNext(); ) {
            Category category = new Category(categoryIterator.next());
            categories.add(category);
        }
        return categories;
    }

    public List<Language> getVodLanguages() {
        List<Language> languages = new ArrayList<>();
        for (Iterator<String> languageIterator = vodLanguages.iterator(); languageIterator.hasNext(); ) {
            Language language = new Language(languageIterator.next());
            languages.add(language);
        }
        return languages;
    }

    /**
     * Only servers, logins, channels and vods are included in the text.
     */
    @Override
    public String toString() {
        return "SharedObject{" +
                "servers=" + servers +
                ", logins=" + logins +
                ", channels=" + channels +
                ", vods=" + vods +
                '}';
    }

    public Context getmContext() {
        return mContext;
    }

    public SharedObject2 setmContext(Context mContext) {
        this.mContext = mContext;
        return this;
    }

}
