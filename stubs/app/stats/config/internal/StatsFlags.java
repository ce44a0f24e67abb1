/*
 * Stand-in for the stats agent's switch (a UMeng-like analytics SDK), which no registry serves.
 */
package app.stats.config.internal;

public class StatsFlags {

    public static boolean enabled;
}
