// Stand-in for LitePal's query object returned by DataSupport.where(...) (no registry serves
// LitePal): holds the where clause and its arguments until find(Class) runs it.
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {
    private final String[] conditions;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    /** The rows of the bean's table that match the where clause, in the order they were saved. */
    public <T extends DataSupport> List<T> find(Class<T> type) {
        return DataSupport.query(type, conditions, null);
    }
}
