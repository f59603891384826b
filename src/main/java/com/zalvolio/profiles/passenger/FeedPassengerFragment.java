package com.zalvolio.profiles.passenger;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalvolio.R;
import com.zalvolio.models.City;
import com.zalvolio.profiles.BaseFragment;
import com.zalvolio.utils.CityUtils;
import com.zalvolio.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The passenger feed: pages for the two most recent cities A and B, A to B, B to A, from A but
 * not to B, and to A but not from B. The recent cities are kept in the preferences, so the pages
 * follow them when they change, e.g. when the city list first arrives.
 */
public class FeedPassengerFragment extends BaseFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    private ViewPager mPager;
    private TabLayout mTabs;
    private List<City> mPageCities;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed_passenger, container, false);
        mPager = (ViewPager) view.findViewById(R.id.pager);
        mTabs = (TabLayout) view.findViewById(R.id.tabs);
        mPageCities = null;
        PrefsUtils.getPrefs().registerOnSharedPreferenceChangeListener(this);
        showPages();
        return view;
    }

    @Override
    public void onDestroyView() {
        PrefsUtils.getPrefs().unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        showPages();
    }

    private void showPages() {
        List<City> lastCities = CityUtils.getLastCities();
        if (lastCities.size() < 2 || lastCities.subList(0, 2).equals(mPageCities)) {
            return;
        }
        mPageCities = new ArrayList<>(lastCities.subList(0, 2));
        Integer a = mPageCities.get(0).id;
        Integer b = mPageCities.get(1).id;
        String nameA = CityUtils.getCityName(a);
        String nameB = CityUtils.getCityName(b);

        // fromCityId, toCityId, notFromCityId, notToCityId of each page
        final Integer[][] filters = {{a, b, null, null}, {b, a, null, null}, {a, null, null, b}, {null, a, b, null}};
        final String[] titles = {
                getString(R.string.from_city_to_city, nameA, nameB),
                getString(R.string.from_city_to_city, nameB, nameA),
                getString(R.string.from_city_not_to_city, nameA, nameB),
                getString(R.string.not_from_city_to_city, nameB, nameA)};

        mPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Integer[] f = filters[position];
                return FeedPagePassengerFragment.newInstance(f[0], f[1], f[2], f[3], titles[position]);
            }

            // Pages of other cities are other fragments.
            @Override
            public long getItemId(int position) {
                return Arrays.hashCode(filters[position]);
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        mTabs.setupWithViewPager(mPager);
    }
}
