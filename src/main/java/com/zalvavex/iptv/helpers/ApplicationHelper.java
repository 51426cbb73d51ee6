/*
 * Holds one shared instance of the app's current selections and screen flags, so controllers and
 * fragments that never see each other read the same channel, category, item detail and player
 * size. Callers write through the setters, or directly on the four public flags, and later read
 * through the getters; no value is checked or persisted. Only getInstance is synchronized, so the
 * fields themselves carry no cross-thread guarantee beyond what the callers provide.
 */
package com.zalvavex.iptv.helpers;

import android.widget.PopupWindow;

import com.zalvavex.iptv.models.Series.Series;
import com.zalvavex.iptv.models.category.Category;
import com.zalvavex.iptv.models.channel.Channel;
import com.zalvavex.iptv.models.language.Language;
import com.zalvavex.iptv.models.music.Music;
import com.zalvavex.iptv.models.radio.Radio;
import com.zalvavex.iptv.models.seriesinfo.SeriesInfo;
import com.zalvavex.iptv.models.subtitle.Subtitle;
import com.zalvavex.iptv.models.update.Update;
import com.zalvavex.iptv.models.vod.Vod;
import com.zalvavex.iptv.models.vodinfo.VodInfo;

/**
 * Process-wide selection and screen state shared by the controllers, listeners and fragments.
 * Category types: 1 tv, 2 vod, 3 radio, 4 music, 5 series, 6 settings.
 */
public class ApplicationHelper {

    private static ApplicationHelper instance;

    public static String tmpPWD18;

    /**
     * Public flags with no accessors; callers read and write them directly on the instance.
     */
    public boolean isVodDetail_SeriesDetail = false;
    public boolean isPageType = false;
    public boolean isSeries = false;
    public boolean isSeriesTrailer = false;

    /**
     * 0 is the starting value and is not one of the six category types, so it means no category
     * has been chosen yet.
     */
    private int categoryType = 0;
    /**
     * Each selection is null until its setter is first called.
     */
    private Channel selectedChannel;
    private Category selectedCategory;
    private Language selectedLanguage;
    private Music selectedMusic;
    private Radio selectedRadio;
    private Vod selectedVod;
    private Series selectedSeries;
    private VodInfo selectedVodDetail;
    private SeriesInfo selectedSeriesDetail;
    private Update selectedUpdate;
    private Subtitle selectedVodSubtitle;
    private boolean fullScreen = false;
    private boolean getFav = false;
    private boolean getSearch = false;
    /**
     * Starts empty rather than null, like the pressed numbers below, so string methods can be
     * called on it before any search.
     */
    private String searchText = "";
    private PopupWindow mPopupWindow;
    /**
     * 0 means that no player size has been saved yet (FragmentHelper.resizeFragment).
     */
    private int playerHeight = 0;
    /**
     * Saved together with playerHeight, but resizeFragment tests only the height to decide whether
     * a size is already saved.
     */
    private int playerWidth = 0;
    private int listViewYPosition = 0;
    private String pressedChannelNumber = "";
    private String pressedVodNumber = "";
    private String pressedSeriesNumber = "";

    /**
     * Lazily creates the instance on first call; the method lock makes two racing first calls
     * still get one instance, at the cost of locking on every call.
     */
    public static synchronized ApplicationHelper getInstance() {
        if (instance == null) {
            instance = new ApplicationHelper();
        }
        return instance;
    }

    public int getCategoryType() {
        return categoryType;
    }

    /**
     * Any int is stored; no check keeps it within 1 to 6.
     */
    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    public Channel getSelectedChannel() {
        return selectedChannel;
    }

    /**
     * Stores the given object itself, so later changes the caller makes to it are seen here too.
     */
    public void setSelectedChannel(Channel selectedChannel) {
        this.selectedChannel = selectedChannel;
    }

    public Category getSelectedCategory() {
        return selectedCategory;
    }

    public void setSelectedCategory(Category selectedCategory) {
        this.selectedCategory = selectedCategory;
    }

    public Language getSelectedLanguage() {
        return selectedLanguage;
    }

    public void setSelectedLanguage(Language selectedLanguage) {
        this.selectedLanguage = selectedLanguage;
    }

    public Music getSelectedMusic() {
        return selectedMusic;
    }

    public void setSelectedMusic(Music selectedMusic) {
        this.selectedMusic = selectedMusic;
    }

    public Radio getSelectedRadio() {
        return selectedRadio;
    }

    public void setSelectedRadio(Radio selectedRadio) {
        this.selectedRadio = selectedRadio;
    }

    public Vod getSelectedVod() {
        return selectedVod;
    }

    public void setSelectedVod(Vod selectedVod) {
        this.selectedVod = selectedVod;
    }

    public Series getSelectedSeries() {
        return selectedSeries;
    }

    public void setSelectedSeries(Series selectedSeries) {
        this.selectedSeries = selectedSeries;
    }

    public VodInfo getSelectedVodDetail() {
        return selectedVodDetail;
    }

    public void setSelectedVodDetail(VodInfo selectedVodDetail) {
        this.selectedVodDetail = selectedVodDetail;
    }

    public SeriesInfo getSelectedSeriesDetail() {
        return selectedSeriesDetail;
    }

    public void setSelectedSeriesDetail(SeriesInfo selectedSeriesDetail) {
        this.selectedSeriesDetail = selectedSeriesDetail;
    }

    public Update getSelectedUpdate() {
        return selectedUpdate;
    }

    public void setSelectedUpdate(Update selectedUpdate) {
        this.selectedUpdate = selectedUpdate;
    }

    public Subtitle getSelectedVodSubtitle() {
        return selectedVodSubtitle;
    }

    public void setSelectedVodSubtitle(Subtitle selectedVodSubtitle) {
        this.selectedVodSubtitle = selectedVodSubtitle;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public boolean isGetFav() {
        return getFav;
    }

    public void setGetFav(boolean getFav) {
        this.getFav = getFav;
    }

    public boolean isGetSearch() {
        return getSearch;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public PopupWindow getmPopupWindow() {
        return mPopupWindow;
    }

    /**
     * Keeps the popup until it is replaced or set to null; nothing here dismisses it.
     */
    public void setmPopupWindow(PopupWindow mPopupWindow) {
        this.mPopupWindow = mPopupWindow;
    }

    public int getPlayerHeight() {
        return playerHeight;
    }

    /**
     * Setting the height back to 0 makes the next resizeFragment call save the container's current
     * size again. For example, after a resize to 640x360, resetting to 0 and resizing once more
     * saves 640x360.
     */
    public void setPlayerHeight(int playerHeight) {
        this.playerHeight = playerHeight;
    }

    public int getPlayerWidth() {
        return playerWidth;
    }

    public void setPlayerWidth(int playerWidth) {
        this.playerWidth = playerWidth;
    }

    public int getListViewYPosition() {
        return listViewYPosition;
    }

    public String getPressedChannelNumber() {
        return pressedChannelNumber;
    }

    public void setPressedChannelNumber(String pressedChannelNumber) {
        this.pressedChannelNumber = pressedChannelNumber;
    }

    public void setPressedVodNumber(String pressedVodNumber) {
        this.pressedVodNumber = pressedVodNumber;
    }

    public void setPressedSeriesNumber(String pressedSeriesNumber) {
        this.pressedSeriesNumber = pressedSeriesNumber;
    }
}
