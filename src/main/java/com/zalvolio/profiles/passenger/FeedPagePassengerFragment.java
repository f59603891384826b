/*
 * Shows one page of the passenger trip feed, filtered by the city ids given to newInstance, with
 * pull-to-refresh and load-on-scroll. The filters travel through the arguments Bundle into
 * nullable Integer fields in onCreate. onCreate also creates the adapter and callbacks once per
 * fragment instance, so they outlive view recreation. onCreateView binds the views and either
 * starts the first load or reuses trips already in the adapter. onRefresh asks RestClient for page
 * 1 and replaces the list, while loadPage, driven by the endless scroll listener, appends later
 * pages.
 */
package com.zalvolio.profiles.passenger;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.Tracker;
import com.splunk.mint.Mint;
import com.zalvolio.R;
import com.zalvolio.VrumApplication;
import com.zalvolio.models.Trip;
import com.zalvolio.network.EndlessScrollListener;
import com.zalvolio.network.RestClient;
import com.zalvolio.profiles.FragmentType;
import com.zalvolio.profiles.ViewTripFragmentBuilder;
import com.zalvolio.utils.AnalyticsUtils;
import com.zalvolio.utils.Utils;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class FeedPagePassengerFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * These are the Bundle keys. City ids are stored only when non-null, so containsKey in
     * onCreate tells a missing filter from a set one.
     */
    private static final String PAGE_TITLE_KEY = "pageTitle";
    private static final String FROM_CITY_KEY = "fromCityId";
    private static final String TO_CITY_KEY = "toCityId";
    private static final String NOT_FROM_CITY_KEY = "notFromCityId";
    private static final String NOT_TO_CITY_KEY = "notToCityId";

    /**
     * Any of the four ids may be null; for example, fromCityId 3 with notToCityId 5 writes only
     * those two keys plus the title.
     */
    public static FeedPagePassengerFragment newInstance(Integer fromCityId, Integer toCityId, Integer notFromCityId, Integer notToCityId, String pageTitle) {
        FeedPagePassengerFragment fragment = new FeedPagePassengerFragment();
        Bundle args = new Bundle();
        args.putString(PAGE_TITLE_KEY, pageTitle);
        if (fromCityId != null) {
            args.putInt(FROM_CITY_KEY, fromCityId);
        }
        if (toCityId != null) {
            args.putInt(TO_CITY_KEY, toCityId);
        }
        if (notFromCityId != null) {
            args.putInt(NOT_FROM_CITY_KEY, notFromCityId);
        }
        if (notToCityId != null) {
            args.putInt(NOT_TO_CITY_KEY, notToCityId);
        }
        fragment.setArguments(args);
        return fragment;
    }

    private Callback<List<Trip>> mCallback;
    private String mPageTitle;
    private Integer mFromCityId;
    private Integer mToCityId;
    private Integer mNotFromCityId;
    private Integer mNotToCityId;
    private Tracker mTracker;

    private FeedPagePassengerAdapter mAdapter;

    private EndlessScrollListener mEndlessScrollListener;

    private TextView mEmptyText;
    private ProgressBar mLoadingProgressBar;

    @Bind(R.id.passenger_feed_list)
    StickyListHeadersListView mListView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * A null id means that filter does not apply; onCreate overwrites only the ids present in the
     * arguments.
     */
    public FeedPagePassengerFragment() {
        mFromCityId = null;
        mToCityId = null;
        mNotFromCityId = null;
        mNotToCityId = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPageTitle = getArguments().getString(PAGE_TITLE_KEY);
            if (getArguments().containsKey(FROM_CITY_KEY)) {
                mFromCityId = getArguments().getInt(FROM_CITY_KEY);
            }
            if (getArguments().containsKey(TO_CITY_KEY)) {
                mToCityId = getArguments().getInt(TO_CITY_KEY);
            }
            if (getArguments().containsKey(NOT_FROM_CITY_KEY)) {
                mNotFromCityId = getArguments().getInt(NOT_FROM_CITY_KEY);
            }
            if (getArguments().containsKey(NOT_TO_CITY_KEY)) {
                mNotToCityId = getArguments().getInt(NOT_TO_CITY_KEY);
            }
            mTracker = ((VrumApplication) getActivity().getApplication()).getDefaultTracker();
        }

        // Callback for getting trips
        mCallback = new Callback<List<Trip>>() {
            // This callback is shared by every refresh. A result replaces the adapter's trips and
            // stops the pull-to-refresh spinner, and the empty message is shown only when the
            // result leaves the adapter empty.
            @Override
            public void success(List<Trip> trips, Response response) {
                populateAdapter(trips);
                mSwipeRefreshLayout.setRefreshing(false);

                if (mAdapter.isEmpty()) {
                    mEmptyText.setVisibility(View.VISIBLE);
                    mEmptyText.setOnClickListener(null);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Utils.showToast(R.string.error_failed_to_get_trips);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        };
        // Created here rather than in onCreateView so loaded trips survive when the view is
        // destroyed and rebuilt, for example on returning from the trip screen.
        mAdapter = new FeedPagePassengerAdapter(getActivity(), R.layout.element_feed_page_passenger);

        // Endless scroll listener
        mEndlessScrollListener = new EndlessScrollListener() {
            // page comes from EndlessScrollListener and is passed unchanged to loadPage.
            @Override
            public boolean onLoadMore(int page, int totalItemsCount) {
                // Populate more data
                loadPage(page);
                return true;
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed_page_passenger, container, false);
        ButterKnife.bind(this, view);

        // The empty message and the loading spinner are list header and footer views, so they
        // scroll with the trips; both keep their layout's default visibility until a load or
        // restore sets them.
        View emptyView = inflater.inflate(R.layout.element_pending_feedbacks_empty, null, false);
        mEmptyText = ButterKnife.findById(emptyView, R.id.empty_text);
        mEmptyText.setText(R.string.no_trips_found_message);
        View loadingView = inflater.inflate(R.layout.element_loading_spinner, null, false);
        mLoadingProgressBar = ButterKnife.findById(loadingView, R.id.loading_more_progress_bar);
        mListView.addHeaderView(emptyView);
        mListView.addFooterView(loadingView);

        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null item is reported to Mint and nothing opens.
                Trip trip = (Trip) mListView.getItemAtPosition(position);
                if (trip == null) {
                    Mint.logException(new NullPointerException("Trip list item is null!"));
                } else {
                    // The trip screen replaces the whole fragment_container and is put on the back
                    // stack, so Back returns to this feed.
                    Fragment fragment = new ViewTripFragmentBuilder(false, trip, FragmentType.TRIP).build();

                    FragmentTransaction t = getActivity().getSupportFragmentManager().beginTransaction();
                    t.replace(R.id.fragment_container, fragment);

                    t.addToBackStack(null);
                    t.commit();
                }
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The spinner is turned on before the restore check. The refresh branch relies on the
        // callback to turn it off, and the other branch turns it off at once.
        mSwipeRefreshLayout.setRefreshing(true);

        	/* Restore last state */
        if (mAdapter.isEmpty()) {
            // Nothing has been loaded yet, so page 1 is fetched; the else branch keeps the earlier
            // trips and only resets the indicators.
            onRefresh();
        }
        else{
            mEmptyText.setVisibility(View.GONE);
            mLoadingProgressBar.setVisibility(View.GONE);
            mSwipeRefreshLayout.setRefreshing(false);
        }

        // Attached last, after the initial load has been started.
        mListView.setOnScrollListener(mEndlessScrollListener);

        return view;
    }

    private void populateAdapter(List<Trip> trips) {
        // clear then addAll replaces the trips rather than appending to them.
        mAdapter.clear();
        mAdapter.addAll(trips);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        AnalyticsUtils.trackEvent(mTracker, AnalyticsUtils.CATEGORY_PASSENGER_FEED, AnalyticsUtils.ACTION_REFRESH, mPageTitle, null);
        mEmptyText.setVisibility(View.GONE);
        mLoadingProgressBar.setVisibility(View.GONE);

        // Picks the query from the filters present. When from and to are both set it uses
        // fromToCity; with only from, it needs notTo for fromNotToCity; with only to, it needs
        // notFrom for notFromToCity. Any other combination sends no request.
        if (mFromCityId != null && mToCityId != null) {
            RestClient.getTrip().fromToCity(mFromCityId, mToCityId, 1, mCallback);
        }
        else if (mFromCityId != null) {
            if (mNotToCityId != null) {
                RestClient.getTrip().fromNotToCity(mFromCityId, mNotToCityId, 1, mCallback);
            }
        }
        else if (mToCityId != null) {
            if (mNotFromCityId != null) {
                RestClient.getTrip().notFromToCity(mNotFromCityId, mToCityId, 1, mCallback);
            }
        }
    }


    private void loadPage(int page) {
        // The footer spinner shows while the page loads and is hidden on success or failure.
        mLoadingProgressBar.setVisibility(View.VISIBLE);
        mLoadingProgressBar.setOnClickListener(null);

        // A separate callback, so later pages are appended to the adapter instead of replacing it
        // as mCallback would; ArrayAdapter.addAll notifies the list itself.
        Callback<List<Trip>> callback = new Callback<List<Trip>>() {
            @Override
            public void success(List<Trip> trips, Response response) {
                mAdapter.addAll(trips);
                mLoadingProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void failure(RetrofitError error) {
                Utils.showToast(R.string.fail);
                mLoadingProgressBar.setVisibility(View.GONE);
            }
        };

        // Same filter choice as onRefresh, with the requested page instead of 1; for example, from
        // 3 and notTo 5 with page 2 calls fromNotToCity(3, 5, 2, callback).
        if (mFromCityId != null && mToCityId != null) {
            RestClient.getTrip().fromToCity(mFromCityId, mToCityId, page, callback);
        }
        else if (mFromCityId != null) {
            if (mNotToCityId != null) {
                RestClient.getTrip().fromNotToCity(mFromCityId, mNotToCityId, page, callback);
            }
        }
        else if (mToCityId != null) {
            if (mNotFromCityId != null) {
                RestClient.getTrip().notFromToCity(mNotFromCityId, mToCityId, page, callback);
            }
        }
    }
}
