/*
 * Keeps an in-memory city catalogue, both as a list and as a map by id, plus a list of the cities
 * the user used, most recent first. init loads both from SharedPreferences: the catalogue from a
 * dedicated file keyed by city id, and the recent ids as a JSON array in the default file. fetch
 * replaces the catalogue from the server and writes everything back. Readers assume init has run,
 * since the static fields start null.
 */
package com.zalvolio.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.splunk.mint.Mint;
import com.zalvolio.R;
import com.zalvolio.models.City;
import com.zalvolio.network.RestClient;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@SuppressWarnings("unused")
public class CityUtils {
    private static final String LAST_CITIES_KEY = "lastCities";
    private static final String LAST_TRIP_PRICE_KEY = "tripsPrice";

    private static List<City> sCitiesList;

    /**
     * Holds the same cities as sCitiesList, keyed by id; both load methods replace the two
     * together.
     */
    private static Map<Integer, City> sCities;
    private static Context sContext;
    private static Gson sGson;

    /**
     * Most recent first, with no duplicates; each change replaces it with a fresh list instead of
     * editing it in place.
     */
    private static List<City> sLastCities;

    public static void init(Context context) {
        sContext = context;
        // sGson must be set before load, which parses every cached entry with it.
        sGson = JsonUtils.getGson();
        sLastCities = new ArrayList<>();
        load();
        presetCities();
    }

    public static void fetch(final boolean toastError) {
        RestClient.getCity().index(new Callback<List<City>>() {
            @Override
            public void success(List<City> cities, Response response) {
                // Only the catalogue is replaced; recent cities keep the City objects they already
                // held.
                load(cities);
                presetCities();
                store();
            }

            @Override
            public void failure(RetrofitError error) {
                if(toastError) {
                    Utils.showToast(R.string.fetch_cities_failed);
                }
            }
        });
    }

    private static void store() {
        SharedPreferences.Editor editor = PrefsUtils.getPrefs(CityUtils.class.getSimpleName()).edit();
        // clear drops cities that are no longer in the list, so the file mirrors sCitiesList
        // exactly.
        editor.clear();
        for(City city : sCitiesList) {
            editor.putString(city.id.toString(), sGson.toJson(city));
        }

        List<Integer> lastCitiesIds = new ArrayList<>();
        for(City city : sLastCities) {
            lastCitiesIds.add(city.id);
        }

        editor.apply();
        // Recent cities are saved by id only, e.g. [5,2], and rebuilt from the catalogue on load.
        PrefsUtils.getPrefs().edit().putString(LAST_CITIES_KEY, sGson.toJson(lastCitiesIds)).apply();
    }

    private static void load() {
        SharedPreferences prefs = PrefsUtils.getPrefs(CityUtils.class.getSimpleName());
        Map<String, ?> serialized = prefs.getAll();

        Map<Integer, City> cities = new HashMap<>();
        List<City> citiesList = new ArrayList<>();

        for(Map.Entry<String, ?> entry : serialized.entrySet()) {
            City city = sGson.fromJson((String) entry.getValue(), City.class);
            cities.put(Integer.parseInt(entry.getKey()), city);
            citiesList.add(city);
        }

        sCities = cities;
        sCitiesList = citiesList;

        List<Integer> lastCitiesIds = sGson.fromJson(PrefsUtils.getPrefs().getString(LAST_CITIES_KEY, "[]"), new TypeToken<List<Integer>>() {}.getType());
        sLastCities = new ArrayList<>();
        // Ids missing from the cache are skipped.
        for(Integer cityId : lastCitiesIds) {
            City city = getCityById(cityId);
            if(city != null) {
                sLastCities.add(city);
            }
        }
    }

    private static void load(List<City> citiesList) {
        Map<Integer, City> cities = new HashMap<>();
        for(City city : citiesList) {
            cities.put(city.id, city);
        }
        sCities = cities;
        sCitiesList = citiesList;
    }

    public static City getCityById(int id) {
        return sCities.containsKey(id) ? sCities.get(id) : null;
    }

    public static String getCityName(int id) {
        City city = sCities.get(id);
        String name;
        if(city == null) {
            // An unknown id starts a refetch that toasts on error and returns the unknown-city
            // string for now; the real name shows only on a later call.
            fetch(true);
            name = sContext.getString(R.string.unknown_city);
        } else {
            // The localized name is used only when the default locale's country is BG.
            name = "BG".equals(Locale.getDefault().getCountry()) ? city.localizedName : city.name;
        }

        return name;
    }

    public static List<City> getCities() {
        return sCitiesList;
    }

    public static boolean updateLocation(Location location) {
        boolean updated = false;
        if(location == null) return updated;

        City matchedCity = null;
        for(City city : sCitiesList) {
            // The first city in list order whose radius covers the point wins; the distance in
            // meters from Location.distanceTo is compared directly with radius.
            if(location.distanceTo(city.getLocation()) < city.radius) {
                matchedCity = city;
                break;
            }
        }

        if(matchedCity != null) {
            updated = setLastCity(matchedCity);
        }

        return updated;
    }

    public static List<City> getLastCities() {
        return sLastCities;
    }

    public static boolean setLastCity(City city) {
        boolean changed = false;
        // Nothing changes when the city is null or already first, so repeated calls do not rewrite
        // preferences.
        if(city != null && (sLastCities.size() < 1 || !sLastCities.get(0).equals(city))) {
            // Copying before editing keeps a list returned earlier by getLastCities from changing
            // under whoever holds it.
            sLastCities = new ArrayList<>(sLastCities);
            if(sLastCities.size() == 0) {
                sLastCities.add(city);
            } else {
                sLastCities.remove(city);
                // An existing entry moves to the front, e.g. [A, B, C] with C becomes [C, A, B].
                sLastCities.add(0, city);
            }
            store();
            changed = true;
        }
        return changed;
    }

    public static void presetCities() {
        // Seeds the recent list with the cities whose ids are 2 and then 1, so an empty list
        // becomes [city 1, city 2]; an id absent from the map yields null, which setLastCity
        // ignores.
        if(sLastCities.size() == 0 && sCitiesList.size() >= 2) {
            setLastCity(sCities.get(2));
        }
        if(sLastCities.size() < 2 && sCitiesList.size() >= 2) {
            setLastCity(sCities.get(1));
        }
    }

    public static void setFromToCities(City from, City to) {
        // to goes first so that from ends at the front, e.g. [A] with from B and to C becomes [C,
        // A] and then [B, C, A].
        setLastCity(to);
        setLastCity(from);
    }

    public static BigDecimal getLastPrice(City from, City to) {
        BigDecimal price = null;
        if(from != null && to != null) {
            SharedPreferences prefs = PrefsUtils.getPrefs(LAST_TRIP_PRICE_KEY);
            String key = getTripPriceKey(from.id, to.id);
            if(prefs.contains(key)) {
                try {
                    // Prices are stored as float, so rounding to two places removes the noise from
                    // widening: 12.3f reads as 12.300000190734863, becomes 12.30 and then 12.3.
                    price = BigDecimal.valueOf(prefs.getFloat(key, 0.0f)).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
                } catch(ClassCastException e) {
                    // A key holding a value that is not a float is logged, and the price stays
                    // null.
                    Mint.logException(e);
                }
            }
        }
        return price;
    }

    public static void setLastPrice(City from, City to, BigDecimal price) {
        if(from != null && to != null) {
            SharedPreferences.Editor prefs = PrefsUtils.getPrefs(LAST_TRIP_PRICE_KEY).edit();
            String key = getTripPriceKey(from.id, to.id);
            if(price == null) {
                prefs.remove(key);
            } else {
                prefs.putFloat(key, price.floatValue());
            }
            prefs.apply();
        }
    }

    private static String getTripPriceKey(int fromCityId, int toCityId) {
        // Order matters: a trip from 3 to 7 gives "3-7", and the reverse trip gets a separate
        // "7-3" entry.
        return String.format("%d-%d", fromCityId, toCityId);
    }
}
