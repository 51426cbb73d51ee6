/*
 * Holds the app's shared constants: option value lists, fragment tags, message action and message
 * type codes, data request codes, bundle keys and display labels. Every member is static, so no
 * instance is needed. Code that sends a value and code that receives it only agree if both use the
 * same constant, so a changed value must change on both sides.
 */
package com.zalvavex.iptv.utils;

/**
 * 工具类－－程序中用的常量
 */
public class UtilsConstant {

    /**
     * Index 0 is "ON" and index 1 is "OFF" in both lists, so a stored index maps to the same word
     * for either setting.
     */
    public static final String[] ADULT_STATUS={"ON","OFF"};
    public static final String[] IPTV_CACHE_STATUS={"ON","OFF"};
    /**
     * Uses "eng" and includes "pe" and "kr", unlike locale_info below, so an index into one list
     * does not match the same index in the other.
     */
    public static final String[] SORT_LANGUAGE={"tr","eng","ar","fr","pe","kr","ru","de"};

    /**
     * Each tag must stay unique so a fragment looked up by tag is the one that was stored under
     * it.
     */
    public static final String FRAGMENT_TAG_MUSIC="fragmenMusic";//音乐管理界面
    public static final String FRAGMENT_TAG_TVSERIES="fragmenSeries";//电视剧管理界面
    public static final String FRAGMENT_TAG_VOD="fragmenVod";//vod
    public static final String FRAGMENT_TAG_VOD_DETAIL="fragmenVodDetail";//VOD detail界面
    public static final String FRAGMENT_TAG_TV_DETAIL="fragmenTVDetail";//tv  detail界面
    public static final String FRAGMENT_TAG_RADIO="fragmenRadio";//radio界面
    public static final String FRAGMENT_TAG_SETTINGS = "fragmentSettings";//settings界面
    public static final String FRAGMENT_TAG_TELEVISION = "fragmentTelevision";//live TV
    public static final String FRAGMENT_TAG_SORTLAYOUT = "fragmentSortLayout";//sortLayout右边界面

    /**
     * Action codes run 0 to 13 and type codes 0 to 10, so the two sets overlap in value; a
     * receiver must already know which set a number comes from.
     */
    public static final int MESSAGE_ACTION_CHANGE_FRAGMENT = 0;
    public static final int MESSAGE_ACTION_CHANGE_TITLE = 1;
    public static final int MESSAGE_ACTION_PLAY_SMALL = 2;
    public static final int MESSAGE_ACTION_PLAY_FULL = 3;
    public static final int MESSAGE_ACTION_PLAY_SOUND = 4;
    public static final int MESSAGE_ACTION_LOGIN = 5;
    public static final int MESSAGE_ACTION_STOP_KEY = 6;
    public static final int MESSAGE_ACTION_RESUME = 7;
    public static final int MESSAGE_ACTION_PAUSE = 8;
    public static final int MESSAGE_ACTION_SEARCH = 9;
    public static final int MESSAGE_ACTION_SWITCH_LANG = 10;
    public static final int MESSAGE_ACTION_SWITCH_PLAYER = 11;
    public static final int MESSAGE_ACTION_DISPLAY_STRING = 12;
    public static final int MESSAGE_ACTION_EPG_UPDATE = 13;

    public static final int MESSAGE_TYPE_LIVE = 0;
    public static final int MESSAGE_TYPE_VOD = 1;
    public static final int MESSAGE_TYPE_TV_SERIES = 2;
    public static final int MESSAGE_TYPE_MEDIAPLAYER = 3;
    public static final int MESSAGE_TYPE_MUSIC = 4;
    public static final int MESSAGE_TYPE_RADIO = 5;
    public static final int MESSAGE_TYPE_SETTINGS = 6;
    public static final int MESSAGE_TYPE_VOD_DETAIL = 7;
    public static final int MESSAGE_TYPE_TV_SERIES_DETAIL = 8;
    public static final int MESSAGE_TYPE_LOADING = 9;
    public static final int MESSAGE_TYPE_EPG_FULL = 10;

    /**
     * 1000 lies outside every DATA_TYPE value below, so it cannot be taken for one of them.
     */
    public static final int DATA_LIST_TO_DETAIL = 1000;//DataList 传到 Detail

    /**
     * All DATA_TYPE values are distinct: 0 to 4, 6 to 18, 107, and 1001 to 1003. A new code must
     * avoid all of these.
     */
    public static final int DATA_TYPE_CHANNELS_LIST = 0;
    public static final int DATA_TYPE_VOD_LIST = 1;
    public static final int DATA_TYPE_TV_SERIES_LIST = 2;
    public static final int DATA_TYPE_MUSIC = 3;
    public static final int DATA_TYPE_RADIO = 4;

    public static final int DATA_TYPE_CHECK = 6;
    public static final int DATA_TYPE_LOGIN = 7;
    public static final int DATA_TYPE_LOGIN_TWO = 107;
    public static final int DATA_TYPE_TV_SERIES_EPISODE_LIST = 8;
    public static final int DATA_TYPE_SUBTITLES_VOD = 9;
    public static final int DATA_TYPE_SUBTITLES_TVSERIES = 10;
    public static final int DATA_TYPE_FAVOUR_GET = 11;
    public static final int DATA_TYPE_FAVOUR_ADD = 12;
    public static final int DATA_TYPE_FAVOUR_DELETE = 13;
    public static final int DATA_TYPE_NOTIFY = 14;
    public static final int DATA_TYPE_REPORT = 15;
    public static final int DATA_TYPE_SET_ADULT = 16;
    public static final int DATA_TYPE_DEVICE = 17;
    public static final int DATA_TYPE_DEVICE_DEL = 18;

    public static final int DATA_TYPE_EPG_GET = 1003;
    public static final int DATA_TYPE_VOD_DETAIL = 1001;
    public static final int DATA_TYPE_TV_SERIES_DETAIL = 1002;

    /**
     * 0 marks a season and 1 an episode.
     */
    public static final int SEASON_TYPE = 0;
    public static final int EPISODE_TYPE = 1;

    /**
     * The key text itself is written into the Bundle, so the writer and reader must use exactly
     * these strings.
     */
    public static final String toplay_bundle_name = "paly_type";
    public static final String toplay_bundle_position = "paly_position";
    public static final String toplay_bundle_season = "play_season";

    /**
     * Tells the sort layout which screen the move came from: 0 for the sliding menu, 1 for the
     * main screen.
     */
    public static final int SORT_SWITCH_FROM_SLIDING = 0;//从sliding移动到sortLayout
    public static final int SORT_SWITCH_FROM_MAIN = 1;//从main移动到sortLayout

    /**
     * Labels are read by index, so reordering them changes which mode each index shows.
     */
    public static final String[] previews = {"Full Preview","4:3","16:9"};

    /**
     * Pads with zeros to at least four digits: 7 becomes "0007", while 12345 stays "12345".
     */
    public static final String FORMAT_04D = "%04d";

    /**
     * This array is not final, so the field can be reassigned. The final arrays above can still
     * have their elements changed.
     */
    public static String[] locale_info = {"tr","en","ar","fr","ru","de"};

}
