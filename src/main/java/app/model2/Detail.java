package app.model2;

/**
 * Data holder whose fields map by name to level, label and note.
 */
public class Detail {

    /**
     * level : int
     * label : string
     * note : string
     */

    public int level;

    public String label;

    public String note;

}
