/*
 * Stand-in for the stats agent's page modes (a UMeng-like analytics SDK), which no registry serves.
 */
package app.stats.agent;

public class StatsAgent {

    public enum PageMode {
        AUTO
    }
}
