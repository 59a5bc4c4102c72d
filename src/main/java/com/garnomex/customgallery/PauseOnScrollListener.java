package com.garnomex.customgallery;

import android.app.Activity;
import android.widget.AbsListView;

/**
 * Scroll listener of the picker's grid: pause() pauses loading while the grid scrolls (if
 * pauseOnScroll) or flings (if pauseOnFling), resume() resumes it otherwise.
 */
public abstract class PauseOnScrollListener implements AbsListView.OnScrollListener {

    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;
    private Activity activity;

    public PauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
    }

    //the picker activity, set when the picker installs this listener
    public Activity getActivity() {
        return activity;
    }

    void setActivity(Activity activity) {
        this.activity = activity;
    }

    public abstract void pause();

    public abstract void resume();

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if ((scrollState == SCROLL_STATE_TOUCH_SCROLL && pauseOnScroll)
                || (scrollState == SCROLL_STATE_FLING && pauseOnFling)) {
            pause();
        } else {
            resume();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
