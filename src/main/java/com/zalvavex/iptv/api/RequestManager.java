package com.zalvavex.iptv.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zalvavex.iptv.BaseActivity;
import com.zalvavex.iptv.data.SharedKit;
import com.zalvavex.iptv.helpers.ApiHelper;
import com.zalvavex.iptv.listeners.interfaces.IRequestManagerListener;
import com.zalvavex.iptv.models.Series.Series;
import com.zalvavex.iptv.models.channel.Channel;
import com.zalvavex.iptv.models.episode.Episode;
import com.zalvavex.iptv.models.login.Login;
import com.zalvavex.iptv.models.music.Music;
import com.zalvavex.iptv.models.radio.Radio;
import com.zalvavex.iptv.models.seriesinfo.SeriesInfo;
import com.zalvavex.iptv.models.subtitle.Subtitle;
import com.zalvavex.iptv.models.update.Update;
import com.zalvavex.iptv.models.vod.Vod;
import com.zalvavex.iptv.models.vodinfo.VodInfo;
import com.zalvavex.iptv.models.yahoo.Query;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.function.Function;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Every request to the IPTV server. The server address is the "url" preference; each API call
 * carries the user code ("code" preference) and the device MAC (ApiHelper) as the parameters
 * code and mac. Answers are JSON whose field names are the model field names; "fav" is the
 * user's favourite flag.
 *
 * Endpoints, relative to the server address:
 * <pre>
 * GET  api/login                    [Login]       the account of the code (empty when unknown)
 * GET  api/update                   Update        the latest release: version and path (package URL)
 * GET  api/location                 {"city",...}  where the device is
 * GET  api/weather?city=CITY        Query         query.results.channel.item.condition.temp
 * GET  api/channels                 [Channel]     live channels, 18+ channels left out
 * GET  api/popcorn                  [Channel]     the 18+ channels
 * GET  api/vods                     [Vod]
 * GET  api/vod/detail?id=ID         VodInfo
 * GET  api/vod/subtitles?id=ID      [Subtitle]
 * GET  api/serieses                 [Series]
 * GET  api/series/detail?id=ID      SeriesInfo
 * GET  api/series/subtitles?id=ID   [Subtitle]
 * GET  api/series/episodes?id=ID    [Episode]
 * GET  api/musics                   [Music]
 * GET  api/radios                   [Radio]
 * POST api/fav  (form: code, mac, action add|del, type, id)   {"result","fav"}
 * </pre>
 * Links, logos and pictures in the answers are full URLs; getImage fetches one of them.
 *
 * Each request keeps the listener set when it was made, calls onBefore at once, works on an io
 * thread and calls back on the main thread: what the callers read is stored first, then onSuccess
 * and onComplete. A request that cannot be made (bad server address) goes to onStartError, a
 * failed one to onCompleteError. Running requests are kept in BaseActivity.mDisposableList.
 */
public class RequestManager {
    private static final int TIMEOUT = 15000;

    private static volatile RequestManager instance = null;
    private static Object mutex = new Object();

    private Context mContext;
    private IRequestManagerListener mListener;
    private final Gson mGson = new Gson();
    private int mRequestCount = 0;
    /**
     * The city found by the last location request; getWeather uses it.
     */
    private String mCity;

    public RequestManager(Context context) {
        this.mContext = context;
    }

    /**
     * One manager for the process. It works for the activity that asked last, since every screen
     * is a BaseActivity holding the helpers it uses.
     */
    public static RequestManager getInstance(Context context) {
        RequestManager result = instance;
        if (result == null) {
            synchronized (mutex) {
                result = instance;
                if (result == null)
                    instance = result = new RequestManager(context);
            }
        }
        result.mContext = context;
        return result;
    }

    public RequestManager setmListener(IRequestManagerListener mListener) {
        this.mListener = mListener;
        return this;
    }

    /**
     * Runs the server's answer through the account check. Only a login that passes is kept; a
     * login asked for from the settings screen shows the check's message.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void doLogin(boolean isDefault) {
        final Type type = new TypeToken<List<Login>>() {}.getType();
        request("doLogin", "login", null, body -> mGson.<List<Login>>fromJson(body, type), logins -> {
            HashMap<String, Object> status = activity().mModelHelper.checkUserStatus(logins);
            activity().mSharedObject.setLogin((Login) status.get("login"));
            if (!isDefault) {
                Toast.makeText(mContext, (String) status.get("message"), Toast.LENGTH_LONG).show();
            }
            return status;
        });
    }

    public void getCheckUpdate() {
        request("getCheckUpdate", "update", null, body -> mGson.fromJson(body, Update.class), update -> {
            activity().mApplicationHelper.setSelectedUpdate(update);
            return update;
        });
    }

    /**
     * Finds where the device is and hands that place's weather (a Query) to onSuccess.
     */
    public void getGoogleLocation() {
        requestWeather("getGoogleLocation", true);
    }

    /**
     * Hands the weather (a Query) of the place found before; the place is found first when it is
     * not known yet.
     */
    public void getWeather() {
        requestWeather("getWeather", false);
    }

    private void requestWeather(String key, boolean locate) {
        final String known = locate ? null : mCity;
        final String locationUrl;
        final String weatherUrl;
        IRequestManagerListener listener = mListener;
        listener.onBefore();
        try {
            locationUrl = apiUrl("location");
            weatherUrl = apiUrl("weather");
        } catch (IOException e) {
            listener.onStartError(e);
            return;
        }
        subscribe(key, listener, () -> {
            String city = known;
            if (city == null) {
                JsonObject location = mGson.fromJson(get(locationUrl), JsonObject.class);
                city = location.get("city").getAsString();
            }
            Query query = mGson.fromJson(get(weatherUrl + "&city=" + encode(city)), Query.class);
            return new Object[]{city, query};
        }, result -> {
            mCity = (String) result[0];
            return result[1];
        });
    }

    /**
     * The 18+ channels; they join the channel list while the 18+ setting is on (getChannels sets
     * their favourite marks then).
     */
    public void getPopcornChannels() {
        final Type type = new TypeToken<List<Channel>>() {}.getType();
        request("getPopcornChannels", "popcorn", null, body -> mGson.<List<Channel>>fromJson(body, type), channels -> {
            activity().mSharedObject.setPopcorn_channels(channels);
            return channels;
        });
    }

    public void getChannels() {
        final Type type = new TypeToken<List<Channel>>() {}.getType();
        request("getChannels", "channels", null, body -> mGson.<List<Channel>>fromJson(body, type), loaded -> {
            List<Channel> channels = new ArrayList<>(loaded);
            List<Channel> popcorn = activity().mSharedObject.getPopcorn_channels();
            if (popcorn != null && SharedKit.getPopcornStatus(mContext)) {
                channels.addAll(popcorn);
            }
            for (Channel channel : channels) {
                channel.setFavVisibility(channel.isFav() ? View.VISIBLE : View.GONE);
            }
            activity().mSharedObject.setChannels(channels);
            setCategoriesAndLanguages(channels, Channel::getCategory, Channel::getLanguage);
            return channels;
        });
    }

    public void getMusics() {
        final Type type = new TypeToken<List<Music>>() {}.getType();
        request("getMusics", "musics", null, body -> mGson.<List<Music>>fromJson(body, type), musics -> {
            for (Music music : musics) {
                music.setFavVisibility(music.isFav() ? View.VISIBLE : View.GONE);
            }
            activity().mSharedObject.setMusics(musics);
            setCategoriesAndLanguages(musics, Music::getCategory, Music::getLanguage);
            return musics;
        });
    }

    public void getRadios() {
        final Type type = new TypeToken<List<Radio>>() {}.getType();
        request("getRadios", "radios", null, body -> mGson.<List<Radio>>fromJson(body, type), radios -> {
            for (Radio radio : radios) {
                radio.setFavVisibility(radio.isFav() ? View.VISIBLE : View.GONE);
            }
            activity().mSharedObject.setRadios(radios);
            setCategoriesAndLanguages(radios, Radio::getCategory, Radio::getLanguage);
            return radios;
        });
    }

    /**
     * A movie's language is its audio.
     */
    public void getVods() {
        final Type type = new TypeToken<List<Vod>>() {}.getType();
        request("getVods", "vods", null, body -> mGson.<List<Vod>>fromJson(body, type), vods -> {
            for (Vod vod : vods) {
                vod.setFavVisibility(vod.isFav() ? View.VISIBLE : View.GONE);
            }
            activity().mSharedObject.setVods(vods);
            setCategoriesAndLanguages(vods, Vod::getCategory, Vod::getAudio);
            return vods;
        });
    }

    public void getserieses() {
        final Type type = new TypeToken<List<Series>>() {}.getType();
        request("getserieses", "serieses", null, body -> mGson.<List<Series>>fromJson(body, type), serieses -> {
            for (Series series : serieses) {
                series.setFavVisibility(series.isFav() ? View.VISIBLE : View.GONE);
            }
            activity().mSharedObject.setSerieses(serieses);
            setCategoriesAndLanguages(serieses, Series::getCategory, Series::getLanguage);
            return serieses;
        });
    }

    public void getVodDetail(Vod vod, int type) {
        request("getVodDetail", "vod/detail", vod == null ? null : vod.getId(), body -> mGson.fromJson(body, VodInfo.class), vodInfo -> {
            activity().mApplicationHelper.setSelectedVodDetail(vodInfo);
            return vodInfo;
        });
    }

    public void getSeriesDetail(Series series, int openFrom) {
        request("getSeriesDetail", "series/detail", series == null ? null : series.getId(), body -> mGson.fromJson(body, SeriesInfo.class), seriesInfo -> {
            activity().mApplicationHelper.setSelectedSeriesDetail(seriesInfo);
            return seriesInfo;
        });
    }

    public void getVodSubtitles(Vod vod) {
        final Type type = new TypeToken<List<Subtitle>>() {}.getType();
        request("getVodSubtitles", "vod/subtitles", vod == null ? null : vod.getId(), body -> mGson.<List<Subtitle>>fromJson(body, type), subtitles -> subtitles);
    }

    public void getSeriesSubtitles(Series series) {
        final Type type = new TypeToken<List<Subtitle>>() {}.getType();
        request("getSeriesSubtitles", "series/subtitles", series == null ? null : series.getId(), body -> mGson.<List<Subtitle>>fromJson(body, type), subtitles -> subtitles);
    }

    public void getSeriesEpisodes(Series series) {
        final Type type = new TypeToken<List<Episode>>() {}.getType();
        request("getSeriesEpisodes", "series/episodes", series == null ? null : series.getId(), body -> mGson.<List<Episode>>fromJson(body, type), episodes -> episodes);
    }

    /**
     * Hands the picture at url as a Bitmap; a picture that cannot be had goes to onCompleteError.
     */
    public void getImage(String url) {
        IRequestManagerListener listener = mListener;
        listener.onBefore();
        subscribe("getImage", listener, () -> {
            byte[] bytes = read(open(url, null));
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap == null) {
                throw new IOException("not an image: " + url);
            }
            return bitmap;
        }, bitmap -> bitmap);
    }

    /**
     * action is "add" or "del"; type tells the list (1 channel/radio, 2 movie, 3 series, 4 music).
     * onSuccess gets the server's answer.
     */
    public void toggleFav(String action, int type, int id) {
        IRequestManagerListener listener = mListener;
        listener.onBefore();
        final String url;
        final String form;
        try {
            url = baseUrl() + "/api/fav";
            new URL(url);
            form = credentials() + "&action=" + encode(action) + "&type=" + type + "&id=" + id;
        } catch (IOException e) {
            listener.onStartError(e);
            return;
        }
        subscribe("toggleFav", listener, () -> mGson.fromJson(new String(read(open(url, form)), StandardCharsets.UTF_8), JsonObject.class), answer -> answer);
    }

    /**
     * A list request: the answer of api/path (with id when given) is parsed off the main thread,
     * then handled by store on the main thread before onSuccess.
     */
    private <T, R> void request(String key, String path, String id, Parser<T> parser, Store<T, R> store) {
        IRequestManagerListener listener = mListener;
        listener.onBefore();
        final String url;
        try {
            url = id == null ? apiUrl(path) : apiUrl(path) + "&id=" + encode(id);
        } catch (IOException e) {
            listener.onStartError(e);
            return;
        }
        subscribe(key, listener, () -> {
            T result = parser.parse(get(url));
            if (result == null) {
                throw new IOException("empty answer from " + path);
            }
            return result;
        }, store);
    }

    private <T, R> void subscribe(String key, IRequestManagerListener listener, Callable<T> work, Store<T, R> store) {
        final String disposableKey = key + "#" + (++mRequestCount);
        Consumer<T> onResult = result -> {
            BaseActivity.mDisposableList.remove(disposableKey);
            R handed;
            try {
                handed = store.store(result);
            } catch (Exception e) {
                listener.onCompleteError(e);
                return;
            }
            listener.onSuccess(handed);
            listener.onComplete();
        };
        Consumer<Throwable> onError = throwable -> {
            BaseActivity.mDisposableList.remove(disposableKey);
            listener.onCompleteError(throwable);
        };
        Disposable disposable = Single.fromCallable(work)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onResult, onError);
        if (!disposable.isDisposed()) {
            BaseActivity.mDisposableList.put(disposableKey, disposable);
        }
    }

    /**
     * The items' categories and languages, in list order. setLanguages copies the categories set
     * just before into "All", so the order matters.
     */
    private <T> void setCategoriesAndLanguages(List<T> items, Function<T, String> category, Function<T, String> language) {
        Set<String> categories = new LinkedHashSet<>();
        Set<String> languages = new LinkedHashSet<>();
        for (T item : items) {
            categories.add(category.apply(item));
            languages.add(language.apply(item));
        }
        activity().mModelHelper.setCategories(categories);
        activity().mModelHelper.setLanguages(languages);
    }

    private BaseActivity activity() {
        return (BaseActivity) mContext;
    }

    private String baseUrl() throws IOException {
        String url = activity().mPreferencesHelper.getmSecurePreferences().getString("url", "");
        url = url == null ? "" : url.trim();
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        if (url.isEmpty()) {
            throw new IOException("no server address");
        }
        return url;
    }

    private String credentials() throws IOException {
        String mac = ApiHelper.getInstance().getMacAddress();
        return "code=" + encode(activity().mPreferencesHelper.getUserCode()) + "&mac=" + encode(mac == null ? "" : mac);
    }

    /**
     * The address of an API call with the user code and MAC; more parameters follow with "&".
     */
    private String apiUrl(String path) throws IOException {
        String url = baseUrl() + "/api/" + path + "?" + credentials();
        new URL(url);
        return url;
    }

    private static String encode(String value) throws IOException {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }

    private static String get(String url) throws IOException {
        return new String(read(open(url, null)), StandardCharsets.UTF_8);
    }

    /**
     * Opens url, as a form POST when form is given, and fails on any answer but 2xx.
     */
    private static HttpURLConnection open(String url, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        if (form != null) {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        int code = connection.getResponseCode();
        if (code < 200 || code >= 300) {
            connection.disconnect();
            throw new IOException("HTTP " + code + " from " + url);
        }
        return connection;
    }

    private static byte[] read(HttpURLConnection connection) throws IOException {
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }

    private interface Parser<T> {
        T parse(String body) throws Exception;
    }

    /**
     * Keeps what the callers read and gives what onSuccess hands on.
     */
    private interface Store<T, R> {
        R store(T result) throws Exception;
    }
}
