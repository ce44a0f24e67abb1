package app.model2;

import java.io.Serializable;

/**
 * Serializable, so it can be passed between screens as an extra.
 */
public class Timestamp implements Serializable {

    public String serverTime;

    public int offset;
}
