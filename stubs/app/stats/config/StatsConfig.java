/*
 * Stand-in for the stats agent's configuration (a UMeng-like analytics SDK), which no registry
 * serves. No analytics service: it only remembers the application context.
 */
package app.stats.config;

import android.content.Context;

public class StatsConfig {

    private static Context context;

    public static void init(Context ctx, String appKey, String channel, int deviceType, String pushSecret) {
        context = ctx.getApplicationContext();
    }
}
