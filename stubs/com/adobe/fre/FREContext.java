// Stand-in for the AIR runtime's Java API: an extension context; status events are printed.
package com.adobe.fre;

import android.app.Activity;

import java.util.Map;

public abstract class FREContext {
    private static Activity activity;

    /** The host hands over the Activity that AIR runs in. */
    public static void setActivity(Activity runtimeActivity) {
        activity = runtimeActivity;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Synchronous in this stub: AIR queues the event for ActionScript, while this returns only
     * after printing.
     */
    public void dispatchStatusEventAsync(String code, String level) {
        System.out.println(code + " " + level);
    }

    public abstract Map<String, FREFunction> getFunctions();

    public abstract void dispose();
}
