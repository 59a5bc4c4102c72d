/*
 * Checks which scroll states make PauseOnScrollListener pause or resume. Overridden pause and
 * resume hooks append to a string that records the call order.
 */
package com.garnomex.customgallery;

import static android.widget.AbsListView.OnScrollListener.SCROLL_STATE_FLING;
import static android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
import static android.widget.AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ScrollPauseTest {

    //pauses only in the states its flags name and resumes in every other
    @Test
    public void pausesAsFlagsSay() {
        StringBuilder calls = new StringBuilder();
        // The expected output shows what these flags mean: touch scrolling resumes and flinging
        // pauses.
        PauseOnScrollListener listener = new PauseOnScrollListener(false, true) {
            @Override public void pause() { calls.append("pause "); }
            @Override public void resume() { calls.append("resume "); }
        };
        listener.onScrollStateChanged(null, SCROLL_STATE_TOUCH_SCROLL);
        listener.onScrollStateChanged(null, SCROLL_STATE_FLING);
        listener.onScrollStateChanged(null, SCROLL_STATE_IDLE);
        // One entry per state change, in the order touch scroll, fling, idle.
        assertEquals("resume pause resume ", calls.toString());
    }
}
