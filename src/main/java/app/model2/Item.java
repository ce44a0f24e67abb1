package app.model2;

/**
 * One entry of a Section; value, name and index map to same-named JSON fields.
 */
public class Item {

    /**
     * value : int
     * name : string
     * index : int
     */

    public int value;

    public String name;

    public int index;

}
