package com.zalvolio;

import static org.junit.Assert.assertEquals;

import com.zalvolio.network.EndlessScrollListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class EndlessScrollListenerTest {
    @Test
    public void pagesAdvanceOnGrowthRestartOnShrinkAndWaitWhileLoading() {
        List<Integer> asked = new ArrayList<>();
        boolean[] answer = {true};
        EndlessScrollListener l = new EndlessScrollListener(5) {
            @Override
            public boolean onLoadMore(int page, int totalItemsCount) {
                asked.add(page);
                return answer[0];
            }
        };
        l.onScroll(null, 0, 5, 2);   // baseline, first page still loading
        l.onScroll(null, 0, 5, 30);  // it came: page 1, not near the end
        assertEquals(Arrays.asList(), asked);
        l.onScroll(null, 21, 5, 30); // near the end: page 2, loading
        l.onScroll(null, 22, 5, 30); // still loading: nothing more
        assertEquals(Arrays.asList(2), asked);
        l.onScroll(null, 22, 5, 40); // page 2 came
        answer[0] = false;
        l.onScroll(null, 31, 5, 40); // page 3; "not loading" lets the next scroll ask again
        l.onScroll(null, 32, 5, 40);
        assertEquals(Arrays.asList(2, 3, 3), asked);
        l.onScroll(null, 0, 5, 10);  // the list shrank (a refresh): paging starts over
        assertEquals(Arrays.asList(2, 3, 3, 2), asked);
    }
}
