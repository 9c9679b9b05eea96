/*
 * Keeps an ordered list of live activities from application lifecycle callbacks. An activity is
 * added when it is created, moved to the end when it is resumed, and removed when it is destroyed.
 * The end of the list is taken as the current activity, which callers can read or finish, and
 * every listed activity can be finished at once. The list stays empty until register runs. Each
 * register call adds another set of callbacks, so calling it twice lists every activity twice.
 */
package com.quararen.ut.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of created activities, kept from the application's lifecycle callbacks once
 * register(app) has run; the last one is the current activity.
 */
public class ActivityManager {

    private static final ActivityManager INSTANCE = new ActivityManager();

    /**
     * Changed only from lifecycle callbacks, which Android delivers on the main thread; there is
     * no locking.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public void register(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The resumed activity becomes the current one.
                if (activities.remove(activity)) {
                    // Only activities already in the list are moved, so an activity created before
                    // register ran is never added by its resume.
                    activities.add(activity);
                }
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

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removes the entry so the list holds no destroyed activity.
                activities.remove(activity);
            }
        });
    }

    public Activity getCurrentActivity() {
        // Returns null when no activity is listed.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public void finishCurrentActivity() {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    public void finishAllActivities() {
        // Looping over a copy keeps the iteration independent of removals made by
        // onActivityDestroyed.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
