package app.model2;

/**
 * Data holder whose fields map by name to mode, key and enabled.
 */
public class Setting {

    /**
     * mode : int
     * key : string
     * enabled : bool
     */
    public int mode;

    public String key;

    public boolean enabled;

}
