package app.model2;

import java.util.List;

/**
 * One page of items; pageIndex and pageSize describe which slice of count this is.
 */
public class Section {

    /**
     * header : string
     * count : int
     * pageIndex : int
     * pageSize : int
     * items : []
     */

    public String header;

    public int count;

    public int pageIndex;

    public int pageSize;

    /**
     * May be null when the response carries no items array.
     */
    public List<Item> items;

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
