/*
 * Lifecycle callbacks registered in onCreate feed a list of the created activities, so that
 * activities can be finished by exact class or all at once; exit does the same as removeAll.
 */
package com.eltenex.app.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the running activities, registered through the lifecycle callbacks, so that a screen can
 * be finished by its class and the whole app can be closed.
 */
public class MApplication extends Application {

    /**
     * Only the callbacks below and removeAll change this list, and it keeps creation order.
     */
    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // An activity that is finished but not yet destroyed stays in the list until this
                // runs.
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * Finishes the running instances of cls.
     */
    public void finishActivity(Class<?> cls) {
        // Loops over a copy so that a change to the list during the loop cannot break the
        // iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            // The class must match exactly, so subclasses of cls are not finished.
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every running activity.
     */
    public void removeAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // Cleared at once, because finished activities leave the list only when they are
        // destroyed; destroy callbacks that come later find nothing to remove.
        activities.clear();
    }

    /**
     * 退出应用
     */
    public void exit() {
        removeAll();
    }
}
