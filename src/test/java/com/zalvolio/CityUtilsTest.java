package com.zalvolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalvolio.models.City;
import com.zalvolio.utils.CityUtils;
import com.zalvolio.utils.PrefsUtils;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

public class CityUtilsTest extends AppTest {
    private static List<Integer> lastIds() {
        return CityUtils.getLastCities().stream().map(c -> c.id).collect(Collectors.toList());
    }

    @Test
    public void unknownCityFetchesTheListWhichIsKeptAcrossInit() {
        // No cities are known yet, so the lookup returns the unknown_city text and starts a fetch
        // in the background.
        assertEquals(app.getString(R.string.unknown_city), CityUtils.getCityName(3));
        await(() -> CityUtils.getCities().size() == 4);
        assertEquals("Varna", CityUtils.getCityName(3));
        assertEquals(Arrays.asList(1, 2), lastIds());

        CityUtils.init(app);
        assertEquals(4, CityUtils.getCities().size());
        assertEquals("Varna", CityUtils.getCityName(3));
        assertEquals(Arrays.asList(1, 2), lastIds());
    }

    @Test
    public void lastCitiesMoveToFrontOnceAndPricesAreKeptPerDirection() {
        CityUtils.fetch(false);
        await(() -> CityUtils.getCities().size() == 4);
        City sofia = CityUtils.getCityById(1), plovdiv = CityUtils.getCityById(2);
        assertTrue(CityUtils.setLastCity(CityUtils.getCityById(3)));
        assertTrue(CityUtils.setLastCity(plovdiv));
        // The calls on 3 and 2 each move a city to the front and return true. On this third call 2
        // is already first, so it returns false and the order stays 2, 3, 1.
        assertFalse(CityUtils.setLastCity(plovdiv));
        assertEquals(Arrays.asList(2, 3, 1), lastIds());
        CityUtils.init(app);
        assertEquals(Arrays.asList(2, 3, 1), lastIds());
        // The server stopped listing Varna, which stays among the recent cities
        PrefsUtils.getPrefs(CityUtils.class.getSimpleName()).edit().remove("3").commit();
        CityUtils.init(app);
        // Init drops recent cities that are missing from the cache, so 2, 3, 1 becomes 2, 1.
        assertEquals(Arrays.asList(2, 1), lastIds());
        assertTrue(CityUtils.setLastCity(sofia));

        CityUtils.setLastPrice(sofia, plovdiv, new BigDecimal("12.50"));
        // BigDecimal.equals compares scale too, so the stored 12.50 must come back as 12.5.
        assertEquals(new BigDecimal("12.5"), CityUtils.getLastPrice(sofia, plovdiv));
        assertNull(CityUtils.getLastPrice(plovdiv, sofia));
        CityUtils.setLastPrice(sofia, plovdiv, null);
        assertNull(CityUtils.getLastPrice(sofia, plovdiv));
    }
}
