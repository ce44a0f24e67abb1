package app.model2;

import java.io.Serializable;

/**
 * Serializable, so instances can be passed in an Intent or Bundle extra or written to a stream.
 */
public class Account implements Serializable {

    public String username;
    public String password;
    public String token;
}
