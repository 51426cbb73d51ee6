/*
 * Filters, looks up, links and selects the app's media items (channels, music, radio, VOD and
 * series) against language and category lists, and checks whether a login is still valid. Many
 * methods reach shared state by casting the stored context to BaseActivity and using its
 * mApplicationHelper for current selections and search text, its mSharedObject for the loaded
 * lists, and its mPreferencesHelper for stored settings. A start-up path runs setCategories, then
 * setLanguages, then a prepare...ForAutoStart method. That method picks a start item from
 * preferences, records the item, its category and its language as selections, and then fills each
 * language's category list through the matching link method. The combined list filters give search
 * text precedence over favourites, and favourites precedence over language and category.
 */
package com.zalvavex.iptv.helpers;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;

import com.securepreferences.SecurePreferences;
import com.zalvavex.iptv.BaseActivity;
import com.zalvavex.iptv.R;
import com.zalvavex.iptv.models.Series.Series;
import com.zalvavex.iptv.models.category.Category;
import com.zalvavex.iptv.models.channel.Channel;
import com.zalvavex.iptv.models.language.Language;
import com.zalvavex.iptv.models.login.Login;
import com.zalvavex.iptv.models.music.Music;
import com.zalvavex.iptv.models.radio.Radio;
import com.zalvavex.iptv.models.subtitle.Subtitle;
import com.zalvavex.iptv.models.vod.Vod;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Holds one lazily created instance per process. The context passed to the first getInstance call
 * is kept, and many members cast it to BaseActivity, so that context must be a BaseActivity or
 * those members throw ClassCastException.
 */
public class ModelHelper {
    public static final String TAG = "utils/ModelUtils";

    /**
     * Volatile lets the unlocked read in getInstance see only a fully constructed object once
     * another thread has published it.
     */
    private static volatile ModelHelper instance = null;
    /**
     * Never replaced after construction; each use casts it to reach the activity's helpers and
     * shared lists.
     */
    private Context mContext;
    private static Object mutex = new Object();

    /**
     * Public, so direct construction bypasses the cached instance and can produce a second object
     * bound to a different context.
     */
    public ModelHelper(Context context) {
        mContext = context;
    }

    /**
     * Double-checked locking: the first read skips the lock once the instance exists, and the
     * second read inside the lock stops two threads that both saw null from each creating one.
     * Later calls ignore their context argument and return the object bound to the first context.
     */
    public static ModelHelper getInstance(Context context) {
        ModelHelper result = instance;
        if (result == null) {
            synchronized (mutex) {
                result = instance;
                if (result == null) {
                    instance = result = new ModelHelper(context);
                }
            }
        }
        return result;
    }

    /**
     * Keeps, in input order, channels whose category equals the given category's name ignoring
     * case; with fav true only favourites among those are kept. An empty input gives an empty
     * list, and a null category throws on getName.
     */
    public List<Channel> getChannelsByCategory(List<Channel> getChannelsByLanguage, Category category, boolean fav) {
        String categoryId = category.getName();
        List<Channel> channels = new ArrayList<>();
        for (Channel channel : getChannelsByLanguage) {
            if (channel.getCategory().equalsIgnoreCase(categoryId)) {
                if (fav) {
                    if (channel.isFav())
                        channels.add(channel);
                } else {
                    channels.add(channel);
                }
            }
        }
        return channels;
    }

    /**
     * Scans for the first category whose name equals the channel's category ignoring case. On no
     * match it returns the current selected category from mApplicationHelper, so an unknown name
     * yields the existing selection and not a fresh null.
     */
    public Category getChannelCategoryByName(List<Category> categoryList, Channel channel) {
        String categoryId = channel.getCategory();
        for (Category category : categoryList) {
            if (category.getName().equalsIgnoreCase(categoryId))
                return category;
        }
        return ((BaseActivity) mContext).mApplicationHelper.getSelectedCategory();
    }

    /**
     * Same match-or-current-selection rule as the channel version, keyed on the music item's
     * category.
     */
    public Category getMusicCategoryByName(List<Category> categoryList, Music music) {
        String categoryId = music.getCategory();
        for (Category category : categoryList) {
            if (category.getName().equalsIgnoreCase(categoryId))
                return category;
        }
        return ((BaseActivity) mContext).mApplicationHelper.getSelectedCategory();
    }

    /**
     * Takes the category name directly; prepareMusicForAutoStart uses this overload when a last
     * listened category name is stored in preferences.
     */
    public Category getMusicCategoryByName(List<Category> categoryList, String categoryName) {
        for (Category category : categoryList) {
            if (category.getName().equalsIgnoreCase(categoryName))
                return category;
        }
        return ((BaseActivity) mContext).mApplicationHelper.getSelectedCategory();
    }

    /**
     * Same match-or-current-selection rule, keyed on the radio item's category.
     */
    public Category getRadioCategoryByName(List<Category> categoryList, Radio radio) {
        String categoryId = radio.getCategory();
        for (Category category : categoryList) {
            if (category.getName().equalsIgnoreCase(categoryId))
                return category;
        }
        return ((BaseActivity) mContext).mApplicationHelper.getSelectedCategory();
    }

    /**
     * Matches the channel's language against language names ignoring case, falling back to the
     * currently selected language.
     */
    public Language getChannelLanguageByName(List<Language> languageList, Channel channel) {
        String languageId = channel.getLanguage();
        for (Language language : languageList) {
            if (language.getName().equalsIgnoreCase(languageId))
                return language;
        }
        return ((BaseActivity) mContext).mApplicationHelper.getSelectedLanguage();
    }

    /**
     * Music variant of the language lookup with the same fallback to the selected language.
     */
    public Language getMusicLanguageByName(List<Language> languageList, Music music) {
        String languageId = music.getLanguage();
        for (Language language : languageList) {
            if (language.getName().equalsIgnoreCase(languageId))
                return language;
        }
        return ((BaseActivity) mContext).mApplicationHelper.getSelectedLanguage();
    }

    /**
     * Radio variant of the language lookup with the same fallback to the selected language.
     */
    public Language getRadioLanguageByName(List<Language> languageList, Radio radio) {
        String languageId = radio.getLanguage();
        for (Language language : languageList) {
            if (language.getName().equalsIgnoreCase(languageId))
                return language;
        }
        return ((BaseActivity) mContext).mApplicationHelper.getSelectedLanguage();
    }

    /**
     * Unlike getChannelsByCategory, the language match here uses case-sensitive equals, so a
     * channel language "english" does not match a language named "English".
     */
    public List<Channel> getChannelsByLanguage(List<Channel> getChannels, Language language, boolean fav) {
        String languageId = language.getName();
        List<Channel> channels = new ArrayList<>();
        for (Channel channel : getChannels) {
            if (channel.getLanguage().equals(languageId)) {
                if (fav) {
                    if (channel.isFav())
                        channels.add(channel);
                } else {
                    channels.add(channel);
                }
            }
        }
        return channels;
    }

    /**
     * Category match uses case-sensitive equals; fav true narrows the result to favourites.
     */
    public List<Vod> getVodsByCategory(List<Vod> getVods, Category category, boolean fav) {
        String categoryId = category.getName();
        List<Vod> vods = new ArrayList<>();
        for (Vod vod : getVods) {
            if (vod.getCategory().equals(categoryId)) {
                if (fav) {
                    if (vod.isFav())
                        vods.add(vod);
                } else {
                    vods.add(vod);
                }
            }
        }
        return vods;
    }

    /**
     * For VOD items the language is read from the audio field, compared case-sensitively with the
     * language name.
     */
    public List<Vod> getVodsByLanguage(List<Vod> getVods, Language language, boolean fav) {
        String languageId = language.getName();
        List<Vod> vods = new ArrayList<>();
        for (Vod vod : getVods) {
            if (vod.getAudio().equals(languageId)) {
                if (fav) {
                    if (vod.isFav())
                        vods.add(vod);
                } else {
                    vods.add(vod);
                }
            }
        }
        return vods;
    }

    /**
     * Exact, case-sensitive id match. Unlike the other lookups it has no fallback selection and
     * returns null on a miss, so callers must handle null.
     */
    public Subtitle getSubtitleById(List<Subtitle> subtitleList, String id) {
        for (Subtitle subtitle : subtitleList) {
            if (subtitle.getId().equals(id))
                return subtitle;
        }
        return null;
    }

    /**
     * Sorts the passed list in place and returns that same list, ordering by name with
     * String.compareTo. That order is lexicographic and case-sensitive: "10" sorts before "9", and
     * "Zulu" before "apple" because uppercase letters precede lowercase. An unmodifiable list
     * throws UnsupportedOperationException.
     */
    public List<Category> sortCategoryByNumber(List<Category> categoryList) {
        Collections.sort(categoryList, new Comparator<Category>() {
            @Override
            public int compare(Category s1, Category s2) {
                String d1 = s1.getName();
                String d2 = s2.getName();
                return d1.compareTo(d2);
            }
        });
        return categoryList;
    }

    /**
     * Numbers are compared as strings ignoring case, so "0007" does not match "7";
     * formatObjectNumber produces the four-digit padded form. A miss returns the currently
     * selected channel.
     */
    public Channel getChannelByNumber(List<Channel> channelList, String channelNumber) {
        for (Channel channel : channelList) {
            if (channel.getNumber().equalsIgnoreCase(channelNumber))
                return channel;
        }
        return ((BaseActivity) mContext).mApplicationHelper.getSelectedChannel();
    }

    /**
     * First VOD whose number string matches ignoring case, else the currently selected VOD.
     */
    public Vod getVodByNumber(List<Vod> vodList, String vodNumber) {
        for (Vod vod : vodList) {
            if (vod.getNumber().equalsIgnoreCase(vodNumber))
                return vod;
        }
        return ((BaseActivity) mContext).mApplicationHelper.getSelectedVod();
    }

    /**
     * First series whose number string matches ignoring case, else the currently selected series.
     */
    public Series getSeriesByNumber(List<Series> seriesList, String seriesNumber) {
        for (Series series : seriesList) {
            if (series.getNumber().equalsIgnoreCase(seriesNumber))
                return series;
        }
        return ((BaseActivity) mContext).mApplicationHelper.getSelectedSeries();
    }

    /**
     * prepareTvForAutoStart passes ids read from preferences here; a miss yields the current
     * selected channel, which may itself be null before any selection exists.
     */
    public Channel getChannelById(List<Channel> channelList, String channelId) {
        for (Channel channel : channelList) {
            if (channel.getId().equalsIgnoreCase(channelId))
                return channel;
        }
        return ((BaseActivity) mContext).mApplicationHelper.getSelectedChannel();
    }

    /**
     * First music item whose number string matches ignoring case, else the current selected music.
     */
    public Music getMusicByNumber(List<Music> musicList, String musicNumber) {
        for (Music music : musicList) {
            if (music.getNumber().equalsIgnoreCase(musicNumber))
                return music;
        }
        return ((BaseActivity) mContext).mApplicationHelper.getSelectedMusic();
    }

    /**
     * Id-only lookup; prepareMusicForAutoStart uses it when no category name is stored with the
     * last listened item.
     */
    public Music getMusicById(List<Music> musicList, String musicId) {
        for (Music music : musicList) {
            if (music.getId().equalsIgnoreCase(musicId))
                return music;
        }
        return ((BaseActivity) mContext).mApplicationHelper.getSelectedMusic();
    }

    /**
     * Both id and category must match ignoring case. An item with the right id in another category
     * is skipped, and the current selection is returned when nothing matches both.
     */
    public Music getMusicByIdAndCategory(List<Music> musicList, String musicId, String category) {
        for (Music music : musicList) {
            if (music.getId().equalsIgnoreCase(musicId) && music.getCategory().equalsIgnoreCase(category))
                return music;
        }
        return ((BaseActivity) mContext).mApplicationHelper.getSelectedMusic();
    }

    /**
     * First radio whose number string matches ignoring case, else the current selected radio.
     */
    public Radio getRadioByNumber(List<Radio> radioList, String radioNumber) {
        for (Radio radio : radioList) {
            if (radio.getNumber().equalsIgnoreCase(radioNumber))
                return radio;
        }
        return ((BaseActivity) mContext).mApplicationHelper.getSelectedRadio();
    }

    /**
     * Radio lookup by id used by prepareRadioForAutoStart, with the current selected radio as
     * fallback.
     */
    public Radio getRadioById(List<Radio> radioList, String radioId) {
        for (Radio radio : radioList) {
            if (radio.getId().equalsIgnoreCase(radioId))
                return radio;
        }
        return ((BaseActivity) mContext).mApplicationHelper.getSelectedRadio();
    }

    /**
     * Picks one of three branches. With search true and non-empty search text, only a
     * case-insensitive name search runs (favourites only if fav), and language and category are
     * ignored. Otherwise, with fav true, every favourite is returned whatever its language or
     * category. Otherwise channels are filtered by language and category. Example: language "All"
     * with category "Sports" keeps channels whose category equals "Sports" exactly, while language
     * "French" with a null category keeps all French channels.
     */
    public List<Channel> getChannelsByLanguageAndCategory(List<Channel> getChannels, Language language, Category category, boolean fav, boolean search) {
        List<Channel> channels = new ArrayList<>();
        // The search text is read on every call, even when search is false, and the helper is
        // reached through the BaseActivity cast.
        String searchKey = ((BaseActivity) mContext).mApplicationHelper.getSearchText();
        if (search && !TextUtils.isEmpty(searchKey)) {
            channels = searchChannels(getChannels, searchKey, fav);
        } else if (fav) {
            for (Channel channel : getChannels) {
                if (channel.isFav()) {
                    Log.i("Robin", "channel==" + channel);
                    channels.add(channel);
                }
            }
        } else {
            // Only this branch tolerates a null input list; the search and favourite branches
            // iterate it directly and would throw on null.
            if (getChannels != null) {
                for (Channel channel : getChannels) {
                    // "All" is the sentinel language that setLanguages puts first; the comparison
                    // is exact, so "all" is treated as an ordinary language name.
                    if (language.getName().equals("All")) {
                        if (category == null) {
                            channels.add(channel);
                        } else {
                            if (channel.getCategory().equals(category.getName())) {
                                channels.add(channel);
                            }
                        }
                    } else {
                        if (category != null) {
                            if (channel.getLanguage().equals(language.getName()) && channel.getCategory().equals(category.getName())) {
                                channels.add(channel);
                            }
                        } else {
                            if (channel.getLanguage().equals(language.getName())) {
                                channels.add(channel);
                            }
                        }

                    }
                }
            }
        }
        return channels;
    }

    /**
     * Same branch precedence as the channel version, but with no "All" case: the language name is
     * always compared with equals, so only music whose language field equals the selected
     * language's name is kept.
     */
    public List<Music> getMusicsByLanguageAndCategory(List<Music> getMusics, Language language, Category category, boolean fav, boolean search) {
        List<Music> musics = new ArrayList<>();

        String searchKey = ((BaseActivity) mContext).mApplicationHelper.getSearchText();
        if (search && !TextUtils.isEmpty(searchKey)) {
            musics = searchMusics(getMusics, searchKey, fav);
        } else if (fav) {
            for (Music music : getMusics) {
                if (music.isFav()) {
                    musics.add(music);
                }
            }
        } else {
            // A null category means filter by language alone; otherwise both language and category
            // must match exactly.
            for (Music music : getMusics) {
                if (category != null) {
                    if (music.getLanguage().equals(language.getName()) && music.getCategory().equals(category.getName())) {
                        musics.add(music);
                    }
                } else {
                    if (music.getLanguage().equals(language.getName())) {
                        musics.add(music);
                    }
                }
            }
        }
        return musics;
    }

    /**
     * Radio version of the combined filter; like the music version it has no "All" case and
     * matches language and category with case-sensitive equals.
     */
    public List<Radio> getRadiosByLanguageAndCategory(List<Radio> getRadios, Language language, Category category, boolean fav, boolean search) {
        List<Radio> radios = new ArrayList<>();
        String searchKey = ((BaseActivity) mContext).mApplicationHelper.getSearchText();
        if (search && !TextUtils.isEmpty(searchKey)) {
            radios = searchRadios(getRadios, searchKey, fav);
        } else if (fav) {
            for (Radio radio : getRadios) {
                if (radio.isFav()) {
                    radios.add(radio);
                }
            }
        } else {
            for (Radio radio : getRadios) {
                if (category != null) {
                    if (radio.getLanguage().equals(language.getName()) && radio.getCategory().equals(category.getName())) {
                        radios.add(radio);
                    }
                } else {
                    if (radio.getLanguage().equals(language.getName())) {
                        radios.add(radio);
                    }
                }
            }
        }
        return radios;
    }

    /**
     * VOD version with the same "All" handling as channels, reading the language from the audio
     * field.
     */
    public List<Vod> getVodsByLanguageAndCategory(List<Vod> getVods, Language language, Category category, boolean fav, boolean search) {

        List<Vod> vods = new ArrayList<>();
        String searchKey = ((BaseActivity) mContext).mApplicationHelper.getSearchText();
        if (search && !TextUtils.isEmpty(searchKey)) {
            vods = searchVods(getVods, searchKey, fav);
        } else if (fav) {
            for (Vod vod : getVods) {
                if (vod.isFav()) {
                    Log.i("Robin", "vod==" + vod);
                    vods.add(vod);
                }
            }
        } else {
            for (Vod vod : getVods) {
                // With "All", the language test is dropped and only the category, when one is
                // given, narrows the list.
                if (language.getName().equals("All")) {
                    if (category == null) {
                        vods.add(vod);
                    } else {
                        if (vod.getCategory().equals(category.getName())) {
                            vods.add(vod);
                        }
                    }
                } else {
                    if (category != null) {
                        if (vod.getAudio().equals(language.getName()) && vod.getCategory().equals(category.getName())) {
                            vods.add(vod);
                        }
                    } else {
                        if (vod.getAudio().equals(language.getName())) {
                            vods.add(vod);
                        }
                    }

                }
            }
        }
        return vods;
    }

    /**
     * Series version following the channel pattern: search, then favourites, then language and
     * category with the "All" sentinel.
     */
    public List<Series> getSeriesesByLanguageAndCategory(List<Series> getSerieses, Language language, Category category, boolean fav, boolean search) {

        List<Series> seriesList = new ArrayList<>();
        String searchKey = ((BaseActivity) mContext).mApplicationHelper.getSearchText();
        if (search && !TextUtils.isEmpty(searchKey)) {
            seriesList = searchSerieses(getSerieses, searchKey, fav);
        } else if (fav) {
            for (Series series : getSerieses) {
                if (series.isFav()) {
                    seriesList.add(series);
                }
            }
        } else {
            for (Series series : getSerieses) {
                if (language.getName().equals("All")) {
                    if (category == null) {
                        seriesList.add(series);
                    } else {
                        if (series.getCategory().equals(category.getName())) {
                            seriesList.add(series);
                        }
                    }
                } else {
                    if (category != null) {
                        if (series.getLanguage().equals(language.getName()) && series.getCategory().equals(category.getName())) {
                            seriesList.add(series);
                        }
                    } else {
                        if (series.getLanguage().equals(language.getName())) {
                            seriesList.add(series);
                        }
                    }
                }
            }
        }
        return seriesList;
    }


    /**
     * Lowercases the name and the query with the default locale and keeps names containing the
     * query, so "bbc" matches "BBC One". An empty query returns the input list object itself, not
     * a copy, and callers here pass only non-empty text.
     */
    private List<Channel> searchChannels(List<Channel> getChannels, String query, boolean fav) {
        List<Channel> channels = new ArrayList<>();
        if (TextUtils.isEmpty(query)) {
            channels = getChannels;
        } else {
            for (Channel channel : getChannels) {
                if (channel.getName().toLowerCase().contains(query.toLowerCase())) {
                    if (fav) {
                        if (channel.isFav()) {
                            channels.add(channel);
                        }
                    } else {
                        channels.add(channel);
                    }
                }
            }
        }
        return channels;
    }

    /**
     * Music name search with the same case-insensitive substring rule and optional favourites
     * restriction.
     */
    private List<Music> searchMusics(List<Music> getMusics, String query, boolean fav) {
        List<Music> musics = new ArrayList<>();
        if (TextUtils.isEmpty(query)) {
            musics = getMusics;
        } else {
            for (Music music : getMusics) {
                if (music.getName().toLowerCase().contains(query.toLowerCase())) {
                    if (fav) {
                        if (music.isFav()) {
                            musics.add(music);
                        }
                    } else {
                        musics.add(music);
                    }
                }
            }
        }
        return musics;
    }

    /**
     * Radio name search, same substring and favourite rules as searchChannels.
     */
    private List<Radio> searchRadios(List<Radio> getRadios, String query, boolean fav) {
        List<Radio> radios = new ArrayList<>();
        if (TextUtils.isEmpty(query)) {
            radios = getRadios;
        } else {
            for (Radio radio : getRadios) {
                if (radio.getName().toLowerCase().contains(query.toLowerCase())) {
                    if (fav) {
                        if (radio.isFav()) {
                            radios.add(radio);
                        }
                    } else {
                        radios.add(radio);
                    }
                }
            }
        }
        return radios;
    }

    /**
     * VOD name search, same substring and favourite rules as searchChannels.
     */
    private List<Vod> searchVods(List<Vod> getVods, String query, boolean fav) {
        List<Vod> vods = new ArrayList<>();
        if (TextUtils.isEmpty(query)) {
            vods = getVods;
        } else {
            for (Vod vod : getVods) {
                if (vod.getName().toLowerCase().contains(query.toLowerCase())) {
                    if (fav) {
                        if (vod.isFav()) {
                            vods.add(vod);
                        }
                    } else {
                        vods.add(vod);
                    }
                }
            }
        }
        return vods;
    }

    /**
     * Series name search, same substring and favourite rules as searchChannels.
     */
    private List<Series> searchSerieses(List<Series> getSerieses, String query, boolean fav) {
        List<Series> seriesList = new ArrayList<>();
        if (TextUtils.isEmpty(query)) {
            seriesList = getSerieses;
        } else {
            for (Series series : getSerieses) {
                if (series.getName().toLowerCase().contains(query.toLowerCase())) {
                    if (fav) {
                        if (series.isFav()) {
                            seriesList.add(series);
                        }
                    } else {
                        seriesList.add(series);
                    }
                }
            }
        }
        return seriesList;
    }

    /**
     * Builds one Category per string and replaces the shared category list. The order follows the
     * set's iteration order, so a HashSet gives no defined order. The raw iterator needs the
     * String cast, and a non-String element throws ClassCastException.
     */
    public void setCategories(Set<String> categorySet) {
        List<Category> categories = new ArrayList<>();
        Iterator iterator = categorySet.iterator();
        while (iterator.hasNext()) {
            categories.add(new Category((String) iterator.next()));
        }
        ((BaseActivity) mContext).mSharedObject.setCategories(categories);
    }

    /**
     * The "All" language is placed first at index 0, followed by one language per set entry. Its
     * category list is the shared category list as it is at this moment, so setCategories must run
     * first. A set that already holds "All" adds a second language with that name.
     */
    public void setLanguages(Set<String> languageSet) {
        List<Language> languages = new ArrayList<>();

        Language l = new Language();
        l.setName("All");
        l.setCategories(((BaseActivity) mContext).mSharedObject.getCategories());
        languages.add(l);

        Iterator iterator = languageSet.iterator();
        while (iterator.hasNext()) {
            languages.add(new Language((String) iterator.next()));
        }
        ((BaseActivity) mContext).mSharedObject.setLanguages(languages);
    }

    /**
     * Chooses the start channel. If the open-from-last-watched flag is on and a last watched id is
     * stored, that id is looked up; otherwise the configured start id is used. "0000" is the
     * default read when a key is absent and is treated as no id. The shared channel, category and
     * language lists must already be loaded.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void prepareTvForAutoStart() {
        SecurePreferences securePreferences = ((BaseActivity) mContext).mPreferencesHelper.getmSecurePreferences();
        ((BaseActivity) mContext).mPreferencesHelper.getmSecurePreferencesEditor();
        ModelHelper modelHelper = ModelHelper.getInstance(mContext);
        boolean open_from_last_watched_channel = securePreferences.getBoolean("open_from_last_watched_channel", false);
        String open_from_channel_id = securePreferences.getString("open_from_channel_id", "0000");
        String last_watched_channel_id = securePreferences.getString("last_watched_channel_id", "0000");
        Channel selectedChannel = null;
        // The configured start id is consulted only when the flag is off or no last watched id
        // exists; a stored id that matches nothing still returns the fallback selection from
        // getChannelById.
        if (open_from_last_watched_channel && !last_watched_channel_id.equalsIgnoreCase("0000")) {
            selectedChannel = modelHelper.getChannelById(((BaseActivity) mContext).mSharedObject.getChannels(), last_watched_channel_id);
        } else {
            if (!open_from_channel_id.equalsIgnoreCase("0000")) {
                selectedChannel = modelHelper.getChannelById(((BaseActivity) mContext).mSharedObject.getChannels(), open_from_channel_id);
            }
        }
        // Reached when no lookup ran or the fallback selection was null. It takes the first
        // channel and needs a non-empty channel list, since get(0) throws
        // IndexOutOfBoundsException on an empty one.
        if (selectedChannel == null) {
            selectedChannel = ((BaseActivity) mContext).mSharedObject.getChannels().get(0);
        }
        // The category is resolved from the chosen channel's category name, falling back to the
        // current selected category.
        Category selectedChannelCategory = modelHelper.getChannelCategoryByName(((BaseActivity) mContext).mSharedObject.getCategories(), selectedChannel);
        Language selectedChannelLanguage = modelHelper.getChannelLanguageByName(((BaseActivity) mContext).mSharedObject.getLanguages(), selectedChannel);

        // The language stored as the selection is a new "All" language carrying the full category
        // list, so the "All" branch of getChannelsByLanguageAndCategory applies to the channel
        // list.
        Language l = new Language("All");
        l.setCategories(((BaseActivity) mContext).mSharedObject.getCategories());
        selectedChannelLanguage = l;

        ((BaseActivity) mContext).mApplicationHelper.setSelectedChannel(selectedChannel);
        ((BaseActivity) mContext).mApplicationHelper.setSelectedCategory(selectedChannelCategory);
        ((BaseActivity) mContext).mApplicationHelper.setSelectedLanguage(selectedChannelLanguage);
        // Runs after the selections are set, adding each channel's category to its language's
        // category list.
        linkChannelsLanguagesAndCategories();
    }

    //In order to link channels, languages and categories
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void linkChannelsLanguagesAndCategories() {
        // For each channel and each language, an "All" language is assigned the whole shared
        // category list, and any other language whose name equals the channel's language ignoring
        // case gets the channel's category appended unless contains already finds it. The work is
        // channels × languages × categories. Example: channels (en, News), (en, Sports), (fr,
        // News) leave "en" with [News, Sports] and "fr" with [News]. Lists are only appended to,
        // so repeated calls keep earlier links, and non-All languages need a non-null, mutable
        // category list.
        List<Channel> channels = ((BaseActivity) mContext).mSharedObject.getChannels();
        List<Language> languages = ((BaseActivity) mContext).mSharedObject.getLanguages();
        List<Category> categories = ((BaseActivity) mContext).mSharedObject.getCategories();
        for (Channel channel : channels) {
            for (Language language : languages) {
                if (language.getName().equals("All")) {
                    language.setCategories(categories);
                } else {
                    if (channel.getLanguage().equalsIgnoreCase(language.getName())) {
                        for (Category category : categories) {
                            if (channel.getCategory().equalsIgnoreCase(category.getName())) {
                                List<Category> getCategories = language.getCategories();
                                // Both paths add the category when it is absent; the empty-list
                                // path only skips the contains check.
                                if (getCategories.size() > 0) {
                                    if (!getCategories.contains(category)) {
                                        getCategories.add(category);
                                    }
                                } else {
                                    getCategories.add(category);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Chooses the start music item in the same way as the TV version, except that a stored last
     * listened category makes the lookup require both id and category. Ids equal to "0000" are
     * treated as absent, and the shared lists must already be loaded.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void prepareMusicForAutoStart() {
        SecurePreferences securePreferences = ((BaseActivity) mContext).mPreferencesHelper.getmSecurePreferences();
        ((BaseActivity) mContext).mPreferencesHelper.getmSecurePreferencesEditor();
        ModelHelper modelHelper = ModelHelper.getInstance(mContext);
        boolean open_from_last_listened_music = securePreferences.getBoolean("open_from_last_listened_music", false);
        String open_from_music_id = securePreferences.getString("open_from_music_id", "0000");
        String last_listened_music_id = securePreferences.getString("last_listened_music_id", "0000");
        Music selectedMusic = null;
        // An empty default means no category was stored with the last listened item.
        String last_listened_music_category = securePreferences.getString("last_listened_music_category", "");
        if (open_from_last_listened_music && !last_listened_music_id.equalsIgnoreCase("0000")) {
            if (!last_listened_music_category.equalsIgnoreCase("")) {
                selectedMusic = modelHelper.getMusicByIdAndCategory(((BaseActivity) mContext).mSharedObject.getMusics(), last_listened_music_id, last_listened_music_category);
            } else {
                selectedMusic = modelHelper.getMusicById(((BaseActivity) mContext).mSharedObject.getMusics(), last_listened_music_id);
            }
        } else {
            if (!open_from_music_id.equalsIgnoreCase("0000")) {
                selectedMusic = modelHelper.getMusicById(((BaseActivity) mContext).mSharedObject.getMusics(), open_from_music_id);
            }
        }
        // Falls back to the first music item; an empty music list makes get(0) throw
        // IndexOutOfBoundsException.
        if (selectedMusic == null) {
            selectedMusic = ((BaseActivity) mContext).mSharedObject.getMusics().get(0);
        }
        Category selectedMusicCategory;
        // A stored category name wins whenever it is non-empty, even when the music was chosen
        // through the configured start id rather than the last listened one.
        if (!last_listened_music_category.equalsIgnoreCase("")) {
            selectedMusicCategory = modelHelper.getMusicCategoryByName(((BaseActivity) mContext).mSharedObject.getCategories(), last_listened_music_category);
        } else {
            selectedMusicCategory = modelHelper.getMusicCategoryByName(((BaseActivity) mContext).mSharedObject.getCategories(), selectedMusic);
        }

        // Unlike the TV path, the language found for the item is stored as the selection; an
        // unmatched name keeps the current selected language.
        Language selectedMusicLanguage = modelHelper.getMusicLanguageByName(((BaseActivity) mContext).mSharedObject.getLanguages(), selectedMusic);

        System.out.println("dana selectedMusicCategory: " + selectedMusicCategory);
        System.out.println("dana selectedLanguage: " + selectedMusicLanguage);

        ((BaseActivity) mContext).mApplicationHelper.setSelectedMusic(selectedMusic);
        ((BaseActivity) mContext).mApplicationHelper.setSelectedCategory(selectedMusicCategory);
        ((BaseActivity) mContext).mApplicationHelper.setSelectedLanguage(selectedMusicLanguage);
        // Links after the selections are set, adding music categories to their languages.
        linkMusicsLanguagesAndCategories();
    }

    //In order to link musics, languages and categories
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void linkMusicsLanguagesAndCategories() {
        // Unlike the channel version, there is no "All" case: any language whose name equals a
        // music item's language ignoring case gets that item's category appended once. Example:
        // items (en, Pop), (en, Rock), (en, Pop) leave "en" with [Pop, Rock].
        List<Music> musics = ((BaseActivity) mContext).mSharedObject.getMusics();
        List<Language> languages = ((BaseActivity) mContext).mSharedObject.getLanguages();
        List<Category> categories = ((BaseActivity) mContext).mSharedObject.getCategories();
        for (Music music : musics) {
            for (Language language : languages) {
                if (music.getLanguage().equalsIgnoreCase(language.getName())) {
                    for (Category category : categories) {
                        if (music.getCategory().equalsIgnoreCase(category.getName())) {
                            List<Category> getCategories = language.getCategories();
                            if (getCategories.size() > 0) {
                                if (!getCategories.contains(category)) {
                                    getCategories.add(category);
                                }
                            } else {
                                getCategories.add(category);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Chooses the start radio with the same rules as the TV version: last listened id when the
     * flag is on and an id is stored, else the configured id, with "0000" meaning absent.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void prepareRadioForAutoStart() {
        SecurePreferences securePreferences = ((BaseActivity) mContext).mPreferencesHelper.getmSecurePreferences();
        ((BaseActivity) mContext).mPreferencesHelper.getmSecurePreferencesEditor();
        ModelHelper modelHelper = ModelHelper.getInstance(mContext);
        boolean open_from_last_listened_radio = securePreferences.getBoolean("open_from_last_listened_radio", false);
        String open_from_radio_id = securePreferences.getString("open_from_radio_id", "0000");
        String last_listened_radio_id = securePreferences.getString("last_listened_radio_id", "0000");
        Radio selectedRadio = null;
        if (open_from_last_listened_radio && !last_listened_radio_id.equalsIgnoreCase("0000")) {
            selectedRadio = modelHelper.getRadioById(((BaseActivity) mContext).mSharedObject.getRadios(), last_listened_radio_id);
        } else {
            if (!open_from_radio_id.equalsIgnoreCase("0000")) {
                selectedRadio = modelHelper.getRadioById(((BaseActivity) mContext).mSharedObject.getRadios(), open_from_radio_id);
            }
        }
        if (selectedRadio == null) {
            // Falls back to the first radio; an empty radio list makes get(0) throw
            // IndexOutOfBoundsException.
            selectedRadio = ((BaseActivity) mContext).mSharedObject.getRadios().get(0);
        }
        // Category and language are both resolved from the chosen radio, each falling back to the
        // current selection on no match.
        Category selectedRadioCategory = modelHelper.getRadioCategoryByName(((BaseActivity) mContext).mSharedObject.getCategories(), selectedRadio);
        Language selectedRadioLanguage = modelHelper.getRadioLanguageByName(((BaseActivity) mContext).mSharedObject.getLanguages(), selectedRadio);

        ((BaseActivity) mContext).mApplicationHelper.setSelectedRadio(selectedRadio);
        ((BaseActivity) mContext).mApplicationHelper.setSelectedCategory(selectedRadioCategory);
        ((BaseActivity) mContext).mApplicationHelper.setSelectedLanguage(selectedRadioLanguage);
        linkRadiosLanguagesAndCategories();
    }

    //In order to link radios, languages and categories
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void linkRadiosLanguagesAndCategories() {
        // Same linking as the music version, matching radio language and category names ignoring
        // case and appending each category once per language.
        List<Radio> radios = ((BaseActivity) mContext).mSharedObject.getRadios();
        List<Language> languages = ((BaseActivity) mContext).mSharedObject.getLanguages();
        List<Category> categories = ((BaseActivity) mContext).mSharedObject.getCategories();
        for (Radio radio : radios) {
            for (Language language : languages) {
                if (radio.getLanguage().equalsIgnoreCase(language.getName())) {
                    for (Category category : categories) {
                        if (radio.getCategory().equalsIgnoreCase(category.getName())) {
                            List<Category> getCategories = language.getCategories();
                            if (getCategories.size() > 0) {
                                if (!getCategories.contains(category)) {
                                    getCategories.add(category);
                                }
                            } else {
                                getCategories.add(category);
                            }
                        }
                    }
                }
            }
        }
    }

    //In order to link vods, languages and categories
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void linkVodsLanguagesAndCategories() {
        // Before linking, this selects the first language and the first category when those lists
        // are non-empty; after setLanguages, the first language is the "All" entry. VOD language
        // matching uses the audio field, ignoring case.
        List<Vod> vods = ((BaseActivity) mContext).mSharedObject.getVods();
        List<Language> languages = ((BaseActivity) mContext).mSharedObject.getLanguages();
        List<Category> categories = ((BaseActivity) mContext).mSharedObject.getCategories();
        if (languages.size() > 0) {
            ((BaseActivity) mContext).mApplicationHelper.setSelectedLanguage(languages.get(0));
        }
        if (categories.size() > 0) {
            ((BaseActivity) mContext).mApplicationHelper.setSelectedCategory(categories.get(0));
        }
        for (Vod vod : vods) {
            for (Language language : languages) {
                if (vod.getAudio().equalsIgnoreCase(language.getName())) {
                    for (Category category : categories) {
                        if (vod.getCategory().equalsIgnoreCase(category.getName())) {
                            List<Category> getCategories = language.getCategories();
                            if (getCategories.size() > 0) {
                                if (!getCategories.contains(category)) {
                                    getCategories.add(category);
                                }
                            } else {
                                getCategories.add(category);
                            }
                        }
                    }
                }
            }
        }
    }

    //In order to link serieses, languages and categories
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void linkSeriesesLanguagesAndCategories() {
        // Same steps as the VOD version: select the first language and category if present, then
        // append each series' category once to its language's list.
        List<Series> seriesList = ((BaseActivity) mContext).mSharedObject.getSerieses();
        List<Language> languages = ((BaseActivity) mContext).mSharedObject.getLanguages();
        List<Category> categories = ((BaseActivity) mContext).mSharedObject.getCategories();
        if (languages.size() > 0) {
            ((BaseActivity) mContext).mApplicationHelper.setSelectedLanguage(languages.get(0));
        }
        if (categories.size() > 0) {
            ((BaseActivity) mContext).mApplicationHelper.setSelectedCategory(categories.get(0));
        }
        for (Series series : seriesList) {
            for (Language language : languages) {
                if (series.getLanguage().equalsIgnoreCase(language.getName())) {
                    for (Category category : categories) {
                        if (series.getCategory().equalsIgnoreCase(category.getName())) {
                            List<Category> getCategories = language.getCategories();
                            if (getCategories.size() > 0) {
                                if (!getCategories.contains(category)) {
                                    getCategories.add(category);
                                }
                            } else {
                                getCategories.add(category);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks only the first login in the list. A null or empty list returns the default failure
     * map: "type" 3, the login-failed message, and a null "login". Type 1 marks success and type 3
     * marks failure in every map built here.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public HashMap<String, Object> checkUserStatus(List<Login> getUser) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("type", 3);
        hashMap.put("message", mContext.getString(R.string.warning_login_failed));
        hashMap.put("login", null);
        if (getUser != null && getUser.size() > 0) {
            hashMap = checkUserStatus(getUser.get(0), true);
        }
        return hashMap;
    }

    /**
     * Writes the current time, via Date.toString, under last_user_check_date before any check
     * runs, so failed checks also update it. A null user fails the instanceof test and takes the
     * login-failed branch. An inactive status, compared ignoring case, gives the inactive message,
     * and an expiry before now gives the expired message; anything else returns type 1 with the
     * user. The fromList flag does not affect the result.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public HashMap<String, Object> checkUserStatus(Login user, boolean fromList) {
        Date today = Calendar.getInstance().getTime();
        ((BaseActivity) mContext).mPreferencesHelper.setPreferencesValue("last_user_check_date", today.toString());
        HashMap<String, Object> hashMap = new HashMap<>();
        if (user instanceof Login) {
            // The expiry is parsed before the status check, so parsing also runs for inactive
            // accounts; an expiry exactly equal to now is not before today and counts as valid.
            Date expire = ToolsHelper.getInstance(mContext).formatDate(user.getExpireDate());
            if (user.getStatus().equalsIgnoreCase("inactive")) {
                hashMap.put("type", 3);
                hashMap.put("message", mContext.getString(R.string.error_inactive_account));
                hashMap.put("login", null);
            } else {
                if (expire.before(today)) {
                    hashMap.put("type", 3);
                    hashMap.put("message", mContext.getString(R.string.error_expired_account));
                    hashMap.put("login", null);
                } else {
                    hashMap.put("type", 1);
                    hashMap.put("message", mContext.getString(R.string.warning_login_success));
                    hashMap.put("login", user);
                }
            }
        } else {
            hashMap.put("type", 3);
            hashMap.put("message", mContext.getString(R.string.warning_login_failed));
            hashMap.put("login", null);
        }
        return hashMap;
    }

    /**
     * Boolean form of the same checks, with no preference write: true only for a non-null user
     * whose status is not "inactive" and whose expiry is not before the current time.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public boolean checkUserStatus(Login user) {
        Date today = Calendar.getInstance().getTime();
        if (user instanceof Login) {
            Date expire = ToolsHelper.getInstance(mContext).formatDate(user.getExpireDate());
            if (user.getStatus().equalsIgnoreCase("inactive")) {
                return false;
            } else {
                if (expire.before(today)) {
                    return false;
                } else {
                    return true;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Pads to at least four digits using the pattern "0000": 7 gives "0007", 123 gives "0123",
     * 12345 stays "12345", and -7 gives "-0007". The digit characters follow the default locale's
     * format symbols.
     */
    public String formatObjectNumber(int number) {
        DecimalFormat formatter = new DecimalFormat("0000");
        return formatter.format(number);
    }

    /**
     * Parses with Integer.valueOf first, so "42" and "0042" both give "0042". Empty, null,
     * non-numeric or out-of-int-range input throws NumberFormatException.
     */
    public String formatObjectNumber(String number) {
        DecimalFormat formatter = new DecimalFormat("0000");
        return formatter.format(Integer.valueOf(number));
    }
}
