/*
 * Stand-in for the stats agent's core (a UMeng-like analytics SDK), which no registry serves. No
 * analytics service: while stats are enabled, events are written to the log.
 */
package app.stats.agent;

import android.content.Context;
import android.util.Log;

import java.util.Map;

import app.stats.config.internal.StatsFlags;

public class StatsCore {

    private static final StatsCore INSTANCE = new StatsCore();
    private StatsAgent.PageMode pageMode;

    public static StatsCore getInstance() {
        return INSTANCE;
    }

    public void setPageMode(StatsAgent.PageMode mode) {
        pageMode = mode;
    }

    public void onEvent(Context context, String eventId, Map<String, Object> attributes, long duration) {
        if (StatsFlags.enabled) {
            Log.i("StatsCore", eventId + " " + attributes);
        }
    }
}
