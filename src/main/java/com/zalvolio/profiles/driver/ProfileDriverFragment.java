/*
 * Shows the driver's trips in a sticky-header list with pull-to-refresh and paging. onRefresh
 * fetches page 1 through mCallback, which replaces the adapter's contents, while loadPage, driven
 * by the endless scroll listener, appends later pages. Both paths toggle the empty-text header and
 * the loading-spinner footer. The adapter and callbacks are built in onCreate and outlive the
 * views made in onCreateView. TripChangedEvent posts swap a changed trip into place.
 */
package com.zalvolio.profiles.driver;

import android.app.Activity;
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

import com.hannesdorfmann.fragmentargs.annotation.FragmentArgsInherited;
import com.splunk.mint.Mint;
import com.zalvolio.R;
import com.zalvolio.eventbus.TripChangedEvent;
import com.zalvolio.models.Trip;
import com.zalvolio.network.EndlessScrollListener;
import com.zalvolio.network.RestClient;
import com.zalvolio.profiles.BaseFragment;
import com.zalvolio.profiles.FragmentType;
import com.zalvolio.profiles.ProfileActivity;
import com.zalvolio.profiles.ViewTripFragmentBuilder;
import com.zalvolio.utils.AnalyticsUtils;
import com.zalvolio.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

@FragmentArgsInherited
public class ProfileDriverFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener  {

	ProfileActivity mActivity;

	private static final String TRACKER_SCREEN_NAME = "Driver profile screen";


	@Bind(R.id.list_trips)
	StickyListHeadersListView mListView;

	@Bind(R.id.swipe_refresh_layout)
	SwipeRefreshLayout mSwipeRefreshLayout;

	private TextView mEmptyText;

	private ProgressBar mLoadingProgressBar;

	private Callback<List<Trip>> mCallback;

	private ProfileDriverAdapter mAdapter;

	private EndlessScrollListener mEndlessScrollListener;

	@Override
	public void onAttach(Activity activity) {
		// Attaching to any activity other than a ProfileActivity throws ClassCastException here.
		mActivity = (ProfileActivity) activity;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registration lasts until onDestroy, so onEvent can arrive while the fragment has no
		// view; onEvent touches only the adapter.
		EventBus.getDefault().register(this);

		// Handles page 1 only: the list is replaced, not appended, and the empty text shows just
		// when the result leaves the adapter empty. It uses views set in onCreateView, so those
		// must exist when the response arrives.
		mCallback = new Callback<List<Trip>>() {
			@Override
			public void success(List<Trip> trips, Response response) {
				populateAdapter(trips);
				mSwipeRefreshLayout.setRefreshing(false);
				if(mAdapter.isEmpty()){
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

		mAdapter = new ProfileDriverAdapter(getActivity(),R.layout.element_feed_page_passenger);

		mEndlessScrollListener = new EndlessScrollListener() {
			@Override
			public boolean onLoadMore(int page, int totalItemsCount) {
				loadPage(page);
				return true;
			}

		};

	}

	private void populateAdapter(List<Trip> trips) {
		mAdapter.clear();
		mAdapter.addAll(trips);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_profile_driver, container, false);
		ButterKnife.bind(this,view);

		View emptyView = inflater.inflate(R.layout.element_pending_feedbacks_empty, null, false);

		mEmptyText = ButterKnife.findById(emptyView, R.id.empty_text);
		mEmptyText.setText(R.string.no_trips_found_driver_message);

		View loadingView = inflater.inflate(R.layout.element_loading_spinner, null, false);
		mLoadingProgressBar = ButterKnife.findById(loadingView, R.id.loading_more_progress_bar);

		// The empty text and spinner live in the list's header and footer, so they scroll with the
		// list and are shown or hidden by visibility, not by adapter contents.
		mListView.addHeaderView(emptyView);
		mListView.addFooterView(loadingView);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				Trip item = (Trip) mListView.getItemAtPosition(position);
				// A position with no Trip behind it is logged to Mint instead of opening anything.
				if (item == null) {
					Mint.logException(new NullPointerException("Trip list item is null!"));
				} else {
					Fragment fragment = new ViewTripFragmentBuilder(false, item, FragmentType.TRIP).build();
					FragmentTransaction t = getActivity().getSupportFragmentManager().beginTransaction();
					t.replace(R.id.fragment_container, fragment);
					// Adding to the back stack lets Back return to this list.
					t.addToBackStack(null);
					t.commit();
				}
			}
		});

		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setRefreshing(true);
				// An empty adapter means nothing has loaded yet, so page 1 is fetched. When the
				// view is rebuilt while the adapter still holds trips, as on returning from a
				// trip's details without onCreate running again, the header, footer and refresh
				// indicator are hidden instead.
				if (mAdapter.isEmpty()) {
					onRefresh();
				} else {
					mEmptyText.setVisibility(View.GONE);
					mLoadingProgressBar.setVisibility(View.GONE);
					mSwipeRefreshLayout.setRefreshing(false);
				}
		mListView.setOnScrollListener(mEndlessScrollListener);

        return view;
	}

    /**
     * tripIndex must be a valid adapter position. Removing and then inserting at the same index
     * keeps the order: with A, B, C and tripIndex 1, B goes and the new trip lands between A and
     * C.
     */
    public void onEvent(TripChangedEvent tripChangedEvent) {
        //replace current trip in list with the changed trip
        mAdapter.remove(mAdapter.getItem(tripChangedEvent.tripIndex));
        mAdapter.insert(tripChangedEvent.newTrip,tripChangedEvent.tripIndex);
        mAdapter.notifyDataSetChanged();
    }

	/**
	 * Appends one more page. The footer spinner shows while the request runs and hides on success
	 * or failure, with a toast on failure.
	 */
	private void loadPage(int page) {
		mLoadingProgressBar.setVisibility(View.VISIBLE);
		mLoadingProgressBar.setOnClickListener(null);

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
		RestClient.getTrip().driverTrips(page,callback);
	}

	@Override
	public void onRefresh() {
		// Hides the header and footer before asking for page 1, whose result mCallback uses to
		// replace the list.
		AnalyticsUtils.trackEvent(mTracker,AnalyticsUtils.CATEGORY_DRIVER_PROFILE,AnalyticsUtils.ACTION_REFRESH,null,null);
		mEmptyText.setVisibility(View.GONE);
		mLoadingProgressBar.setVisibility(View.GONE);
		RestClient.getTrip().driverTrips(1,mCallback);
	}

}
