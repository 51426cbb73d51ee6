/*
 * Holds one process-wide store of loaded content: servers, logins, channels, VODs, series,
 * categories, languages, favourites, radios and music, plus the current login and a Context.
 * getInstance creates the single instance lazily with double-checked locking, and all callers then
 * read and replace these lists through plain getters and setters. The setters store the given
 * reference as it is, so a caller that keeps a list and changes it later also changes what every
 * other reader sees. Categories, languages and favourites start as empty lists, while every other
 * field stays null until its setter runs.
 */
package com.zalvavex.iptv.models.shared;

import android.content.Context;

import com.zalvavex.iptv.models.Series.Series;
import com.zalvavex.iptv.models.category.Category;
import com.zalvavex.iptv.models.channel.Channel;
import com.zalvavex.iptv.models.fav.FavItem;
import com.zalvavex.iptv.models.language.Language;
import com.zalvavex.iptv.models.login.Login;
import com.zalvavex.iptv.models.music.Music;
import com.zalvavex.iptv.models.radio.Radio;
import com.zalvavex.iptv.models.server.Server;
import com.zalvavex.iptv.models.update.Update;
import com.zalvavex.iptv.models.vod.Vod;

import java.util.ArrayList;
import java.util.List;

public class SharedObject {
    /**
     * Volatile so that the unlocked first check in getInstance sees either null or a fully built
     * instance, never a partly built one.
     */
    private static volatile SharedObject instance = null;
    /**
     * Lock object that guards creation of the singleton.
     */
    private static Object mutex = new Object();

    /**
     * Null until setUpdateinfo is called, like the other lists that have no initializer.
     */
    private List<Update> updateinfo;

    private List<Server> servers;
    private List<Login> logins;
    private List<Channel> channels;
    private List<Vod> vods;
    private List<Series> serieses;
    /**
     * Starts empty so getCategories returns an empty list rather than null before anything is
     * loaded.
     */
    private List<Category> categories = new ArrayList<>();
    private List<Language> languages = new ArrayList<>();
    private List<FavItem> favItemList = new ArrayList<>();

    private Login login;

    private List<Radio> radios;

    private List<Music> musics;
    private List<Channel> popcorn_channels;
    private Context mContext;

    /**
     * The constructor is public, so an instance built directly is separate from the one
     * getInstance returns and shares none of its data.
     */
    public SharedObject(Context context) {
        this.mContext = context;
    }
    /**
     * The outer check skips the lock once the instance exists, and the inner check stops two
     * threads that both saw null from building two instances. Only the Context from the first call
     * is kept, and the Context passed on any later call is ignored.
     */
    public static SharedObject getInstance(Context context){
        if (instance == null) {
            synchronized (mutex) {
                if (instance == null) {
                    instance = new SharedObject(context);
                }
            }
        }
        return instance;
    }

    public List<Update> getUpdateinfo() {
        return updateinfo;
    }

    public void setUpdateinfo(List<Update> updateinfo) {
        this.updateinfo = updateinfo;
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

    public List<Channel> getPopcorn_channels() {
        return popcorn_channels;
    }

    public void setPopcorn_channels(List<Channel> popcorn_channels) {
        this.popcorn_channels = popcorn_channels;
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

    public List<Music> getMusics() {
        return musics;
    }

    /**
     * Returns this so several setters can be chained on one line.
     */
    public SharedObject setMusics(List<Music> musics) {
        this.musics = musics;
        return this;
    }

    public List<Radio> getRadios() {
        return radios;
    }

    public SharedObject setRadios(List<Radio> radios) {
        this.radios = radios;
        return this;
    }

    public SharedObject setLogin(Login login) {
        this.login = login;
        return this;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public SharedObject setCategories(List<Category> categories) {
        this.categories = categories;
        return this;
    }

    public List<Language> getLanguages() {
        return languages;
    }

    public List<FavItem> getFavItemList() {
        return favItemList;
    }

    public SharedObject setFavItemList(List<FavItem> favItemList) {
        this.favItemList = favItemList;
        return this;
    }

    public SharedObject setLanguages(List<Language> languages) {
        this.languages = languages;
        return this;
    }

    /**
     * Only servers, logins, channels and vods appear in the text, and the other lists are left
     * out.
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

    /**
     * Replaces the Context held by the shared instance for every caller that uses it afterwards.
     */
    public SharedObject setmContext(Context mContext) {
        this.mContext = mContext;
        return this;
    }

    public List<Series> getSerieses() {
        return serieses;
    }

    public void setSerieses(List<Series> serieses) {
        this.serieses = serieses;
    }
}
