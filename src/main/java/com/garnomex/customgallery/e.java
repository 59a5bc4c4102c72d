package com.garnomex.customgallery;

import android.app.Activity;
import android.widget.AbsListView;

/**
 * Scroll listener of the picker's grid: b() pauses loading while the grid scrolls (if
 * pauseOnScroll) or flings (if pauseOnFling), c() resumes it otherwise.
 */
public abstract class e implements AbsListView.OnScrollListener {

    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;
    private Activity activity;

    public e(boolean pauseOnScroll, boolean pauseOnFling) {
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
    }

    //the picker activity, set when the picker installs this listener
    public Activity a() {
        return activity;
    }

    void setActivity(Activity activity) {
        this.activity = activity;
    }

    public abstract void b();

    public abstract void c();

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if ((scrollState == SCROLL_STATE_TOUCH_SCROLL && pauseOnScroll)
                || (scrollState == SCROLL_STATE_FLING && pauseOnFling)) {
            b();
        } else {
            c();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
