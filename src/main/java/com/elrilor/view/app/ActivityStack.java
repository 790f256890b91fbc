/*
 * Keeps one process-wide list of activities, which push adds to and remove drops from, plus a
 * separately set current activity. The list calls are synchronized on the instance. getCurrent and
 * setCurrent are not synchronized, and nothing here links the current activity to the list.
 */
package com.elrilor.view.app;

import android.app.Activity;

import java.util.ArrayList;

public class ActivityStack {
    private static ActivityStack instance;
    private final ArrayList<Activity> activities = new ArrayList<>();
    private Activity current = null;

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public synchronized void push(Activity activity) {
        this.activities.add(activity);
    }

    public Activity getCurrent() {
        return this.current;
    }

    public synchronized void remove(Activity activity) {
        this.activities.remove(activity);
    }

    public void setCurrent(Activity activity) {
        this.current = activity;
    }
}
