package com.garnomex.funny.face_changer.face.photo.editor.cropimage;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Activity that tells its registered listeners when it starts, stops and is destroyed, so work
 * such as ImageUtils.runWithProgress can follow its lifecycle.
 */
public class MonitoredActivity extends Activity {

    private final ArrayList<ActivityLifecycleListener> listeners = new ArrayList<>();

    public void addLifecycleListener(ActivityLifecycleListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeLifecycleListener(ActivityLifecycleListener listener) {
        listeners.remove(listener);
    }

    // The listeners are walked over copies, because a listener may remove itself while called.
    @Override
    protected void onStart() {
        super.onStart();
        for (ActivityLifecycleListener listener : new ArrayList<>(listeners)) {
            listener.onStarted(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (ActivityLifecycleListener listener : new ArrayList<>(listeners)) {
            listener.onStopped(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (ActivityLifecycleListener listener : new ArrayList<>(listeners)) {
            listener.onDestroyed(this);
        }
    }

    /**
     * Does nothing by default; subclasses override the events they need.
     */
    public static class ActivityLifecycleListener {

        public void onStarted(MonitoredActivity activity) {
        }

        public void onStopped(MonitoredActivity activity) {
        }

        public void onDestroyed(MonitoredActivity activity) {
        }
    }
}
