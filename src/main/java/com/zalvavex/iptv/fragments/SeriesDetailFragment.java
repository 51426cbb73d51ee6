/*
 * Shows the detail screen for one series and lets the user pick a season, an episode and a
 * subtitle, mark the series as a favorite, and start playback. initView reads the selected series
 * and its detail from the activity's application helper, looks up the views and wires the buttons,
 * then setFragmentContent fills the text, image and favorite state and requests the series'
 * subtitles. addSeasons fills the season and episode lists, and addRadioButtons fills the subtitle
 * grid. Those lists write the chosen episode and subtitle into episodeToPlay and selectedSubtitle,
 * which play hands to the player fragment after it replaces the content frame and hides the
 * header. onResume shows the header again, and every view-touching method needs initView to have
 * run first.
 */
package com.zalvavex.iptv.fragments;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.zalvavex.iptv.BaseActivity;
import com.zalvavex.iptv.BaseFragment;
import com.zalvavex.iptv.R;
import com.zalvavex.iptv.activities.MainActivity;
import com.zalvavex.iptv.adapters.EpisodesAdapter;
import com.zalvavex.iptv.adapters.SeasonsAdapter;
import com.zalvavex.iptv.adapters.SubtitleAdapter;
import com.zalvavex.iptv.controllers.TvSeriesControllers;
import com.zalvavex.iptv.helpers.ModelHelper;
import com.zalvavex.iptv.listeners.interfaces.IRequestManagerListener;
import com.zalvavex.iptv.models.Series.Series;
import com.zalvavex.iptv.models.episode.Episode;
import com.zalvavex.iptv.models.seriesinfo.SeriesInfo;
import com.zalvavex.iptv.models.subtitle.Subtitle;
import com.zalvavex.iptv.models.vodinfo.VodInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Fragment whose fields hold both the looked-up views and the current choices (episode, subtitle,
 * grid visibility), shared between the listeners set up in initView, addSeasons and
 * addRadioButtons.
 */
public class SeriesDetailFragment extends BaseFragment {
    private Button buttonFavorite;
    private Button buttonPlay;
    private Button buttonSubtitle;
    private Button buttonTrailer;
    private ImageView detailImage;
    private ImageView series_detail_fav;
    private TextView title;
    private TextView category;
    private TextView language;
    private TextView year;
    private TextView description;
    private RadioGroup mRadioGroup;
    private SubtitleAdapter mSubtitleAdapter;
    private SeriesInfo mSeriesInfo;
    private Series mSeries;
    /**
     * Episode the play button starts; set by a click or a selection in the episode list.
     */
    private Episode episodeToPlay;
    /**
     * Subtitle passed to the player by play and seriesDetailPlay; set only by a click in the
     * subtitle grid.
     */
    private Subtitle selectedSubtitle;
    private ListView seasons, episodesListView;
    private GridView mGridView;
    /**
     * Tracks whether the subtitle grid is shown, so each press of the subtitle button flips it
     * between VISIBLE and focusable and GONE and not focusable.
     */
    private boolean gridviewShow = false;

    @Override
    public void viewCreated(View view, Bundle savedInstanceState) {

    }

    @Override
    public int getCreateViewId() {
        return R.layout.fragment_series_detail;
    }

    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void initView(View rootView) {
        ((BaseActivity) mContext).mApplicationHelper.isVodDetail_SeriesDetail = true;
        mView = rootView;
        tag = "fragment_series_detail";

        // The fields are read once from the helper here. setFragmentContent reads the helper again
        // instead of these fields, so setmSeries or setmSeriesInfo change what the favorite and
        // trailer buttons use but not what is displayed.
        mSeriesInfo = ((BaseActivity) mContext).mApplicationHelper.getSelectedSeriesDetail();
        mSeries = ((BaseActivity) mContext).mApplicationHelper.getSelectedSeries();
        buttonTrailer = mView.findViewById(R.id.series_button_trailer);
        buttonFavorite = mView.findViewById(R.id.series_button_favorite);
        buttonPlay = mView.findViewById(R.id.series_button_play);
        buttonSubtitle = mView.findViewById(R.id.series_button_subtitle);
        detailImage = mView.findViewById(R.id.detail_image);
        series_detail_fav = mView.findViewById(R.id.series_detail_fav);
        title = mView.findViewById(R.id.title);
        category = mView.findViewById(R.id.category);
        language = mView.findViewById(R.id.language);
        description = mView.findViewById(R.id.description);
        seasons = mView.findViewById(R.id.seasons_group);
        episodesListView = mView.findViewById(R.id.episodes_group);
        mGridView = mView.findViewById(R.id.series_subtitles_group);

        // The play button uses the fragment's current episodeToPlay at click time, not at wiring
        // time.
        buttonPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // episodeToPlay stays null until an episode row is clicked or selected, and is
                // passed on as it is.
                play(episodeToPlay);
            }
        });

        buttonSubtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is forwarded to the activity's listener before the grid's visibility
                // is flipped.
                onFragmentInteractionListener.myOnClick(v, "fragment_series_detail");
                if (gridviewShow) {
                    mGridView.setVisibility(View.GONE);
                    mGridView.setFocusable(false);
                    gridviewShow = false;
                } else {
                    mGridView.setVisibility(View.VISIBLE);
                    mGridView.setFocusable(true);
                    gridviewShow = true;
                }
            }
        });

        buttonFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFragmentInteractionListener.myOnClick(v, "fragment_series_detail");
                // The series is looked up in the shared series list by number, so the helper ends
                // up holding that list's entry rather than the mSeries object itself.
                ModelHelper modelHelper = ModelHelper.getInstance(mContext);
                // The shown series, looked up here by its number, stays the helper's selected
                // series before the request starts.
                Series clickedSeries = modelHelper.getSeriesByNumber(((BaseActivity) mContext).mSharedObject.getSerieses(), mSeries.getNumber());
                ((BaseActivity) mContext).mApplicationHelper.setPressedSeriesNumber("");
                ((BaseActivity) mContext).mApplicationHelper.setSelectedSeries(clickedSeries);
                IRequestManagerListener requestManagerListener = new IRequestManagerListener() {
                    @Override
                    public void onBefore() {

                        // Every branch inverts mSeriesInfo's flag and gives mSeries (the grid's
                        // item) the same new value and heart, so the grid shows it on return.
                        if (mSeries.isFav()) {
                            if (mSeriesInfo.isFav()) {
                                mSeries.setFav(false);
                                mSeriesInfo.setFav(!mSeriesInfo.isFav());
                                buttonFavorite.setText(getString(R.string.add_fav));
                                series_detail_fav.setVisibility(View.GONE);
                            } else {
                                mSeries.setFav(true);
                                mSeriesInfo.setFav(!mSeriesInfo.isFav());
                                buttonFavorite.setText(getString(R.string.remove_fav));
                                series_detail_fav.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (mSeriesInfo.isFav()) {
                                mSeries.setFav(false);
                                mSeriesInfo.setFav(!mSeriesInfo.isFav());
                                buttonFavorite.setText(getString(R.string.add_fav));
                                series_detail_fav.setVisibility(View.GONE);
                            } else {
                                mSeries.setFav(true);
                                mSeriesInfo.setFav(!mSeriesInfo.isFav());
                                buttonFavorite.setText(getString(R.string.remove_fav));
                                series_detail_fav.setVisibility(View.VISIBLE);
                            }
                        }
                        // The series keeps the heart's visibility value (View.VISIBLE or
                        // View.GONE) so a list showing it can reuse it.
                        mSeries.setFavVisibility(series_detail_fav.getVisibility());
                    }

                    @Override
                    public void onSuccess(Object object) {
                        // The response is only printed; the flags already changed in onBefore are
                        // kept either way.
                        System.out.println("object: " + object);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onCompleteError(Throwable t) {
                        t.printStackTrace();
                    }

                    @Override
                    public void onStartError(Throwable t) {
                        t.printStackTrace();
                    }

                };
                ((MainActivity) mContext).mRequestManager.setmListener(requestManagerListener);
                Log.i("DevTag", mSeriesInfo.isFav() + "======" + mSeriesInfo.getId());
                ((MainActivity) mContext).mRequestManager.toggleFav(mSeriesInfo.isFav() ? "del" : "add", 3, Integer.valueOf(mSeriesInfo.getId()));
            }
        });

        buttonTrailer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A trailer link equal to the empty string shows a toast and stops; any other link
                // forwards the click to the activity's listener.
                if (mSeriesInfo.getTrailerLink().equals("")) {
                    Toast.makeText(mContext, "There are no trailers under the current program.", Toast.LENGTH_LONG).show();
                } else {
                    onFragmentInteractionListener.myOnClick(v, "fragment_series_detail");
                }
            }
        });

        // Runs last because it writes into the views looked up above.
        setFragmentContent();
    }

    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void setFragmentContent() {

        // Both objects come straight from the helper, so this method shows whatever is selected
        // there at call time.
        Series series = ((BaseActivity) mContext).mApplicationHelper.getSelectedSeries();
        SeriesInfo seriesInfo = ((BaseActivity) mContext).mApplicationHelper.getSelectedSeriesDetail();

        title.setText(series.getName());
        title.setSelected(true);
        category.setText(series.getCategory() + " | ");
        language.setText(series.getLanguage());
        description.setText(seriesInfo.getDescription());

        // An exception from the image load or the favorite setup is printed and swallowed, so the
        // subtitle request below still runs.
        try {
            String seriesImage = seriesInfo.getPicture();
            Picasso.with(mContext)
                    .load(TextUtils.isEmpty(seriesImage) ? null : seriesImage)
                    .centerCrop()
                    .resizeDimen(R.dimen.vod_detail_image_width, R.dimen.vod_detail_image_height)
                    .placeholder(R.drawable.image_not_found)
                    .error(R.drawable.image_not_found)
                    .into(detailImage);

            // The button label and heart follow the Series flag, the same flag the favorite
            // button's onBefore sets.
            if (series.isFav()) {
                buttonFavorite.setText(getString(R.string.remove_fav));
                series_detail_fav.setVisibility(View.VISIBLE);
            } else {
                buttonFavorite.setText(getString(R.string.add_fav));
                series_detail_fav.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Subtitles are requested only after the views are filled.
        TvSeriesControllers seriesControllers = TvSeriesControllers.getInstance(mContext);
        seriesControllers.getSeriesSubtitles(series);
    }

    /**
     * Sends a favorite toggle for a VodInfo through the same request manager; its listener does
     * nothing on success and only prints errors.
     */
    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void toggleVodFav(VodInfo vodDetail) {
        IRequestManagerListener requestManagerListener = new IRequestManagerListener() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onSuccess(Object object) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onCompleteError(Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void onStartError(Throwable t) {
                t.printStackTrace();
            }

        };
        ((MainActivity) mContext).mRequestManager.setmListener(requestManagerListener);
        ((MainActivity) mContext).mRequestManager.toggleFav(vodDetail.isFav() ? "add" : "del", 2, Integer.valueOf(vodDetail.getId()));
    }

    public Series getmSeries() {
        return mSeries;
    }

    /**
     * Changes the series used by the favorite button's listeners; the displayed text is not
     * refreshed.
     */
    public void setmSeries(Series mSeries) {
        this.mSeries = mSeries;
    }

    public SeriesInfo getmSeriesInfo() {
        return mSeriesInfo;
    }

    public void setmSeriesInfo(SeriesInfo mSeriesInfo) {
        this.mSeriesInfo = mSeriesInfo;
    }

    /**
     * Groups episodes by their season string and builds the season and episode lists. An empty
     * list gives empty season and episode lists.
     */
    public void addSeasons(final List<Episode> episodes) {

        final List<String> episodeNames = new ArrayList<String>();
        final HashMap<String, List<Episode>> seasonsEpisodesHashMap = new HashMap<>();

        // group the episodes by their season
        for (Episode episode : episodes) {
            String season = episode.getSeason();

            // Episodes sharing a season string go into one list, kept in input order.
            if (seasonsEpisodesHashMap.get(season) == null) {
                seasonsEpisodesHashMap.put(season, new ArrayList<>());
            }
            List<Episode> episodeList = seasonsEpisodesHashMap.get(season);
            episodeList.add(episode);
        }

        // The season keys are put in numeric order (a shorter number is the smaller one). seasonKeys
        // is the only mapping from a list position to its season key, and every lookup below goes
        // through it.
        final List<String> seasonKeys = new ArrayList<>(seasonsEpisodesHashMap.keySet());
        // Sorting by length first and then by text gives numeric order for plain digit keys: "10",
        // "2", "1" become "1", "2", "10".
        seasonKeys.sort(Comparator.comparing(String::length).thenComparing(Comparator.naturalOrder()));
        List<String> seasonLabels = new ArrayList<>();

        // Each label names its own season key, so "Season 2" always shows season "2".
        for (int i = 0; i < seasonKeys.size(); i++) {
            seasonLabels.add("Season " + seasonKeys.get(i));
        }

        // The first season fills the initial episode list, matching setSeasonItem(0).
        List<Episode> firstSeasonEpisodes = seasonKeys.isEmpty() ? new ArrayList<>() : seasonsEpisodesHashMap.get(seasonKeys.get(0));
        for (Episode episode : firstSeasonEpisodes) {
            episodeNames.add(episode.getName());
        }
        final EpisodesAdapter episodesAdapter = new EpisodesAdapter(getContext(), episodeNames);
        final SeasonsAdapter seasonsAdapter = new SeasonsAdapter(getContext(), seasonLabels);
        seasons.setAdapter(seasonsAdapter);
        // The first season is marked as the current one to match the episode names loaded above.
        seasonsAdapter.setSeasonItem(0);

        seasons.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // episodeNames is cleared and refilled rather than replaced, then
                // notifyDataSetChanged is called. Episode rows therefore always hold the names of
                // the season at this position.
                episodeNames.clear();
                // The position indexes seasonKeys, which has the same order as seasonLabels shown
                // in the list.
                for (Episode episode : seasonsEpisodesHashMap.get(seasonKeys.get(position))) {
                    episodeNames.add(episode.getName());
                }
                episodesAdapter.notifyDataSetChanged();
                
                // Marks the highlighted season in the adapter, moves the list's selection there,
                // and redraws it.
                seasonsAdapter.setSeasonItem(position);
                seasons.setSelection(position);
                seasonsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        seasons.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A click reuses the selection listener, which ignores its parent and view
                // arguments, so null for both is enough. Focus then moves to the episode list.
                seasons.getOnItemSelectedListener().onItemSelected(null, null, position, 0);
                seasons.setSelection(position);
                episodesListView.setFocusable(true);
                episodesListView.requestFocus();
            }
        });

        // The adapter holds episodeNames, the same list the season listener clears and refills.
        episodesListView.setAdapter(episodesAdapter);
        episodesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A click resolves the season through seasonsAdapter.getSeasonItem(). Selection
                // below uses seasons.getSelectedItemPosition() instead. Both index seasonKeys, and
                // position indexes that season's list in input order.
                episodeToPlay = seasonsEpisodesHashMap.get(seasonKeys.get(seasonsAdapter.getSeasonItem())).get(position);
                // Focus moves to the play button so the next press can start the chosen episode.
                buttonPlay.setFocusable(true);
                buttonPlay.requestFocus();
            }
        });

        episodesListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Highlights the selected row and redraws before storing the episode for the play
                // button.
                episodesAdapter.setCurrentItem(position);
                episodesListView.setSelection(position);
                episodesAdapter.notifyDataSetChanged();
                episodeToPlay = seasonsEpisodesHashMap.get(seasonKeys.get(seasons.getSelectedItemPosition())).get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Stores the first subtitle, or none for an empty list, as the helper's default.
     * selectedSubtitle, which play passes on, stays null until a grid item is clicked.
     */
    public void addRadioButtons(final List<Subtitle> subtitles) {

        ((BaseActivity) mContext).mApplicationHelper.setSelectedVodSubtitle(subtitles.isEmpty() ? null : subtitles.get(0));
        // Replaces any earlier adapter, so a second call shows only the new subtitles.
        mSubtitleAdapter = new SubtitleAdapter(mContext, subtitles);

        mGridView.setAdapter(mSubtitleAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click is forwarded to the activity's listener before the subtitle is stored.
                onFragmentInteractionListener.myOnItemClick(parent, view, position, id);
                selectedSubtitle = subtitles.get(position);
                // Only the flag is cleared here; the grid's visibility is not changed by this
                // line.
                gridviewShow = false;
            }
        });

        mGridView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                onFragmentInteractionListener.myOnItemSelected(parent, view, position, id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void play(Episode episode) {
        // When replaceFragment returns null nothing else happens: the header stays and no playback
        // starts. The episode may be null if none was chosen.
        BetterPlayerFragment betterPlayerFragment = (BetterPlayerFragment) ((BaseActivity) mContext).mFragmentHelper.replaceFragment("fragment_betterplayer", R.id.frame_content);
        if (betterPlayerFragment != null) {
            ((BaseActivity) mContext).mFragmentHelper.hideFragment("fragment_header");
            betterPlayerFragment.play(episode, selectedSubtitle);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void seriesDetailPlay(SeriesInfo seriesInfo, boolean isTrailerClicked) {
        // Same steps as play, but hands the whole SeriesInfo and the trailer flag to the player
        // instead of one episode.
        BetterPlayerFragment betterPlayerFragment = (BetterPlayerFragment) ((BaseActivity) mContext).mFragmentHelper.replaceFragment("fragment_betterplayer", R.id.frame_content);
        if (betterPlayerFragment != null) {
            ((BaseActivity) mContext).mFragmentHelper.hideFragment("fragment_header");
            betterPlayerFragment.seriesplay(seriesInfo, selectedSubtitle, isTrailerClicked);
        }
    }

    /**
     * Has an empty body, so calls have no effect.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void hidePlayer() {

    }

    /**
     * Has an empty body, so calls have no effect.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void showPlayer() {

    }

    public Button getButtonTrailer() {
        return buttonTrailer;
    }

    /**
     * Setters of this kind return the fragment so calls can be chained.
     */
    public SeriesDetailFragment setButtonTrailer(Button buttonTrailer) {
        this.buttonTrailer = buttonTrailer;
        return this;
    }

    public Button getButtonFavorite() {
        return buttonFavorite;
    }

    public SeriesDetailFragment setButtonFavorite(Button buttonFavorite) {
        this.buttonFavorite = buttonFavorite;
        return this;
    }


    public ImageView getDetailImage() {
        return detailImage;
    }

    public SeriesDetailFragment setDetailImage(ImageView detailImage) {
        this.detailImage = detailImage;
        return this;
    }

    public TextView getTitle() {
        return title;
    }

    public SeriesDetailFragment setTitle(TextView title) {
        this.title = title;
        return this;
    }

    public TextView getCategory() {
        return category;
    }

    public SeriesDetailFragment setCategory(TextView category) {
        this.category = category;
        return this;
    }

    public TextView getLanguage() {
        return language;
    }

    public SeriesDetailFragment setLanguage(TextView language) {
        this.language = language;
        return this;
    }

    /**
     * year is never looked up in initView, so this returns null unless setYear was called.
     */
    public TextView getYear() {
        return year;
    }

    public SeriesDetailFragment setYear(TextView year) {
        this.year = year;
        return this;
    }

    public TextView getDescription() {
        return description;
    }

    public SeriesDetailFragment setDescription(TextView description) {
        this.description = description;
        return this;
    }

    /**
     * mRadioGroup is never looked up in initView, so this returns null unless setmRadioGroup was
     * called.
     */
    public RadioGroup getmRadioGroup() {
        return mRadioGroup;
    }

    public SeriesDetailFragment setmRadioGroup(RadioGroup mRadioGroup) {
        this.mRadioGroup = mRadioGroup;
        return this;
    }

    /**
     * Null until addRadioButtons has run.
     */
    public SubtitleAdapter getmSubtitleAdapter() {
        return mSubtitleAdapter;
    }

    public SeriesDetailFragment setmSubtitleAdapter(SubtitleAdapter mSubtitleAdapter) {
        this.mSubtitleAdapter = mSubtitleAdapter;
        return this;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onResume() {
        // Restores the header that play and seriesDetailPlay hide when they open the player.
        super.onResume();

        ((BaseActivity) mContext).mFragmentHelper.showFragment("fragment_header");
    }
}
