/*
 * Tracks the foreground activity page and reports page events through AppLog, keeping all state in
 * static fields shared by every instance. A resume opens an event named after the activity class,
 * with the previous page as its referrer. A pause sends a copy carrying the time spent, clears the
 * event and keeps its name as the next referrer, and a fall of startedCount to zero resets that
 * referrer.
 */
package app.track;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;

import com.apm.applog.AppLog;

import event.EventBase;
import event.QrState;

import java.util.HashMap;
import java.util.HashSet;

public class ActivityPageTracker implements Application.ActivityLifecycleCallbacks {
    public static int startedCount;
    public static QrState currentEvent;
    public static QrState pendingEvent;
    public static long lastPauseTime;
    public static String lastPageName;
    /**
     * Hash codes of activities that were created but not yet resumed; the first resume removes the
     * entry and so reports back 0.
     */
    public static final HashSet<Integer> activityHashes;

    static {
        new HashMap<>();
        activityHashes = new HashSet<>(8);
    }

    public static QrState getActiveEvent() {
        if (pendingEvent != null) {
            return pendingEvent;
        }

        if (currentEvent != null) {
            return currentEvent;
        }

        return null;
    }

    public static QrState createEvent(String eventName, String pageSuffix, long eventTime, String referrerName) {
        QrState pageEvent = new QrState();
        // Example: eventName "Home" with pageSuffix "tab" gives "Home:tab"; an empty or null
        // suffix leaves the name unchanged.
        if (!TextUtils.isEmpty(pageSuffix)) {
            pageEvent.name = eventName + ":" + pageSuffix;
        } else {
            pageEvent.name = eventName;
        }
        pageEvent.setTimestamp(eventTime);
        pageEvent.duration = -1;
        pageEvent.lastPage = referrerName != null ? referrerName : "";
        // The event is sent immediately with duration -1, so a page visit reports once here on
        // open and again from onActivityPaused.
        AppLog.receive(pageEvent);
        return pageEvent;
    }

    public void recordEvent(String eventName, int activityHash) {
        String referrer = lastPageName;
        long startTime = System.currentTimeMillis();
        currentEvent = createEvent(eventName, "", startTime, referrer);
        // 1 when the activity was not freshly created, i.e. the user came back to it
        currentEvent.back = activityHashes.remove(activityHash) ? 0 : 1;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityHashes.add(activity.hashCode());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        String referrer = lastPageName;
        long startTime = System.currentTimeMillis();
        currentEvent = createEvent(activity.getClass().getName(), "", startTime, referrer);
        currentEvent.back = activityHashes.remove(activity.hashCode()) ? 0 : 1;
        if (!activity.isChild()) {
            Window window = activity.getWindow();
            if (window != null && window.getDecorView() != null) {
                window.getDecorView().hashCode();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (currentEvent != null) {
            // The name is saved before the event is cleared so that the next resumed page uses it
            // as its referrer.
            lastPageName = currentEvent.name;
            long pauseTime = System.currentTimeMillis();
            lastPauseTime = pauseTime;
            EventBase eventCopy = currentEvent;
            QrState pendingEventCopy = (QrState) eventCopy.clone();
            pendingEventCopy.setTimestamp(pauseTime);
            // Duration runs from the resume timestamp to the pause; zero or negative becomes 1000.
            // Example: resumed at 5000 and paused at 7500 gives 2500.
            long duration = pauseTime - eventCopy.timestamp;
            pendingEventCopy.duration = duration <= 0 ? 1000 : duration;
            AppLog.receive(pendingEventCopy);
            currentEvent = null;
            if (activity != null) {
                activity.isChild();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (lastPageName != null) {
            // startedCount is decremented only while a referrer is set; reaching zero clears the
            // referrer and pause time, so the next page opens with an empty lastPage.
            if (--startedCount <= 0) {
                lastPageName = null;
                lastPauseTime = 0;
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityHashes.remove(activity.hashCode());
    }
}
